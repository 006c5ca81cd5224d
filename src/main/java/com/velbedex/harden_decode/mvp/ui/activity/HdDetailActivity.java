/*
 * Shows detail rows for one ResTodayHarden, which start passes in under the extra key
 * "ResTodayHarden". initData reads it back, titles the screen with its name, and attaches the
 * injected layout manager and adapter to the RecyclerView. A swipe-to-refresh empties the injected
 * model list and asks the presenter to loadStopGene. getTodayHarden and getStockCode expose the
 * passed object through the view contract, and showLoading and hideLoading toggle the refresh
 * spinner.
 */
package com.velbedex.harden_decode.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.velbedex.harden_decode.R;
import com.velbedex.harden_decode.di.DaggerHdDetailComponent;
import com.velbedex.harden_decode.mvp.contract.HdDetailContract;
import com.velbedex.harden_decode.mvp.model.entity.ResTodayHarden;
import com.velbedex.harden_decode.mvp.model.entity.adapter.DetailAdapterModel;
import com.velbedex.harden_decode.mvp.presenter.HdDetailPresenter;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class HdDetailActivity extends BaseActivity<HdDetailPresenter>
        implements SwipeRefreshLayout.OnRefreshListener, HdDetailContract.HdDetailContractView {

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Filled by DaggerHdDetailComponent in setupActivityComponent; initRecyclerView and onRefresh
     * read these three fields.
     */
    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    RecyclerView.Adapter adapter;
    @Inject
    List<DetailAdapterModel> adapterModels;

    /**
     * Null when the activity was started without the extra.
     */
    private ResTodayHarden harden;

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.compatTransStatusBar(this, Color.WHITE);
        StatusBarHelper.setStatusBarTextColor(this, true);
        return R.layout.activity_hd_detail;
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    /**
     * The key must match the one initData reads, and initData reads the object back with
     * getSerializableExtra.
     */
    public static void start(Context context, ResTodayHarden harden) {
        Intent intent = new Intent(context, HdDetailActivity.class);
        intent.putExtra("ResTodayHarden", harden);
        context.startActivity(intent);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        harden = (ResTodayHarden) intent.getSerializableExtra("ResTodayHarden");
        if (harden != null) {
            // Without a non-empty name, the screen keeps whatever title it already has.
            if (!TextUtils.isEmpty(harden.getName())) {
                setTitle(harden.getName());
            }
        }
        // Runs whether or not harden was found, so the list is set up even when there is no data.
        initRecyclerView();
    }


    /**
     * Needs the bound views and the injected layout manager and adapter, so it can only run after
     * both binding and injection are done.
     */
    private void initRecyclerView() {
        swipeRefreshLayout.setOnRefreshListener(this);
        ArmsUtils.configRecyclerView(recyclerView, layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerHdDetailComponent.newBuilder()
                .appComponent(appComponent)
                .setView(this)
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {
        Timber.tag(TAG).w("showLoading");
        // The null check avoids a NullPointerException when the view is no longer bound.
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void hideLoading() {
        Timber.tag(TAG).w("hideLoading");
        if (swipeRefreshLayout != null)
            swipeRefreshLayout.setRefreshing(false);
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
        finish();
    }

    @Override
    public void onRefresh() {
        // Without a presenter, the refresh does nothing further.
        if (mPresenter == null) {
            return;
        }
        // Old rows are removed and the adapter is notified before the reload, so stale data is not
        // shown while loading.
        if (adapter != null && adapterModels != null) {
            adapterModels.clear();
            adapter.notifyDataSetChanged();
        }
        mPresenter.loadStopGene();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public ResTodayHarden getTodayHarden() {
        return harden;
    }

    @Override
    public String getStockCode() {
        // Returns an empty string, not null, when no harden was passed.
        return harden == null ? "" : harden.getSymbol();
    }
}
