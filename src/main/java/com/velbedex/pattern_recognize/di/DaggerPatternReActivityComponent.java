/*
 * Builds the pattern-recognition activity's presenter and tab titles from the app component's
 * services and the view given to the builder. The model, presenter and titles are each memoized
 * with DoubleCheck, so one component yields one of each, created at first use. Unlike the static
 * injector calls in the sibling components, inject hands the two providers to a new
 * PatternReActivity_MembersInjector, which writes the activity's fields.
 */
package com.velbedex.pattern_recognize.di;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.http.imageloader.ImageLoader;
import com.jess.arms.integration.AppManager;
import com.jess.arms.integration.IRepositoryManager;
import com.velbedex.pattern_recognize.di.provider.SeeListFactory;
import com.velbedex.pattern_recognize.mvp.contract.PatternReContract;
import com.velbedex.pattern_recognize.mvp.model.PatternReActivityModelFactory;
import com.velbedex.pattern_recognize.mvp.presenter.PatternReActivityPresenter;
import com.velbedex.pattern_recognize.mvp.presenter.PatternReActivityPresenterFactory;
import com.velbedex.pattern_recognize.mvp.ui.activity.PatternReActivity;
import com.velbedex.pattern_recognize.mvp.ui.activity.PatternReActivity_MembersInjector;

import java.util.ArrayList;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Component of PatternReActivity: the activity-scoped model, presenter and tab titles, built from the
 * pre-generated factories with the app component's objects.
 */
public final class DaggerPatternReActivityComponent {
  private final Provider<PatternReActivityPresenter> presenterProvider;
  private final Provider<ArrayList<String>> titlesProvider;

  private DaggerPatternReActivityComponent(Builder builder) {
    AppComponent app = builder.appComponent;
    // Method references call the app component on every get and cache nothing.
    Provider<IRepositoryManager> repositoryManager = app::repositoryManager;
    Provider<Gson> gson = app::gson;
    Provider<Application> application = app::application;
    Provider<RxErrorHandler> errorHandler = app::rxErrorHandler;
    Provider<ImageLoader> imageLoader = app::imageLoader;
    Provider<AppManager> appManager = app::appManager;
    // Fixed provider around the builder's view; build has already checked it.
    Provider<PatternReContract.PatternReActivityView> view = InstanceFactory.create(builder.view);
    // DoubleCheck runs the lambda at most once, thread-safely, so the presenter shares one model.
    Provider<PatternReContract.Model> model = DoubleCheck.provider(
        () -> PatternReActivityModelFactory.create(repositoryManager, gson, application).get());
    // The presenter is built on its first get, not in this constructor.
    this.presenterProvider = DoubleCheck.provider(PatternReActivityPresenterFactory.create(
        model, view, errorHandler, application, imageLoader, appManager));
    // The titles depend only on the view; memoized like the presenter.
    this.titlesProvider = DoubleCheck.provider(SeeListFactory.create(view));
  }

  public static Builder builder() {
    return new Builder();
  }

  public void inject(PatternReActivity activity) {
    // Providers rather than values are passed, so the injector resolves them itself; both are
    // memoized, so repeated injects give the same presenter and titles.
    new PatternReActivity_MembersInjector(presenterProvider, titlesProvider).injectFields(activity);
  }

  public static final class Builder {
    private AppComponent appComponent;
    private PatternReContract.PatternReActivityView view;

    private Builder() {
    }

    public Builder bindComponent(AppComponent appComponent) {
      // A null argument fails here with a NullPointerException.
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder bindView(PatternReContract.PatternReActivityView view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public DaggerPatternReActivityComponent build() {
      // Both bind methods must have been called, or build throws an IllegalStateException naming
      // the missing class.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, PatternReContract.PatternReActivityView.class);
      return new DaggerPatternReActivityComponent(this);
    }
  }
}
