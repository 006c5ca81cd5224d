package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewStub;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.TransactionDetailsBean;
import com.jalvirex.android.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.adapter.DealDetailsAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.bean.event.DetailMaLineDataBean;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.util.PanKouUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.controller.FuncMenuManager;
import com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.controller.StockChartHorizontalFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.HandicapContainer;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouModule;
import com.jalvirex.android.quotation.views.ExpandableRecyclerView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshInScrollListView;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.util.SimpleChartUtil;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Landscape stock chart screen. It shows the MA labels, the level list and the transaction-detail
 * list beside the chart, and receives pushed quotes through IPushDataCallBack.
 */
public class StockChartHorizontalFragment extends BasicStockDetailHorizontailFragment implements IPushDataCallBack {
    private RadioGroup mRadioGroup = null;
    private int minthBtnMode = 1;
    private RelativeLayout mHandicapDetailsLayout = null;
    private ExpandableRecyclerView mHandicapLv = null;
    private RecyclerListAdapter mHandicapAdapter = null;
    private HandicapContainer handicapContainer = null;
    private ListView mDetailsLv = null;
    private View mDetailsLvRoot=null;
    DealDetailsAdapter mDealDetailsAdapter = null;
    HandicapDetailsParam mParam = null;
    private StockChartHorizontalFragmentController mController = null;
    SimpleChartView mSimpleChartView = null;
    /**
     * Passed to NumberUtils.format for every price shown here.
     */
    private int typeInt = -1;
    private int lastCount = 0;
    private TextView mAvgSellPriceTv;
    private TextView mTotalSellVolTv;
    private TextView mAvgBuyPriceTv;
    private TextView mTotalBuyVolTv;
    private DealDetailsBean detailsBean;
    private DealDetailsBean dealBean;
    private boolean isQQQH = false, isHK = false, isNDOC = false, isKCB = false, isBk = false, isIndex = false;
    private View root = null;
    private RelativeLayout mMaRL;
    private boolean isExpand = false;
    private boolean mABooleanFirst;
    private boolean mABooleanSecond;
    private boolean mABooleanThird;
    private boolean mABooleanFour;
    private boolean mABooleanFif;
    private boolean isShowIndexOverlayLine = true;
    //均线指标布局的ViewStub，首次使用时再加载
    private ViewStub mMAQuotaStub;
    private TextView ma5, ma10, ma20, ma60,ma80, mSettingIv;
    private PullToRefreshInScrollListView mPullToRefreshInScrollListView;
    private FuncMenuManager funcMenuManager;
    /**
     * Holds the pan-kou request subscriptions added in getHandicapDetailsData.
     */
    CompositeDisposable disposable = new CompositeDisposable();
    private BaseStockChartModuleImpl.BaseStockParameter moduleParameter = null;
    private View mTotalSellLl, mTotalBuyLl;
    private boolean mSwitchCCCB;
    private boolean isLevel2 = false;
    /**
     * Fallback row height used while mHandicapLv has no measured height yet.
     */
    private float mHandicapHeight;
    private PanKouModule wdDetailService;
    private int maFirst = 0;
    private int maSecond = 0;
    private int maThird = 0;
    private int maFourth = 0;
    private int maFifth = 0;

    private void initMA() {
        initMAData();
        initMAQuotaStub();
        initMaVisibility();
        updateMa(getkLineBean(), getCandleLineNewShowNum());
    }

    public void initFunMenu() {
        funcMenuManager = new FuncMenuManager(this, mRadioGroup);
        // Mode 1 installs the menu only if it is not already visible; any other mode hides it.
        if (minthBtnMode == 1) {
            if (funcMenuManager.getMenuVisibility() != View.VISIBLE) {
                funcMenuManager.setMenuVisibility(View.VISIBLE);
                funcMenuManager.installMenu();
            }
        } else {
            funcMenuManager.setMenuVisibility(View.GONE);
        }
    }

    public void initMaVisibility() {
        // Service types 0 and 1 hide the MA row; all others show it.
        if (getServiceType() == 0 || getServiceType() == 1) {
            getMaRL().setVisibility(View.GONE);
        } else {
            getMaRL().setVisibility(View.VISIBLE);
        }
    }

