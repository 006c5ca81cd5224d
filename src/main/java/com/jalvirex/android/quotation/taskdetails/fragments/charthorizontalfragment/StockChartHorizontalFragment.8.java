package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.jalvirex.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.parameter.HandicapDetailsParam;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.adapter.DealDetailsAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.controller.StockChartHorizontalFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.PanKouModule;
import com.jalvirex.android.quotation.views.ExpandableRecyclerView;
import com.jalvirex.android.quotation.views.twowaylistview.RecyclerListAdapter;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;
import com.jalvirex.android.view.quotationchartviews.module.SimpleChartModule;
import com.jalvirex.skin.utils.SkinPreferencesUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Landscape stock chart screen. As an IPushDataCallBack it hands its chart view and a push service
 * type to the push layer, and refreshes the detail lists when pushed data arrives.
 */
public class StockChartHorizontalFragment extends BasicStockDetailHorizontailFragment implements IPushDataCallBack {

    private DealDetailsBean dealBean;
    private DealDetailsBean detailsBean;

    private TextView mBeforeRehabilitationTv;
    private TextView mAfterRehabilitationTv;
    private TextView mNoRehabilitationTv;

    private TextView mVolumeTv;
    private TextView mKDJTv;
    private TextView mMACDTv;
    private TextView mDMITv;
    private TextView mOBVTv;
    private TextView mRSITv;
    private TextView mCCITv;
    private TextView mCRTv;
    private TextView mBOLLTv;
    private TextView mPSYTv;
    private TextView mASITv;
    private TextView mVRTv;
    private TextView mBIASTv;
    private TextView mWRTv;
    private TextView mROCTv;

    private RadioButton horizontalMinPop, horizontalMore;

    private RadioButton horizontalFenshiRB;
    private RadioButton horizontalWuriRB, horizontalDayKRB, horizontalWeekKRB, horizontalMonthKRB;

    private View mDetailsLvRoot;
    private RelativeLayout mHandicapDetailsLayout = null;
    private RadioGroup mHandicapDetailsRg = null;
    private ExpandableRecyclerView mHandicapLv = null;
    private RecyclerListAdapter mHandicapAdapter = null;
    private ListView mDetailsLv = null;
    DealDetailsAdapter mDealDetailsAdapter = null;
    HandicapDetailsParam mParam = null;
    private StockChartHorizontalFragmentController mController = null;
    private SimpleChartModule mServiceChart = null;
    SimpleChartView mSimpleChartView = null;

    //复权方式
    public int rorType = 2;

    //是否是期权或期货
    private boolean isQQQH = false;
    //是否是港股
    private boolean isHK = false;
    //是否是场外业务
    private boolean isNDOC = false;
    //是否是板块
    private boolean isBk = false;
    //是否是指数
    private boolean isIndex = false;

    private boolean isKCB;
    private boolean isFinancingStock = false;   //融资融券
    private KLineBean kLineBean;

    private RelativeLayout mSelectLL;

    private int sumViewChartType = 0;

    private TimeSharingBean timeSharingBean;

    private boolean goToLast = true;

    private int earlierVIewID = 0;

    private boolean isPageLoad = false;

    private boolean mSwitchCCCB;

    private boolean showTIL = false;

    private boolean isShowIndexOverlayLine = true;

    private boolean isOpenCustomLine = false;

    //上证、深证、创业板对比线的服务类型
    private int[] mContrastCherArray = {14, 15, 16};

    private boolean isLevel2 = false;

    //分钟k线周期弹窗
    private PopupWindow minPOPWindow = null;

    //请求参数
    private BaseStockChartModuleImpl.BaseStockParameter moduleParameter = null;

    /**
     * Applies one selected state to all fifteen indicator tabs; setSelectVol below touches only
     * VOL, KDJ, BOLL and MACD.
     */
    public void setSelect(boolean isSelect) {

        mVolumeTv.setSelected(isSelect);
        mKDJTv.setSelected(isSelect);
        mMACDTv.setSelected(isSelect);
        mDMITv.setSelected(isSelect);
        mWRTv.setSelected(isSelect);
        mOBVTv.setSelected(isSelect);
        mRSITv.setSelected(isSelect);
        mBOLLTv.setSelected(isSelect);
        mCCITv.setSelected(isSelect);
        mPSYTv.setSelected(isSelect);
        mCRTv.setSelected(isSelect);
        mASITv.setSelected(isSelect);
        mBIASTv.setSelected(isSelect);
        mVRTv.setSelected(isSelect);
        mROCTv.setSelected(isSelect);

    }

