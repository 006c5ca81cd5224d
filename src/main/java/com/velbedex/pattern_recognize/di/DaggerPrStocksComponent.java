/*
 * Builds and wires the objects for PrStocksActivity from an AppComponent and a bound view. The
 * Builder collects both, the constructor turns each dependency into a Provider, and inject() pulls
 * from those providers into the activity. DoubleCheck-wrapped providers create their object once,
 * on the first get(), and keep returning it, so the stock list, adapter, layout manager and
 * presenter live as long as this component.
 */
package com.velbedex.pattern_recognize.di;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.velbedex.pattern_recognize.di.provider.DetailAdapterFactory;
import com.velbedex.pattern_recognize.di.provider.DetailLayoutFactory;
import com.velbedex.pattern_recognize.di.provider.DetailListFactory;
import com.velbedex.pattern_recognize.mvp.contract.PrStocksContract;
import com.velbedex.pattern_recognize.mvp.model.PrStocksModelFactory;
import com.velbedex.pattern_recognize.mvp.model.entity.ResDetail;
import com.velbedex.pattern_recognize.mvp.presenter.PrStocksPresenter;
import com.velbedex.pattern_recognize.mvp.presenter.PrStocksPresenterFactory;
import com.velbedex.pattern_recognize.mvp.ui.activity.PrStocksActivity;
import com.velbedex.pattern_recognize.mvp.ui.activity.PrStocksActivity_MembersInjector;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component of PrStocksActivity: one stock list, shared by the adapter, the presenter and the
 * activity, with the activity-scoped model, presenter and layout manager.
 */
public final class DaggerPrStocksComponent {
  /**
   * Each is a DoubleCheck provider: calling inject() twice on one component gives the activity the
   * same objects both times.
   */
  private final Provider<PrStocksPresenter> presenterProvider;
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;
  private final Provider<RecyclerView.Adapter> adapterProvider;
  private final Provider<List<ResDetail>> stocksProvider;

  private DaggerPrStocksComponent(Builder builder) {
    AppComponent app = builder.appComponent;
    // Method references to the AppComponent; each get() asks the AppComponent again, with no
    // caching in this class.
    Provider<IRepositoryManager> repositoryManager = app::repositoryManager;
    Provider<Gson> gson = app::gson;
    Provider<Application> application = app::application;
    Provider<RxErrorHandler> errorHandler = app::rxErrorHandler;
    Provider<ImageLoader> imageLoader = app::imageLoader;
    Provider<AppManager> appManager = app::appManager;
    // The view given to bindView, returned unchanged by every get().
    Provider<PrStocksContract.PrStocksView> view = InstanceFactory.create(builder.view);
    // The factory is built and queried inside the lambda, so DoubleCheck makes one model, on first
    // demand, rather than one per request.
    Provider<PrStocksContract.Model> model = DoubleCheck.provider(
        () -> PrStocksModelFactory.create(repositoryManager, gson, application).get());
    // Assigned before the adapter and presenter lines because both take this provider; a blank
    // final field cannot be read by name before its assignment. All get() calls return one list.
    this.stocksProvider = DoubleCheck.provider(DetailListFactory.create());
    this.layoutManagerProvider = DoubleCheck.provider(DetailLayoutFactory.create(view));
    // Unlike the layout manager, the adapter factory gets only the stock list provider and no
    // view.
    this.adapterProvider = DoubleCheck.provider(DetailAdapterFactory.create(stocksProvider));
    // Arguments follow the positional order of PrStocksPresenterFactory.create; the presenter is
    // built lazily on the first presenterProvider.get().
    this.presenterProvider = DoubleCheck.provider(PrStocksPresenterFactory.create(
        model, view, errorHandler, application, imageLoader, appManager, stocksProvider, adapterProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(PrStocksActivity activity) {
    // Getting the presenter first may already build the model, list and adapter; the later get()
    // calls return those cached instances.
    BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
    PrStocksActivity_MembersInjector.injectLayoutManager(activity, layoutManagerProvider.get());
    PrStocksActivity_MembersInjector.injectAdapter(activity, adapterProvider.get());
    PrStocksActivity_MembersInjector.injectStocks(activity, stocksProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private PrStocksContract.PrStocksView view;

    private Builder() {
    }

    public Builder bindComponent(AppComponent appComponent) {
      // A null argument fails here with NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder bindView(PrStocksContract.PrStocksView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerPrStocksComponent build() {
      // Throws IllegalStateException when bindComponent or bindView was skipped, so the
      // constructor always has both.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, PrStocksContract.PrStocksView.class);
      return new DaggerPrStocksComponent(this);
    }
  }
}
