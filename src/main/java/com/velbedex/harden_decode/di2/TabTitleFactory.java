/*
 * Dagger Factory for the tab titles: get() reads the harden info view from its provider and calls
 * HardenTabModule.provideTabTitles, which returns a new ArrayList of three resource strings. It
 * returns ArrayList rather than List because that is the type the module binds, and a null result
 * is rejected by Preconditions.
 */
package com.velbedex.harden_decode.di2;

import com.velbedex.harden_decode.mvp.contract.HardenInfoContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

public final class TabTitleFactory implements Factory<ArrayList<String>> {
  private final Provider<HardenInfoContract.HardenInfoContractView> viewProvider;

  public TabTitleFactory(Provider<HardenInfoContract.HardenInfoContractView> viewProvider) {
    this.viewProvider = viewProvider;
  }

  public static ArrayList<String> provideTabTitles(HardenInfoContract.HardenInfoContractView view) {
    return Preconditions.checkNotNull(
        HardenTabModule.provideTabTitles(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ArrayList<String> provideTabTitlesFromProvider(
      Provider<HardenInfoContract.HardenInfoContractView> viewProvider) {
    // Each call rebuilds the titles, reading the strings again from the view's activity.
    return provideTabTitles(viewProvider.get());
  }

  public static TabTitleFactory create(Provider<HardenInfoContract.HardenInfoContractView> viewProvider) {
    return new TabTitleFactory(viewProvider);
  }

  public ArrayList<String> resolveTabTitles() {
    return provideTabTitlesFromProvider(viewProvider);
  }

  @Override
  public ArrayList<String> get() {
    return resolveTabTitles();
  }
}
