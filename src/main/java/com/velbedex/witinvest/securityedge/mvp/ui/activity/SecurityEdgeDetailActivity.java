/*
 * Shows analysis rows for a single stock, opened through start with the stock's name, symbol and
 * full record as Intent extras. getSecurityCode, getStockName and getStockInfo return those extras
 * from the Intent that launched the screen. The activity hosts the list, the pull-to-refresh
 * gesture and a popup that explains a row when its "?" icon is tapped. A refresh empties the
 * injected details list and redraws the list before asking the presenter to reload. showLoading
 * and hideLoading drive the same swipe spinner.
 */
package com.velbedex.witinvest.securityedge.mvp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.DefaultAdapter;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.ArmsUtils;
import com.jess.arms.utils.Preconditions;
import com.velbedex.witinvest.commonres.base.BasePopupWindow;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;
import com.velbedex.witinvest.securityedge.R;
import com.velbedex.witinvest.securityedge.di.SecurityEdgeDetailActivityComponent;
import com.velbedex.witinvest.securityedge.mvp.contract.SecurityEdgeDetailContract;
import com.velbedex.witinvest.securityedge.mvp.model.entity.ResStockInfo;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.ManageAnalyzeModel;
import com.velbedex.witinvest.securityedge.mvp.model.entity.adapter.SeDetailAdapterModel;
import com.velbedex.witinvest.securityedge.mvp.presenter.SecurityEdgeDetailPresenter;
import com.velbedex.witinvest.securityedge.mvp.ui.adapter.SeDetailAdapter;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class SecurityEdgeDetailActivity extends BaseActivity<SecurityEdgeDetailPresenter> implements SwipeRefreshLayout.OnRefreshListener, SecurityEdgeDetailContract.SecurityEdgeDetailView{

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(2131427441)
    RecyclerView recyclerView;

    @Inject
    RecyclerView.LayoutManager layoutManager;
    @Inject
    RecyclerView.Adapter adapter;
    /**
     * The list the adapter shows; onRefresh clears it in place, so it must be the very instance
     * the adapter was built with for the screen to go blank.
     */
    @Inject
    List<SeDetailAdapterModel> details;

    /**
     * These extra keys must match the getters below; the record is read back with
     * getSerializableExtra, so it has to survive that round trip.
     */
    public static void start(Context context, String stockName,String symbol,ResStockInfo resStockInfo){
        Intent intent = new Intent(context, SecurityEdgeDetailActivity.class);
        intent.putExtra("stockName", stockName);
        intent.putExtra("symbol", symbol);
        intent.putExtra("resStockInfo", resStockInfo);
        context.startActivity(intent);
    }

    @Override
    public String getSecurityCode() {
        return getIntent().getStringExtra("symbol");
    }

    @Override
    public String getStockName() {
        return getIntent().getStringExtra("stockName");
    }

    @Override
    public ResStockInfo getStockInfo() {
        // Returns null if the screen was started without this extra, and the cast throws if the
        // extra has another type.
        return (ResStockInfo) getIntent().getSerializableExtra("resStockInfo");
    }

    @Override
    public void onRefresh() {
        SecurityEdgeDetailPresenter presenter = mPresenter;
        if (null!=presenter){
            // Clearing first empties the screen at once, so stale rows are not kept until the
            // reload finishes; both are checked because each comes from injection.
            if (null!=adapter&&null!=details){
                details.clear();
                adapter.notifyDataSetChanged();
            }
            presenter.refresh();
        }

    }

    @Override
    public Activity getHostActivity() {
        return this;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Only wires the list and the refresh gesture; no load is started from this method.
        initRecyclerView();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.compatTransStatusBar(this,Color.WHITE);
        StatusBarHelper.setStatusBarTextColor(this,true);
        return R.layout.activity_security_edge_detail;
    }
    // 弹出指标释义tipps
    private void showExplainPopup(String title, String content){

        // The popup view is inflated on every call, so each tap builds a fresh popup filled with
        // that row's label and content.
        View contentView = BasePopupWindow.inflateView(getHostActivity(),R.layout.public_layout_explain_remind);
        BasePopupWindow.builder().contentView(contentView).customListener(new BasePopupWindow.CustomPopupWindowListener() {
            @Override
            public void initPopupView(View contentView) {
                TextView tvTitle = contentView.findViewById(R.id.tv_title);
                TextView tvContent = contentView.findViewById(R.id.tv_content);
                tvTitle.setText(title);
                tvContent.setText(content);

            }
        }).build().show();
    }

    private void initRecyclerView() {
        // The activity is its own refresh listener, so every swipe ends up in onRefresh.
        swipeRefreshLayout.setOnRefreshListener(this);
        if (adapter instanceof SeDetailAdapter){
            ((SeDetailAdapter) adapter).setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int viewType, Object data, int position) {

                    // Only type 0 rows react, and only to taps on the "?" icon (iv_requestion, the one
                    // view whose clicks ManangeAnalyeHolder hands on). data is cast to
                    // ManageAnalyzeModel, so every type 0 item must be one.
                    if (viewType==0){
                        ManageAnalyzeModel analyzeModel = (ManageAnalyzeModel) data;
                        int id = view.getId();
                        if (id==R.id.iv_requestion){
                            showExplainPopup(analyzeModel.getLabel(),analyzeModel.getContent());
                        }
                    }

                }
            });
        }

        // The layout manager is set before the adapter is attached.
        ArmsUtils.configRecyclerView(recyclerView,layoutManager);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        SecurityEdgeDetailActivityComponent
                .builder().appComponent(appComponent).view(this)
                .build().inject(this);
    }

    @Override
    public void setTitle(CharSequence text) {
        super.setTitle(text);
    }

    /**
     * 显示loading
     */
    @Override
    public void showLoading() {
        Timber.tag(TAG).w("showLoading");
        // Loading is shown only through the swipe spinner, so pull-to-refresh and loads started by
        // the presenter share one indicator.
        swipeRefreshLayout.setRefreshing(true);
    }

    /**
     * 隐藏loading
     */
    @Override
    public void hideLoading() {
        Timber.tag(TAG).w("hideLoading");
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 显示信息
     */
    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }

    /**
     * 跳到下一页
     */
    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    /**
     * 杀死自己
     */
    @Override
    public void killMyself() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the list's holders before the base class finishes teardown.
        DefaultAdapter.releaseAllHolder(recyclerView);
        super.onDestroy();
    }
}
