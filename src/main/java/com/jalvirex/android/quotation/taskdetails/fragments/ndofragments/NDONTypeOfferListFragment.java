/*
 * Shows the option contracts of one underlying as a two-way scrolling table of quotes that can be
 * sorted and filtered. Setup builds a presenter and a container/adapter pair, binds them to the
 * recycler and header view, then asks the presenter to load. The presenter reads the request from
 * getBasicServiceParameter, which combines the sort column, the checked radio button and the
 * filter state, and hands rows back through showLoadData. transData turns each contract into a row
 * of formatted, coloured cells in header order. Filter choices arrive as EventBus events that
 * update the filter fields and trigger a reload.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.bean.parameter.NDONTypeListParam;
import com.jalvirex.android.aqf.event.NDOFilterEvent;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.adapter.NtypeTwoWayGenerlContainer;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOTTypeBean;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 期权主页N型合约双向列表tab
 */
public class NDONTypeOfferListFragment extends BaseTkHqFragment implements NDONTypeOfferTaskContract.NTypeOfferView {

    /**
     * Taken from setPresenter when one is injected, otherwise built in initObject; every call into
     * it is guarded by a null check.
     */
    private NDONTypeOfferTaskContract.NTypeOfferViewPresenter presenter;

    //变量
    private int serviceType = 1;
    /**
     * Sent unchanged on each request together with rowOfPage, so one request asks for up to 10000
     * rows starting at page 1.
     */
    private int curPage = 1; //当前页
    //行数
    private int rowOfPage = 10000;
    //排序字段
    private int sortBy = 1;
    //排序方式：0表示从小到大，1表示从大到小
    private int order = 0;
    //市场代码
    private String market = "";
    //合约编码
    private String stockCode = "";
    //合约类型：0 表示标准合约 1 表示认沽合约 2 表示认购合约
    private int shRGFLag = 0;

    /**
     * Filter fields for the "all" radio tab: they change only in onFilterResult and are read only
     * when that tab is checked. The other tabs use shRGFLag, month and chaGGRate instead.
     */
    private int allListFitterShRGFLag = 0;
    //全部列表合约月份标识
    private String month = "111111111111";
    /**
     * Twelve-character month string passed to the request as it stands; onFilterResult swaps in
     * other fixed strings chosen by the event.
     */
    private String allListFitterMonth = "111111111111";
    //全部列表驻分合约标识
    private String chaGGRate = "A";
    /**
     * Set to one of "A" to "D" by the event's lever code and sent as the chaGGRate parameter for
     * the "all" tab.
     */
    private String allListFitterChaGGRate = "A";
    //活跃合约标识，true 月份合约  false 上市合约
    private boolean allListFitterLiveType = false;

    /**
     * Starts true; changeFilterState changes it and forwards the new value to
     * filterStateChangeInterface, and getFilterShowState returns it.
     */
    private boolean filterShowState = true;
    /**
     * 标的物
     **/
    private BasicStockBean mBasicStockBean;

    /**
     * Candidate underlyings; the checked index of an NDOFilterEvent picks one entry as the new
     * mBasicStockBean, code and market.
     */
    private ArrayList<BasicStockBean> basicStockBeans;

    /**
     * 控件
     ***/
    private RadioGroup mNdoCheckRadio;
    /**
     * Used for both states: the loading message while a request runs and the no-data message after
     * an empty or failed load. It is hidden once rows arrive.
     */
    private TextView mLoadingTv;
    private RecyclerView mRecyclerView;
    /**
     * Sortable column header; the same item width is set on it and on mNontainer so the headers
     * line up with the row cells.
     */
    private TwoWayHeadView mTwoWayHeadView;

    /**
     * Optional callback told about filter icon visibility; it may stay null.
     */
    private FilterStateChangeInterface filterStateChangeInterface;

    /**
     * 有关网络的相关参数
     ***/
    private NDONTypeListParam serviceParameter;

