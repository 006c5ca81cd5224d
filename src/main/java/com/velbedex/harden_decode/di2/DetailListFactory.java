/*
 * Stateless singleton Dagger Factory for the detail list: create() always returns the one shared
 * INSTANCE, and every get() delegates through provideDetailList to
 * DetailListModule.provideDetailList, which returns a new empty ArrayList each call.
 */
package com.velbedex.harden_decode.di2;

import com.velbedex.harden_decode.mvp.model.entity.adapter.DetailAdapterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DetailListFactory implements Factory<List<DetailAdapterModel>> {
  private static final DetailListFactory INSTANCE = new DetailListFactory();

  public static List<DetailAdapterModel> provideDetailList() {
    return provideDetailListChecked();
  }

  public static DetailListFactory create() {
    return INSTANCE;
  }

  public static List<DetailAdapterModel> provideDetailListChecked() {
    // Rejects a null list with this message instead of returning it.
    return Preconditions.checkNotNull(
        DetailListModule.provideDetailList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public List<DetailAdapterModel> resolveDetailList() {
    return provideDetailList();
  }

  @Override
  public List<DetailAdapterModel> get() {
    return resolveDetailList();
  }
}
