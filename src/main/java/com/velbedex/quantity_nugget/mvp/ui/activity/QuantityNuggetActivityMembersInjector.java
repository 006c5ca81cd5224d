/*
 * Copies dependencies from five Dagger providers into a QuantityNuggetActivity's fields.
 * injectMembers calls get() on each provider on every call. It sets the presenter through the
 * BaseActivity helper and assigns the layout manager, banner adapter, banner data and tab titles
 * directly. This has to finish before initData runs, because initTabs and initBanner read these
 * fields. The static inject methods each set one field alone.
 */
package com.velbedex.quantity_nugget.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.velbedex.quantity_nugget.mvp.presenter.QuantityNuggetPresenter;
import com.velbedex.witinvest.commonres.view.recyclerviewpager.BannerPageAdapter;

import dagger.MembersInjector;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

public final class QuantityNuggetActivityMembersInjector implements MembersInjector<QuantityNuggetActivity> {
  private Provider<QuantityNuggetPresenter> presenterProvider;

  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private Provider<BannerPageAdapter> bannerPageAdapterProvider;

  private Provider<List<String>> bannerDataProvider;

  private Provider<ArrayList<String>> tabTitlesProvider;

  public QuantityNuggetActivityMembersInjector(
      Provider<QuantityNuggetPresenter> presenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<BannerPageAdapter> bannerPageAdapterProvider,
      Provider<List<String>> bannerDataProvider,
      Provider<ArrayList<String>> tabTitlesProvider) {
    this.presenterProvider = presenterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.bannerPageAdapterProvider = bannerPageAdapterProvider;
    this.bannerDataProvider = bannerDataProvider;
    this.tabTitlesProvider = tabTitlesProvider;
  }

  @Override
  public void injectMembers(QuantityNuggetActivity instance) {
    // The presenter lives in the BaseActivity superclass, so the superclass injector helper sets
    // it.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    instance.layoutManager = layoutManagerProvider.get();
    instance.bannerPageAdapter = bannerPageAdapterProvider.get();
    // initBanner passes this list to the adapter and uses its size for the indicator, so the
    // banner data and the banner pages line up only when the same list feeds both.
    instance.bannerData = bannerDataProvider.get();
    // Passed to the tab pager adapter alongside the five fragments in initTabs.
    instance.tabTitles = tabTitlesProvider.get();
  }

  public static void injectLayoutManager(
      QuantityNuggetActivity instance, RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectBannerPageAdapter(
      QuantityNuggetActivity instance, BannerPageAdapter bannerPageAdapter) {
    instance.bannerPageAdapter = bannerPageAdapter;
  }

  public static void injectBannerData(
      QuantityNuggetActivity instance, List<String> bannerData) {
    instance.bannerData = bannerData;
  }

  public static void injectTabTitles(
      QuantityNuggetActivity instance, ArrayList<String> tabTitles) {
    instance.tabTitles = tabTitles;
  }
}
