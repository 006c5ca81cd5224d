/*
 * Assigns the six field-injected members of PrStocksPresenter, writing its package-private fields
 * directly from the same package. The factory calls these static setters too, so a presenter gets
 * the same values whether it is built through the factory or injected afterwards.
 * subscriberManager is never touched here.
 */
package com.velbedex.pattern_recognize.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PrStocksPresenterMembersInjector implements MembersInjector<PrStocksPresenter> {
  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<Application> applicationProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<List<ResDetail>> detailsProvider;

  private Provider<RecyclerView.Adapter> adapterProvider;

  public PrStocksPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResDetail>> detailsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.detailsProvider = detailsProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Calls each provider once, in declaration order, and overwrites existing values, including ones
   * cleared in onDestroy.
   */
  @Override
  public void injectMembers(PrStocksPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectDetails(instance, detailsProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectErrorHandler(PrStocksPresenter instance, RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(PrStocksPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(PrStocksPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(PrStocksPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }

  /**
   * initList reads this field when it builds the manager. A list set after initList reaches the
   * manager only if initList runs again.
   */
  public static void injectDetails(PrStocksPresenter instance, List<ResDetail> details) {
    instance.details = details;
  }

  /**
   * This field is likewise read by initList only when the manager is created.
   */
  public static void injectAdapter(PrStocksPresenter instance, RecyclerView.Adapter adapter) {
    instance.mAdapter = adapter;
  }
}
