/*
 * Field injector for PatternReActivityPresenter. It writes the four framework fields directly,
 * which works because those fields are package-private and this class shares their package. The
 * factory also calls these static setters, so construction and later injection assign the fields
 * the same way.
 */
package com.velbedex.pattern_recognize.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PatternReActivityPresenterMembersInjector implements MembersInjector<PatternReActivityPresenter> {
  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<Application> applicationProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  public PatternReActivityPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Pulls one value from each provider and assigns it. This overwrites whatever the presenter
   * held, including references cleared by onDestroy.
   */
  @Override
  public void injectMembers(PatternReActivityPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
  }

  /**
   * Plain assignment with no null check, so a null argument leaves the field null.
   */
  public static void injectErrorHandler(PatternReActivityPresenter instance,
      RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(PatternReActivityPresenter instance,
      Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(PatternReActivityPresenter instance,
      ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(PatternReActivityPresenter instance,
      AppManager appManager) {
    instance.mAppManager = appManager;
  }
}
