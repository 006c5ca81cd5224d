/*
 * Builds the decode activity's presenter from the app component's services and the view given to
 * the builder. Each AppComponent getter is wrapped as a Provider, and the model and presenter are
 * memoized with DoubleCheck, so one component instance yields one of each. inject, called after
 * build, writes only the presenter; everything else reaches the activity through it.
 */
package com.velbedex.harden_decode.di;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.velbedex.harden_decode.mvp.contract.HardenDecodeContract;
import com.velbedex.harden_decode.mvp.model.HardenDecodeModelFactory;
import com.velbedex.harden_decode.mvp.presenter.HardenDecodePresenter;
import com.velbedex.harden_decode.mvp.presenter.HardenDecodePresenterFactory;
import com.velbedex.harden_decode.mvp.ui.activity.HardenDecodeActivity;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component of HardenDecodeActivity: the activity-scoped model and presenter.
 */
public final class HardenDecodeComponent {
  private final Provider<HardenDecodePresenter> presenterProvider;

  private HardenDecodeComponent(Builder builder) {
    AppComponent app = builder.appComponent;
    // Method references call the app component on every get; nothing from it is cached here.
    Provider<IRepositoryManager> repositoryManager = app::repositoryManager;
    Provider<Gson> gson = app::gson;
    Provider<Application> application = app::application;
    Provider<RxErrorHandler> errorHandler = app::rxErrorHandler;
    Provider<ImageLoader> imageLoader = app::imageLoader;
    Provider<AppManager> appManager = app::appManager;
    // Fixed provider around the builder's view, which only the presenter factory reads.
    Provider<HardenDecodeContract.HardenDecodeContractView> view = InstanceFactory.create(builder.view);
    // DoubleCheck runs the lambda at most once, so the presenter shares a single model.
    Provider<HardenDecodeContract.HardenDecodeContractModel> model = DoubleCheck.provider(
        () -> HardenDecodeModelFactory.create(repositoryManager, gson, application).get());
    // Nothing is constructed here; the presenter and its model are created on the first inject.
    this.presenterProvider = DoubleCheck.provider(HardenDecodePresenterFactory.create(
        model, view, errorHandler, application, imageLoader, appManager));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(HardenDecodeActivity target) {
    // A second inject on the same component hands over the same presenter instance.
    BaseActivity_MembersInjector.injectMPresenter(target, presenterProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private HardenDecodeContract.HardenDecodeContractView view;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      // A null argument fails immediately with a NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setView(HardenDecodeContract.HardenDecodeContractView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public HardenDecodeComponent build() {
      // Both setters must have been called, or build throws an IllegalStateException naming the
      // missing class.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, HardenDecodeContract.HardenDecodeContractView.class);
      return new HardenDecodeComponent(this);
    }
  }
}
