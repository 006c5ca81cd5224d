/*
 * Hosts six period charts (today, five-day, month, quarter, half-year, year-to-date), switches
 * among them through a radio group, and requests one contrast line per selected security. Each
 * result goes to every chart and to the host activity. onCreateView fixes the call order:
 * findViews, initObj, setListeners, initData (legend beans, then the "market:type:code:name" map,
 * then the requests), initViews. chartBean, colorMap and instruBeens are shared by the request
 * callbacks, the color lookup and the crosshair display. Crosshair callbacks swap the static
 * legend grid for the real-time grid and show the date under the cursor.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.contrastchartfragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.TKFragment;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.activitys.StockContrastResultActiivity;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.adapters.ContrastInstructionAdapter;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.adapters.ContrastInstructionRealAdapter;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.controller.ContrastChartFragmentController;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.module.StockContrastChartImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.BaseStockDetailFragment;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastInstrBean;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastLineBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 连线对比图中图形视图View加载 需要注意！这边进来是加载的相应的界面
 */
@SuppressLint("ValidFragment")
public class ContrastChartFragment extends BaseStockDetailFragment {

    /**
     * Set only by newInstance. Its order fixes each line's index and legend color, and its first
     * entry is tried first for the shared time axis.
     */
    private ArrayList<OptionalBean> mHisBeans;

    private View root;
    private RadioGroup mRadioGroup;
    private ContrastChartFragmentController mController;
    private GridView mGridView;
    private ContrastInstructionAdapter mInstructionAdapter;

    private ContrastInstructionRealAdapter mRealInstructionAdapter;
    /**
     * 连线对比的数据哈希表
     */
    private LinkedHashMap<Integer,String> mContrastMap;

    /**
     * 数据交互类
     */
    private StockContrastChartImpl mChartImpl;

    /*
     * 存储每个chart对象
     * 0--今日
     * 1--五日
     * 2--月线
     * 3--季线
     * 4--半年
     * 5--今年来
     * */
    private ArrayList<BasContrastFragment> fragments;


    /**
     * 当前显示的那个fragment
     */
    private BasContrastFragment showingFragment;

    /**
     * 当前显示的fragment索引
     */
    private int currentIndex = -1;

    /**
     * The host activity, cast in initObj. It gets the same per-line and all-loaded notices as the
     * charts, plus hide/show of lines.
     */
    private StockContrastResultActiivity resultActiivity;

    private GridView mRealGridView;

    /**
     * Holds the result of the latest successful callback. failCallBack reuses it to run the
     * all-loaded branch when the last request fails.
     */
    private ContrastChartBean chartBean;

    private TextView lineCallBackTimeTV;
    /**
     * Key of the first visible line with a real date at the cursor. It is cached across crosshair
     * moves until that line is hidden.
     */
    private String firstHaveDatesCode;
    private ArrayList<ContrastInstrBean> instruBeens;
    /**
     * 哪些item的View是显示或者隐藏的
     */
    private HashMap<String, View> itemViewMap = new HashMap<>();

    /**
     * 是否需要重新刷新Fragment，需要根据是否隐藏一条线，来确定Fragment是否需要重新创建
     */
    private boolean isNeedRefreshFragment = false;

    public static ContrastChartFragment newInstance(ArrayList<OptionalBean> hisBeans){
        ContrastChartFragment fragment  = new ContrastChartFragment();
        fragment.mHisBeans = hisBeans;

        return fragment;
    }

    @Override
    protected void initViews() {
        // Needs the adapters from initObj and instruBeens from initData, so it must run after
        // both.
        mGridView.setAdapter(mInstructionAdapter);
        mRealGridView.setAdapter(mRealInstructionAdapter);
        mInstructionAdapter.setData(instruBeens);
        // When the activity reports HK, the today button is hidden and the five-day chart (index
        // 1) is shown first. Otherwise today (index 0) is shown.
        if (resultActiivity!=null &&resultActiivity.isHaveHK()){
            //隐藏掉日显
            mRadioGroup.findViewById(R.id.fragment_chart_contrast_drRb).setVisibility(View.GONE);
            mRadioGroup.check(R.id.fragment_chart_contrast_wrRb);
            showFragment(1);
        }else{
            mRadioGroup.check(R.id.fragment_chart_contrast_drRb);
            showFragment(0);
        }

    }


