/*
 * Hands out the fixed banner URL list from BannerModule through one shared factory instance, since
 * no inputs are needed. get, provideInstance and createBannerUrls all end in the same null-checked
 * call.
 */
package com.velbedex.quantity_nugget.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class BannerUrlListFactory implements Factory<List<String>> {
  private static final BannerUrlListFactory INSTANCE = new BannerUrlListFactory();

  @Override
  public List<String> get() {
    return provideBannerUrls();
  }

  public static List<String> provideInstance() {
    return provideBannerUrls();
  }

  public static List<String> provideBannerUrls() {
    return Preconditions
        .checkNotNull(BannerModule.provideBannerUrls(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static BannerUrlListFactory create() {
    // Returns the same stateless instance on every call.
    return INSTANCE;
  }

  public List<String> createBannerUrls() {
    return provideInstance();
  }
}
