/*
 * Shows an option T-shaped quote board: three vertically synced RecyclerViews (left, middle,
 * right) under two sortable header rows that scroll sideways. The presenter pulls request values
 * from getBasicServiceParameter and getTimeListParameter, which read this fragment's month,
 * sortBy, order and shRGFLag fields at call time. A header click or a pick in the month dialog
 * changes those fields and then calls presenter.loadData(0). Results come back through
 * showTimeData and the two showLoadData overloads. findViews must run before initObject, which
 * dereferences the header views, and initObject must run before initViews and setListeners, which
 * use the adapters and the presenter it creates.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.ndofragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.bean.parameter.NDONTypeListParam;
import com.jalvirex.android.aqf.bean.parameter.NDOTargetContractTimeListServiceParam;
import com.jalvirex.android.aqf.bean.reflection.HighEfficiencyAnalysisListObjectBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.NdoListListener.VerticalSynScrollChangedListener;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.adapter.TTypeMidRecyclerGeneralContainer;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.adapter.TTypeRecyclerGeneralContainer;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOTTypeBean;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.NDOTargetContractTimeBean;
import com.jalvirex.android.quotation.utils.DialogUtils;
import com.jalvirex.android.quotation.views.SynAndAsynHorizontalScrollView;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.quotation.views.utilView.SelfAdaptionDialog;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 期权看盘——tabT型报价列表fragment
 *
 */
public class NDOTTypeOfferListFragment extends BaseTkHqFragment implements NDONTypeOfferTaskContract.TTypeOfferView, SynAndAsynHorizontalScrollView.ScrollViewListener{

    /** 所属fragment */
    private NDOTNOfferListFragment mNdoTNFragment;

    /**显示时间筛选的textView */
    private TextView mTitleMonthTv;
    /**
     * Tappable month area; setListeners registers it with the presenter under id 1.
     */
    private RelativeLayout mTitleMonthRl;
    /**
     * Status text such as "暂无数据"; closeLoading hides it once rows arrive.
     */
    private TextView mLoadingTv;
    /** 定义T字型报价列表的三个滚动列表*/
    private RecyclerView mLeftRecyclerView;
    private RecyclerView mMidRecyclerView;
    private RecyclerView mRightRecyclerView;
    /**
     * Left and right containers share one class, built with true or false and the same item width;
     * the middle column has its own container type.
     */
    private TTypeRecyclerGeneralContainer leftRecyclerGeneralContainer;
    private RecyclerListAdapter leftRecyclerListAdapter;
    private TTypeMidRecyclerGeneralContainer midRecyclerGeneralContainer;
    private RecyclerListAdapter midRecyclerListAdapter;
    private TTypeRecyclerGeneralContainer rightRecyclerGeneralContainer;
    private RecyclerListAdapter rightRecyclerListAdapter;
    /**
     * Created in initObject unless setPresenter injected one first; most uses null-check it.
     */
    private NDOTTypeOfferPresenter presenter;
    /**
     * Both header scroll views go into mScrollViewList, and onScrollChanged links them while one
     * is touched.
     */
    private SynAndAsynHorizontalScrollView mScrollLeftHead;
    private SynAndAsynHorizontalScrollView mScrollRightHead;
    private TwoWayHeadView mRBuyHeadView;
    private TwoWayHeadView mRSellHeadView;
    /**
     * The sell list holds the same bean objects as the buy list in reverse order, so a change to a
     * bean shows in both header rows.
     */
    private ArrayList<TwoWayHeadBean> mRBuyHeadBeans;
    private ArrayList<TwoWayHeadBean> mRSellHeadBeans;

    /** 数据 */
    private NDONTypeListParam serviceParameter;
    private ArrayList<BasicStockBean> basicStockBeans;
    private BasicStockBean mBasicStockBean;

