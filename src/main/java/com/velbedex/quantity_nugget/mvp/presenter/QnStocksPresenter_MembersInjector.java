/*
 * Fills a QnStocksPresenter's injected fields from six providers. injectMembers asks each provider
 * for one value and passes it to the matching static inject method, which writes it straight into
 * a field of the presenter, so those fields must be visible within this package. The static
 * methods can also be called alone to set a single field without an injector object.
 */
package com.velbedex.quantity_nugget.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@SuppressWarnings("rawtypes")
public final class QnStocksPresenter_MembersInjector implements MembersInjector<QnStocksPresenter> {
  /**
   * Each provider is read only inside injectMembers, once per call, so every injection takes
   * whatever its provider returns at that moment.
   */
  private Provider<RxErrorHandler> rxErrorHandlerProvider;
  private Provider<Application> applicationProvider;
  private Provider<ImageLoader> imageLoaderProvider;
  private Provider<AppManager> appManagerProvider;
  private Provider<List<ResQNStock>> stockListProvider;
  private Provider<RecyclerView.Adapter> adapterProvider;

  public QnStocksPresenter_MembersInjector(Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider, Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider, Provider<List<ResQNStock>> stockListProvider,
      Provider<RecyclerView.Adapter> adapterProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.stockListProvider = stockListProvider;
    this.adapterProvider = adapterProvider;
  }
  public static void injectApplication(QnStocksPresenter instance, Application application) {
    instance.application = application;
  }
  public static void injectAdapter(QnStocksPresenter instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }
  public static void injectImageLoader(QnStocksPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
  public static void injectAppManager(QnStocksPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }
  public static void injectStockList(QnStocksPresenter instance, List<ResQNStock> stocks) {
    instance.stocks = stocks;
  }
  public static void injectRxErrorHandler(QnStocksPresenter instance, RxErrorHandler errorHandler) {
    instance.errorHandler = errorHandler;
  }
  @Override
  public void injectMembers(QnStocksPresenter instance) {
    // Fields are set in a fixed order: error handler, application, image loader, app manager,
    // stock list, adapter. A provider that throws leaves the fields after it unset.
    injectRxErrorHandler(instance,rxErrorHandlerProvider.get());
    injectApplication(instance,applicationProvider.get());
    injectImageLoader(instance,imageLoaderProvider.get());
    injectAppManager(instance,appManagerProvider.get());
    injectStockList(instance,stockListProvider.get());
    injectAdapter(instance,adapterProvider.get());
  }
}
