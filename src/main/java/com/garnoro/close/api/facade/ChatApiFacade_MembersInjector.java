/*
 * Fills the closerApiClient field of a ChatApiFacade: create or the constructor keeps a Provider,
 * and injectMembers asks it for a client and hands that to injectCloserApiClient, which does the
 * plain assignment.
 */
package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatApiFacade_MembersInjector implements MembersInjector<ChatApiFacade> {
  private final Provider<CloserApiClient> closerApiClientProvider;

  public ChatApiFacade_MembersInjector(Provider<CloserApiClient> closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<ChatApiFacade> create(
      Provider<CloserApiClient> closerApiClientProvider) {
    return new ChatApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(ChatApiFacade instance) {
    // The provider is queried on every call, so injecting the same facade twice runs get() twice.
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(ChatApiFacade instance,
      CloserApiClient closerApiClient) {
    instance.closerApiClient = closerApiClient;
  }
}
