/*
 * Singleton Dagger Factory for the statistics list: create() always returns INSTANCE, and get()
 * goes through provideUpDownList to UpDownStatModule.provideUpDownList, which returns a new empty
 * ArrayList each time.
 */
package com.velbedex.harden_decode.di2;

import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class UpDownListFactory implements Factory<List<UpDownStatModel>> {
  private static final UpDownListFactory INSTANCE = new UpDownListFactory();

  public static List<UpDownStatModel> provideUpDownList() {
    return provideUpDownListChecked();
  }

  public static UpDownListFactory create() {
    return INSTANCE;
  }

  public static List<UpDownStatModel> provideUpDownListChecked() {
    // A null list from the module throws here with this message.
    return Preconditions.checkNotNull(
        UpDownStatModule.provideUpDownList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public List<UpDownStatModel> resolveUpDownList() {
    return provideUpDownList();
  }

  @Override
  public List<UpDownStatModel> get() {
    return resolveUpDownList();
  }
}
