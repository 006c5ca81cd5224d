/*
 * Supplies the stock list's column titles: get() takes the view from its provider and calls
 * HardenListModule.provideStockFields. That method starts with the stock name title and adds three
 * more chosen by the view's tab type. Preconditions rejects a null list.
 */
package com.velbedex.harden_decode.di2;

import com.velbedex.harden_decode.mvp.contract.HIStocksContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * Dagger factory for the column titles. Each get() re-reads the view provider and rebuilds the
 * list, so the titles follow the view's current tab type.
 */
public final class HardenInfoListFactory implements Factory<List<String>> {
  private final Provider<HIStocksContract.HIStocksContractView> viewProvider;

  public HardenInfoListFactory(Provider<HIStocksContract.HIStocksContractView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  public static List<String> provideInfoTitles(HIStocksContract.HIStocksContractView view) {
    return Preconditions.checkNotNull(
        HardenListModule.provideStockFields(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static List<String> provideInfoTitlesFromProvider(
      Provider<HIStocksContract.HIStocksContractView> viewProvider) {
    // Example: a view whose getTabType() returns 1 yields four titles, in order hd_stock_name,
    // hd_year_harden, hd_recent_harden_day and hd_next_day_scope.
    return provideInfoTitles(viewProvider.get());
  }

  public static HardenInfoListFactory create(Provider<HIStocksContract.HIStocksContractView> viewProvider) {
    return new HardenInfoListFactory(viewProvider);
  }

  public List<String> resolveInfoTitles() {
    return provideInfoTitlesFromProvider(viewProvider);
  }

  @Override
  public List<String> get() {
    return resolveInfoTitles();
  }
}
