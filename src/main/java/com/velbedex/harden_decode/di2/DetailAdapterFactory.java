/*
 * Dagger Factory that builds the detail screen's RecyclerView adapter: get() pulls the list from
 * the injected provider and hands it to DetailListModule.provideDetailAdapter. Each get() asks the
 * provider again and builds a new adapter, so any sharing depends on how that provider is scoped.
 */
package com.velbedex.harden_decode.di2;

import android.support.v7.widget.RecyclerView;

import com.velbedex.harden_decode.mvp.model.entity.adapter.DetailAdapterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class DetailAdapterFactory implements Factory<RecyclerView.Adapter> {
  private final Provider<List<DetailAdapterModel>> listProvider;

  public DetailAdapterFactory(Provider<List<DetailAdapterModel>> listProvider) {
    this.listProvider = listProvider;
  }

  public static RecyclerView.Adapter provideDetailAdapter(List<DetailAdapterModel> list) {
    // Preconditions.checkNotNull throws with this message if the module returns null, so callers
    // never receive a null adapter.
    return Preconditions.checkNotNull(
        DetailListModule.provideDetailAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RecyclerView.Adapter provideDetailAdapterFromProvider(
      Provider<List<DetailAdapterModel>> listProvider) {
    return provideDetailAdapter(listProvider.get());
  }

  public static DetailAdapterFactory create(Provider<List<DetailAdapterModel>> listProvider) {
    return new DetailAdapterFactory(listProvider);
  }

  public RecyclerView.Adapter resolveDetailAdapter() {
    return provideDetailAdapterFromProvider(listProvider);
  }

  @Override
  public RecyclerView.Adapter get() {
    return resolveDetailAdapter();
  }
}
