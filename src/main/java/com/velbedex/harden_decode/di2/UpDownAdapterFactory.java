/*
 * Dagger Factory for the up and down statistics adapter: get() takes the UpDownStatModel list from
 * its provider and passes it to UpDownStatModule.provideUpDownAdapter, which wraps it in an
 * HdBarChartAdapter. Every get() asks the provider again and builds a new adapter, and a null
 * result is rejected by Preconditions.
 */
package com.velbedex.harden_decode.di2;

import android.support.v7.widget.RecyclerView;

import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class UpDownAdapterFactory implements Factory<RecyclerView.Adapter> {
  private final Provider<List<UpDownStatModel>> listProvider;

  public UpDownAdapterFactory(Provider<List<UpDownStatModel>> listProvider) {
    this.listProvider = listProvider;
  }

  public static RecyclerView.Adapter provideUpDownAdapter(List<UpDownStatModel> list) {
    return Preconditions.checkNotNull(
        UpDownStatModule.provideUpDownAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecyclerView.Adapter provideUpDownAdapterFromProvider(
      Provider<List<UpDownStatModel>> listProvider) {
    // The provider is read only here, when an adapter is actually requested.
    return provideUpDownAdapter(listProvider.get());
  }

  public static UpDownAdapterFactory create(Provider<List<UpDownStatModel>> listProvider) {
    return new UpDownAdapterFactory(listProvider);
  }

  public RecyclerView.Adapter resolveUpDownAdapter() {
    return provideUpDownAdapterFromProvider(listProvider);
  }

  @Override
  public RecyclerView.Adapter get() {
    return resolveUpDownAdapter();
  }
}
