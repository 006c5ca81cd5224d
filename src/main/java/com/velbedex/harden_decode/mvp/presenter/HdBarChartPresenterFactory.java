/*
 * Builds HdBarChartPresenter objects for Dagger from eight providers. get() forwards the stored
 * providers to the static createInstance. That method constructs the presenter from the model and
 * view, then sets six more values, among them a List<UpDownStatModel> and a raw RecyclerView
 * adapter, through HdBarChartPresenterMembersInjector's static helpers. create() and the
 * constructor only keep the providers, and every get() call produces a fresh presenter.
 */
package com.velbedex.harden_decode.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.harden_decode.mvp.contract.HdBarChartContract;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Suppresses every warning kind, which includes the raw-type warning from the RecyclerView.Adapter
 * provider.
 */
@SuppressWarnings("ALL")
public final class HdBarChartPresenterFactory implements Factory<HdBarChartPresenter> {
  /**
   * One of the two providers whose values go through the presenter's constructor; the six others
   * only feed field assignments made after it.
   */
  private final Provider<HdBarChartContract.HdBarChartContractModel> modelProvider;

  private final Provider<HdBarChartContract.HdBarChartContractView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Supplies the List<UpDownStatModel> given to the presenter as its stats.
   */
  private final Provider<List<UpDownStatModel>> adapterModelsProvider;

  /**
   * Raw-typed adapter provider; its value is assigned after construction, last of all the fields.
   */
  private final Provider<RecyclerView.Adapter> adapterProvider;

  /**
   * Only stores the providers; nothing is fetched or checked for null until get() runs.
   */
  public HdBarChartPresenterFactory(
      Provider<HdBarChartContract.HdBarChartContractModel> modelProvider,
      Provider<HdBarChartContract.HdBarChartContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<UpDownStatModel>> adapterModelsProvider,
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

  /**
   * Each provider is called once per build: model and view first, then error handler, application,
   * image loader, app manager, the stats list and the adapter.
   */
  public static HdBarChartPresenter createInstance(
      Provider<HdBarChartContract.HdBarChartContractModel> modelProvider,
      Provider<HdBarChartContract.HdBarChartContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<UpDownStatModel>> adapterModelsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
   // Injected fields are still unset while the constructor runs, because they are written only
   // after it returns.
   HdBarChartPresenter instance =
        new HdBarChartPresenter(
            modelProvider.get(),
            viewProvider.get());
    // Values go onto the new instance through the injector's static helpers; no MembersInjector
    // object is created on this path.
    HdBarChartPresenterMembersInjector.injectErrorHandler(
        instance, errorHandlerProvider.get());
    HdBarChartPresenterMembersInjector.injectApplication(
        instance, applicationProvider.get());
    HdBarChartPresenterMembersInjector.injectImageLoader(
        instance, imageLoaderProvider.get());
    HdBarChartPresenterMembersInjector.injectAppManager(
        instance, appManagerProvider.get());
    HdBarChartPresenterMembersInjector.injectAdapterModels(
        instance, adapterModelsProvider.get());
    HdBarChartPresenterMembersInjector.injectAdapter(
        instance, adapterProvider.get());
    return instance;
  }

  /**
   * Static shortcut equal to calling the constructor.
   */
  public static HdBarChartPresenterFactory create(
      Provider<HdBarChartContract.HdBarChartContractModel> modelProvider,
      Provider<HdBarChartContract.HdBarChartContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<UpDownStatModel>> adapterModelsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    return new HdBarChartPresenterFactory(
        modelProvider,
        viewProvider,
        errorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        adapterModelsProvider,
        adapterProvider);
  }

  /**
   * Yields a new presenter each time; the factory holds no built instance.
   */
  @Override
  public HdBarChartPresenter get() {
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
