/*
 * Builds and wires the objects for QNDetailActivity from an AppComponent and a bound View2. The
 * Builder gathers both, the constructor wraps each dependency in a Provider, and inject() takes
 * from those providers into the activity. Providers wrapped in DoubleCheck make their object on
 * the first get() and return it from then on, so the detail list, adapter, layout manager, model
 * and presenter last as long as this component instance.
 */
package com.velbedex.quantity_nugget.component;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.velbedex.quantity_nugget.di.module.BaseDetailListFactory;
import com.velbedex.quantity_nugget.di.module.LayoutManagerFactory;
import com.velbedex.quantity_nugget.di.module.RecyclerAdapterFactory;
import com.velbedex.quantity_nugget.mvp.contract.QNDetailContract;
import com.velbedex.quantity_nugget.mvp.model.QNDetailModelFactory;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;
import com.velbedex.quantity_nugget.mvp.presenter.QNDetailPresenter;
import com.velbedex.quantity_nugget.mvp.presenter.QNDetailPresenter_Factory;
import com.velbedex.quantity_nugget.mvp.ui.activity.QNDetailActivity;
import com.velbedex.quantity_nugget.mvp.ui.activity.QNDetailActivityMembersInjector;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component of QNDetailActivity: one detail-row list shared by the adapter, the presenter and the activity, with the activity-scoped model, presenter and layout manager.
 */
public final class DaggerQNDetailComponent {
  /**
   * DoubleCheck providers: one component hands out one instance of each, however often inject() is
   * called.
   */
  private final Provider<QNDetailPresenter> presenterProvider;
  private final Provider<List<BaseDetail>> detailsProvider;
  private final Provider<RecyclerView.Adapter> adapterProvider;
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private DaggerQNDetailComponent(Builder builder) {
    AppComponent app = builder.appComponent;
    // Each get() on these calls the AppComponent method anew; this class stores none of the
    // results.
    Provider<IRepositoryManager> repositoryManager = app::repositoryManager;
    Provider<Gson> gson = app::gson;
    Provider<Application> application = app::application;
    Provider<RxErrorHandler> errorHandler = app::rxErrorHandler;
    Provider<ImageLoader> imageLoader = app::imageLoader;
    Provider<AppManager> appManager = app::appManager;
    // Every get() returns the View2 passed to the Builder.
    Provider<QNDetailContract.View2> view = InstanceFactory.create(builder.view);
    // The factory is both created and asked for the model inside the lambda, so DoubleCheck limits
    // this to one model, made on first use.
    Provider<QNDetailContract.Model> model = DoubleCheck.provider(
        () -> QNDetailModelFactory.create(repositoryManager, gson, application).get());
    // Assigned before the adapter and presenter lines, which take it; reading this blank final
    // field earlier would not compile. Each get() returns the same list.
    this.detailsProvider = DoubleCheck.provider(BaseDetailListFactory.create());
    this.adapterProvider = DoubleCheck.provider(RecyclerAdapterFactory.create(detailsProvider));
    this.layoutManagerProvider = DoubleCheck.provider(LayoutManagerFactory.create(view));
    // Here the adapter provider comes before the list provider, the reverse of the sibling stock
    // components; the arguments must match the positional order of
    // QNDetailPresenter_Factory.create. The presenter itself is built on the first get().
    this.presenterProvider = DoubleCheck.provider(QNDetailPresenter_Factory.create(
        model, view, errorHandler, application, imageLoader, appManager, adapterProvider, detailsProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(QNDetailActivity target) {
    // The presenter is fetched first and may already build the model, adapter and list; the later
    // get() calls return those cached objects.
    BaseActivity_MembersInjector.injectMPresenter(target, presenterProvider.get());
    QNDetailActivityMembersInjector.injectAdapter(target, adapterProvider.get());
    QNDetailActivityMembersInjector.injectLayoutManager(target, layoutManagerProvider.get());
    QNDetailActivityMembersInjector.injectDetails(target, detailsProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private QNDetailContract.View2 view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null is rejected here at once with NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(QNDetailContract.View2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerQNDetailComponent build() {
      // Throws IllegalStateException if appComponent or view was never set, so the constructor
      // never reads null from the Builder.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, QNDetailContract.View2.class);
      return new DaggerQNDetailComponent(this);
    }
  }
}
