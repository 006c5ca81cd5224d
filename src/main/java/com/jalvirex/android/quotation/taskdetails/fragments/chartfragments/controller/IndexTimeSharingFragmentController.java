/*
 * Connects an index time-sharing chart fragment's views to click and cross-line callbacks through
 * register(). A click on the index chart view opens the stock detail activity, passing the
 * fragment's tag number as the list position together with the fragment's stock list. Cross-line
 * callbacks are accepted but do nothing.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsFragmentsActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.IndexTimeSharingChartFragment;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;

/**
 * 指数分时页Controller
 */
public class IndexTimeSharingFragmentController extends ListenerControllerAdapter implements View.OnClickListener,CrossLineCallBack {
    /**
     * Has the same value as FiveDayFragmentController.ON_SHOW_CROSSLINE.
     */
    public static final int ON_SHOW_CROSSLINE = 10066322;
    private Activity mActivity;
    private IndexTimeSharingChartFragment mFragment;

    public IndexTimeSharingFragmentController(IndexTimeSharingChartFragment fragment, Activity activity) {
        mFragment = fragment;
        mActivity = activity;
    }

    @Override
    public void register(int event, View view) {
        // Only two event codes are handled, and the cross-line case requires a SimpleChartView.
        switch (event) {
            case ON_SHOW_CROSSLINE:
                ((SimpleChartView)view).setShowCrossLineCallBack(this);
                break;
            case ListenerController.LISTENER_ID_1://点击事件
                view.setOnClickListener(this);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other registered view are ignored.
        if(v.getId() == R.id.fragment_index_time_sharing_chart_view){
            Intent intent = new Intent(mActivity, StockDetailsFragmentsActivity.class);
            // The tag number acts as the index into the stock list passed alongside it.
            intent.putExtra("StockListIndex", mFragment.getTagNumber());
            intent.putParcelableArrayListExtra("StockList", mFragment.getBasicStockBeans());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }

    }

    /**
     * Both cross-line callbacks are empty, so registering ON_SHOW_CROSSLINE has no visible effect
     * here.
     */
    @Override
    public void crossLineHideCallBack() {

    }

    @Override
    public void crossLineShowCallBack(int index) {

    }
}
