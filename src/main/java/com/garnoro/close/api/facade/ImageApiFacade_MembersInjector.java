/*
 * Fills the closerApiClient field of an ImageApiFacade: create or the constructor keeps a
 * Provider, and injectMembers fetches a client from it and hands that to injectCloserApiClient,
 * which only assigns it.
 */
package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ImageApiFacade_MembersInjector implements MembersInjector<ImageApiFacade> {
  private final Provider<CloserApiClient> closerApiClientProvider;

  public ImageApiFacade_MembersInjector(Provider<CloserApiClient> closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<ImageApiFacade> create(
      Provider<CloserApiClient> closerApiClientProvider) {
    return new ImageApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(ImageApiFacade instance) {
    // The provider is asked again on each call, so repeated injection repeats get().
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(ImageApiFacade instance,
      CloserApiClient closerApiClient) {
    instance.closerApiClient = closerApiClient;
  }
}
