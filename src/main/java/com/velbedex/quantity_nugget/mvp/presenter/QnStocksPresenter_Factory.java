/*
 * Builds QnStocksPresenter instances from eight providers. The model and view go to the
 * constructor, and then the error handler, application, image loader, app manager, stock list and
 * adapter are handed, in that order, to the inject methods of QnStocksPresenter_MembersInjector.
 * create wraps the providers in a new factory, and each get call runs newQnStocksPresenter, which
 * asks every provider for a value once.
 */
package com.velbedex.quantity_nugget.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.quantity_nugget.mvp.contract.QnStocksContract;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class QnStocksPresenter_Factory implements Factory<QnStocksPresenter> {
  private final Provider<QnStocksContract.Model> modelProvider;

  private final Provider<QnStocksContract.View2> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  /**
   * The stock list provider comes before the adapter provider in the constructor, in create and in
   * newQnStocksPresenter; callers must pass them in that order.
   */
  private final Provider<List<ResQNStock>> stocksProvider;

  private final Provider<RecyclerView.Adapter> adapterProvider;

  /**
   * Only stores the providers; no provider is called until get runs.
   */
  public QnStocksPresenter_Factory(
      Provider<QnStocksContract.Model> modelProvider,
      Provider<QnStocksContract.View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResQNStock>> stocksProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.stocksProvider = stocksProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public QnStocksPresenter get() {
    return newQnStocksPresenter(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        stocksProvider,
        adapterProvider);
  }

  public static QnStocksPresenter_Factory create(
      Provider<QnStocksContract.Model> modelProvider,
      Provider<QnStocksContract.View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResQNStock>> stocksProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    return new QnStocksPresenter_Factory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        stocksProvider,
        adapterProvider);
  }

  /**
   * The constructor runs first, so the model and view reach the base presenter before any field is
   * injected. The stock list and the adapter come from separate providers, and any link between
   * them depends on what those providers return. subscriberManager and keyword are not touched
   * here and stay null until initList or requestData sets them.
   */
  public static QnStocksPresenter newQnStocksPresenter(
      Provider<QnStocksContract.Model> modelProvider,
      Provider<QnStocksContract.View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<List<ResQNStock>> stocksProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    QnStocksPresenter instance =
        new QnStocksPresenter(modelProvider.get(), viewProvider.get());
    QnStocksPresenter_MembersInjector.injectRxErrorHandler(instance, rxErrorHandlerProvider.get());
    QnStocksPresenter_MembersInjector.injectApplication(instance, applicationProvider.get());
    QnStocksPresenter_MembersInjector.injectImageLoader(instance, imageLoaderProvider.get());
    QnStocksPresenter_MembersInjector.injectAppManager(instance, appManagerProvider.get());
    QnStocksPresenter_MembersInjector.injectStockList(instance, stocksProvider.get());
    QnStocksPresenter_MembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }
}
