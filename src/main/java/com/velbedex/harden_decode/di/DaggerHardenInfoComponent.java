/*
 * Wires the app component's shared services into one fragment's objects. Each AppComponent getter
 * is wrapped as a Provider, and the builder's view becomes a fixed-instance provider. The model,
 * the tab titles and the presenter are each memoized with DoubleCheck, so one component instance
 * hands out a single copy of each, created lazily at first use. build must succeed before inject,
 * which writes the presenter and then the titles into the fragment.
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
import com.velbedex.harden_decode.di2.TabTitleFactory;
import com.velbedex.harden_decode.mvp.contract.HardenInfoContract;
import com.velbedex.harden_decode.mvp.model.HardenInfoModelFactory;
import com.velbedex.harden_decode.mvp.presenter.HardenInfoPresenter;
import com.velbedex.harden_decode.mvp.presenter.HardenInfoPresenterFactory;
import com.velbedex.harden_decode.mvp.ui.fragment.HardenInfoFragment;
import com.velbedex.harden_decode.mvp.ui.fragment.HardenInfoFragmentInjector;

import java.util.ArrayList;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component of HardenInfoFragment: the fragment-scoped model and presenter and the tab titles.
 */
public final class DaggerHardenInfoComponent {
  private final Provider<HardenInfoPresenter> presenterProvider;
  private final Provider<ArrayList<String>> tabTitlesProvider;

  private DaggerHardenInfoComponent(Builder builder) {
    AppComponent app = builder.appComponent;
    // Method references ask the app component again on every get; nothing from it is cached in
    // this class.
    Provider<IRepositoryManager> repositoryManager = app::repositoryManager;
    Provider<Gson> gson = app::gson;
    Provider<Application> application = app::application;
    Provider<RxErrorHandler> errorHandler = app::rxErrorHandler;
    Provider<ImageLoader> imageLoader = app::imageLoader;
    Provider<AppManager> appManager = app::appManager;
    // Fixed provider around the builder's view, which build has already checked for null.
    Provider<HardenInfoContract.HardenInfoContractView> view = InstanceFactory.create(builder.view);
    // DoubleCheck runs the lambda at most once, thread-safely, so the presenter and any later
    // request share one model.
    Provider<HardenInfoContract.HardenInfoContractModel> model = DoubleCheck.provider(
        () -> HardenInfoModelFactory.create(repositoryManager, gson, application).get());
    // The titles depend only on the view and are built on the first inject, not here.
    this.tabTitlesProvider = DoubleCheck.provider(TabTitleFactory.create(view));
    // Like the other memoized providers, the presenter is created on first get rather than in this
    // constructor.
    this.presenterProvider = DoubleCheck.provider(HardenInfoPresenterFactory.create(
        model, view, errorHandler, application, imageLoader, appManager));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(HardenInfoFragment target) {
    // Calling inject again on the same component delivers the same presenter and title list, since
    // both providers are memoized.
    BaseFragment_MembersInjector.injectMPresenter(target, presenterProvider.get());
    HardenInfoFragmentInjector.injectTabTitles(target, tabTitlesProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private HardenInfoContract.HardenInfoContractView view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // A null argument fails here with a NullPointerException instead of later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(HardenInfoContract.HardenInfoContractView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerHardenInfoComponent build() {
      // Both inputs are required; a missing one makes build throw an IllegalStateException that
      // names the class.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, HardenInfoContract.HardenInfoContractView.class);
      return new DaggerHardenInfoComponent(this);
    }
  }
}
