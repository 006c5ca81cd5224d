/*
 * Builds the detail activity's objects from the app component and the view. One memoized row list
 * is handed, as the same provider, to the adapter factory and the presenter factory and is also
 * injected into the activity, so all three hold the same list object. The adapter is shared in the
 * same way by the presenter and the activity, and the layout manager depends only on the view.
 * Every object is created lazily at its first get and reused for the life of this component.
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
import com.velbedex.harden_decode.di2.DetailAdapterFactory;
import com.velbedex.harden_decode.di2.DetailLayoutManagerFactory;
import com.velbedex.harden_decode.di2.DetailListFactory;
import com.velbedex.harden_decode.mvp.contract.HdDetailContract;
import com.velbedex.harden_decode.mvp.model.HdDetailModelFactory;
import com.velbedex.harden_decode.mvp.model.entity.adapter.DetailAdapterModel;
import com.velbedex.harden_decode.mvp.presenter.HdDetailPresenter;
import com.velbedex.harden_decode.mvp.presenter.HdDetailPresenterFactory;
import com.velbedex.harden_decode.mvp.ui.activity.HdDetailActivity;
import com.velbedex.harden_decode.mvp.ui.activity.HdDetailActivityInjector;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component of HdDetailActivity: one row list shared by the adapter, the presenter and the activity, with the activity-scoped model, presenter and layout manager.
 */
public final class DaggerHdDetailComponent {
  private final Provider<HdDetailPresenter> presenterProvider;
  private final Provider<List<DetailAdapterModel>> modelsProvider;
  private final Provider<RecyclerView.Adapter> adapterProvider;
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;

  private DaggerHdDetailComponent(Builder builder) {
    AppComponent app = builder.appComponent;
    // Method references call the app component on every get, so these six values are not cached
    // here.
    Provider<IRepositoryManager> repositoryManager = app::repositoryManager;
    Provider<Gson> gson = app::gson;
    Provider<Application> application = app::application;
    Provider<RxErrorHandler> errorHandler = app::rxErrorHandler;
    Provider<ImageLoader> imageLoader = app::imageLoader;
    Provider<AppManager> appManager = app::appManager;
    // Fixed provider around the builder's view; build has already checked it is set.
    Provider<HdDetailContract.HdDetailContractView> view = InstanceFactory.create(builder.view);
    // DoubleCheck runs the lambda at most once, thread-safely, so every consumer shares one model.
    Provider<HdDetailContract.HdDetailContractModel> model = DoubleCheck.provider(
        () -> HdDetailModelFactory.create(repositoryManager, gson, application).get());
    // Memoizing the no-argument list factory is what turns it into the single list shared below.
    this.modelsProvider = DoubleCheck.provider(DetailListFactory.create());
    // The adapter gets the list provider, so it reads the same list the presenter and the activity
    // hold.
    this.adapterProvider = DoubleCheck.provider(DetailAdapterFactory.create(modelsProvider));
    // The layout manager needs only the view.
    this.layoutManagerProvider = DoubleCheck.provider(DetailLayoutManagerFactory.create(view));
    // The presenter receives the same list and adapter providers, so it holds the objects the
    // activity displays.
    this.presenterProvider = DoubleCheck.provider(HdDetailPresenterFactory.create(
        model, view, errorHandler, application, imageLoader, appManager, modelsProvider, adapterProvider));
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  public void inject(HdDetailActivity target) {
    // The presenter is injected first; the values are unaffected by this order, since each
    // provider is memoized.
    BaseActivity_MembersInjector.injectMPresenter(target, presenterProvider.get());
    HdDetailActivityInjector.injectLayoutManager(target, layoutManagerProvider.get());
    HdDetailActivityInjector.injectAdapter(target, adapterProvider.get());
    // The activity also gets the shared list itself, which the other two sibling components do not
    // inject.
    HdDetailActivityInjector.injectModels(target, modelsProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private HdDetailContract.HdDetailContractView view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      // Null fails here with a NullPointerException instead of later in build.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setView(HdDetailContract.HdDetailContractView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerHdDetailComponent build() {
      // A missing app component or view makes build throw an IllegalStateException naming the
      // class.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, HdDetailContract.HdDetailContractView.class);
      return new DaggerHdDetailComponent(this);
    }
  }
}
