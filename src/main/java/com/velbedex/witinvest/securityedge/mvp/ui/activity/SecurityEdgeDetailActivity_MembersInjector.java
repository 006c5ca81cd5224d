/*
 * Fills a SecurityEdgeDetailActivity's injected fields from four stored providers: the presenter,
 * a RecyclerView adapter, a layout manager and a list of SeDetailAdapterModel items. injectMembers
 * reads each provider once per call. It sets the presenter through the base activity's injector,
 * then assigns the other three fields through the static setters.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.SeDetailAdapterModel;
import com.velbedex.witinvest.securityedge.mvp.presenter.SecurityEdgeDetailPresenter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class SecurityEdgeDetailActivity_MembersInjector implements MembersInjector<SecurityEdgeDetailActivity> {
  private final Provider<SecurityEdgeDetailPresenter> mPresenterProvider;

  private final Provider<RecyclerView.Adapter> adapterProvider;

  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private final Provider<List<SeDetailAdapterModel>> detailListProvider;

  public SecurityEdgeDetailActivity_MembersInjector(Provider<SecurityEdgeDetailPresenter> mPresenterProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<List<SeDetailAdapterModel>> detailListProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.adapterProvider = adapterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.detailListProvider = detailListProvider;
  }

  @Override
  public void injectMembers(SecurityEdgeDetailActivity instance) {
    // The presenter is assigned first; the adapter, layout manager and list follow in that order,
    // each from its own get call.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectLayoutManager(instance, layoutManagerProvider.get());
    injectDetailList(instance, detailListProvider.get());
  }

  public static void injectAdapter(SecurityEdgeDetailActivity instance,
      RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectLayoutManager(SecurityEdgeDetailActivity instance,
      RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  /**
   * Assigns the list reference to details without copying it, so changes made through either
   * reference show in the other.
   */
  public static void injectDetailList(SecurityEdgeDetailActivity instance,
      List<SeDetailAdapterModel> detailList) {
    instance.details = detailList;
  }
}