    /**
     * 设置副视图VOL、KDJ、BOLL、MACD的选中状态
     */
    public void setSelectVol(boolean isSelect) {

        mVolumeTv.setSelected(isSelect);
        mKDJTv.setSelected(isSelect);
        mBOLLTv.setSelected(isSelect);
        mMACDTv.setSelected(isSelect);
    }

    public void invalidateChart() {
        // The chart view may not exist yet, so the call is skipped rather than failing; after the
        // redraw the loading pop is hidden.
        if (mSimpleChartView != null) {
            mSimpleChartView.invalidateAllView();
            mSimpleChartView.hideLoadingPop();
        }

    }

    /**
     * 大盘指数线的添加删除操作
     */
    public void checkDayContrastIndexLine(final int serviceType, final boolean isAdd, int dateType) {

        //保存对比线开关状态
        PreferencesUtil.putBoolean(mActivity, serviceType + "_tk_hq_time_share_djx", isAdd);

        // The flag saved above uses the key serviceType + "_tk_hq_time_share_djx", for example
        // "14_tk_hq_time_share_djx", and getContrastChartData reads the same key to restore the
        // line. On add, setTodayPoint runs only after the async load finishes.
        if (isAdd) {
            addOneContrastLine(serviceType, dateType);
        } else {
            moveContrastLine(serviceType);
            // Removing needs no request, so the chart is redrawn at once without the cleared
            // series.
            setTodayPoint();
        }


    }

