/*
 * Dagger Factory for the bar chart screen's layout manager: get() reads the bar chart view from
 * its provider and hands it to UpDownStatModule.provideUpDownLayoutManager, which builds a
 * LinearLayoutManager from the view's context. The static methods give the same result from a view
 * or a provider without an instance, and a null result is rejected by Preconditions.
 */
package com.velbedex.harden_decode.di2;

import android.support.v7.widget.RecyclerView;

import com.velbedex.harden_decode.mvp.contract.HdBarChartContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpDownLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<HdBarChartContract.HdBarChartContractView> viewProvider;

  public UpDownLayoutManagerFactory(
      Provider<HdBarChartContract.HdBarChartContractView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  public static RecyclerView.LayoutManager provideUpDownLayoutManager(HdBarChartContract.HdBarChartContractView view) {
    return Preconditions.checkNotNull(
        UpDownStatModule.provideUpDownLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecyclerView.LayoutManager provideUpDownLayoutManagerFromProvider(
      Provider<HdBarChartContract.HdBarChartContractView> viewProvider) {
    // Unlike the other list screens, the module here uses getContext() rather than getActivity().
    return provideUpDownLayoutManager(viewProvider.get());
  }

  public static UpDownLayoutManagerFactory create(Provider<HdBarChartContract.HdBarChartContractView> viewProvider) {
    return new UpDownLayoutManagerFactory(viewProvider);
  }

  public RecyclerView.LayoutManager resolveUpDownLayoutManager() {
    return provideUpDownLayoutManagerFromProvider(viewProvider);
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return resolveUpDownLayoutManager();
  }
}
