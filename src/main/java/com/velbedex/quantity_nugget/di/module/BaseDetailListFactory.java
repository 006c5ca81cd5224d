/*
 * Supplies the BaseDetail list from RecyclerModule through one shared, stateless factory instance.
 * Every entry point reaches provideList, which null-checks the module's result.
 */
package com.velbedex.quantity_nugget.di.module;

import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class BaseDetailListFactory implements Factory<List<BaseDetail>> {
  private static final BaseDetailListFactory INSTANCE = new BaseDetailListFactory();

  @Override
  public List<BaseDetail> get() {
    // Nothing is cached, so each call yields a separate empty ArrayList.
    return provideList();
  }

  public static List<BaseDetail> provideInstance() {
    return provideList();
  }

  public static List<BaseDetail> provideList() {
    return Preconditions
        .checkNotNull(RecyclerModule.provideList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BaseDetailListFactory create() {
    return INSTANCE;
  }

  public List<BaseDetail> createList() {
    return provideInstance();
  }
}
