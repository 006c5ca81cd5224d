/*
 * Writes the six injected fields of an existing QNDetailPresenter: error handler, application,
 * image loader, app manager, adapter and the detail list. injectMembers takes one value from each
 * stored provider and passes it to the matching static setter. The factory calls these same
 * setters directly after it constructs a presenter. The setters assign package-private fields,
 * which works because this class shares the presenter's package.
 */
package com.velbedex.quantity_nugget.mvp.presenter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public final class QNDetailPresenter_MembersInjector implements MembersInjector<QNDetailPresenter> {
  private Provider<RxErrorHandler> rxErrorHandlerProvider;

  private Provider<Application> applicationProvider;

  private Provider<ImageLoader> imageLoaderProvider;

  private Provider<AppManager> appManagerProvider;

  private Provider<RecyclerView.Adapter> adapterProvider;

  private Provider<List<BaseDetail>> detailsProvider;

  public QNDetailPresenter_MembersInjector(
      Provider<RxErrorHandler> rxErrorHandlerProvider,
      Provider<Application> applicationProvider,
      Provider<ImageLoader> imageLoaderProvider,
      Provider<AppManager> appManagerProvider,
      Provider<RecyclerView.Adapter> adapterProvider,
      Provider<List<BaseDetail>> detailsProvider) {
    this.rxErrorHandlerProvider = rxErrorHandlerProvider;
    this.applicationProvider = applicationProvider;
    this.imageLoaderProvider = imageLoaderProvider;
    this.appManagerProvider = appManagerProvider;
    this.adapterProvider = adapterProvider;
    this.detailsProvider = detailsProvider;
  }

  @Override
  public void injectMembers(QNDetailPresenter instance) {
    setErrorHandler(instance, rxErrorHandlerProvider.get());
    setApplication(instance, applicationProvider.get());
    setImageLoader(instance, imageLoaderProvider.get());
    setAppManager(instance, appManagerProvider.get());
    setAdapter(instance, adapterProvider.get());
    setDetails(instance, detailsProvider.get());
  }

  /**
   * Each setter overwrites the field with no null check, so passing null clears it.
   */
  public static void setErrorHandler(
      QNDetailPresenter instance, RxErrorHandler rxErrorHandler) {
    instance.errorHandler = rxErrorHandler;
  }

  public static void setApplication(QNDetailPresenter instance, Application application) {
    instance.application = application;
  }

  public static void setImageLoader(QNDetailPresenter instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void setAppManager(QNDetailPresenter instance, AppManager appManager) {
    instance.appManager = appManager;
  }

  public static void setAdapter(QNDetailPresenter instance, RecyclerView.Adapter adapter) {
    instance.adapter = adapter;
  }

  /**
   * Stores the list reference itself, so the presenter edits the same list the provider handed
   * out.
   */
  public static void setDetails(QNDetailPresenter instance, List<BaseDetail> details) {
    instance.details = details;
  }
}
