/*
 * Builds the objects SecurityEdgeActivity needs and hands them over in inject. App-wide services
 * come from AppComponent through method references, and the view comes from the builder.
 * Everything else is made by a factory wrapped in DoubleCheck, so each object is created at most
 * once per component instance. Because the stock list provider is memoized, the adapter, the
 * presenter and the activity all hold the same list object, so items added through the presenter
 * are what the adapter shows.
 */
package com.velbedex.witinvest.securityedge.di;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.velbedex.witinvest.commonres.view.recyclerviewpager.BannerPageAdapter;
import com.velbedex.witinvest.securityedge.di.provider.BannerPageAdapterFactory;
import com.velbedex.witinvest.securityedge.di.provider.BannerUrlListFactory;
import com.velbedex.witinvest.securityedge.di.provider.HorizontalLayoutManagerFactory;
import com.velbedex.witinvest.securityedge.di.provider.StockAdapterFactory;
import com.velbedex.witinvest.securityedge.di.provider.StockLayoutManagerFactory;
import com.velbedex.witinvest.securityedge.di.provider.StockListFactory;
import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeContract;
import com.velbedex.witinvest.securityedge.mvp.model.SecurityEdgeModelFactory;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;
import com.velbedex.witinvest.securityedge.mvp.presenter.SecurityEdgePresenter;
import com.velbedex.witinvest.securityedge.mvp.presenter.SecurityEdgePresenterFactory;
import com.velbedex.witinvest.securityedge.mvp.ui.activity.SecurityEdgeActivity;
import com.velbedex.witinvest.securityedge.mvp.ui.activity.SecurityEdgeActivity_MembersInjector;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component of SecurityEdgeActivity: one stock list shared by the adapter, the presenter and the
 * activity; the vertical list and the horizontal banner each get their own layout manager.
 */
public final class SecurityEdgeActivityComponent {
  private final Provider<SecurityEdgePresenter> presenterProvider;
  private final Provider<RecyclerView.Adapter> adapterProvider;
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;
  private final Provider<BannerPageAdapter> bannerAdapterProvider;
  private final Provider<List<ResStockInfo>> stockInfosProvider;
  private final Provider<RecyclerView.LayoutManager> pagerLayoutManagerProvider;
  private final Provider<List<String>> bannerDatasProvider;

  private SecurityEdgeActivityComponent(Builder builder) {
    AppComponent app = builder.appComponent;
    // These providers call AppComponent on each get and cache nothing here; any reuse is up to
    // AppComponent.
    Provider<IRepositoryManager> repositoryManager = app::repositoryManager;
    Provider<Gson> gson = app::gson;
    Provider<Application> application = app::application;
    Provider<RxErrorHandler> errorHandler = app::rxErrorHandler;
    Provider<ImageLoader> imageLoader = app::imageLoader;
    Provider<AppManager> appManager = app::appManager;
    Provider<SecurityEdgeContract.SecurityEdgeView> view = InstanceFactory.create(builder.view);
    // The model factory is built inside the lambda, but DoubleCheck runs the lambda only once, so
    // one model serves this component.
    Provider<SecurityEdgeContract.StockListModel> model = DoubleCheck.provider(
        () -> SecurityEdgeModelFactory.create(repositoryManager, gson, application).get());
    // Created first because the adapter and presenter providers below take it as an argument.
    this.stockInfosProvider = DoubleCheck.provider(StockListFactory.create());
    this.adapterProvider = DoubleCheck.provider(StockAdapterFactory.create(stockInfosProvider));
    // The vertical list and the banner get separate layout manager providers, since one layout
    // manager can serve only one RecyclerView.
    this.layoutManagerProvider = DoubleCheck.provider(StockLayoutManagerFactory.create(view));
    this.bannerAdapterProvider = DoubleCheck.provider(BannerPageAdapterFactory.create(view));
    this.pagerLayoutManagerProvider = DoubleCheck.provider(HorizontalLayoutManagerFactory.create(view));
    this.bannerDatasProvider = DoubleCheck.provider(BannerUrlListFactory.create());
    // The presenter receives the same memoized list and adapter providers, so its updates reach
    // the adapter the activity attaches.
    this.presenterProvider = DoubleCheck.provider(SecurityEdgePresenterFactory.create(
        model, view, errorHandler, application, imageLoader, appManager, stockInfosProvider, adapterProvider));
  }

  /**
   * Each call gives a fresh builder, and every built component has its own set of cached objects.
   */
  public static Builder builder() {
    return new Builder();
  }

  public void inject(SecurityEdgeActivity activity) {
    // The presenter is fetched first, which creates the shared list and adapter; the later gets
    // return those cached instances.
    BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
    SecurityEdgeActivity_MembersInjector.injectAdapter(activity, adapterProvider.get());
    SecurityEdgeActivity_MembersInjector.injectLayoutManager(activity, layoutManagerProvider.get());
    SecurityEdgeActivity_MembersInjector.injectBannerAdapter(activity, bannerAdapterProvider.get());
    SecurityEdgeActivity_MembersInjector.injectStockInfoList(activity, stockInfosProvider.get());
    SecurityEdgeActivity_MembersInjector.injectSecondLayoutManager(activity, pagerLayoutManagerProvider.get());
    SecurityEdgeActivity_MembersInjector.injectStringList(activity, bannerDatasProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private SecurityEdgeContract.SecurityEdgeView view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // checkNotNull throws at once on null, rather than at build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(SecurityEdgeContract.SecurityEdgeView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public SecurityEdgeActivityComponent build() {
      // build throws IllegalStateException if appComponent or view was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, SecurityEdgeContract.SecurityEdgeView.class);
      return new SecurityEdgeActivityComponent(this);
    }
  }
}