    //每条线的颜色都对应，这里需要一个map集合存着对应的颜色
    HashMap<String, Integer> colorMap = new HashMap<>();

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        // Order matters: the legend colors must exist before setDataColor looks them up, and
        // mContrastMap must be built before getAllChartData iterates it.
        initInstructionData();
        analysisData();
        getAllChartData();
    }

    /**
     * 获取所有的图形数据
     */
    private void getAllChartData() {

        // One flag per line, and a line counts as done on success or on failure. The all-loaded
        // branch runs in the success or failure callback that finds no false flag left.
        final Map<Integer, Boolean> isOked = new ArrayMap<>();
        // Keys of mContrastMap are 0..n-1, so get(i) finds each entry in order.
        for (int i = 0; i < mContrastMap.size(); i++) {
            isOked.put(i,false);
            String cmt = mContrastMap.get(i);
            final int finalA = i;
            // Split gives [market, type, code, name], and they are passed as market, code, type,
            // name. A name that itself contains ':' is cut at its first colon.
            final String[] ms = cmt.split(":");
            mChartImpl.addOneContrastLine(ms[0], ms[2], ms[1], ms[3], new ICallBack() {
                @Override
                public void successCallBack(Object result) {
                    // fragments is nulled in onDestroy, so callbacks arriving after destruction
                    // are dropped here.
                    if (fragments == null) {
                        return;
                    }
                    //一条数据请求成功,每条线最终设置的颜色都在这里
                    chartBean = (ContrastChartBean) result;
                    setDataColor(chartBean);
                    isOked.put(finalA,true);
                    //通知各个图形去更新
                    if(!isOked.containsValue(false)){
                        //所有数据完成请求

                        LinkedHashMap<String, ContrastLineBean> lines = chartBean.getLines();
                        //将所有的数据按照顺序插入
                        LinkedHashMap<String, ContrastLineBean> beans = new LinkedHashMap<String, ContrastLineBean>();
                        // Rebuilds the line map in mHisBeans order so line order matches the
                        // indexes and colors. A code missing from the result is left out.
                        for (OptionalBean hisBean : mHisBeans) {
                            String market = hisBean.getMarket();
                            String code = hisBean.getCode();
                            String marketCode = market + ":" + code;
                            if (lines.get(marketCode) != null) {
                                beans.put(marketCode, lines.get(marketCode));
                            }
                        }

                        // Clearing and refilling in place keeps the same map object, so everything
                        // holding chartBean sees the new order.
                        lines.clear();
                        lines.putAll(beans);


                        //把第一条线的时间数据作为图形的时间数据
                        OptionalBean firstBean = mHisBeans.get(0);
                        // The first selected security with data supplies the shared time axis
                        // for all lines.
                        ContrastLineBean firstContrastLineBean = beans.get(firstBean.getMarket() + ":" + firstBean.getCode());
                        if (firstContrastLineBean == null && !beans.isEmpty()) {
                            firstContrastLineBean = beans.values().iterator().next();
                        }
                        // Dates are replaced, not appended. With no lines at all they stay empty.
                        chartBean.getDates().clear();
                        if (firstContrastLineBean != null) {
                            chartBean.getDates().addAll(firstContrastLineBean.getDatas());
                        }
                        for(BasContrastFragment fragment:fragments){
                            fragment.getAllSuccess(chartBean);
                        }
                        if (resultActiivity!=null){
                            resultActiivity.getAllSuccessCall(chartBean);
                        }

                    }else{
                        //一条线请求成功
                        for(BasContrastFragment fragment:fragments){
                            // Only the index of the finished line is passed, alongside the latest
                            // bean.
                            fragment.getOneSuccess(finalA,chartBean);
                        }
                        if (resultActiivity!=null){
                            resultActiivity.getOneSuccess();
                        }
                    }
                }

                @Override
                public void failCallBack(String code, String message) {
                    // A failed line is marked done too, so the last callback, success or failure,
                    // finds every flag set. The failure goes to each chart and to the activity.
                    if (fragments == null) {
                        return;
                    }
                    // The flag is set before notifying, so the check below counts this line as
                    // done.
                    isOked.put(finalA, true);
                    for (BasContrastFragment fragment : fragments) {
                        fragment.getOneFaild(finalA, code, message);
                    }
                    if (resultActiivity != null) {
                        resultActiivity.getOneFaild();
                    }
                    // If no request ever succeeded, chartBean is null and the all-loaded branch
                    // never runs. Otherwise it reruns with the last good bean and applies
                    // setDataColor again.
                    if (!isOked.containsValue(false) && chartBean != null) {
                        successCallBack(chartBean);
                    }
                }
            });
        }
    }





    /**
     * Entry i becomes "market:type:code:name". Rerunning overwrites the same keys in the existing
     * map.
     */
    private void analysisData() {
        if (mHisBeans!=null){
            if (mContrastMap==null){
                mContrastMap = new LinkedHashMap<Integer,String>();
            }
            for (int i = 0; i < mHisBeans.size(); i++) {
                OptionalBean bean = mHisBeans.get(i);
                mContrastMap.put(i, bean.getMarket()+":"+bean.getType()+":"+bean.getCode()+":"+bean.getName());
            }
        }
    }

    /**
     * One legend bean per security, colored by position, with a starting value of "0.00%".
     */
    private void initInstructionData() {
        instruBeens = new ArrayList<>();
        for (int i = 0; i < mHisBeans.size(); i++) {
            ContrastInstrBean bean = new ContrastInstrBean();
            bean.setName(mHisBeans.get(i).getName());
            bean.setCode(mHisBeans.get(i).getCode());
            bean.setType(mHisBeans.get(i).getType());
            bean.setMarket(mHisBeans.get(i).getMarket());
            // Positions 0–4 get the five line colors. Any later position keeps black, so i = 5
            // gives Color.BLACK.
            int color = Color.BLACK;
            switch (i) {
                case 0:
                    color = getResources().getColor(R.color.contrast_line1_color);
                    break;
                case 1:
                    color = getResources().getColor(R.color.contrast_line2_color);
                    break;
                case 2:
                    color = getResources().getColor(R.color.contrast_line3_color);
                    break;
                case 3:
                    color = getResources().getColor(R.color.contrast_line4_color);
                    break;
                case 4:
                    color = getResources().getColor(R.color.contrast_line5_color);
                    break;
            }
            bean.setColor(color);
            bean.setValue("0.00%");
            instruBeens.add(bean);
        }
    }

    /**
     * 获取图形数据类
     */
    public ContrastChartBean getChartBean() {
        // Null until the first successful line arrives.
        return chartBean;
    }

    private void initIntent() {
    }

    /**
     * 初始化所有的对象
     */
    private void initObj() {
        resultActiivity = (StockContrastResultActiivity) getActivity();
        mInstructionAdapter = new ContrastInstructionAdapter(resultActiivity);
        mRealInstructionAdapter = new ContrastInstructionRealAdapter(resultActiivity);
        mChartImpl = new StockContrastChartImpl();
        // Set before initData, so every line request uses CHART_DATA_YEAR_TYPE.
        mChartImpl.setChartDataType(StockContrastChartImpl.CHART_DATA_YEAR_TYPE);
        mController = new ContrastChartFragmentController(this);

        // List position must match the period order (0 today … 5 year-to-date), because
        // showFragment and the radio buttons work by index.
        fragments = new ArrayList<>();
        currentIndex = -1;
        TodayContrastChartFragment today = TodayContrastChartFragment.newInstance(this, mHisBeans, getArguments());
        fragments.add(today);
        FiveContrastChartFragment five = FiveContrastChartFragment.newInstance(this,mHisBeans, getArguments());
        fragments.add(five);
        MonthContrastChartFragment month = MonthContrastChartFragment.newInstance(this,mHisBeans, getArguments());
        fragments.add(month);
        QuarterContrastChartFragment qua = QuarterContrastChartFragment.newInstance(this,mHisBeans, getArguments());
        fragments.add(qua);
        HalfYearContrastChartFragment half = HalfYearContrastChartFragment.newInstance(this,mHisBeans, getArguments());
        fragments.add(half);
        YearContrastChartFragment year = YearContrastChartFragment.newInstance(this, mHisBeans, getArguments());
        fragments.add(year);
        // Each chart gets this fragment's argument bundle again after newInstance has received it
        // as well.
        for (BaseStockDetailFragment fragment : fragments) {
            fragment.setArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // root is inflated once and kept. Later calls still run initObj and initData, so the six
        // charts are rebuilt and every line is requested again.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_chartcontrast_layout, null);
        }
        findViews();
        initIntent();
        initObj();
        setListeners();
        initData();
        initViews();
        return root;
    }

    @Override
    public void fragmentOnResume() {

    }

    @Override
    public void fragmentOnPause() {
    }

    @Override
    public void onRefresh() {

    }

    /**
     * 控制器注册监听器
     */
    @Override
    protected void setListeners() {
        //选中切换事件
        mController.register(ListenerController.LISTENER_ID_1, (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_contrast_drRb));
        // All six period buttons share LISTENER_ID_1, and the legend grid uses LISTENER_ID_4.
        mController.register(ListenerController.LISTENER_ID_1, (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_contrast_wrRb));
        mController.register(ListenerController.LISTENER_ID_1, (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_contrast_ydRb));
        mController.register(ListenerController.LISTENER_ID_1, (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_contrast_jdRb));
        mController.register(ListenerController.LISTENER_ID_1, (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_contrast_bnRb));
        mController.register(ListenerController.LISTENER_ID_1, (RadioButton) mRadioGroup.findViewById(R.id.fragment_chart_contrast_ynRb));
        //说明列表的点击事件
        mController.register(ListenerController.LISTENER_ID_4,mGridView);
    }

    @Override
    public void findViews() {
        mRadioGroup = (RadioGroup) root.findViewById(R.id.fragment_chart_contrast_rg);
        mGridView = (GridView) root.findViewById(R.id.chart_container_fragment_gridView);
        mRealGridView = (GridView) root.findViewById(R.id.chart_container_fragment_gridView1);
        lineCallBackTimeTV = (TextView) root.findViewById(R.id.contrast_line_callback_timetv);
        //给每个可显示隐藏的itemView添加
        if (mHisBeans!=null) {
            // One legend item view per security, keyed by "market:code", the same tag format
            // hideLine and showLine receive.
            for (int i = 0; i < mHisBeans.size(); i++) {
                OptionalBean bean = mHisBeans.get(i);
                View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.item_contrast_instruction, null);
                itemViewMap.put(bean.getMarket()+":"+bean.getCode(), itemView);
            }
        }

    }

    /**
     * 根据所选的索引显示对应的Fragment
     * @param index
     */
    public void showFragment(int index){
        //开启fragment隐藏与显示的切换
        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        // A new index hides the old chart, adds or shows the target, and commits. The same index
        // again only refreshes a chart that has been shown but has no data. Example: on the first
        // call currentIndex is -1, so the target itself is hidden and then shown in the same
        // transaction.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentIndex!=index){
            // While isNeedRefreshFragment is true, nothing is switched, yet currentIndex below
            // still moves to the new index.
            if (!isNeedRefreshFragment) {
                if (currentIndex == -1) {
                    transaction.hide(fragments.get(index));
                    fragments.get(index).setChoose(false);
                } else {
                    transaction.hide(fragments.get(currentIndex));
                    fragments.get(currentIndex).setChoose(false);
                }
                if (!fragments.get(index).isAdded()) {
                    transaction.add(R.id.chart_container_fragment_chartViewRoot, fragments.get(index));
                    transaction.show(fragments.get(index));
                    transaction.commit();
                } else {
                    transaction.show(fragments.get(index));
                    transaction.commit();
                }

                showingFragment = fragments.get(index);
                showingFragment.setChoose(true);
                // Called directly so the newly visible chart starts its own work.
                fragments.get(index).fragmentOnResume();
            }
        }else{
            //请求数据
            if(fragments.get(index).isHaveShow()){
                if(!fragments.get(index).isHaveData()){
                    fragments.get(index).onRefresh();
                }
            }
        }
        // Updated in every branch, including when no switch happened.
        currentIndex = index;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling fragments makes pending request callbacks return early.
        mInstructionAdapter = null;
        mRealInstructionAdapter = null;
        mChartImpl = null;
        fragments = null;
    }

    public void showCrossLineCallBack(ContrastChartBean chartBean, int index, boolean isLineChart) {
        if (mGridView==null || mRealGridView==null || lineCallBackTimeTV==null){
            return;
        }
        try{
            String timestr="";
            // Line chart: the first visible line's date string at index is shown unchanged, and
            // the real-time grid replaces the static grid.
            if (isLineChart){
                for (String key : chartBean.getLines().keySet()) {
                    if (chartBean.getLines().get(key).isNeedShow()){
                        if (lineCallBackTimeTV.getVisibility()== View.GONE){
                            lineCallBackTimeTV.setVisibility(View.VISIBLE);
                        }
                        timestr = chartBean.getLines().get(key).getDatas().get(index);
                        lineCallBackTimeTV.setText(timestr);
                        //显示指标数据
                        if (mGridView.getVisibility()== View.VISIBLE){
                            mGridView.setVisibility(View.GONE);
                        }
                        if(mRealGridView.getVisibility()==View.GONE){
                            mRealGridView.setVisibility(View.VISIBLE);
                        }
                        break;
                    }
                }
            }else{
                // Searches again only when there is no cached code or the cached line is hidden. A
                // visible cached line is reused even if its value at the new index is "00000000".
                if (firstHaveDatesCode==null || !chartBean.getLines().get(firstHaveDatesCode).isNeedShow()) {
                    firstHaveDatesCode = null;
                    for (String code : chartBean.getLines().keySet()) {
                        if (chartBean.getLines().get(code).isNeedShow()) {
                            if(!"00000000".equals(chartBean.getLines().get(code).getDatas().get(index))) {
                                firstHaveDatesCode = code;
                                break;
                            }
                        }
                    }
                    // With no visible line carrying a real date, the time label is hidden and the
                    // cache cleared. The "--" below is then set on the hidden label.
                    if(VerifyUtils.isEmptyStr(firstHaveDatesCode)){
                        firstHaveDatesCode = null;
                        lineCallBackTimeTV.setVisibility(View.GONE);
                    }
                }
                if (VerifyUtils.isEmptyStr(firstHaveDatesCode)) {
                    lineCallBackTimeTV.setText("--");
                } else {
                    timestr = chartBean.getLines().get(firstHaveDatesCode).getDatas().get(index);
                    if (lineCallBackTimeTV.getVisibility()== View.GONE) {
                        lineCallBackTimeTV.setVisibility(View.VISIBLE);
                    }
                    //显示指标数据
                    if (mGridView.getVisibility()== View.VISIBLE){
                        mGridView.setVisibility(View.GONE);
                    }
                    if(mRealGridView.getVisibility()==View.GONE){
                        mRealGridView.setVisibility(View.VISIBLE);
                    }
                    // Drops the first four characters and puts a dash after the next two, so an
                    // eight-character value becomes two characters, a dash and two characters.
                    lineCallBackTimeTV.setText(timestr.substring(4,6) + "-" + timestr.substring(6, timestr.length()));
                }
            }

            LinkedHashMap<String, ContrastLineBean> lines = chartBean.getLines();
            // The real-time grid gets every line, hidden ones included, plus the cursor index.
            mRealInstructionAdapter.showData(lines, index);
        }catch (Exception e){
            // Any failure, such as an index past a line's data or a missing key, is printed and
            // leaves the views as far as they got.
            e.printStackTrace();
        }
    }

    /**
     * 设置每条线的颜色
     * @param chartBean
     */
    public void setDataColor(ContrastChartBean chartBean) {
        if (chartBean != null) {
            LinkedHashMap<String, ContrastLineBean> dataMap = chartBean.getLines();
            for (String key : dataMap.keySet()) {
                ContrastLineBean lineBean = dataMap.get(key);
                // market+code with no separator, matched against the legend beans ignoring case.
                String code = lineBean.getMarket() + lineBean.getCode();
                int lineColor = getLineColor(code);
                lineBean.setLineColor(lineColor);
            }
        }
    }

    /**
     * 根据市场加代码获取指定颜色
     * @param code
     * @return
     */
    private int getLineColor(String code){
        //如果已经存在于哈希表中
        if (colorMap.containsKey(code)) {
            return colorMap.get(code);
        }
        //要与instructionBeen的code对应
        if(instruBeens!=null){
            for(ContrastInstrBean itemBean:instruBeens){
                if((itemBean.getMarket()+itemBean.getCode()).equalsIgnoreCase(code)){
                    colorMap.put(code, itemBean.getColor());
                    return itemBean.getColor();
                }
            }
        }
        // Codes with no matching legend bean are drawn gray and are not cached.
        return Color.GRAY;
    }

    public void hideCrossLineCallBack() {
        if(mGridView==null || mRealGridView==null){
            return;
        }
        // Reverses showCrossLineCallBack: the static legend is back and the time label is hidden.
        mGridView.setVisibility(View.VISIBLE);
        mRealGridView.setVisibility(View.GONE);
        lineCallBackTimeTV.setVisibility(View.GONE);
    }

    /**
     * 设置 Grid 的 Adapter
     */
    public void setInstructionData(ArrayList<ContrastInstrBean> beens, TKFragment sendFragment) {
        // Only the currently shown chart may replace the legend data. The adapter update is posted
        // with runOnUiThread, so callers off the main thread can use it.
        if (showingFragment== sendFragment && beens!=null && mInstructionAdapter!=null){
            instruBeens = beens;
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mInstructionAdapter.setData(instruBeens);
                }
            });
        }
    }


    /**
     * 获取指标数据方法
     * @return
     */
    public ArrayList<ContrastInstrBean> getInstructionData() {
        return instruBeens;
    }


    /**
     * 隐藏指标下面的某一行，和曲线上的某一条线
     * @param index 线对应的索引
     * @param tag item对应的tag（市场:代码）
     */
    public void hideLine(int index, String tag) {

        // Hides the line in all six charts, the activity and the legend adapter, then hides the
        // item view for tag.
        for(BasContrastFragment fragment:fragments){
            fragment.hideLine(index, tag);
        }
        if(resultActiivity!=null){
            resultActiivity.hideLine(index);
        }
        if(mInstructionAdapter!=null){
            mInstructionAdapter.hideLine(index);
        }
        if(itemViewMap!=null){
            if(itemViewMap.containsKey(tag)){
                itemViewMap.get(tag).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示指标下面的某一行，和曲线上的某一条线
     * @param index 线对应的索引
     * @param tag item对应的tag（市场:代码）
     */
    public void showLine(int index, String tag) {

        //展示某条线
        for(BasContrastFragment fragment:fragments){
            // Mirror of hideLine: the line comes back in all six charts, the activity, the legend
            // adapter and the tagged item view.
            fragment.showLine(index, tag);
        }
        if(resultActiivity!=null){
            resultActiivity.showLine(index);
        }
        if(mInstructionAdapter!=null){
            mInstructionAdapter.showLine(index);
        }
        if(itemViewMap!=null){
            if(itemViewMap.containsKey(tag)){
                itemViewMap.get(tag).setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public String getFragmentName() {
        return null;
    }
}
