/*
 * Lists profit and loss rows for an instrument in a list whose pull-to-refresh is disabled. The
 * fragment is built from a BasicStockBean and wires a BaseHQListAdapter that calls back into
 * createViewHolder and getViewBack for each row. It asks the presenter for data with argument 5 on
 * start, refresh and resume, and showData replaces the adapter's rows wholesale.
 * getPriceChangeRatio and getPriceLevel expose the default price ratio and step as plain strings.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.interfaces.UniversalUseAdapterCallGetBack;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.quotation.bases.BaseHQListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.BaseStockInfoFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOProfitBean;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshInScrollListView;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class NDOInfoProfitLossFragment extends BaseStockInfoFragment implements
        UniversalUseAdapterCallGetBack<NDOInfoProfitLossFragment.DetailsHolder, NDOProfitBean>,INDOInfoTaskContract.INDOInfoChildView{

    private PullToRefreshInScrollListView mRefreshView;
    private ListView mListView;

    private View mPriceLl;

    private INDOInfoTaskContract.INDOInfoChildPresenter mPresenter;
    /**
     * The adapter owns the row list; showData mutates that list in place and then notifies the
     * adapter.
     */
    private BaseHQListAdapter<DetailsHolder, NDOProfitBean> mAdapter;

    // 默认价格波动率/价格梯度
    private String mPriceRatio = "10%";
    private String mPriceLevel = "5";

    /**
     * Stores the bean in the base-class field. The presenter built here is not kept by this
     * method, so mPresenter is set only through a setPresenter call; otherwise initObject creates
     * one.
     */
    public static NDOInfoProfitLossFragment newInstance(BasicStockBean stockBean) {
        NDOInfoProfitLossFragment fragment = new NDOInfoProfitLossFragment();
        fragment.basicStockBean = stockBean;
        new NDOInfoChildPresenter(fragment);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // An existing root is reused, so a recreated view keeps the inflated layout, but the setup
        // steps below still run every time.
        if (null == root) {
            root = super.onCreateView(inflater, container, savedInstanceState);
        }
        // The order matters: findViews obtains mListView, initObject builds mAdapter, and
        // initViews joins the two, so each step depends on the one before it; initData then
        // requests rows.
        findViews();
        initObject();
        initViews();
        setListeners();
        initData();
        isCreated = true;
        return root;
    }

    @Override
    public int getCreateViewId() {
        return R.layout.fragment_hq_ndo_info_profit_loss_layout;
    }

    @Override
    public void setPresenter(INDOInfoTaskContract.INDOInfoChildPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void showData(Object data) {
        // Null is ignored and an empty list keeps the previous rows; otherwise the adapter's list
        // is cleared and refilled before the notify call.
        if(null == data) return;

        ArrayList<NDOProfitBean> dataList = (ArrayList<NDOProfitBean>) data;
        if(dataList.size() > 0){
            mAdapter.getDataList().clear();
            mAdapter.getDataList().addAll(dataList);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initObject() {
        // The base class runs its setup first; a new adapter is then built on an empty list each
        // time, so no rows show until showData supplies them.
        super.initObject();

        if(null == mPresenter)
            mPresenter = new NDOInfoChildPresenter(this);

        mAdapter = new BaseHQListAdapter<>(getActivity(), NDOInfoProfitLossFragment.DetailsHolder.class,
                R.layout.item_fragment_ndo_profit_loss, new ArrayList<NDOProfitBean>());
        mAdapter.setUseAdapterCallGetBack(this);
    }

    @Override
    protected void findViews() {
        // Pull-to-refresh is turned off, and mListView is the inner list that initViews attaches
        // the adapter to.
        mRefreshView = (PullToRefreshInScrollListView) root.findViewById(R.id.fragment_ndo_infoProfitLoss_lv);
        mPriceLl = root.findViewById(R.id.fragment_ndo_price_ll);
        mListView = mRefreshView.getRefreshableView();
        mRefreshView.setPullRefreshEnabled(false);
    }

    @Override
    protected void initData() {
        // Argument 5 is the same request onRefresh sends.
        if(null != mPresenter)
            mPresenter.getData(5);
    }

    @Override
    protected void initViews() {
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void setListeners() {}

    @Override
    public void onRefresh() {
        if(null != mPresenter)
            mPresenter.getData(5);
    }

    @Override
    public void fragmentOnResume() {
        // Reloads first, then resumes the presenter; unlike the hand fragment, both hooks here
        // check for null.
        initData();
        if(null != mPresenter)
            mPresenter.onResume();
    }

    @Override
    public void fragmentOnPause() {
        if(null != mPresenter)
            mPresenter.onStop();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getViewBack(DetailsHolder detailsHolder, NDOProfitBean bean, int position) {
        // The price is shown to three decimals, and the ratio is scaled by 100 to two decimals
        // with "%" appended, so -0.052 is formatted from -5.2. The profit goes through
        // NdoformatToChinesePri.
        detailsHolder.mPriceTv.setText(NumberUtils.format(bean.getPrice(), 3, true));

        double profitRatio = bean.getProfitRatio();
        detailsHolder.mProfitRatioTv.setText(NumberUtils.format(profitRatio * 100, 2, true) + "%");

        detailsHolder.mProfitTv.setText(NumberUtils.NdoformatToChinesePri(bean.getProfit()));
    }

    @Override
    public DetailsHolder createViewHolder(Class clz, View convertView) throws Fragment.InstantiationException, IllegalAccessException {
        // Looks up each of the three row TextViews once per inflated row, so getViewBack only has
        // to set text.
        DetailsHolder holder = new DetailsHolder();
        holder.mPriceTv = (TextView) convertView.findViewById(R.id.item_ndo_profit_loss_price_tv);
        holder.mProfitRatioTv = (TextView) convertView.findViewById(R.id.item_ndo_profit_loss_ProfitRatio_tv);
        holder.mProfitTv = (TextView) convertView.findViewById(R.id.item_ndo_profit_loss_Profit_tv);
        return holder;
    }

    @Override
    public String getCode() {
        // The code, market and type returned here are fields declared in BaseStockInfoFragment,
        // not in this class.
        return mCode;
    }

    @Override
    public String getMarket() {
        return mMarket;
    }

    @Override
    public String getType() {
        return mType;
    }

    public String getPriceChangeRatio(){
        // Strips the percent sign, so the default "10%" is returned as "10".
        return mPriceRatio.replace("%","");
    }

    public String getPriceLevel(){
        return mPriceLevel;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(null != mPresenter) mPresenter.onDestroy();
    }

    /**
     * Holds the three TextViews of one list row, as filled by createViewHolder and written by
     * getViewBack.
     */
    static class DetailsHolder {
        TextView mPriceTv;
        TextView mProfitRatioTv;
        TextView mProfitTv;

    }

}
