/*
 * Supplies the stock list adapter. get takes the ResStockInfo list from its provider and passes it
 * to StockListModule.provideStockAdapter, which wraps the list in a StockListAdapter.
 */
package com.velbedex.witinvest.securityedge.di.provider;

import android.support.v7.widget.RecyclerView;

import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class StockAdapterFactory implements Factory<RecyclerView.Adapter> {
  /**
   * Asked again on each get call. The factory caches neither the list nor the adapter.
   */
  private final Provider<List<ResStockInfo>> listProvider;

  public StockAdapterFactory(Provider<List<ResStockInfo>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public RecyclerView.Adapter get() {
    return provideStockAdapter(listProvider);
  }

  public static RecyclerView.Adapter provideStockAdapter(
      Provider<List<ResStockInfo>> listProvider) {
    return provideStockAdapter(listProvider.get());
  }

  /**
   * If the module returns null, checkNotNull throws NullPointerException with this message.
   */
  public static RecyclerView.Adapter provideStockAdapter(List<ResStockInfo> list) {
    return Preconditions.checkNotNull(StockListModule.provideStockAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StockAdapterFactory create(Provider<List<ResStockInfo>> listProvider) {
    return new StockAdapterFactory(listProvider);
  }
}
