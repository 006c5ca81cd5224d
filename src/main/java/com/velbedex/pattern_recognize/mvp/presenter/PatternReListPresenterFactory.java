/*
 * Builds PatternReListPresenter instances. The constructor stores eight providers, and get() hands
 * them to provideInstance. That method constructs the presenter from the model and view, then sets
 * the other six fields through the static setters of PatternReListPresenterMembersInjector. Each
 * get() returns a new presenter and calls every provider once.
 */
package com.velbedex.pattern_recognize.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.pattern_recognize.mvp.contract.PatternReListContract;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PatternReListPresenterFactory implements Factory<PatternReListPresenter> {
  private final Provider<PatternReListContract.Model> listModelProvider;

  private final Provider<PatternReListContract.PatternReListView> listViewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * The presenter mutates the object returned here in place. Its rows reach the screen only if the
   * adapter from adapterProvider reads this same list.
   */
  private final Provider<List<ResPattern>> resPatternsProvider;

  /**
   * The presenter calls notifyDataSetChanged on this adapter after each successful load.
   */
  private final Provider<RecyclerView.Adapter> adapterProvider;

  public PatternReListPresenterFactory(
      Provider<PatternReListContract.Model> listModelProvider,
      Provider<PatternReListContract.PatternReListView> listViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResPattern>> resPatternsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.listModelProvider = listModelProvider;
    this.listViewProvider = listViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.resPatternsProvider = resPatternsProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Uses the same path as the static provideInstance, so explicit callers and the graph build
   * identical presenters.
   */
  @Override
  public PatternReListPresenter get() {
    return provideInstance(listModelProvider, listViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, resPatternsProvider, adapterProvider);
  }

  /**
   * Constructor injection comes first because fields can only be set on an object that exists. The
   * list and adapter are set before the instance is returned, so requestPatterns never finds them
   * unset on a presenter built here.
   */
  public static PatternReListPresenter provideInstance(
      Provider<PatternReListContract.Model> listModelProvider,
      Provider<PatternReListContract.PatternReListView> listViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResPattern>> resPatternsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    PatternReListPresenter instance = new PatternReListPresenter(listModelProvider.get(), listViewProvider.get());
    PatternReListPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    PatternReListPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    PatternReListPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    PatternReListPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    // The list and the adapter arrive from separate providers, and nothing here ties them
    // together.
    PatternReListPresenterMembersInjector.injectResPatterns(instance, resPatternsProvider.get());
    PatternReListPresenterMembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Static wrapper over the constructor with no validation. A null provider fails only when get()
   * is called.
   */
  public static PatternReListPresenterFactory create(
      Provider<PatternReListContract.Model> listModelProvider,
      Provider<PatternReListContract.PatternReListView> listViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResPattern>> resPatternsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    return new PatternReListPresenterFactory(listModelProvider, listViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, resPatternsProvider, adapterProvider);
  }
}
