/*
 * Fills the closerApiClient field of a UserApiFacade: the constructor, or create, stores a
 * Provider, and injectMembers fetches a client from it and passes it to injectCloserApiClient,
 * which only assigns it.
 */
package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class UserApiFacade_MembersInjector implements MembersInjector<UserApiFacade> {
  private final Provider<CloserApiClient> closerApiClientProvider;

  public UserApiFacade_MembersInjector(Provider<CloserApiClient> closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<UserApiFacade> create(
      Provider<CloserApiClient> closerApiClientProvider) {
    return new UserApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(UserApiFacade instance) {
    // The provider is read again on each call, so injecting twice runs get() twice.
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(UserApiFacade instance,
      CloserApiClient closerApiClient) {
    instance.closerApiClient = closerApiClient;
  }
}