    /** 时间筛选相关属性*/
    private PopupWindow mChoosePop = null;
    private TextView mHeadTv;
    private SelfAdaptionDialog timeDialog;
    private ArrayList<String> timePopDates = new ArrayList<>();
    /**
     * Sent as the list request's service type; the time-list request uses 1 instead.
     */
    private int serviceType = 2;
    /** 第几页数据 */
    private int curPage = 1;
    /** 每页数据数量 */
    private int rowOfPage = 10000;
    /** 排序的类型 */
    private int sortBy = 35;
    /** 排序方向 */
    private int order = 1;
    /**
     * Defaults that newInstance overwrites when it is given a non-null stock bean.
     */
    private String market = "SH";
    private String stockCode = "510050";
    /** 2表示不分，1表示按卖方表头排序 */
    private int shRGFLag = 2;
    private RelativeLayout mTopRl;
    /** 月份 */
    private String month = "12";
    /** 滚动View集合即左右View集合*/
    private ArrayList<SynAndAsynHorizontalScrollView> mScrollViewList = new ArrayList<>();
    /**
     * Reused for every time-list request; getTimeListParameter rewrites its fields each call.
     */
    private NDOTargetContractTimeListServiceParam mTimeServiceParam;
    /**
     * Raw month strings in the same order as timePopDates, so one picker position indexes both
     * lists.
     */
    private ArrayList<String> yearMonthList;
    /** 列表属性 是否能刷新数据 */
    private boolean isCanFreshListData = true;
    /** 高效数据集合 */
    private HighEfficiencyAnalysisListObjectBean<NDOTTypeBean> ndotTypeBeanHighEfficiencyAnalysisObjectBean;

