/*
 * Supplies the horizontal layout manager. get resolves the SecurityEdgeView from its provider and
 * passes it to StockListModule.provideHorizontalLayoutManager, which builds a horizontal,
 * non-reversed LinearLayoutManager on the view's host activity.
 */
package com.velbedex.witinvest.securityedge.di.provider;

import android.support.v7.widget.RecyclerView;

import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HorizontalLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<SecurityEdgeContract.SecurityEdgeView> viewProvider;

  public HorizontalLayoutManagerFactory(
      Provider<SecurityEdgeContract.SecurityEdgeView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return provideLayoutManager(viewProvider);
  }

  public static RecyclerView.LayoutManager provideLayoutManager(
      Provider<SecurityEdgeContract.SecurityEdgeView> viewProvider) {
    return provideLayoutManager(viewProvider.get());
  }

  public static RecyclerView.LayoutManager provideLayoutManager(SecurityEdgeContract.SecurityEdgeView view) {
    // checkNotNull throws NullPointerException with this message if the module returns null. The
    // shown module always constructs a new manager, so it never does.
    return Preconditions.checkNotNull(StockListModule.provideHorizontalLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static HorizontalLayoutManagerFactory create(
      Provider<SecurityEdgeContract.SecurityEdgeView> viewProvider) {
    return new HorizontalLayoutManagerFactory(viewProvider);
  }
}
