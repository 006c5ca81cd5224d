/*
 * Supplies a BannerPageAdapter to the injector. get pulls the view from the provider at call time
 * and passes it to StockListModule.provideBannerPageAdapter, which builds the adapter on the
 * view's host activity. If the module returns null, checkNotNull throws NullPointerException with
 * the shown message, so a null is never injected.
 */
package com.velbedex.witinvest.securityedge.di.provider;

import com.velbedex.witinvest.commonres.view.recyclerviewpager.BannerPageAdapter;
import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BannerPageAdapterFactory implements Factory<BannerPageAdapter> {
  /**
   * Read on each get call and not in the constructor, so the view is resolved only when an adapter
   * is requested.
   */
  private final Provider<SecurityEdgeContract.SecurityEdgeView> viewProvider;

  public BannerPageAdapterFactory(Provider<SecurityEdgeContract.SecurityEdgeView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public BannerPageAdapter get() {
    return provideBannerPageAdapter(viewProvider);
  }

  public static BannerPageAdapter provideBannerPageAdapter(
      Provider<SecurityEdgeContract.SecurityEdgeView> viewProvider) {
    return provideBannerPageAdapter(viewProvider.get());
  }

  public static BannerPageAdapter provideBannerPageAdapter(
      SecurityEdgeContract.SecurityEdgeView view) {
    return Preconditions.checkNotNull(StockListModule.provideBannerPageAdapter(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BannerPageAdapterFactory create(
      Provider<SecurityEdgeContract.SecurityEdgeView> viewProvider) {
    return new BannerPageAdapterFactory(viewProvider);
  }
}