    /**
     * 创建自己的实例
     */
    public static NDOTTypeOfferListFragment newInstance(BasicStockBean mBasicStockBean ,ArrayList<BasicStockBean> basicStockBeans) {
        // Values are set straight on the instance; with a null bean, market and stockCode keep
        // their SH/510050 defaults.
        NDOTTypeOfferListFragment ndoTTypeOfferListFragment = new NDOTTypeOfferListFragment();
        ndoTTypeOfferListFragment.mBasicStockBean = mBasicStockBean;
        if(null != mBasicStockBean){
            ndoTTypeOfferListFragment.market = mBasicStockBean.getMarket() ;
            ndoTTypeOfferListFragment.stockCode = mBasicStockBean.getCode();
        }
        ndoTTypeOfferListFragment.basicStockBeans = basicStockBeans;
        return ndoTTypeOfferListFragment;
    }

    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_ndo_t_type_offer_list_layout;
    }

    @Override
    public void initObject() {
        // Creates a presenter only when setPresenter has not already supplied one.
        if (presenter == null) {
            presenter = new NDOTTypeOfferPresenter(this);
        }
        // One width is shared by both header views and both side containers, so header cells and
        // row cells line up.
        float itemWidth = calItemWidth(mContext);
        mRBuyHeadView.setItemWidth(itemWidth);
        mRSellHeadView.setItemWidth(itemWidth);
        yearMonthList = new ArrayList<>();
        leftRecyclerGeneralContainer = new TTypeRecyclerGeneralContainer(true ,itemWidth);
        rightRecyclerGeneralContainer = new TTypeRecyclerGeneralContainer(false ,itemWidth);
        midRecyclerGeneralContainer = new TTypeMidRecyclerGeneralContainer();
        leftRecyclerListAdapter = new RecyclerListAdapter<>(leftRecyclerGeneralContainer);
        rightRecyclerListAdapter = new RecyclerListAdapter<>(rightRecyclerGeneralContainer);
        midRecyclerListAdapter = new RecyclerListAdapter<>(midRecyclerGeneralContainer);

        // Only the side containers get the underlying stock bean; the middle container is not
        // given it.
        leftRecyclerGeneralContainer.setNdoBean(mBasicStockBean);
        rightRecyclerGeneralContainer.setNdoBean(mBasicStockBean);
        // The buy header must be built first because initRSellHeadDate copies and reverses its
        // list.
        initRBuyHeadDate();
        initRSellHeadDate();
    }
    /** 初始化表头数据 */
    private void initRBuyHeadDate() {
        // Builds nine columns, all shown and sortable; each head field is the code sent as sortBy
        // when that column is clicked.
        mRBuyHeadBeans = new ArrayList<>();
        TwoWayHeadBean twoWayHeadBean1 = new TwoWayHeadBean();
        twoWayHeadBean1.setNeedShow(true);
        twoWayHeadBean1.setCanSort(true);
        twoWayHeadBean1.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_real_leverage));
        twoWayHeadBean1.setHeadField(27);
        mRBuyHeadBeans.add(twoWayHeadBean1);

        TwoWayHeadBean twoWayHeadBean2 = new TwoWayHeadBean();
        twoWayHeadBean2.setNeedShow(true);
        twoWayHeadBean2.setCanSort(true);
        twoWayHeadBean2.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_leverage));
        twoWayHeadBean2.setHeadField(26);
        mRBuyHeadBeans.add(twoWayHeadBean2);

        TwoWayHeadBean twoWayHeadBean3 = new TwoWayHeadBean();
        twoWayHeadBean3.setNeedShow(true);
        twoWayHeadBean3.setCanSort(true);
        twoWayHeadBean3.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_warehouse_differ));
        twoWayHeadBean3.setHeadField(45);
        mRBuyHeadBeans.add(twoWayHeadBean3);

        TwoWayHeadBean twoWayHeadBean4 = new TwoWayHeadBean();
        twoWayHeadBean4.setNeedShow(true);
        twoWayHeadBean4.setCanSort(true);
        twoWayHeadBean4.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_position));
        twoWayHeadBean4.setHeadField(44);
        mRBuyHeadBeans.add(twoWayHeadBean4);

        TwoWayHeadBean twoWayHeadBean5 = new TwoWayHeadBean();
        twoWayHeadBean5.setNeedShow(true);
        twoWayHeadBean5.setCanSort(true);
        twoWayHeadBean5.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_master_hand));
        twoWayHeadBean5.setHeadField(6);
        mRBuyHeadBeans.add(twoWayHeadBean5);

        TwoWayHeadBean twoWayHeadBean6 = new TwoWayHeadBean();
        twoWayHeadBean6.setNeedShow(true);
        twoWayHeadBean6.setCanSort(true);
        twoWayHeadBean6.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_premium_rate));
        twoWayHeadBean6.setHeadField(31);
        mRBuyHeadBeans.add(twoWayHeadBean6);

        TwoWayHeadBean twoWayHeadBean7 = new TwoWayHeadBean();
        twoWayHeadBean7.setNeedShow(true);
        twoWayHeadBean7.setCanSort(true);
        twoWayHeadBean7.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_increase));
        twoWayHeadBean7.setHeadField(1);
        // Only this column starts with sort type "-1"; the other buy columns keep the bean's
        // default.
        twoWayHeadBean7.setSortType("-1");
        mRBuyHeadBeans.add(twoWayHeadBean7);

        TwoWayHeadBean twoWayHeadBean8 = new TwoWayHeadBean();
        twoWayHeadBean8.setNeedShow(true);
        twoWayHeadBean8.setCanSort(true);
        twoWayHeadBean8.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_rise_fall));
        twoWayHeadBean8.setHeadField(3);
        mRBuyHeadBeans.add(twoWayHeadBean8);

        TwoWayHeadBean twoWayHeadBean9 = new TwoWayHeadBean();
        twoWayHeadBean9.setNeedShow(true);
        twoWayHeadBean9.setCanSort(true);
        twoWayHeadBean9.setHeadName(mContext.getResources().getString(R.string.tk_hq_ndo_option_newest));
        twoWayHeadBean9.setHeadField(2);
        mRBuyHeadBeans.add(twoWayHeadBean9);

        mRBuyHeadView.setTwoChoiceTextViews(mRBuyHeadBeans, true);
    }

    /** 初始化表头数据 */
    private void initRSellHeadDate() {
        mRSellHeadBeans = new ArrayList<>();
        // Nine entries reversed means index 2 here is the buy list's index 6, the increase column
        // (field 1), which already has sort type "-1".
        mRSellHeadBeans.addAll(mRBuyHeadBeans);
        Collections.reverse(mRSellHeadBeans);
        TwoWayHeadBean twoWayHeadBean2 = mRSellHeadBeans.get(2);
        twoWayHeadBean2.setSortType("-1");
        mRSellHeadView.setTwoChoiceTextViews(mRSellHeadBeans, true);
    }

    private float calItemWidth(Context context) {
        // Four columns fill the screen width minus a fixed 75dp. Example: if the width is 1080px
        // and dp2px gives 225px, then (1080 − 225) / 4 + 0.5 = 214.25.
        float screenWidth = ScreenUtils.getScreenWidth(context);
        float fiexdW = ScreenUtils.dp2px(context ,75.0F);
        return (screenWidth - fiexdW) / 4.0F + 0.5F;
    }

    @Override
    protected void findViews() {
        // When root is null every view field stays null, and the later setup steps that
        // dereference them would fail.
        if (null != root) {
            mTitleMonthTv = root.findViewById(R.id.fragment_ndo_t_type_offer_list_layout_title_month);
            mTitleMonthRl = root.findViewById(R.id.fragment_ndo_t_type_offer_list_layout_title_month_rl);
            mLoadingTv = root.findViewById(R.id.fragment_ndo_t_type_offer_list_layout_loading);
            mLeftRecyclerView = root.findViewById(R.id.fragment_ndo_t_type_offer_list_layout_scroll_left_recycle);
            mMidRecyclerView = root.findViewById(R.id.fragment_ndo_t_type_offer_list_layout_scroll_mid_recycle);
            mRightRecyclerView = root.findViewById(R.id.fragment_ndo_t_type_offer_list_layout_scroll_right_recycle);
            mScrollLeftHead = root.findViewById(R.id.fragment_ndo_t_type_offer_list_layout_scroll_head_left);
            mScrollRightHead = root.findViewById(R.id.fragment_ndo_t_type_offer_list_layout_scroll_head_right);
            mRBuyHeadView = root.findViewById(R.id.fragment_ndo_t_type_rbuy_head_view);
            mRSellHeadView = root.findViewById(R.id.fragment_ndo_t_type_rsell_head_view);
        }
    }

    @Override
    protected void setListeners() {
        /** 选择日期的布局 */
        if (null != presenter) {
            // Registers only if initObject has already made the presenter.
            presenter.registerListener(1, mTitleMonthRl);
        }

        // Each list gets a listener holding the other two, so scrolling any one column moves the
        // other two with it.
        mLeftRecyclerView.addOnScrollListener(new VerticalSynScrollChangedListener(this ,mMidRecyclerView ,mRightRecyclerView));
        mRightRecyclerView.addOnScrollListener(new VerticalSynScrollChangedListener(this ,mLeftRecyclerView ,mMidRecyclerView));
        mMidRecyclerView.addOnScrollListener(new VerticalSynScrollChangedListener(this ,mLeftRecyclerView ,mRightRecyclerView));

        // Touch, fling and idle states of both headers go to onScrollChanged, which links the
        // headers and gates list refreshes.
        mScrollLeftHead.setOnScrollStateChangedListener(this);
        mScrollRightHead.setOnScrollStateChangedListener(this);

        /** 左右图标跟随滚动 */
        mScrollRightHead.setLinkScrollChangedListener((l, t, oldl, oldt)->{
            if (null != mRSellHeadView) {
                mRSellHeadView.scrollChangeArrowIcon(l);
            }
        });
        mScrollLeftHead.setLinkScrollChangedListener((l, t, oldl, oldt)->{
            if (null != mRBuyHeadView) {
                mRBuyHeadView.scrollChangeArrowIcon(l);
            }
        });
        // A buy-side click stores the column's field and direction, sets shRGFLag to 2 and
        // reloads. The fields change only when a presenter exists.
        mRBuyHeadView.setSortTextClickListener((v, position, twoWayHeadBean, twoWayOrder) -> {
            if (null != presenter) {
                sortBy = twoWayHeadBean.getHeadField();
                order = twoWayOrder;
                shRGFLag = 2;
                presenter.loadData(0);
            }
            if (null != mRSellHeadView) {
                // Clears the other header's last active column, so only one header row shows a
                // sort at a time.
                mRSellHeadView.setTwoChoiceLastClickNormal();
            }
        });

        mRSellHeadView.setSortTextClickListener((v, position, twoWayHeadBean, twoWayOrder) -> {
            if (null != presenter) {
                sortBy = twoWayHeadBean.getHeadField();
                order = twoWayOrder;
                // Sell-side sorting sets flag 1, which also makes showLoadData swap the left and
                // right lists.
                shRGFLag = 1;
                presenter.loadData(0);
            }
            if (null != mRBuyHeadView) {
                mRBuyHeadView.setTwoChoiceLastClickNormal();
            }
        });
    }

    @Override
    protected void initData() {
        if (null != presenter) {
            // The first load uses mode 2, while later reloads in this fragment use mode 0.
            presenter.loadData(2);
        }
    }

    @Override
    protected void initViews() {
        // Uses the adapters built in initObject, which must therefore run first.
        mLeftRecyclerView.setAdapter(leftRecyclerListAdapter);
        mLeftRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 解决拖拽到尽头的一截白色
        mLeftRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mRightRecyclerView.setAdapter(rightRecyclerListAdapter);
        mRightRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 解决拖拽到尽头的一截白色
        mRightRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mMidRecyclerView.setAdapter(midRecyclerListAdapter);
        mMidRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // 解决拖拽到尽头的一截白色
        mMidRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        //获取左右view list 添加滚动监听器
        mScrollViewList.add(mScrollLeftHead);
        // Both headers go into mScrollViewList, the set onScrollChanged walks to link the
        // untouched header to the touched one.
        mScrollViewList.add(mScrollRightHead);
    }

    @Override
    public void fragmentOnResume() {
        if (null != presenter) {
            presenter.onResume();
        }
    }

    @Override
    public void fragmentOnPause() {
        if (null != presenter) {
            presenter.onPause();
        }
    }


    @Override
    public void goBack() {
        if (null != getActivity()) {
            getActivity().finish();
        }
    }

    @Override
    public BasicServiceParameter getBasicServiceParameter() {
        // One parameter object is reused and every field is rewritten, so each request carries the
        // current sort, month and flag values.
        if (null == serviceParameter) {
            serviceParameter = new NDONTypeListParam();
        }
        serviceParameter.setCurPage(curPage);
        serviceParameter.setMarket(market);
        serviceParameter.setOrder(order);
        serviceParameter.setRowOfPage(rowOfPage);
        serviceParameter.setMonth(month);
        serviceParameter.setServiceType(serviceType);
        serviceParameter.setShRGFLag(shRGFLag);
        serviceParameter.setSortBy(sortBy);
        serviceParameter.setStockCode(stockCode);
        return serviceParameter;
    }

    @Override
    public void showLoadData(Object object) {
        // Stores the raw result and only handles the empty cases: no results, or an empty first
        // result list, shows "暂无数据". Rows reach the screen through the three-list overload.
        ndotTypeBeanHighEfficiencyAnalysisObjectBean = (HighEfficiencyAnalysisListObjectBean) object;
        if (ObjectUtil.isEmpty(ndotTypeBeanHighEfficiencyAnalysisObjectBean.getResults())) {
            showLoading("暂无数据");
        } else if (ObjectUtil.isEmpty((List) ndotTypeBeanHighEfficiencyAnalysisObjectBean.getResults().get(0))) {
            showLoading("暂无数据");
        }
    }

    @Override
    public void showLoadData(ArrayList<NDOTTypeBean> leftBeans, ArrayList<NDOTTypeBean> rightBeans, ArrayList<NDOTTypeBean> middleBeans) {
        // While a header is being dragged or flung, this whole update is skipped and nothing
        // redraws until a later load.
        if (!isCanFreshListData) {
            return;
        }
        // If any one of the three lists is empty, the board shows the no-data text and keeps its
        // old rows.
        if (ObjectUtil.isEmpty(leftBeans)
                || ObjectUtil.isEmpty(rightBeans) || ObjectUtil.isEmpty(middleBeans)
        ) {
            showLoading("暂无数据");
        } else {
            closeLoading();
            // 相等价格的底色标记
            float min = Math.abs(rightBeans.get(0).getRealVirtualValue());
            int positon  = -1;
            for (int i = 0 ;i < rightBeans.size() ;i++) {
                float v = Math.abs(rightBeans.get(i).getRealVirtualValue());
                if (v <= min) {
                    min = v;
                    positon = i;
                }
            }
            // The same index marks all three columns, so the three lists are treated as
            // row-aligned.
            leftRecyclerGeneralContainer.setEqualNdoPriPositon(positon);
            rightRecyclerGeneralContainer.setEqualNdoPriPositon(positon);
            midRecyclerGeneralContainer.setEqualNdoPriPositon(positon);

            // 根据筛选数据判断左右数据
            if (shRGFLag == 2) {
                // 不筛选
                leftRecyclerGeneralContainer.setData(leftBeans);
                leftRecyclerListAdapter.notifyDataSetChanged();
                rightRecyclerGeneralContainer.setData(rightBeans);
                rightRecyclerListAdapter.notifyDataSetChanged();
            } else {
                // Flag 1 (sell-side sort): right-hand beans fill the left list and left-hand beans
                // fill the right list.
                leftRecyclerGeneralContainer.setData(rightBeans);
                leftRecyclerListAdapter.notifyDataSetChanged();
                rightRecyclerGeneralContainer.setData(leftBeans);
                rightRecyclerListAdapter.notifyDataSetChanged();
            }
            // The middle data goes through the adapter's setData, not its container's.
            midRecyclerListAdapter.setData(middleBeans);
            midRecyclerListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showLoadDataError(String responseCode, String info) {
        // Any error shows the no-data text; the response code and info are ignored.
        this.showLoading("暂无数据");
    }

    @Override
    public void showLoading(String info) {
        if (null != mLoadingTv) {
            mLoadingTv.setVisibility(View.VISIBLE);
            mLoadingTv.setText(info);
        }
    }

    @Override
    public void closeLoading() {
        if (null != mLoadingTv) {
            mLoadingTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(NDONTypeOfferTaskContract.NTypeOfferViewPresenter presenter) {
        // The cast needs the injected presenter to be an NDOTTypeOfferPresenter.
        this.presenter = (NDOTTypeOfferPresenter) presenter;
    }

    @Override
    public BasicServiceParameter getTimeListParameter() {
        if (null == mTimeServiceParam) {
            mTimeServiceParam = new NDOTargetContractTimeListServiceParam();
        }
        // The market and code are joined with no separator, e.g. "SH" + "510050" becomes
        // "SH510050".
        mTimeServiceParam.setMarketCodes(market + stockCode);
        mTimeServiceParam.setServiceType(1);
        return mTimeServiceParam;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showTimeData(Object object) {
        ArrayList<NDOTargetContractTimeBean> times = (ArrayList<NDOTargetContractTimeBean>) object;
        if (!ObjectUtil.isEmpty(times)) {
            // The first returned month becomes the selected month, and the title shows it with
            // "20" in front.
            month = times.get(0).getMonth();
            mTitleMonthTv.setText("20" + month);
            if (timePopDates == null) {
                timePopDates = new ArrayList<>(times.size());
            } else {
                timePopDates.clear();
            }
            yearMonthList.clear();
            for (NDOTargetContractTimeBean time : times) {
                // Each month string needs at least four characters: the first two are shown as the
                // year after "20" and the next two as the month, giving "20YY年MM月".
                String monthOfYear =  time.getMonth().substring(0 ,2);
                String date =  time.getMonth().substring(2 ,4);
                timePopDates.add("20" + monthOfYear + "年" + date + "月");
                yearMonthList.add(time.getMonth());
            }
        } else {
            // With no months, the title shows "无" and the month field keeps its old value, which
            // the reload below still sends.
            mTitleMonthTv.setText("无");
        }
        if (null != presenter) {
            // Reloads the list after every time response, empty or not.
            presenter.loadData(0);
        }
    }

    /**
     * Public reload that uses the current fields, for callers outside this fragment.
     */
    public void loadTListData() {
        if (null != presenter) {
            presenter.loadData(0);
        }
    }

    @Override
    public void hideTimeData() {
        // Missing time data gets the same display as a failed list load.
        showLoadDataError("", "");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void showTimePOP() {
        // Holds [selected month, picker position as text]. The dialog is built once, so its
        // lambdas keep this first array and a selection carries over to later openings.
        final String[] temp = {"", ""};
        if (null == timeDialog) {
            timeDialog = DialogUtils.showWheelPickerDialog(mContext,
                "",
                "取消",
                "确定",
                false,
                v->timeDialog.dismiss(),
                v->{
                    // Confirm changes nothing unless the wheel has reported a selection; the
                    // dialog is dismissed either way.
                    if (!VerifyUtils.isEmptyStr(temp[0])) {
                        month = temp[0];
                        // The title uses the same yearMonthList entry as temp[0], looked up by the
                        // stored position.
                        mTitleMonthTv.setText("20" + yearMonthList.get(NumberUtils.parseInt(temp[1])));
                        // 保存当前值 并请求T型搜索数据
                        if (null != presenter) {
                            presenter.loadData(0);
                        }
                    }
                    timeDialog.dismiss();
                },
                timePopDates,
                (picker, data, position)-> {
                    // Position indexes both yearMonthList and timePopDates because showTimeData
                    // fills them in the same order.
                    temp[0] = yearMonthList.get(position);
                    temp[1] = position + "";
                });
            timeDialog.setGravity(Gravity.BOTTOM, -1);
        }
        timeDialog.showDialog();
    }

    @Override
    public void selectTimePOP(int position) {

    }

    @Override
    public void closeTimePOP() {

    }

    @Override
    public void changeContractType(int isCall) {

    }

    @Override
    public void onRefresh() {

    }

    public String getMonth() {
        return month;
    }

    /**
     * Changes only the month sent in the next request; the title is not updated and no reload
     * starts.
     */
    public void setMonth(String month) {
        this.month = month;
    }

    @Override
    public void onDestroy() {
        // The presenter is destroyed after the base fragment's own teardown.
        super.onDestroy();
        if(null != presenter){
            presenter.onDestroy();
        }
    }

    @Override
    public void onScrollChanged(SynAndAsynHorizontalScrollView.ScrollType scrollType, HorizontalScrollView view) {
        switch (scrollType) {
            case IDLE: {
                // Refreshing resumes only when a header settles; rows dropped while scrolling are
                // not replayed.
                isCanFreshListData = true;
                break;
            }
            case TOUCH_SCROLL: {
                // 每次都要判断快速滑动转触屏滚动情况
                isCanFreshListData = false;
                // With two headers, the body runs once for the header that was not touched.
                SynAndAsynHorizontalScrollView scrollView = null;
                for (SynAndAsynHorizontalScrollView rowScrollView : mScrollViewList) {
                    //判断改变操作的view
                    if (view != rowScrollView) {
                        //同步或异步操作当前左右view
                        scrollView = (SynAndAsynHorizontalScrollView) view;
                        // The touched header gets the other as its scroll listener and itself as
                        // the sync view, and the other header's listeners are cleared, so the
                        // touched one drives and the other only follows.
                        scrollView.addScrollChangedListener(rowScrollView);
                        scrollView.setSynAndAsynHorizontalScrollView(scrollView);
                        rowScrollView.removeAllViewListener();
                    }
                }
                break;
            }
            case FLING: {
                // A fling also blocks list refreshes until the IDLE state arrives.
                isCanFreshListData = false;
                break;
            }
            default:
                break;
        }
    }
}
