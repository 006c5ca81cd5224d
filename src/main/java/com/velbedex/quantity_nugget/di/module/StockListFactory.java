/*
 * Supplies the ResQNStock list from StockRecyclerModule through one shared factory instance, since
 * no inputs are needed. Every entry point goes through the null-checked provideStockList.
 */
package com.velbedex.quantity_nugget.di.module;

import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class StockListFactory implements Factory<List<ResQNStock>> {
  private static final StockListFactory INSTANCE = new StockListFactory();

  @Override
  public List<ResQNStock> get() {
    return provideStockList();
  }

  public static List<ResQNStock> provideInstance() {
    return provideStockList();
  }

  public static List<ResQNStock> provideStockList() {
    // Each call yields a new empty ArrayList, and this factory does not reuse one.
    return Preconditions
        .checkNotNull(StockRecyclerModule.provideStockList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static StockListFactory create() {
    return INSTANCE;
  }

  public List<ResQNStock> createStockList() {
    return provideInstance();
  }
}
