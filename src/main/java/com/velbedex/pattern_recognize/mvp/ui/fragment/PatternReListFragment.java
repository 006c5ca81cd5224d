/*
 * Shows a refreshable list of pattern items for one tab inside a SwipeRefreshLayout. newInstance
 * stores the tab type in the fragment arguments, and getTabType reads it back for the presenter.
 * setupFragmentComponent has Dagger fill in the presenter, layout manager, adapter and list.
 * initData then wires the RecyclerView and asks the presenter for a first load. Each
 * swipe-to-refresh repeats that request, and showLoading and hideLoading turn the same refresh
 * spinner on and off.
 */
package com.velbedex.pattern_recognize.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.velbedex.pattern_recognize.R;
import com.velbedex.pattern_recognize.R2;
import com.velbedex.pattern_recognize.di.DaggerPatternReListComponent;
import com.velbedex.pattern_recognize.mvp.contract.PatternReListContract;
import com.velbedex.pattern_recognize.mvp.model.entity.ResPattern;
import com.velbedex.pattern_recognize.mvp.presenter.PatternReListPresenter;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class PatternReListFragment extends BaseFragment<PatternReListPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, PatternReListContract.PatternReListView {

    /**
     * Supplied by the Dagger component in setupFragmentComponent and null until that runs;
     * setupViews attaches both this and the adapter to the RecyclerView.
     */
    @Inject
    RecyclerView.LayoutManager layoutManager;

    @Inject
    RecyclerView.Adapter adapter;

    @Inject
    List<ResPattern> patterns;

    @BindView(R2.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;

    private boolean loading;

    /**
     * The tab type is kept in the arguments Bundle under the key "tabType", which Android restores
     * when it recreates the fragment; getTabType reads the same key.
     */
    public static PatternReListFragment newInstance(int tabType) {
        PatternReListFragment fragment = new PatternReListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("tabType", tabType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component from the app-wide graph with this fragment as the view, then
        // injects the presenter and the @Inject fields above into this instance.
        DaggerPatternReListComponent
                .builder()
                .bindComponent(appComponent)
                .bindView(this)
                .build()
                .inject(this);
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pattern_re_list, container, false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // setupViews runs first so the list and refresh listener are in place before the first
        // request; true is the same argument onRefresh passes.
        setupViews();
        mPresenter.requestPatterns(true);
    }

    private void setupViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        ArmsUtils.configRecyclerView(recyclerView, layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void startLoading() {
        loading = true;
    }

    @Override
    public void stopLoading() {
        loading = false;
    }

    @Override
    public int getTabType() {
        // Returns 0 when the arguments Bundle has no "tabType" entry.
        return getArguments().getInt("tabType", 0);
    }

    @Override
    public void showLoading() {
        Timber.tag(TAG).w("showLoading");
        // Presenter-driven loads show the same spinner the user sees when pulling to refresh.
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        Timber.tag(TAG).w("hideLoading");
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showMessage(@NonNull String message) {
        // checkNotNull throws on a null message before any snackbar is shown.
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void killMyself() {

    }

    @Override
    public void onRefresh() {
        // Skips the request when no presenter is set; otherwise it repeats the initial load.
        if (mPresenter != null) {
            mPresenter.requestPatterns(true);
        }
    }


    @Override
    public void setData(@Nullable Object data) {

    }
}
