/*
 * Fills the closerApiClient field of a PurchasedItemCollectionApiFacade: create or the constructor
 * keeps a Provider, and injectMembers asks it for a client and hands that to
 * injectCloserApiClient, which does the assignment without checks.
 */
package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PurchasedItemCollectionApiFacade_MembersInjector implements MembersInjector<PurchasedItemCollectionApiFacade> {
  private final Provider<CloserApiClient> closerApiClientProvider;

  public PurchasedItemCollectionApiFacade_MembersInjector(
      Provider<CloserApiClient> closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<PurchasedItemCollectionApiFacade> create(
      Provider<CloserApiClient> closerApiClientProvider) {
    return new PurchasedItemCollectionApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(PurchasedItemCollectionApiFacade instance) {
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(PurchasedItemCollectionApiFacade instance,
      CloserApiClient closerApiClient) {
    // Writes the field directly, so it must be visible within this package; a null instance throws
    // NullPointerException, and a null client is stored unchanged.
    instance.closerApiClient = closerApiClient;
  }
}
