/*
 * Routes the clicks, radio changes, list scrolls, pull-to-refresh gestures and chart callbacks of
 * the landscape stock detail screen to the StockChartHorizontalFragment it was built with, and
 * reports most user choices through EventHelper. The fragment hands views in through register and
 * setListener, and this one object is attached to each of them under either a ListenerController
 * id or one of the custom ids declared here. The loadXxx methods switch the chart period: each
 * stores a service type on the fragment, resets the chart view, clears the cached beans and then
 * requests fresh data. Later callbacks such as crossLineShowCallBack and sideViewClick branch on
 * that stored service type. The adjustment choice made in onClick is saved in preferences, and
 * getSpRorType reads it back when a day, week or month chart loads.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.controller;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.utils.event.EventHelper;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.FenShiChartFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment.StockChartHorizontalFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.adapter.HandicapContainer;
import com.jalvirex.android.quotation.taskdetails.fragments.setting.StockSettingFragment;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshInScrollListView;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.interfaces.ZoomMoveCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import com.jalvirex.android.view.quotationchartviews.util.SimpleChartUtil;

/**
 * 横屏详情的监听事件处理类
 */
public class StockChartHorizontalFragmentController extends ListenerControllerAdapter implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
        PullToRefreshBase.OnRefreshListener, PullToRefreshBase.PullToRefreshOnClick, CrossLineCallBack,
        ZoomMoveCallBack, SimpleChartView.SimpleChartChildViewClick,
        SimpleChartView.SimpleExpandClick, SimpleChartView.SimpleViewThereIndexClick,
        SimpleChartView.ZoomCalculate{
    private static final String TAG = "StockChartHorizontalFragmentController";
    /**
     * Every handler reads and drives this fragment's views and data. The field is assigned only in
     * the constructor.
     */
    private StockChartHorizontalFragment mFragment = null;

    /**
     * Used for preferences, for starting the settings screen and for finishing. The load methods
     * cast it to StockDetailsHorizontalFragmentActivity, so it must be of that type when they run.
     */
    private TKFragmentActivity mActivity = null;

    /**
     * 所有的自定义listener的id定义在此处
     */
    public final static int ON_CHANGE = 10066321;
    //十字线监听
    public final static int ON_SHOW_CROSSLINE = 10066322;
    //蜡烛图缩放监听
    public final static int ON_CANDLE_ZOOM_MOVE = 10066323;
    //蜡烛图缩放计算
    public final static int ON_CANDLE_ZOOM_CLAC = 10066324;

    /**
     * register casts the view passed with this id to SimpleChartView and installs this object as
     * its child-view click handler.
     */
    public final static int ON_SIMPLE_CHART_CLICK=10066325;

    /**
     * The view paired with this id must be a PullToRefreshInScrollListView; its pulls then reach
     * onPullDownToRefresh and onPullUpToRefresh.
     */
    public final static int ON_PULL_TO_REFRESH=10066326;

    /**
     * The view paired with this id must be a SimpleChartView; its expand clicks come back to this
     * object.
     */
    public final static int ON_SIMPLE_EXPAND_CLICK=10066327;
    //按钮的点击事件
    public final static int ON_SIMPLE_VIEW_INDEX_CLICK=10066328;
    //按钮的点击事件
    public final static int ON_PULL_TO_REFRESH_ONCLICK=10066329;

    /**
     * Neither argument is checked. Handlers that skip their own null test assume both were given.
     */
    public StockChartHorizontalFragmentController(StockChartHorizontalFragment fragment,
                                                  TKFragmentActivity activity) {
        mFragment = fragment;
        mActivity = activity;
    }


    /**
     * Only ListenerController.LISTENER_ID_4 together with a HandicapContainer is handled: the
     * container gets this object as its item click listener, so its clicks arrive in onItemClick.
     * Any other id or data type is ignored without error.
     */
    public <T> void setListener(int id, T data) {
        //条目点击事件id
        if(id== ListenerController.LISTENER_ID_4
                && data instanceof HandicapContainer) {
            ((HandicapContainer) data).setItemClickListener(this);
        }
    }

    /**
     * 注册其他的事件，此处注册的事件都是命名了固定id的事件
     * @param id 自定义的id
     * @param v 处理该事件的view
     */
    @Override
    public void register(int id, final View v) {
        // Each case casts v to the view type whose setter it calls, so a view of another type
        // throws ClassCastException. Unknown ids fall through to default and attach nothing. One
        // instance serves every id, so it may be the listener for many views at once.
        switch (id) {
            //点击事件id
            case ListenerController.LISTENER_ID_1:
                v.setOnClickListener(this);
                break;
            //条目点击事件id
            case ListenerController.LISTENER_ID_4:
                ((AbsListView) v).setOnItemClickListener(this);
                break;
            //滚动事件id
            case ListenerController.LISTENER_ID_8:
                ((ListView) v).setOnScrollListener(this);
                break;
            case ON_CHANGE:
                ((RadioGroup) v).setOnCheckedChangeListener(this);
                break;
            case ON_SIMPLE_CHART_CLICK:
                ((SimpleChartView) v).setSimpleChartChildViewClick(this);
                break;
            case ON_SHOW_CROSSLINE:
                ((SimpleChartView) v).setShowCrossLineCallBack(this);
                break;
            case ON_CANDLE_ZOOM_MOVE:
                ((SimpleChartView) v).setCandleZoomMoveCallBack(this);
                break;
            case ON_CANDLE_ZOOM_CLAC:
                ((SimpleChartView) v).setZoomCalculate(this);
                break;
            case ON_PULL_TO_REFRESH:
                ((PullToRefreshInScrollListView) v).setOnRefreshListener(this);
                break;
            case ON_PULL_TO_REFRESH_ONCLICK:
                ((PullToRefreshBase) v).setPullToRefreshOnClick(this);
                break;
            case ON_SIMPLE_EXPAND_CLICK:
                ((SimpleChartView) v).setSimpleExpandClick(this);
                break;
            case ON_SIMPLE_VIEW_INDEX_CLICK:
                ((SimpleChartView) v).setSimpleViewThereIndexClick(this);
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the handicap/detail radio group changes. The choice is stored in DetailStateCache
     * under market plus code, so each stock keeps its own tab. The matching panel is then shown,
     * its data is requested, and one event is reported.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String objId = "";
        String actionId = "";
        String key = "";
        String value = "";

        // The cache write comes before showWd and reqWdMxDatas, so anything they read already sees
        // the new tab. Example: market "SH" and code "600000" store under the key "SH600000".
        if (checkedId == R.id.fragment_chart_visible_handicap_rb) {
            DetailStateCache.getInstance().putWdMxTabSelectType(mFragment.getStockMarket() + mFragment.getStockCode(), FenShiChartFragment.TIME_SHARE_FIVE_CHECKED);
            this.mFragment.showWd();
            this.mFragment.reqWdMxDatas();

            //五档事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103025";
            key = "i_obj_id";
            value = "tk.hq.app.4.103025";
        } else if (checkedId == R.id.fragment_chart_visible_details_rb) {
            DetailStateCache.getInstance().putWdMxTabSelectType(mFragment.getStockMarket() + mFragment.getStockCode(), FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED);
            this.mFragment.showMx();
            this.mFragment.reqWdMxDatas();

            //明细事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103026";
            key = "i_obj_id";
            value = "tk.hq.app.4.103026";
        }

        // This runs on every call, including when checkedId matches neither button, such as the -1
        // that RadioGroup passes after clearCheck. In that case the four strings are still empty
        // when reported.
        EventHelper.getInstance().setObjID(objId).setActionID(actionId).addEventParamValue(key, value).putEvent(1);

    }

    /**
     * Shows the crosshair readout for index entry and picks the bean by service type. Types 0 and
     * 1 pass the time-sharing bean; any other type passes the K-line bean.
     */
    @Override
    public void crossLineShowCallBack(int entry) {
        if(mFragment.getServiceType()==0){
            mFragment.crossLineShowCallBack(mFragment.getTimeSharingBean(),entry);
        }else if(mFragment.getServiceType()==1){
            // For service type 1 the amount array of the time-sharing bean is changed in place
            // during the call, so the fragment sees -1 at the crosshair index.
            float[] aveVolume = mFragment.getTimeSharingBean().getAmount();
            boolean marked = false;
            float saved = 0;
            // The array is marked only when it exists and entry is below its length. For example,
            // entry 240 on an array of length 240 is left untouched, and the fragment gets the
            // array unmarked.
            if(aveVolume != null && aveVolume.length > 0 && aveVolume.length > entry){
                saved = aveVolume[entry];
                // The value is saved before it is overwritten, because the same array object stays
                // in the fragment's bean and is drawn again later.
                aveVolume[entry] = -1;
                marked = true;
            }
            try {
                // The finally block restores the saved value even if the fragment call throws, so
                // the shared bean never keeps the -1.
                mFragment.crossLineShowCallBack(mFragment.getTimeSharingBean(), entry);
            } finally {
                // The original amount is put back once the crosshair has been shown.
                if (marked) {
                    aveVolume[entry] = saved;
                }
            }
        } else {
            // Every K-line period, including the minute types passed to loadMinK, takes this
            // branch.
            mFragment.crossLineShowCallBack(mFragment.getkLineBean(), entry);
        }
    }

    @Override
    public void crossLineHideCallBack() {
        // Delegates straight to the fragment; this object keeps no crosshair state of its own.
        mFragment.crossLineHideCallBack();
    }

    /**
     * Recomputes everything drawn for the visible candles after a zoom. It first computes the MA
     * and sub-chart index values for getCandleLineNewShowNum candles and updates the MA header. It
     * then computes the candle coordinates, and only after that calls showChartData, so the draw
     * uses the new numbers.
     */
    @Override
    public void calacCoordinates() {
        SimpleChartUtil.candleLineShowIndexMA(mFragment.getChartView(),mFragment.getkLineBean()
                ,mFragment.getCandleLineNewShowNum(),false,mFragment.getTypeInt());
        mFragment.updateMa(mFragment.getkLineBean(), mFragment.getCandleLineNewShowNum());
        // The last argument is true for any sub-chart type other than 0, which is the type the
        // VOLUM button selects.
        SimpleChartUtil.candleLineShowIndexKlineDF(mFragment.getSumViewChartType(), mFragment.getChartView(), mFragment.getkLineBean(), mFragment.getCandleLineNewShowNum(), mFragment.getSumViewChartType() != 0);
        mFragment.calacCoordinatesCandle(mFragment.getkLineBean(), mFragment.getServiceChartModule());
        mFragment.showChartData();
    }

    /**
     * Loads another page of chart data when the chart asks for it. The isShowPop check stops a new
     * request while the loading popup is already shown, so repeated callbacks don't stack
     * requests.
     */
    @Override
    public void pageLoadChart() {
        if(mFragment != null && this.mFragment.getChartView().isShowPop() == false){
            this.mFragment.getChartView().showLoadingPop();//显示正在加载数据
            this.mFragment.setIsPageLoad(true);
            // Reload is set to false here, whereas the period switches and adjustment buttons set
            // it to true before requesting.
            this.mFragment.getServiceParam().setReloadData(false);
            // Adjustment type 1 fetches through getHorizonChartData; the other types, which the
            // onClick branches set to 2 or 3, go through getRORChartData.
            if (this.mFragment.getRorType() == 1) {
                this.mFragment.getHorizonChartData(this.mFragment.getServiceParam().getServiceType(), false);
            } else {
                this.mFragment.getRORChartData(this.mFragment.getServiceParam().getServiceType(), false);
            }
        }

    }

    /**
     * Left empty on purpose: the bottom check runs only when scrolling stops, in
     * onScrollStateChanged.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
    /**
     * 判断ListView是否到达底部
     */
    private boolean isListViewReachBottomEdge(final AbsListView listView) {
        // Returns true only when the last adapter item is on screen and its bottom edge lies
        // within the list's height.
        boolean result = false;
        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
            // getChildAt takes an index among the visible children, so the adapter position is
            // offset by the first visible one. With 30 items and positions 20 to 29 on screen,
            // child 9 is checked.
            final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition());
            if(bottomChildView!=null){
                // Comparing bottom with height rejects a last row that is only partly visible. A
                // null child counts as not at the bottom.
                if (listView.getHeight() >= bottomChildView.getBottom()) {
                    result = true;
                }
            }
        }
        return result;

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only an idle list is measured, so the fragment's go-to-last flag is updated once per
        // scroll rather than on every frame.
        if(scrollState == SCROLL_STATE_IDLE) {
            boolean isReachBottomEdge = isListViewReachBottomEdge(view);
            if (null != this.mFragment) {
                this.mFragment.setGoToLast(isReachBottomEdge);
            }
        }
    }

    /**
     * Central click handler for the adjustment tabs, index tabs, period buttons, minute popup rows
     * and the settings button. Each click first marks only the tapped view as selected and then
     * runs its branch. Afterwards MA visibility is refreshed, an event is reported unless the
     * branch cleared isReport, and the settings branch finishes the activity last.
     */
    @Override
    public void onClick(View view) {
        // Returns before any selection change when there is no fragment.
        if(this.mFragment==null){
            return;
        }
        // Clears the fragment's selection state before marking this view, so only the tapped
        // button shows as selected.
        this.mFragment.setSelect(false);//其他状态;
        view.setSelected(true);
        boolean isFinish = false;
        // Reporting is on by default; the DMI, ASI, more and handicap-list branches turn it off. A
        // branch that sets no ids, such as trend investment or the minutes popup, still reports,
        // with empty strings.
        boolean isReport = true;
        String objId = "";
        String actionId = "";
        String key = "";
        String value = "";

        // The three adjustment branches share the same steps. They store the choice (1, 2 or 3)
        // under ror_option_setting_new, clear paging, set the type, reset the request count and
        // draw index, and hide the trend line. They then set reload, request the data and recolor
        // the tab.
        if (view.getId() == R.id.fragment_chart_horizontal_no_rehabilitation) {
            PreferencesUtil.putInt(mActivity, "ror_option_setting_new",1);//改变复权设置
            this.mFragment.setIsPageLoad(false);
            this.mFragment.setRorType(1);//不复权
            this.mFragment.setSelectVol(true);
            this.mFragment.resetRequestCount(true);
            this.mFragment.getChartView().resetHorDrawIndexCount();
            this.mFragment.showTIL(false);
            // Each case sets the service type it already holds, so getChartData receives the
            // current period unchanged.
            switch (this.mFragment.getServiceParam().getServiceType()) {
                case 2:
                    this.mFragment.getServiceParam().setServiceType(2);
                    break;
                case 3:
                    this.mFragment.getServiceParam().setServiceType(3);
                    break;
                case 4:
                    this.mFragment.getServiceParam().setServiceType(4);
                    break;
                default:
                    break;
            }
            this.mFragment.getServiceParam().setReloadData(true);
            // Unadjusted data is fetched with getChartData, which also takes the service chart
            // module; the two adjusted branches use getRORChartData instead.
            this.mFragment.getChartData(this.mFragment.getServiceParam().getServiceType(), true,this.mFragment.getServiceChartModule());
            this.mFragment.changeRehabilitationTvColor(view);

            //不复权事件上报
            actionId = "tk.hq.app.4.13006";
            objId = "tk.hq.app.4.103050";
            key = "i_fq_type";
            value = "不复权";

        } else if (view.getId() == R.id.fragment_chart_horizontal_before_rehabilitation) {
            // getSpRorType reads this stored value back when a day, week or month chart is loaded
            // later.
            PreferencesUtil.putInt(mActivity,"ror_option_setting_new",2);//改变复权设置
            this.mFragment.setIsPageLoad(false);
            this.mFragment.setRorType(2);//前复权
            this.mFragment.setSelectVol(true);
            this.mFragment.resetRequestCount(true);
            this.mFragment.getChartView().resetHorDrawIndexCount();

            this.mFragment.showTIL(false);
            this.mFragment.getServiceParam().setReloadData(true);
            this.mFragment.getRORChartData(this.mFragment.getServiceParam().getServiceType(), true);
            this.mFragment.changeRehabilitationTvColor(view);

            //前复权事件上报
            actionId = "tk.hq.app.4.13006";
            objId = "tk.hq.app.4.103051";
            key = "i_fq_type";
            value = "前复权";

        } else if (view.getId() == R.id.fragment_chart_horizontal_after_rehabilitation) {
            PreferencesUtil.putInt(mActivity,"ror_option_setting_new",3);//改变复权设置
            this.mFragment.setIsPageLoad(false);
            this.mFragment.setRorType(3);//后复权
            this.mFragment.setSelectVol(true);
            this.mFragment.resetRequestCount(true);
            this.mFragment.getChartView().resetHorDrawIndexCount();
            this.mFragment.showTIL(false);
            this.mFragment.getServiceParam().setReloadData(true);
            this.mFragment.getRORChartData(this.mFragment.getServiceParam().getServiceType(), true);
            this.mFragment.changeRehabilitationTvColor(view);

            //后复权事件上报
            actionId = "tk.hq.app.4.13006";
            objId = "tk.hq.app.4.103052";
            key = "i_fq_type";
            value = "后复权";
        } else if (view.getId() == R.id.fragment_chart_horizontal_after_trend_investment) {
            // Toggles the trend investment line, updates the button, and reloads the K-line data
            // so the line is drawn or removed.
            this.mFragment.showTIL(!this.mFragment.isShowTIL());
            this.mFragment.changeTrendInvestmentState(view);
            this.mFragment.reloadKlineData();
        } else if (view.getId() == R.id.fragment_chart_horizontal_VOLUM) {
            // Each index button passes its sub-chart type to showSimpleChartView. Volume passes 0
            // with false as the second argument; every other index passes its own number with
            // true.
            this.mFragment.showSimpleChartView(0, false);
            //成交量事件上报
            actionId = "tk.hq.app.4.13007";
            objId = "tk.hq.app.4.103053";
            key = "i_index_type";
            value = "成交量";

            this.mFragment.changeIndexTvColor(view);

        } else if (view.getId() == R.id.fragment_chart_horizontal_KDJ) {
            this.mFragment.showSimpleChartView(1, true);
            //KDJ事件上报
            actionId = "tk.hq.app.4.13007";
            objId = "tk.hq.app.4.103054";
            key = "i_index_type";
            value = "KDJ";

            this.mFragment.changeIndexTvColor(view);

        } else if (view.getId() == R.id.fragment_chart_horizontal_MACD) {
            this.mFragment.showSimpleChartView(2, true);
            //MACD事件上报
            actionId = "tk.hq.app.4.13007";
            objId = "tk.hq.app.4.103055";
            key = "i_index_type";
            value = "MACD";

            this.mFragment.changeIndexTvColor(view);

        } else if (view.getId() == R.id.fragment_chart_horizontal_BOLL) {
            this.mFragment.showSimpleChartView(3, true);
            //BOLL事件上报
            actionId = "tk.hq.app.4.13007";
            objId = "tk.hq.app.4.103056";
            key = "i_index_type";
            value = "BOLL";

            this.mFragment.changeIndexTvColor(view);

        } else if (view.getId() == R.id.fragment_chart_horizontal_DMI) {
            // DMI and ASI, types 13 and 14, switch the chart but report no event.
            this.mFragment.showSimpleChartView(13, true);
            this.mFragment.changeIndexTvColor(view);
            isReport = false;
        } else if (view.getId() == R.id.fragment_chart_horizontal_WR) {
            this.mFragment.showSimpleChartView(4, true);
            //WR事件上报
            actionId = "tk.hq.app.4.13007";
            objId = "tk.hq.app.4.103057";
            key = "i_index_type";
            value = "WR";

            this.mFragment.changeIndexTvColor(view);
        } else if (view.getId() == R.id.fragment_chart_horizontal_OBV) {
            this.mFragment.showSimpleChartView(5, true);
            //OBV事件上报
            actionId = "tk.hq.app.4.13007";
            objId = "tk.hq.app.4.103058";
            key = "i_index_type";
            value = "OBV";

            this.mFragment.changeIndexTvColor(view);

        } else if (view.getId() == R.id.fragment_chart_horizontal_RSI) {
            this.mFragment.showSimpleChartView(6, true);
            //RSI事件上报
            actionId = "tk.hq.app.4.13007";
            objId = "tk.hq.app.4.103059";
            key = "i_index_type";
            value = "RSI";

            this.mFragment.changeIndexTvColor(view);
        } else if (view.getId() == R.id.fragment_chart_horizontal_ASI) {
            this.mFragment.showSimpleChartView(14, true);
            this.mFragment.changeIndexTvColor(view);
            isReport = false;
        } else if (view.getId() == R.id.fragment_chart_horizontal_BIAS) {
            this.mFragment.showSimpleChartView(7, true);
            //BIAS事件上报
            actionId = "tk.hq.app.4.13007";
            objId = "tk.hq.app.4.103060";
            key = "i_index_type";
            value = "BIAS";

            this.mFragment.changeIndexTvColor(view);

        } else if (view.getId() == R.id.fragment_chart_horizontal_VR) {
            this.mFragment.showSimpleChartView(11, true);
            //VR事件上报
            actionId = "tk.hq.app.4.13007";
            objId = "tk.hq.app.4.103064";
            key = "i_index_type";
            value = "VR";

            this.mFragment.changeIndexTvColor(view);

        } else if (view.getId() == R.id.fragment_chart_horizontal_ROC) {
            this.mFragment.showSimpleChartView(9, true);
            //ROC事件上报
            actionId = "tk.hq.app.4.13007";
            objId = "tk.hq.app.4.103062";
            key = "i_index_type";
            value = "ROC";

            this.mFragment.changeIndexTvColor(view);

        } else if (view.getId() == R.id.fragment_chart_horizontal_CR) {
            this.mFragment.showSimpleChartView(10, true);
            //CR事件上报
            actionId = "tk.hq.app.4.13007";
            objId = "tk.hq.app.4.103063";
            key = "i_index_type";
            value = "CR";

            this.mFragment.changeIndexTvColor(view);

        } else if (view.getId() == R.id.fragment_chart_horizontal_CCI) {
            this.mFragment.showSimpleChartView(12, true);
            //CCI事件上报
            actionId = "tk.hq.app.4.13007";
            objId = "tk.hq.app.4.103065";
            key = "i_index_type";
            value = "CCI";

            this.mFragment.changeIndexTvColor(view);

        } else if (view.getId() == R.id.fragment_chart_horizontal_PSY) {
            this.mFragment.showSimpleChartView(8, true);
            //PSY事件上报
            actionId = "tk.hq.app.4.13007";
            objId = "tk.hq.app.4.103061";
            key = "i_index_type";
            value = "PSY";

            this.mFragment.changeIndexTvColor(view);

        } else if (view.getId() == R.id.fragment_chart_horizontal_radio_fenshi) {
            // The fenshi, five-day, day, week and month buttons call their load method, record
            // view ids 0 to 4 with setEarlierVIewID, and reset the live radio label.
            loadFenshi();
            //分时K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103012";
            key = "i_obj_id";
            value = "tk.hq.app.4.103012";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(0);
                this.mFragment.changRadioButtonLive(false, "分钟");
            }
        } else if (view.getId() == R.id.fragment_chart_horizontal_radio_five_fenshi) {
            loadWuri();
            //分时K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103013";
            key = "i_obj_id";
            value = "tk.hq.app.4.103013";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(1);
                this.mFragment.changRadioButtonLive(false, "分钟");
            }
        } else if (view.getId() == R.id.fragment_chart_horizontal_radio_dayk) {
            loadDayK();
            //日K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103014";
            key = "i_obj_id";
            value = "tk.hq.app.4.103014";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(2);
                this.mFragment.changRadioButtonLive(false, "分钟");
            }

        } else if (view.getId() == R.id.fragment_chart_horizontal_radio_weekk) {
            loadWeekK();
            //周K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103015";
            key = "i_obj_id";
            value = "tk.hq.app.4.103015";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(3);
                this.mFragment.changRadioButtonLive(false, "分钟");
            }
        } else if (view.getId() == R.id.fragment_chart_horizontal_radio_monthk) {
            loadMonthK();
            //月K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103016";
            key = "i_obj_id";
            value = "tk.hq.app.4.103016";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(4);
                this.mFragment.changRadioButtonLive(false, "分钟");
            }
        } else if (view.getId() == R.id.fragment_chart_horizontal_radio_minthk1) {
            // The fixed minute buttons pass service types 13, 9, 10, 11, 12 and 18 to loadMinK and
            // record view ids 7 to 12.
            loadMinK(13);
            //1分钟K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103017";
            key = "i_obj_id";
            value = "tk.hq.app.4.103017";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(7);
            }
        } else if (view.getId() == R.id.fragment_chart_horizontal_radio_minthk5) {
            loadMinK(9);
            //5分钟K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103018";
            key = "i_obj_id";
            value = "tk.hq.app.4.103018";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(8);
            }
        } else if (view.getId() == R.id.fragment_chart_horizontal_radio_minthk15) {
            loadMinK(10);
            //15分钟K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103019";
            key = "i_obj_id";
            value = "tk.hq.app.4.103019";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(9);
            }
        } else if (view.getId() == R.id.fragment_chart_horizontal_radio_minthk30) {
            loadMinK(11);
            //30分钟K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103020";
            key = "i_obj_id";
            value = "tk.hq.app.4.103020";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(10);
            }
        } else if (view.getId() == R.id.fragment_chart_horizontal_radio_minthk60) {
            loadMinK(12);
            //60分钟K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103021";
            key = "i_obj_id";
            value = "tk.hq.app.4.103021";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(11);
            }
        } else if (view.getId() == R.id.fragment_chart_horizontal_radio_minthk120) {
            loadMinK(18);
            //120分钟K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103021";
            key = "i_obj_id";
            value = "tk.hq.app.4.103021";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(12);
            }
        } else if (view.getId() == R.id.fragment_chart_radio_minutesk) {
            // Only opens the minute popup; the popup rows below do the loading.
            this.mFragment.showMinPOP();
        } else if(view.getId()==R.id.fragment_hq_min_select_one) {
            loadMinK(13);
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103017";
            key = "i_obj_id";
            value = "tk.hq.app.4.103017";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(5);
                // All popup rows record view id 5 and pass selectMin the same service type they
                // gave loadMinK, plus the label text for that choice.
                this.mFragment.selectMin(13,"1","1分");
            }
        }else if(view.getId()==R.id.fragment_hq_min_select_five){
            loadMinK(9);
            //5分钟K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103018";
            key = "i_obj_id";
            value = "tk.hq.app.4.103018";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(5);
                this.mFragment.selectMin(9,"5","5分");
            }
        }else if(view.getId()==R.id.fragment_hq_min_select_fifteen){
            loadMinK(10);
            //15分钟K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103019";
            key = "i_obj_id";
            value = "tk.hq.app.4.103019";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(5);
                this.mFragment.selectMin(10,"15","15分");
            }
        }else if(view.getId()==R.id.fragment_hq_min_select_thirty){
            loadMinK(11);
            //30分钟K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103020";
            key = "i_obj_id";
            value = "tk.hq.app.4.103020";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(5);
                this.mFragment.selectMin(11,"30","30分");
            }
        }else if(view.getId()==R.id.fragment_hq_min_select_sixty){
            loadMinK(12);
            //60分钟K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103021";
            key = "i_obj_id";
            value = "tk.hq.app.4.103021";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(5);
                this.mFragment.selectMin(12,"60","60分");
            }
        } else if(view.getId()==R.id.fragment_hq_min_select_one_head){
            loadMinK(18);
            //120分钟K事件上报
            actionId = "tk.hq.app.4.13001";
            objId = "tk.hq.app.4.103021";
            key = "i_obj_id";
            value = "tk.hq.app.4.103021";
            if(this.mFragment!=null){
                this.mFragment.setEarlierVIewID(5);
                this.mFragment.selectMin(18,"120","120分");
            }

        }else if (view.getId() == R.id.fragment_chart_horizontal_radio_more) {
            // Opens or closes the options panel; nothing is reported.
            this.mFragment.showOrCloseSelectLL();
            isReport = false;
        } else if (view.getId() == R.id.fragment_chart_horizontal_handicap_lv) {
            // Tapping the handicap list switches the group to the details tab. Checking the button
            // fires onCheckedChanged, which caches the tab and requests its data.
            if (this.mFragment.getHandicapDetailsRg() != null) {
                RadioButton rb = (RadioButton) this.mFragment.getHandicapDetailsRg().findViewById(R.id.fragment_chart_visible_details_rb);
                rb.setChecked(true);
            }
            isReport = false;
        } else if(view.getId() == R.id.fragment_chart_layout_setting) {
            // Opens OthersListShowInfoActivity, which receives StockSettingFragment's class name
            // in the fragmentPath extra.
            Intent itStodMarketService = new Intent(mActivity, OthersListShowInfoActivity.class);
            itStodMarketService.putExtra("fragmentPath", StockSettingFragment.class.getName());
            itStodMarketService.putExtra("title",  "五档位置设置");
            itStodMarketService.putExtra("isNeedRefresh", false);
            itStodMarketService.putExtra("isShowTitle", false);
            itStodMarketService.putExtra("location", 1);
            mActivity.startActivity(itStodMarketService);
            // Makes the landscape activity close after the settings screen has started, through
            // the posted runnable below.
            isFinish = true;
        }

        // Runs for every click that passed the null check, whether or not a branch matched.
        this.mFragment.initMaVisibility();

        if (isReport) {
            EventHelper.getInstance().setObjID(objId).setActionID(actionId).addEventParamValue(key, value).putEvent(1);
        }

        if (isFinish) {
            // finish is posted to the JalvirexInitializer handler rather than called here, so it
            // runs after this handler and startActivity have returned. The null check is repeated
            // inside because the runnable runs later.
            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (null != mActivity) {
                        mActivity.finish();
                    }
                }
            });
        }
    }

    /**
     * Item clicks select a tab rather than acting on the item: a non-null parent selects the
     * handicap tab, and a null parent selects the details tab. Nothing happens when the fragment
     * has no radio group.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.mFragment.getHandicapDetailsRg() != null) {
            if(parent != null) {
                RadioButton rb = (RadioButton) this.mFragment.getHandicapDetailsRg().findViewById(R.id.fragment_chart_visible_handicap_rb);
                rb.setChecked(true);
            } else {
                RadioButton rb = (RadioButton) this.mFragment.getHandicapDetailsRg().findViewById(R.id.fragment_chart_visible_details_rb);
                rb.setChecked(true);
            }
        }
    }

    /**
     * A tap on the pull-to-refresh view selects the handicap tab, which reaches onCheckedChanged
     * the same way onItemClick does.
     */
    @Override
    public void onTouchClick(View view) {
        if (this.mFragment != null) {
            if (this.mFragment.getHandicapDetailsRg() != null) {
                RadioButton rb = (RadioButton) this.mFragment.getHandicapDetailsRg().findViewById(R.id.fragment_chart_visible_handicap_rb);
                rb.setChecked(true);
            }
        }
    }

    //切换到分时
    public void loadFenshi(){
        // Switches to the intraday chart, service type 0. The view resets run before the beans are
        // cleared and data is requested, and the chart restarts from a cell width of 0 and a reset
        // draw count.
        this.mFragment.setServiceType(0);
        //分时
        this.mFragment.getChartView().setSubViewIndexType(0);
        this.mFragment.showSimpleExpendView(0);
        this.mFragment.changeIndexTvColor(this.mFragment.getVolumeTv());
        this.mFragment.setIsPageLoad(false);
        this.mFragment.getHorizontalMore().setVisibility(View.INVISIBLE);//底部的不复权，前复权，后复权
        // The handicap/detail panel is shown only here; every other load method hides it.
        this.mFragment.getHandicapDetailsLayout().setVisibility(View.VISIBLE);//五档明细
        this.mFragment.getHandicapDetailsRg().setVisibility(View.VISIBLE);//五档明细
        this.mFragment.hideCrossLine();
        this.mFragment.getChartView().hideView();
        this.mFragment.getChartView().resetHorDrawIndexCount();
        this.mFragment.getHorizontalMore().setClickable(false);
        this.mFragment.getChartView().hideVolumeTitleView();
        this.mFragment.getChartView().reSetSimpleChartFunction();
        this.mFragment.getChartView().resetSwitchButton();
        this.mFragment.getChartView().setCellWidth(0);
        this.mFragment.checkShowIndexOverlayLine();
        this.mFragment.resetRequestCount(true);
        // The intraday and five-day loads resume the fragment's service, while the K-line loads
        // pause it.
        this.mFragment.onResumeService();

        // Both beans are set to null so nothing from the previous period is drawn before the new
        // data arrives.
        this.mFragment.setkLineBean(null);
        this.mFragment.setTimeSharingBean(null);

        this.mFragment.getServiceParam().setReloadData(true);
        // Reload is set to true just before the request, in the same order as in every load
        // method.
        this.mFragment.getHorizonChartData(0,true);
        this.mFragment.sendMsgToH5GetCC();

        //隐藏自定义按钮
        if (mActivity != null) {
            ((StockDetailsHorizontalFragmentActivity) mActivity).hideCustomBtn();
        }
    }

    //切换到五日分时
    public void loadWuri(){
        // Loads the five-day view, service type 1. The steps match loadFenshi, except that this
        // one also hides the handicap panel, releases the chart view and resets the price line
        // color.
        this.mFragment.setServiceType(1);
        this.mFragment.getChartView().setSubViewIndexType(0);
        this.mFragment.showSimpleExpendView(8);
        this.mFragment.changeIndexTvColor(this.mFragment.getVolumeTv());
        this.mFragment.setIsPageLoad(false);
        this.mFragment.getHorizontalMore().setVisibility(View.INVISIBLE);//底部的不复权，前复权，后复权
        this.mFragment.getHandicapDetailsLayout().setVisibility(View.GONE);//五档明细
        this.mFragment.getHandicapDetailsRg().setVisibility(View.GONE);//五档明细
        this.mFragment.getHorizontalMore().setClickable(false);
        this.mFragment.hideCrossLine();
        this.mFragment.getChartView().hideView();
        this.mFragment.getChartView().resetHorDrawIndexCount();
        this.mFragment.getChartView().release();
        this.mFragment.getChartView().hideVolumeTitleView();
        this.mFragment.getChartView().reSetSimpleChartFunction();
        this.mFragment.getChartView().resetSwitchButton();
        this.mFragment.getChartView().resetTimePriceLineColor();
        this.mFragment.getChartView().setCellWidth(0);
        this.mFragment.checkShowIndexOverlayLine();
        this.mFragment.resetRequestCount(true);
        this.mFragment.onResumeService();

        this.mFragment.setkLineBean(null);
        this.mFragment.setTimeSharingBean(null);

        this.mFragment.getServiceParam().setReloadData(true);
        this.mFragment.getHorizonChartData(1,true);
        this.mFragment.sendMsgToH5GetCC();

        //隐藏自定义按钮
        if (mActivity != null) {
            ((StockDetailsHorizontalFragmentActivity) mActivity).hideCustomBtn();
        }
    }

    //切换到日K
    public void loadDayK(){
        // Loads the day K-line, service type 2. The sub-chart keeps the chosen index type, the
        // adjustment row becomes visible and clickable, and the adjustment type comes from
        // getSpRorType.
        this.mFragment.setServiceType(2);
        //日K
        this.mFragment.getChartView().setSubViewIndexType(this.mFragment.getSumViewChartType());
        this.mFragment.changeIndexTvColor(this.mFragment.getTitleView(this.mFragment.getSumViewChartType()));
        this.mFragment.showSimpleExpendView(8);
        this.mFragment.hideCrossLine();
        this.mFragment.getChartView().hideView();
        this.mFragment.getChartView().resetHorDrawIndexCount();
        this.mFragment.getChartView().release();
        this.mFragment.getChartView().reSetSimpleChartFunction();
        this.mFragment.getChartView().resetSwitchButton();
        this.mFragment.getChartView().resetKLineFunction();
        this.mFragment.getChartView().setCellWidth(0);
        this.mFragment.checkShowIndexOverlayLine();
        this.mFragment.setIsPageLoad(false);
        this.mFragment.getHorizontalMore().setVisibility(View.VISIBLE);//底部的不复权，前复权，后复权
        this.mFragment.getHandicapDetailsLayout().setVisibility(View.GONE);//五档明细
        this.mFragment.getHandicapDetailsRg().setVisibility(View.GONE);//五档明细
        this.mFragment.setRorType(getSpRorType());
        this.mFragment.getHorizontalMore().setClickable(true);
        this.mFragment.resetRequestCount(true);
        //清除数据
        this.mFragment.setkLineBean(null);

        this.mFragment.getServiceParam().setReloadData(true);
        // The service is paused before the new request, as in every K-line period.
        this.mFragment.onPauseService();
        // The service chart module gets a new empty KLineBean, so the request fills a fresh bean
        // instead of the previous period's one.
        this.mFragment.getServiceChartModule().setKLineBean(new KLineBean());
        this.mFragment.getHorizonChartData(2,true);
        this.mFragment.sendMsgToH5GetCC();
        //显示自定义按钮
        if (mActivity != null) {
            ((StockDetailsHorizontalFragmentActivity) mActivity).showCustomBtn();
        }


    }

    //切换到周K
    public void loadWeekK() {
        // Loads the week K-line, service type 3, with the same steps as loadDayK.
        this.mFragment.setServiceType(3);
        //周K
        this.mFragment.getChartView().setSubViewIndexType(this.mFragment.getSumViewChartType());
        this.mFragment.changeIndexTvColor(this.mFragment.getTitleView(this.mFragment.getSumViewChartType()));
        this.mFragment.showSimpleExpendView(8);
        this.mFragment.hideCrossLine();
        this.mFragment.getChartView().hideView();
        this.mFragment.getChartView().resetHorDrawIndexCount();
        this.mFragment.getChartView().release();
        this.mFragment.getChartView().reSetSimpleChartFunction();
        this.mFragment.getChartView().resetSwitchButton();
        this.mFragment.getChartView().resetKLineFunction();
        this.mFragment.getChartView().setCellWidth(0);
        this.mFragment.checkShowIndexOverlayLine();
        this.mFragment.setIsPageLoad(false);
        this.mFragment.getHorizontalMore().setVisibility(View.VISIBLE);//底部的不复权，前复权，后复权
        this.mFragment.getHandicapDetailsLayout().setVisibility(View.GONE);//五档明细
        this.mFragment.getHandicapDetailsRg().setVisibility(View.GONE);//五档明细
        this.mFragment.getHorizontalMore().setClickable(true);
        this.mFragment.setRorType(getSpRorType());
        this.mFragment.resetRequestCount(true);
        //清除数据
        this.mFragment.setkLineBean(null);

        this.mFragment.getServiceParam().setReloadData(true);
        this.mFragment.onPauseService();
        this.mFragment.getServiceChartModule().setKLineBean(new KLineBean());
        this.mFragment.getHorizonChartData(3, true);
        this.mFragment.sendMsgToH5GetCC();
        if (mActivity != null) {
            ((StockDetailsHorizontalFragmentActivity) mActivity).showCustomBtn();
        }


    }

    //切换到月K
    public void loadMonthK() {
        // Loads the month K-line, service type 4, with the same steps as loadDayK.
        this.mFragment.setServiceType(4);
        //月K
        this.mFragment.getChartView().setSubViewIndexType(this.mFragment.getSumViewChartType());
        this.mFragment.changeIndexTvColor(this.mFragment.getTitleView(this.mFragment.getSumViewChartType()));
        this.mFragment.showSimpleExpendView(8);
        this.mFragment.hideCrossLine();
        this.mFragment.getChartView().hideView();
        this.mFragment.getChartView().resetHorDrawIndexCount();
        this.mFragment.getChartView().release();
        this.mFragment.getChartView().reSetSimpleChartFunction();
        this.mFragment.getChartView().resetSwitchButton();
        this.mFragment.getChartView().resetKLineFunction();
        this.mFragment.getChartView().setCellWidth(0);
        this.mFragment.checkShowIndexOverlayLine();
        this.mFragment.setIsPageLoad(false);
        this.mFragment.getHorizontalMore().setVisibility(View.VISIBLE);//底部的不复权，前复权，后复权
        this.mFragment.getHandicapDetailsLayout().setVisibility(View.GONE);//五档明细
        this.mFragment.getHandicapDetailsRg().setVisibility(View.GONE);//五档明细
        this.mFragment.getHorizontalMore().setClickable(true);
        this.mFragment.setRorType(getSpRorType());
        this.mFragment.resetRequestCount(true);
        //清除数据
        this.mFragment.setkLineBean(null);

        this.mFragment.getServiceParam().setReloadData(true);
        this.mFragment.onPauseService();
        this.mFragment.getServiceChartModule().setKLineBean(new KLineBean());
        this.mFragment.getHorizonChartData(4, true);
        this.mFragment.sendMsgToH5GetCC();
        //显示自定义按钮
        if (mActivity != null) {
            ((StockDetailsHorizontalFragmentActivity) mActivity).showCustomBtn();
        }


    }

    //点击分钟K
    public void loadMinK(int serviceType) {
        // Minute K-lines take their service type from the caller. Unlike the day, week and month
        // loads, the adjustment type is set to 1 and the saved preference is not read, so a minute
        // chart is always unadjusted.
        this.mFragment.setServiceType(serviceType);
        this.mFragment.getChartView().setSubViewIndexType(this.mFragment.getSumViewChartType());
        this.mFragment.changeIndexTvColor(mFragment.getTitleView(this.mFragment.getSumViewChartType()));
        this.mFragment.showSimpleExpendView(8);
        this.mFragment.hideCrossLine();
        this.mFragment.getChartView().hideView();
        this.mFragment.getChartView().resetHorDrawIndexCount();
        this.mFragment.getChartView().release();
        this.mFragment.getChartView().reSetSimpleChartFunction();
        this.mFragment.getChartView().resetSwitchButton();
        this.mFragment.getChartView().resetKLineFunction();
        this.mFragment.getChartView().setCellWidth(0);
        this.mFragment.checkShowIndexOverlayLine();
        this.mFragment.getHandicapDetailsLayout().setVisibility(View.GONE);//五档明细
        this.mFragment.getHandicapDetailsRg().setVisibility(View.GONE);//五档明细
        this.mFragment.getHorizontalMore().setClickable(true);
        this.mFragment.setIsPageLoad(false);
        this.mFragment.getHorizontalMore().setVisibility(View.VISIBLE);//底部的不复权，前复权，后复权
        this.mFragment.setRorType(1);//不复权
        //清除数据
        this.mFragment.setkLineBean(null);
        this.mFragment.resetRequestCount(true);
        this.mFragment.getServiceParam().setReloadData(true);
        this.mFragment.onPauseService();
        this.mFragment.getServiceChartModule().setKLineBean(new KLineBean());
        this.mFragment.getHorizonChartData(serviceType,true);
        this.mFragment.sendMsgToH5GetCC();
        //显示自定义按钮
        if (mActivity != null) {
            ((StockDetailsHorizontalFragmentActivity) mActivity).showCustomBtn();
        }

    }

    /**
     * 下拉，刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Grows the page size by 20 and requests the handicap detail list again. For example, a
        // page size of 20 becomes 40, while the current page is passed through unchanged.
        if(null != this.mFragment) {
            this.mFragment.setPageNum(this.mFragment.getPageNum() + 20);
            this.mFragment.getParam().setCurPage(this.mFragment.getCurPage());
            this.mFragment.getParam().setPageNum(this.mFragment.getPageNum());
            // The request parameter's service type is set to 4 on every pull, independent of the
            // chart's service type.
            this.mFragment.getParam().setServiceType(4);
            this.mFragment.getHandicapDetailsData();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Same steps as the pull-down case, so pulling in either direction requests a larger page.
        if(null != this.mFragment) {
            this.mFragment.setPageNum(this.mFragment.getPageNum() + 20);
            this.mFragment.getParam().setCurPage(this.mFragment.getCurPage());
            this.mFragment.getParam().setPageNum(this.mFragment.getPageNum());
            this.mFragment.getParam().setServiceType(4);
            this.mFragment.getHandicapDetailsData();
        }
    }
    /**
     * Reads the adjustment type saved by the onClick adjustment branches, and returns 2 when
     * nothing has been saved.
     */
    private int getSpRorType() {
        return PreferencesUtil.getInt(JalvirexInitializer.getInstance().getContext(), "ror_option_setting_new", 2);
    }

    @Override
    public void calculateData() {
        // Recomputes candle coordinates for the current K-line bean and redraws all chart views.
        // Unlike calacCoordinates, it does not recalculate the MA or index values.
        if(this.mFragment!=null){
            this.mFragment.calacCoordinatesCandle(mFragment.getkLineBean(),this.mFragment.getServiceChartModule());
            this.mFragment.getChartView().invalidateAllView();
        }
    }
    @Override
    public void sideViewClick(View view) {
        // Steps the sub-chart index on K-line charts and leaves intraday (0) and five-day (1)
        // unchanged. The stored optional_k_type plus one goes through
        // SimpleChartUtil.checkSubViewType and is then taken modulo 13, so a result of 13 becomes
        // 0.
        if(this.mFragment!=null){
            //分时与五日不切换副图指标
            if((mFragment.getServiceType()!=0) && (mFragment.getServiceType()!=1)) {
                int type = PreferencesUtil.getInt(mActivity, "optional_k_type", 0) + 1;
                type = SimpleChartUtil.checkSubViewType(mActivity, type);
                this.mFragment.setSumViewChartType(type % 13);
                this.mFragment.showSimpleChartView(type % 13, true);
                this.mFragment.changeIndexTvColor(mFragment.getTitleView(type % 13));
            }
        }

    }

    /**
     * Forwards the chart's expand state to the fragment when there is one.
     */
    @Override
    public void expandView(boolean expanded) {
        if(mFragment!=null){
            this.mFragment.expandView(expanded);
        }
    }

    /**
     * Finishes the landscape activity, which closes this screen.
     */
    @Override
    public void expandHorView(View view) {
        if(null != mActivity) {
            mActivity.finish();
        }
    }

    /**
     * Main chart clicks are not handled.
     */
    @Override
    public void mainViewClick(View view) {
    }

    /**
     * Calls checkDayContrastIndexLine with 14, the flag and the current service type, but only
     * once the fragment reports isCreate. mFragment itself is not null-checked here.
     */
    @Override
    public void clickHuIndex(boolean flag) {
        if(this.mFragment.isCreate()){
            this.mFragment.checkDayContrastIndexLine(14,flag,this.mFragment.getServiceType());
        }
    }

    /**
     * Same as clickHuIndex, but passes 15.
     */
    @Override
    public void clickShenzhenIndex(boolean flag) {
        if(this.mFragment.isCreate()) {
            this.mFragment.checkDayContrastIndexLine(15, flag, this.mFragment.getServiceType());
        }
    }

    /**
     * Same as clickHuIndex, but passes 16.
     */
    @Override
    public void clickGEMIndex(boolean flag) {
        if(this.mFragment.isCreate()) {
            this.mFragment.checkDayContrastIndexLine(16, flag, this.mFragment.getServiceType());
        }
    }
}