    /**
     * 双向列表适配器
     ***/
    private RecyclerListAdapter mAdapter;
    /**
     * Owns the row data and is given the header view, the adapter and the selected underlying.
     * transData feeds it the rows through setDataList.
     */
    private NtypeTwoWayGenerlContainer mNontainer;
    /**
     * Header definitions in display order. Each head field becomes sortBy when that header is
     * clicked, and transData must add its cells in this same order.
     */
    private ArrayList<TwoWayHeadBean> headBeans;

    //recycleview状态改变  0为不动 不为0则为滑动
    private int mRecycleState = 0;

    /**
     * Fills fields directly on the new instance rather than through an arguments Bundle.
     * basicStockBean must not be null, because its market and code are read here. basicStockBeans
     * is kept by reference for index lookups in onFilterResult.
     */
    public static NDONTypeOfferListFragment newInstance(BasicStockBean basicStockBean, ArrayList<BasicStockBean> basicStockBeans) {
        NDONTypeOfferListFragment fragment = new NDONTypeOfferListFragment();
        fragment.mBasicStockBean = basicStockBean;
        fragment.basicStockBeans = basicStockBeans;
        fragment.market = basicStockBean.getMarket();
        fragment.stockCode = basicStockBean.getCode();
        return fragment;
    }

    /**
     * Lets a presenter be injected; if none is set before initObject, that method creates a
     * default NDONTypeOfferPresenter.
     */
    @Override
    public void setPresenter(NDONTypeOfferTaskContract.NTypeOfferViewPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Registers for NDOFilterEvent when the view is created. onDestroyView unregisters, so each
     * view creation registers exactly once.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_ndo_n_type_offer_list_layout;
    }


    /**
     * Passes mTwoWayHeadView into the container, so findViews must already have run or the
     * container gets null. The adapter and container refer to each other, and initViews later
     * attaches this adapter to the recycler.
     */
    @Override
    public void initObject() {
        if (presenter == null) {
            presenter = new NDONTypeOfferPresenter(this);
        }
        mNontainer = new NtypeTwoWayGenerlContainer(mTwoWayHeadView, mContext);
        mAdapter = new RecyclerListAdapter(mNontainer);
        mNontainer.setAdapter(mAdapter);
        market = mBasicStockBean.getMarket();
        stockCode = mBasicStockBean.getCode();
        mNontainer.setNdoBean(mBasicStockBean);
    }

    /**
     * Looks up the four views only when root is set; if it is not, the fields stay null and later
     * calls that use them without a check would fail.
     */
    @Override
    protected void findViews() {
        if (root != null) {
            mNdoCheckRadio = (RadioGroup) root.findViewById(R.id.fragment_ndo_n_type_offer_list_layout_check_group);
            mLoadingTv = (TextView) root.findViewById(R.id.fragment_ndo_n_type_offer_list_layout_loading);
            mRecyclerView = (RecyclerView) root.findViewById(R.id.fragment_ndo_n_type_offer_list_layout_scroll_left_recycle);
            mTwoWayHeadView = (TwoWayHeadView) root.findViewById(R.id.fragment_ndo_n_type_headview);
        }
    }

    /**
     * The radio group listener belongs to the presenter. A header click stores the clicked
     * direction in order and that header's field in sortBy, then reloads, so the next
     * getBasicServiceParameter sends the new sort. No presenter means neither field is updated.
     */
    @Override
    protected void setListeners() {
        if (presenter != null) {
            presenter.registerListener(2, mNdoCheckRadio);
        }
        mTwoWayHeadView.setSortTextClickListener((sortTxt, headViewItemLocation, headBean, order) -> {
            if (presenter != null) {
                NDONTypeOfferListFragment.this.order = order;
                NDONTypeOfferListFragment.this.sortBy = headBean.getHeadField();
                presenter.loadData(0);
            }
        });
    }

    /**
     * Shows the loading text before the first request, and showLoadData or showLoadDataError
     * replaces it later.
     */
    @Override
    protected void initData() {
        showLoading("正在加载数据");
        if (presenter != null) {
            presenter.loadData(0);
        }
    }

