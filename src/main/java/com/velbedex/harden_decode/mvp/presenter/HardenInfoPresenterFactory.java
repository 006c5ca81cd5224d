/*
 * Creates HardenInfoPresenter objects for Dagger out of six providers. get() passes them to the
 * static createInstance. That method builds the presenter from its model and view, then sets the
 * error handler, application, image loader and app manager with
 * HardenInfoPresenterMembersInjector's static methods. The constructor and create() merely store
 * the providers, and each get() returns a newly built presenter.
 */
package com.velbedex.harden_decode.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.harden_decode.mvp.contract.HardenInfoContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings({"rawtypes"})
public final class HardenInfoPresenterFactory implements Factory<HardenInfoPresenter> {
  // Supplies the first constructor argument; the view provider below supplies the second.
  private final Provider<HardenInfoContract.HardenInfoContractModel> modelProvider;

  private final Provider<HardenInfoContract.HardenInfoContractView> viewProvider;

  // This and the three providers after it feed fields assigned after construction, not constructor
  // arguments.
  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  // Keeps references to the providers without calling them, so problems inside a provider only
  // appear at get().
  public HardenInfoPresenterFactory(
      Provider<HardenInfoContract.HardenInfoContractModel> modelProvider,
      Provider<HardenInfoContract.HardenInfoContractView> viewProvider,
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

  // Each provider is queried once per call: model, then view, then the four field values in field
  // order.
  public static HardenInfoPresenter createInstance(
      Provider<HardenInfoContract.HardenInfoContractModel> modelProvider,
      Provider<HardenInfoContract.HardenInfoContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
   // The constructor runs before any of the four fields is set, so it cannot rely on them.
   HardenInfoPresenter instance =
        new HardenInfoPresenter(
            modelProvider.get(),
            viewProvider.get());
    HardenInfoPresenterMembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    HardenInfoPresenterMembersInjector.injectApplication(
        instance, applicationProvider.get());
    HardenInfoPresenterMembersInjector.injectImageLoader(
        instance, imageLoaderProvider.get());
    HardenInfoPresenterMembersInjector.injectAppManager(
        instance, appManagerProvider.get());
    return instance;
  }

  // Same effect as calling the constructor directly.
  public static HardenInfoPresenterFactory create(
      Provider<HardenInfoContract.HardenInfoContractModel> modelProvider,
      Provider<HardenInfoContract.HardenInfoContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new HardenInfoPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }

  // No presenter is cached; every call builds and injects a new one.
  @Override
  public HardenInfoPresenter get() {
    return createInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider);
  }
}
