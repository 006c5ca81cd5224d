/*
 * Builds PatternReActivityPresenter instances for the injection graph. The constructor only stores
 * six providers. Each get() call passes them to provideInstance, which feeds the model and view
 * into the presenter's constructor and then sets the four remaining fields through the static
 * setters of PatternReActivityPresenterMembersInjector. Nothing is cached here, so each get()
 * returns a new presenter.
 */
package com.velbedex.pattern_recognize.mvp.presenter;

import android.app.Application;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.pattern_recognize.mvp.contract.PatternReContract;

import dagger.internal.Factory;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PatternReActivityPresenterFactory implements Factory<PatternReActivityPresenter> {
  private final Provider<PatternReContract.Model> activityModelProvider;

  private final Provider<PatternReContract.PatternReActivityView> activityViewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  public PatternReActivityPresenterFactory(
      Provider<PatternReContract.Model> activityModelProvider,
      Provider<PatternReContract.PatternReActivityView> activityViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    this.activityModelProvider = activityModelProvider;
    this.activityViewProvider = activityViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
  }

  /**
   * Delegates to the static path so the factory and any caller holding raw providers build
   * presenters the same way.
   */
  @Override
  public PatternReActivityPresenter get() {
    return provideInstance(activityModelProvider, activityViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }

  /**
   * The order is fixed because the constructor needs the model and view first, and field injection
   * can only happen on an instance that exists. Each provider's get() is called exactly once per
   * presenter.
   */
  public static PatternReActivityPresenter provideInstance(
      Provider<PatternReContract.Model> activityModelProvider,
      Provider<PatternReContract.PatternReActivityView> activityViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    // These two values feed the constructor, which hands them to the base presenter.
    PatternReActivityPresenter instance = new PatternReActivityPresenter(activityModelProvider.get(), activityViewProvider.get());
    PatternReActivityPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    PatternReActivityPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    PatternReActivityPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    PatternReActivityPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    return instance;
  }

  /**
   * Static entry point equal to calling the constructor. It adds no checks, so a null provider
   * fails only later, when get() dereferences it.
   */
  public static PatternReActivityPresenterFactory create(
      Provider<PatternReContract.Model> activityModelProvider,
      Provider<PatternReContract.PatternReActivityView> activityViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider) {
    return new PatternReActivityPresenterFactory(activityModelProvider, activityViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider);
  }
}
