/*
 * Supplies the detail screen's RecyclerView adapter. get takes the SeDetailAdapterModel list from
 * its provider and passes it to SeDetailAdapterModule.provideSeDetailAdapter, which wraps that
 * list in a SeDetailAdapter.
 */
package com.velbedex.witinvest.securityedge.di.provider;

import android.support.v7.widget.RecyclerView;

import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.SeDetailAdapterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class SeDetailAdapterFactory implements Factory<RecyclerView.Adapter> {
  /**
   * Asked again on each get call, and a new adapter is built from its result each time. The
   * factory itself caches nothing.
   */
  private final Provider<List<SeDetailAdapterModel>> listProvider;

  public SeDetailAdapterFactory(Provider<List<SeDetailAdapterModel>> listProvider) {
    this.listProvider = listProvider;
  }

  @Override
  public RecyclerView.Adapter get() {
    return provideAdapter(listProvider);
  }

  public static RecyclerView.Adapter provideAdapter(
      Provider<List<SeDetailAdapterModel>> listProvider) {
    return provideAdapter(listProvider.get());
  }

  /**
   * If the module returns a null adapter, it becomes a NullPointerException carrying this message.
   */
  public static RecyclerView.Adapter provideAdapter(List<SeDetailAdapterModel> list) {
    return Preconditions.checkNotNull(SeDetailAdapterModule.provideSeDetailAdapter(list), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SeDetailAdapterFactory create(
      Provider<List<SeDetailAdapterModel>> listProvider) {
    return new SeDetailAdapterFactory(listProvider);
  }
}
