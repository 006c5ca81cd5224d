/*
 * Drives the stock code search screen by linking the search view, a search module chosen by the
 * data source type, and a controller that turns view events back into presenter calls. startSearch
 * asks the module for one page on the io scheduler and hands the result to the view on the ui
 * scheduler. The list it delivers is the module's own result list, which getAdapterList and
 * getHistoryList also return. A pull-up raises mPageIndex and repeats the last key in append mode.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.search;

import android.annotation.SuppressLint;
import android.view.View;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;
import com.jalvirex.android.aqf.utils.tkrxjave.LimitCompositeDisposable;
import com.jalvirex.android.quotation.taskdetails.activitys.search.controller.StockCodeSearchActivityControllerT;
import com.jalvirex.android.quotation.taskdetails.activitys.search.module.StockCodeSearchModule;
import com.jalvirex.android.quotation.taskdetails.activitys.search.module.StockCodeSearchModuleProxy;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

public class StockSearchPresenter implements StockSearchTaskContract.ISearchPresenter{

	private StockSearchTaskContract.ISearchView mSearchView;
	private StockCodeSearchModule mService;
	private final StockCodeSearchActivityControllerT mController;
	private int mMarketType  = 3;
	/**
	 * Page requested next. It keeps its value across searches and changes only through
	 * setCurrentPage, a pull-up or the failure rollback, so a non-append search asks for whatever
	 * page is current.
	 */
	private int mPageIndex = 1;
	private int mPageSize = 20;
	/**
	 * Last key given to startSearch, reused by onPullUpToRefresh to fetch the following page.
	 */
	private String searchKay;

	private LimitCompositeDisposable disposable  = new LimitCompositeDisposable();

	public StockSearchPresenter(StockSearchTaskContract.ISearchView searchView) {
		mSearchView = searchView;
		mSearchView.setPresenter(this);
		mService = new StockCodeSearchModuleProxy(DataSource.getInstance().getSourceType());
		mController = new StockCodeSearchActivityControllerT(this);
	}

	@Override
	public ArrayList<OptionalBean> getHistoryList() {
		return mService.getHistoryList();
	}

	@Override
	public void insertHistory(int position) {
		mService.insertHistory(position);
	}

	@Override
	public ArrayList<OptionalBean> getAdapterList() {
		return mService.getSearchList();
	}

	@Override
	public StockSearchTaskContract.ISearchView getIView() {
		return mSearchView;
	}

	@Override
	public void clearHistoryAll() {
		mService.clearHistoryAll();
	}

	//进行查询
	@SuppressLint("CheckResult")
	@Override
	public void startSearch(final String searchKay, final boolean isAppend) {
		if (mService == null) {
			mService = new StockCodeSearchModuleProxy(DataSource.getInstance().getSourceType());
		}

		if ("false".equals(QuotationConfigUtils.getConfigValue("IS_NEED_GG_SEARCH"))){
			//查询不需要港股
			mMarketType = 1;
		}

		this.searchKay = searchKay;
		// Snapshot of the page this request asks for, so the error handler can tell whether
		// mPageIndex has moved on since.
		final int pageIndex = mPageIndex;
		// isFilter is true but the filter types are null, so the module's filter removes nothing;
		// isAppend decides whether the module clears its list before adding this page.
		disposable.add(mService.getSearchList(searchKay , mPageIndex , mPageSize , true , null , isAppend)
				.subscribeOn(SchedulerProvider.getInstance().io())
				.observeOn(SchedulerProvider.getInstance().ui())
				.subscribe(
						(ArrayList<OptionalBean> optionalBeans)-> {
							if (optionalBeans != null) {
								// A failure inside showResult is only printed and never reaches
								// the error handler, so it does not roll mPageIndex back.
								try {
									mSearchView.showResult(optionalBeans, searchKay);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						},
						(Throwable throwable)->{
							// Any failure stops the search in the view. A failed appended page
							// moves mPageIndex back so the next pull-up requests it again.
							if (isAppend && mPageIndex == pageIndex) { mPageIndex = pageIndex - 1; }
							mSearchView.searchStop();
						}));
	}

	@Override
	public void setCurrentPage(int currentPage) {
		mPageIndex = currentPage;
	}

	@Override
	public void setPageSize(int pageSize) {
	}

	@Override
	public void onPullUpToRefresh(View v) {
		// Example: after page 1, a pull-up requests page 2 in append mode; if that request fails,
		// the handler sets mPageIndex back to 1.
		mPageIndex++;
		startSearch(searchKay , true);
	}

	@Override
	public void clearSearchList() {
		if (mService != null) {
			mService.clearSearchList();
		}
	}

	@Override
	public void showYYDialog() {
		if (mSearchView != null) {
			mSearchView.showYYDialog();
		}
	}

	@Override
	public Flowable<List<OptionalBean>> getOptionalList() {
		return null;
	}

	@Override
	public void release() {
		disposable.clear();
	}

	@Override
	public void registerListener(int actionType, View view) {
		// The controller attaches itself as the listener that matches actionType.
		mController.register(actionType, view);
	}

}
