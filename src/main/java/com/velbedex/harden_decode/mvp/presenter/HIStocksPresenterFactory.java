/*
 * Builds HIStocksPresenter objects for Dagger from eight providers held by the factory. get()
 * passes the stored providers to the static createInstance. That method hands the model and view
 * to the presenter's constructor, then fills six more fields through
 * HIStocksPresenterMembersInjector's static helpers. create() and the public constructor only
 * store the providers, so nothing is fetched until get() runs, and each get() call builds a new
 * presenter.
 */
package com.velbedex.harden_decode.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.harden_decode.mvp.contract.HIStocksContract;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The raw-type warning is silenced because the adapter provider is typed with the raw
 * RecyclerView.Adapter.
 */
@SuppressWarnings({"rawtypes"})
public final class HIStocksPresenterFactory implements Factory<HIStocksPresenter> {
  // Model and view are the only values passed through the presenter's constructor; the other six
  // providers feed fields that are set after it returns.
  private final Provider<HIStocksContract.HIStocksContractModel> modelProvider;

  private final Provider<HIStocksContract.HIStocksContractView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  // The list from this provider is assigned to the presenter's list field as it is.
  private final Provider<List<ResTodayHarden>> adapterModelsProvider;

  // Provider of a raw RecyclerView.Adapter, whose value ends up in the presenter's adapter field.
  private final Provider<RecyclerView.Adapter> adapterProvider;

  // Keeps the providers without calling any of them and without null checks, so a bad provider
  // only fails later, when get() uses it.
  public HIStocksPresenterFactory(
      Provider<HIStocksContract.HIStocksContractModel> modelProvider,
      Provider<HIStocksContract.HIStocksContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResTodayHarden>> adapterModelsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.adapterModelsProvider = adapterModelsProvider;
    this.adapterProvider = adapterProvider;
  }

  // Usable without a factory object. Every provider is asked exactly once per call: model and view
  // first as constructor arguments, then the six field values in the order below.
  public static HIStocksPresenter createInstance(
      Provider<HIStocksContract.HIStocksContractModel> modelProvider,
      Provider<HIStocksContract.HIStocksContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResTodayHarden>> adapterModelsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
   // The presenter is fully constructed before any injected field is written, so inside its
   // constructor those fields still hold their default null.
   HIStocksPresenter instance =
        new HIStocksPresenter(
            modelProvider.get(),
            viewProvider.get());
    // Values go straight onto the new instance through the injector's static helpers; no
    // MembersInjector object is created on this path.
    HIStocksPresenterMembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    HIStocksPresenterMembersInjector.injectApplication(
        instance, applicationProvider.get());
    HIStocksPresenterMembersInjector.injectImageLoader(
        instance, imageLoaderProvider.get());
    HIStocksPresenterMembersInjector.injectAppManager(
        instance, appManagerProvider.get());
    HIStocksPresenterMembersInjector.injectAdapterModels(
        instance, adapterModelsProvider.get());
    HIStocksPresenterMembersInjector.injectAdapter(
        instance, adapterProvider.get());
    return instance;
  }

  // Static entry point that wraps the given providers in a new factory, with the same effect as
  // the constructor.
  public static HIStocksPresenterFactory create(
      Provider<HIStocksContract.HIStocksContractModel> modelProvider,
      Provider<HIStocksContract.HIStocksContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResTodayHarden>> adapterModelsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    return new HIStocksPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        adapterModelsProvider,
        adapterProvider);
  }

  // Returns a new presenter on every call; this class keeps no built instance between calls.
  @Override
  public HIStocksPresenter get() {
    return createInstance(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        adapterModelsProvider,
        adapterProvider);
  }
}
