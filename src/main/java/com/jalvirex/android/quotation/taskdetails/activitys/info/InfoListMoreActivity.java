/*
 * Shows a paged, pull-to-refresh list of info items for one stock, using the title, market, code,
 * service type, catalog id and query flag passed in the launching intent. onCreate reads those
 * extras and builds the service, controller and adapter, then initData starts the first load as a
 * pull-down. A pull-down goes back to page 1 and replaces the adapter's list, and a pull-up moves
 * to the next page and appends its results. A failed pull-up steps the page back, so the next
 * pull-up asks for the same page again. While a request runs, the toolbar refresh icon is swapped
 * for a progress bar.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.info;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.quotation.bases.BaseQuotationActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.info.adapter.InfoListAdapter;
import com.jalvirex.android.quotation.taskdetails.activitys.info.controller.InfoListMoreController;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.InfoBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.parameter.InfoParam;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.module.StockDetailInfoModuleImpl;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.quotation.views.swipeback.SwipeBackLinearLayout;
import com.jalvirex.android.tk_hq_quotation.R;

import java.util.ArrayList;

public class InfoListMoreActivity extends BaseQuotationActivity {
    /**
     * Number of items asked for in each page request.
     */
    private static final int PAGESIZE = 20 ;
    private TextView mTitleView;
    private ImageView mBackImg;
    private ListView mListView;
    private String mTitle;
    private InfoListMoreController mInfoListMoreController;
    private String stockMarket;
    private String stockCode;
    private ImageView mRefreshView;
    /**
     * 1-based page of the latest request. onDownRefresh resets it, onUpRefresh increments it, and
     * a failed pull-up decrements it.
     */
    private int mCurrentPage = 1;
    private int queryFlag;
    private InfoListAdapter mInfoListAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private int serviceType;
    /**
     * Mode of the current request, read by both callbacks: true replaces the adapter's list and
     * false appends to it.
     */
    private  boolean isDownRefresh;
    private RelativeLayout mRlTopBar;
    private ProgressBar mProgressBar;
    private SwipeBackLinearLayout mSwipeBackLinearLayout;
    private StockDetailInfoModuleImpl mInfoService;
    private String catalogId ;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The success callback checks mInfoListAdapter for null, so a response that arrives after
        // this point updates nothing.
        mInfoListMoreController = null;
        mInfoListAdapter = null;
        mInfoService = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_list_more);
        mTitle = getIntent().getStringExtra("title");
        stockMarket = getIntent().getStringExtra("stockMarket");
        stockCode = getIntent().getStringExtra("stockCode");
        // Defaults to 0 when the intent has no "serviceType"; queryFlag below defaults to 2.
        serviceType = getIntent().getIntExtra("serviceType",0);
        catalogId = getIntent().getStringExtra("catalogId");
        queryFlag = getIntent().getIntExtra("queryFlag",2);
        // The order matters: initViews needs the adapter from initObject, initData starts a
        // request that uses the service and views, and setListeners needs the controller.
        findViews();
        initObject();
        initViews();
        initData();
        setListeners();
    }

    private void initObject(){
        mInfoService = new StockDetailInfoModuleImpl();
        mInfoListMoreController = new InfoListMoreController(this);
        mInfoListAdapter = new InfoListAdapter(this,false);
    }

    @Override
    protected void findViews() {
        mRlTopBar = (RelativeLayout)findViewById(R.id.rl_title_info_list_more);
        mBackImg = (ImageView)findViewById(R.id.activity_info_list_more_btn_back);
        mTitleView = (TextView) findViewById(R.id.activity_info_list_more_tv_title);
        mPullToRefreshListView = (PullToRefreshListView)findViewById(R.id.activity_info_list_more_lv);
        // The adapter is set on this inner ListView, not on the pull-to-refresh wrapper.
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(null);
        mRefreshView = (ImageView)findViewById(R.id.activity_info_list_more_btn_refresh);
        mProgressBar = (ProgressBar)findViewById(R.id.activity_info_list_more_pb_progressbar_btn);
        mSwipeBackLinearLayout = (SwipeBackLinearLayout)findViewById(R.id.activity_info_list_more_ll);
    }

    @Override
    protected void setListeners() {
        // All four views report to the same controller; the back and refresh icons share one
        // listener id.
        registerListener(ListenerController.LISTENER_ID_1,mBackImg,mInfoListMoreController);
        registerListener(ListenerController.LISTENER_ID_1,mRefreshView,mInfoListMoreController);
        registerListener(999,mPullToRefreshListView,mInfoListMoreController);
        registerListener(1000,mSwipeBackLinearLayout,mInfoListMoreController);
    }

    @Override
    protected void initViews() {

        // Pull-up loading is what drives paging through onUpRefresh.
        mPullToRefreshListView.setPullLoadEnabled(true);
        mListView.setAdapter(mInfoListAdapter);
        // With an empty title, the layout's own text stays.
        if(StringUtils.isNotEmptyAsString(mTitle)){
            mTitleView.setText(mTitle);
        }

    }

    /**
     * Builds the request from the current page and the intent values, with caching turned off, and
     * stores it on the service before calling getDataList.
     */
    private void loadListData() {
        startRefresh();
        InfoParam infoParam = new InfoParam();
        infoParam.setIsNeedCach(false);
        infoParam.setMarket(stockMarket);
        infoParam.setServiceType(serviceType);
        infoParam.setStockCode(stockCode);
        infoParam.setPageSize(PAGESIZE);
        infoParam.setCurPage(mCurrentPage);
        infoParam.setCatalogId(catalogId);
        infoParam.setQueryFlag(queryFlag);
        mInfoService.setDetailParam(infoParam);
        mInfoService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object object) {

                // A pull-down hands the returned list itself to the adapter. A later pull-up then
                // appends into that same list instance.
                // The activity may already be destroyed, in which case there is nothing to update.
                if (mInfoListAdapter == null) {
                    return;
                }
                // The result is cast unchecked to a list of InfoBean.
                ArrayList<InfoBean> mArrayList = (ArrayList<InfoBean>) object;
                if(isDownRefresh){
                    mInfoListAdapter.setList(mArrayList);
                }else {
                    // Appends after the rows already shown; for example, a second page of 20 after
                    // a first page of 20 gives 40 rows.
                    for (InfoBean infoBean : mArrayList) {
                        mInfoListAdapter.getList().add(infoBean);
                    }
                }
                // The adapter starts with service type 0, so the value is handed over on every
                // successful load before the redraw.
                mInfoListAdapter.setServiceType(serviceType);
                mInfoListAdapter.notifyDataSetChanged();
                refreshComplete();
                stopRefresh();
            }

            @Override
            public void failCallBack(String errorCode,String errorMsg) {
                // Example: if the pull-up for page 3 fails, the page goes back to 2, and the next
                // pull-up asks for 3 again. A pull-down stays on page 1.
                if (!isDownRefresh && mCurrentPage > 1) {
                    mCurrentPage = mCurrentPage - 1;
                }
                refreshComplete();
                stopRefresh();
            }
        });
    }

    // 下拉刷新完成时需要的处理
    public void refreshComplete() {
        // Both completions are called because the same path ends whichever pull started the
        // request.
        mPullToRefreshListView.onPullDownRefreshComplete();
        mPullToRefreshListView.onPullUpRefreshComplete();
        mPullToRefreshListView.setLastUpdatedLabel(DateUtils
                .getDateString("MM/dd HH:mm:ss"));

    }

    // 下拉刷新
    public void onDownRefresh() {
        isDownRefresh = true;
        mCurrentPage = 1;
        loadListData();
    }

    // 上拉刷新
    public void onUpRefresh() {
        isDownRefresh = false;
        mCurrentPage = mCurrentPage + 1;
        loadListData();
    }

    public void startRefresh(){
        // The swap only happens while the icon is visible, so repeated calls change nothing;
        // stopRefresh mirrors this by checking for GONE.
        if (View.VISIBLE == mRefreshView.getVisibility()) {
            mRefreshView.setVisibility(View.GONE);
            mRefreshView.setClickable(false);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void stopRefresh() {
        if (View.GONE == mRefreshView.getVisibility()) {
            mRefreshView.setVisibility(View.VISIBLE);
            mRefreshView.setClickable(true);
            mProgressBar.setVisibility(View.GONE);
        }
    }


    @Override
    protected void initData() {
        // The first load is a pull-down from page 1.
        onDownRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * These return the values read from the intent in onCreate.
     */
    public int getServiceType() {
        return serviceType;
    }

    public String getStockMarket() {
        return stockMarket;
    }

    public String getStockCode() {
        return stockCode;
    }

}
