/*
 * Builds PrStocksPresenter instances. The constructor stores eight providers, and get() passes
 * them to provideInstance. That method creates the presenter from the model and view, then assigns
 * the remaining six fields through the static setters of PrStocksPresenterMembersInjector. Every
 * get() returns a new presenter and calls each provider once.
 */
package com.velbedex.pattern_recognize.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.pattern_recognize.mvp.contract.PrStocksContract;
import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class PrStocksPresenterFactory implements Factory<PrStocksPresenter> {
  private final Provider<PrStocksContract.Model> stocksModelProvider;

  private final Provider<PrStocksContract.PrStocksView> stocksViewProvider;

  private final Provider<RxErrorHandler> errorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * Source of the details list that initList later hands to the paging manager. The presenter
   * keeps this exact object.
   */
  private final Provider<List<ResDetail>> detailsProvider;

  /**
   * The adapter that is paired with the details list when initList creates the manager.
   */
  private final Provider<RecyclerView.Adapter> adapterProvider;

  public PrStocksPresenterFactory(
      Provider<PrStocksContract.Model> stocksModelProvider,
      Provider<PrStocksContract.PrStocksView> stocksViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResDetail>> detailsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.stocksModelProvider = stocksModelProvider;
    this.stocksViewProvider = stocksViewProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.detailsProvider = detailsProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Uses the same construction path as the static provideInstance.
   */
  @Override
  public PrStocksPresenter get() {
    return provideInstance(stocksModelProvider, stocksViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, detailsProvider, adapterProvider);
  }

  /**
   * Fields are assigned right after construction and before the instance is returned, so details
   * and mAdapter are already set when initList can be called. subscriberManager is not set here
   * and stays null until initList runs.
   */
  public static PrStocksPresenter provideInstance(
      Provider<PrStocksContract.Model> stocksModelProvider,
      Provider<PrStocksContract.PrStocksView> stocksViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResDetail>> detailsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    PrStocksPresenter instance = new PrStocksPresenter(stocksModelProvider.get(), stocksViewProvider.get());
    PrStocksPresenterMembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    PrStocksPresenterMembersInjector.injectApplication(instance, applicationProvider.get());
    PrStocksPresenterMembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    PrStocksPresenterMembersInjector.injectAppManager(instance, appManagerProvider.get());
    // The details list and the adapter come from separate providers, and nothing here checks that
    // they match.
    PrStocksPresenterMembersInjector.injectDetails(instance, detailsProvider.get());
    PrStocksPresenterMembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  /**
   * Static wrapper over the constructor with no validation. A null provider fails only when get()
   * is called.
   */
  public static PrStocksPresenterFactory create(
      Provider<PrStocksContract.Model> stocksModelProvider,
      Provider<PrStocksContract.PrStocksView> stocksViewProvider,
      Provider<RxErrorHandler> errorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResDetail>> detailsProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    return new PrStocksPresenterFactory(stocksModelProvider, stocksViewProvider, errorHandlerProvider, applicationProvider, imageLoaderProvider, appManagerProvider, detailsProvider, adapterProvider);
  }
}
