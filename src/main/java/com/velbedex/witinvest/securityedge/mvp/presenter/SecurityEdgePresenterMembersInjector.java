/*
 * Assigns the six dependencies that SecurityEdgePresenter receives through fields rather than
 * through its constructor. injectMembers pulls one value from each stored provider and passes it
 * to the matching static setter. The factory calls those same setters directly after construction,
 * so both paths write the fields identically. The setters only assign, with no checks, so a later
 * call overwrites an earlier value.
 */
package com.velbedex.witinvest.securityedge.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class SecurityEdgePresenterMembersInjector implements MembersInjector<SecurityEdgePresenter> {
  private Provider<RxErrorHandler> rxErrorHandlerProvider;
  private Provider<Application> applicationProvider;
  private Provider<ImageLoader> imageLoaderProvider;
  private Provider<AppManager> appManagerProvider;
  private Provider<List<ResStockInfo>> stockInfoListProvider;
  private Provider<RecyclerView.Adapter> adapterProvider;

  public SecurityEdgePresenterMembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResStockInfo>> stockInfoListProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.stockInfoListProvider = stockInfoListProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Asks each provider once per call, in a fixed order; calling this again on the same presenter
   * replaces every field with whatever the providers return now.
   */
  @Override
  public void injectMembers(SecurityEdgePresenter instance) {
    injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectStockInfoList(instance, stockInfoListProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Writes straight to the presenter's field, so that field must stay accessible from this package
   * for the injector to work.
   */
  public static void injectRxErrorHandler(SecurityEdgePresenter instance,
      RxErrorHandler rxErrorHandler) {
    instance.mErrorHandler = rxErrorHandler;
  }

  public static void injectApplication(SecurityEdgePresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(SecurityEdgePresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(SecurityEdgePresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }

  public static void injectStockInfoList(SecurityEdgePresenter instance,
      List<ResStockInfo> stockInfoList) {
    // Only the reference is stored, so the presenter and every other holder of this list see each
    // other's changes.
    instance.mStockInfos = stockInfoList;
  }

  public static void injectAdapter(SecurityEdgePresenter instance, RecyclerView.Adapter adapter) {
    instance.mAdapter = adapter;
  }
}
