/*
 * Connects the views of a five-day chart fragment to click, double-click, expand and cross-line
 * callbacks through register(), and turns those callbacks into navigation and quote updates.
 * Double-clicking the chart view and the expand action both open the horizontal detail activity.
 * Each passes the fragment's stock identity and the "StockList" extra that the hosting activity
 * received. Showing the cross line builds a StockFieldBean from the time-sharing data at the
 * touched index, posts it on the EventBus and registers a global hide action. Hiding posts a
 * cleared message only if a show came first, which isLongClick tracks.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.message.TimeKInfoBean;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.FiveDayChartFragment;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.util.DoubleClickListener;

import org.greenrobot.eventbus.EventBus;

/**
 * FiveDayFragment开发过程中不同事件的Controller
 * <br>包含点击事件,双击事件,长按事件的回调
 * <br>通过调用register()方法,注册对应事件到Fragment中
 * <br>注册的View和事件和业务代码整合到Controller中
 *
 */

public class FiveDayFragmentController extends ListenerControllerAdapter implements View.OnClickListener,
        CrossLineCallBack,SimpleChartView.SimpleExpandClick, DoubleClickListener {
    private FiveDayChartFragment mFragment = null;
    private Activity mActivity = null;
    /**
     * Event codes that register() accepts, along with ListenerController.LISTENER_ID_1 for plain
     * clicks.
     */
    public static final int ON_SHOW_CROSSLINE = 10066322;
    public static final int ON_CHART_DOUBLE_CLICK = 1574017;
    public static final int ON_SIMPLE_VIEW_EXPAND = 10066325;
    /**
     * Set on each cross-line show and cleared on hide, so the clearing message is posted at most
     * once per show.
     */
    private boolean isLongClick = false;

    public FiveDayFragmentController(FiveDayChartFragment fragment, Activity activity) {
        mFragment = fragment;
        mActivity = activity;
    }

    @Override
    public void register(int event, View view) {
        // Every chart event casts the view to SimpleChartView, so passing any other view type
        // throws ClassCastException. Unknown event codes are ignored.
        switch (event) {
            case ON_SHOW_CROSSLINE://图表显示十字线监听事件
                ((SimpleChartView) view).setShowCrossLineCallBack(this);
                break;
            case ListenerController.LISTENER_ID_1://点击事件
                view.setOnClickListener(this);
                break;
            case ON_CHART_DOUBLE_CLICK://双击事件
                ((SimpleChartView)view).setDoubleClickListener(this);
                break;
            case ON_SIMPLE_VIEW_EXPAND://图表扩展事件
                ((SimpleChartView)view).setSimpleExpandClick(this);
                break;
        }
    }

    /**
     * 分时页点击事件
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * 分时页双击事件
     *
     * @param view
     *            分时图表的SimpleChartView
     */
    @Override
    public void onDoubleClick(View view) {
        // Only the five-day chart view navigates, and double-clicks on any other registered view
        // do nothing.
        if (view.getId() == R.id.fragment_fiveday_chartview) {
            Intent intent = new Intent(mActivity, StockDetailsHorizontalFragmentActivity.class);
            intent.putExtra("stockName", mFragment.getName());
            intent.putExtra("stockMarket", mFragment.getMarket());
            intent.putExtra("stockCode", mFragment.getCode());
            intent.putExtra("stockType", mFragment.getType());
            intent.putExtra("subType", mFragment.getSubType());
            intent.putExtra("serviceType", 1);

            // Forwards the stock list that the hosting activity was started with. If that extra is
            // absent, this value is null.
            intent.putExtra("StockList", mActivity.getIntent()
                    .getParcelableArrayListExtra("StockList"));
            // Started for a result with request code 0, unlike expandHorView, which uses a plain
            // start in a new task.
            mActivity.startActivityForResult(intent, 0);
        }
    }

    @Override
    public void expandHorView(View view) {
        Intent intent = new Intent(mActivity, StockDetailsHorizontalFragmentActivity.class);
        intent.putExtra("stockName", mFragment.getName());
        intent.putExtra("stockMarket", mFragment.getMarket());
        intent.putExtra("stockCode", mFragment.getCode());
        intent.putExtra("stockType", mFragment.getType());
        intent.putExtra("subType", mFragment.getSubType());
        intent.putExtra("serviceType", 1);

        intent.putExtra("StockList", mActivity
                .getIntent().getParcelableArrayListExtra("StockList"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /**
     * Side expansion is accepted but does nothing.
     */
    @Override
    public void expandView(boolean isRight) {
    }

    /**
     * 分时十字线显示事件
     *
     * @param index 当前十字线所在的索引值
     */
    @Override
    public void crossLineShowCallBack(int index) {
        // Marked before reading the data, so the hide callback knows a show happened even when
        // mFragment is null.
        isLongClick = true;
        double turnover;
        double prec;
        double changePer;
        double change;
        float curPri;
        if (null != mFragment) {
            curPri = mFragment.getTimeSharingBean().getPrices()[index];
            prec = mFragment.getTimeSharingBean().getYesterday();
            // Previous close 10 and current price 10.5 give changePer 0.05 (a fraction, not a
            // percent) and change 0.5. A previous close of 0 yields 0 for both and avoids division
            // by zero.
            if (0 == prec) {
                changePer = 0;
            } else {
                changePer = (curPri - prec) / prec;
            }
            if (0 == prec) {
                change = 0;
            } else {
                change = curPri - prec;
            }
            // The cast to long drops any fractional part of the turnover before it is stored as a
            // double.
            turnover = (long) ((Histogram.HistogramBean) mFragment.getTimeSharingBean().getTurnovers()
                    .get(index)).turnover;
            StockFieldBean stockFieldBean;
            // NDO instruments also carry the position and the pre-settlement price at the same
            // index.
            if (mFragment.isNDO()) {
                long ndoCount = (long) mFragment.getTimeSharingBean().getPositionList()[index];
                double ndoSetPrice = (double) mFragment.getTimeSharingBean().getPreSettPriList()[index];
                stockFieldBean = new StockFieldBean();
                stockFieldBean.setCurPri(curPri);
                stockFieldBean.setPrec(prec);
                stockFieldBean.setChangePer(changePer);
                stockFieldBean.setChange(change);
                stockFieldBean.setVolume(turnover);
                stockFieldBean.setTotalLongPosition(ndoCount);
                stockFieldBean.setPreSettPri(ndoSetPrice);
            } else {
                stockFieldBean = new StockFieldBean();
                stockFieldBean.setCurPri(curPri);
                stockFieldBean.setPrec(prec);
                stockFieldBean.setChangePer(changePer);
                stockFieldBean.setChange(change);
                stockFieldBean.setVolume(turnover);
            }
            stockFieldBean.setAmount(-1.0);
            // Posts the snapshot on the default EventBus, tagged with the fragment's tag number,
            // for subscribers outside this class.
            EventBus.getDefault().post(
                    new TimeKInfoBean(mFragment.getTagNumber(), true,
                            stockFieldBean, 1, true));
            if (null != mFragment.getSimpleChartView())
                mFragment.getSimpleChartView().setCurrentVolume(turnover);
        }
        // Registered on every show, so an external "GLOBAL_ACTION_HIDE_CHART_CROSSLINE" can
        // dismiss the cross line and clear the posted quote.
        GlobalActionBus.getInstance().registerGlobalAction(
                "GLOBAL_ACTION_HIDE_CHART_CROSSLINE",
                new GlobalActionBus.OnActionListener() {

                    @Override
                    public void onAction(String name, Object data) {
                        crossLineHideCallBack();
                        // Unregisters itself after the first trigger, so each registration acts
                        // only once.
                        GlobalActionBus.getInstance().unRegisterGlobalAction(
                                "GLOBAL_ACTION_HIDE_CHART_CROSSLINE");
                        // Hides the line on the chart itself, because crossLineHideCallBack only
                        // resets the data side.
                        if (mFragment.getSimpleChartView() != null) {
                            mFragment.getSimpleChartView().hideCrossLine();
                        }
                    }
                });
    }

    /**
     * 分时十字线消失事件
     */
    @Override
    public void crossLineHideCallBack() {
        // A hide with no prior show, or a repeated hide, posts nothing.
        if (isLongClick) {
            isLongClick = false;
            if (null != mFragment) {
                EventBus.getDefault().post(
                        new TimeKInfoBean(
                                mFragment.getTagNumber(), false, null, 1, false));
                if (null != mFragment.getSimpleChartView())
                    mFragment.getSimpleChartView().setCurrentVolume(-1.0);
            }
        }
    }


}
