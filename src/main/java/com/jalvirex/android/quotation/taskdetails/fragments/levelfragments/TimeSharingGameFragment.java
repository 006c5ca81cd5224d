/*
 * Shows a split of money movement for one stock: a list of rows with inflow, outflow and net
 * inflow, four net-inflow totals in text fields, and a chart. The presenter does the loading and
 * hands results back through setLoadData, where a type code selects which part to update.
 * onCreateView builds the view once and runs the setup steps in a fixed order. It then calls
 * lazyLoad, which starts the first load only once the fragment is prepared, visible and not yet
 * initialised. The adapter and setLoadData share one list instance, and the resume, pause and
 * release callbacks are forwarded to the presenter.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.levelfragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.drateto.core.AddValueModel;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.QuoteResponse;
import com.jalvirex.android.aqf.interfaces.UniversalUseAdapterCallGetBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.bases.BaseHQListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.levelfragments.bean.TimeShareGameBean;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.LargeRetailChartView;
import com.jalvirex.android.view.quotationchartviews.bean.LargeRetailBean;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;

/**
 * Description : 分时博弈 Fragment
 */

public class TimeSharingGameFragment extends BaseStockLevelTwoFragment implements StockTimeSharingFragmentTaskContract.LevelFragment {

    /**
     * Supplied by setPresenter, or created in initObject if still null. All loading, listener
     * registration and time-chart coordinate work goes through it.
     */
    private StockTimeSharingFragmentTaskContract.LevelPresenter mPresenter;

    private PullToRefreshListView mPullToRefreshListView;//下拉控件
    private ListView mListView;
    private LargeRetailChartView mChartView;

    private BaseHQListAdapter<ViewHolder, TimeShareGameBean> mBaseHQListAdapter;

    /**
     * Same instance the adapter was built with. setLoadData refills it in place, so assigning a
     * new list here would leave the adapter showing stale rows.
     */
    private ArrayList<TimeShareGameBean> timeShareGameBeans;

    /**
     * Written only by setLoadData type 1, from the matching net-inflow getter. The text colour
     * follows the sign of the value.
     */
    private TextView ultraLargeTv;//特大资金
    private TextView largeTv;//大资金
    private TextView mediumTv;//中等资金
    private TextView smallTv;//小资金

    public TimeSharingGameFragment() {
    }

    /*获取fragment对象*/
    public static TimeSharingGameFragment newInstance(Bundle bundle, int tabIndex) {
        // tabIndex is kept in delegate, which getLevelShowType hands back to the presenter.
        TimeSharingGameFragment fragment = new TimeSharingGameFragment();
        fragment.setArguments(bundle);
        fragment.delegate = tabIndex;
        return fragment;
    }

    @Override
    public void setPresenter(Object object) {
        // Throws ClassCastException if object is not a LevelPresenter. If this runs before the
        // view is created, initObject keeps this presenter instead of building its own.
        this.mPresenter = (StockTimeSharingFragmentTaskContract.LevelPresenter) object;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_level_time_game_list_layout;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root check runs the setup only once per instance; later calls reuse the cached view.
        // The order matters: findViews needs root; initObject creates the presenter and adapter;
        // initViews uses the chart and adapter; setListeners needs the presenter. isPrepared must
        // be set before lazyLoad or the first load is skipped.
        if (root == null) {
            root = super.onCreateView(inflater, container, savedInstanceState);
            findViews();
            initObject();
            initViews();
            setListeners();
            isPrepared = true;
            lazyLoad();
        }
        return root;
    }

    @Override
    public void initObject() {
        super.initObject();
        // Builds a default presenter only when setPresenter has not supplied one.
        if (mPresenter == null) {
            mPresenter = new TimeSharingGamePresenter(this);
        }
        timeShareGameBeans = new ArrayList<>();
        // The item layout is inflated by the adapter. Holders are built in the createViewHolder
        // callback that initViews installs.
        mBaseHQListAdapter = new BaseHQListAdapter<ViewHolder, TimeShareGameBean>(mActivity, ViewHolder.class, R.layout.fragment_level_time_share_game_list_item, timeShareGameBeans);
    }

