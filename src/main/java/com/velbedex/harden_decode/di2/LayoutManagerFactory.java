/*
 * Dagger Factory for the stock list screen's layout manager: get() reads the stock list view from
 * its provider and passes it to HardenListModule.provideLayoutManager. That builds a vertical
 * LinearLayoutManager from the view's activity. Every get() returns a new layout manager, and a
 * null result is rejected by Preconditions.
 */
package com.velbedex.harden_decode.di2;

import android.support.v7.widget.RecyclerView;

import com.velbedex.harden_decode.mvp.contract.HIStocksContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<HIStocksContract.HIStocksContractView> viewProvider;

  public LayoutManagerFactory(Provider<HIStocksContract.HIStocksContractView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  public static RecyclerView.LayoutManager provideLayoutManager(HIStocksContract.HIStocksContractView view) {
    return Preconditions.checkNotNull(
        HardenListModule.provideLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecyclerView.LayoutManager provideLayoutManagerFromProvider(
      Provider<HIStocksContract.HIStocksContractView> viewProvider) {
    // The module calls view.getActivity(), so this view must be able to supply its activity when
    // get() runs.
    return provideLayoutManager(viewProvider.get());
  }

  public static LayoutManagerFactory create(Provider<HIStocksContract.HIStocksContractView> viewProvider) {
    return new LayoutManagerFactory(viewProvider);
  }

  public RecyclerView.LayoutManager resolveLayoutManager() {
    return provideLayoutManagerFromProvider(viewProvider);
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return resolveLayoutManager();
  }
}
