/*
 * Dagger members injector for HdDetailActivity. The constructor keeps four providers, and
 * injectMembers takes one value from each and writes it straight into the activity's fields. The
 * presenter goes through the base activity's injector. The layout manager, adapter and model list
 * go through the static helpers here, which a generated component can also call one at a time.
 */
package com.velbedex.harden_decode.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.velbedex.harden_decode.mvp.model.entity.adapter.DetailAdapterModel;
import com.velbedex.harden_decode.mvp.presenter.HdDetailPresenter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class HdDetailActivityInjector implements MembersInjector<HdDetailActivity> {
  private Provider<HdDetailPresenter> presenterProvider;
  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;
  private Provider<RecyclerView.Adapter> adapterProvider;
  private Provider<List<DetailAdapterModel>> modelsProvider;

  public HdDetailActivityInjector(
      Provider<HdDetailPresenter> presenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<DetailAdapterModel>> modelsProvider) {
    this.presenterProvider = presenterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.adapterProvider = adapterProvider;
    this.modelsProvider = modelsProvider;
  }

  /**
   * These static helpers assign the activity's fields directly, so those fields must stay
   * non-private and in this package, or this class stops compiling.
   */
  public static void injectLayoutManager(
      HdDetailActivity instance, RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectAdapter(
      HdDetailActivity instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectModels(HdDetailActivity instance, List<DetailAdapterModel> models) {
    // The list lands in the activity field named adapterModels.
    instance.adapterModels = models;
  }

  @Override
  public void injectMembers(HdDetailActivity instance) {
    // The presenter is set first, then the three list members. Each get() returns whatever the
    // provider hands out under its scope, so two injections may or may not share instances.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    injectLayoutManager(instance, layoutManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectModels(instance, modelsProvider.get());
  }
}
