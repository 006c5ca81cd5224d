package com.velbedex.harden_decode.di2;

import android.support.v7.widget.RecyclerView;

import com.velbedex.harden_decode.mvp.contract.HdBarChartContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for the up/down layout manager. Each get() reads the view provider and creates a
 * new manager.
 */
public final class UpDownLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<HdBarChartContract.HdBarChartContractView> presenterProvider;

  public UpDownLayoutManagerFactory(
      Provider<HdBarChartContract.HdBarChartContractView> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static RecyclerView.LayoutManager provideUpDownLayoutManager(HdBarChartContract.HdBarChartContractView view) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        UpDownStatModule.provideUpDownLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecyclerView.LayoutManager provideUpDownLayoutManagerFromProvider(
      Provider<HdBarChartContract.HdBarChartContractView> presenterProvider) {
    // The view must be able to return a context at this point, since the manager is built from it
    // at once.
    return provideUpDownLayoutManager(presenterProvider.get());
  }

  public static UpDownLayoutManagerFactory create(Provider<HdBarChartContract.HdBarChartContractView> presenterProvider) {
    return new UpDownLayoutManagerFactory(presenterProvider);
  }

  public RecyclerView.LayoutManager resolveUpDownLayoutManager() {
    return provideUpDownLayoutManagerFromProvider(presenterProvider);
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return resolveUpDownLayoutManager();
  }
}
