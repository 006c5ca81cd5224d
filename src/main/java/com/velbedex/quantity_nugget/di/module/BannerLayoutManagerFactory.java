/*
 * Supplies the horizontal banner RecyclerView.LayoutManager by taking a
 * QuantityNuggetContract.View2 from the injected provider and passing it to
 * BannerModule.provideBannerLayoutManager. get, provideBannerLayoutManager and
 * createBannerLayoutManager all lead to proxyProvideBannerLayoutManager, which rejects a null
 * result. The factory keeps only the provider, so each call builds a new layout manager.
 */
package com.velbedex.quantity_nugget.di.module;

import android.support.v7.widget.RecyclerView;

import com.velbedex.quantity_nugget.mvp.contract.QuantityNuggetContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BannerLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<QuantityNuggetContract.View2> viewProvider;

  public BannerLayoutManagerFactory(Provider<QuantityNuggetContract.View2> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return provideBannerLayoutManager(viewProvider);
  }

  public static RecyclerView.LayoutManager proxyProvideBannerLayoutManager(
      QuantityNuggetContract.View2 view) {
    // Throws a NullPointerException with this message if the module returns null, because the
    // binding is not marked @Nullable.
    return Preconditions
        .checkNotNull(BannerModule.provideBannerLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecyclerView.LayoutManager provideBannerLayoutManager(
      Provider<QuantityNuggetContract.View2> viewProvider) {
    return proxyProvideBannerLayoutManager(viewProvider.get());
  }

  public static BannerLayoutManagerFactory create(
      Provider<QuantityNuggetContract.View2> viewProvider) {
      // A new factory is made per call because it carries a view provider, unlike the input-free
      // list factories that share one instance.
      return new BannerLayoutManagerFactory(viewProvider);
  }

  public RecyclerView.LayoutManager createBannerLayoutManager() {
    return provideBannerLayoutManager(viewProvider);
  }
}
