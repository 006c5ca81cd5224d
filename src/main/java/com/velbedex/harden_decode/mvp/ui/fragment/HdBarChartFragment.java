/*
 * Shows a RecyclerView whose layout manager and adapter come from Dagger, then calls the
 * presenter's loadYesterdayHarden. setupFragmentComponent injects those members and mPresenter.
 * initData then configures the list, attaches the adapter and triggers a single load. This
 * fragment has no refresh or paging, and its loading, kill and setData callbacks do nothing.
 */
package com.velbedex.harden_decode.mvp.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.di.DaggerHdBarChartComponent;
import com.velbedex.harden_decode.mvp.contract.HdBarChartContract;
import com.velbedex.harden_decode.mvp.presenter.HdBarChartPresenter;

import javax.inject.Inject;

public class HdBarChartFragment extends BaseFragment<HdBarChartPresenter> implements HdBarChartContract.HdBarChartContractView {

    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    RecyclerView.Adapter adapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * No argument bundle is set, so this fragment reads nothing from getArguments().
     */
    public static HdBarChartFragment newInstance() {
        return new HdBarChartFragment();
    }

    private void setupRecyclerView() {
        // The layout manager is configured before the adapter is attached.
        ArmsUtils.configRecyclerView(recyclerView, layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupRecyclerView();
        // The load is requested only after the list is wired, so the adapter is already attached
        // when results arrive.
        mPresenter.loadYesterdayHarden();
    }

    @Override
    public View initView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hd_bar_chart, container, false);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showMessage(@NonNull String message) {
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
    public void setData(@Nullable Object data) {

    }

    @Override
    public void setupFragmentComponent(@NonNull AppComponent appComponent) {
        // Builds the component with setAppComponent and setView, then injects mPresenter,
        // layoutManager and adapter. initData uses them, so this must run first.
        DaggerHdBarChartComponent
                .builder()
                .setAppComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }
}
