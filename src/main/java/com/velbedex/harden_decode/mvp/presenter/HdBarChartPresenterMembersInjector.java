/*
 * Copies six dependencies from providers into the fields of an HdBarChartPresenter that already
 * exists. The constructor only keeps the providers, and nothing is fetched until injectMembers
 * runs. injectMembers then calls each provider's get() once and hands the value to the matching
 * static setter. The static setters can also be called on their own, so other code can fill the
 * same fields without holding an instance of this injector.
 */
package com.velbedex.harden_decode.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class HdBarChartPresenterMembersInjector implements MembersInjector {
  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<Application> applicationProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<List<UpDownStatModel>> adapterModelsProvider;

  private Provider<RecyclerView.Adapter> adapterProvider;

  public HdBarChartPresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<UpDownStatModel>> adapterModelsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.adapterModelsProvider = adapterModelsProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * The order is error handler, application, image loader, app manager, model list, then adapter.
   * Each get() call happens at injection time, so a provider that builds a fresh object gives each
   * injected presenter its own object.
   */
  public void injectMembers(HdBarChartPresenter instance) {
    HdBarChartPresenterMembersInjector.injectErrorHandler(instance, this.errorHandlerProvider.get());
    HdBarChartPresenterMembersInjector.injectApplication(instance, this.applicationProvider.get());
    HdBarChartPresenterMembersInjector.injectImageLoader(instance, this.imageLoaderProvider.get());
    HdBarChartPresenterMembersInjector.injectAppManager(instance, this.appManagerProvider.get());
    HdBarChartPresenterMembersInjector.injectAdapterModels(instance, this.adapterModelsProvider.get());
    HdBarChartPresenterMembersInjector.injectAdapter(instance, this.adapterProvider.get());
  }

  /**
   * Raw MembersInjector entry point; anything other than an HdBarChartPresenter fails the cast
   * with a ClassCastException.
   */
  @Override
  public void injectMembers(Object instance) {
    injectMembers((HdBarChartPresenter) instance);
  }

  public static void injectErrorHandler(
      HdBarChartPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(
      HdBarChartPresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(
      HdBarChartPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(
      HdBarChartPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  /**
   * The list goes into the presenter's stats field, not a field named after the parameter, so a
   * rename on either side has to be matched here.
   */
  public static void injectAdapterModels(
      HdBarChartPresenter instance, List<UpDownStatModel> adapterModels) {
    instance.stats = adapterModels;
  }

  public static void injectAdapter(
      HdBarChartPresenter instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }
}
