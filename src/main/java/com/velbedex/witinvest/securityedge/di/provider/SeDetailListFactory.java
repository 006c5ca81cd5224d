/*
 * Supplies the detail list by calling SeDetailAdapterModule.provideSeDetailList, which returns a
 * new empty ArrayList each time. No list is kept here.
 */
package com.velbedex.witinvest.securityedge.di.provider;

import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.SeDetailAdapterModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class SeDetailListFactory implements Factory<List<SeDetailAdapterModel>> {
  /**
   * The factory is stateless, so every create call returns this one shared instance.
   */
  private static final SeDetailListFactory INSTANCE = new SeDetailListFactory();

  public static SeDetailListFactory create() {
    return INSTANCE;
  }

  public static List<SeDetailAdapterModel> provideInstance() {
    return provideSeDetailList();
  }

  public static List<SeDetailAdapterModel> provideSeDetailList() {
    return Preconditions.checkNotNull(SeDetailAdapterModule.provideSeDetailList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public List<SeDetailAdapterModel> get() {
    return provideInstance();
  }
}
