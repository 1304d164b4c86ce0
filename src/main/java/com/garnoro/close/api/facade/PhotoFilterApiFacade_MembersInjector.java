package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import kc.a_2;

public final class PhotoFilterApiFacade_MembersInjector implements MembersInjector<PhotoFilterApiFacade> {
  private final a_2 closerApiClientProvider;

  public PhotoFilterApiFacade_MembersInjector(a_2 closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<PhotoFilterApiFacade> create(
      a_2 closerApiClientProvider) {
    return new PhotoFilterApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(PhotoFilterApiFacade instance) {
    // The provider is queried on every injection, and the cast throws ClassCastException if it
    // yields anything but a CloserApiClient.
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(PhotoFilterApiFacade instance,
      CloserApiClient closerApiClient) {
    // The field must stay non-private in PhotoFilterApiFacade; any earlier value is overwritten.
    instance.closerApiClient = closerApiClient;
  }
}
