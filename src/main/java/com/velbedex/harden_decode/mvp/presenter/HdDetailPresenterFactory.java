/*
 * Builds a fully wired HdDetailPresenter from eight providers. The model and view go through the
 * presenter's constructor. The other six values are set afterwards through the static setters of
 * HdDetailPresenterMembersInjector, so the presenter is complete only once newInstance returns.
 * get() and providePresenter both lead to newInstance, and create is a static alternative to the
 * constructor. This class keeps no built presenter, so every get() call creates a new one and
 * calls each provider again.
 */
package com.velbedex.harden_decode.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.harden_decode.mvp.contract.HdDetailContract;
import com.velbedex.harden_decode.mvp.model.entity.adapter.DetailAdapterModel;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HdDetailPresenterFactory implements Factory {
  private final Provider<HdDetailContract.HdDetailContractModel> modelProvider;

  private final Provider<HdDetailContract.HdDetailContractView> viewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<List<DetailAdapterModel>> adapterModelsProvider;

  private final Provider<RecyclerView.Adapter> adapterProvider;

  public HdDetailPresenterFactory(
      Provider<HdDetailContract.HdDetailContractModel> modelProvider,
      Provider<HdDetailContract.HdDetailContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<DetailAdapterModel>> adapterModelsProvider,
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
   * Passes the stored providers, not their values, so all eight get() calls happen inside
   * newInstance on each call.
   */
  public HdDetailPresenter providePresenter() {
    return newInstance(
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
   * Untyped Factory entry point; callers receive the presenter as Object and cast it back.
   */
  @Override
  public Object get() {
    return providePresenter();
  }

  /**
   * Same as calling the constructor with the same eight providers in the same order.
   */
  public static HdDetailPresenterFactory create(
      Provider<HdDetailContract.HdDetailContractModel> modelProvider,
      Provider<HdDetailContract.HdDetailContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<DetailAdapterModel>> adapterModelsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    return new HdDetailPresenterFactory(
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
   * Static, so a caller that holds providers can build a presenter without a factory instance.
   */
  public static HdDetailPresenter newInstance(
      Provider<HdDetailContract.HdDetailContractModel> modelProvider,
      Provider<HdDetailContract.HdDetailContractView> viewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<DetailAdapterModel>> adapterModelsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    // Only the model and view are available at construction. Every field set below still has its
    // default value while the constructor runs.
    HdDetailPresenter instance = new HdDetailPresenter(modelProvider.get(), viewProvider.get());
    // Reuses the member injector's setters, so these presenter fields are assigned in the same way
    // whether the presenter is built here or injected later.
    HdDetailPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    HdDetailPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    HdDetailPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    HdDetailPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    HdDetailPresenterMembersInjector.injectAdapterModels(instance, adapterModelsProvider.get());
    HdDetailPresenterMembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }
}