    @Override
    protected void findViews() {
        if (root != null) {
            mPullToRefreshListView = (PullToRefreshListView) root.findViewById(R.id.fragment_level_game_list_layout_list);
            // Pull-down refresh, scroll loading and the footer are all turned off, so the list
            // behaves as a static list. setScrollLoadEnabled(false) is called twice with the same
            // effect.
            mPullToRefreshListView.setPullRefreshEnabled(false);
            mPullToRefreshListView.setScrollLoadEnabled(false);
            mPullToRefreshListView.setHasMoreData(false);
            mPullToRefreshListView.getFooterLoadingLayout().setVisibility(View.GONE);
            mPullToRefreshListView.setScrollLoadEnabled(false);
            mListView = mPullToRefreshListView.getRefreshableView();
            mListView.setDivider(new ColorDrawable((SkinCompatResources.getInstance()).getColor(R.color.tk_hq_divide_line)));
            mListView.setDividerHeight((int) ScreenUtils.dp2px(mActivity, 0.5f));
            mChartView = (LargeRetailChartView) root.findViewById(R.id.fragment_level_game_list_chart_view);
            // Enables click handling on the chart view.
            mChartView.isNeedSupportClick(true);

            ultraLargeTv = (TextView) root.findViewById(R.id.time_share_game_very_large_tv);
            largeTv = (TextView) root.findViewById(R.id.time_share_game_large_tv);
            mediumTv = (TextView) root.findViewById(R.id.time_share_game_mid_tv);
            smallTv = (TextView) root.findViewById(R.id.time_share_game_small_tv);
        }
    }

    @Override
    protected void setListeners() {
        // Must run after initObject, since mPresenter may be created there. The list view is
        // registered under code 8.
        mPresenter.registerListener(8, mPullToRefreshListView);
    }


    @Override
    protected void initData() {
        super.initData();
        // Results arrive later through setLoadData, not as a return value.
        mPresenter.loadData();
    }

    @Override
    public void lazyLoad() {
        // All three flags must hold: the view is built, the fragment is visible, and the data is
        // not yet initialised. A hidden fragment therefore loads nothing until it becomes visible.
        if (isPrepared && isVisible && !isInitDate) {
            initData();
        }
    }

