/*
 * Fills the closerApiClient field of a PaymentApiFacade: create or the constructor keeps a
 * Provider, and injectMembers asks it for a client on each call and hands it to
 * injectCloserApiClient for the assignment.
 */
package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PaymentApiFacade_MembersInjector implements MembersInjector<PaymentApiFacade> {
  private final Provider<CloserApiClient> closerApiClientProvider;

  public PaymentApiFacade_MembersInjector(Provider<CloserApiClient> closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<PaymentApiFacade> create(
      Provider<CloserApiClient> closerApiClientProvider) {
    return new PaymentApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(PaymentApiFacade instance) {
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(PaymentApiFacade instance,
      CloserApiClient closerApiClient) {
    // Overwrites any client already set; a null instance throws NullPointerException here.
    instance.closerApiClient = closerApiClient;
  }
}
