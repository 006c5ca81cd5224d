/*
 * Supplies the stock list by calling StockListModule.provideStockList, which returns a new empty
 * ArrayList on each call.
 */
package com.velbedex.witinvest.securityedge.di.provider;

import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class StockListFactory implements Factory<List<ResStockInfo>> {
  /**
   * The factory is stateless, so create returns this one shared instance.
   */
  private static final StockListFactory INSTANCE = new StockListFactory();

  public static StockListFactory create() {
    return INSTANCE;
  }

  public static List<ResStockInfo> provideInstance() {
    return provideStockList();
  }

  public static List<ResStockInfo> provideStockList() {
    return Preconditions.checkNotNull(StockListModule.provideStockList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public List<ResStockInfo> get() {
    return provideInstance();
  }
}
