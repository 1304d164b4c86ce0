/*
 * Fills the closerApiClient field of a ShowApiFacade: create or the constructor keeps a Provider,
 * and injectMembers fetches a client from it and hands that to injectCloserApiClient, which only
 * assigns it.
 */
package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ShowApiFacade_MembersInjector implements MembersInjector<ShowApiFacade> {
  private final Provider<CloserApiClient> closerApiClientProvider;

  public ShowApiFacade_MembersInjector(Provider<CloserApiClient> closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<ShowApiFacade> create(
      Provider<CloserApiClient> closerApiClientProvider) {
    return new ShowApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(ShowApiFacade instance) {
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(ShowApiFacade instance,
      CloserApiClient closerApiClient) {
    // A null instance throws NullPointerException here; any earlier client is overwritten.
    instance.closerApiClient = closerApiClient;
  }
}
