/*
 * Builds and wires the objects for QuantityNuggetActivity from an AppComponent and a bound View2.
 * The Builder holds both, the constructor wraps every dependency in a Provider, and inject()
 * copies their results into the activity. Unlike the list components, the presenter here takes no
 * list or adapter; the banner adapter, its layout manager, the banner URL list and the tab titles
 * are separate providers that the presenter does not receive. DoubleCheck providers make each
 * object once and reuse it for as long as the component lives.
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
import com.velbedex.quantity_nugget.di.module.BannerLayoutManagerFactory;
import com.velbedex.quantity_nugget.di.module.BannerPageAdapterFactory;
import com.velbedex.quantity_nugget.di.module.BannerUrlListFactory;
import com.velbedex.quantity_nugget.di.module.TitleListFactory;
import com.velbedex.quantity_nugget.mvp.contract.QuantityNuggetContract;
import com.velbedex.quantity_nugget.mvp.model.QuantityNuggetModelFactory;
import com.velbedex.quantity_nugget.mvp.presenter.QuantityNuggetPresenter;
import com.velbedex.quantity_nugget.mvp.presenter.QuantityNuggetPresenter_Factory;
import com.velbedex.quantity_nugget.mvp.ui.activity.QuantityNuggetActivity;
import com.velbedex.quantity_nugget.mvp.ui.activity.QuantityNuggetActivityMembersInjector;
import com.velbedex.witinvest.commonres.view.recyclerviewpager.BannerPageAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component of QuantityNuggetActivity: the activity-scoped model and presenter, the banner (adapter, layout manager, image URLs) and the tab titles.
 */
public final class DaggerQuantityNuggetComponent {
  /**
   * Each is a DoubleCheck provider: inject() called more than once on one component hands out the
   * same five objects.
   */
  private final Provider<QuantityNuggetPresenter> presenterProvider;
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;
  private final Provider<BannerPageAdapter> bannerPageAdapterProvider;
  private final Provider<List<String>> bannerDataProvider;
  private final Provider<ArrayList<String>> tabTitlesProvider;

  private DaggerQuantityNuggetComponent(Builder builder) {
    AppComponent app = builder.appComponent;
    // Method references to the AppComponent; every get() calls it again, with no caching here.
    Provider<IRepositoryManager> repositoryManager = app::repositoryManager;
    Provider<Gson> gson = app::gson;
    Provider<Application> application = app::application;
    Provider<RxErrorHandler> errorHandler = app::rxErrorHandler;
    Provider<ImageLoader> imageLoader = app::imageLoader;
    Provider<AppManager> appManager = app::appManager;
    // Every get() returns the View2 passed to the Builder.
    Provider<QuantityNuggetContract.View2> view = InstanceFactory.create(builder.view);
    // The model comes from createModel() rather than get(), as the other components' factories
    // use; running it inside the lambda under DoubleCheck builds one model, on first use.
    Provider<QuantityNuggetContract.Model> model = DoubleCheck.provider(
        () -> QuantityNuggetModelFactory.create(repositoryManager, gson, application).createModel());
    // Only the AppComponent providers, the model and the view go to the presenter, in the
    // positional order of QuantityNuggetPresenter_Factory.create; the presenter is built on the
    // first get().
    this.presenterProvider = DoubleCheck.provider(QuantityNuggetPresenter_Factory.create(
        model, view, errorHandler, application, imageLoader, appManager));
    this.layoutManagerProvider = DoubleCheck.provider(BannerLayoutManagerFactory.create(view));
    this.bannerPageAdapterProvider = DoubleCheck.provider(BannerPageAdapterFactory.create(view));
    // The URL list factory takes no arguments, unlike the layout manager, banner adapter and tab
    // title factories, which take the view.
    this.bannerDataProvider = DoubleCheck.provider(BannerUrlListFactory.create());
    this.tabTitlesProvider = DoubleCheck.provider(TitleListFactory.create(view));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(QuantityNuggetActivity target) {
    // The presenter is fetched first; the banner and tab providers below do not depend on it, so
    // the order of the later calls does not change what is built.
    BaseActivity_MembersInjector.injectMPresenter(target, presenterProvider.get());
    QuantityNuggetActivityMembersInjector.injectLayoutManager(target, layoutManagerProvider.get());
    QuantityNuggetActivityMembersInjector.injectBannerPageAdapter(target, bannerPageAdapterProvider.get());
    QuantityNuggetActivityMembersInjector.injectBannerData(target, bannerDataProvider.get());
    QuantityNuggetActivityMembersInjector.injectTabTitles(target, tabTitlesProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private QuantityNuggetContract.View2 view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null AppComponent is rejected here with NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(QuantityNuggetContract.View2 view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerQuantityNuggetComponent build() {
      // Throws IllegalStateException if appComponent or view was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, QuantityNuggetContract.View2.class);
      return new DaggerQuantityNuggetComponent(this);
    }
  }
}
