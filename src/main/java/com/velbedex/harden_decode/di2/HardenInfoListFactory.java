package com.velbedex.harden_decode.di2;

import com.velbedex.harden_decode.mvp.contract.HIStocksContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

/**
 * Dagger factory for the column titles. Each get() re-reads the view provider and rebuilds the
 * list, so the titles follow the view's current layout id.
 */
public final class HardenInfoListFactory implements Factory<List<String>> {
  private final Provider<HIStocksContract.HIStocksContractView> presenterProvider;

  public HardenInfoListFactory(Provider<HIStocksContract.HIStocksContractView> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static List<String> provideInfoTitles(HIStocksContract.HIStocksContractView view) {
    // A null result becomes a NullPointerException here.
    return Preconditions.checkNotNull(
        HardenListModule.provideStockFields(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static List<String> provideInfoTitlesFromProvider(
      Provider<HIStocksContract.HIStocksContractView> presenterProvider) {
    return provideInfoTitles(presenterProvider.get());
  }

  public static HardenInfoListFactory create(Provider<HIStocksContract.HIStocksContractView> presenterProvider) {
    return new HardenInfoListFactory(presenterProvider);
  }

  public List<String> resolveInfoTitles() {
    return provideInfoTitlesFromProvider(presenterProvider);
  }

  @Override
  public List<String> get() {
    return resolveInfoTitles();
  }
}
