/*
 * Supplies the stock list's vertical LinearLayoutManager, built against the host activity of a
 * QnStocksContract.View2. Each entry point takes the view from the provider, calls
 * StockRecyclerModule.provideStockLayoutManager and null-checks the result. No instance is kept,
 * so every call returns a new layout manager.
 */
package com.velbedex.quantity_nugget.di.module;

import android.support.v7.widget.RecyclerView;

import com.velbedex.quantity_nugget.mvp.contract.QnStocksContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StockLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<QnStocksContract.View2> viewProvider;

  public StockLayoutManagerFactory(Provider<QnStocksContract.View2> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return provideStockLayoutManager(viewProvider);
  }

  public static RecyclerView.LayoutManager proxyProvideStockLayoutManager(
      QnStocksContract.View2 view) {
    return Preconditions
        .checkNotNull(StockRecyclerModule.provideStockLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecyclerView.LayoutManager provideStockLayoutManager(
      Provider<QnStocksContract.View2> viewProvider) {
    // The view is resolved only when a layout manager is requested, so the provider need not be
    // ready when the factory is created.
    return proxyProvideStockLayoutManager(viewProvider.get());
  }

  public static StockLayoutManagerFactory create(
      Provider<QnStocksContract.View2> viewProvider) {
      return new StockLayoutManagerFactory(viewProvider);
  }

  public RecyclerView.LayoutManager createStockLayoutManager() {
    return provideStockLayoutManager(viewProvider);
  }
}
