/*
 * Fills six fields of an existing HdDetailPresenter from providers, from the error handler to the
 * list adapter. injectMembers fetches each value with get() at call time and passes it to a static
 * setter. HdDetailPresenterFactory calls the same setters right after it constructs a presenter,
 * so both paths assign the fields in the same way.
 */
package com.velbedex.harden_decode.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.harden_decode.mvp.model.entity.adapter.DetailAdapterModel;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HdDetailPresenterMembersInjector implements MembersInjector {
  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<Application> applicationProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<List<DetailAdapterModel>> adapterModelsProvider;

  private Provider<RecyclerView.Adapter> adapterProvider;

  public HdDetailPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<DetailAdapterModel>> adapterModelsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.adapterModelsProvider = adapterModelsProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Runs the six setters in a fixed order. If a provider throws, injection stops part way and the
   * later fields stay unset.
   */
  public void injectMembers(HdDetailPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectAdapterModels(instance, adapterModelsProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Untyped entry point; passing anything other than an HdDetailPresenter throws a
   * ClassCastException.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((HdDetailPresenter) instance);
  }

  /**
   * Each setter writes straight to a presenter field, so those fields must stay visible to this
   * package.
   */
  public static void injectErrorHandler(
      HdDetailPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(
      HdDetailPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(
      HdDetailPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(
      HdDetailPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  /**
   * Stores the list reference as given, with no copy made here, so the presenter sees later
   * changes made to that list elsewhere.
   */
  public static void injectAdapterModels(
      HdDetailPresenter instance, List<DetailAdapterModel> adapterModels) {
    instance.adapterModels = adapterModels;
  }

  public static void injectAdapter(
      HdDetailPresenter instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }
}
