package com.garnoro.close.api.facade;

import com.garnoro.close.api.CloserApiClient;

import dagger.MembersInjector;
import kc.a_2;

public final class ShopProductApiFacade_MembersInjector implements MembersInjector<ShopProductApiFacade> {
  private final a_2 closerApiClientProvider;

  public ShopProductApiFacade_MembersInjector(a_2 closerApiClientProvider) {
    this.closerApiClientProvider = closerApiClientProvider;
  }

  public static MembersInjector<ShopProductApiFacade> create(
      a_2 closerApiClientProvider) {
    return new ShopProductApiFacade_MembersInjector(closerApiClientProvider);
  }

  @Override
  public void injectMembers(ShopProductApiFacade instance) {
    // The provider is queried on every injection, and the cast throws ClassCastException if it
    // yields anything but a CloserApiClient.
    injectCloserApiClient(instance, (CloserApiClient) closerApiClientProvider.get());
  }

  public static void injectCloserApiClient(ShopProductApiFacade instance,
      CloserApiClient closerApiClient) {
    // The field must stay non-private in ShopProductApiFacade; any earlier value is overwritten.
    instance.closerApiClient = closerApiClient;
  }
}
