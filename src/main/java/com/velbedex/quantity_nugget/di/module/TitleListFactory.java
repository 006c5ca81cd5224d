/*
 * Supplies the ArrayList of banner titles. The QuantityNuggetContract.View2 is taken from the
 * provider on each request and given to BannerModule.provideTitles, which reads five string
 * resources through the host activity. The null-checked list is then returned, and get,
 * provideTitles and createTitles share this path, each building a new list.
 */
package com.velbedex.quantity_nugget.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.ArrayList;

import javax.inject.Provider;

import com.velbedex.quantity_nugget.mvp.contract.QuantityNuggetContract;

/**
 * The binding is typed as ArrayList, not List, so its key differs from the List<String> binding
 * that holds the banner URLs.
 */
public final class TitleListFactory implements Factory<ArrayList<String>> {
  private final Provider<QuantityNuggetContract.View2> viewProvider;

  public TitleListFactory(Provider<QuantityNuggetContract.View2> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public ArrayList<String> get() {
    return provideTitles(viewProvider);
  }

  public static ArrayList<String> proxyProvideTitles(QuantityNuggetContract.View2 view) {
    return Preconditions
        .checkNotNull(BannerModule.provideTitles(view), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ArrayList<String> provideTitles(
      Provider<QuantityNuggetContract.View2> viewProvider) {
    return proxyProvideTitles(viewProvider.get());
  }

  public static TitleListFactory create(Provider<QuantityNuggetContract.View2> viewProvider) {
      return new TitleListFactory(viewProvider);
  }

  public ArrayList<String> createTitles() {
    return provideTitles(viewProvider);
  }
}
