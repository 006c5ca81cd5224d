/*
 * Builds the detail screen's RecyclerView.Adapter from a List<BaseDetail> obtained through the
 * injected provider. The list is handed to RecyclerModule.provideAdapter, which wraps it in a
 * DetailAdapter. Each request asks the list provider again, so whether the adapter shares its list
 * with other users depends on what that provider returns.
 */
package com.velbedex.quantity_nugget.di.module;

import android.support.v7.widget.RecyclerView;

import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class RecyclerAdapterFactory implements Factory<RecyclerView.Adapter> {
  private final Provider<List<BaseDetail>> listProvider;

  public RecyclerAdapterFactory(Provider<List<BaseDetail>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public RecyclerView.Adapter get() {
    // Nothing is cached, so every get() produces a new adapter.
    return provideAdapter(listProvider);
  }

  public static RecyclerView.Adapter proxyProvideAdapter(List<BaseDetail> list) {
    return Preconditions
        .checkNotNull(RecyclerModule.provideAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecyclerView.Adapter provideAdapter(Provider<List<BaseDetail>> listProvider) {
    return proxyProvideAdapter(listProvider.get());
  }

  public static RecyclerAdapterFactory create(Provider<List<BaseDetail>> listProvider) {
      return new RecyclerAdapterFactory(listProvider);
  }

  public RecyclerView.Adapter createAdapter() {
    return provideAdapter(listProvider);
  }
}