    /**
     * The five switches and periods come from preferences. The defaults are periods 5, 10, 20 and
     * 60 switched on, and a fifth line with period 0 switched off.
     */
    private void initMAData() {
        mABooleanFirst = PreferencesUtil.getBoolean(mActivity, "TK_HQ_K_SETTING_MA_FIRST", true);
        mABooleanSecond = PreferencesUtil.getBoolean(mActivity, "TK_HQ_K_SETTING_MA_SECOND", true);
        mABooleanThird = PreferencesUtil.getBoolean(mActivity, "TK_HQ_K_SETTING_MA_THIRD", true);
        mABooleanFour = PreferencesUtil.getBoolean(mActivity, "TK_HQ_K_SETTING_MA_FOUR", true);
        mABooleanFif = PreferencesUtil.getBoolean(mActivity, "TK_HQ_K_SETTING_MA_FIF", false);
        maFirst = PreferencesUtil.getInt(mActivity, "first_option_average", 5);
        maSecond = PreferencesUtil.getInt(mActivity, "second_option_average", 10);
        maThird = PreferencesUtil.getInt(mActivity, "third_option_average", 20);
        maFourth = PreferencesUtil.getInt(mActivity, "fourth_option_average", 60);
        maFifth = PreferencesUtil.getInt(mActivity, "fifth_option_average", 0);
    }