    /**
     * Uses mAdapter from initObject and must run after it. The scroll listener records the scroll
     * state, which showLoadData checks so it ignores updates while the list moves.
     */
    @Override
    protected void initViews() {
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        initHeadDate();
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mRecycleState = newState;
            }
        });
    }

    /**
     * Builds 22 sortable headers. Their order must match the 22 cells that transData adds for each
     * row, or values fall under the wrong heading. Only the third header gets an initial sort type
     * of "0".
     */
    private void initHeadDate() {
        headBeans = new ArrayList<>();
        TwoWayHeadBean headBean = new TwoWayHeadBean();
        headBean.setNeedShow(true);
        headBean.setCanSort(true);
        headBean.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_newest));
        headBean.setHeadField(2);
        headBeans.add(headBean);

        TwoWayHeadBean headBean2 = new TwoWayHeadBean();
        headBean2.setNeedShow(true);
        headBean2.setCanSort(true);
        headBean2.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_rise_fall));
        headBean2.setHeadField(3);
        headBeans.add(headBean2);

        TwoWayHeadBean headBean3 = new TwoWayHeadBean();
        headBean3.setNeedShow(true);
        headBean3.setCanSort(true);
        headBean3.setSortType("0");
        headBean3.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_increase));
        headBean3.setHeadField(1);
        headBeans.add(headBean3);


        TwoWayHeadBean headBean4 = new TwoWayHeadBean();
        headBean4.setNeedShow(true);
        headBean4.setCanSort(true);
        headBean4.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_premium_rate));
        headBean4.setHeadField(31);
        headBeans.add(headBean4);

        TwoWayHeadBean headBean5 = new TwoWayHeadBean();
        headBean5.setNeedShow(true);
        headBean5.setCanSort(true);
        headBean5.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_master_hand));
        headBean5.setHeadField(6);
        headBeans.add(headBean5);

        TwoWayHeadBean headBean6 = new TwoWayHeadBean();
        headBean6.setNeedShow(true);
        headBean6.setCanSort(true);
        headBean6.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_position));
        headBean6.setHeadField(44);
        headBeans.add(headBean6);

        TwoWayHeadBean headBean7 = new TwoWayHeadBean();
        headBean7.setNeedShow(true);
        headBean7.setCanSort(true);
        headBean7.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_warehouse_differ));
        headBean7.setHeadField(45);
        headBeans.add(headBean7);

        TwoWayHeadBean headBean8 = new TwoWayHeadBean();
        headBean8.setNeedShow(true);
        headBean8.setCanSort(true);
        headBean8.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_leverage));
        headBean8.setHeadField(26);
        headBeans.add(headBean8);

        TwoWayHeadBean headBean9 = new TwoWayHeadBean();
        headBean9.setNeedShow(true);
        headBean9.setCanSort(true);
        headBean9.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_real_leverage));
        headBean9.setHeadField(27);
        headBeans.add(headBean9);

        TwoWayHeadBean headBean10 = new TwoWayHeadBean();
        headBean10.setNeedShow(true);
        headBean10.setCanSort(true);
        headBean10.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_buy1));
        headBean10.setHeadField(51);
        headBeans.add(headBean10);

        TwoWayHeadBean headBean11 = new TwoWayHeadBean();
        headBean11.setNeedShow(true);
        headBean11.setCanSort(true);
        headBean11.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_sell1));
        headBean11.setHeadField(56);
        headBeans.add(headBean11);

        TwoWayHeadBean headBean12 = new TwoWayHeadBean();
        headBean12.setNeedShow(true);
        headBean12.setCanSort(true);
        headBean12.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_buyVolume1));
        headBean12.setHeadField(61);
        headBeans.add(headBean12);

        TwoWayHeadBean headBean13 = new TwoWayHeadBean();
        headBean13.setNeedShow(true);
        headBean13.setCanSort(true);
        headBean13.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_sellVolume1));
        headBean13.setHeadField(66);
        headBeans.add(headBean13);

        TwoWayHeadBean headBean14 = new TwoWayHeadBean();
        headBean14.setNeedShow(true);
        headBean14.setCanSort(true);
        headBean14.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_settle_present_quantity));
        headBean14.setHeadField(25);
        headBeans.add(headBean14);

        TwoWayHeadBean headBean15 = new TwoWayHeadBean();
        headBean15.setNeedShow(true);
        headBean15.setCanSort(true);
        headBean15.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_status));
        headBean15.setHeadField(43);
        headBeans.add(headBean15);

        TwoWayHeadBean headBean16 = new TwoWayHeadBean();
        headBean16.setNeedShow(true);
        headBean16.setCanSort(true);
        headBean16.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_time_value));
        headBean16.setHeadField(29);
        headBeans.add(headBean16);

        TwoWayHeadBean headBean17 = new TwoWayHeadBean();
        headBean17.setNeedShow(true);
        headBean17.setCanSort(true);
        headBean17.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_intrinsic_value));
        headBean17.setHeadField(28);
        headBeans.add(headBean17);

        TwoWayHeadBean headBean18 = new TwoWayHeadBean();
        headBean18.setNeedShow(true);
        headBean18.setCanSort(true);
        headBean18.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_openPri));
        headBean18.setHeadField(9);
        headBeans.add(headBean18);

        TwoWayHeadBean headBean19 = new TwoWayHeadBean();
        headBean19.setNeedShow(true);
        headBean19.setCanSort(true);
        headBean19.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_yesPri));
        headBean19.setHeadField(21);
        headBeans.add(headBean19);

        TwoWayHeadBean headBean20 = new TwoWayHeadBean();
        headBean20.setNeedShow(true);
        headBean20.setCanSort(true);
        headBean20.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_highPri));
        headBean20.setHeadField(10);
        headBeans.add(headBean20);

        TwoWayHeadBean headBean21 = new TwoWayHeadBean();
        headBean21.setNeedShow(true);
        headBean21.setCanSort(true);
        headBean21.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_lowPri));
        headBean21.setHeadField(11);
        headBeans.add(headBean21);

        TwoWayHeadBean headBean22 = new TwoWayHeadBean();
        headBean22.setNeedShow(true);
        headBean22.setCanSort(true);
        headBean22.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_expireDate));
        headBean22.setHeadField(37);
        headBeans.add(headBean22);

        //  设置横向滑动的列宽
        float headWidth = ScreenUtils.dp2pxTwoTextWidth(mContext, 140, 2);
        mTwoWayHeadView.setItemWidth(headWidth);
        mNontainer.setItemWidth(headWidth);
        mTwoWayHeadView.setTwoChoiceTextViews(headBeans, false);
    }

    /**
     * Passes visibility changes on to the presenter; this class keeps no lifecycle state of its
     * own here.
     */
    @Override
    public void fragmentOnResume() {
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void fragmentOnPause() {
        if (presenter != null) {
            presenter.onPause();
        }
    }

    /**
     * Left empty, so a refresh request does nothing in this fragment.
     */
    @Override
    public void onRefresh() {

    }

    /**
     * Closes the host activity when there is one; a detached fragment ignores the call.
     */
    @Override
    public void goBack() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Keeps one parameter object and overwrites all its fields on every call, so no value from an
     * earlier request carries over. shRGFLag is set first and may then be replaced by the tab
     * branch. The "all" tab uses the four filter fields. The two call/put tabs send isLive "false"
     * and the last tab sends "true", both with the plain fields. If the radio group is null,
     * isLive, chaGGRate and month keep their previous values, or stay unset on the first call.
     */
    @Override
    public BasicServiceParameter getBasicServiceParameter() {
        if (serviceParameter == null) {
            serviceParameter = new NDONTypeListParam();
        }
        serviceParameter.setCurPage(curPage);
        serviceParameter.setMarket(market);
        serviceParameter.setOrder(order);
        serviceParameter.setRowOfPage(rowOfPage);
        serviceParameter.setServiceType(serviceType);
        serviceParameter.setShRGFLag(shRGFLag);
        serviceParameter.setSortBy(sortBy);
        serviceParameter.setStockCode(stockCode);
        if (mNdoCheckRadio != null) {
            if (mNdoCheckRadio.getCheckedRadioButtonId() == R.id.fragment_ndo_n_type_offer_list_layout_all) {
                serviceParameter.setIsLive(String.valueOf(allListFitterLiveType));
                serviceParameter.setChaGGRate(allListFitterChaGGRate);
                serviceParameter.setMonth(allListFitterMonth);
                serviceParameter.setShRGFLag(allListFitterShRGFLag);
            } else if (mNdoCheckRadio.getCheckedRadioButtonId() == R.id.fragment_ndo_n_type_offer_list_layout_rengou || mNdoCheckRadio.getCheckedRadioButtonId() == R.id.fragment_ndo_n_type_offer_list_layout_rengu) {
                serviceParameter.setIsLive("false");
                serviceParameter.setChaGGRate(chaGGRate);
                serviceParameter.setMonth(month);
                serviceParameter.setShRGFLag(shRGFLag);
            } else {
                serviceParameter.setIsLive("true");
                serviceParameter.setChaGGRate(chaGGRate);
                serviceParameter.setMonth(month);
                serviceParameter.setShRGFLag(shRGFLag);
            }
        }

        return serviceParameter;
    }

    /**
     * Null-safe because the presenter can call it before findViews has set the view or after the
     * view is gone.
     */
    @Override
    public void showLoading(String msg) {
        if (mLoadingTv != null) {
            mLoadingTv.setVisibility(View.VISIBLE);
            mLoadingTv.setText(msg);
        }
    }

    @Override
    public void closeLoading() {
        if (mLoadingTv != null) {
            mLoadingTv.setVisibility(View.GONE);
        }
    }

    /**
     * A result that arrives while the recycler is being dragged or is settling (state not 0) is
     * dropped, not kept for later. Otherwise it expects an ArrayList of NDOTTypeBean; a null or
     * empty list shows the no-data text instead of clearing the rows.
     */
    @Override
    public void showLoadData(Object modelClass) {
        if (mRecycleState != 0) {
            return;
        }
        ArrayList<NDOTTypeBean> list = (ArrayList<NDOTTypeBean>) modelClass;
        if (!ObjectUtil.isEmpty(list)) {
            closeLoading();
            transData(list);
        } else {
            showLoading("暂无数据");
        }

    }

    /**
     * Builds one TwoWayItemBean per contract, holding 22 display strings and a matching list of 22
     * colours. The two lists must stay the same length and in header order. currentColor is set
     * fresh before each coloured cell, so no colour carries over from the previous cell or row.
     * The finished list replaces the container's data in a single call.
     */
    private void transData(ArrayList<NDOTTypeBean> ndoTypeBeans) {
        final int colorUp = QuotationConfigUtils.sPriceUpColorInt;
        final int colorDown = QuotationConfigUtils.sPriceDownColorInt;
        final int colorNor = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color);
        int currentColor = colorNor;
        ArrayList<TwoWayItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < ndoTypeBeans.size(); i++) {
            NDOTTypeBean ndoTypeBean = ndoTypeBeans.get(i);
            TwoWayItemBean itemBean = new TwoWayItemBean();
            itemBean.setName(ndoTypeBean.getName());
            itemBean.setType(ndoTypeBean.getType());
            itemBean.setCode(ndoTypeBean.getCode());
            itemBean.setMarket(ndoTypeBean.getMarket());
            ArrayList<String> data = new ArrayList<>();
            ArrayList<Integer> colorsInt = new ArrayList<>();
            // The first three cells (latest price, change and change percent) all take the sign of
            // the change percentage: positive is up colour, negative is down colour, zero is
            // normal.
            if (ndoTypeBean.getUpDownPercentage() > 0) {
                currentColor = colorUp;
            } else if (ndoTypeBean.getUpDownPercentage() < 0) {
                currentColor = colorDown;
            } else {
                currentColor = colorNor;
            }
            // The reference for buy1, sell1, open, high and low. For example, with settleAccounts
            // 0.5, a buy1 of 0.52 is shown in up colour and a sell1 of exactly 0.5 in normal
            // colour.
            double settleAccounts = ndoTypeBean.getSettleAccounts();
            data.add(NumberUtils.format(ndoTypeBean.getLatestPrice(), 4, true));
            colorsInt.add(currentColor);
            data.add(NumberUtils.format(ndoTypeBean.getUpDownAmount(), 4, true));
            colorsInt.add(currentColor);
            // The ratio is scaled to a percentage before formatting; for example, 0.0123 becomes
            // 1.23 and is shown with two decimals and a "%" sign.
            data.add(NumberUtils.format(ndoTypeBean.getUpDownPercentage() * 100, 2, true) + "%");
            colorsInt.add(currentColor);
            // A tiny negative premium, such as -0.0000001 scaled to -0.00001, rounds at four
            // decimals to "-0.0000". It is rewritten as "0.0000" so no negative zero is shown.
            String currentStr = NumberUtils.format(ndoTypeBean.getPremiumRate() * 100, 4, true);
            if ("-0.0000".equals(currentStr)) {
                currentStr = "0.0000";
            }
            data.add(currentStr + "%");
            colorsInt.add(colorNor);
            // Volume, position and the later volume fields go through the Chinese-unit formatters
            // and are always shown in the normal colour.
            data.add(NumberUtils.formatToChinesePri(ndoTypeBean.getTradeVolume()));
            colorsInt.add(colorNor);
            data.add(NumberUtils.formatToChineseCount(ndoTypeBean.getPosition()));
            colorsInt.add(colorNor);
            data.add(NumberUtils.format(ndoTypeBean.getGap(), 0, true));
            colorsInt.add(colorNor);
            data.add(NumberUtils.format(ndoTypeBean.getLeverage(), 2, true));
            colorsInt.add(colorNor);
            data.add(NumberUtils.format(ndoTypeBean.getRealLeverage(), 2, true));
            colorsInt.add(colorNor);
            double buy1 = ndoTypeBean.getBuy1();
            data.add(NumberUtils.format(buy1, 4, true));
            if (buy1 > settleAccounts) {
                currentColor = colorUp;
            } else if (buy1 < settleAccounts) {
                currentColor = colorDown;
            } else {
                currentColor = colorNor;
            }
            colorsInt.add(currentColor);
            double sell1 = ndoTypeBean.getSell1();
            data.add(NumberUtils.format(sell1, 4, true));
            if (sell1 > settleAccounts) {
                currentColor = colorUp;
            } else if (sell1 < settleAccounts) {
                currentColor = colorDown;
            } else {
                currentColor = colorNor;
            }
            colorsInt.add(currentColor);
            data.add(NumberUtils.formatToChinesePri(ndoTypeBean.getBuyVolume1()));
            colorsInt.add(colorNor);
            data.add(NumberUtils.formatToChinesePri(ndoTypeBean.getSellVolume1()));
            colorsInt.add(colorNor);
            data.add(NumberUtils.formatToChinesePri(ndoTypeBean.getPresentQuantity()));
            colorsInt.add(colorNor);
            // Status and expiry cells are produced by DateUtils; the expiry value is turned into a
            // string before it is formatted.
            data.add(DateUtils.getNdoState(ndoTypeBean.getStatus()));
            colorsInt.add(colorNor);
            data.add(NumberUtils.format(ndoTypeBean.getTimeValue(), 4, true));
            colorsInt.add(colorNor);
            data.add(NumberUtils.format(ndoTypeBean.getInnerValue(), 4, true));
            colorsInt.add(colorNor);
            double openPri = ndoTypeBean.getOpenPri();
            data.add(NumberUtils.format(openPri, 4, true));
            if (openPri > settleAccounts) {
                currentColor = colorUp;
            } else if (openPri < settleAccounts) {
                currentColor = colorDown;
            } else {
                currentColor = colorNor;
            }
            colorsInt.add(currentColor);
            data.add(NumberUtils.format(ndoTypeBean.getYesPri(), 4, true));
            colorsInt.add(colorNor);
            double highPri = ndoTypeBean.getHighPri();
            data.add(NumberUtils.format(highPri, 4, true));
            if (highPri > settleAccounts) {
                currentColor = colorUp;
            } else if (highPri < settleAccounts) {
                currentColor = colorDown;
            } else {
                currentColor = colorNor;
            }
            colorsInt.add(currentColor);
            double lowPri = ndoTypeBean.getLowPri();
            data.add(NumberUtils.format(lowPri, 4, true));
            if (lowPri > settleAccounts) {
                currentColor = colorUp;
            } else if (lowPri < settleAccounts) {
                currentColor = colorDown;
            } else {
                currentColor = colorNor;
            }
            colorsInt.add(currentColor);
            data.add(DateUtils.getFormatTimeTypeOne(ndoTypeBean.getExpireDate() + ""));
            colorsInt.add(colorNor);

            itemBean.setColorsInt(colorsInt);
            itemBean.setItemDatas(data);
            itemBeans.add(itemBean);
        }
        // Replaces the whole data set at once, matching the single full-page request.
        mNontainer.setDataList(itemBeans);
    }

    /**
     * Any load error shows the no-data text; the error code and message are not shown.
     */
    @Override
    public void showLoadDataError(String errorCode, String errorMessage) {
        showLoading("暂无数据");
    }

    /**
     * Updates only the flag used by the call/put and default tabs and does not reload; the next
     * load picks it up.
     */
    @Override
    public void changeContractType(int type) {
        this.shRGFLag = type;
    }

    @Override
    public void setFilterStateChangeInterface(FilterStateChangeInterface filterStateChangeInterface) {
        this.filterStateChangeInterface = filterStateChangeInterface;
    }

    /**
     * Stores the state first so getFilterShowState agrees with what the listener was told.
     */
    @Override
    public void changeFilterState(boolean isShowFilter) {
        this.filterShowState = isShowFilter;
        if (filterStateChangeInterface != null) {
            filterStateChangeInterface.showFilterIcon(filterShowState);
        }
    }

    @Override
    public boolean getFilterShowState() {
        return filterShowState;
    }

    /**
     * Runs on the main thread because it changes fields the UI reads. The event's index must be
     * valid for basicStockBeans. Codes not listed in a switch leave that filter field unchanged:
     * tactics 1 to 6 set the month string and the call/put flag, lever 7 to 10 map to "A" to "D",
     * and doing 11 or 12 sets the live flag. A reload follows so the new filter takes effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFilterResult(NDOFilterEvent event) {
        mBasicStockBean = basicStockBeans.get(event.getCheckIndex());
        stockCode = basicStockBeans.get(event.getCheckIndex()).getCode();
        market = basicStockBeans.get(event.getCheckIndex()).getMarket();

        // Tactics 1 to 3 set the flag to 2 and 4 to 6 set it to 1, each pairing one of three fixed
        // month strings, as the case comments show.
        switch (event.getTactics()) {
            case 1://认购+本月
                allListFitterMonth = "100000000000";
                allListFitterShRGFLag = 2;
                break;
            case 2://认购+本月下月
                allListFitterMonth = "110000000000";
                allListFitterShRGFLag = 2;
                break;
            case 3://认购+其他
                allListFitterMonth = "001111111111";
                allListFitterShRGFLag = 2;
                break;
            case 4://认沽+本月
                allListFitterMonth = "100000000000";
                allListFitterShRGFLag = 1;
                break;
            case 5://认沽+本月+下月
                allListFitterMonth = "110000000000";
                allListFitterShRGFLag = 1;
                break;
            case 6://认沽+其他
                allListFitterMonth = "001111111111";
                allListFitterShRGFLag = 1;
                break;
        }

        switch (event.getLever()) {
            case 7:
                allListFitterChaGGRate = "A";
                break;
            case 8:
                allListFitterChaGGRate = "B";
                break;
            case 9:
                allListFitterChaGGRate = "C";
                break;
            case 10:
                allListFitterChaGGRate = "D";
                break;
        }
        switch (event.getDoing()) {
            case 11:
                allListFitterLiveType = false;
                break;
            case 12:
                allListFitterLiveType = true;
                break;
        }
        // Only the "all" tab reads these filter fields, so the reload changes the list only when
        // that tab is checked. The new underlying's code and market are used on every tab.
        if (presenter != null) {
            presenter.loadData(0);
        }
    }

    /**
     * Lets the presenter release what it holds after the fragment itself is torn down.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    /**
     * Unregisters before the view goes away, balancing the register in onCreateView so no filter
     * event reaches a fragment without views.
     */
    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
