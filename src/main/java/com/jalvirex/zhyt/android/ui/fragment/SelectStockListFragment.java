/*
 * Shows a paged stock selection list in the fl container, backed by a SelectStockAdapter and a
 * RefreshLoadMorePlusView. The presenter is created once and attached to this fragment. initData
 * builds the list. Whenever the list asks for data, its listener forwards the request parameters,
 * the position and the list view to the presenter. On destroy, the list view's loading view is
 * cancelled.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.DataAdapter;
import com.jalvirex.zhyt.android.adapter.SelectStockAdapter;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.contracts.ISelectStockListContract;
import com.jalvirex.zhyt.android.contracts.impl.SelectStockListPresenterImpl;
import com.jalvirex.zhyt.android.views.RefreshLoadMorePlusView;

import java.util.Map;

public class SelectStockListFragment extends BaseFragment implements ISelectStockListContract.ISelectStockListView {

    @BindView(R.id.fl)
    FrameLayout fl;
    private RefreshLoadMorePlusView listView;
    private DataAdapter             adapter;
    private SelectStockListPresenterImpl  presenter;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Needs listView to have been set by initListView.
        listView.cancelLoadingView();
    }

    @Override
    protected void initData() {
        initListView();
    }

    @Override
    protected void initBeforeViews() {
        if(presenter == null){
            presenter = new SelectStockListPresenterImpl(getContext());
            presenter.attachView(this);
        }
    }

    protected int getLayoutId() {
        return R.layout.select_stock_list;
    }

    /**
     * 设置数据
     */
    private void initListView() {
        // Removed first, so rebuilding replaces the old list rather than adding a second one.
        fl.removeAllViews();
        listView = (RefreshLoadMorePlusView) LayoutInflater.from(getContext()).inflate(R.layout.list_layout, null);
        adapter = new SelectStockAdapter(getContext());
        listView.setmAdapter(adapter);
        fl.addView(listView);//添加到view中
        listView.setOnGetDataListener(new RefreshLoadMorePlusView.OnGetDataListener() {
            @Override
            public void onGetData(Map<String, String> params, String position) {
                // Unlike the details list, no stock code is added; the list's own parameters go
                // through unchanged.
                presenter.doGetStockSelectionInfo(params, position, listView);
            }
        });
    }

    public void onFailure(Throwable e){

    }
}
