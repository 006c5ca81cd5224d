/*
 * Shows a stock's company profile (name, listing date, issue price, issue volume, state, industry,
 * main business, description) and an FHPS list. On each onCreateView it posts its setup to the
 * shared handler with a 1 ms delay, running findViews, initObject, initViews, setListeners and
 * initData in that order, then sets isCreated. The presenter requests data using the stock's
 * market, code and type and the showType value. Profile results come back through showListData to
 * showData, and FHPS results through showFhpsData or showFhpsNoDataView. onDestroy unsubscribes
 * the presenter, and fragmentViewRelease releases the presenter's service until initObject calls
 * init again.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.BaseStockInfoFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.LimitedInfoListContract;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.ProfileBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.adapter.FHPSAdapter;
import com.jalvirex.android.quotation.views.ListViewInLinearLayout;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * 概况
 */
public class ProFileInfoListFragment extends BaseStockInfoFragment  implements LimitedInfoListContract.LimitedInfoListView {
    private TextView mCompanyNameTv;
    private TextView mMarketTimeTv;
    private TextView mIssuePriceTv;
    private TextView mIssuevolTv;
    private TextView mStateTv;
    private TextView mOnelevelNameTv;
    private TextView mMainBussinessTv;
    private TextView mCompanyProfileTv;
    private View mProfileLl;
    private LinearLayout mFHPSll;
    private ListViewInLinearLayout mFHPSLv;
    private FHPSAdapter mFHPSAdapter;
    private View mFHPNoData;
    private View mHkProfileLl;
    private TextView mHkShareHolderTv;//大股东
    private TextView mHkIssPriceTv;//发行价格
    private TextView mHkEachSharesTv;//每股发行股数
    private TextView mHkCompanyNameTv;//公司名称
    private TextView mHkMarketTimeTv;//上市日期
    private TextView mHkMainBussinessTv;
    private ProFileInfoListFragmentPresenter presenter;
    /**
     * Sent to the presenter as the request's service type; it is 7 unless newInstance sets it.
     */
    public int showType = 7;