    @Override
    protected void initViews() {
        mChartView.setType(typeInt);
        // HG is checked before GGT. Any other typeInt falls through to AB_ONE_DAY.
        if (StockTypeUtils.isHG(typeInt)) {
            mChartView.setChartType(LargeRetailChartView.ChartType.HG_ONE_DAY);
        } else if (StockTypeUtils.isGGT(typeInt)) {
            mChartView.setChartType(LargeRetailChartView.ChartType.HK_ONE_DAY);
        } else {
            mChartView.setChartType(LargeRetailChartView.ChartType.AB_ONE_DAY);
        }
        // The chart starts in its empty state with "0" until type 2 data arrives.
        mChartView.setFenshiSimpleChartViewEmpty(mType, "0");
        mBaseHQListAdapter.setUseAdapterCallGetBack(new UniversalUseAdapterCallGetBack<ViewHolder, TimeShareGameBean>() {
            @Override
            public void getViewBack(ViewHolder viewHolder, TimeShareGameBean o, int i) {
                // A null bean leaves the recycled row showing whatever it held before.
                if (o != null) {
                    viewHolder.mNameTypeTv.setText(o.getNameType());

                    // Each amount follows the same rule: an empty string shows "--", a value that
                    // parses to zero shows "0.00", and anything else goes through
                    // formatToChinesePri. Inflow always uses the up colour and outflow always uses
                    // the down colour.
                    if (VerifyUtils.isEmptyStr(o.getInFlow())) {
                        viewHolder.mInFlowTv.setText("--");
                    } else {
                        if (NumberUtils.parseDouble(o.getInFlow()) == 0) {
                            viewHolder.mInFlowTv.setText("0.00");
                        } else {
                            viewHolder.mInFlowTv.setText(NumberUtils.formatToChinesePri(NumberUtils.parseDouble(o.getInFlow())));
                        }
                    }
                    viewHolder.mInFlowTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));

                    if (VerifyUtils.isEmptyStr(o.getOutFlow())) {
                        viewHolder.mOutFlowTv.setText("--");
                    } else {
                        if (NumberUtils.parseDouble(o.getOutFlow()) == 0) {
                            viewHolder.mOutFlowTv.setText("0.00");
                        } else {
                            viewHolder.mOutFlowTv.setText(NumberUtils.formatToChinesePri(NumberUtils.parseDouble(o.getOutFlow())));
                        }
                    }
                    viewHolder.mOutFlowTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));

                    if (VerifyUtils.isEmptyStr(o.getNetInFlow())) {
                        viewHolder.mNetInFlowTv.setText("--");
                    } else {
                        if (NumberUtils.parseDouble(o.getNetInFlow()) == 0) {
                            viewHolder.mNetInFlowTv.setText("0.00");
                        } else {
                            viewHolder.mNetInFlowTv.setText(NumberUtils.formatToChinesePri(NumberUtils.parseDouble(o.getNetInFlow())));
                        }
                    }
                    // The colour is picked by sign. For example, "-1200" gets the down colour,
                    // "300" the up colour and "0" the normal colour.
                    if (NumberUtils.parseDouble(o.getNetInFlow()) > 0) {
                        viewHolder.mNetInFlowTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                    } else if (NumberUtils.parseDouble(o.getNetInFlow()) < 0) {
                        viewHolder.mNetInFlowTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                    } else {
                        viewHolder.mNetInFlowTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                    }
                }
            }

            @Override
            public ViewHolder createViewHolder(Class<ViewHolder> viewHolderClass, View convertView) throws IllegalAccessException, java.lang.InstantiationException {
                // newInstance needs an accessible no-argument constructor, which is why ViewHolder
                // is a public static class. Failures surface as the declared reflection
                // exceptions.
                ViewHolder viewHolder = viewHolderClass.newInstance();
                viewHolder.mNameTypeTv = (TextView) convertView.findViewById(R.id.fragmet_level_time_share_game_list_item_name_type);
                viewHolder.mInFlowTv = (TextView) convertView.findViewById(R.id.fragment_level_delegate_queue_list_item_in_flow);
                viewHolder.mOutFlowTv = (TextView) convertView.findViewById(R.id.fragment_level_delegate_queue_list_item_out_flow);
                viewHolder.mNetInFlowTv = (TextView) convertView.findViewById(R.id.fragment_level_delegate_queue_list_item_net_in_flow);
                return viewHolder;
            }
        });
        // Attached after the callback is set, so the first getView already has a binder.
        mListView.setAdapter(mBaseHQListAdapter);
    }


    @Override
    public void onRefresh() {
        // Reloads everything through the presenter, the same call as the initial load.
        mPresenter.loadData();
    }

    @Override
    public void fragmentOnResume() {
        // Resume and pause are forwarded so the presenter can start or stop its own work.
        mPresenter.onResume();
    }

    @Override
    public void fragmentOnPause() {
        mPresenter.onPause();
    }

    @Override
    public void fragmentViewRelease(int fragmentTag) {
        // The base release runs first, then the presenter is released.
        super.fragmentViewRelease(fragmentTag);
        mPresenter.release();
    }

    @Override
    public void setYesterdayPrice(float mYesterdayPrice) {
        // Rows are redrawn only when the price actually changes, using an exact float comparison.
        if (yesterdayPrice != mYesterdayPrice) {
            yesterdayPrice = mYesterdayPrice;
            mBaseHQListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLevelShowType() {
        // Returns the tabIndex given to newInstance.
        return delegate;
    }

    @Override
    public String getStockCode() {
        return mCode;
    }

    @Override
    public String getStockMarket() {
        return mMarket;
    }

    @Override
    public String getStockType() {
        return mType;
    }

    @Override
    public String getStockName() {
        return mName;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void showLoadingError() {

    }

    @Override
    public void refreshComplete() {
        // A null check is needed because this can be called before findViews has run. Both refresh
        // states are completed and the label is stamped with the current time.
        if (mPullToRefreshListView != null) {
            mPullToRefreshListView.onPullDownRefreshComplete();
            mPullToRefreshListView.onPullUpRefreshComplete();
            mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
        }
    }

    @Override
    public void setLoadData(int type, Object... valueInfos) {
        // 0 updates the list rows, 1 the four net-inflow totals, and 2 the chart. Other codes are
        // ignored. valueInfos[0] is cast without a check, so a payload of the wrong kind throws
        // ClassCastException.
        if (type == 0) {
            ArrayList<TimeShareGameBean> mList = (ArrayList<TimeShareGameBean>) valueInfos[0];
            // A null or empty list keeps the previous rows on screen instead of clearing them.
            if (mList != null && mList.size() > 0) {
                timeShareGameBeans.clear();
                timeShareGameBeans.addAll(mList);
                mBaseHQListAdapter.notifyDataSetChanged();
            }
        } else if (type == 1) {
            AddValueModel mAddValueModel = (AddValueModel) valueInfos[0];
            // Uses the same empty, zero and formatted rules as the rows. Unlike the inflow and
            // outflow columns, an empty value here keeps the field's previous colour. mAverageBuy
            // holds each net-inflow value in turn.
            if (VerifyUtils.isEmptyStr(mAddValueModel.getUltraLargeNetInflow())) {
                this.ultraLargeTv.setText("--");
            } else {
                double mAverageBuy = NumberUtils.parseDouble(mAddValueModel.getUltraLargeNetInflow());
                this.ultraLargeTv.setText(mAverageBuy == 0 ? "0.00" : NumberUtils.formatToChinesePri(mAverageBuy));
                if (mAverageBuy > 0) {
                    this.ultraLargeTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (mAverageBuy < 0) {
                    this.ultraLargeTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    this.ultraLargeTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                }
            }

            if (VerifyUtils.isEmptyStr(mAddValueModel.getLargeNetInflow())) {
                this.largeTv.setText("--");
            } else {
                double mAverageBuy = NumberUtils.parseDouble(mAddValueModel.getLargeNetInflow());
                this.largeTv.setText(mAverageBuy == 0 ? "0.00" : NumberUtils.formatToChinesePri(mAverageBuy));
                if (mAverageBuy > 0) {
                    this.largeTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (mAverageBuy < 0) {
                    this.largeTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    this.largeTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                }
            }

            if (VerifyUtils.isEmptyStr(mAddValueModel.getMediumNetInflow())) {
                this.mediumTv.setText("--");
            } else {
                double mAverageBuy = NumberUtils.parseDouble(mAddValueModel.getMediumNetInflow());
                this.mediumTv.setText(mAverageBuy == 0 ? "0.00" : NumberUtils.formatToChinesePri(mAverageBuy));
                if (mAverageBuy > 0) {
                    this.mediumTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (mAverageBuy < 0) {
                    this.mediumTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    this.mediumTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                }
            }

            if (VerifyUtils.isEmptyStr(mAddValueModel.getSmallNetInflow())) {
                this.smallTv.setText("--");
            } else {
                double mAverageBuy = NumberUtils.parseDouble(mAddValueModel.getSmallNetInflow());
                this.smallTv.setText(mAverageBuy == 0 ? "0.00" : NumberUtils.formatToChinesePri(mAverageBuy));
                if (mAverageBuy > 0) {
                    this.smallTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceUpColor));
                } else if (mAverageBuy < 0) {
                    this.smallTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceDownColor));
                } else {
                    this.smallTv.setTextColor(Color.parseColor(QuotationConfigUtils.sPriceNorColor));
                }
            }
        } else if (type == 2) {
            // The order is fixed: store the data, compute chart coordinates, let the presenter
            // compute the time-chart coordinates from the bean's Y max and min, apply the
            // coordinates, then redraw.
            LargeRetailBean mLargeRetailBean = (LargeRetailBean) valueInfos[0];
            mChartView.setChartData(mLargeRetailBean);//设置数据
            mChartView.calacCoordinatesValues(mLargeRetailBean);//计算坐标

            mPresenter.calacTimeChartCoordinatesValues(mLargeRetailBean, mLargeRetailBean.getYMaxPrice(), mLargeRetailBean.getYMinPrice());

            mChartView.setCoordinatesValues(mLargeRetailBean);//设置坐标
            mChartView.invalidateAllView();
        }
    }

    @Override
    public void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> mBuyOrderQuantityItems, ArrayList<OrderQuantityItem> mSellOrderQuantityItems) {

    }

    @Override
    public void pushHttp(QuoteResponse quoteResponse) {

    }

    @Override
    public void loadMoreComplete() {

    }

    @Override
    public String getFragmentName() {
        // A fixed display name used to identify this tab.
        return "分时博弈";
    }

    /**
     * Fields are filled in createViewHolder and read back in getViewBack for each row.
     */
    public static class ViewHolder {
        public TextView mNameTypeTv;
        public TextView mInFlowTv;
        public TextView mOutFlowTv;
        public TextView mNetInFlowTv;
    }

}
