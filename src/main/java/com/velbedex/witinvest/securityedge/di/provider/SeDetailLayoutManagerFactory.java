/*
 * Supplies the detail screen's layout manager. get resolves the SecurityEdgeDetailView and passes
 * it to SeDetailAdapterModule.provideSeDetailLayoutManager, which returns a vertical
 * LinearLayoutManager bound to that view's host activity.
 */
package com.velbedex.witinvest.securityedge.di.provider;

import android.support.v7.widget.RecyclerView;

import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SeDetailLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  /**
   * Queried on each get call, so each call builds a new manager from whichever view the provider
   * returns at that moment.
   */
  private final Provider<SecurityEdgeDetailContract.SecurityEdgeDetailView> viewProvider;

  public SeDetailLayoutManagerFactory(
      Provider<SecurityEdgeDetailContract.SecurityEdgeDetailView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return provideLayoutManager(viewProvider);
  }

  public static RecyclerView.LayoutManager provideLayoutManager(
      Provider<SecurityEdgeDetailContract.SecurityEdgeDetailView> viewProvider) {
    return provideLayoutManager(viewProvider.get());
  }

  public static RecyclerView.LayoutManager provideLayoutManager(
      SecurityEdgeDetailContract.SecurityEdgeDetailView view) {
    // If the module returns null, checkNotNull throws NullPointerException with this message
    // instead of returning it.
    return Preconditions.checkNotNull(SeDetailAdapterModule.provideSeDetailLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SeDetailLayoutManagerFactory create(
      Provider<SecurityEdgeDetailContract.SecurityEdgeDetailView> viewProvider) {
    return new SeDetailLayoutManagerFactory(viewProvider);
  }
}
