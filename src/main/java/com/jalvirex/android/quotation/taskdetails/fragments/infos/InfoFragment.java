/*
 * Shows a paged, pull-to-refresh list of information items for the stocks in a watchlist group,
 * with the item kind chosen by serviceType from the arguments. On each resume, fragmentOnResume
 * calls generateCodeMarket, which queries the watchlist database and builds codeMarket. Back on
 * the main thread, loadCodeMarketData either shows the empty-state message or calls onDownRefresh,
 * which leads to loadListData. Pull gestures also call onDownRefresh or onUpRefresh, and these
 * share mCurrentPage and isDownRefresh. Each result is enriched by queryRatio from the in-memory
 * watchlist cache before the adapter is updated, and pending database queries are dropped when the
 * page pauses.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.interfaces.BackPressInterface;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.quotation.bases.BaseTkHqFragment;
import com.jalvirex.android.quotation.taskdetails.activitys.info.adapter.InfoListAdapter;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.InfoBean;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.bean.parameter.InfoParam;
import com.jalvirex.android.quotation.taskdetails.fragments.infos.module.StockDetailInfoModuleImpl;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.bean.OptionMemoryCache;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.cache.OptionMemoryCacheMgr;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.module.OptionalModuleImpl;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshBase;
import com.jalvirex.android.quotation.views.pulltorefresh.PullToRefreshListView;
import com.jalvirex.android.tk_hq_quotation.R;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自选资讯<br>
 * 根据传递过来的serviceType类型来相应的请求<br>
 */
public class InfoFragment extends BaseTkHqFragment implements BackPressInterface{

    /**
     * Container for the empty or failed state. showInfoError makes it visible and closeinfoError
     * hides it.
     */
    private LinearLayout errorRoot;

    private TextView errorTv;
    /**
     * 服务类型
     */
    private int serviceType;
    /**
     * 类别Id
     */
    private String catalogid;
    /**
     * 资讯模块
     */
    private StockDetailInfoModuleImpl mInfoService;
    /**
     * 资讯列表Adapter
     */
    private InfoListAdapter mInfoListAdapter;

    //加载资讯loading
    private RelativeLayout mInfoLoadingRl;
    /**
     * 要获取的页数
     */
    private int mCurrentPage = 1;
    /**
     * 每页获取的数量
     */
    private final int PAGESIZE = 20;

    /**
     * Pull-to-refresh wrapper; mListView is its inner list, which is hidden while codeMarket is
     * empty.
     */
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    /**
     * 是否是下拉刷新
     */
    private boolean isDownRefresh;

    /**
     * Comma-separated "market|code" pairs built by generateCodeMarket and sent as the stock code
     * of every request. An empty value means no eligible watchlist stocks.
     */
    private String codeMarket = "";
    //自选类型
    private OptionalType optionalType;
    //初次走resume
    private boolean isFirstResume = true;

    /**
     * Holds the watchlist database subscriptions; fragmentOnPause clears it, so a query still
     * pending at pause never reaches loadCodeMarketData.
     */
    private CompositeDisposable disposable = new CompositeDisposable();

    /**
     * Group name passed to the watchlist query together with optionalType.
     */
    private String mCustomerName = "我的自选";


    @Override
    public int obtainLayoutId() {
        return R.layout.fragment_optional_info_layout;
    }

    @Override
    public void initObject() {
        // Without arguments the defaults stay: serviceType 0, catalogid null, optionalType null.
        if (getArguments() != null) {
            serviceType = getArguments().getInt("serviceType", 0);
            catalogid = getArguments().getString("catalogid");
            optionalType = (OptionalType) getArguments().getSerializable("optionalType");
            mCustomerName = getArguments().getString("customerName","我的自选");
        }

        // Created lazily because onDestroy releases and nulls the service; loadListData repeats
        // the same guard.
        if (mInfoService == null) {
            mInfoService = new StockDetailInfoModuleImpl();
        }

        if (mInfoListAdapter == null) {
            mInfoListAdapter = new InfoListAdapter(mContext, true, true);
        }
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only serviceType and catalogid are saved; optionalType and the group name are read again
        // from the arguments in generateCodeMarket.
        outState.putInt("serviceType", this.serviceType);
        outState.putString("catalogid", this.catalogid);
    }