    /**
     * Runs at most once: a ViewStub can be inflated only a single time and a second inflate()
     * throws, so the kept stub reference doubles as the "already inflated" flag. With root still
     * null nothing is looked up and the MA views stay null.
     */
    private void initMAQuotaStub() {
        //已初始化则直接返回
        if (mMAQuotaStub != null) {
            return;
        }
        if (root != null) {
            mMAQuotaStub = (ViewStub) root.findViewById(R.id.ma_quota_layout_stub);
            mMAQuotaStub.inflate();
            mMaRL = (RelativeLayout) root.findViewById(R.id.fragment_chart_layout_ma_fq);
            ma5 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma5);
            ma10 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma10);
            ma20 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma20);
            ma60 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma60);
            ma80 = (TextView) root.findViewById(R.id.fragment_chart_layout_ma80);
            mSettingIv = (TextView) root.findViewById(R.id.fragment_chart_layout_setting);
            if (mController != null) {
                mController.register(7974913, mSettingIv);
            }
        }
    }

    public void showMAKLineData(DetailMaLineDataBean detailMaLineDataBean) {

        // The MA views are created lazily, so a data event can arrive before any of them exist.
        if (ma5 == null || ma10 == null || ma20 == null || ma60 == null || ma80 == null) {
            initMAQuotaStub();
        }
        try {

            KLineBean kLineBean = detailMaLineDataBean.getkLineBean();
            int index = detailMaLineDataBean.getIndex();
            if (kLineBean == null) {
                return;
            }
            if (!mABooleanFirst) {
                ma5.setVisibility(View.GONE);
            } else {
                ma5.setVisibility(View.VISIBLE);
                // The label shows the period from preferences, not the one in the view's name.
                // With the defaults this label reads 5, then a colon, then the value formatted
                // with typeInt.
                ma5.setText(maFirst + ":" + NumberUtils.format(kLineBean.getMa5DataList()[index], typeInt));

            }
            if (!mABooleanSecond) {
                ma10.setVisibility(View.GONE);
            } else {
                ma10.setVisibility(View.VISIBLE);
                ma10.setText(maSecond + ":" + NumberUtils.format(kLineBean.getMa10DataList()[index], typeInt));
            }
            if (!mABooleanThird) {
                ma20.setVisibility(View.GONE);
            } else {
                ma20.setVisibility(View.VISIBLE);
                ma20.setText(maThird + ":" + NumberUtils.format(kLineBean.getMa20DataList()[index], typeInt));

            }
            if (!mABooleanFour) {
                ma60.setVisibility(View.GONE);
            } else {
                ma60.setVisibility(View.VISIBLE);
                ma60.setText(maFourth + ":" + NumberUtils.format(kLineBean.getMa60DataList()[index], typeInt));
            }
            if (!mABooleanFif) {
                ma80.setVisibility(View.GONE);
            } else {
                ma80.setVisibility(View.VISIBLE);
                ma80.setText(maFifth + ":" + NumberUtils.format(kLineBean.getMa80DataList()[index], typeInt));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Triggers the lazy stub inflation, and returns null if root was not yet set.
     */
    public RelativeLayout getMaRL() {
        if (mMaRL == null) {
            initMAQuotaStub();
        }
        return mMaRL;
    }

    /*
    * 添加 全部委卖均价，总委卖额
    * */
    private void initTotalSellLayout() {
        mTotalSellLl = root.findViewById(R.id.fragment_chart_horizontal_handicap_total_sell);
        mTotalSellLl.setVisibility(View.VISIBLE);
        mAvgSellPriceTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_handicap_total_sell_priceTv);
        mTotalSellVolTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_handicap_total_sell_volTv);
    }

    /*
    * 添加 全部委买均价，总委买额
    * */
    private void initTotalBuyLayout() {
        mTotalBuyLl = root.findViewById(R.id.fragment_chart_horizontal_handicap_total_buy);
        mTotalBuyLl.setVisibility(View.VISIBLE);
        mAvgBuyPriceTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_handicap_total_buy_priceTv);
        mTotalBuyVolTv = (TextView) root.findViewById(R.id.fragment_chart_horizontal_handicap_total_buy_volTv);
    }


    /**
     * Shows the level list and hides the transaction details. The buy and sell total rows appear
     * only for Level 2.
     */
    public void showWd() {
        if (isLevel2) {
            if (mTotalBuyLl != null && mTotalBuyLl.getVisibility() == View.GONE) {
                mTotalBuyLl.setVisibility(View.VISIBLE);
            }
            if (mTotalSellLl != null && mTotalSellLl.getVisibility() == View.GONE) {
                mTotalSellLl.setVisibility(View.VISIBLE);
            }
        } else {
            if (mTotalBuyLl != null && mTotalBuyLl.getVisibility() == View.VISIBLE) {
                mTotalBuyLl.setVisibility(View.GONE);
            }
            if (mTotalSellLl != null && mTotalSellLl.getVisibility() == View.VISIBLE) {
                mTotalSellLl.setVisibility(View.GONE);
            }
        }
        if (mHandicapLv != null && mHandicapLv.getVisibility() == View.GONE) {
            mHandicapLv.setVisibility(View.VISIBLE);
        }
        if (mDetailsLvRoot != null && mDetailsLvRoot.getVisibility() == View.VISIBLE) {
            mDetailsLvRoot.setVisibility(View.GONE);
        }
    }

    /**
     * The opposite of showWd: details visible, while the level list and both total rows are
     * hidden.
     */
    public void showMx() {
        if (mTotalBuyLl != null && mTotalBuyLl.getVisibility() == View.VISIBLE) {
            mTotalBuyLl.setVisibility(View.GONE);
        }
        if (mTotalSellLl != null && mTotalSellLl.getVisibility() == View.VISIBLE) {
            mTotalSellLl.setVisibility(View.GONE);
        }

        if (mHandicapLv != null && mHandicapLv.getVisibility() == View.VISIBLE) {
            mHandicapLv.setVisibility(View.GONE);
        }
        if (mDetailsLvRoot != null && mDetailsLvRoot.getVisibility() == View.GONE) {
            mDetailsLvRoot.setVisibility(View.VISIBLE);
        }
    }

    public void checkShowIndexOverlayLine() {
        // Service type 1 never shows the zoom view. Type 0 shows it only when the overlay line is
        // enabled and the stock is not KCB, and all other types always show it.
        if (getServiceType() == 1) {
            mSimpleChartView.setZoomViewVisibility(View.GONE);
        } else if (getServiceType() == 0) {
            if (isShowIndexOverlayLine && !isKCB) {
                mSimpleChartView.setZoomViewVisibility(View.VISIBLE);
            } else {
                mSimpleChartView.setZoomViewVisibility(View.GONE);
            }
        } else {
            mSimpleChartView.setZoomViewVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        moduleParameter.setStockCode(getStockCode());
        moduleParameter.setStockMarket(getStockMarket());
        // Board and Hong Kong quotes keep whatever fields the parameter already holds. Service
        // types 0 and 1 change fields only for NDOC, and every other type also resets lastCount.
        if (!isBk && !isHK) {
            switch (getServiceType()) {
                case 0:
                case 1:
                    if (isNDOC) {
                        moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11");
                    }
                    break;
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 18:
                    lastCount = 0;
                    if (!isNDOC) {
                        moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11:17:18:19");
                    } else {
                        moduleParameter.setFields("1:15:2:4:3:5:6:7:8:9:10:17");
                    }
                    break;
                default:
                    lastCount = 0;
                    if (!isNDOC) {
                        // Service type 2 asks for the extra fields 20 to 22.
                        if (getServiceType() == 2) {
                            moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11:18:19:20:21:22");
                        } else {
                            moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11:18:19");
                        }
                    } else {
                        moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:17");
                    }
                    break;
            }
        }
        // For boards and indexes no handicap parameter is built here. The stock code also serves
        // as the request id.
        if (!isBk && !isIndex) {
            if (mParam == null) {
                mParam = new HandicapDetailsParam();
            }
            // Level 2 asks for service type 5 (20 levels with totals), otherwise type 0 (10
            // levels).
            mParam.setServiceType(isLevel2 ? 5 : 0);
            mParam.setStockCode(getStockCode());
            mParam.setMarket(getStockMarket());
            mParam.setId(getStockCode());
        }
    }

    public void showSimpleExpendView(int type) {
        if (mSimpleChartView != null) {
            // Index, board, QQQH and NDOC quotes always hide the expand view, whatever type is
            // passed.
            if (isIndex || isBk || isQQQH || isNDOC) {
                mSimpleChartView.showOrHidenExpendView(View.GONE);
            } else {
                mSimpleChartView.showOrHidenExpendView(type);
            }
        }
    }

    /*获取盘口详情数据*/
    @SuppressLint("CheckResult")
    public void getHandicapDetailsData() {
        PanKouModule panKouModule = wdDetailService;

        // Without a pan-kou service nothing is requested.
        if (panKouModule == null) {
            return;
        }
        BasePanKouModuleImpl.PanKouModuleParameter panKouModuleParameter = new BasePanKouModuleImpl.PanKouModuleParameter();
        panKouModuleParameter.setStockCode(mParam.getStockCode());
        panKouModuleParameter.setStockMarket(mParam.getMarket());
        // Page values are sent as strings.
        panKouModuleParameter.setCurPage(mParam.getCurPage() + "");
        panKouModuleParameter.setPageNum(mParam.getPageNum() + "");
        disposable.add(panKouModule.getPanKouData(mParam.getServiceType(), panKouModuleParameter)
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(response -> {
                    setGoToLast(false);
                    if (mDealDetailsAdapter == null || mDealDetailsAdapter.getCount() == 0) {
                        setGoToLast(true);
                    }
                    showHandicapDetailsData(mParam, response, true);
                }, throwable -> {
                    // 请求失败时不做处理
                }));
    }

    /**
     * 模拟一些分笔数据
     *
     * @param mParam
     */
    private void fakeDealDetailsDate(HandicapDetailsParam mParam) {
        if (getActivity() != null) {

            // Posted to the UI thread because it sets the adapter on the list view. The parameter
            // hides the field of the same name, and only service type 4 is handled.
            getActivity().runOnUiThread(() -> {
                if (mParam != null && mParam.getServiceType() == 4)  {
                    int size = 15;
                    if (QuotationConfigUtils.level2IsReg)
                        size = 30;
                    if (mDealDetailsAdapter == null)
                        mDealDetailsAdapter = new DealDetailsAdapter(mActivity);
                    // Placeholders are added only to an empty adapter, so rows that have already
                    // arrived are never replaced. Each row has price -1.0. There are 15 rows, or
                    // 30 when level2IsReg is set.
                    if (mDealDetailsAdapter.getCount() == 0) {
                        List<TransactionDetailsBean> list = new ArrayList<>(size);
                        TransactionDetailsBean item = null;
                        for (int i = 0; i < size; i++) {
                            item = new TransactionDetailsBean();
                            // 价格为 -1 的占位数据
                            item.setPrice(-1.0);
                            list.add(item);
                        }
                        mDealDetailsAdapter.setDateUpdate(list);
                    }
                    mDetailsLv.setAdapter(mDealDetailsAdapter);
                    mDealDetailsAdapter.notifyDataSetChanged();
                }


            });


        }
    }

    public void showHandicapDetailsData(HandicapDetailsParam mParam, Object object, boolean isAsyc) {
        // A null response, or one that is not a DealDetailsBean, leaves the display unchanged.
        if (object == null) {
            return;
        }
        switch (mParam.getServiceType()) {
            case 0:
                if (!(object instanceof DealDetailsBean)) {
                    return;
                }
                detailsBean = (DealDetailsBean) object;
                // Service type 0 shows 10 levels; type 5 below shows 20 plus the total rows. These
                // match the 0 and 5 that initData puts in mParam for the non-Level-2 and Level-2
                // cases.
                handicapContainer.setCount(10);
                // Before layout getHeight() is 0, so the height kept in mHandicapHeight is used
                // instead, letting the first response size the rows.
                handicapContainer.setHeight(mHandicapLv.getHeight() == 0 ? mHandicapHeight : mHandicapLv.getHeight());
                handicapContainer.setYesterdayPrice(detailsBean.getYesterdayPrice());
                handicapContainer.setAmountList(detailsBean.getDealAmountList());
                handicapContainer.setPriceList(detailsBean.getDealPriceList());
                // With isAsyc false the adapter is not notified here.
                if (isAsyc) {
                    mHandicapAdapter.notifyDataSetChanged();
                }
                break;
            case 5:
                if (!(object instanceof DealDetailsBean)) {
                    return;
                }
                detailsBean = (DealDetailsBean) object;

                double yesterdayPrice = detailsBean.getYesterdayPrice();
                // A zero average price or total volume is shown as "--" rather than a formatted 0.
                // The colour still compares the value with yesterday's close either way.
                if (detailsBean.getAvgBuyPrice() == 0) {
                    mAvgBuyPriceTv.setText("--");
                } else {
                    mAvgBuyPriceTv.setText(NumberUtils.format(detailsBean.getAvgBuyPrice(), typeInt));
                }
                mAvgBuyPriceTv.setTextColor(PanKouUtil.getPriceColor(detailsBean.getAvgBuyPrice(), yesterdayPrice));
                float totalBuyVol = detailsBean.getTotalBuyVol();
                if (totalBuyVol == 0) {
                    mTotalBuyVolTv.setText("--");
                } else {
                    mTotalBuyVolTv.setText(NumberUtils.formatToChineseCount(totalBuyVol));
                }
                if (detailsBean.getAvgSellPrice() == 0) {
                    mAvgSellPriceTv.setText("--");
                } else {
                    mAvgSellPriceTv.setText(NumberUtils.format(detailsBean.getAvgSellPrice(), typeInt));
                }
                mAvgSellPriceTv.setTextColor(PanKouUtil.getPriceColor(detailsBean.getAvgSellPrice(), yesterdayPrice));
                float totalSellVol = detailsBean.getTotalSellVol();
                if (totalSellVol == 0) {
                    mTotalSellVolTv.setText("--");
                } else {
                    mTotalSellVolTv.setText(NumberUtils.formatToChineseCount(totalSellVol));
                }
                handicapContainer.setCount(20);
                handicapContainer.setYesterdayPrice(yesterdayPrice);
                handicapContainer.setAmountList(detailsBean.getDealAmountList());
                handicapContainer.setPriceList(detailsBean.getDealPriceList());
                if (isAsyc) {
                    mHandicapAdapter.notifyDataSetChanged();
                }
                break;
            case 4:

                if (!(object instanceof DealDetailsBean)) {
                    return;
                }
                // Kept in dealBean, apart from detailsBean, so transaction-detail responses do not
                // replace the last handicap snapshot.
                dealBean = (DealDetailsBean) object;
                if (mDealDetailsAdapter == null)
                    mDealDetailsAdapter = new DealDetailsAdapter(mActivity);
                mDealDetailsAdapter.setDateUpdate(dealBean.getTransactionDetailsBeans());
                mDealDetailsAdapter.setType(typeInt);
                mDealDetailsAdapter.setYesterdayPrice(dealBean.getYesterdayPrice());
                if (isAsyc) {
                    JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                        // Runs on the framework handler so the adapter refresh, the scroll and the
                        // pull-to-refresh reset happen together after the new rows are set. With
                        // goToLast set, the list jumps to the newest row, index count - 1.
                        @Override
                        public void run() {
                            mDealDetailsAdapter.notifyDataSetChanged();
                            if (isGoToLast()) {
                                mDetailsLv.setSelection(mDealDetailsAdapter.getCount() - 1);
                            }
                            if (mPullToRefreshInScrollListView != null) {
                                mPullToRefreshInScrollListView.onPullDownRefreshComplete();
                                mPullToRefreshInScrollListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
                            }
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 展开view，展开时隐藏盘口详情布局，收起时显示
     *
     * @param isExpand
     */
    public void expandView(boolean isExpand) {
        // The flag is stored before the visibility change. Expanding hides the handicap layout and
        // collapsing shows it again.
        this.isExpand = isExpand;
        if (isExpand
                ) {
            mHandicapDetailsLayout.setVisibility(View.GONE);
        } else {
            mHandicapDetailsLayout.setVisibility(View.VISIBLE);
        }
    }

    public void sendMsgToH5GetCC() {
        // Sends the request only when mSwitchCCCB is on.
        if (mSwitchCCCB) {
            SimpleChartUtil.sendMsgToH5GetCC(mActivity, mSimpleChartView, getStockMarket(), getStockCode(), getStockType());
        }
    }
}
