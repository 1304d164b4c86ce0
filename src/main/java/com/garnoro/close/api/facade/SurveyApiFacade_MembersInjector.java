/*
 * Fills the closerApiClient field of a SurveyApiFacade: the constructor, or create, stores a
 * Provider, and injectMembers takes one client from it and passes it to injectCloserApiClient,
 * which does the bare assignment.
 */
package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SurveyApiFacade_MembersInjector implements MembersInjector<SurveyApiFacade> {
  private final Provider<CloserApiClient> closerApiClientProvider;

  public SurveyApiFacade_MembersInjector(Provider<CloserApiClient> closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<SurveyApiFacade> create(
      Provider<CloserApiClient> closerApiClientProvider) {
    return new SurveyApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(SurveyApiFacade instance) {
    // Calls get() on every injection, so each call may set a different client.
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(SurveyApiFacade instance,
      CloserApiClient closerApiClient) {
    instance.closerApiClient = closerApiClient;
  }
}