    @Override
    public void onGetSaveInstanceState(Bundle savedInstanceState) {
        super.onGetSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            this.serviceType = savedInstanceState.getInt("serviceType", 0);
            this.catalogid = savedInstanceState.getString("catalogid");
        }
    }

    @Override
    protected void findViews() {
        if (root != null) {
            mPullToRefreshListView = root.findViewById(R.id.info_lv);
            mListView = mPullToRefreshListView.getRefreshableView();
            mListView.setDivider(null);

            // The label shows when the list was last refreshed; refreshComplete updates it after
            // each request.
            mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
            errorRoot = root.findViewById(R.id.fragment_limit_info_list_loading_error);
            errorTv = root.findViewById(R.id.info_error_tv);

            mInfoLoadingRl = root.findViewById(R.id.info_loading_pro);

        }
    }

    @Override
    protected void setListeners() {
        if (mPullToRefreshListView != null) {
            // Pull down reloads page 1 and replaces the list; pull up asks for the next page and
            // appends it.
            mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    onDownRefresh();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    onUpRefresh();
                }
            });
        }
    }

    @Override
    protected void initViews() {

        if(mPullToRefreshListView != null) {
            // Both directions are enabled, so a pull-down and a pull-up request can be in flight
            // at the same time.
            mPullToRefreshListView.setPullLoadEnabled(true);
            mPullToRefreshListView.setPullRefreshEnabled(true);
        }
        if (mListView!=null) mListView.setAdapter(mInfoListAdapter);
    }


    /**
     * 加载列表数据
     */
    private void loadListData() {
        if (mInfoService == null) {
            mInfoService = new StockDetailInfoModuleImpl();
        }
        // A fresh parameter object is built for each request from the current page, codeMarket,
        // serviceType and catalogid.
        InfoParam tempParam = new InfoParam();
        tempParam.setStockCode(codeMarket);
        tempParam.setServiceType(serviceType);
        tempParam.setPageSize(PAGESIZE);
        tempParam.setCurPage(mCurrentPage);
        tempParam.setCatalogId(catalogid);
        mInfoService.setDetailParam(tempParam);
        // Captured so that the callback applies this request's mode and page, even if another pull
        // changes the fields before the answer arrives.
        final boolean downRefresh = isDownRefresh;
        final int requestPage = mCurrentPage;

        mInfoService.getDataList(new ICallBack() {
            @Override
            public void successCallBack(Object object) {
                if (object != null) {
                    // The cast assumes the service delivers an ArrayList of InfoBean.
                    ArrayList<InfoBean> curList = (ArrayList<InfoBean>) object;
                    closeinfoError();
                    closeInfoLoading();

                    if (curList.size() > 0) {
                        // Ratios are filled before the adapter is notified, so the first draw
                        // already shows them.
                        queryRatio(curList);
                        // The flag is taken when the request was sent. Pull-down replaces the
                        // list and pull-up appends.
                        if (downRefresh) {
                            mInfoListAdapter.setList(curList);
                        } else {
                            for (InfoBean list : curList) {
                                mInfoListAdapter.getList().add(list);
                            }
                        }
                        mInfoListAdapter.setServiceType(serviceType);
                        mInfoListAdapter.notifyDataSetChanged();
                    } else {
                        // An empty page undoes the page advance. For example, at page 3 a pull-up
                        // sets mCurrentPage to 4; an empty answer puts it back to 3, so the next
                        // pull-up asks for 4 again.
                        restorePage(downRefresh, requestPage);
                    }
                } else {
                    restorePage(downRefresh, requestPage);
                }

                // On a pull-down with an empty answer the old list is kept. The error view
                // therefore appears only when the adapter holds nothing at all.
                if (mInfoListAdapter.getCount() == 0) {
                            InfoFragment.this.showInfoError();
                }
                // Called on every outcome so that neither pull indicator stays spinning.
                refreshComplete();
            }

            @Override
            public void failCallBack(String code, String msg) {
                // A failure rolls the page back by the same rule as an empty answer.
                restorePage(downRefresh, requestPage);
                if (mInfoListAdapter.getCount() == 0) {
                            InfoFragment.this.showInfoError();
                }
                refreshComplete();
            }
        });

    }


    /**
     * 显示错误  资讯错误
     */
    public void showInfoError() {
        // Hides the loading overlay first. The message depends on serviceType (1 news, 5
        // announcements, 3 research reports) and on whether codeMarket is empty; any other
        // serviceType keeps whatever text errorTv already holds.
        closeInfoLoading();
        errorRoot.setVisibility(View.VISIBLE);
        if(serviceType == 1){
            if (TextUtils.isEmpty(codeMarket)) {
                errorTv.setText("添加自选后将显示所选股票相关新闻");
            } else {
                errorTv.setText("暂无数据");
            }
        } else if(serviceType == 5){
            if (TextUtils.isEmpty(codeMarket)) {
                errorTv.setText("添加自选后将显示所选股票相关公告");
            } else {
                errorTv.setText("暂无数据");
            }
        }else if(serviceType == 3){
            if (TextUtils.isEmpty(codeMarket)) {
                errorTv.setText("添加自选后将显示所选股票相关研报");
            } else {
                errorTv.setText("暂无数据");
            }
        }

    }

    /**
     * 关闭错误
     */
    private void closeinfoError() {
        if (errorRoot != null) {
            errorRoot.setVisibility(View.GONE);
        }
    }


    /**
     * Ends both pull indicators whichever one started, and stamps the update time.
     */
    public void refreshComplete(){
        mPullToRefreshListView.onPullDownRefreshComplete();
        mPullToRefreshListView.onPullUpRefreshComplete();
        mPullToRefreshListView.setLastUpdatedLabel(DateUtils.getDateString("MM/dd HH:mm:ss"));
    }



    /**
     * Only pull-up requests are rolled back, and only if no later call has moved the page. With
     * requestPage 4 and mCurrentPage still 4, the page becomes 3; if a pull-down has since reset
     * it to 1, the page is left alone.
     */
    private void restorePage(boolean downRefresh, int requestPage) {
        if (!downRefresh && mCurrentPage == requestPage) {
            mCurrentPage = requestPage - 1;
        }
    }

    /**
     * Resets to page 1 in replace mode before requesting.
     */
    public void onDownRefresh() {
        isDownRefresh = true;
        mCurrentPage = 1;
        loadListData();
    }

    public void onUpRefresh() {
        isDownRefresh = false;
        // The page advances before the request; restorePage undoes this on an empty or failed
        // answer.
        mCurrentPage += 1;
        loadListData();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Can arrive before the views exist (the pager hints before it creates the page): only a
        // created page resumes here. Exceptions from fragmentOnResume are caught and logged.
        if (isVisibleToUser && isCreate) {
            try{
                fragmentOnResume();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    @SuppressLint("CheckResult")
    private void queryRatio(List<InfoBean> list) {
        try {
            // Each item is matched against the cache map in a linear scan. The first key that
            // contains the item's code as a substring supplies the change ratio and the suspend
            // flag. An exception, such as a suspend value that is not numeric, stops enrichment
            // for all remaining items.
            for (InfoBean infoBean : list) {
                String code = infoBean.getCode();
                for(Map.Entry<String, OptionMemoryCache> entry : OptionMemoryCacheMgr.getInstance().getCacheMap().entrySet()) {
                    if(entry.getKey().contains(code)) {
                        OptionMemoryCache cache = entry.getValue();
                        infoBean.setRatio(cache.optionalBean.getChangeRatio() + "");
                        infoBean.setIsSuspend(Integer.parseInt(cache.optionalBean.getIsSuspend()));
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        // Runs with the initial state: codeMarket "", page 1 and isDownRefresh false. Results are
        // therefore appended, and an empty or failed answer drops mCurrentPage to 0.
        loadListData();
    }


    /**
     * 显示loadingUI
     */
    private void showInfoLoading() {
        // The overlay appears only until loadCodeMarketData first reaches a request; later resumes
        // refresh without it.
        if (isFirstResume) {
            mInfoLoadingRl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭loadingUI
     */
    private void closeInfoLoading() {
        mInfoLoadingRl.setVisibility(View.GONE);
    }


    @SuppressLint("CheckResult")
    private void generateCodeMarket() {
        //未传自选类型时默认读取我的自选下的全部
        try {
            // Read again on every resume. If getArguments() is null, the exception is caught,
            // optionalType becomes null and the default group is queried, while mCustomerName
            // keeps its previous value.
            optionalType = (OptionalType) getArguments().getSerializable("optionalType");
            mCustomerName = getArguments().getString("customerName","我的自选");
        }catch (Exception e){
            optionalType = null;
        }
        if (optionalType == null) {
            // take(1) uses only the first emission. The result is handled on the main thread, where
            // codeMarket is stored and the list loaded (loadCodeMarketData).
            disposable.add(OptionalModuleImpl.getInstance().optionalDbQuery(OptionalType.ALL, "我的自选").take(1).
                    observeOn(SchedulerProvider.getInstance().ui()).subscribe(optionalBeans -> {
                        // Skips null items and types for which isHK, isIndex or isNDO is true.
                        // Kept items become "market|code," entries; for example, markets A and B
                        // with codes 1 and 2 give "A|1,B|2" after the trailing comma is removed.
                        StringBuilder sb = new StringBuilder();
                        int size = optionalBeans.size();
                        for (int i = 0; i < size; i++) {
                            OptionalBean item = optionalBeans.get(i);
                            if (item != null) {
                                if (StockTypeUtils.isHK(item.getType())) {
                                    continue;
                                }
                                if(StockTypeUtils.isIndex(item.getType())){
                                    continue;
                                }
                                if(StockTypeUtils.isNDO(item.getType())){
                                    continue;
                                }
                                sb.append(item.getMarket());
                                sb.append("|");
                                sb.append(item.getCode());
                                sb.append(",");
                            }
                        }
                        // Removes the trailing comma; when every item was skipped, the string
                        // stays empty.
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        codeMarket = sb.toString();
                        loadCodeMarketData();
                    }, throwable -> {

                    })
            );
        } else {
            // Same building of codeMarket, but for the group given by optionalType and
            // mCustomerName.
            disposable.add(OptionalModuleImpl.getInstance().optionalDbQuery(optionalType,mCustomerName).take(1).
                    observeOn(SchedulerProvider.getInstance().ui()).subscribe(optionalBeans -> {
                        StringBuilder sb = new StringBuilder();
                        int size = optionalBeans.size();
                        for (int i = 0; i < size; i++) {
                            OptionalBean item = optionalBeans.get(i);
                            if (item != null) {
                                if (StockTypeUtils.isHK(item.getType())) {
                                    continue;
                                }
                                if(StockTypeUtils.isIndex(item.getType())){
                                    continue;
                                }
                                if(StockTypeUtils.isNDO(item.getType())){
                                    continue;
                                }
                                sb.append(item.getMarket());
                                sb.append("|");
                                sb.append(item.getCode());
                                sb.append(",");
                            }
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        codeMarket = sb.toString();
                        loadCodeMarketData();
                    }, throwable -> {

                    })
            );
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInfoService != null) {
            // Releases the service; any later loadListData creates a new one.
            mInfoService.onRelease();
            mInfoService = null;
        }
    }

    @Override
    public void fragmentOnResume() {
        // Hides a previous error before the query result decides what to show.
        closeinfoError();
        //获取codeMarket, 查询结果回到主线程后再加载
        generateCodeMarket();
    }

    /**
     * Runs on the main thread once generateCodeMarket's query has stored codeMarket.
     */
    private void loadCodeMarketData() {
        // With no eligible stocks the list is cleared and hidden, the empty message is shown, and
        // no request is sent; isFirstResume stays true, so the overlay can still appear later.
        if (StringUtils.isEmptyAsString(codeMarket)) {//为空不加载
            mInfoListAdapter.setList(new ArrayList<InfoBean>());
            mInfoListAdapter.notifyDataSetChanged();
            mListView.setVisibility(View.GONE);
            showInfoError();
            return;
        }else{
            // Shows the list again once stocks exist after an empty state.
            if(mListView.getVisibility() == View.GONE){
                mListView.setVisibility(View.VISIBLE);
            }
        }

        //显示loading
        showInfoLoading();

        // Every resume with stocks reloads from page 1 in replace mode.
        onDownRefresh();

        // Cleared only after a request has been started, so later resumes skip the loading
        // overlay.
        isFirstResume = false;
    }

    @Override
    public void fragmentOnPause() {
        // clear disposes the pending queries but keeps the container usable, so the next resume
        // can add new ones.
        disposable.clear();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean onBackPressed(Activity activity) {
        // Always returns true, whatever the activity.
        return true;
    }
}