    /**
     * The stock bean and showType are put straight into fields, not into an arguments Bundle.
     */
    public static ProFileInfoListFragment newInstance(BasicStockBean basicStockBean,int showType) {
        ProFileInfoListFragment fragment = new ProFileInfoListFragment();
        fragment.basicStockBean = basicStockBean;
        fragment.showType = showType;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An already inflated root is reused, so the view is built only once and later calls just
        // run the posted setup again.
        if (root == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        // The steps run in order: findViews fills the fields that initObject uses when it attaches
        // the adapter, and initData comes last because it needs the presenter.
        JalvirexInitializer.getInstance().getHandler().postDelayed(()->{
            findViews();
            initObject();
            initViews();
            setListeners();
            initData();
            isCreated = true;
        },1L);
        return root;
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.unSubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public int getCreateViewId(){
        return R.layout.fragment_profile_info_list_layout;
    }

    @Override
    protected void findViews() {
        initProfile();
    }

    @Override
    public void initObject(){
        super.initObject();
        // The presenter is created and subscribed only once, but init runs on every setup so the
        // service is rebuilt after release has cleared it.
        if (presenter == null) {
            presenter = new ProFileInfoListFragmentPresenter(this);
            presenter.subscriber(this);
        }
        presenter.init();
        // The adapter is kept across setups and attached again to the list view that findViews
        // just looked up.
        if (mFHPSAdapter == null) {
            mFHPSAdapter = new FHPSAdapter(mActivity);
        }
        mFHPSLv.setAdapter(mFHPSAdapter);
    }

    @Override
    protected void initViews() {
        // Shows the profile layout and hides the HK profile layout.
        mProfileLl.setVisibility(View.VISIBLE);
        mHkProfileLl.setVisibility(View.GONE);

    }

    private void initProfile() {
        mProfileLl = root.findViewById(R.id.vs_info_profile);
        mHkProfileLl = root.findViewById(R.id.vs_info_hk_profile);
        mCompanyNameTv = (TextView) root.findViewById(R.id.fragment_info_profile_company_name);
        mMarketTimeTv = (TextView) root.findViewById(R.id.fragment_info_profile_time_to_market);
        mIssuePriceTv = (TextView) root.findViewById(R.id.fragment_info_issueprice);
        mIssuevolTv = (TextView) root.findViewById(R.id.fragment_info_issuevol);
        mStateTv = (TextView) root.findViewById(R.id.fragment_info_state);
        mOnelevelNameTv = (TextView) root.findViewById(R.id.fragment_info_onelevel_name);
        mMainBussinessTv = (TextView) root.findViewById(R.id.fragment_info_main_business);
        mCompanyProfileTv = (TextView) root.findViewById(R.id.fragment_info_company_profile);
        mFHPSll = (LinearLayout) root.findViewById(R.id.ll_fhps);
        mFHPNoData = root.findViewById(R.id.fragment_info_profile_fh_no_data);
        mFHPSLv = (ListViewInLinearLayout) root.findViewById(R.id.lv_fhps);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showData(Object o) {
        super.showData(o);
        // Null data is ignored; any other value is cast to a list of ProfileBean, and only its
        // first element is shown, while an empty list leaves the views unchanged.
        if(o != null) {
            ArrayList<ProfileBean> profileBeanList = (ArrayList<ProfileBean>) o;
            if (profileBeanList.size() == 0) {
                return;
            }
            ProfileBean profileBean = profileBeanList.get(0);
            // Each field is written only when its value is non-empty, so a missing value keeps
            // whatever text the view already had.
            if (!TextUtils.isEmpty(profileBean.getCompany_name())) {
                mCompanyNameTv.setText(profileBean.getCompany_name());
            }
            if (!TextUtils.isEmpty(profileBean.getList_date())) {
                mMarketTimeTv.setText(profileBean.getList_date());
            }
            if (!TextUtils.isEmpty(profileBean.getIssue_price())) {
                // The issue price uses mTypeInt, from the base class, as the format type for
                // NumberUtils.format.
                mIssuePriceTv.setText(NumberUtils.format(profileBean.getIssue_price(), mTypeInt));
            }
            if (!TextUtils.isEmpty(profileBean.getIssuevol())) {
                // The issue volume goes through NumberUtils.formatToChinese with 2 and true, and
                // the unit "股" is appended.
                mIssuevolTv.setText(NumberUtils.formatToChinese(profileBean.getIssuevol(), 2, true) + "股");
            }
            if (!TextUtils.isEmpty(profileBean.getState())) {
                mStateTv.setText(profileBean.getState());
            }
            if (!TextUtils.isEmpty(profileBean.getOnelevel_name())) {
                mOnelevelNameTv.setText(profileBean.getOnelevel_name());
            }
            if (!TextUtils.isEmpty(profileBean.getBusinessMajor())) {
                mMainBussinessTv.setText(profileBean.getBusinessMajor());
            }
            if (!TextUtils.isEmpty(profileBean.getCompany_text())) {
                mCompanyProfileTv.setText(profileBean.getCompany_text());
            }
        }
    }


    public void showFhpsData(Object object) {
        // A value that is not a list, or any other exception while filling the adapter, falls back
        // to the no-data view.
        try {
            ArrayList list = (ArrayList) object;
            if (list == null || list.size() == 0){
                showFhpsNoDataView(true);
                return;
            }
            showFhpsNoDataView(false);
            mFHPSAdapter.setDataList(list);
            mFHPSAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            showFhpsNoDataView(true);
        }
    }

    public void showFhpsNoDataView(boolean isShowNoData) {
        // Both views are null-checked, so this is harmless before findViews has run; when both
        // exist, the no-data view and the list always have opposite visibility.
        if (mFHPNoData != null) {
            mFHPNoData.setVisibility(isShowNoData ? View.VISIBLE : View.GONE);
        }
        if (mFHPSLv != null) {
            mFHPSLv.setVisibility(isShowNoData ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initData() {
        // The presenter is null only until initObject has run.
        if (presenter != null) {
            presenter.getInfoData();
        }
    }

    @Override
    public void fragmentViewRelease(int id) {
        super.fragmentViewRelease(id);
        // release drops the presenter's service and request params; the next initObject brings the
        // service back through init.
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void showListLoadingFinish() {

    }

    @Override
    public void showListLoadingError() {

    }

    @Override
    public void showListData(Object data) {
        // List results go to showData, which fills the profile fields.
        showData(data);
    }

    @Override
    public int getShowType() {
        return showType;
    }

    @Override
    public String getStockMarket() {
        // The market, code and type come from the base class and become the presenter's request
        // parameters.
        return mMarket;
    }

    @Override
    public String getStockCode() {
        return mCode;
    }

    @Override
    public String getStockType() {
        return mType;
    }
}
