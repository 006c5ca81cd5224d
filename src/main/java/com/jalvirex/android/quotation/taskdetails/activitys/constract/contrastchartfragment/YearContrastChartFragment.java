/*
 * Shows the one-year comparison chart, taking its data from getAllSuccess instead of requesting it
 * itself. analysisData cuts the full series down to the last YEAR_DAY point count and rebuilds
 * each line with recomputed change values and a shifted effective index, storing the result in
 * mChartBean. Layout follows the same path as the intraday fragment: setChartData computes
 * coordinates, showChartData posts the redraw and legend update to the UI thread, and
 * restChartViewChild replays the choices kept in the inherited showLineMap. Cross-line events and
 * the legend percentages go to the parent ContrastChartFragment.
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

public class YearContrastChartFragment extends BasContrastFragment implements CrossLineCallBack {


    /**
     * Inflated only once and then reused when onCreateView runs again.
     */
    private View root;
    private ContrastChartFragment chartFragment;
    private ArrayList<OptionalBean> mHisBeans;
    private StockContrastChartImpl mService;
    private ContrastChartView mChartView;
    /**
     * Replaced by analysisData with a trimmed copy; the other methods read only this copy.
     */
    private ContrastChartBean mChartBean;
    private String masterCode;
    private String masterType;
    private String masterMarket;
    private String masterName;

    /**
     * The argument bundle must be non-null because it is read directly; chartFragment and
     * mHisBeans exist only when the instance is built here.
     */
    public static YearContrastChartFragment newInstance(ContrastChartFragment chartFragment,
                                                        ArrayList<OptionalBean> mHisBeans, Bundle argument) {
        YearContrastChartFragment ChartFragment = new YearContrastChartFragment();
        ChartFragment.mHisBeans = mHisBeans;
        ChartFragment.chartFragment = chartFragment;
        ChartFragment.masterCode = argument.getString("code");
        ChartFragment.masterType = argument.getString("type");
        ChartFragment.masterMarket = argument.getString("market");
        ChartFragment.masterName = argument.getString("name");
        ChartFragment.setArguments(argument);
        return ChartFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_chartcontrast_five_layout, null);
        }
        // findViews must run before initViews and setListeners, which both use mChartView.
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
        mService = null;
        mChartBean = null;
        mChartView = null;
        mHisBeans = null;
    }

    private void initIntent() {
    }


    private void initObj() {
        mService = new StockContrastChartImpl();
        // Selects the year series; unlike the intraday fragment, no activity is kept.
        mService.setChartDataType(StockContrastChartImpl.CHART_DATA_YEAR_TYPE);
    }

    @Override
    public void findViews() {
        mChartView = (ContrastChartView) root.findViewById(R.id.chart_container_fragment_chartView_five);
    }

    @Override
    protected void setListeners() {
        mChartView.setShowCrossLineCallBack(this);
    }

    /**
     * Data reach this fragment through getAllSuccess, so onRefresh starts nothing here.
     */
    @Override
    protected void initData() {

    }

    private void showChartData() {
        if (mChartView != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setInstructionData();
                    mChartView.invalidateAllView();
                }
            });
        }
    }

    private void restChartViewChild() {
        // Applies every recorded choice to the view before the bean is laid out again.
        for (String key : showLineMap.keySet()) {
            if (!showLineMap.get(key)) {
                mChartView.hideLine(key);
            } else {
                mChartView.showLine(key);
            }
        }
        setChartData(mChartBean);
    }

    /**
     * Unlike the intraday variant, this does not assign mChartBean; callers pass the field itself.
     */
    private void setChartData(ContrastChartBean mChartBean) {
        mChartView.setmType(StockTypeUtils.type2int(masterType));
        if (!isCalculated) {
            // The chart type is fixed on the first layout only, guarded by the inherited
            // isCalculated flag.
            mChartView.setChartType(ContrastChartView.ChartType.YEAR_DAY);
        }
        mChartView.calacCoordinatesValues(mChartBean);
        // Uses the general coordinate calculation rather than the today-specific one.
        mService.calacChartCoordinatesValues(mChartBean, 5, 5);
        mChartView.setCoordinatesValues(mChartBean);
        mChartView.setContrasrtChartData(mChartBean);
        isCalculated = true;
    }


    @Override
    public void setInstructionData() {
        ContrastInstrBean instrBean;
        if (mChartBean == null || chartFragment == null || !isChoose) {
            return;
        }
        ArrayList<ContrastInstrBean> beans = chartFragment.getInstructionData();
        HashMap<String, ContrastLineBean> lines = mChartBean.getLines();
        if (beans != null) {
            for (int i = 0; i < beans.size(); i++) {
                instrBean = beans.get(i);
                String inKey = beans.get(i).getMarket() + ":" + beans.get(i).getCode();
                if (lines.containsKey(inKey)) {
                    String bottom;
                    ContrastLineBean bean = lines.get(inKey);
                    float[] dates = bean.getZdf();
                    // Reads the final zdf entry, so each matched line needs a non-empty array.
                    double value = dates[dates.length - 1];
                    bottom = NumberUtils.format(value, 2, true) + "%";
                    // A line whose effective index equals the YEAR_DAY point count shows "--";
                    // otherwise a positive value such as 4.1 gets a leading plus.
                    if (bean.getEffectiveIndex() == ContrastChartView.ChartType.YEAR_DAY.getPointNum()) {
                        bottom = "--";
                    } else if (value > 0) {
                        bottom = "+" + bottom;
                    }
                    instrBean.setValue(bottom);
                }
            }
            // Returns the filled list to the parent, with this fragment as the source.
            chartFragment.setInstructionData(beans, this);
        }
    }

    @Override
    protected void initViews() {
        mChartView.setSupportTouchEvent(true);
    }


    @Override
    public void fragmentOnPause() {

    }

    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentOnResume();
        if (mChartBean != null) {
            restChartViewChild();
            showChartData();
        }
    }

    @Override
    public void fragmentOnResume() {
        // The redraw waits until the fragment is resumed, while the legend refresh runs
        // regardless.
        if (isResumed()) {
            if (mChartBean != null) {
                restChartViewChild();
            }
            showChartData();
        }
        setInstructionData();
    }


    /**
     * 显示十字线的回调
     */
    @Override
    public void crossLineShowCallBack(int y) {
        // The false flag here differs from the intraday fragment, which passes true.
        if (mChartBean != null) {
            chartFragment.showCrossLineCallBack(mChartBean, y, false);
        }
    }

    /**
     * 隐藏十字线的回调
     */
    @Override
    public void crossLineHideCallBack() {
        chartFragment.hideCrossLineCallBack();
    }

    @Override
    public String getFragmentName() {
        return null;
    }

    @Override
    public void getOneSuccess(int index, ContrastChartBean chart) {

    }

    @Override
    public void getOneFaild(int index, String errorCode, String errorMessage) {

    }

    @Override
    public void getAllSuccess(ContrastChartBean mChartBean) {
        // If trimming throws CloneNotSupportedException, the untrimmed bean is used as it is.
        try {
            analysisData(mChartBean);
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            this.mChartBean = mChartBean;
        }
        // While hidden or paused, the bean is only stored; onResume lays it out later because
        // mChartBean is then non-null.
        if (isVisible() && isResumed()) {
            restChartViewChild();
            showChartData();
        }
    }

    // Keeps only the last YEAR_DAY point count of dates and prices for each line
    private void analysisData(ContrastChartBean chart) throws CloneNotSupportedException {
        // Builds a fresh bean, so the caller's bean and its lines stay unchanged.
        mChartBean = new ContrastChartBean();
        int size = chart.getDates().size();
        // With 300 dates and a point count of 250, start is 50 and the slices run from index 50 up
        // to 300.
        int start = size - ContrastChartView.ChartType.YEAR_DAY.getPointNum();
        HashMap<String, ContrastLineBean> lines = chart.getLines();
        Set<String> keySet = chart.getLines().keySet();
        LinkedHashMap<String, ContrastLineBean> mlines = new LinkedHashMap<>();
        // The same date slice is shared by every rebuilt line.
        ArrayList<String> mdates = NumberUtils.ArrayListIntercept(chart.getDates(), start, size);
        for (String key : keySet) {
            ContrastLineBean origin = lines.get(key);
            float[] mPrice = NumberUtils.ArrayIntercept(origin.getPrice(), start, size);
            float[] mZdf = calZfByClose(mPrice);
            // Lines whose price slice is null are left out of the result.
            if (mPrice == null) {
                continue;
            }
            ContrastLineBean mline = new ContrastLineBean();
            mline.setMarket(origin.getMarket());
            mline.setCode(origin.getCode());
            mline.setType(origin.getType());
            mline.setName(origin.getName());
            mline.setDatas(mdates);
            mline.setZdf(mZdf);
            mline.setPrice(mPrice);
            // Copies the visibility and the colour so that hide and show choices and parent
            // colours carry over to the trimmed line.
            mline.setNeedShow(origin.isNeedShow());
            mline.setLineColor(origin.getLineColor());
            // Shifts the index into the slice: with start 50, an effective index of 120 becomes
            // 70, while 30 would give -20 and is clamped to 0.
            int index = origin.getEffectiveIndex() - start;
            if (index < 0) {
                index = 0;
            }
            mline.setEffectiveIndex(index);
            mlines.put(key, mline);
        }
        // Dates are added to the new bean's own list, and the lines keep the key order of the
        // source map.
        mChartBean.getDates().addAll(mdates);
        mChartBean.setLines(mlines);
    }


    @Override
    void hideLine(int index, String code) {
        // Recorded before data arrives, so restChartViewChild can apply it later. A code that is
        // not a present line key changes nothing else.
        showLineMap.put(code, false);
        if (mChartBean != null && mChartBean.getLines().get(code) != null) {
            ContrastLineBean lineBean = mChartBean.getLines().get(code);
            lineBean.setNeedShow(false);
        }
        // A redraw happens only with a view and a bean holding this line; setChartData then
        // recomputes the coordinates.
        if (mChartView != null && mChartBean != null && mChartBean.getLines().get(code) != null) {
            mChartView.hideLine(code);
            ContrastLineBean lineBean = mChartBean.getLines().get(code);
            lineBean.setNeedShow(false);
            setChartData(mChartBean);
            mChartView.invalidateAllView();
        }

    }

    @Override
    void showLine(int index, String code) {
        // Records the choice first, so restChartViewChild can apply it once data arrive.
        showLineMap.put(code, true);
        if (mChartBean != null && mChartBean.getLines().get(code) != null) {
            ContrastLineBean lineBean = mChartBean.getLines().get(code);
            lineBean.setNeedShow(true);
        }
        if (mChartView != null && mChartBean != null && mChartBean.getLines().get(code) != null) {
            mChartView.showLine(code);
            ContrastLineBean lineBean = mChartBean.getLines().get(code);
            lineBean.setNeedShow(true);
            setChartData(mChartBean);
            mChartView.invalidateAllView();
        }
    }


}
