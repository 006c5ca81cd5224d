/*
 * Routes user input on the time-sharing chart screen back into its FenShiChartFragment. The
 * fragment hands each view to register with a listener key, and this controller attaches itself as
 * the matching listener. Tab switches, list taps and pulls build a PanKouModuleParameter from the
 * fragment's code, market and paging state and ask the fragment for quote data. Button taps and
 * double clicks open other activities carrying the stock's identity as extras. Long-pressing the
 * chart posts a snapshot of the touched minute on EventBus, and isLongClick pairs each show with a
 * single hide; the tab style stored on the fragment decides what most clicks do.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.bean.message.TimeKInfoBean;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.level2.LevelTwoListsActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.level2.LevelTwoMyselfActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.other.OthersListShowInfoActivity;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.FenShiChartFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.FenShiDetailsFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.pankoufragments.module.BasePanKouModuleImpl;
import com.jalvirex.android.quotation.utils.cache.DetailStateCache;
import com.jalvirex.android.quotation.views.FifthGear.FifthGearView;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.util.DoubleClickListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Time-sharing control center
 */
public class FenShiFragmentController extends ListenerControllerAdapter
        implements View.OnClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener,
        FifthGearView.GearViewOnItemClickListener, PullToRefreshBase.OnRefreshListener,
        PullToRefreshBase.PullToRefreshOnClick, CrossLineCallBack, SimpleChartView.SimpleExpandClick,
        SimpleChartView.SimpleViewThereIndexClick, DoubleClickListener {

    /**
     * RadioGroup checked change listener
     */
    public static final int ON_CHANGE = 10066321;
    /**
     * Charts long press event listeners
     */
    public static final int ON_SHOW_CROSSLINE = 10066322;
    /**
     * The listener that the ListView scrolls
     */
    public static final int ON_SCROLL_CHANGE = 10066328;
    /**
     * ListView pull refresh listener
     */
    public static final int ON_PULL_TO_REFRESH = 10066324;
    /**
     * Pull-to-refresh click listener
     */
    public static final int ON_PULL_TO_REFRESH_ONCLICK = 10066327;
    /**
     * Listener to click on the five-level quote list item
     */
    public static final int ON_FIF_ITEM_CLICK = 10066329;
    /**
     * Time share partial index expansion listener
     */
    public static final int ON_SIMPLE_VIEW_EXPAND = 10066325;
    /**
     * Time sharing part of the indicator click listener
     */
    public static final int ON_SIMPLE_VIEW_INDEX_CLICK = 10066326;
    public static final int ON_CANDLE_ZOOM_MOVE = 10066323;
    public static final int ON_CHART_DOUBLE_CLICK = 1574017;

    /**
     * Source of every stock field, tab style and data request used here; many handlers skip their
     * work when it is null.
     */
    private FenShiChartFragment mFragment;
    /**
     * Used both as the Context for every Intent built here and as the activity that starts them;
     * its own Intent supplies the StockList extra forwarded to the landscape screen.
     */
    private Activity mActivity;

    /**
     * Set when a crosshair is shown and cleared by the first hide, so a hide arriving when no
     * crosshair was shown posts nothing.
     */
    private boolean isLongClick = false;

    /**
     * Read once in the constructor, so a later change in DataSource is not reflected here; it
     * decides which amount the crosshair snapshot carries.
     */
    private int sourceType;//Data source access mode

    public FenShiFragmentController(FenShiChartFragment fragment, Activity activity) {
        this.mFragment = fragment;
        this.mActivity = activity;
        sourceType = DataSource.getInstance().getSourceType();
    }

    /**
     * Attaches this controller as the listener matching listenerKey; the target view must be of
     * the type the case casts to, or the cast throws ClassCastException, and keys with no case
     * attach nothing.
     */
    @Override
    public void register(int listenerKey, View targetView) {
        switch (listenerKey) {
            case ON_CHANGE:
                ((RadioGroup) targetView).setOnCheckedChangeListener(this);
                break;
            case ON_SHOW_CROSSLINE:
                ((SimpleChartView) targetView).setShowCrossLineCallBack(this);
                break;
            case ON_SCROLL_CHANGE:
                ((ListView) targetView).setOnScrollListener(this);
                break;
            case ON_PULL_TO_REFRESH:
                ((PullToRefreshBase) targetView).setOnRefreshListener(this);
                break;
            case ON_PULL_TO_REFRESH_ONCLICK:
                ((PullToRefreshBase) targetView).setPullToRefreshOnClick(this);
                break;
            case ON_FIF_ITEM_CLICK:
                ((FifthGearView) targetView).setItemClickListener(this);
                break;
            case ON_SIMPLE_VIEW_EXPAND:
                ((SimpleChartView) targetView).setSimpleExpandClick(this);
                break;
            case ON_SIMPLE_VIEW_INDEX_CLICK:
                ((SimpleChartView) targetView).setSimpleViewThereIndexClick(this);
                break;
            // Plain click listener key
            case ListenerController.LISTENER_ID_1:
                // LISTENER_ID_1 and LISTENER_ID_4 are the shared ListenerController keys; the
                // other cases use this class's own constants.
                targetView.setOnClickListener(this);
                break;
            // ListView item click listener key
            case ListenerController.LISTENER_ID_4:
                ((ListView) targetView).setOnItemClickListener(this);
                break;
            case ON_CHART_DOUBLE_CLICK:
                ((SimpleChartView) targetView).setDoubleClickListener(this);
                break;
            default:
                break;
        }

    }

    /**
     * RadioGroup checked change: switches between five-level quotes and trade details
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A fresh parameter per change, so no code, market or paging value carries over from an
        // earlier request; a checkedId matching none of the four buttons only builds it and does
        // nothing else.
        BasePanKouModuleImpl.PanKouModuleParameter parameter = new BasePanKouModuleImpl.PanKouModuleParameter();
        // The left and bottom radio groups mirror each other with a five-level and a details
        // button each, and every branch records the tab in the fragment's check style, which
        // onClick and the gear item click read later.
        if (checkedId == R.id.fragment_chart_visible_handicap_rb_left) {
            // 五档
            mFragment.setCheckStyle(FenShiChartFragment.TIME_SHARE_FIVE_CHECKED);
            mFragment.showWD();
            parameter.setStockCode(mFragment.getCode());
            parameter.setStockMarket(mFragment.getMarket());
            // Request type 5 for stocks that pass isLevel2Show and 0 otherwise, with the same code
            // and market in the parameter.
            if (StockTypeUtils.isLevel2Show(mFragment.getType())) {
                mFragment.getHandicapDetailsData(5, parameter);
            } else {
                mFragment.getHandicapDetailsData(0, parameter);
            }
            // Remembers the chosen tab per stock, keyed by the market followed by the code with no
            // separator; all four branches write the same key.
            DetailStateCache.getInstance().putWdMxTabSelectType(
                    mFragment.getMarket() + mFragment.getCode(),
                    FenShiChartFragment.TIME_SHARE_FIVE_CHECKED);
        }

        else if (checkedId == R.id.fragment_chart_visible_details_rb_left) {
            //Details
            mFragment.setCheckStyle(FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED);
            // goToLast is forced to true here, whereas scrolling later sets it from whether the
            // details list sits at its bottom edge.
            mFragment.setGoToLast(true);
            mFragment.showMX();
            // Resets the page size to 30 each time this tab is chosen; the pull handlers then grow
            // it by 20, giving 30, 50, 70, and the size travels as a string.
            mFragment.setPageNum(30);
            parameter.setStockCode(mFragment.getCode());
            parameter.setStockMarket(mFragment.getMarket());
            parameter.setCurPage("" + mFragment.getCurPage());
            parameter.setPageNum("" + mFragment.getPageNum());
            parameter.setReverse(false);// false:正序;ture:倒序
            mFragment.getHandicapDetailsData(4, parameter);
            DetailStateCache.getInstance().putWdMxTabSelectType(
                    mFragment.getMarket() + mFragment.getCode(),
                    FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED);
        }

        else if (checkedId == R.id.fragment_tk_hq_fenshi_detail2_handicap_rb_bottom) {
            // 五档
            mFragment.setCheckStyle(FenShiChartFragment.TIME_SHARE_FIVE_CHECKED);
            mFragment.showWD();
            parameter.setStockCode(mFragment.getCode());
            parameter.setStockMarket(mFragment.getMarket());
            if (StockTypeUtils.isLevel2Show(mFragment.getType())) {
                mFragment.getHandicapDetailsData(5, parameter);
            } else {
                mFragment.getHandicapDetailsData(0, parameter);
            }
            DetailStateCache.getInstance().putWdMxTabSelectType(
                    mFragment.getMarket() + mFragment.getCode(),
                    FenShiChartFragment.TIME_SHARE_FIVE_CHECKED);
        }

        else if (checkedId == R.id.fragment_tk_hq_fenshi_detail2_details_rb_bottom) {
            // 明细
            mFragment.setCheckStyle(FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED);
            // Unlike the left details button, this one touches neither goToLast nor the page size;
            // it asks for request type 1 with a size of 20 for Level-2 stocks and 10 otherwise.
            mFragment.showMX();
            parameter.setStockCode(mFragment.getCode());
            parameter.setStockMarket(mFragment.getMarket());

            if (StockTypeUtils.isLevel2Show(mFragment.getType())) {
                parameter.setSize(20);
                mFragment.getHandicapDetailsData(1, parameter);
            } else {
                parameter.setSize(10);
                mFragment.getHandicapDetailsData(1, parameter);
            }
            DetailStateCache.getInstance().putWdMxTabSelectType(
                    mFragment.getMarket() + mFragment.getCode(),
                    FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED);
        }
    }

    /**
     * Multiple controls click event handling center
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Both level-two buttons share one branch, and the screen that opens depends on the tab
        // currently recorded in the fragment.
        int id = v.getId();
        /*Level-2 queue button*/
        if (id == R.id.fragment_fenshi_my_level_two_tv ||
                id == R.id.fragment_fenshi_my_level_two_tv_bottom) {
            // On the five-level tab, Level-2 stocks get the list screen with the stock's identity,
            // while others open LevelTwoMyselfActivity with no extras at all.
            if (mFragment.getCheckStyle() == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
                if (StockTypeUtils.isLevel2Show(mFragment.getType())) {
                    Intent level2IntentOther = new Intent(mActivity, LevelTwoListsActivity.class);
                    level2IntentOther.putExtra("stockMarket", mFragment.getMarket());
                    level2IntentOther.putExtra("stockCode", mFragment.getCode());
                    level2IntentOther.putExtra("stockName", mFragment.getName());
                    level2IntentOther.putExtra("stockType", mFragment.getType());
                    // These two launches add FLAG_ACTIVITY_NEW_TASK; the details launch below does
                    // not.
                    level2IntentOther.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(level2IntentOther);
                } else {
                    //Other
                    Intent levelTwoIntent = new Intent(mActivity, LevelTwoMyselfActivity.class);
                    levelTwoIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(levelTwoIntent);
                }
            } else {
                // Any other check style opens a generic host activity that is told by class name
                // to show FenShiDetailsFragment, with its title bar hidden.
                Intent otherIntent = new Intent(mActivity, OthersListShowInfoActivity.class);
                otherIntent.putExtra("fragmentPath",
                        FenShiDetailsFragment.class.getName());
                otherIntent.putExtra("isShowTitle", false);//Specify not to display the title bar
                otherIntent.putExtra("stockName", mFragment.getName());
                otherIntent.putExtra("stockMarket", mFragment.getMarket());
                otherIntent.putExtra("stockCode", mFragment.getCode());
                otherIntent.putExtra("stockType", mFragment.getType());
                mActivity.startActivity(otherIntent);
            }
        }
        //Unscramble handicap
        else if (id == R.id.fragment_fenshi_handicap_lv) {
            // Checking the left details button goes through the RadioGroup's listener, which is
            // onCheckedChanged here once ON_CHANGE was registered, so the details data are fetched
            // there rather than in this branch.
            if (mFragment.getRadioGroup() != null) {
                RadioButton rb = mFragment.getRadioGroup().
                        findViewById(R.id.fragment_chart_visible_details_rb_left);
                rb.setChecked(true);
            }
        }
        //Jump to the main force retail list interface
        else if (id == R.id.fragment_fenshi_larger_retail_chartview
                || v.getId() == R.id.fragment_fenshi_larger_retail_top_v) {
            // The position extra of 3 is the only difference from the Level-2 list launch above;
            // what that value selects is up to LevelTwoListsActivity.
            Intent intent = new Intent(mActivity, LevelTwoListsActivity.class);
            intent.putExtra("stockMarket", mFragment.getMarket());
            intent.putExtra("stockCode", mFragment.getCode());
            intent.putExtra("stockName", mFragment.getName());
            intent.putExtra("stockType", mFragment.getType());
            intent.putExtra("position", 3);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
    }

    /**
     * No other listeners are set here
     * @param <T>
     * @param listenerKey
     * @param listener
     */
    public <T> void setListener(int listenerKey, T listener) {
    }

    /**
     * Click on the item click event of listView
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any row tap switches to the five-level tab by checking its radio button, which in turn
        // triggers onCheckedChanged; the tapped position is not used.
        if (mFragment.getWuDangRb() != null) {
            mFragment.getWuDangRb().setChecked(true);
        }
    }

    /**
     * Display the linear view of the crosshair marker
     */
    @Override
    public void crossLineShowCallBack(int position) {
        // Set first, so a later hide still posts even if the snapshot below is skipped for a null
        // fragment.
        isLongClick = true;

        if (mFragment != null) {
            double newPrice = 0;
            double prec = 0;
            double changePer = 0;
            double currentVol = -1;
            double change = 0;

            // The touched position indexes the per-minute arrays of the fragment's TimeSharingBean
            // directly, so it must lie within the prices and turnovers data.
            newPrice = (double) mFragment.getTimeSharingBean().getPrices()[position];

            prec = mFragment.getTimeSharingBean().getYesterday();

            // changePer is a fraction, not a percentage: with a price of 10.5 and yesterday's
            // close at 10 it is 0.05, and change is 0.5. A zero close gives 0 for both instead of
            // dividing by zero.
            if (prec != 0) {
                changePer = (newPrice - prec) / prec;
            } else {
                changePer = 0;
            }

            if (prec != 0) {
                change = newPrice - prec;
            } else {
                change = 0;
            }

            List<Histogram.HistogramBean> turnovers = mFragment.getTimeSharingBean().getTurnovers();
            // currentVol stays -1 when the amount array is empty; a position beyond its end takes
            // the last entry, so with 3 entries position 7 reads index 2.
            if(mFragment.getTimeSharingBean().getAmount().length > 0){
                if ( mFragment.getTimeSharingBean().getAmount().length > position){
                    currentVol = mFragment.getTimeSharingBean().getAmount()[position];
                } else {
                    currentVol = mFragment.getTimeSharingBean().getAmount()[mFragment.getTimeSharingBean().getAmount().length - 1];
                }
            }

            // The long cast truncates the turnover toward zero before it is widened back to
            // double, dropping any fraction.
            double volume = (long) turnovers.get(position).turnover;
            StockFieldBean stockFieldBean = new StockFieldBean();
            stockFieldBean.setCurPri((float) newPrice);/*最新价*/
            stockFieldBean.setPrec(prec);/*昨收*/
            stockFieldBean.setChangePer(changePer);/*涨跌幅*/
            stockFieldBean.setChange(change);/*涨跌额*/
            stockFieldBean.setVolume(volume);/*总成交量*/
            /*LDO该接口不返回总成交额字段,故该值为 -1*/
            if(sourceType == 2){
                stockFieldBean.setAmount(-1);
            } else if(sourceType == 1){
                stockFieldBean.setAmount(currentVol);
            }
            // Only when the fragment reports isNDO are open interest and previous settlement read
            // from their per-minute arrays at the same position, with open interest truncated to
            // long.
            if (mFragment.isNDO()){
                double totalLongPosition = mFragment.getTimeSharingBean().getPositionList()[position];/*持仓量*/
                double preSettPri = mFragment.getTimeSharingBean().getPreSettPriList()[position];/*昨结算*/
                stockFieldBean.setTotalLongPosition((long) totalLongPosition);
                stockFieldBean.setPreSettPri(preSettPri);
            }

            // The event carries the fragment's tag number and true; crossLineHideCallBack posts
            // the same tag with false and a null bean.
            EventBus.getDefault().post(new TimeKInfoBean(
                    mFragment.getTagNumber(), true, stockFieldBean, 1, true));
            // The chart view receives the truncated volume here, and the hide path resets it to
            // -1.
            if (mFragment.getSimpleChartView() != null) {
                mFragment.getSimpleChartView().setCurrentVolume(volume);
            }
        }

        // A global hide action is registered on every show, even when the fragment is null; when
        // fired it clears the snapshot, unregisters itself so it runs once, and hides the chart's
        // crosshair line.
        GlobalActionBus.getInstance().registerGlobalAction("GLOBAL_ACTION_HIDE_CHART_CROSSLINE", new GlobalActionBus.OnActionListener() {
            @Override
            public void onAction(String action, Object object) {
                crossLineHideCallBack();
                GlobalActionBus.getInstance().unRegisterGlobalAction("GLOBAL_ACTION_HIDE_CHART_CROSSLINE");
                if (mFragment.getSimpleChartView() != null) {
                    mFragment.getSimpleChartView().hideCrossLine();
                }
            }
        });
    }

    /**
     * Remove the crosshair marker linear view
     */
    @Override
    public void crossLineHideCallBack() {
        // The flag guard means repeated hides, such as one from the chart and one from the global
        // action, post only a single false event.
        if (isLongClick) {
            isLongClick = false;
            if (mFragment != null) {
                EventBus.getDefault().post(new TimeKInfoBean(
                        mFragment.getTagNumber(), false, null, 1, false));
                if (mFragment.getSimpleChartView() != null) {
                    mFragment.getSimpleChartView().setCurrentVolume(-1);
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The bottom edge is checked only when scrolling reaches idle, so goToLast reflects where
        // the user stopped rather than every scroll frame.
        if (scrollState == SCROLL_STATE_IDLE) {// Scrolling has stopped
            boolean isReachEdge = isListViewReachBottomEdge(view);
            if (mFragment != null) {
                mFragment.setGoToLast(isReachEdge);
            }
        }
    }

    /**
     * Left empty; only the idle state in onScrollStateChanged matters here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    /**
     * Whether the ListView's last item is fully visible at the bottom edge
     * @param listView
     * @return
     */
    private boolean isListViewReachBottomEdge(AbsListView listView) {
        boolean result = false;
        // True only when the final item is visible and its view's bottom lies within the list's
        // height. getChildAt takes an index among visible children, hence last minus first: with
        // rows 40 to 49 visible it reads child 9.
        if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
            final View bottomChildView = listView.getChildAt(listView.getLastVisiblePosition() -
                    listView.getFirstVisiblePosition());
            result = (bottomChildView != null && listView.getHeight() >= bottomChildView.getBottom());
        }
        return result;
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        if (mFragment != null) {
            // Each pull grows the page size by 20 and requests type 4 again with the same current
            // page and the enlarged page size.
            mFragment.setPageNum(mFragment.getPageNum() + 20);

            BasePanKouModuleImpl.PanKouModuleParameter parameter = new BasePanKouModuleImpl.PanKouModuleParameter();
            parameter.setStockCode(mFragment.getCode());
            parameter.setStockMarket(mFragment.getMarket());
            parameter.setCurPage("" + mFragment.getCurPage());
            parameter.setPageNum("" + mFragment.getPageNum());
            parameter.setReverse(false);// false:正序;ture:倒序
            mFragment.getHandicapDetailsData(4, parameter);
            // refreshComplete is called in the same call, straight after the request is issued.
            mFragment.refreshComplete();
        }
    }

    /**
     * 上拉加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (mFragment != null) {
            // Identical to the pull-down handler: both directions enlarge the page by 20 and
            // reload with reverse set to false.
            mFragment.setPageNum(mFragment.getPageNum() + 20);

            BasePanKouModuleImpl.PanKouModuleParameter parameter = new BasePanKouModuleImpl.PanKouModuleParameter();
            parameter.setStockCode(mFragment.getCode());
            parameter.setStockMarket(mFragment.getMarket());
            parameter.setCurPage("" + mFragment.getCurPage());
            parameter.setPageNum("" + mFragment.getPageNum());
            parameter.setReverse(false);// false:正序;ture:倒序
            mFragment.getHandicapDetailsData(4, parameter);
            mFragment.refreshComplete();
        }
    }

    /**
     * 点击图中展开图标点击监听
     */
    @Override
    public void expandView(boolean status) {
        if (mFragment != null) {
            // Passes the expand state straight to the fragment.
            mFragment.expandView(status);
        }
    }

    /**
     * 点击横屏展开图标点击监听
     */
    @Override
    public void expandHorView(View anchorView) {
        // Opens the landscape detail screen with the stock's identity, sub type and service type,
        // and forwards the StockList extra from the host activity's own intent, which is null when
        // the host was started without it.
        Intent intent = new Intent(mActivity, StockDetailsHorizontalFragmentActivity.class);
        intent.putExtra("stockName", mFragment.getName());
        intent.putExtra("stockMarket", mFragment.getMarket());
        intent.putExtra("stockCode", mFragment.getCode());
        intent.putExtra("stockType", mFragment.getType());

        intent.putExtra("subType", mFragment.getSubType());
        intent.putExtra("StockList", mActivity.getIntent().getParcelableArrayListExtra("StockList"));
        intent.putExtra("serviceType", mFragment.getServiceType());
        mActivity.startActivity(intent);
    }

    /**
     * 点击上证日线同比指数(展示或不展示)
     *
     * @param checked
     */
    @Override
    public void clickHuIndex(boolean checked) {
        if (mFragment != null) {
            // The three index toggles differ only in the code passed to checkDayContrastIndexLine:
            // 14 here, 15 for Shenzhen and 16 for the growth board, each with the checked state.
            mFragment.checkDayContrastIndexLine(14, checked);
        }
    }

    /**
     * 点击深证日线同比指数(展示或不展示)
     *
     * @param checked
     */
    @Override
    public void clickShenzhenIndex(boolean checked) {
        if (mFragment != null) {
            // Same as clickHuIndex but passes 15.
            mFragment.checkDayContrastIndexLine(15, checked);
        }
    }

    /**
     * 点击创业板日线同比指数(展示或不展示)
     *
     * @param checked
     */
    @Override
    public void clickGEMIndex(boolean checked) {
        if (mFragment != null) {
            // Same as clickHuIndex but passes 16.
            mFragment.checkDayContrastIndexLine(16, checked);
        }
    }

    /**
     * 点击任一处回调（这里返回五档效果）
     *
     * @param v
     */
    @Override
    public void onTouchClick(View v) {
        // A single tap anywhere on the chart returns to the five-level tab through its radio
        // button, which triggers onCheckedChanged.
        if (mFragment != null && mFragment.getWuDangRb() != null) {
            mFragment.getWuDangRb().setChecked(true);
        }
    }

    /**
     * Double click on the time-sharing chart opens the landscape details
     *
     * @param v
     */
    @Override
    public void onDoubleClick(View v) {
        int viewId = v.getId();
        // Only double clicks on the time-sharing chart view open the landscape screen; other views
        // are ignored, and the extras match those of expandHorView.
        if (viewId == R.id.fragment_fenshi_chartview) {

            Intent intent = new Intent(mActivity, StockDetailsHorizontalFragmentActivity.class);
            intent.putExtra("stockName", mFragment.getName());
            intent.putExtra("stockMarket", mFragment.getMarket());
            intent.putExtra("stockCode", mFragment.getCode());
            intent.putExtra("stockType", mFragment.getType());

            intent.putExtra("subType", mFragment.getSubType());

            intent.putExtra("serviceType", mFragment.getServiceType());
            intent.putExtra("StockList", mActivity.getIntent().getParcelableArrayListExtra("StockList"));

            mActivity.startActivity(intent);
        }
    }

    @Override
    public void onItemClick(View anchorView, int position, List list) {
        if (mFragment != null) {
            // Taps on the gear view toggle tabs: on the details tab any tap returns to five-level,
            // and on the five-level tab a tap switches to details unless isShowSSTips is set.
            if (mFragment.getCheckStyle() == FenShiChartFragment.TIME_SHARE_FIVE_CHECKED) {
                if (!QuotationConfigUtils.isShowSSTips) {
                    if (mFragment.getDetailRb() != null) {
                        mFragment.getDetailRb().setChecked(true);
                    }
                } else {
                    // With isShowSSTips set, negative positions are ignored; stocks passing isShan
                    // call openShanBuySell, and others switch to the details tab.
                    if (position < 0) {
                        return;
                    }
                    if (StockTypeUtils.isShan(mFragment.getTypeInt())) {/*沪*/
                        // A list of more than 20 entries shifts positions down by one, so only
                        // positions 1 to 20 act: position 5 passes 4, while 0 and 21 do nothing.
                        // Shorter or null lists pass the position unchanged.
                        if ((list != null) && (list.size() > 20)) {
                            if ((position > 0) && (position <= 20)) {
                                mFragment.openShanBuySell(position - 1);
                            }
                        } else {
                            mFragment.openShanBuySell(position);
                        }
                    } else {
                        if (mFragment.getDetailRb() != null) {
                            mFragment.getDetailRb().setChecked(true);
                        }
                    }
                }
            } else if (mFragment.getCheckStyle() == FenShiChartFragment.TIME_SHARE_DETAIL_CHECKED) {
                if (mFragment.getWuDangRb() != null) {
                    mFragment.getWuDangRb().setChecked(true);
                }
            }
        }
    }
}
