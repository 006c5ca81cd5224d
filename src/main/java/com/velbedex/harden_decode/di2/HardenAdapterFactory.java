/*
 * Dagger Factory for the harden stock list adapter, which needs two inputs: get() reads the stock
 * list view and the list from their providers and passes both to HardenListModule.provideAdapter.
 * That builds a HardenInfoAdapter whose row clicks open HdDetailActivity. Each get() reads both
 * providers again and builds a new adapter.
 */
package com.velbedex.harden_decode.di2;

import android.support.v7.widget.RecyclerView;

import com.velbedex.harden_decode.mvp.contract.HIStocksContract;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class HardenAdapterFactory implements Factory<RecyclerView.Adapter> {
  private final Provider<HIStocksContract.HIStocksContractView> viewProvider;

  private final Provider<List<ResTodayHarden>> listProvider;

  public HardenAdapterFactory(
      Provider<HIStocksContract.HIStocksContractView> viewProvider,
      Provider<List<ResTodayHarden>> listProvider) {
    this.viewProvider = viewProvider;
    this.listProvider = listProvider;
  }

  public static RecyclerView.Adapter provideAdapter(HIStocksContract.HIStocksContractView view,
      List<ResTodayHarden> list) {
    return Preconditions.checkNotNull(
        HardenListModule.provideAdapter(view, list), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecyclerView.Adapter provideAdapterFromProviders(
      Provider<HIStocksContract.HIStocksContractView> viewProvider,
      Provider<List<ResTodayHarden>> listProvider) {
    // The view provider is read before the list provider, and the list returned here is passed
    // both to the adapter and to its click handler.
    return provideAdapter(viewProvider.get(), listProvider.get());
  }

  public static HardenAdapterFactory create(Provider<HIStocksContract.HIStocksContractView> viewProvider,
      Provider<List<ResTodayHarden>> listProvider) {
    return new HardenAdapterFactory(viewProvider, listProvider);
  }

  public RecyclerView.Adapter resolveAdapter() {
    return provideAdapterFromProviders(viewProvider, listProvider);
  }

  @Override
  public RecyclerView.Adapter get() {
    return resolveAdapter();
  }
}
