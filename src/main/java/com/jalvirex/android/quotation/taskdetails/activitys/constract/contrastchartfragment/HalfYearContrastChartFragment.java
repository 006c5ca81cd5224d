/*
 * Shows the half-year contrast chart, a ContrastChartView plotting a master instrument and its
 * comparison lines over at most the HALF_YEAR_DAY point count. getAllSuccess hands the full series
 * to analysisData. That method keeps only the trailing window of dates, prices and datas per line,
 * recomputes change percentages and builds a new mChartBean. Next, restChartViewChild applies the
 * inherited showLineMap, setChartData recomputes coordinates, and showChartData updates the parent
 * ContrastChartFragment's instruction values and repaints on the UI thread. Visibility requests
 * through hideLine and showLine are recorded in showLineMap even before data exists, and they are
 * replayed when drawing happens.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.contrastchartfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.module.StockContrastChartImpl;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.quotationchartviews.ContrastChartView;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastInstrBean;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastLineBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 半年对比走势
 */
public class HalfYearContrastChartFragment extends BasContrastFragment implements CrossLineCallBack {

    /**
     * Parent fragment that supplies and receives the instruction list and gets cross-line events;
     * setInstructionData does nothing while it is null.
     */
    private ContrastChartFragment chartFragment;
    private View root;
    private ContrastChartView mChartView;

    /**
     * Built in initObj with the half-year data type; setChartData uses it for coordinate
     * calculation, and onDestroy clears it.
     */
    private StockContrastChartImpl mService;
    /**
     * The windowed copy produced by analysisData, or the raw bean if that throws; it is null until
     * getAllSuccess, and the drawing paths test it first.
     */
    private ContrastChartBean mChartBean;
    /**
     * 自选股
     */
    private ArrayList<OptionalBean> mHisBeans;
    /**
     * 主图品种信息
     */
    private String masterCode,
            masterType,
            masterMarket,
            masterName;

