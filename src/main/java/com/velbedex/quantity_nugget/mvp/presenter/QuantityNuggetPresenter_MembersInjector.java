/*
 * Sets the four framework fields of an existing QuantityNuggetPresenter: error handler,
 * application, image loader and app manager. injectMembers reads one value from each provider and
 * passes it to the matching static method. QuantityNuggetPresenter_Factory calls those static
 * methods directly after constructing a presenter, so changing a field assignment here affects
 * both paths.
 */
package com.velbedex.quantity_nugget.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("rawtypes")
public final class QuantityNuggetPresenter_MembersInjector implements MembersInjector<QuantityNuggetPresenter> {
  private Provider<RxErrorHandler> rxErrorHandlerProvider;
  private Provider<Application> applicationProvider;
  private Provider<ImageLoader> imageLoaderProvider;
  private Provider<AppManager> appManagerProvider;

  public QuantityNuggetPresenter_MembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }
  /**
   * Each static method is a plain assignment with no null check, so a null value from a provider
   * is stored as is.
   */
  public static void injectApplication(QuantityNuggetPresenter instance, Application application) {
    instance.application = application;
  }
  public static void injectImageLoader(QuantityNuggetPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
  public static void injectAppManager(QuantityNuggetPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
  public static void injectRxErrorHandler(QuantityNuggetPresenter instance,
      RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
  @Override
  public void injectMembers(QuantityNuggetPresenter instance) {
    // The model and view are not injected here; they come only through the presenter's
    // constructor.
    injectRxErrorHandler(instance,rxErrorHandlerProvider.get());
    injectApplication(instance,applicationProvider.get());
    injectImageLoader(instance,imageLoaderProvider.get());
    injectAppManager(instance,appManagerProvider.get());
  }
}
