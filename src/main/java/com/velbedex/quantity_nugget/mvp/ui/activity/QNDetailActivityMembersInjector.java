/*
 * Copies dependencies from four Dagger providers into a QNDetailActivity's fields. injectMembers
 * calls get() on every provider each time it runs. The presenter goes through the BaseActivity
 * injector helper and the other three are assigned straight to the activity's package-visible
 * fields. The static inject methods each set one field alone.
 */
package com.velbedex.quantity_nugget.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;
import com.velbedex.quantity_nugget.mvp.presenter.QNDetailPresenter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class QNDetailActivityMembersInjector implements MembersInjector<QNDetailActivity> {
  private Provider<QNDetailPresenter> presenterProvider;

  private Provider<List<BaseDetail>> baseDetailsProvider;

  private Provider<RecyclerView.Adapter> adapterProvider;

  private Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  public QNDetailActivityMembersInjector(
      Provider<QNDetailPresenter> presenterProvider,
      Provider<List<BaseDetail>> baseDetailsProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider) {
    this.presenterProvider = presenterProvider;
    this.baseDetailsProvider = baseDetailsProvider;
    this.adapterProvider = adapterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
  }

  @Override
  public void injectMembers(QNDetailActivity instance) {
    // The presenter field belongs to the BaseActivity superclass, so it is set through that
    // class's own injector helper rather than assigned here directly.
    BaseActivity_MembersInjector.injectMPresenter(instance, presenterProvider.get());
    // Whether details, adapter and layoutManager receive shared or fresh objects depends on how
    // each provider is scoped in the component.
    instance.details = baseDetailsProvider.get();
    instance.adapter = adapterProvider.get();
    instance.layoutManager = layoutManagerProvider.get();
  }

  public static void injectAdapter(QNDetailActivity instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectLayoutManager(
      QNDetailActivity instance, RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectDetails(QNDetailActivity instance, List<BaseDetail> details) {
    instance.details = details;
  }
}
