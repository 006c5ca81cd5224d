/*
 * Shows the intraday comparison chart for the stocks in mHisBeans, one line per stock. newInstance
 * stores the stock list, the parent ContrastChartFragment and the master stock's fields from the
 * argument bundle. onCreateView wires up the ContrastChartView and the service, then initData
 * requests today's line for each stock. Each successful response is reordered to follow the list,
 * coloured by the parent, laid out by setChartData and passed to the hosting activity. Hide and
 * show choices are kept in the inherited showLineMap so that restChartViewChild can replay them,
 * and cross-line touches and legend percentages go back to the parent.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.contrastchartfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.activitys.StockContrastResultActiivity;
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

/**
 * Implements CrossLineCallBack so the chart view, through setListeners, reports cross-line show
 * and hide events straight to this fragment.
 */
public class TodayContrastChartFragment extends BasContrastFragment implements CrossLineCallBack {


    /**
     * Inflated only once and then reused, so a second onCreateView call returns the same view tree
     * and the same chart view.
     */
    private View root;
    private ContrastChartFragment chartFragment;
    /**
     * Stocks to compare, in display order; the key reordering in initData's callback depends on
     * this order.
     */
    private ArrayList<OptionalBean> mHisBeans;
    private StockContrastChartImpl mService;
    private ContrastChartView mChartView;
    /**
     * Last bean laid out by setChartData; it stays null until the first successful response
     * arrives.
     */
    private ContrastChartBean mChartBean;
    private StockContrastResultActiivity resultActiivity;
    /**
     * Of the master fields, only masterType is read here, in setChartData.
     */
    private String masterCode;
    private String masterType;
    private String masterMarket;
    private String masterName;

    /**
     * The argument bundle must be non-null because it is read directly. mHisBeans and
     * chartFragment are set only here and not restored from arguments, so an instance built any
     * other way has them null and initData returns at once.
     */
    public static TodayContrastChartFragment newInstance(ContrastChartFragment chartFragment,
                                                         ArrayList<OptionalBean> mHisBeans, Bundle argument) {
        TodayContrastChartFragment ChartFragment = new TodayContrastChartFragment();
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
        // Order matters here: findViews must come before initViews and setListeners, which use
        // mChartView, and initObj must come before initData, which uses mService.
        findViews();
        initIntent();
        initViews();
        initObj();
        initData();
        setListeners();
        return root;
    }


    private void initIntent() {
    }


