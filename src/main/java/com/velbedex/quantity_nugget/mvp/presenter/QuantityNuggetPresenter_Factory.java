/*
 * Builds QuantityNuggetPresenter objects in two phases. The constructor receives the model and
 * view, and then four more fields are set through the static methods of
 * QuantityNuggetPresenter_MembersInjector. get() goes through newInstance with the stored
 * providers, so each call creates a new presenter rather than reusing one. create is a static
 * alternative to the constructor and takes the same six providers.
 */
package com.velbedex.quantity_nugget.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.quantity_nugget.mvp.contract.QuantityNuggetContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("rawtypes")
public final class QuantityNuggetPresenter_Factory implements Factory<QuantityNuggetPresenter> {
  private final Provider<QuantityNuggetContract.Model> modelProvider;
  private final Provider<QuantityNuggetContract.View2> viewProvider;
  private final Provider<RxErrorHandler> rxErrorHandlerProvider;
  private final Provider<Application> applicationProvider;
  private final Provider<ImageLoader> imageLoaderProvider;
  private final Provider<AppManager> appManagerProvider;
  public QuantityNuggetPresenter_Factory(Provider<QuantityNuggetContract.Model> modelProvider,
      Provider<QuantityNuggetContract.View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }
  @Override
  public QuantityNuggetPresenter get() {
  // Passes the providers themselves, not their values, so every get() call reads each provider
  // again.
  return newInstance(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
}
  public static QuantityNuggetPresenter_Factory create(Provider<QuantityNuggetContract.Model> modelProvider,
      Provider<QuantityNuggetContract.View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // Each call returns a separate factory holding the given providers.
    return new QuantityNuggetPresenter_Factory(modelProvider, viewProvider, rxErrorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
  /**
   * The fields are written only after the constructor returns. Inside the constructor,
   * errorHandler, application, imageLoader and appManager are still unset, and only the model and
   * view are available.
   */
  public static QuantityNuggetPresenter newInstance(Provider<QuantityNuggetContract.Model> modelProvider,
      Provider<QuantityNuggetContract.View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    QuantityNuggetPresenter quantityNuggetPresenter = new QuantityNuggetPresenter(modelProvider.get(), viewProvider.get());
    // The order matches QuantityNuggetPresenter_MembersInjector.injectMembers, so presenters built
    // here and presenters injected by that class get the same fields set in the same order.
    QuantityNuggetPresenter_MembersInjector.injectRxErrorHandler(quantityNuggetPresenter, rxErrorHandlerProvider.get());
    QuantityNuggetPresenter_MembersInjector.injectApplication(quantityNuggetPresenter, applicationProvider.get());
    QuantityNuggetPresenter_MembersInjector.injectImageLoader(quantityNuggetPresenter, imageLoaderProvider.get());
    QuantityNuggetPresenter_MembersInjector.injectAppManager(quantityNuggetPresenter, appManagerProvider.get());
    return quantityNuggetPresenter;
  }
}
