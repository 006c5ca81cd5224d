/*
 * Assigns the six field-injected members of PatternReListPresenter, including the shared pattern
 * list and its adapter. Each static setter writes a package-private field directly. The factory
 * reuses these setters, so there is one assignment path whether the presenter is built by the
 * factory or injected after construction.
 */
package com.velbedex.pattern_recognize.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PatternReListPresenterMembersInjector implements MembersInjector<PatternReListPresenter> {
  private Provider<RxErrorHandler> errorHandlerProvider;

  private Provider<Application> applicationProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<List<ResPattern>> resPatternsProvider;

  private Provider<RecyclerView.Adapter> adapterProvider;

  public PatternReListPresenterMembersInjector(Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider, Provider<List<ResPattern>> resPatternsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.resPatternsProvider = resPatternsProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Calls every provider once, in a fixed order, and overwrites existing values. This also
   * replaces the list object the presenter was mutating.
   */
  @Override
  public void injectMembers(PatternReListPresenter instance) {
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectApplication(instance, applicationProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
    injectAppManager(instance, appManagerProvider.get());
    injectResPatterns(instance, resPatternsProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  public static void injectErrorHandler(PatternReListPresenter instance,
      RxErrorHandler errorHandler) {
    instance.mErrorHandler = errorHandler;
  }

  public static void injectApplication(PatternReListPresenter instance, Application application) {
    instance.mApplication = application;
  }

  public static void injectImageLoader(PatternReListPresenter instance, ImageLoader imageLoader) {
    instance.mImageLoader = imageLoader;
  }

  public static void injectAppManager(PatternReListPresenter instance, AppManager appManager) {
    instance.mAppManager = appManager;
  }

  /**
   * If a different list is swapped in after loading, the next load-more finds no footer at its
   * tail unless that list also ends with the same footer object.
   */
  public static void injectResPatterns(PatternReListPresenter instance,
      List<ResPattern> resPatterns) {
    instance.resPatterns = resPatterns;
  }

  /**
   * The presenter reads this field after each successful load to notify the view of changes.
   */
  public static void injectAdapter(PatternReListPresenter instance, RecyclerView.Adapter adapter) {
    instance.mAdapter = adapter;
  }
}
