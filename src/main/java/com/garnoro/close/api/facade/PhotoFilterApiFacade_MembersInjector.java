/*
 * Fills the closerApiClient field of a PhotoFilterApiFacade: the constructor, or create, stores a
 * Provider, and injectMembers takes one client from it and passes it to injectCloserApiClient,
 * which makes the plain assignment.
 */
package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PhotoFilterApiFacade_MembersInjector implements MembersInjector<PhotoFilterApiFacade> {
  private final Provider<CloserApiClient> closerApiClientProvider;

  public PhotoFilterApiFacade_MembersInjector(Provider<CloserApiClient> closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<PhotoFilterApiFacade> create(
      Provider<CloserApiClient> closerApiClientProvider) {
    return new PhotoFilterApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(PhotoFilterApiFacade instance) {
    // Each call reads the provider anew, so injecting the same facade twice calls get() twice.
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(PhotoFilterApiFacade instance,
      CloserApiClient closerApiClient) {
    instance.closerApiClient = closerApiClient;
  }
}