    /**
     * 创建Fragment
     */
    public static HalfYearContrastChartFragment newInstance(ContrastChartFragment chartFragment, ArrayList<OptionalBean> mHisBeans, Bundle data) {
        // Missing bundle keys give null fields because Bundle.getString returns null for them; the
        // same bundle becomes the fragment's arguments.
        HalfYearContrastChartFragment fragment = new HalfYearContrastChartFragment();
        fragment.mHisBeans = mHisBeans;
        fragment.chartFragment = chartFragment;
        fragment.masterCode = data.getString("code");
        fragment.masterType = data.getString("type");
        fragment.masterMarket = data.getString("market");
        fragment.masterName = data.getString("name");
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root survives onDestroy, so if onCreateView runs again on this instance the earlier view
        // is returned instead of inflating a new one.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_chartcontrast_five_layout, null);
        }
        // mChartView is looked up first because initViews and setListeners use it; mService exists
        // by the time data can reach setChartData.
        findViews();
        initIntent();
        initViews();
        initObj();
        initData();
        setListeners();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the service, data, view and saved list; root is not cleared.
        mService = null;
        mChartBean = null;
        mChartView = null;
        mHisBeans = null;
    }

    private void initIntent() {
    }

    /**
     * 创建对象
     */
    private void initObj() {
        mService = new StockContrastChartImpl();
        mService.setChartDataType(StockContrastChartImpl.CHART_DATA_HALFYEAR_TYPE);
    }

    //重写组件相关方法
    @Override
    public void findViews() {
        this.mChartView = (ContrastChartView) root.findViewById(R.id.chart_container_fragment_chartView_five);
    }

    @Override
    protected void setListeners() {
        // Chart touches now call back into crossLineShowCallBack and crossLineHideCallBack on this
        // fragment.
        this.mChartView.setShowCrossLineCallBack(HalfYearContrastChartFragment.this);
    }

    /**
     * 根据数据入口创建半年走势图表
     */
    private void showChartData() {
        if (mChartView != null) {
            // The instruction update and the repaint both touch views and run on the UI thread;
            // runOnUiThread executes immediately if already there.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    setInstructionData();
                    mChartView.invalidateAllView();
                }
            });
        }
    }

    /**
     * 根据线条显隐状态显示图表线条
     */
    private void restChartViewChild() {
        // Applies every recorded name, whether or not mChartBean has a line for it; hideLine and
        // showLine fill this map.
        Set<String> mSet = showLineMap.keySet();
        for (String key : mSet) {
            if (!showLineMap.get(key)) {
                mChartView.hideLine(key);
            } else {
                mChartView.showLine(key);
            }
        }
        // Once the view's visibility matches the map, coordinates are recomputed and the bean is
        // set on the view again.
        setChartData(mChartBean);
    }


    /**
     * 设置图表并重绘
     */
    private void setChartData(ContrastChartBean mChartBean) {
        // The view's instrument type comes from masterType, read from the creation bundle.
        mChartView.setmType(StockTypeUtils.type2int(masterType));
        // The chart type is set only while isCalculated is false, so only the first call sets it;
        // the flag is left true afterwards.
        if (!isCalculated) {
            mChartView.setChartType(ContrastChartView.ChartType.HALF_YEAR_DAY);
        }
        // The view calculates coordinate values, the service then recalculates the same bean with
        // 5 and 5, and the view applies coordinates before it receives the line data.
        mChartView.calacCoordinatesValues(mChartBean);
        mService.calacChartCoordinatesValues(mChartBean, 5, 5);
        mChartView.setCoordinatesValues(mChartBean);
        mChartView.setContrasrtChartData(mChartBean);
        isCalculated = true;
    }

    /**
     * 设置走势图指标文本内容中的涨跌幅，并重绘
     */
    public void setInstructionData() {
        // Nothing reaches the parent without data, without a parent, or while isChoose is false.
        if (mChartBean == null || chartFragment == null) return;
        if (!isChoose) return;

        ArrayList<ContrastInstrBean> mInstrBeanList = chartFragment.getInstructionData();
        HashMap<String, ContrastLineBean> mLineBeanList = mChartBean.getLines();
        if (mInstrBeanList == null) return;
        for (int i = 0; i < mInstrBeanList.size(); i++) {
            ContrastInstrBean bean = mInstrBeanList.get(i);
            // Lookup key is market and code joined by ":", so "M" and "C" give "M:C"; unmatched
            // entries keep whatever value they held.
            String code = mInstrBeanList.get(i).getMarket() + ":" + mInstrBeanList.get(i).getCode();
            if (!mLineBeanList.containsKey(code)) {
                continue;
            }
            ContrastLineBean mLineBean = mLineBeanList.get(code);
            float[] zdf = mLineBean.getZdf();
            // Only the last change percentage is displayed, and an empty zdf array would throw
            // here.
            double curZdf = zdf[zdf.length - 1];
            String value = NumberUtils.format(curZdf, 2, true) + "%";
            // "--" replaces the number when the effective index equals the window's point count;
            // otherwise positive values are prefixed with "+", while zero and negatives are not.
            if (mLineBean.getEffectiveIndex() == ContrastChartView.ChartType.HALF_YEAR_DAY.getPointNum()) {
                value = "--";
            } else if (curZdf > 0) {
                value = "+" + value;
            }
            bean.setValue(value);
        }
        // Returns the same list, now modified, to the parent along with this fragment.
        chartFragment.setInstructionData(mInstrBeanList, this);
    }

    /*界面显示以及刷新相关方法*/
    @Override
    protected void initViews() {
        mChartView.setSupportTouchEvent(true);
    }

    @Override
    public void fragmentOnPause() {
    }

    @Override
    public void fragmentOnResume() {
        // When not yet resumed only setInstructionData runs, which exits early if no data has
        // arrived.
        if (isResumed()) {
            if (mChartBean != null) {
                restChartViewChild();
            }
            showChartData();
        }
        setInstructionData();
    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // fragmentOnResume already performs the replay and repaint when data exists, and the
        // following block repeats them.
        fragmentOnResume();
        if (mChartBean != null) {
            restChartViewChild();
            showChartData();
        }
    }

    /*CC+图表相关交互的回调方法*/
    @Override
    public void crossLineShowCallBack(int index) {
        // Sends the whole bean and the touched index to the parent, passing false as the third
        // argument.
        if (mChartBean != null)
            chartFragment.showCrossLineCallBack(mChartBean, index, false);
    }

    @Override
    public void crossLineHideCallBack() {
        chartFragment.hideCrossLineCallBack();
    }

    /*图表数据获取和处理流程*/
    @Override
    protected void initData() {
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void getOneSuccess(int position, ContrastChartBean chartBean) {
        /*当前请求的是半年数据，不进行一个回调数据处理*/
    }

    @Override
    public void getOneFaild(int position, String code, String name) {
        /*当前请求的是半年数据，不进行一个回调数据处理*/
    }

    @Override
    public void getAllSuccess(ContrastChartBean chartBean) {
        try {
            // On CloneNotSupportedException the unsliced bean is kept, so the full series is
            // drawn.
            analysisData(chartBean);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            this.mChartBean = chartBean;
        }
        // Only draws while visible and resumed; otherwise the stored bean is drawn later by
        // onResume or fragmentOnResume.
        if (isVisible() && isResumed()) {
            restChartViewChild();
            showChartData();
        }
    }

    /**
     * 解析数据
     */
    private void analysisData(ContrastChartBean mOldChartBean) throws CloneNotSupportedException {
        mChartBean = new ContrastChartBean();
        int rawDate = mOldChartBean.getDates().size();
        // The window start is clamped at 0: 300 dates with a point count of 120 start at 180,
        // while 100 dates with the same count start at 0 and keep the whole series.
        int fiveDate = Math.max(0, rawDate - ContrastChartView.ChartType.HALF_YEAR_DAY.getPointNum());
        HashMap<String, ContrastLineBean> itemLineBeen = mOldChartBean.getLines();
        Set<String> keys = mOldChartBean.getLines().keySet();
        LinkedHashMap<String, ContrastLineBean> newLineMap = new LinkedHashMap<>();
        ArrayList<String> fiveDates = NumberUtils.ArrayListIntercept(mOldChartBean.getDates(), fiveDate, rawDate);
        // Iterates keys in the source map's order, which the new LinkedHashMap keeps.
        for (String key : keys) {
            ContrastLineBean itemLine = itemLineBeen.get(key);
            float[] prices = NumberUtils.ArrayIntercept(itemLine.getPrice(), fiveDate, rawDate);
            // calZfByClose works on the sliced prices, so change percentages cover only the
            // window.
            float[] zfs = calZfByClose(prices);
            // Lines whose sliced prices are null are skipped and do not appear in the new bean.
            if (prices == null) {
                continue;
            }
            //深度拷贝
            ContrastLineBean lineBean = new ContrastLineBean();
            lineBean.setMarket(itemLine.getMarket());
            lineBean.setCode(itemLine.getCode());
            lineBean.setType(itemLine.getType());
            lineBean.setName(itemLine.getName());
            lineBean.setDatas(NumberUtils.ArrayListIntercept(itemLine.getDatas(), fiveDate, rawDate));
            lineBean.setZdf(zfs);
            lineBean.setPrice(prices);
            lineBean.setNeedShow(itemLine.isNeedShow());
            lineBean.setLineColor(itemLine.getLineColor());
            // Moves the effective index into window positions, clamped at 0: with a start of 180,
            // source index 200 becomes 20 and 150 becomes 0.
            int effectiveIndex = itemLine.getEffectiveIndex() - fiveDate;
            if (effectiveIndex < 0) {
                effectiveIndex = 0;
            }
            lineBean.setEffectiveIndex(effectiveIndex);
            newLineMap.put(key, lineBean);
        }
        // The window's dates are appended in source order so they line up with each line's arrays.
        mChartBean.getDates().addAll(fiveDates);
        mChartBean.setLines(newLineMap);
    }

    /**
     * 隐藏线条
     */
    void hideLine(int strColor, String contraName) {
        // The state is recorded even without data so restChartViewChild can apply it later.
        // get(contraName) is only used when the line is present in the data.
        showLineMap.put(contraName, false);
        if (mChartBean != null && mChartBean.getLines().get(contraName) != null) {
            mChartBean.getLines().get(contraName).setNeedShow(false);
        }
        if (mChartView == null || mChartBean == null || mChartBean.getLines().get(contraName) == null) return;

        // Only with both view and data does the view hide the line, after which setChartData
        // recomputes coordinates and the chart repaints.
        mChartView.hideLine(contraName);
        mChartBean.getLines().get(contraName).setNeedShow(false);
        setChartData(mChartBean);
        mChartView.invalidateAllView();
    }

    /**
     * 显示线条
     */
    void showLine(int strColor, String contraName) {
        // The state is recorded even without data so restChartViewChild can apply it later.
        // get(contraName) is only used when the line is present in the data.
        showLineMap.put(contraName, true);
        if (mChartBean != null && mChartBean.getLines().get(contraName) != null) {
            mChartBean.getLines().get(contraName).setNeedShow(true);
        }
        if (mChartView == null || mChartBean == null || mChartBean.getLines().get(contraName) == null) return;

        // Only with both view and data does the view show the line, after which setChartData
        // recomputes coordinates and the chart repaints.
        mChartView.showLine(contraName);
        mChartBean.getLines().get(contraName).setNeedShow(true);
        setChartData(mChartBean);
        mChartView.invalidateAllView();
    }
}
