/*
 * Singleton Dagger Factory for the harden stock list: create() returns the shared INSTANCE, and
 * get() delegates to HardenListModule.provideHardenList, which returns a fresh empty ArrayList; a
 * null result is rejected by Preconditions.
 */
package com.velbedex.harden_decode.di2;

import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class EmptyHardenListFactory implements Factory<List<ResTodayHarden>> {
  private static final EmptyHardenListFactory INSTANCE = new EmptyHardenListFactory();

  public static List<ResTodayHarden> provideEmptyList() {
    return provideEmptyListChecked();
  }

  public static EmptyHardenListFactory create() {
    return INSTANCE;
  }

  public static List<ResTodayHarden> provideEmptyListChecked() {
    // Draws from HardenListModule, the same module whose adapter binding takes this list as its
    // data.
    return Preconditions.checkNotNull(
        HardenListModule.provideHardenList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public List<ResTodayHarden> resolveEmptyList() {
    return provideEmptyList();
  }

  @Override
  public List<ResTodayHarden> get() {
    return resolveEmptyList();
  }
}
