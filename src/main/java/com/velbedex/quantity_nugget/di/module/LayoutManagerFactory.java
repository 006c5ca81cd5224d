/*
 * Supplies the detail screen's LinearLayoutManager in its default vertical orientation. The
 * QNDetailContract.View2 is taken from the provider on each request and passed to
 * RecyclerModule.provideLayoutManager, and the null-checked result is returned. get,
 * provideLayoutManager and createLayoutManager are three routes into this same path, and nothing
 * is cached here.
 */
package com.velbedex.quantity_nugget.di.module;

import android.support.v7.widget.RecyclerView;

import com.velbedex.quantity_nugget.mvp.contract.QNDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LayoutManagerFactory implements Factory<RecyclerView.LayoutManager> {
  private final Provider<QNDetailContract.View2> viewProvider;

  public LayoutManagerFactory(Provider<QNDetailContract.View2> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RecyclerView.LayoutManager get() {
    return provideLayoutManager(viewProvider);
  }

  public static RecyclerView.LayoutManager proxyProvideLayoutManager(QNDetailContract.View2 view) {
    // A null result fails at once with a NullPointerException that names the non-@Nullable
    // binding.
    return Preconditions
        .checkNotNull(RecyclerModule.provideLayoutManager(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecyclerView.LayoutManager provideLayoutManager(
      Provider<QNDetailContract.View2> viewProvider) {
    return proxyProvideLayoutManager(viewProvider.get());
  }

  public static LayoutManagerFactory create(Provider<QNDetailContract.View2> viewProvider) {
      return new LayoutManagerFactory(viewProvider);
  }

  public RecyclerView.LayoutManager createLayoutManager() {
    return provideLayoutManager(viewProvider);
  }
}