    private void initObj() {
        // Assumes the host activity is a StockContrastResultActiivity; any other host makes this
        // cast throw.
        resultActiivity = (StockContrastResultActiivity) getActivity();
        mService = new StockContrastChartImpl();
        // Selects today's series from the service; the year fragment selects the year type
        // instead.
        mService.setChartDataType(StockContrastChartImpl.CHART_DATA_TODAY_TYPE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling these fields makes any response still pending return early, through the guard in
        // initData's callback.
        mService = null;
        mChartBean = null;
        mChartView = null;
        mHisBeans = null;
    }

    @Override
    public void findViews() {
        mChartView = (ContrastChartView) root.findViewById(R.id.chart_container_fragment_chartView_five);
    }

    @Override
    protected void setListeners() {
        mChartView.setShowCrossLineCallBack(this);
    }

    @Override
    protected void initData() {
        if (mHisBeans == null) {
            return;
        }
        // Sends one request per stock, and each successful response independently triggers a full
        // layout and redraw.
        for (int position = 0; position < mHisBeans.size(); position++) {
            String code = mHisBeans.get(position).getCode();
            String market = mHisBeans.get(position).getMarket();
            // String concatenation turns a non-string type, or a null name, into text before the
            // call.
            String type = "" + mHisBeans.get(position).getType();
            String name = "" + mHisBeans.get(position).getName();
            mService.getTodayLineData(name, code, market, type, new ICallBack() {
                @Override
                public void successCallBack(Object object) {
                    // The fragment may have been destroyed before this response arrived; onDestroy
                    // nulls exactly these fields.
                    if (mHisBeans == null || mChartView == null || mService == null) {
                        return;
                    }
                    ContrastChartBean mChartBean = (ContrastChartBean) object;
                    LinkedHashMap linkedHashMap = mChartBean.getLines();
                    // Reorder the lines to follow the order of mHisBeans
                    LinkedHashMap mLinkHashMap = new LinkedHashMap();
                    for (OptionalBean bean : mHisBeans) {
                        // Keys have the form market:code, so market "A" with code "1" gives "A:1".
                        // The new map ends up with one entry per distinct key in list order,
                        // holding null where the response had no such line.
                        String keys = bean.getMarket() + ":" + bean.getCode();
                        mLinkHashMap.put(keys, linkedHashMap.get(keys));
                    }
                    // Writes the reordered entries back through the map returned by getLines, so
                    // later readers see the list order.
                    linkedHashMap.clear();
                    linkedHashMap.putAll(mLinkHashMap);
                    if (chartFragment != null) {
                        // The parent sets the line colours before layout, so the chart and the
                        // activity both receive the coloured bean.
                        chartFragment.setDataColor(mChartBean);
                    }
                    setChartData(mChartBean);
                    showChartData();
                    if (resultActiivity != null) {
                        resultActiivity.getTodaySuccessCall(mChartBean);
                    }
                }

                @Override
                public void failCallBack(String errorCode, String errorMessage) {

                }
            });
        }
    }

    private void showChartData() {
        if (mChartView != null) {
            // The legend update and the invalidation are posted with runOnUiThread rather than run
            // in place.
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
        // Replays every recorded hide and show choice onto the view, including keys that were
        // recorded before the data arrived.
        for (String key : showLineMap.keySet()) {
            if (!showLineMap.get(key)) {
                mChartView.hideLine(key);
            } else {
                mChartView.showLine(key);
            }
        }
        setChartData(mChartBean);
    }

    private void setChartData(ContrastChartBean mChartBean) {
        mChartView.setmType(StockTypeUtils.type2int(masterType));
        // The chart type is set only before the first layout; setChartData then sets isCalculated
        // so later calls keep it.
        if (!isCalculated) {
            mChartView.setChartType(ContrastChartView.ChartType.AB_ONE_DAY);
        }
        // The view and the service both compute coordinate values from the bean before the view
        // receives them and the line data.
        mChartView.calacCoordinatesValues(mChartBean);
        mService.calacTodayChartCoordinatesValues(mChartBean, 5, 5);
        mChartView.setCoordinatesValues(mChartBean);
        mChartView.setContrasrtChartData(mChartBean);
        this.mChartBean = mChartBean;
        isCalculated = true;
    }


    @Override
    public void setInstructionData() {
        ContrastInstrBean instrBean;
        // The legend is filled only once data exist and the inherited isChoose flag is set.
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
                    // Uses the last zdf entry, so every matched line needs a non-empty zdf array.
                    // A last value of 2.3 gets a leading plus, while 0 and -0.8 get none.
                    double value = dates[dates.length - 1];
                    bottom = NumberUtils.format(value, 2, true) + "%";
                    if (value > 0) {
                        bottom = "+" + bottom;
                    }
                    instrBean.setValue(bottom);
                }
            }
            // Hands the updated list back to the parent along with this fragment.
            chartFragment.setInstructionData(beans, this);
        }
    }

    @Override
    protected void initViews() {
        mChartView.setSupportTouchEvent(true);
    }


    @Override
    public void fragmentOnResume() {
        try {
            // Redraws only while resumed, but the legend is refreshed in every case because
            // setInstructionData has its own guards.
            if (isResumed()) {
                if (mChartBean != null) {
                    restChartViewChild();
                }
                showChartData();
            }
            setInstructionData();
        } catch (Exception e) {

        }

    }

    @Override
    public void fragmentOnPause() {

    }

    @Override
    public String getFragmentName() {
        return null;
    }


    @Override
    public void onRefresh() {
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentOnResume();
        // This runs after fragmentOnResume, so when data are present the visibility replay and the
        // redraw happen here as well.
        if (mChartBean != null) {
            restChartViewChild();
            showChartData();
        }
    }

    /**
     * 显示十字线的回调
     */
    @Override
    public void crossLineShowCallBack(int y) {
        if (mChartBean != null && chartFragment != null) {
            chartFragment.showCrossLineCallBack(mChartBean, y, true);
        }
    }

    /**
     * 隐藏十字线的回调
     */
    @Override
    public void crossLineHideCallBack() {
        if (chartFragment != null) {
            chartFragment.hideCrossLineCallBack();

        }
    }

    @Override
    void hideLine(int index, String code) {
        // The visibility is recorded even before data arrives, so restChartViewChild applies it
        // later. A code with no line in the bean changes nothing else.
        showLineMap.put(code, false);
        if (mChartBean != null && mChartBean.getLines().get(code) != null) {
            ContrastLineBean lineBean = mChartBean.getLines().get(code);
            lineBean.setNeedShow(false);
        }
        // The view is redrawn only when it exists and the bean holds this line; setChartData
        // recomputes the coordinates after the needShow change.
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
        // Mirrors hideLine: the choice is recorded first so it survives until data arrive.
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

    /**
     * Today's data arrive through initData's callbacks, and these result hooks do nothing here.
     */
    @Override
    public void getOneSuccess(int index, ContrastChartBean chart) {

    }

    @Override
    public void getOneFaild(int index, String errorCode, String errorMessage) {

    }

    @Override
    public void getAllSuccess(ContrastChartBean mChartBean) {

    }
}
