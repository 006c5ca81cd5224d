/*
 * Shows a stock's detail list with pull-to-refresh and explanation popups. start passes the symbol
 * and name as intent extras. initData needs the injected adapter, layout manager and presenter, so
 * it sets the title, wires the RecyclerView and asks the presenter to load. The contract methods
 * let the presenter read the symbol, ask whether this is the first load, toggle the spinner and
 * show messages. Taps on certain row types open a popup or the reminder screen.
 */
package com.velbedex.quantity_nugget.mvp.ui.activity;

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
import com.velbedex.quantity_nugget.component.DaggerQNDetailComponent;
import com.velbedex.quantity_nugget.mvp.contract.QNDetailContract;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BandSection;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.BaseDetail;
import com.velbedex.quantity_nugget.mvp.model.entity.adapter.ContentBean;
import com.velbedex.quantity_nugget.mvp.presenter.QNDetailPresenter;
import com.velbedex.witinvest.commonres.base.BasePopupWindow;
import com.velbedex.witinvest.commonsdk.helper.StatusBarHelper;
import com.velbedex.witinvest.quantitynugget.R;

import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * 详情
 */
public class QNDetailActivity extends BaseActivity<QNDetailPresenter> implements SwipeRefreshLayout.OnRefreshListener ,QNDetailContract.View2{

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * These three come from the component built in setupActivityComponent; only onRefresh checks
     * details for null.
     */
    @Inject
    List<BaseDetail> details;
    @Inject
    RecyclerView.Adapter adapter;
    @Inject
    RecyclerView.LayoutManager layoutManager;


    /**
     * 打开股票详情页
     * @param stockName  stockname  symbol
     */
    public static void start(Context context  ,String stockName ,String symbol) {
        // These extra keys must match the ones read in getStockCode and getStockName. The stockName
        // argument becomes the page title.
        Intent intent = new Intent(context, QNDetailActivity.class);
        // Missing extras are not checked, so getStockCode and getStockName then return null.
        intent.putExtra("symbol" ,symbol);
        intent.putExtra("stockName" ,stockName);
        context.startActivity(intent);

    }

    /**
     * Builds a new popup on each call from the shared explain layout, using label as the title and
     * remind as the body. The texts are set inside initPopupView, so the parameters are captured
     * as final.
     */
    private void showExplainPopup(final String label ,final String remind){
        BasePopupWindow.builder()
                .contentView(BasePopupWindow.inflateView(getHostActivity(), R.layout.public_layout_explain_remind))
                .customListener(new BasePopupWindow.CustomPopupWindowListener() {
                    @Override
                    public void initPopupView(View contentView) {
                        final TextView tvTitle = contentView.findViewById(R.id.tv_title);
                        final TextView tvContent = contentView.findViewById(R.id.tv_content);

                        tvTitle.setText(label);
                        tvContent.setText(remind);
                    }
                })
                .build()
                .show();
    }



    /**
     * The click listener is installed only when the adapter is a DefaultAdapter. Any other adapter
     * still shows rows, but taps on them do nothing.
     */
    private void setupRecyclerView(){
        swipeRefreshLayout.setOnRefreshListener(this);
        ArmsUtils.configRecyclerView(recyclerView, layoutManager);
        recyclerView.setAdapter(adapter);
        if (adapter instanceof DefaultAdapter){
            ((DefaultAdapter)adapter).setOnItemClickListener(new DefaultAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int viewType, Object data, int position) {

                    // 点击 问号
                    if (data instanceof ContentBean){
                        // Example: tapping ll_label2 in a type 3 row shows getLabel2 as the title
                        // and getRemind2 as the body. Taps on other views in that row fall through
                        // the switch and do nothing.
                        ContentBean  bean = (ContentBean)data;
                        // 问号所在的条目类型 viewType 3
                        if (viewType == 3){
                            switch (view.getId()){
                                case R.id.ll_label1:

                                    showExplainPopup(bean.getLabel1(),bean.getRemind1());

                                    break;
                                case R.id.ll_label2:

                                    showExplainPopup(bean.getLabel2(),bean.getRemind2());

                                    break;

                            }
                        }


                    }
                    if (data instanceof BandSection){

                        // In band section rows (type 2), the section label (the view its holder
                        // listens on) opens the reminder screen.
                        if (viewType == 2){
                            switch (view.getId()){
                                case R.id.tv_label2:
                                    RemindActivity.launch(getHostActivity());
                                    break;

                            }
                        }
                    }


                }
            });
        }
        // Redraws whatever rows the adapter already holds before the first load returns.
        adapter.notifyDataSetChanged();

    }

    @Override
    public String getStockCode() {
        return getIntent().getStringExtra("symbol");
    }

    @Override
    public Activity getHostActivity() {
        return  this;
    }

    /**
     * Returns false while the spinner is showing, so a pull reads as a reload. showLoading turns
     * the spinner on, so a caller must ask this before calling showLoading to get true on the
     * first load.
     */
    @Override
    public boolean isFirstLoad() {
        return !swipeRefreshLayout.isRefreshing();
    }

    public String getStockName() {
        return getIntent().getStringExtra("stockName");
    }

    @Override
    public void hideLoading() {

        Timber.tag(TAG).w("hideLoading");

        // This also stops the spinner that SwipeRefreshLayout starts on its own when the user
        // pulls.
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setTitle(getStockName());
        // The RecyclerView must have its adapter and click listener before the presenter starts
        // loading and reporting rows or spinner state.
        setupRecyclerView();

        mPresenter.loadStockDetail();
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.compatTransStatusBar(this, Color.WHITE);
        StatusBarHelper.setStatusBarTextColor(this, true);

        return R.layout.activity_qndetail;
    }

    @Override
    public void killMyself() {
        finish();
    }

    @Override
    public void launchActivity(@NonNull Intent intent) {
        Preconditions.checkNotNull(intent);
        ArmsUtils.startActivity(intent);
    }

    @Override
    public void onRefresh() {

        // A pull that comes before injection, or before the list exists, starts no load.
        if (details != null && mPresenter != null){
            mPresenter.loadStockDetail();

        }

    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Passes this activity as the view, then fills the fields marked @Inject, including
        // details, adapter and layoutManager.
        DaggerQNDetailComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public void showLoading() {
        Timber.tag(TAG).w("showLoading");
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showMessage(@NonNull String message) {
        Preconditions.checkNotNull(message);
        ArmsUtils.snackbarText(message);
    }
}
