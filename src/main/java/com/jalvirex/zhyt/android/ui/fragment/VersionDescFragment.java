/*
 * Shows a list of version descriptions in a RecyclerView, with a loading panel and a no-data
 * panel. The presenter is created and attached in initBeforeViews, and initData asks it for the
 * list. It answers through onGetVersionDesc, which hides loading and refreshes the adapter, or
 * through onFailedGetVersionDesc, which hides loading and shows the no-data panel. onDestroy
 * detaches the presenter.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.UpdatedHistoryAdapter;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.beans.VersionDescBean;
import com.jalvirex.zhyt.android.contracts.IVersionDescContract;
import com.jalvirex.zhyt.android.contracts.impl.VersionDescPresenterImpl;

import java.util.List;

public class VersionDescFragment extends BaseFragment implements IVersionDescContract.VersionDescView {

    @BindView(R.id.rv_history_updata_msg)
    RecyclerView      mRvUpdateMsg;
    @BindView(R.id.ll_loading)
    LinearLayout      mLlLoading;
    @BindView(R.id.ll_no_data)
    LinearLayout      mLlNoData;
    private UpdatedHistoryAdapter adapter;
    private VersionDescPresenterImpl presenter;

    @Override
    protected void initViews() {

        adapter = new UpdatedHistoryAdapter(getContext());
        mRvUpdateMsg.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvUpdateMsg.setAdapter(adapter);
    }

    @Override
    protected void initBeforeViews() {
        if(presenter == null){
            presenter = new VersionDescPresenterImpl();
            presenter.attachView(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_version_desc;
    }

    @Override
    protected void initData() {
        presenter.doGetVersionDesc();
    }

    @Override
    public void onGetVersionDesc(List<VersionDescBean> descList) {
        mLlLoading.setVisibility(View.GONE);
        // A successful but empty list still hides loading and never shows the no-data panel, so
        // the screen is just an empty list.
        adapter.setDataList(descList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailedGetVersionDesc() {
        mLlLoading.setVisibility(View.GONE);
        mLlNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Throwable e) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null){
            presenter.detachView();
        }
    }
}
