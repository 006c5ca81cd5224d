/*
 * Shows a stock's shareholder summary (total share capital, flow A, number of shareholders,
 * per-capita holdings) above a list filled by ShareHolderAdapter. findViews runs at once in
 * onCreateView. The remaining setup (initObject, initViews, setListeners, initData) is posted to
 * the shared handler with a 1 ms delay, and isCreated is set after it. Data arrives through
 * showListData as a list: element 0 is a list of ShareHolderBean for the summary, and element 1 is
 * the list for the adapter. onDestroy unsubscribes the presenter, and fragmentViewRelease releases
 * it.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.BaseStockInfoFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.LimitedInfoListContract;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.ShareHolderBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.infofragments.adapter.ShareHolderAdapter;
import com.jalvirex.android.quotation.views.ListViewInLinearLayout;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

/**
 * 股东数据
 */
public class ShareHolderInfoListFragment extends BaseStockInfoFragment  implements LimitedInfoListContract.LimitedInfoListView {
    private TextView mTotalShareCapitalTv;
    private TextView mFlowATv;
    private TextView mNumberOfShareholdersTv;
    private TextView mPerCapitaHoldingsTv;
    private ListViewInLinearLayout mTenListInScrollView;
    private ShareHolderAdapter mAdapter;
    private ShareHolderInfoListFragmentPresenter presenter;
    /**
     * Returned to the presenter through getShowType; it is 9 unless newInstance sets it.
     */
    public int showType = 9;

    public static ShareHolderInfoListFragment newInstance(BasicStockBean basicStockBean,int showType) {
        ShareHolderInfoListFragment fragment = new ShareHolderInfoListFragment();
        fragment.basicStockBean = basicStockBean;
        fragment.showType = showType;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An already inflated root is reused, so only the first call inflates the layout.
        if (root == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        // The views are looked up before the posted setup, so initObject can attach the adapter as
        // soon as it runs.
        findViews();
        JalvirexInitializer.getInstance().getHandler().postDelayed(()->{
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
        return R.layout.fragment_info_shareholder;
    }

    @Override
    protected void findViews() {
        mTotalShareCapitalTv = (TextView) root.findViewById(R.id.fragment_info_shareholder_total_share_capital);
        mFlowATv = (TextView) root.findViewById(R.id.fragment_info_shareholder_flow_a);
        mNumberOfShareholdersTv = (TextView) root.findViewById(R.id.fragment_info_shareholder_number_of_shareholders);
        mPerCapitaHoldingsTv = (TextView) root.findViewById(R.id.fragment_info_shareholder_per_capita_holdings);
        mTenListInScrollView = (ListViewInLinearLayout) root.findViewById(R.id.fragment_info_shareholder_ten_lv);

    }
    @Override
    protected void initViews() {
    }

    @Override
    public void initObject(){
        super.initObject();
        // The presenter is created and subscribed only once; init runs on every setup.
        if (presenter == null) {
            presenter = new ShareHolderInfoListFragmentPresenter(this);
            presenter.subscriber(this);
        }
        presenter.init();
        // The adapter is kept across setups and attached again to the current list view.
        if (mAdapter == null) {
            mAdapter = new ShareHolderAdapter(mActivity);
        }
        mTenListInScrollView.setAdapter(mAdapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showData(Object o) {
        super.showData(o);
        // Anything that is not an ArrayList, including null, is ignored.
        if (!(o instanceof ArrayList)) {
            return;
        }
        ArrayList<?> dataList = (ArrayList<?>) o;
        if (dataList.size()>0){
            // Only the first ShareHolderBean is shown; each value goes through
            // NumberUtils.formatInfoData with "股" appended, or "户" for the shareholder count.
            ArrayList<ShareHolderBean> shareHolderBeanList = (ArrayList<ShareHolderBean>) dataList.get(0);
            if (shareHolderBeanList.size()>0){
                ShareHolderBean shareHolderBean = shareHolderBeanList.get(0);
                mTotalShareCapitalTv.setText(NumberUtils.formatInfoData(shareHolderBean.getTotalShareCapital()) + "股");
                mFlowATv.setText(NumberUtils.formatInfoData(shareHolderBean.getFlowA()) + "股");
                mNumberOfShareholdersTv.setText(NumberUtils.formatInfoData(shareHolderBean.getNumberOfShareholders()) + "户");
                mPerCapitaHoldingsTv.setText(NumberUtils.formatInfoData(shareHolderBean.getPerCapitaHoldings()) + "股");
            }
            // Element 1 is read whenever the outer list is non-empty, so a non-empty result needs
            // at least two elements; this list replaces the adapter's data.
            ArrayList listGDU = (ArrayList) dataList.get(1);
            mAdapter.setDataList(listGDU);
            mAdapter.notifyDataSetChanged();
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
        // Releases the presenter's resources along with the base class's view release.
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
        // List results go to showData, which fills both the summary and the list.
        showData(data);
    }


    @Override
    public int getShowType() {
        return showType;
    }

    @Override
    public String getStockMarket() {
        // The market, code and type come from the base class and are the parameters the presenter
        // reads for its request.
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
