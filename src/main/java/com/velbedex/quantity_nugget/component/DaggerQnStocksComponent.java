/*
 * Builds and wires the objects for QnStocksFragment from an AppComponent and a bound View2. The
 * Builder holds both until build(), the constructor wraps every dependency in a Provider, and
 * inject() pulls from the providers into the fragment. DoubleCheck providers create their object
 * on the first get() and reuse it, so the stock list, adapter, layout manager, model and presenter
 * belong to this component instance.
 */
package com.velbedex.quantity_nugget.component;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.velbedex.quantity_nugget.di.module.StockAdapterFactory;
import com.velbedex.quantity_nugget.di.module.StockLayoutManagerFactory;
import com.velbedex.quantity_nugget.di.module.StockListFactory;
import com.velbedex.quantity_nugget.mvp.contract.QnStocksContract;
import com.velbedex.quantity_nugget.mvp.model.QnStocksModelFactory;
import com.velbedex.quantity_nugget.mvp.model.entity.ResQNStock;
import com.velbedex.quantity_nugget.mvp.presenter.QnStocksPresenter;
import com.velbedex.quantity_nugget.mvp.presenter.QnStocksPresenter_Factory;
import com.velbedex.quantity_nugget.mvp.ui.fragment.QnStocksFragment;
import com.velbedex.quantity_nugget.mvp.ui.fragment.QnStocksFragment_MembersInjector;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component of QnStocksFragment: one stock list shared by the adapter, the presenter and the fragment, with the fragment-scoped model, presenter and layout manager.
 */
public final class DaggerQnStocksComponent {
  /**
   * All DoubleCheck providers, so one component always hands the fragment the same instances; a
   * new component creates fresh ones.
   */
  private final Provider<QnStocksPresenter> presenterProvider;
  private final Provider<List<ResQNStock>> stocksProvider;
  private final Provider<RecyclerView.Adapter> adapterProvider;
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private DaggerQnStocksComponent(Builder builder) {
    AppComponent app = builder.appComponent;
    // These forward to the AppComponent on every get(); nothing is cached in this class.
    Provider<IRepositoryManager> repositoryManager = app::repositoryManager;
    Provider<Gson> gson = app::gson;
    Provider<Application> application = app::application;
    Provider<RxErrorHandler> errorHandler = app::rxErrorHandler;
    Provider<ImageLoader> imageLoader = app::imageLoader;
    Provider<AppManager> appManager = app::appManager;
    // Returns the View2 given to the Builder on each get().
    Provider<QnStocksContract.View2> view = InstanceFactory.create(builder.view);
    // Creating the factory and calling get() inside the lambda, under DoubleCheck, yields one
    // model, built on first demand.
    Provider<QnStocksContract.Model> model = DoubleCheck.provider(
        () -> QnStocksModelFactory.create(repositoryManager, gson, application).get());
    // Must come before the adapter and presenter lines, which take this provider; a blank final
    // field cannot be read by name until assigned. All get() calls return one list.
    this.stocksProvider = DoubleCheck.provider(StockListFactory.create());
    this.adapterProvider = DoubleCheck.provider(StockAdapterFactory.create(stocksProvider));
    this.layoutManagerProvider = DoubleCheck.provider(StockLayoutManagerFactory.create(view));
    // The arguments match the positional order of QnStocksPresenter_Factory.create, list before
    // adapter; the presenter is built only on the first get().
    this.presenterProvider = DoubleCheck.provider(QnStocksPresenter_Factory.create(
        model, view, errorHandler, application, imageLoader, appManager, stocksProvider, adapterProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(QnStocksFragment target) {
    // The presenter comes first and may already pull the list and adapter; the later get() calls
    // return those cached objects.
    BaseFragment_MembersInjector.injectMPresenter(target, presenterProvider.get());
    QnStocksFragment_MembersInjector.injectStocks(target, stocksProvider.get());
    QnStocksFragment_MembersInjector.injectAdapter(target, adapterProvider.get());
    QnStocksFragment_MembersInjector.injectLayoutManager(target, layoutManagerProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private QnStocksContract.View2 view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null fails here with NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(QnStocksContract.View2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerQnStocksComponent build() {
      // Throws IllegalStateException if either setter was skipped, so the constructor always gets
      // both values.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, QnStocksContract.View2.class);
      return new DaggerQnStocksComponent(this);
    }
  }
}
