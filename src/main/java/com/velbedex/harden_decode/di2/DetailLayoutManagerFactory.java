/*
 * Dagger Factory for the detail screen's layout manager: get() resolves the detail view from its
 * provider and passes it to DetailListModule.provideDetailLayoutManager, which builds a vertical
 * LinearLayoutManager from the view's activity. The static helpers build the same value from a
 * plain view or from a provider without needing an instance.
 */
package com.velbedex.harden_decode.di2;

import android.support.v7.widget.RecyclerView;

import com.velbedex.harden_decode.mvp.contract.HdDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DetailLayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<HdDetailContract.HdDetailContractView> viewProvider;

  public DetailLayoutManagerFactory(
      Provider<HdDetailContract.HdDetailContractView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  public static RecyclerView.LayoutManager provideDetailLayoutManager(HdDetailContract.HdDetailContractView view) {
    return Preconditions.checkNotNull(
        DetailListModule.provideDetailLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecyclerView.LayoutManager provideDetailLayoutManagerFromProvider(
      Provider<HdDetailContract.HdDetailContractView> viewProvider) {
    // The view provider is read on every call, so the view must be available whenever get() runs.
    return provideDetailLayoutManager(viewProvider.get());
  }

  public static DetailLayoutManagerFactory create(Provider<HdDetailContract.HdDetailContractView> viewProvider) {
    return new DetailLayoutManagerFactory(viewProvider);
  }

  public RecyclerView.LayoutManager resolveDetailLayoutManager() {
    return provideDetailLayoutManagerFromProvider(viewProvider);
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return resolveDetailLayoutManager();
  }
}
