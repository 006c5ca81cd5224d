/*
 * Builds and wires the objects for PatternReListFragment from an AppComponent and a bound view.
 * The Builder collects both, the constructor turns each dependency into a Provider, and inject()
 * pulls from those providers into the fragment. Providers wrapped in DoubleCheck create their
 * object on the first get() and return that same object afterwards, so that state lasts as long as
 * this component instance.
 */
package com.velbedex.pattern_recognize.di;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseFragment_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.velbedex.pattern_recognize.di.provider.PatternAdapterFactory;
import com.velbedex.pattern_recognize.di.provider.PatternLayoutFactory;
import com.velbedex.pattern_recognize.di.provider.PatternListFactory;
import com.velbedex.pattern_recognize.mvp.contract.PatternReListContract;
import com.velbedex.pattern_recognize.mvp.model.PatternReListModelFactory;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;
import com.velbedex.pattern_recognize.mvp.presenter.PatternReListPresenter;
import com.velbedex.pattern_recognize.mvp.presenter.PatternReListPresenterFactory;
import com.velbedex.pattern_recognize.mvp.ui.fragment.PatternReListFragment;
import com.velbedex.pattern_recognize.mvp.ui.fragment.PatternReListFragment_MembersInjector;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component of PatternReListFragment: one pattern list, shared by the adapter, the presenter and the
 * fragment, with the fragment-scoped model, presenter and layout manager.
 */
public final class DaggerPatternReListComponent {
  /**
   * All four are DoubleCheck providers, so repeated inject() calls on one component hand out the
   * same presenter, layout manager, adapter and list; building a second component gives new ones.
   */
  private final Provider<PatternReListPresenter> presenterProvider;
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;
  private final Provider<RecyclerView.Adapter> adapterProvider;
  private final Provider<List<ResPattern>> patternsProvider;

  private DaggerPatternReListComponent(Builder builder) {
    AppComponent app = builder.appComponent;
    // These method references call into the AppComponent on every get() and cache nothing here;
    // whether the returned objects are shared depends on the AppComponent.
    Provider<IRepositoryManager> repositoryManager = app::repositoryManager;
    Provider<Gson> gson = app::gson;
    Provider<Application> application = app::application;
    Provider<RxErrorHandler> errorHandler = app::rxErrorHandler;
    Provider<ImageLoader> imageLoader = app::imageLoader;
    Provider<AppManager> appManager = app::appManager;
    // The bound view is wrapped as it is, so each get() returns that one instance.
    Provider<PatternReListContract.PatternReListView> view = InstanceFactory.create(builder.view);
    // The model factory is created and asked for a model inside the lambda, so with DoubleCheck
    // this happens once, on first use, and not while this constructor runs.
    Provider<PatternReListContract.Model> model = DoubleCheck.provider(
        () -> PatternReListModelFactory.create(repositoryManager, gson, application).get());
    // The list provider is assigned first because the adapter and presenter factories below take
    // it; reading this blank final field before its assignment would not compile. Every later
    // get() returns the same list object.
    this.patternsProvider = DoubleCheck.provider(PatternListFactory.create());
    this.layoutManagerProvider = DoubleCheck.provider(PatternLayoutFactory.create(view));
    this.adapterProvider = DoubleCheck.provider(PatternAdapterFactory.create(view, patternsProvider));
    // Providers, not built objects, go to the presenter factory in the positional order its create
    // method declares; DoubleCheck defers the presenter itself to the first get().
    this.presenterProvider = DoubleCheck.provider(PatternReListPresenterFactory.create(
        model, view, errorHandler, application, imageLoader, appManager, patternsProvider, adapterProvider));
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * presenterProvider.get() runs first and may pull the model, list and adapter through their
   * providers; the later get() calls then return those cached objects instead of new ones.
   */
  public void inject(PatternReListFragment fragment) {
    BaseFragment_MembersInjector.injectMPresenter(fragment, presenterProvider.get());
    PatternReListFragment_MembersInjector.injectLayoutManager(fragment, layoutManagerProvider.get());
    PatternReListFragment_MembersInjector.injectAdapter(fragment, adapterProvider.get());
    PatternReListFragment_MembersInjector.injectPatterns(fragment, patternsProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private PatternReListContract.PatternReListView view;

    private Builder() {
    }

    public Builder bindComponent(AppComponent appComponent) {
      // checkNotNull throws a NullPointerException here on null, at bind time rather than at build
      // time.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder bindView(PatternReListContract.PatternReListView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerPatternReListComponent build() {
      // Throws IllegalStateException if bindComponent or bindView was never called, so the
      // constructor never reads a null AppComponent or view.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, PatternReListContract.PatternReListView.class);
      return new DaggerPatternReListComponent(this);
    }
  }
}
