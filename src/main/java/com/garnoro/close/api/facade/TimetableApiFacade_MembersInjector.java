/*
 * Fills the closerApiClient field of a TimetableApiFacade: create or the constructor keeps a
 * Provider, and injectMembers asks it for a client per call and hands that to
 * injectCloserApiClient for the assignment.
 */
package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class TimetableApiFacade_MembersInjector implements MembersInjector<TimetableApiFacade> {
  private final Provider<CloserApiClient> closerApiClientProvider;

  public TimetableApiFacade_MembersInjector(Provider<CloserApiClient> closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<TimetableApiFacade> create(
      Provider<CloserApiClient> closerApiClientProvider) {
    return new TimetableApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(TimetableApiFacade instance) {
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(TimetableApiFacade instance,
      CloserApiClient closerApiClient) {
    // Assigns without checks, so a null instance throws NullPointerException and a null client is
    // stored.
    instance.closerApiClient = closerApiClient;
  }
}
