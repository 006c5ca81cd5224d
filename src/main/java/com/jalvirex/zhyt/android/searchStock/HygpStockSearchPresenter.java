/*
 * Runs searches for the stock search view. startSearch asks a StockCodeSearchModule for one page
 * of matches on the io scheduler and passes it on the ui scheduler to view.showResult, or calls
 * view.searchStop on error. History and the current search list live in the module, and the view
 * reads them through getHistoryList and getAdapterList. The keyword and currentPage fields are
 * shared with onPullUpToRefresh, which moves to the next page and runs the last keyword again with
 * cached prices.
 */
package com.jalvirex.zhyt.android.searchStock;

import android.annotation.SuppressLint;
import android.view.View;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchTaskContract;
import com.jalvirex.android.quotation.taskdetails.activitys.search.module.StockCodeSearchModule;
import com.jalvirex.android.quotation.taskdetails.activitys.search.module.StockCodeSearchModuleProxy;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class HygpStockSearchPresenter implements StockSearchTaskContract.ISearchPresenter {
    private String keyword;
    private int searchType = 3;
    private int currentPage = 1;
    /**
     * Every page request asks for this many rows.
     */
    private int pageSize = 20;
    /**
     * Holds the search subscriptions so that release() can clear them.
     */
    private LimitCompositeDisposable disposables = new LimitCompositeDisposable();
    private StockSearchTaskContract.ISearchView view;
    private StockCodeSearchModule searchModule;
    private final HygpStockCodeSearchActivityController controller;
    public HygpStockSearchPresenter(StockSearchTaskContract.ISearchView view) {
        this.view = view;
        // The view receives this presenter before the module and controller fields are set.
        this.view.setPresenter(this);
        this.searchModule = new StockCodeSearchModuleProxy(DataSource.getInstance().getSourceType());
        this.controller = new HygpStockCodeSearchActivityController(this);
    }

    public HygpStockSearchPresenter(StockSearchTaskContract.ISearchView view, String type) {
        this.view = view;
        this.view.setPresenter(this);
        this.searchModule = new StockCodeSearchModuleProxy(DataSource.getInstance().getSourceType(), type);
        this.controller = new HygpStockCodeSearchActivityController(this);
        // Only the constructor that takes a type turns on the controller's jump to diagnosis.
        this.controller.setJumpToDiagnosis(true);
    }
    @Override
    public void setPageSize(int pageSize) {

    }

    @Override
    public ArrayList<OptionalBean> getHistoryList() {
        return this.searchModule.getHistoryList();
    }

    @Override
    public void insertHistory(int position) {
         this.searchModule.insertHistory(position);
    }
    @Override
    public ArrayList<OptionalBean> getAdapterList() {
        return searchModule.getSearchList();
    }
    @Override
    public StockSearchTaskContract.ISearchView getIView() {
        return view;
    }

    @Override
    public void clearHistoryAll() {
        searchModule.clearHistoryAll();
    }

    @Override
    @SuppressLint("CheckResult")
    public void startSearch(String keyword, boolean isCachePrice) {
        if (this.searchModule == null) {
            this.searchModule = new StockCodeSearchModuleProxy(DataSource.getInstance().getSourceType());
        }
        if ("false".equals(QuotationConfigUtils.getConfigValue("IS_NEED_GG_SEARCH"))) {
            this.searchType = 1;
        }
        // Kept so that onPullUpToRefresh can ask for the next page of the same keyword.
        this.keyword = keyword;
        // Each request uses the current page. The subscription is added to the container, so
        // release() disposes it if results are still pending.
        disposables.add(searchModule
                .getSearchList(keyword,
                        currentPage, pageSize, true, null, isCachePrice)
                .subscribeOn(SchedulerProvider
                        .getInstance().io())
                .observeOn(SchedulerProvider
                        .getInstance().ui())
                .subscribe(
                        datas -> onSearchResult(keyword, datas),
                        error -> onSearchError(error)));
    }

    private void onSearchResult(String keyWord, ArrayList<OptionalBean> datas) throws Exception {
        // A null page is dropped and the progress view is left as it is. Exceptions thrown by the
        // view are logged here, so they never reach the stream's error path.
        if (datas != null) {
            try {
                view.showResult(datas, keyWord);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void onSearchError(Throwable error) throws Exception {
        // An error only stops the progress indicator, and nothing else is shown.
        view.searchStop();
    }

    @Override
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }
    @Override
    public void onPullUpToRefresh(View view) {
        // Page 1 becomes 2, then 3. The view resets the page to 1 on each text change and in each
        // doSearch.
        currentPage++;
        startSearch(keyword, true);
    }

    @Override
    public Flowable<List<OptionalBean>> getOptionalList(){
        return null;
    }

    @Override
    public void clearSearchList() {
        if (searchModule!=null){
            searchModule.clearSearchList();
        }
    }

    @Override
    public void showYYDialog() {
        if(view!=null){
            view.showYYDialog();
        }
    }

    @Override
    public void release() {
        // Clearing disposes every stored subscription, so pending searches stop delivering to the
        // view.
        disposables.clear();
    }

    @Override
    public void registerListener(int action, View view) {
        controller.register(action,view);
    }
}
