/*
 * Fills the closerApiClient field of a ChatMessageApiFacade: the constructor, or create, stores a
 * Provider, and injectMembers takes one client from it per call and passes it to
 * injectCloserApiClient for the plain assignment.
 */
package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ChatMessageApiFacade_MembersInjector implements MembersInjector<ChatMessageApiFacade> {
  private final Provider<CloserApiClient> closerApiClientProvider;

  public ChatMessageApiFacade_MembersInjector(Provider<CloserApiClient> closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<ChatMessageApiFacade> create(
      Provider<CloserApiClient> closerApiClientProvider) {
    return new ChatMessageApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(ChatMessageApiFacade instance) {
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(ChatMessageApiFacade instance,
      CloserApiClient closerApiClient) {
    // Writes the field directly, so it must be reachable from this package; a null instance throws
    // NullPointerException here.
    instance.closerApiClient = closerApiClient;
  }
}
