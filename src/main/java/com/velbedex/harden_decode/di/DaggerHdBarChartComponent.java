/*
 * Builds the bar-chart fragment's objects from the app component and the view. The up/down row
 * list is memoized once and passed as the same provider to the adapter factory and the presenter
 * factory, so both work on one list instance. The adapter provider is likewise shared between the
 * presenter and the fragment. The layout manager depends only on the view. Every memoized object
 * is created at its first get and reused for the life of this component.
 */
package com.velbedex.harden_decode.di;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.velbedex.harden_decode.di2.UpDownAdapterFactory;
import com.velbedex.harden_decode.di2.UpDownLayoutManagerFactory;
import com.velbedex.harden_decode.di2.UpDownListFactory;
import com.velbedex.harden_decode.mvp.contract.HdBarChartContract;
import com.velbedex.harden_decode.mvp.model.HdBarChartModelFactory;
import com.velbedex.harden_decode.mvp.model.entity.adapter.UpDownStatModel;
import com.velbedex.harden_decode.mvp.presenter.HdBarChartPresenter;
import com.velbedex.harden_decode.mvp.presenter.HdBarChartPresenterFactory;
import com.velbedex.harden_decode.mvp.ui.fragment.HdBarChartFragment;
import com.velbedex.harden_decode.mvp.ui.fragment.HdBarChartFragmentInjector;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component of HdBarChartFragment: one up/down row list shared by the adapter and the presenter, with the fragment-scoped model, presenter and layout manager.
 */
public final class DaggerHdBarChartComponent {
  private final Provider<HdBarChartPresenter> presenterProvider;
  private final Provider<List<UpDownStatModel>> statsProvider;
  private final Provider<RecyclerView.Adapter> adapterProvider;
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private DaggerHdBarChartComponent(Builder builder) {
    AppComponent app = builder.appComponent;
    // Method references query the app component on each get; only the DoubleCheck-wrapped
    // providers below cache their values.
    Provider<IRepositoryManager> repositoryManager = app::repositoryManager;
    Provider<Gson> gson = app::gson;
    Provider<Application> application = app::application;
    Provider<RxErrorHandler> errorHandler = app::rxErrorHandler;
    Provider<ImageLoader> imageLoader = app::imageLoader;
    Provider<AppManager> appManager = app::appManager;
    // Fixed provider around the view; build has already rejected a missing view.
    Provider<HdBarChartContract.HdBarChartContractView> view = InstanceFactory.create(builder.view);
    // Memoized, so the presenter gets one model however often it is asked for.
    Provider<HdBarChartContract.HdBarChartContractModel> model = DoubleCheck.provider(
        () -> HdBarChartModelFactory.create(repositoryManager, gson, application).get());
    // The list factory takes no inputs; memoizing it is what makes it one shared list rather than
    // a new list per consumer.
    this.statsProvider = DoubleCheck.provider(UpDownListFactory.create());
    // The adapter receives the list provider, so it and the presenter resolve the same list
    // object.
    this.adapterProvider = DoubleCheck.provider(UpDownAdapterFactory.create(statsProvider));
    // The layout manager depends only on the view, which supplies whatever context it needs.
    this.layoutManagerProvider = DoubleCheck.provider(UpDownLayoutManagerFactory.create(view));
    // Taking the stats and adapter providers gives the presenter the same list and adapter objects
    // that the fragment displays.
    this.presenterProvider = DoubleCheck.provider(HdBarChartPresenterFactory.create(
        model, view, errorHandler, application, imageLoader, appManager, statsProvider, adapterProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(HdBarChartFragment target) {
    // Each injected object is built at its first get and reused afterwards, so this order does not
    // change which instances the fragment receives.
    BaseFragment_MembersInjector.injectMPresenter(target, presenterProvider.get());
    HdBarChartFragmentInjector.injectLayoutManager(target, layoutManagerProvider.get());
    HdBarChartFragmentInjector.injectAdapter(target, adapterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private HdBarChartContract.HdBarChartContractView view;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      // A null argument fails here with a NullPointerException rather than later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setView(HdBarChartContract.HdBarChartContractView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerHdBarChartComponent build() {
      // Both setters must have been called; otherwise build throws an IllegalStateException naming
      // the missing class.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, HdBarChartContract.HdBarChartContractView.class);
      return new DaggerHdBarChartComponent(this);
    }
  }
}
