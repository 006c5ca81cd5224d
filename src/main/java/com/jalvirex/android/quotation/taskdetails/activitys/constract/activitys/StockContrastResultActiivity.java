/*
 * Shows a side-by-side comparison of the stocks passed in the intent bundle under "lists", as a
 * two-way scrolling table of period price-change columns with a chart fragment above it. onCreate
 * runs a fixed chain of setup steps in which later steps read fields filled by earlier ones.
 * isHaveHK is set in initIntent when StockTypeUtils.isGGT or isHK accepts any stock's type, and it
 * removes the day-change column and makes today's data be ignored. getAllSuccessCall and
 * getTodaySuccessCall merge fetched ContrastChartBean data into twoWayBeans and repost the
 * non-hidden rows to the adapter on the UI thread. hideLine and showLine flip a row's hidden flag
 * and rebuild the visible list the same way.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.bases.BaseHQActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.contrastchartfragment.ContrastChartFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.module.StockContrastListImpl;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.views.pulltorefresh.InScrollListView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayHeadView;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayListAdapter;
import com.jalvirex.android.quotation.views.twowaylistview.TwoWayListTouchListener;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayHeadBean;
import com.jalvirex.android.quotation.views.twowaylistview.twowaylist.TwoWayItemBean;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastChartBean;

import java.util.ArrayList;

public class StockContrastResultActiivity extends BaseHQActivity implements View.OnClickListener, View.OnLongClickListener {
    private final static String TAG = "zk_StockContrastListActiivity_";
    private ListView mListview;

    //头布局
    private TwoWayHeadView itemHeadView;
    private ArrayList<TwoWayHeadBean> headBeans;//列表头数据


    private TwoWayListAdapter listAdapter;
    private ListViewTouchLinstener touchLinstener;
    private ArrayList<TwoWayItemBean> twoWayBeans;

    /**
     * Stocks read from the incoming bundle; stays null when the intent carries no bundle.
     */
    private ArrayList<OptionalBean> hisBeans;
    private StockContrastListImpl contrastListimpl;
    private View backImg;

    private ContrastChartFragment chartFragment;

    /**
     * Order matters: initIntent fills hisBeans and isHaveHK, which initHeaData and initObj read;
     * findViews must come before initHeaData, which fills itemHeadView; initObj creates the
     * adapter and fragment that initViews binds.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stockcontrast_result);
        initIntent();
        findViews();
        initHeaData();
        initObj();
        initViews();
        initData();
        setListeners();
    }

    /**
     * Builds the table's column headers in display order, none of them sortable: six columns
     * starting with the day change, or five starting with the five-day change when isHaveHK is
     * set.
     */
    private void initHeaData() {
        headBeans = new ArrayList<>();

        // The day-change column is left out whenever any compared stock makes isHaveHK true.
        if (!isHaveHK) {
            TwoWayHeadBean dayRange = new TwoWayHeadBean();
            dayRange.setNeedShow(true);
            dayRange.setCanSort(false);
            dayRange.setHeadName("当日涨跌幅");
            headBeans.add(dayRange);
        }

        TwoWayHeadBean fiveRange = new TwoWayHeadBean();
        fiveRange.setNeedShow(true);
        fiveRange.setCanSort(false);
        fiveRange.setHeadName("五日涨跌幅");
        headBeans.add(fiveRange);

        TwoWayHeadBean monthRange = new TwoWayHeadBean();
        monthRange.setNeedShow(true);
        monthRange.setCanSort(false);
        monthRange.setHeadName("月度涨跌幅");
        headBeans.add(monthRange);

        TwoWayHeadBean seasonRange = new TwoWayHeadBean();
        seasonRange.setNeedShow(true);
        seasonRange.setCanSort(false);
        seasonRange.setHeadName("季度涨跌幅");
        headBeans.add(seasonRange);

        TwoWayHeadBean quarterRange = new TwoWayHeadBean();
        quarterRange.setNeedShow(true);
        quarterRange.setCanSort(false);
        quarterRange.setHeadName("半年涨跌幅");
        headBeans.add(quarterRange);

        TwoWayHeadBean yearRange = new TwoWayHeadBean();
        yearRange.setNeedShow(true);
        yearRange.setCanSort(false);
        yearRange.setHeadName("一年涨跌幅");
        headBeans.add(yearRange);


        // The head view gets the finished list, so its column count matches the one passed to
        // TransData in initObj.
        itemHeadView.setTextViews(headBeans);
    }

    private void initObj() {
        contrastListimpl = new StockContrastListImpl();
        touchLinstener = new ListViewTouchLinstener();
        listAdapter = new TwoWayListAdapter(this, itemHeadView);
        listAdapter.setTouchListener(touchLinstener);
        // Equals the number of header columns built in initHeaData: 5 when isHaveHK is set (day
        // column dropped), 6 otherwise.
        int position;
        if (isHaveHK) {
            position = 5;
        } else {
            position = 6;
        }
        twoWayBeans = contrastListimpl.TransData(hisBeans, position);

        // The fragment gets the same stock list, and then the activity's incoming bundle as its
        // arguments.
        chartFragment = ContrastChartFragment.newInstance(hisBeans);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        chartFragment.setArguments(bundle);

    }

    /**
     * Reads the parcelable stock list and scans every stock's type to set isHaveHK. If the bundle
     * exists but has no "lists" entry, hisBeans is null, the loop throws, and the catch shows a
     * toast and calls finish().
     */
    private void initIntent() {
        Intent intent = getIntent();
        try {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (null != bundle) {
                hisBeans = bundle.getParcelableArrayList("lists");

                for (OptionalBean hisBean : hisBeans) {
                    // getType() is joined with an empty string to pass it as text to
                    // StockTypeUtils.
                    if (StockTypeUtils.isGGT(hisBean.getType() + "")) {
                        isHaveHK = true;

                    } else if (StockTypeUtils.isHK(hisBean.getType() + "")) {
                        isHaveHK = true;

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.Toast(this, "参数错误");
            finish();
        }
    }

    @Override
    protected void findViews() {
        backImg = findViewById(R.id.activity_stockconstrast_back);
        itemHeadView = findViewById(R.id.alllist_activity_itemhead);
        // The layout's list view is an InScrollListView, stored under the plain ListView type.
        mListview = (InScrollListView) findViewById(R.id.activity_stockconstrast_result_listview);
    }


    @Override
    protected void setListeners() {
        backImg.setOnClickListener(this);
    }

    /**
     * Asks StockContrastListImpl to load data for the current rows; both callback bodies are
     * empty, so success or failure here changes nothing in this activity.
     */
    @Override
    protected void initData() {
        contrastListimpl.getListData(twoWayBeans, new ICallBack() {
            @Override
            public void successCallBack(Object obj) {
            }

            @Override
            public void failCallBack(String errorCode, String errorMsg) {

            }
        });
    }

    /**
     * Removes row dividers, binds the adapter to the rows built in initObj, and places the chart
     * fragment into its container.
     */
    @Override
    protected void initViews() {
        mListview.setDividerHeight(0);
        mListview.setAdapter(listAdapter);
        listAdapter.setDataList(twoWayBeans);
        getSupportFragmentManager().beginTransaction().replace(R.id.stockcontrast_chartfl, chartFragment).show(chartFragment).commit();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.activity_stockconstrast_back) {
            finish();
        } else if (v.getId() == R.id.activity_stockconstrast_search) {
            Intent intent = new Intent(this, StockConstrastSearchActivity.class);
            startActivityForResult(intent, 0x123);

        } else if (v.getId() == R.id.activity_stockconstrast_submit_tv) {
            ToastUtils.Toast(this, "提交");
        }
    }

    /**
     * Returning false leaves the long click unconsumed.
     */
    @Override
    public boolean onLongClick(View v) {
        if (v.getId() == R.id.activity_stockconstrast_testll) {
            contrastListimpl.cleanDBlist();
        }
        return false;
    }

    /**
     * Forwards every touch on the list to the header view so the header receives the same gestures
     * as the rows; returning false lets the list keep handling the event.
     */
    private class ListViewTouchLinstener implements TwoWayListTouchListener {

        @Override
        public void onClick(View v, int position) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            itemHeadView.onTouchEvent(event);
            return false;
        }

        @Override
        public void onLongClick(View v, int position) {

        }

        @Override
        public void onItemTouch(View v, int position, MotionEvent event) {

        }
    }

    /**
     * Merges the full chart result into the rows with the today flag false, then posts the
     * non-hidden rows through runOnUiThread so it may be called off the main thread.
     */
    public void getAllSuccessCall(ContrastChartBean contrastChartBean) {


        //设置全部获取成功回调
        this.twoWayBeans = contrastListimpl.TransData(twoWayBeans, contrastChartBean, false);
        runOnUiThread(() -> listAdapter.setDataList(visibleBeans()));
    }

    public void getTodaySuccessCall(ContrastChartBean contrastChartBean) {

        // With isHaveHK there is no day-change column, so today's data is dropped.
        if (isHaveHK) {
            return;
        }
        //设置当日获取成功调用
        this.twoWayBeans = contrastListimpl.TransData(twoWayBeans, contrastChartBean, true);
        runOnUiThread(() -> listAdapter.setDataList(visibleBeans()));

    }

    public void getOneSuccess() {
    }

    public void getOneFaild() {
    }

    /**
     * Returns null if the rows are not built yet; otherwise a new list without hidden rows, so
     * refreshes keep hidden rows out.
     */
    private ArrayList<TwoWayItemBean> visibleBeans() {
        if (twoWayBeans == null) {
            return null;
        }
        ArrayList<TwoWayItemBean> beans = new ArrayList<>();
        for (TwoWayItemBean bean : twoWayBeans) {
            if (!bean.isHide()) {
                beans.add(bean);
            }
        }
        return beans;
    }


    /**
     * position indexes the full twoWayBeans list, hidden rows included, not the adapter's visible
     * list. An index out of range throws, and the catch then shows every row, hidden ones too.
     */
    public void hideLine(int position) {
        try {
            if (twoWayBeans != null && listAdapter != null) {
                twoWayBeans.get(position).setHide(true);

                ArrayList<TwoWayItemBean> beans = new ArrayList<>();
                for (TwoWayItemBean bean : twoWayBeans) {
                    if (!bean.isHide()) {
                        beans.add(bean);
                    }
                }

                listAdapter.setDataList(beans, true);

            }
        } catch (Exception e) {
            listAdapter.setDataList(twoWayBeans);
        }

    }

    /**
     * Mirrors hideLine, but clears the hidden flag and calls the one-argument setDataList.
     */
    public void showLine(int position) {
        try {
            if (twoWayBeans != null && listAdapter != null) {
                twoWayBeans.get(position).setHide(false);

                ArrayList<TwoWayItemBean> beans = new ArrayList<>();
                for (TwoWayItemBean bean : twoWayBeans) {
                    if (!bean.isHide()) {
                        beans.add(bean);
                    }
                }

                listAdapter.setDataList(beans);

            }
        } catch (Exception e) {
            listAdapter.setDataList(twoWayBeans);
        }

    }

    /**
     * Starts false and is set only in initIntent, so header and column choices are fixed once
     * onCreate has run.
     */
    private boolean isHaveHK = false;

    public boolean isHaveHK() {
        return isHaveHK;
    }
}
