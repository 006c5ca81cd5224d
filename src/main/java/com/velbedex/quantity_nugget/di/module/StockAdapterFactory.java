/*
 * Provides the stock list's RecyclerView.Adapter. The List<ResQNStock> is resolved from the
 * provider on each request and passed to StockRecyclerModule.provideStockAdapter, which builds a
 * StockAdapter, and the result is null-checked before it is returned. Only the list provider is
 * stored, so get, provideStockAdapter and createStockAdapter each build a new adapter.
 */
package com.velbedex.quantity_nugget.di.module;

import android.support.v7.widget.RecyclerView;

import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class StockAdapterFactory implements Factory<RecyclerView.Adapter> {
  private final Provider<List<ResQNStock>> listProvider;

  public StockAdapterFactory(Provider<List<ResQNStock>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public RecyclerView.Adapter get() {
    return provideStockAdapter(listProvider);
  }

  public static RecyclerView.Adapter proxyProvideStockAdapter(List<ResQNStock> list) {
    // Fails with a NullPointerException if the module method returns null.
    return Preconditions
        .checkNotNull(StockRecyclerModule.provideStockAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecyclerView.Adapter provideStockAdapter(
      Provider<List<ResQNStock>> listProvider) {
    return proxyProvideStockAdapter(listProvider.get());
  }

  public static StockAdapterFactory create(Provider<List<ResQNStock>> listProvider) {
      return new StockAdapterFactory(listProvider);
  }

  public RecyclerView.Adapter createStockAdapter() {
    return provideStockAdapter(listProvider);
  }
}
