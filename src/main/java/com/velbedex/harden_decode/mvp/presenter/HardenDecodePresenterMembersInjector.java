/*
 * Sets the four field-injected dependencies (error handler, application, image loader, app
 * manager) of a HardenDecodePresenter that already exists. The values come either from the stored
 * providers in injectMembers or from the arguments of the static helpers that
 * HardenDecodePresenterFactory calls.
 */
package com.velbedex.harden_decode.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("ALL")
public final class HardenDecodePresenterMembersInjector implements MembersInjector<HardenDecodePresenter> {
  /**
   * These providers stay unused until injectMembers is called.
   */
  private Provider<RxErrorHandler> errorHandlerProvider;
  private Provider<Application> applicationProvider;
  private Provider<ImageLoader> imageLoaderProvider;
  private Provider<AppManager> appManagerProvider;

  public HardenDecodePresenterMembersInjector(
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Needs a constructed, non-null instance. Each call asks every provider again and overwrites all
   * four fields.
   */
  @Override
  public void injectMembers(HardenDecodePresenter instance) {
      instance.errorHandler = errorHandlerProvider.get();
      instance.application = applicationProvider.get();
      instance.imageLoader = imageLoaderProvider.get();
      instance.appManager = appManagerProvider.get();
  }

  /**
   * Plain field assignment with no null check; a null argument leaves that field null.
   */
  public static void injectErrorHandler(HardenDecodePresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectApplication(HardenDecodePresenter instance, Application application) {
    instance.application = application;
  }

  public static void injectImageLoader(HardenDecodePresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectAppManager(HardenDecodePresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
}
