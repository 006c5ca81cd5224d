/*
 * Dagger members injector for HIStocksFragment, holding one provider per injected member.
 * injectMembers sets mPresenter through the base fragment's injector, then the layout manager,
 * adapter, row list and labels, each from a single get() on its own provider.
 */
package com.velbedex.harden_decode.mvp.ui.fragment;

import android.support.v7.widget.RecyclerView;

import com.jess.arms.base.BaseFragment_MembersInjector;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.harden_decode.mvp.presenter.HIStocksPresenter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class HIStocksFragmentInjector implements MembersInjector<HIStocksFragment> {
  private Provider<HIStocksPresenter> presenterProvider;
  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;
  private Provider<RecyclerView.Adapter> adapterProvider;
  private Provider<List<ResTodayHarden>> hardensProvider;
  private Provider<List<String>> labelsProvider;

  /**
   * The two List providers differ only in element type, so passing them in swapped order is
   * rejected at compile time.
   */
  public HIStocksFragmentInjector(
      Provider<HIStocksPresenter> presenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<ResTodayHarden>> hardensProvider,
      Provider<List<String>> labelsProvider) {
    this.presenterProvider = presenterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.adapterProvider = adapterProvider;
    this.hardensProvider = hardensProvider;
    this.labelsProvider = labelsProvider;
  }

  /**
   * The static helpers assign the fragment's package-private fields directly; moving those fields
   * or making them private breaks this class.
   */
  public static void injectLayoutManager(
      HIStocksFragment instance, RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectAdapter(
      HIStocksFragment instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectHardens(HIStocksFragment instance, List<ResTodayHarden> hardens) {
    instance.hardens = hardens;
  }

  public static void injectLabels(HIStocksFragment instance, List<String> labels) {
    instance.labels = labels;
  }

  @Override
  public void injectMembers(HIStocksFragment instance) {
    // The presenter is written first and the list members after it. All five are set before
    // initData runs, and setupLabels relies on the labels list being present.
    BaseFragment_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    injectLayoutManager(instance, layoutManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectHardens(instance, hardensProvider.get());
    injectLabels(instance, labelsProvider.get());
  }
}
