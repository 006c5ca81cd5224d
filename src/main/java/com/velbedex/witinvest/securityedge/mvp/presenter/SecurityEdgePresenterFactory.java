/*
 * Builds a fully wired SecurityEdgePresenter each time Dagger asks for one. The factory only
 * stores one Provider per dependency. get hands them all to the static provideInstance, which
 * constructs the presenter with the model and view and then fills its other six fields through the
 * static setters of SecurityEdgePresenterMembersInjector. Nothing is cached here, so whether two
 * presenters share a list or adapter depends on how those providers are scoped.
 */
package com.velbedex.witinvest.securityedge.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeContract;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SecurityEdgePresenterFactory implements Factory<SecurityEdgePresenter> {
  private final Provider<SecurityEdgeContract.StockListModel> modelProvider;
  private final Provider<SecurityEdgeContract.SecurityEdgeView> viewProvider;
  /**
   * These six providers feed the presenter's field injection, in the same order provideInstance
   * applies them; the two above go to its constructor.
   */
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;
  private final Provider<List<ResStockInfo>> stockInfoListProvider;
  private final Provider<RecyclerView.Adapter> adapterProvider;

  public SecurityEdgePresenterFactory(
      Provider<SecurityEdgeContract.StockListModel> modelProvider,
      Provider<SecurityEdgeContract.SecurityEdgeView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResStockInfo>> stockInfoListProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.stockInfoListProvider = stockInfoListProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public SecurityEdgePresenter get() {
    // Delegates to the static method, so the factory and any direct caller wire the presenter the
    // same way; every call yields a new presenter and asks each provider once.
    return provideInstance(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, stockInfoListProvider, adapterProvider);
  }

  /**
   * Equivalent to the constructor: it stores the providers without calling any of them, so no
   * dependency is resolved until get runs.
   */
  public static SecurityEdgePresenterFactory create(
      Provider<SecurityEdgeContract.StockListModel> modelProvider,
      Provider<SecurityEdgeContract.SecurityEdgeView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResStockInfo>> stockInfoListProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    return new SecurityEdgePresenterFactory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, stockInfoListProvider, adapterProvider);
  }

  public static SecurityEdgePresenter provideInstance(
      Provider<SecurityEdgeContract.StockListModel> modelProvider,
      Provider<SecurityEdgeContract.SecurityEdgeView> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResStockInfo>> stockInfoListProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    // Construction comes first because the setter calls below write into this instance; the model
    // and view are set while the constructor runs, whereas the injected fields are still null
    // until the lines below have run.
    SecurityEdgePresenter instance = new SecurityEdgePresenter(modelProvider.get(), viewProvider.get());
    SecurityEdgePresenterMembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    SecurityEdgePresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    SecurityEdgePresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    SecurityEdgePresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    // The list and the adapter come from separate providers, so the presenter works on the same
    // objects as the screen only if those providers hand out shared instances.
    SecurityEdgePresenterMembersInjector.injectStockInfoList(instance, stockInfoListProvider.get());
    SecurityEdgePresenterMembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }
}
