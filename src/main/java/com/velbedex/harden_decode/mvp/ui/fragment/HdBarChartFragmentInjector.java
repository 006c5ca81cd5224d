/*
 * Dagger members injector for HdBarChartFragment. It keeps three providers, and injectMembers
 * writes the presenter through the base fragment injector, followed by the layout manager and
 * adapter. Each member gets one get() per injection, so a fragment receives whatever its provider
 * hands out at that moment.
 */
package com.velbedex.harden_decode.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.velbedex.harden_decode.mvp.presenter.HdBarChartPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HdBarChartFragmentInjector implements MembersInjector<HdBarChartFragment> {
  private Provider<HdBarChartPresenter> presenterProvider;
  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;
  private Provider<RecyclerView.Adapter> adapterProvider;

  public HdBarChartFragmentInjector(
      Provider<HdBarChartPresenter> presenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * The package-private fields are written directly, so they must stay non-private and in this
   * package.
   */
  public static void injectLayoutManager(
      HdBarChartFragment instance, RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectAdapter(
      HdBarChartFragment instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  @Override
  public void injectMembers(HdBarChartFragment instance) {
    // The presenter is set before the two list members.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    injectLayoutManager(instance, layoutManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }
}
