/*
 * Fills a SecurityEdgeActivity's injected fields from seven providers: a presenter, two
 * RecyclerView layout managers, a list adapter, a stock-info list, a banner page adapter and a
 * list of strings. The constructor only stores the providers, and nothing is fetched until
 * injectMembers runs. That method calls each provider's get once per injection and writes the
 * result through the static inject methods. The presenter goes first, through the base activity's
 * injector, so it is assigned before the activity's own fields.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.activity;

import android.support.v7.widget.RecyclerView;

import com.jess.arms.base.BaseActivity_MembersInjector;
import com.velbedex.witinvest.commonres.view.recyclerviewpager.BannerPageAdapter;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;
import com.velbedex.witinvest.securityedge.mvp.presenter.SecurityEdgePresenter;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

public final class SecurityEdgeActivity_MembersInjector implements MembersInjector<SecurityEdgeActivity> {
  private final Provider<SecurityEdgePresenter> mPresenterProvider;

  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private final Provider<RecyclerView.Adapter> adapterProvider;

  private final Provider<List<ResStockInfo>> stockInfoListProvider;

  /**
   * Kept apart from layoutManagerProvider although both supply a RecyclerView.LayoutManager, so
   * the activity's layoutManager and pagerLayoutManager fields can receive different objects.
   */
  private final Provider<RecyclerView.LayoutManager> secondLayoutManagerProvider;

  private final Provider<BannerPageAdapter> bannerAdapterProvider;

  private final Provider<List<String>> stringListProvider;

  public SecurityEdgeActivity_MembersInjector(Provider<SecurityEdgePresenter> mPresenterProvider,
      Provider<RecyclerView.LayoutManager> layoutManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<ResStockInfo>> stockInfoListProvider,
      Provider<RecyclerView.LayoutManager> secondLayoutManagerProvider,
      Provider<BannerPageAdapter> bannerAdapterProvider,
      Provider<List<String>> stringListProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.adapterProvider = adapterProvider;
    this.stockInfoListProvider = stockInfoListProvider;
    this.secondLayoutManagerProvider = secondLayoutManagerProvider;
    this.bannerAdapterProvider = bannerAdapterProvider;
    this.stringListProvider = stringListProvider;
  }

  @Override
  public void injectMembers(SecurityEdgeActivity instance) {
    // Each get call may build a new object or return a shared one, depending on how the provider
    // is set up; no value is checked here, so a null from a provider is written into its field as
    // is.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectLayoutManager(instance, layoutManagerProvider.get());
    injectAdapter(instance, adapterProvider.get());
    injectStockInfoList(instance, stockInfoListProvider.get());
    injectSecondLayoutManager(instance, secondLayoutManagerProvider.get());
    injectBannerAdapter(instance, bannerAdapterProvider.get());
    injectStringList(instance, stringListProvider.get());
  }

  /**
   * Static setters let a single field be set on an existing activity without running the full
   * injection. Field names differ from parameter names in places: the stock-info list lands in
   * stockInfos and the string list in bannerDatas.
   */
  public static void injectAdapter(SecurityEdgeActivity instance,
      RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectLayoutManager(SecurityEdgeActivity instance,
      RecyclerView.LayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectBannerAdapter(SecurityEdgeActivity instance,
      BannerPageAdapter bannerAdapter) {
    instance.bannerAdapter = bannerAdapter;
  }

  public static void injectStockInfoList(SecurityEdgeActivity instance,
      List<ResStockInfo> stockInfoList) {
    instance.stockInfos = stockInfoList;
  }

  public static void injectSecondLayoutManager(SecurityEdgeActivity instance,
      RecyclerView.LayoutManager secondLayoutManager) {
    instance.pagerLayoutManager = secondLayoutManager;
  }

  public static void injectStringList(SecurityEdgeActivity instance, List<String> stringList) {
    instance.bannerDatas = stringList;
  }
}
