/*
 * Supplies a BannerPageAdapter bound to the host activity of a QuantityNuggetContract.View2. Each
 * route (get, provideBannerPageAdapter and createBannerPageAdapter) takes the view from the
 * provider, passes it to BannerModule.provideBannerPageAdapter and null-checks the result. Only
 * the provider is stored, so every call builds a new adapter.
 */
package com.velbedex.quantity_nugget.di.module;

import com.velbedex.quantity_nugget.mvp.contract.QuantityNuggetContract;
import com.velbedex.witinvest.commonres.view.recyclerviewpager.BannerPageAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BannerPageAdapterFactory implements Factory<BannerPageAdapter> {
  private final Provider<QuantityNuggetContract.View2> viewProvider;

  public BannerPageAdapterFactory(Provider<QuantityNuggetContract.View2> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public BannerPageAdapter get() {
    return provideBannerPageAdapter(viewProvider);
  }

  public static BannerPageAdapter proxyProvideBannerPageAdapter(QuantityNuggetContract.View2 view) {
    return Preconditions
        .checkNotNull(BannerModule.provideBannerPageAdapter(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BannerPageAdapter provideBannerPageAdapter(
      Provider<QuantityNuggetContract.View2> viewProvider) {
    // The view is fetched when an adapter is requested, not when the factory is constructed, so it
    // need only be available at that later point.
    return proxyProvideBannerPageAdapter(viewProvider.get());
  }

  public static BannerPageAdapterFactory create(
      Provider<QuantityNuggetContract.View2> viewProvider) {
      return new BannerPageAdapterFactory(viewProvider);
  }

  public BannerPageAdapter createBannerPageAdapter() {
    return provideBannerPageAdapter(viewProvider);
  }
}
