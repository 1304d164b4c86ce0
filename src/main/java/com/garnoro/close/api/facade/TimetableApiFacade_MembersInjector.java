package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import kc.a_2;

public final class TimetableApiFacade_MembersInjector implements MembersInjector<TimetableApiFacade> {
  private final a_2 closerApiClientProvider;

  public TimetableApiFacade_MembersInjector(a_2 closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<TimetableApiFacade> create(
      a_2 closerApiClientProvider) {
    return new TimetableApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(TimetableApiFacade instance) {
    // The provider is queried on every injection, and the cast throws ClassCastException if it
    // yields anything but a CloserApiClient.
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(TimetableApiFacade instance,
      CloserApiClient closerApiClient) {
    // The field must stay non-private in TimetableApiFacade; any earlier value is overwritten.
    instance.closerApiClient = closerApiClient;
  }
}
