/*
 * Shows a paged list for one stock code inside the fl container, using a RefreshLoadMorePlusView
 * backed by a HistoryStockListAdapter. The caller passes code, currentTime and currentCount in the
 * arguments Bundle. initData reads these into fields before it builds the list. Each time the list
 * asks for data, its listener adds the stock code to the request parameters. It then hands them,
 * with the time, the count and the list view itself, to SelectStockDetailsListPresenterImpl.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.DataAdapter;
import com.jalvirex.zhyt.android.adapter.HistoryStockListAdapter;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.contracts.ISelectStockDeatailsListContract;
import com.jalvirex.zhyt.android.contracts.impl.SelectStockDetailsListPresenterImpl;
import com.jalvirex.zhyt.android.views.RefreshLoadMorePlusView;

import java.util.Map;

/**
 * @Description :选股策略
 */
public class SelectStockDetailsListFragment extends BaseFragment implements ISelectStockDeatailsListContract.ISelectStockDetailsListView {

    @BindView(R.id.fl)
    FrameLayout        fl;
    /**
     * Read from the arguments Bundle in initData and sent with every data request.
     */
    private String     stockCode;
    private String     currentTime;
    /**
     * Kept as a string; null is replaced by "0" before use.
     */
    private String     currentCount;
    private RefreshLoadMorePlusView             listView;
    private DataAdapter                         adapter;
    private SelectStockDetailsListPresenterImpl presenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.select_stock_details_list;
    }

    @Override
    protected void initBeforeViews() {
        // The null check keeps a single presenter attached to this view if this runs again.
        if (presenter == null) {
            presenter = new SelectStockDetailsListPresenterImpl(getContext());
            presenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        // The fragment must be created with arguments; a missing string key yields null.
        Bundle bundle = this.getArguments();
        stockCode = bundle.getString("code");
        currentTime = bundle.getString("currentTime");
        currentCount = bundle.getString("currentCount");
        initListView();
    }

    /**
     * 设置数据
     */
    private void initListView() {
        // Clears the container first, so a repeated call does not stack a second list.
        fl.removeAllViews();
        listView = (RefreshLoadMorePlusView) LayoutInflater.from(getContext()).inflate(R.layout.list_layout_2, null);
        adapter = new HistoryStockListAdapter(getContext());
        if(currentCount == null){
            currentCount = "0";
        }
        // currentCount must parse as a decimal integer or parseInt throws; "3" gives a page size
        // of 18, and null gives 0 + 15 = 15.
        listView.setPageSize(Integer.parseInt(currentCount) + 15);
        listView.setmAdapter(adapter);
        fl.addView(listView);//添加到view中
        listView.setOnGetDataListener(new RefreshLoadMorePlusView.OnGetDataListener() {
            @Override
            public void onGetData(Map<String, String> params, String position) {
                // Put into the map before the call, replacing any code entry the list placed
                // there.
                params.put("code", stockCode);
                presenter.doGetStockSelectionInfo(params, position, listView,currentTime,currentCount);
            }
        });
    }

    @Override
    public void onFailure(Throwable e){

    }
}
