package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.message.TimeKInfoBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.bean.event.DetailMaLineDataBean;
import com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.controller.StockChartHorizontalFragmentController;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.HandicapContainer;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshInScrollListView;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.module.SimpleChartModule;
import com.jalvirex.android.view.quotationchartviews.util.SimpleChartUtil;
import java.util.List;

public class StockChartHorizontalFragment extends BasicStockDetailHorizontailFragment implements
        IPushDataCallBack
{

    private boolean isAddPoint;

    private TimeSharingBean timeSharingBean;

    private KLineBean kLineBean;

    private RadioButton horizontalMinPop;

    private RadioButton horizontalFenshiRB;

    private RadioButton horizontalWuriRB;

    private RadioButton horizontalDayKRB;

    private RadioButton horizontalWeekKRB;

    private RadioButton horizontalMonthKRB;

    private RadioButton horizontalMinK1RB;

    private RadioButton horizontalMinK5RB;

    private RadioButton horizontalMinK15RB;

    private RadioButton horizontalMinK30RB;

    private RadioButton horizontalMinK60RB;

    private RadioButton horizontalMinK120RB;

    private RadioButton horizontalMore;

    private TextView mNoRehabilitationTv;

    private TextView mBeforeRehabilitationTv;

    private TextView mAfterRehabilitationTv;

    private TextView mTrendInvestmentTv;

    private TextView mVolumeTv;

    private TextView mKDJTv;

    private TextView mMACDTv;

    private TextView mBOLLTv;

    private TextView mDMITv;

    private TextView mWRTv;

    private TextView mOBVTv;

    private TextView mRSITv;

    private TextView mROCTv;

    private TextView mVRTv;

    private TextView mCRTv;

    private TextView mBIASTv;

    private TextView mASITv;

    private TextView mCCITv;

    private TextView mPSYTv;

    private RadioGroup mHandicapDetailsRg = null;

    private RadioButton mWuDangRb = null;

    private RadioButton mDetailRb = null;

    private HandicapContainer handicapContainer = null;

    private ListView mDetailsLv = null;

    private StockChartHorizontalFragmentController mController = null;

    private View mLineViewOne;

    private SimpleChartModule mServiceChart = null;

    SimpleChartView mSimpleChartView = null;

    private RelativeLayout mSelectLL;

    private boolean isSelectVisible = true;

    private int typeInt = -1;

    private PullToRefreshInScrollListView mPullToRefreshInScrollListView;

    private boolean isQQQH = false;

    private StockFieldBean fieldBean = new StockFieldBean();

    /**
     * Extends the time-sharing series with a live quote. Returns false and changes nothing when
     * there is no time-sharing data or no quote. Otherwise the averages, dates and turnovers lists
     * must be non-empty, because their last entries are read without a size check.
     */
    public boolean setTheCurrentPointToTheEndData(BaseFieldBean baseFieldBean)
    {

        if (this.timeSharingBean == null || baseFieldBean == null)
        {
            return false;
        }

        double current = 0;
        double high = 0;
        double low = 0;

        // Only a StockFieldBean supplies prices; any other bean leaves current, high and low at
        // zero.
        if (baseFieldBean instanceof StockFieldBean)
        {
            StockFieldBean currentStockFieldBean = ((StockFieldBean) baseFieldBean);
            current = currentStockFieldBean.getCurPri();
            high = currentStockFieldBean.getHighPri();
            low = currentStockFieldBean.getLowPri();
        }

        // Read the last average before the arrays change, so both branches below reuse the same
        // average value.
        float currentAverages = timeSharingBean.getAverages()[timeSharingBean.getAverages().length - 1];
        String lastdate = timeSharingBean.getDates().get(timeSharingBean.getDates().size() - 1);
        // Widen the y range so the quote's high and low stay inside the axis. The range only ever
        // grows here, never shrinks.
        timeSharingBean.setYMaxPrice((float) (timeSharingBean.getYMaxPrice() > high ?
                timeSharingBean.getYMaxPrice() : high));
        timeSharingBean.setYMinPrice((float) (timeSharingBean.getYMinPrice() < low ? timeSharingBean.getYMinPrice() :
                low));
        // When isAddPoint is set, append a new point one minute after the last date. Otherwise
        // overwrite the last point in place.
        if (isAddPoint)
        {
            timeSharingBean.setPrices(NumberUtils.ArrayIncrease(timeSharingBean.getPrices(), (float) current));
            timeSharingBean.addDate(DateUtils.getTimeByMinute(DateUtils.getIntDate(lastdate) + 1));
            timeSharingBean.setAverages(NumberUtils.ArrayIncrease(timeSharingBean.getAverages(), currentAverages));

            // The new volume bar copies the direction and turnover of the last bar, so the volume
            // series keeps the same length as the prices.
            Histogram.HistogramBean histogramBean = new Histogram.HistogramBean();

            histogramBean.setIsUp(
                    timeSharingBean.getTurnovers().get(timeSharingBean.getTurnovers().size() - 1).isUp);
            histogramBean.setTurnover(
                    timeSharingBean.getTurnovers().get(timeSharingBean.getTurnovers().size() - 1).turnover);
            timeSharingBean.getTurnovers().add(histogramBean);
        }
        else
        {
            timeSharingBean.getPrices()[timeSharingBean.getPrices().length - 1] = (float) current;
            timeSharingBean.getAverages()[timeSharingBean.getAverages().length - 1] = currentAverages;
        }
        return true;
    }

    /**
     * Order matters here: load the data, apply indicators, compute candle coordinates, then
     * redraw.
     */
    private void showKChartData()
    {
        mSimpleChartView.setKData(kLineBean, false);
        showKlineDf();
        calacCoordinatesCandle(kLineBean, mServiceChart);
        showChartData();
    }

    /**
     * Does nothing until the fragment is attached to an activity. It also saves the current
     * sub-chart type under "optional_k_type".
     */
    public void showKlineDf()
    {

        if (mActivity != null)
        {
            SimpleChartUtil.candleLineShowIndexMA(mSimpleChartView,
                    getkLineBean(),
                    getCandleLineNewShowNum(),
                    false,
                    typeInt);

            updateMa(getkLineBean(),
                    getCandleLineNewShowNum());

            PreferencesUtil.putInt(mActivity,
                    "optional_k_type",
                    sumViewChartType);

            SimpleChartUtil.kLineTrans(mSimpleChartView,
                    kLineBean,
                    sumViewChartType);

            // The last argument is true for every sub-chart type other than 0.
            SimpleChartUtil.candleLineShowIndexKlineDF(sumViewChartType,
                    mSimpleChartView,
                    kLineBean,
                    getCandleLineNewShowNum(),
                    sumViewChartType != 0);
        }

    }

    /**
     * Does nothing until both the chart view and K-line data exist. The parameter shadows the
     * field, so the calls below read the field after setSumViewChartType.
     */
    public void showSimpleChartView(int sumViewChartType,
                                    boolean isNewDF)
    {
        if(mSimpleChartView != null && kLineBean != null) {
            PreferencesUtil.putInt(mActivity,
                    "optional_k_type",
                    sumViewChartType);

            setSumViewChartType(sumViewChartType);

            SimpleChartUtil.kLineTrans(mSimpleChartView,
                    kLineBean,
                    this.sumViewChartType);

            SimpleChartUtil.candleLineShowIndexKlineDF(this.sumViewChartType,
                    mSimpleChartView,
                    kLineBean,
                    getCandleLineNewShowNum(),
                    this.sumViewChartType != 0);
        }
    }
    private int sumViewChartType = 0;
    private boolean showTIL = false;
    /**
     * The flag is kept even while the chart view is absent.
     */
    public void showTIL(boolean isShow){
        showTIL = isShow;
        if(mSimpleChartView != null){
            mSimpleChartView.setShowLIT(isShow);
        }

    }

    private boolean isExpand = false;


    /**
     * 重新加载KLine
     */
    public void reloadKlineData()
    {
        if (mSimpleChartView != null)
        {
            mSimpleChartView.setChartType(SimpleChartView.ChartType.LANDSPACE_K_DAY);
            showKlineDf();
            mSimpleChartView.showTIL(kLineBean);
        }
    }

    /**
     * Maps an indicator index 0 to 14 to its title view. This order is not the field order. Any
     * other index falls back to the volume title.
     */
    public View getTitleView(int position)
    {
        switch (position)
        {
            case 0:
                return mVolumeTv;
            case 1:
                return mKDJTv;
            case 2:
                return mMACDTv;
            case 3:
                return mBOLLTv;
            case 4:
                return mWRTv;
            case 5:
                return mOBVTv;
            case 6:
                return mRSITv;
            case 7:
                return mBIASTv;
            case 8:
                return mPSYTv;
            case 9:
                return mROCTv;
            case 10:
                return mCRTv;
            case 11:
                return mVRTv;
            case 12:
                return mCCITv;
            case 13:
                return mDMITv;
            case 14:
                return mASITv;
            default:
                return mVolumeTv;
        }
    }

    private void setTodayPoint()
    {
        if (mSimpleChartView != null)
        {
            mSimpleChartView.setPriceData(timeSharingBean);
        }

        // The index drawn from is the chart's first drawn candle, not the last one.
        SimpleChartUtil.candleLineShowIndexKlineDF(sumViewChartType,
                mSimpleChartView,
                timeSharingBean,
                getChartView().getDrawCandleIndex(),
                false);

        calacCoordinatesPoint(timeSharingBean);

        showChartData();
    }
    private boolean isBk = false;
    private boolean isNDOC = false;
    private boolean isIndex = false;
    private boolean isHK = false;

    /**
     * 显示实时新的数据
     */
    public void showChartData()
    {

        if(mSimpleChartView != null){
            mSimpleChartView.invalidateAllView();
            mSimpleChartView.hideLoadingPop();
        }
        loadingFinish();

    }

    public void hideCrossLine()
    {
        mSimpleChartView.hideCrossLine();
        crossLineHideCallBack();
    }

    /**
     * Service types 0 and 1 restore the time-sharing info panel (mode 1). The others put the MA
     * lines and sub-chart back on the last visible candle before restoring the K-line panel (mode
     * 2).
     */
    public void crossLineHideCallBack()
    {
        if (getServiceType() == 1 ||
                getServiceType() == 0)
        {

            mActivity.showInfoData(new TimeKInfoBean(0, false,
                    null
                    , 1,false));

        }
        else
        {
            SimpleChartUtil.candleLineShowIndexMA(mSimpleChartView,
                    kLineBean,
                    getCandleLineNewShowNum(),
                    true,
                    typeInt);

            updateMa(kLineBean,
                    getCandleLineNewShowNum()); //  刷新ma 成交量 重新赋值
            SimpleChartUtil.candleLineShowIndexKlineDF(sumViewChartType,
                    mSimpleChartView,
                    getkLineBean(),
                    getCandleLineNewShowNum(),
                    getSumViewChartType()==0?false:true);

            mActivity.showInfoData(new TimeKInfoBean(0, false,
                    null
                    , 2,false));
        }
        // -1.0 clears the volume that crossLineShowCallBack set while the cursor was shown.
        if(mSimpleChartView != null){
            mSimpleChartView.setCurrentVolume(-1.0);
        }

    }

    /**
     * 十字光标移动的回调
     */
    @SuppressLint("SetTextI18n")
    public void crossLineShowCallBack(StockDetailChartBean stockDetailChartBean,
                                      int location)
    {

        TimeKInfoBean timeKInfoBean = null;
        if (stockDetailChartBean instanceof KLineBean)
        {

            SimpleChartUtil.candleLineShowIndexMA(mSimpleChartView,
                    stockDetailChartBean,
                    location,
                    false,
                    typeInt);
            updateMa(stockDetailChartBean,
                    location); //  刷新ma 成交量 重新赋值

            SimpleChartUtil.candleLineShowIndexKlineDF(sumViewChartType,
                    mSimpleChartView,
                    stockDetailChartBean,
                    location,
                    false);

            CandleLine.CandleLineBean candleLineBean = ((KLineBean) stockDetailChartBean).getCandleLineDataList().get(location);
            float currentPrice = candleLineBean.getClosePrice();
            float yesterdayPrice = candleLineBean.getLastClose();
            double chg;
            double kChg;

            // For isNDOC the change values come precomputed on the candle. Otherwise they come
            // from close versus last close, e.g. close 10.5 and last close 10.0 give chg 0.05 (a
            // fraction, not a percent) and kChg 0.5. A zero last close gives 0 for both.
            if (isNDOC)
            {
                chg = candleLineBean.getZdf();
                kChg = candleLineBean.getZd();
            }
            else
            {
                chg = (yesterdayPrice == 0) ? 0 : (currentPrice - yesterdayPrice) / yesterdayPrice;
                kChg = (yesterdayPrice != 0) ? (currentPrice - yesterdayPrice) : 0;
            }

            float turnover = candleLineBean.getTurnover();//成交量
            float maxPrice = candleLineBean.getHeightPrice();//最高价
            float openPrice = candleLineBean.getOpenPrice();//开盘价
            float minPrice = candleLineBean.getLowPrice();//最低价
            float amount = candleLineBean.getAmount();
            float huan = candleLineBean.getHsl();
            float kcb_amount = candleLineBean.getTradeAmount();
            int kcb_volume = candleLineBean.getTradeVolume();

            // fieldBean is one shared instance, overwritten on each cursor move. The time-sharing
            // branch builds a new bean instead.
            fieldBean.setCurPri(currentPrice);
            fieldBean.setPrec(yesterdayPrice);
            fieldBean.setChangePer(chg);
            fieldBean.setChange(kChg);
            fieldBean.setVolume((long) turnover);
            fieldBean.setOpenPri(openPrice);
            fieldBean.setHighPri(maxPrice);
            fieldBean.setLowPri(minPrice);

            // Only service type 2 carries the trade volume and amount. Other types get -1.0 in
            // both.
            if(getServiceType() == 2){
                fieldBean.setKcbVolume(kcb_volume);
                fieldBean.setKcbAmount(kcb_amount);
            }else{
                fieldBean.setKcbVolume(-1.0);
                fieldBean.setKcbAmount(-1.0);
            }

            // For isNDOC, open interest is set in place of amount and turnover rate. Amount and
            // turnover rate are not cleared on the shared bean in that case.
            if (isHK)
            {
                fieldBean.setAmount(amount);
                fieldBean.setHsl(huan);
            }
            else if (isNDOC)
            {
                fieldBean.setTotalLongPosition((long) candleLineBean.getPosition());
            }
            else
            {
                fieldBean.setAmount(amount);
                fieldBean.setHsl(huan);
            }

            // Mode 2 marks K-line info, matching the value crossLineHideCallBack uses for K-line.
            timeKInfoBean = new TimeKInfoBean(0, true, fieldBean, 2, true);
        }
        else if (stockDetailChartBean instanceof TimeSharingBean)
        {

            // This local shadows the field; it is the bean under the cursor.
            TimeSharingBean timeSharingBean = ((TimeSharingBean) stockDetailChartBean);
            float currentPrice = timeSharingBean.getPrices()[location];
            double yesterdayPrice = ((TimeSharingBean) stockDetailChartBean).getYesterday();

            double chg = (yesterdayPrice == 0) ? 0 : (currentPrice - yesterdayPrice) / yesterdayPrice;
            double kChg = (yesterdayPrice == 0) ? 0 : (currentPrice - yesterdayPrice);

            List<Histogram.HistogramBean> turnovers = timeSharingBean.getTurnovers();
            // -1 stands for no amount when the amount array is missing or shorter than location.
            float amount = timeSharingBean.getAmount() != null && timeSharingBean.getAmount().length > location ? timeSharingBean.getAmount()[location] : -1;

            StockFieldBean stockFieldBean = new StockFieldBean();
            stockFieldBean.setCurPri(currentPrice);
            stockFieldBean.setPrec(yesterdayPrice);
            stockFieldBean.setChangePer(chg);
            stockFieldBean.setChange(kChg);
            // The cast drops the fractional part, e.g. 1234.7 becomes 1234.0.
            double volume = (long) turnovers.get(location).turnover;
            stockFieldBean.setVolume(volume);
            if(mSimpleChartView != null){
                mSimpleChartView.setCurrentVolume(volume);
            }

            if (isHK)
            {
                stockFieldBean.setAmount(amount);
            }
            else if (isNDOC)
            {
                // Position and previous settlement fall back to 0 when their arrays are missing or
                // too short.
                double position = timeSharingBean.getPositionList() != null && timeSharingBean.getPositionList().length > location ? timeSharingBean.getPositionList()[location] : 0;
                double preSettPri = timeSharingBean.getPreSettPriList() != null && timeSharingBean.getPreSettPriList().length > location ? timeSharingBean.getPreSettPriList()[location] : 0;
                stockFieldBean.setTotalLongPosition((long) position);
                stockFieldBean.setPreSettPri(preSettPri);
            }
            else if (isBk)
            {
                stockFieldBean.setAmount(amount);
            }
            else
            {
                stockFieldBean.setAmount(amount);
            }

            // Mode 1 marks time-sharing info.
            timeKInfoBean = new TimeKInfoBean(0, true, stockFieldBean, 1, true);
        }

        mActivity.showInfoData(timeKInfoBean);
    }

    /**
     * The bean is cast to KLineBean, so passing a TimeSharingBean throws. Does nothing without a
     * bean or chart view.
     */
    public void updateMa(StockDetailChartBean stockDetailChartBean,
                         int location)
    {
        SimpleChartView chartView = getChartView();
        if (stockDetailChartBean != null && chartView != null)
        {
            DetailMaLineDataBean detailMaLineDataBean = new DetailMaLineDataBean(location,
                    (KLineBean) stockDetailChartBean);

            showMAKLineData(detailMaLineDataBean);
        }
    }

    /**
     * Returns the index of the last visible candle. With 50 candles and room for 80 it returns 49.
     * With 200 candles, first drawn index 120 and room for 80 it returns 199. With no K-line data
     * it returns 0, and an empty candle list gives -1.
     */
    public int getCandleLineNewShowNum()
    {
        if (kLineBean != null)
        {
            int kLineSize = kLineBean.getCandleLineDataList().size();
            //当k线可画出的蜡烛个数大于Kline线总个数时

            if (kLineSize <= getChartView().getCandleShowNums())
            {
                //当前蜡烛位置为可画的最大个数
                return kLineSize - 1;
            }
            else if (kLineSize > getChartView().getCandleShowNums())
            {
                // This branch is always taken when the first test fails.
                return getChartView().getDrawCandleIndex() + getChartView().getCandleShowNums() - 1;
            }
        }
        return 0;
    }

    /**
     * Each view is routed to mController under an event code. All tab, indicator and adjustment
     * views share 7974913.
     */
    @Override
    protected void setListeners()
    {
        mActivity.registerListener(10066321,
                mHandicapDetailsRg,
                mController);

        mActivity.registerListener(10066322,
                mSimpleChartView,
                mController);
        mActivity.registerListener(10066325,
                mSimpleChartView,
                mController);
        mActivity.registerListener(10066323,
                mSimpleChartView,
                mController);
        mActivity.registerListener(10066324,
                mSimpleChartView,
                mController);
        mActivity.registerListener(10066327,
                mSimpleChartView,
                mController);

        mActivity.registerListener(7974913,
                mNoRehabilitationTv,
                mController);
        mActivity.registerListener(7974913,
                mBeforeRehabilitationTv,
                mController);
        mActivity.registerListener(7974913,
                mAfterRehabilitationTv,
                mController);
        mActivity.registerListener(7974913,
                mTrendInvestmentTv,
                mController);
        mActivity.registerListener(7974913,
                mVolumeTv,
                mController);
        mActivity.registerListener(7974913,
                mKDJTv,
                mController);
        mActivity.registerListener(7974913,
                mMACDTv,
                mController);
        mActivity.registerListener(7974913,
                mBOLLTv,
                mController);
        mActivity.registerListener(7974913,
                mDMITv,
                mController);
        mActivity.registerListener(7974913,
                mWRTv,
                mController);
        mActivity.registerListener(7974913,
                mOBVTv,
                mController);
        mActivity.registerListener(7974913,
                mRSITv,
                mController);
        mActivity.registerListener(7974913,
                mROCTv,
                mController);
        mActivity.registerListener(7974913,
                mVRTv,
                mController);
        mActivity.registerListener(7974913,
                mCRTv,
                mController);
        mActivity.registerListener(7974913,
                mBIASTv,
                mController);
        mActivity.registerListener(7974913,
                mASITv,
                mController);
        mActivity.registerListener(7974913,
                mCCITv,
                mController);
        mActivity.registerListener(7974913,
                mPSYTv,
                mController);

        mActivity.registerListener(7974913,
                horizontalFenshiRB,
                mController);
        mActivity.registerListener(7974913,
                horizontalWuriRB,
                mController);
        mActivity.registerListener(7974913,
                horizontalDayKRB,
                mController);
        mActivity.registerListener(7974913,
                horizontalWeekKRB,
                mController);
        mActivity.registerListener(7974913,
                horizontalMonthKRB,
                mController);
        mActivity.registerListener(7974913,
                horizontalMinK1RB,
                mController);
        mActivity.registerListener(7974913,
                horizontalMinK5RB,
                mController);
        mActivity.registerListener(7974913,
                horizontalMinK15RB,
                mController);
        mActivity.registerListener(7974913,
                horizontalMinK30RB,
                mController);
        mActivity.registerListener(7974913,
                horizontalMinK60RB,
                mController);
        mActivity.registerListener(7974913,
                horizontalMinK120RB,
                mController);

        mActivity.registerListener(7974913,
                horizontalMinPop,
                mController);
        mActivity.registerListener(7974913,
                horizontalMore,
                mController);


        mActivity.registerListener(7974913,
                mWuDangRb,
                mController);
        mActivity.registerListener(7974913,
                mDetailRb,
                mController);

        mActivity.registerListener(10066326,
                mPullToRefreshInScrollListView,
                mController);
        mActivity.registerListener(10066329,
                mPullToRefreshInScrollListView,
                mController);

        // The controller gets the handicap container under 7974916 before the details list is
        // registered with the same code.
        mController.setListener(7974916,
                handicapContainer);
        mActivity.registerListener(7974916,
                mDetailsLv,
                mController);

        mActivity.registerListener(7974920,
                mDetailsLv,
                mController);

        mActivity.registerListener(10066328,
                mSimpleChartView,
                mController);

    }

    private LinearLayout mLoading = null;

    private LinearLayout mLoadingError = null;

    private RelativeLayout mHandicapDetailsLayout = null;

    /**
     * 显示加载视图
     */
    private void showLoading()
    {
        mSimpleChartView.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.GONE);
        mHandicapDetailsLayout.setVisibility(View.GONE);
        mLoading.setVisibility(View.VISIBLE);

    }

    /**
     * 加载失败页面
     */
    private void showLoadingError()
    {
        mSelectLL.setVisibility(View.GONE);
        isSelectVisible = false;
        mSimpleChartView.hideLoadingPop();
        mSimpleChartView.setVisibility(View.GONE);

        mLoading.setVisibility(View.GONE);
        mHandicapDetailsLayout.setVisibility(View.GONE);
        mLoadingError.setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing while detached. Visibility set here depends on the service type and the
     * isIndex, isBk, isQQQH and isNDOC flags, so it has to run after those are set.
     */
    private void loadingFinish()
    {
        if (mActivity != null)
        {
            mLoadingError.setVisibility(View.GONE);
            mLoading.setVisibility(View.GONE);
            mSimpleChartView.setVisibility(View.VISIBLE);

            // The handicap panel shows only for service type 0, and not for indexes or boards.
            // When isExpand is set its current visibility is left unchanged.
            if (getServiceType() == 0)
            {
                if (isIndex || isBk)
                { //指数 板块没有卖五，买五包括明细
                    mHandicapDetailsLayout.setVisibility(View.GONE);
                }
                else
                {
                    if (!isExpand)
                    {
                        mHandicapDetailsLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
            else
            {
                mHandicapDetailsLayout.setVisibility(View.GONE);
            }

            // These service types never show the selection bar.
            if (getServiceType() == 0 ||
                    getServiceType() == 1 ||
                    getServiceType() == 16 ||
                    getServiceType() == 15 ||
                    getServiceType() == 14 ||
                    getServiceType() == 5)
            {

                mSelectLL.setVisibility(View.GONE);
            }
            else
            {
                // Adjustment options appear only for types 2, 4 and 3, and not for index, board,
                // isQQQH or isNDOC data.
                if (getServiceType() == 2 ||
                        getServiceType() == 4 ||
                        getServiceType() == 3)
                {
                    if (isIndex || isBk || isQQQH || isNDOC)
                    {
                        mNoRehabilitationTv.setVisibility(View.GONE);
                        mBeforeRehabilitationTv.setVisibility(View.GONE);
                        mAfterRehabilitationTv.setVisibility(View.GONE);
                        mLineViewOne.setVisibility(View.GONE);
                    }
                    else
                    {
                        mNoRehabilitationTv.setVisibility(View.VISIBLE);
                        mBeforeRehabilitationTv.setVisibility(View.VISIBLE);
                        mAfterRehabilitationTv.setVisibility(View.VISIBLE);
                        mLineViewOne.setVisibility(View.VISIBLE);

                    }
                }
                else
                {
                    mNoRehabilitationTv.setVisibility(View.GONE);
                    mBeforeRehabilitationTv.setVisibility(View.GONE);
                    mAfterRehabilitationTv.setVisibility(View.GONE);
                    mLineViewOne.setVisibility(View.GONE);
                }

                if (isSelectVisible)
                {
                    mSelectLL.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
