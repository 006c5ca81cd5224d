/*
 * Builds HardenDecodePresenter objects for Dagger from six providers. get() hands the stored
 * providers to the static createInstance. That method constructs the presenter from the model and
 * view, then sets its error handler, application, image loader and app manager through
 * HardenDecodePresenterMembersInjector's static helpers. create() and the constructor only store
 * providers, and each get() call yields a new presenter.
 */
package com.velbedex.harden_decode.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.harden_decode.mvp.contract.HardenDecodeContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({"rawtypes"})
public final class HardenDecodePresenterFactory implements Factory<HardenDecodePresenter> {
  // Model and view come from the first two providers and are the only constructor arguments; the
  // remaining four providers feed fields set after construction.
  private final Provider<HardenDecodeContract.HardenDecodeContractModel> modelProvider;

  private final Provider<HardenDecodeContract.HardenDecodeContractView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  // Stores the providers without calling any of them, so a failing provider only shows up when
  // get() runs.
  public HardenDecodePresenterFactory(
      Provider<HardenDecodeContract.HardenDecodeContractModel> modelProvider,
      Provider<HardenDecodeContract.HardenDecodeContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  // Asks each provider once per call: model, then view for the constructor, then the four field
  // values in field order.
  public static HardenDecodePresenter createInstance(
      Provider<HardenDecodeContract.HardenDecodeContractModel> modelProvider,
      Provider<HardenDecodeContract.HardenDecodeContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
   // Construction finishes before any injected field is set, so those fields are still null while
   // the constructor runs.
   HardenDecodePresenter instance =
        new HardenDecodePresenter(
            modelProvider.get(),
            viewProvider.get());
    // Field values are assigned through the injector's static helpers; no MembersInjector instance
    // is made here.
    HardenDecodePresenterMembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    HardenDecodePresenterMembersInjector.injectApplication(
        instance, applicationProvider.get());
    HardenDecodePresenterMembersInjector.injectImageLoader(
        instance, imageLoaderProvider.get());
    HardenDecodePresenterMembersInjector.injectAppManager(
        instance, appManagerProvider.get());
    return instance;
  }

  // Static alternative to the constructor with the same effect.
  public static HardenDecodePresenterFactory create(
      Provider<HardenDecodeContract.HardenDecodeContractModel> modelProvider,
      Provider<HardenDecodeContract.HardenDecodeContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new HardenDecodePresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  // No presenter is kept between calls; each one is built and injected afresh.
  @Override
  public HardenDecodePresenter get() {
    return createInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
