/*
 * Builds QNDetailPresenter instances from eight providers. The model and view go to the
 * constructor, and the other six values are then written into the presenter's fields through the
 * static setters of QNDetailPresenter_MembersInjector. create stores the providers in a new
 * factory, and each get call runs newQNDetailPresenter, which calls every provider's get once.
 * Each presenter therefore receives whatever those providers return at that moment.
 */
package com.velbedex.quantity_nugget.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.quantity_nugget.mvp.contract.QNDetailContract;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class QNDetailPresenter_Factory implements Factory<QNDetailPresenter> {
  /**
   * The providers are final and are read only inside newQNDetailPresenter; the factory keeps no
   * presenter of its own.
   */
  private final Provider<QNDetailContract.Model> modelProvider;

  private final Provider<QNDetailContract.View2> viewProvider;

  private final Provider<RxErrorHandler> rxErrorHandlerProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private final Provider<AppManager> appManagerProvider;

  private final Provider<RecyclerView.Adapter> adapterProvider;

  private final Provider<List<BaseDetail>> detailsProvider;

  /**
   * Arguments are matched by position in this order: model, view, error handler, application,
   * image loader, app manager, adapter, details. The generic types keep a provider of the wrong
   * type from compiling.
   */
  public QNDetailPresenter_Factory(
      Provider<QNDetailContract.Model> modelProvider,
      Provider<QNDetailContract.View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<BaseDetail>> detailsProvider) {
    this.modelProvider = modelProvider;
    this.viewProvider = viewProvider;
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.adapterProvider = adapterProvider;
    this.detailsProvider = detailsProvider;
  }

  @Override
  public QNDetailPresenter get() {
    return newQNDetailPresenter(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        adapterProvider,
        detailsProvider);
  }

  public static QNDetailPresenter_Factory create(
      Provider<QNDetailContract.Model> modelProvider,
      Provider<QNDetailContract.View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<BaseDetail>> detailsProvider) {
    return new QNDetailPresenter_Factory(
        modelProvider,
        viewProvider,
        rxErrorHandlerProvider,
        applicationProvider,
        imageLoaderProvider,
        appManagerProvider,
        adapterProvider,
        detailsProvider);
  }

  /**
   * Construction comes first, so the base presenter receives the model and view before any field
   * is set. The six setters then run in a fixed order, and all six fields are filled before the
   * instance is returned. A provider that returns null passes that null straight through.
   */
  public static QNDetailPresenter newQNDetailPresenter(
      Provider<QNDetailContract.Model> modelProvider,
      Provider<QNDetailContract.View2> viewProvider,
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<BaseDetail>> detailsProvider) {
    QNDetailPresenter instance =
        new QNDetailPresenter(modelProvider.get(), viewProvider.get());
    QNDetailPresenter_MembersInjector.setErrorHandler(instance, rxErrorHandlerProvider.get());
    QNDetailPresenter_MembersInjector.setApplication(instance, applicationProvider.get());
    QNDetailPresenter_MembersInjector.setImageLoader(instance, imageLoaderProvider.get());
    QNDetailPresenter_MembersInjector.setAppManager(instance, appManagerProvider.get());
    QNDetailPresenter_MembersInjector.setAdapter(instance, adapterProvider.get());
    QNDetailPresenter_MembersInjector.setDetails(instance, detailsProvider.get());
    return instance;
  }
}
