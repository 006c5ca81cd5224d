/*
 * Builds the objects SecurityEdgeDetailActivity needs and injects them in inject. The row list,
 * adapter, layout manager, model and presenter are each memoized with DoubleCheck, so one
 * component creates each of them once. The presenter and adapter therefore share the list the
 * activity also receives, and the presenter's in-place changes to that list show up through the
 * adapter.
 */
package com.velbedex.witinvest.securityedge.di;

import android.app.Application;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.integration.IRepositoryManager;
import com.velbedex.witinvest.securityedge.di.provider.SeDetailAdapterFactory;
import com.velbedex.witinvest.securityedge.di.provider.SeDetailLayoutManagerFactory;
import com.velbedex.witinvest.securityedge.di.provider.SeDetailListFactory;
import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeDetailContract;
import com.velbedex.witinvest.securityedge.mvp.model.SecurityEdgeDetailModelFactory;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.SeDetailAdapterModel;
import com.velbedex.witinvest.securityedge.mvp.presenter.SecurityEdgeDetailPresenter;
import com.velbedex.witinvest.securityedge.mvp.ui.activity.SecurityEdgeDetailActivity;
import com.velbedex.witinvest.securityedge.mvp.ui.activity.SecurityEdgeDetailActivity_MembersInjector;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

/**
 * Component of SecurityEdgeDetailActivity: one row list shared by the adapter, the presenter and the
 * activity, with the activity-scoped model, presenter and layout manager.
 */
public final class SecurityEdgeDetailActivityComponent {
  private final Provider<SecurityEdgeDetailPresenter> presenterProvider;
  private final Provider<RecyclerView.Adapter> adapterProvider;
  private final Provider<RecyclerView.LayoutManager> layoutManagerProvider;
  private final Provider<List<SeDetailAdapterModel>> detailsProvider;

  private SecurityEdgeDetailActivityComponent(Builder builder) {
    AppComponent app = builder.appComponent;
    // Read from AppComponent on each get, with no caching in this component.
    Provider<IRepositoryManager> repositoryManager = app::repositoryManager;
    Provider<Gson> gson = app::gson;
    Provider<Application> application = app::application;
    Provider<SecurityEdgeDetailContract.SecurityEdgeDetailView> view = InstanceFactory.create(builder.view);
    // DoubleCheck runs the lambda once, so the model factory and the model are created once per
    // component.
    Provider<SecurityEdgeDetailContract.SecurityEdgeDetailModel2> model = DoubleCheck.provider(
        () -> SecurityEdgeDetailModelFactory.create(repositoryManager, gson, application).get());
    this.detailsProvider = DoubleCheck.provider(SeDetailListFactory.create());
    this.adapterProvider = DoubleCheck.provider(SeDetailAdapterFactory.create(detailsProvider));
    this.layoutManagerProvider = DoubleCheck.provider(SeDetailLayoutManagerFactory.create(view));
    // Unlike the list page, the presenter is built directly here. Its model, view, list and
    // adapter come from the providers above, so it gets the same cached list and adapter. The
    // error handler is read from AppComponent when the presenter is first requested.
    this.presenterProvider = DoubleCheck.provider(() -> new SecurityEdgeDetailPresenter(
        model.get(), view.get(), app.rxErrorHandler(), detailsProvider.get(), adapterProvider.get()));
  }

  /**
   * Each component built has its own cached instances.
   */
  public static Builder builder() {
    return new Builder();
  }

  public void inject(SecurityEdgeDetailActivity activity) {
    // Getting the presenter first creates the list and adapter it depends on; the three gets that
    // follow return those same instances.
    BaseActivity_MembersInjector.injectMPresenter(activity, presenterProvider.get());
    SecurityEdgeDetailActivity_MembersInjector.injectAdapter(activity, adapterProvider.get());
    SecurityEdgeDetailActivity_MembersInjector.injectLayoutManager(activity, layoutManagerProvider.get());
    SecurityEdgeDetailActivity_MembersInjector.injectDetailList(activity, detailsProvider.get());
  }

  public static final class Builder {
    private AppComponent appComponent;
    private SecurityEdgeDetailContract.SecurityEdgeDetailView view;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder view(SecurityEdgeDetailContract.SecurityEdgeDetailView view) {
      // Throws right away on null.
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    public SecurityEdgeDetailActivityComponent build() {
      // Fails with IllegalStateException when either required value was never set.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      Preconditions.checkBuilderRequirement(view, SecurityEdgeDetailContract.SecurityEdgeDetailView.class);
      return new SecurityEdgeDetailActivityComponent(this);
    }
  }
}