    /**
     * dateType 0 asks the service for 1 day of the index and 1 asks for 5 days; any other value
     * returns before the chart or the request is touched.
     */
    private void addOneContrastLine(int serviceType, int dateType) {
        String dayItems = "";

        //1 和 5  代表1日和5日
        if (dateType == 0) {
            dayItems = "1";
        } else if (1 == dateType) {
            dayItems = "5";
        }

        if (VerifyUtils.isEmptyStr(dayItems)) {
            return;
        }
        //根据不同的服务类型，添加不同的曲线，目前只支持3个指数曲线的添加
        switch (serviceType) {
            // The index line flag is set before its data arrives. Only 14, 15 and 16 are handled,
            // matching mContrastCherArray.
            case 14://上证指数
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedSHIndexLine(true);
                }
                break;
            case 15://深圳成指
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedSZIndexLine(true);
                }
                break;
            case 16://创业指数
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedCYIndexLine(true);
                }
                break;
            default:
                break;
        }
        // Without base time-sharing data there is nothing to overlay, so an empty chart is shown
        // and no request is sent; the flag set above stays on.
        if (timeSharingBean == null) {
            showChartDateOnError("-999", "暂无数据");
            return;
        }

        // The request carries the current timeSharingBean so the result can hold the index
        // relative prices together with the stock's own series.
        moduleParameter.setDetailChartBean(timeSharingBean);
        moduleParameter.setDayItems(dayItems);
        moduleParameter.setServiceType(serviceType);
        // The subscription is kept in disposable so it can be cleared together with the fragment's
        // other requests.
        disposable.add(mServiceChart.getChartData(moduleParameter)
                // 搬到子线程处理数据封装
                .observeOn(SchedulerProvider.getInstance().computation())
                .map(o -> {
                    // Runs on the computation scheduler. An exception from
                    // setAddOneContrastLineType is only printed and the result stays true, so
                    // setTodayPoint still runs. In that case timeSharingBean is not replaced.
                    TimeSharingBean bean = (TimeSharingBean) o;
                    try {
                        setAddOneContrastLineType(serviceType, dateType, typeInt);

                        if (bean == null) {
                            return false;
                        } else {
                            // The response replaces the held bean, so setTodayPoint draws the data
                            // that includes the contrast line.
                            timeSharingBean = bean;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                })
                .observeOn(SchedulerProvider.getInstance().ui())
                .subscribe(result -> {
                    if (result) {
                        setTodayPoint();
                    } else {
                        showLoadingError();
                    }

                }, o -> {
                    showLoadingError();
                }));

    }


    /**
     * The chart type follows the fragment's own typeInt field, not the parameter. dateType 0 gives
     * the one-day chart and any other value the five-day chart, with Hong Kong Connect stocks
     * using their own GGT variants.
     */
    public void setAddOneContrastLineType(final int serviceType, final int dateType, final int typeInt) {

        if (mSimpleChartView != null) {
            mSimpleChartView.setStockType(this.typeInt);

            if (StockTypeUtils.isGGT(this.typeInt)) {
                mSimpleChartView.setChartType(dateType == 0 ? SimpleChartView.ChartType.GGT_ONE_DAY : SimpleChartView.ChartType.GGT_FIVE_DAY);
            } else {
                mSimpleChartView.setChartType(dateType == 0 ? SimpleChartView.ChartType.AB_ONE_DAY : SimpleChartView.ChartType.FIVE_DAY);
            }
        }

    }

    /**
     * Hides the index line and clears its relative price on the held bean, so a later redraw does
     * not bring the old series back. When the shown stock is that index itself (000001, 399001 or
     * 399006), the time price line colour is reset as well.
     */
    private void moveContrastLine(int serviceType) {
        switch (serviceType) {
            case 14://上证指数
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedSHIndexLine(false);
                    String stockCode = getStockCode();
                    if ("000001".equals(stockCode)) {
                        mSimpleChartView.resetTimePriceLineColor();
                    }
                }
                if (timeSharingBean != null) {
                    timeSharingBean.setSHRelativePrice(null);
                }

                break;
            case 15://深圳成指
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedSZIndexLine(false);
                    String stockCode = getStockCode();
                    if ("399001".equals(stockCode)) {
                        mSimpleChartView.resetTimePriceLineColor();
                    }
                }
                if (timeSharingBean != null) {
                    timeSharingBean.setSZRelativePrice(null);
                }
                break;
            case 16://创业指数
                if (mSimpleChartView != null) {
                    mSimpleChartView.setNeedCYIndexLine(false);
                    String stockCode = getStockCode();
                    if ("399006".equals(stockCode)) {
                        mSimpleChartView.resetTimePriceLineColor();
                    }
                }
                if (timeSharingBean != null) {
                    timeSharingBean.setCYRelativePrice(null);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Code "-1" means the data is still loading. Any other code builds an empty chart only when no
     * bean exists, so data already on screen is kept.
     */
    public void showChartDateOnError(String code, String msg) {

        if ("-1".equals(code)) {
            showLoading();
        } else {
            if (timeSharingBean == null) {
                timeSharingBean = new TimeSharingBean();
                setAnEmptyChart();
            }
        }

    }

    /**
     * 获取对比线
     */
    protected void getContrastChartData() {
        // Saved index lines are restored only when overlays are enabled, the stock is not KCB and
        // the service type is 0; that 0 is passed on as dateType, so a 1-day index request is
        // made. Each restored line calls setTodayPoint when its own request finishes, so the
        // immediate draw is skipped. With no saved line the chart is drawn at once.
        boolean isNeedLoadTodayData = false;
        if (isShowIndexOverlayLine && !isKCB) {
            for (int i = 0; i < mContrastCherArray.length; i++) {
                if (PreferencesUtil.getBoolean(mActivity, mContrastCherArray[i] + "_tk_hq_time_share_djx", false) && getServiceType() == 0) {
                    addOneContrastLine(mContrastCherArray[i], getServiceType());
                    isNeedLoadTodayData = true;
                }
            }
        }

        if (!isNeedLoadTodayData) {
            setTodayPoint();
        }

    }


    /*****************************************************************************************/
    /*                                                                                       *
     *                                  添加数据回调刷新相关                                 *
     *                                                                                       *
    /*****************************************************************************************/

    public ExpandableRecyclerView getHandicapLv() {
        return mHandicapLv;
    }

    public BaseStockChartModuleImpl getServiceChartModule() {
        return (BaseStockChartModuleImpl) mServiceChart;
    }

    public KLineBean getkLineBean() {
        return kLineBean;
    }

    public void setkLineBean(KLineBean kLineBean) {
        this.kLineBean = kLineBean;
    }

    /**
     * Pushed data is drawn only for service types 0 and 1; for any other type null is returned so
     * pushes leave the chart alone.
     */
    @Override
    public SimpleChartView getPushSimpleChartView() {
        if (getServiceType() == 0 || getServiceType() == 1) {
            return mSimpleChartView;
        }
        return null;
    }

    public SimpleChartView getChartView() {
        return mSimpleChartView;
    }

    @Override
    public void showDetailsData(int type, DealDetailsBean bean) {
        HandicapDetailsParam param = new HandicapDetailsParam();

        // Type 0 asks for service 5 when Level-2 is on and 0 otherwise. Type 4 asks for 4. Any
        // other type leaves the param's service type unset.
        if (type == 0) {
            param.setServiceType(isLevel2 ? 5 : 0);
        } else if (type == 4) {
            param.setServiceType(4);
        }

        showHandicapDetailsData(param, bean, false);
    }


    @Override
    public void updateDetailsUi(final int serviceType) {
        // The notify work is posted to the framework handler instead of running in the caller.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                switch (serviceType) {
                    case 0:
                    // 0 and 5 both feed the handicap list, matching the Level-2 choice in
                    // showDetailsData.
                    case 5:
                        if (mHandicapAdapter != null) {
                            mHandicapAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 4:
                        if (mDealDetailsAdapter != null) {
                            mDealDetailsAdapter.notifyDataSetChanged();
                            // Keeps the trade list pinned to its newest row only while goToLast is
                            // set.
                            if (mDetailsLv != null && isGoToLast()) {
                                mDetailsLv.setSelection(mDealDetailsAdapter.getCount() - 1);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });

    }

    @Override
    public void onChartRefresh() {

        // Only service type 1 is re-requested on a chart refresh, and only once a controller
        // exists.
        if (mController != null && getServiceType() == 1) {
            getChartData(getServiceType(), false, mServiceChart);
        }


    }

    @Override
    public int getPushServiceType() {
        // Maps service type 0 to push type 1 and 1 to 2; every other type pushes as 3.
        int _new = 3;
        if (getServiceType() == 0) {
            _new = 1;
        } else if (getServiceType() == 1) {
            _new = 2;
        }

        return _new;
    }
    /*****************************************************************************************/
    /*                                                                                       *
     *                                     请求数据相关                                      *
     *                                                                                       *
    /*****************************************************************************************/


    public BaseStockChartModuleImpl.BaseStockParameter getServiceParam() {
        return moduleParameter;
    }

    public TimeSharingBean getTimeSharingBean() {
        return timeSharingBean;
    }

    public void setTimeSharingBean(TimeSharingBean timeSharingBean) {
        this.timeSharingBean = timeSharingBean;
    }

    public RadioGroup getHandicapDetailsRg() {
        return mHandicapDetailsRg;
    }

    public TextView getNoRehabilitationTv() {
        return mNoRehabilitationTv;
    }

    public TextView getVolumeTv() {
        return mVolumeTv;
    }


    /**
     * count starts at 310 and resetRequestCount puts it back to that value.
     */
    private int curPage = 1;
    private int pageNum = 30;
    private int typeInt = -1;
    private int count = 310;
    private int lastCount = 0;

    //重置盘口明细去和k线的请求参数
    public void resetRequestCount(boolean hidden) {
        // Does nothing unless hidden is true. Boards, Hong Kong stocks and options or futures only
        // reset lastCount. Other stocks pick their request field list by service type and isNDOC.
        if (hidden) {
            count = 310;
        } else {
            return;
        }
        if (isBk || isHK || isQQQH) {
            lastCount = 0;
            return;
        }
        switch (getServiceType()) {
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 18:
                lastCount = 0;
                if (!isNDOC) {
                    moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11:17");
                } else {
                    moduleParameter.setFields("1:15:2:4:3:5:6:7:8:9:10:17:18:19");
                }
                break;
            // Types 0 and 1 keep lastCount. Their field list changes only for off-exchange
            // products.
            case 0:
            case 1:
                if (isNDOC) {
                    moduleParameter.setFields("1:2:3:4:5:6:7:8:9:10:11");
                }
                break;
            default:
                lastCount = 0;
                if (!isNDOC) {
                    // Service type 2 asks for three more fields (20, 21, 22) than the other
                    // non-off-exchange types.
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


    //获取复权方式
    public int getRorType() {
        return rorType;
    }

    /**
     * 设置复权方式
     */
    public void setRorType(int rorType) {
        // Options, futures and off-exchange products keep their current adjustment. Indices are
        // always stored as type 1, whatever is requested.
        if (isQQQH) {
            return;
        }
        if (isNDOC) {
            return;
        }
        this.rorType = isIndex ? 1 : rorType;
    }


    @Override
    public TimeSharingBean getTimeShareBean() {
        return timeSharingBean;
    }

    @Override
    public DealDetailsBean getDealBean() {
        return dealBean;
    }

    @Override
    public DealDetailsBean getDetailsBean() {
        return detailsBean;
    }

    public HandicapDetailsParam getParam() {
        return mParam;
    }

    public RelativeLayout getSelectLL() {
        return mSelectLL;
    }

    public boolean isGoToLast() {
        return goToLast;
    }

    public void setGoToLast(boolean goToLast) {
        this.goToLast = goToLast;
    }


    public int getSumViewChartType() {
        return sumViewChartType;
    }

    public void setSumViewChartType(int sumViewChartType) {
        this.sumViewChartType = sumViewChartType;
    }


    public void setIsPageLoad(boolean isPageLoad) {
        this.isPageLoad = isPageLoad;
    }

    public boolean isHK() {
        return isHK;
    }

    public void setHK(boolean HK) {
        isHK = HK;
    }

    public boolean isFinancingStock() {
        return isFinancingStock;
    }

    public void setFinancingStock(boolean financingStock) {
        isFinancingStock = financingStock;
    }

    //是否是普通交易
    public boolean isNormalTrade() {
        // Non-financing stocks always count as normal trade. Financing stocks read the saved
        // preference, which defaults to true.
        boolean isNormalTrade = true;

        if (isFinancingStock) {
            isNormalTrade = PreferencesUtil.getBoolean(mActivity, "TK_HQ_IS_UN_FINANCING_TRADE_TYPE", true);
        }

        return isNormalTrade;
    }


    public TextView getBeforeRehabilitationTv() {
        return mBeforeRehabilitationTv;
    }

    public TextView getAfterRehabilitationTv() {
        return mAfterRehabilitationTv;
    }

    public View getDetailListRootView() {
        return mDetailsLvRoot;
    }

    public RelativeLayout getHandicapDetailsLayout() {
        return mHandicapDetailsLayout;
    }

    public RadioButton getHorizontalMore() {
        return horizontalMore;
    }


    public int getCurPage() {
        return curPage;
    }

    public void setCurPage(int curPage) {
        this.curPage = curPage;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public boolean isShowTIL() {
        return showTIL;
    }

    public boolean ismSwitchCCCB() {
        return mSwitchCCCB;
    }

    public int getTypeInt() {
        return typeInt;
    }


    public int getEarlierVIewID() {
        return earlierVIewID;
    }

    public void setEarlierVIewID(int earlierVIewID) {
        this.earlierVIewID = earlierVIewID;
    }


    public boolean isLevel2() {
        return isLevel2;
    }

    public void setCustomState(boolean isCustomLine) {
        isOpenCustomLine = isCustomLine;
        if (mSimpleChartView != null) {
            mSimpleChartView.setCustomState(isOpenCustomLine);
        }
    }



    //初始化分钟K线周期弹窗
    public void initMinPOP() {
        // A new window is built on every call, because showMinPOP calls this each time. Height
        // starts at 190dp, loses 30 when the 1-minute row is hidden and gains 10 under the night
        // skin; for example an off-exchange product under night skin gets 190 - 30 + 10 = 170dp.
        // Width is one ninth of the screen.
        if (mActivity != null) {
            // 一个自定义的布局，作为显示的内容
            View contentView = LayoutInflater.from(mActivity).inflate(R.layout.fragment_hq_bottom_select_pop, null);
            // 设置按钮的点击事件

            View horizontalOneMin = contentView.findViewById(R.id.fragment_hq_min_select_one);//1分钟
            View horizontalFiveMin = contentView.findViewById(R.id.fragment_hq_min_select_five);//5分钟
            View horizontalFifteenMin = contentView.findViewById(R.id.fragment_hq_min_select_fifteen);//15分钟
            View horizontalThirtyMin = contentView.findViewById(R.id.fragment_hq_min_select_thirty);//30分钟
            View horizontalSixtyMin = contentView.findViewById(R.id.fragment_hq_min_select_sixty);//60分钟
            View horizontalOneMinHead = contentView.findViewById(R.id.fragment_hq_min_select_one_head);//1分钟
            int popWindowHeight = 190;
            if (isNDOC || isBk) {
                horizontalOneMinHead.setVisibility(View.GONE);
                contentView.findViewById(R.id.line_1).setVisibility(View.GONE);//分隔线
                popWindowHeight = popWindowHeight - 30;//总高度--1分钟高度
            }

            //使用ThinkiveInitializer的Context来获取皮肤
            if ("night".equals(SkinPreferencesUtils.getSkinKayName(JalvirexInitializer.getInstance().getContext()))) {
                popWindowHeight = popWindowHeight + 10;
            }

            // 设置PopupWindow的View
            minPOPWindow = new PopupWindow(contentView, (int) (ScreenUtil.getScreenWidth(mActivity) / 9.0f), (int) ScreenUtil
                    .dpToPx(mActivity, popWindowHeight));

            // 设置PopupWindow的背景
            minPOPWindow.setBackgroundDrawable(new ColorDrawable());
            // 设置PopupWindow是否能动获得焦点
            minPOPWindow.setFocusable(true);
            // 设置PopupWindow是否能响应外部点击事件
            minPOPWindow.setOutsideTouchable(true);

            // The period rows get click handling only when a controller exists.
            if (mController != null) {
                mController.register(7974913, horizontalOneMin);
                mController.register(7974913, horizontalFiveMin);
                mController.register(7974913, horizontalFifteenMin);
                mController.register(7974913, horizontalThirtyMin);
                mController.register(7974913, horizontalSixtyMin);
                mController.register(7974913, horizontalOneMinHead);
            }


        }

    }

    public void showMinPOP() {
        initMinPOP();
        // earlierVIewID 5 means the minute tab was the last choice. Otherwise the minute button is
        // unchecked and the previous tab is checked again while the window is open.
        if (earlierVIewID != 5) {
            changRadioButtonLive(false, null);
        }
        if (minPOPWindow != null && !minPOPWindow.isShowing()) {
            //初始化数据
            minPOPWindow.update();

            //显示位置
            //左右微调的
            int left_right = -(int) ScreenUtil.dpToPx(mActivity, 5f);

            //显示弹窗
            if (Build.VERSION.SDK_INT >= 19) {
                // The gravity overload needs API 19. Both branches shift the window 5dp to the
                // left.
                minPOPWindow.showAsDropDown(horizontalMinPop, left_right, 0, Gravity.LEFT);
            } else {
                minPOPWindow.showAsDropDown(horizontalMinPop, left_right, 0);
            }
        }
    }

    /**
     * Only label is used here: the minute tab takes that text and the window closes.
     */
    public void selectMin(int typeId, String type, String label) {
        changRadioButtonLive(true, label);
        closePOP();
    }

    public void closePOP() {
        if (minPOPWindow != null && minPOPWindow.isShowing()) {
            minPOPWindow.dismiss();
        }
    }

    /**
     * earlierVIewID 0 to 4 re-check the time-share, five-day, day, week and month tabs, and 5
     * re-checks the minute tab whatever isMin says. A null label keeps the current text.
     */
    public void changRadioButtonLive(boolean isMin, String label) {
        if (horizontalMinPop != null) {
            horizontalMinPop.setChecked(isMin);

            switch (earlierVIewID) {
                case 0:
                    horizontalFenshiRB.setChecked(true);
                    break;
                case 1:
                    horizontalWuriRB.setChecked(true);
                    break;
                case 2:
                    horizontalDayKRB.setChecked(true);
                    break;
                case 3:
                    horizontalWeekKRB.setChecked(true);
                    break;
                case 4:
                    horizontalMonthKRB.setChecked(true);
                    break;
                case 5:
                    horizontalMinPop.setChecked(true);
                    break;
                default:
                    break;
            }

            if (label != null) {
                horizontalMinPop.setText(label);
            }
        }
    }


    //注册业务处理和生命周期处理
    CompositeDisposable disposable = new CompositeDisposable();


    //科创板的标识
    public String getKcbFlag() {
        // Empty string once the fragment has no activity.
        if (mActivity != null) {
            return mActivity.getSubType();
        }
        return "";

    }

    //科创板的实时交易状态
    public String getTradeStatus() {
        if (mActivity != null) {
            return mActivity.getTradeStatus();

        }
        return "";
    }

    private void getTodayQuotationData(PanKouModule panKouModule, boolean isShowLoding) {
    }
}
