/*
 * Sets the six field-injected dependencies of an HIStocksPresenter that already exists.
 * injectMembers pulls each value from its stored provider and assigns it. The static inject
 * methods instead assign a value supplied by the caller, and HIStocksPresenterFactory uses them
 * right after constructing a presenter.
 */
package com.velbedex.harden_decode.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("ALL")
public final class HIStocksPresenterMembersInjector implements MembersInjector<HIStocksPresenter> {
  /**
   * These provider fields are not final, unlike the factory's, but only the constructor writes
   * them in this class.
   */
  private Provider<RxErrorHandler> errorHandlerProvider;
  private Provider<Application> applicationProvider;
  private Provider<ImageLoader> imageLoaderProvider;
  private Provider<AppManager> appManagerProvider;
  private Provider<List<ResTodayHarden>> adapterModelsProvider;
  private Provider<RecyclerView.Adapter> adapterProvider;

  public HIStocksPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResTodayHarden>> adapterModelsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.adapterModelsProvider = adapterModelsProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Needs an already built instance; a null instance throws NullPointerException at the first
   * assignment. Calling it again asks every provider anew and overwrites all six fields.
   */
  @Override
  public void injectMembers(HIStocksPresenter instance) {
      instance.errorHandler = errorHandlerProvider.get();
      instance.application = applicationProvider.get();
      instance.imageLoader = imageLoaderProvider.get();
      instance.appManager = appManagerProvider.get();
      // The adapter-models provider feeds the field named list, the same field injectAdapterModels
      // writes.
      instance.list = adapterModelsProvider.get();
      instance.adapter = adapterProvider.get();
  }

  /**
   * Each static helper writes exactly one field with no null check, so passing null leaves that
   * field null.
   */
  public static void injectErrorHandler(HIStocksPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(HIStocksPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(HIStocksPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(HIStocksPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void injectAdapterModels(HIStocksPresenter instance, List<ResTodayHarden> adapterModels) {
    instance.list = adapterModels;
  }

  public static void injectAdapter(HIStocksPresenter instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }
}
