/*
 * Fills the closerApiClient field of an OnboardingApiFacade: the constructor, or create, stores a
 * Provider, and injectMembers takes a client from it and passes it to injectCloserApiClient, which
 * does the bare field assignment.
 */
package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardingApiFacade_MembersInjector implements MembersInjector<OnboardingApiFacade> {
  private final Provider<CloserApiClient> closerApiClientProvider;

  public OnboardingApiFacade_MembersInjector(Provider<CloserApiClient> closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<OnboardingApiFacade> create(
      Provider<CloserApiClient> closerApiClientProvider) {
    return new OnboardingApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(OnboardingApiFacade instance) {
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(OnboardingApiFacade instance,
      CloserApiClient closerApiClient) {
    // Assigns without any check, so a null instance throws NullPointerException, and a null client
    // is stored as is.
    instance.closerApiClient = closerApiClient;
  }
}
