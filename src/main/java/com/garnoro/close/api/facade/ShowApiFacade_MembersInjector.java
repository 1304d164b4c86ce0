package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import kc.a_2;

public final class ShowApiFacade_MembersInjector implements MembersInjector<ShowApiFacade> {
  private final a_2 closerApiClientProvider;

  public ShowApiFacade_MembersInjector(a_2 closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<ShowApiFacade> create(
      a_2 closerApiClientProvider) {
    return new ShowApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(ShowApiFacade instance) {
    // The provider is queried on every injection, and the cast throws ClassCastException if it
    // yields anything but a CloserApiClient.
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(ShowApiFacade instance,
      CloserApiClient closerApiClient) {
    // The field must stay non-private in ShowApiFacade; any earlier value is overwritten.
    instance.closerApiClient = closerApiClient;
  }
}
