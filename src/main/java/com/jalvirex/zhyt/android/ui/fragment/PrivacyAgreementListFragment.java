/*
 * Lists agreements in a vertical RecyclerView filled from a presenter. initBeforeViews attaches
 * the presenter once, initViews creates the adapter and layout manager, and initData starts the
 * load. The presenter replies through onGetAgreementList, which writes into that adapter, or
 * through onFailedGetAgreementList.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.adapter.AgreementListAdapter;
import com.jalvirex.zhyt.android.base.BaseFragment;
import com.jalvirex.zhyt.android.beans.AgreementBean;
import com.jalvirex.zhyt.android.contracts.IPrivacyAgreementListContract;
import com.jalvirex.zhyt.android.contracts.impl.PrivacyAgreeListPresenterImpl;

public class PrivacyAgreementListFragment extends BaseFragment implements IPrivacyAgreementListContract.PrivacyAgreementListView {

    @BindView(R.id.rcv_agreement_list)
    RecyclerView mRcvList;

    @BindView(R.id.ll_no_data)
    LinearLayout mLlNoData;

    private AgreementListAdapter adapter;

    private PrivacyAgreeListPresenterImpl presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pricacy_agreement_list;
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initViews() {
        adapter = new AgreementListAdapter(getContext());
        mRcvList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRcvList.setAdapter(adapter);
    }

    @Override
    protected void initBeforeViews() {
        // The null check keeps one attached presenter if initBeforeViews runs again.
        if(presenter == null){
            presenter = new PrivacyAgreeListPresenterImpl();
            presenter.attachView(this);
        }
    }

    @Override
    protected void initData() {
        presenter.doLoadAgreementList();
    }

    @Override
    public void onGetAgreementList(BaseResultBean<AgreementBean> baseResultBean) {
        // Replaces the whole list and redraws every row; an empty result gives an empty list
        // without showing the no-data layout.
        adapter.setDataList(baseResultBean.getResults());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailedGetAgreementList(String message) {
        // Failure reveals the empty-state layout on top of whatever the list already shows.
        mLlNoData.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFailure(Throwable e) {
    }

    @Override
    public void onDestroy() {
        // The presenter is detached after the base teardown has run.
        super.onDestroy();
        if(presenter != null) {
            presenter.detachView();
        }
    }
}
