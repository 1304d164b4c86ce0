/*
 * Fills the closerApiClient field of a ShopProductApiFacade: the constructor, or create, stores a
 * Provider, and injectMembers takes a client from it per call and passes it to
 * injectCloserApiClient for the plain assignment.
 */
package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShopProductApiFacade_MembersInjector implements MembersInjector<ShopProductApiFacade> {
  private final Provider<CloserApiClient> closerApiClientProvider;

  public ShopProductApiFacade_MembersInjector(Provider<CloserApiClient> closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<ShopProductApiFacade> create(
      Provider<CloserApiClient> closerApiClientProvider) {
    return new ShopProductApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(ShopProductApiFacade instance) {
    // The provider is queried on every call, so repeated injection repeats get() and replaces the
    // field.
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(ShopProductApiFacade instance,
      CloserApiClient closerApiClient) {
    instance.closerApiClient = closerApiClient;
  }
}
