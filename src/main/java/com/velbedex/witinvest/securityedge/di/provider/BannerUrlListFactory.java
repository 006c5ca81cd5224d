/*
 * Supplies the banner image URL list by calling StockListModule.provideBannerUrls, which builds a
 * new three-entry list on each call.
 */
package com.velbedex.witinvest.securityedge.di.provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class BannerUrlListFactory implements Factory<List<String>> {
  /**
   * The factory holds no state, so create returns this one shared instance.
   */
  private static final BannerUrlListFactory INSTANCE = new BannerUrlListFactory();

  public static BannerUrlListFactory create() {
    return INSTANCE;
  }

  public static List<String> provideInstance() {
    return provideBannerUrls();
  }

  public static List<String> provideBannerUrls() {
    return Preconditions.checkNotNull(StockListModule.provideBannerUrls(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public List<String> get() {
    return provideInstance();
  }
}
