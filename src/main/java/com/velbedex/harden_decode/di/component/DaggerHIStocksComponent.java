/*
 * Builds the limit-up stock fragment's objects from the app component and the view. One memoized
 * list is shared, as the same provider, by the adapter factory, the presenter factory and the
 * fragment, so all three hold the same list object. The column labels and the layout manager
 * depend only on the view, and the adapter depends on both the view and the list. Every object is
 * created at its first get and reused for the life of this component.
 */
package com.velbedex.harden_decode.di.component;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.velbedex.harden_decode.di2.EmptyHardenListFactory;
import com.velbedex.harden_decode.di2.HardenAdapterFactory;
import com.velbedex.harden_decode.di2.HardenInfoListFactory;
import com.velbedex.harden_decode.di2.LayoutManagerFactory;
import com.velbedex.harden_decode.mvp.contract.HIStocksContract;
import com.velbedex.harden_decode.mvp.model.HIStocksModelFactory;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.harden_decode.mvp.presenter.HIStocksPresenter;
import com.velbedex.harden_decode.mvp.presenter.HIStocksPresenterFactory;
import com.velbedex.harden_decode.mvp.ui.fragment.HIStocksFragment;
import com.velbedex.harden_decode.mvp.ui.fragment.HIStocksFragmentInjector;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component of HIStocksFragment: one limit-up list shared by the adapter, the presenter and the fragment, the column labels, and the fragment-scoped model, presenter and layout manager.
 */
public final class DaggerHIStocksComponent {
  private final Provider<HIStocksPresenter> presenterProvider;
  private final Provider<List<ResTodayHarden>> hardensProvider;
  private final Provider<List<String>> labelsProvider;
  private final Provider<RecyclerView.Adapter> adapterProvider;
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private DaggerHIStocksComponent(Builder builder) {
    AppComponent app = builder.appComponent;
    // Method references query the app component on each get and cache nothing.
    Provider<IRepositoryManager> repositoryManager = app::repositoryManager;
    Provider<Gson> gson = app::gson;
    Provider<Application> application = app::application;
    Provider<RxErrorHandler> errorHandler = app::rxErrorHandler;
    Provider<ImageLoader> imageLoader = app::imageLoader;
    Provider<AppManager> appManager = app::appManager;
    // Fixed provider around the builder's view, which four factories below read.
    Provider<HIStocksContract.HIStocksContractView> view = InstanceFactory.create(builder.view);
    // DoubleCheck runs the lambda at most once, thread-safely, so the presenter shares one model.
    Provider<HIStocksContract.HIStocksContractModel> model = DoubleCheck.provider(
        () -> HIStocksModelFactory.create(repositoryManager, gson, application).get());
    // The list factory takes no inputs; memoizing it is what makes the list shared rather than
    // created anew for each consumer.
    this.hardensProvider = DoubleCheck.provider(EmptyHardenListFactory.create());
    // Labels are built from the view alone and are injected only into the fragment.
    this.labelsProvider = DoubleCheck.provider(HardenInfoListFactory.create(view));
    // The adapter receives the same list provider as the presenter, so both resolve one list.
    this.adapterProvider = DoubleCheck.provider(HardenAdapterFactory.create(view, hardensProvider));
    // The layout manager depends only on the view.
    this.layoutManagerProvider = DoubleCheck.provider(LayoutManagerFactory.create(view));
    // The presenter gets the shared list and adapter providers, so it holds the objects the
    // fragment displays.
    this.presenterProvider = DoubleCheck.provider(HIStocksPresenterFactory.create(
        model, view, errorHandler, application, imageLoader, appManager, hardensProvider, adapterProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(HIStocksFragment target) {
    // All five fields are filled from memoized providers, so repeated inject calls deliver
    // identical instances.
    BaseFragment_MembersInjector.injectMPresenter(target, presenterProvider.get());
    HIStocksFragmentInjector.injectLayoutManager(target, layoutManagerProvider.get());
    HIStocksFragmentInjector.injectAdapter(target, adapterProvider.get());
    // The fragment receives the same list object that the adapter and presenter hold.
    HIStocksFragmentInjector.injectHardens(target, hardensProvider.get());
    // Labels are used by nothing else in this component.
    HIStocksFragmentInjector.injectLabels(target, labelsProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private HIStocksContract.HIStocksContractView view;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      // A null argument fails immediately with a NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setView(HIStocksContract.HIStocksContractView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerHIStocksComponent build() {
      // Both setters are required; otherwise build throws an IllegalStateException naming the
      // missing class.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, HIStocksContract.HIStocksContractView.class);
      return new DaggerHIStocksComponent(this);
    }
  }
}
