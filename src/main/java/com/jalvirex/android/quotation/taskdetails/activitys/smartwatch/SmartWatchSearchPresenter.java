/*
 * Drives a stock search screen: when a result row is tapped, the stock is posted on the EventBus
 * and the screen closes. The view is handed in and is given this presenter. Searches go through
 * StockCodeSearchModuleImpl, whose stock type comes from the SMART_WATCH_SEARCH_TYPE config value.
 * startSearch remembers the last key and page, onPullUpToRefresh advances the page and repeats
 * that key, and a failed appended page rolls the page back. The result list registered under
 * LISTENER_ID_4 sends taps to onItemClick; any other listener id goes to the controller.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.smartwatch;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.enums.OptionalType;
import com.jalvirex.android.aqf.event.SmartWatchSearchEvent;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.search.StockSearchTaskContract;
import com.jalvirex.android.quotation.taskdetails.activitys.search.adapter.StockCodeSearchAdapter;
import com.jalvirex.android.quotation.taskdetails.activitys.search.controller.StockCodeSearchActivityControllerT;
import com.jalvirex.android.quotation.taskdetails.activitys.search.module.StockCodeSearchModuleImpl;
import com.jalvirex.android.quotation.utils.agent.OptionalAgent;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SmartWatchSearchPresenter implements AdapterView.OnItemClickListener,StockSearchTaskContract.ISearchPresenter {

	private StockCodeSearchModuleImpl mService;
	private StockSearchTaskContract.ISearchView mSearchView;//界面容器
	private final StockCodeSearchActivityControllerT mController;
	private String searchKay;

	/**
	 * Market category passed to every search; startSearch lowers it to 1 when IS_NEED_GG_SEARCH is
	 * "false", and nothing here sets it back to 3.
	 */
	private int mMarketType = 3;//显示市场类别
	/**
	 * 当前页数
	 */
	private int mPageIndex = 1;
	/**
	 * 页长
	 */
	private int mPageSize = 20;
	/**
	 * The view is bound first, then the search service and controller are built; startSearch
	 * rebuilds mService if it is ever null.
	 */
	public SmartWatchSearchPresenter(StockSearchTaskContract.ISearchView view)
	{
		mSearchView = view;
		mSearchView.setPresenter(this);
		mService = new StockCodeSearchModuleImpl();
		mService.setSearchStockType(QuotationConfigUtils.getConfigValue("SMART_WATCH_SEARCH_TYPE"));
		mController = new StockCodeSearchActivityControllerT(this);
	}

	@Override public void setCurrentPage(int currentPage)
	{
		mPageIndex = currentPage;
	}

	@Override public void setPageSize(int pageSize)
	{

	}

	@Override public ArrayList<OptionalBean> getHistoryList()
	{
		return mService.getHistoryList();
	}

	/**
	 * Takes only the first list that the optional-stock database query for OptionalType.ALL emits,
	 * so the Flowable yields at most one item.
	 */
	@Override public Flowable<List<OptionalBean>> getOptionalList()
	{
		return OptionalAgent.get().optionalDbQuery(OptionalType.ALL).firstElement().toFlowable();
	}

	@Override public void insertHistory(int index)
	{
		mService.insertHistory(index);
	}

	@Override public ArrayList<OptionalBean> getAdapterList()
	{
		return ((StockCodeSearchAdapter) mSearchView.getSearchAdapter()).getDataList();
	}

	@Override public StockSearchTaskContract.ISearchView getIView()
	{
		return mSearchView;
	}

	@Override public void clearHistoryAll()
	{
		mService.clearHistoryAll();
	}

	/**
	 * Each call uses the current mPageIndex and mPageSize (20) and stores key for later pull-ups;
	 * advanced marks an appended page, so a failure can roll the page back.
	 */
	@Override public void startSearch(final String key, boolean advanced)
	{
		if (mService == null) {
			mService = new StockCodeSearchModuleImpl();
			mService.setSearchStockType(QuotationConfigUtils.getConfigValue("SMART_WATCH_SEARCH_TYPE"));
		}
		String isNeedGG = QuotationConfigUtils.getConfigValue("IS_NEED_GG_SEARCH");
		if ("false".equals(isNeedGG)) {
			mMarketType = 1;
		}
		searchKay = key;
		// Captures the page this request asks for, so the failure callback can tell whether a
		// later pull-up has already moved mPageIndex on.
		final int pageIndex = mPageIndex;

		mService.getSearchList(key, mPageIndex, mPageSize, true,
				new String[] { "15", "7", "106", "42" }, mMarketType, new ICallBack() {

					@Override public void successCallBack(Object result) {
						// A null result is ignored without stopping the view, and any exception
						// from the cast or from showResult is printed and swallowed.
						if (result != null) {
							try {
								mSearchView.showResult((ArrayList<OptionalBean>) result, key);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}

					// Example: a pull-up to page 3 fails while mPageIndex is still 3, so it drops
					// to 2 and the next pull-up asks for page 3 again; if mPageIndex has already
					// moved to 4, it is left alone.
					@Override public void failCallBack(String responseCode, String responseText) {
						// A failed appended page moves mPageIndex back so the next pull-up requests it again.
						if (advanced && mPageIndex == pageIndex) { mPageIndex = pageIndex - 1; }
						mSearchView.searchStop();
					}
				});
	}

	@Override
	public void onPullUpToRefresh(View view) {
		// The page advances before the search runs and the last key is reused; searchKay is null
		// if no search has run yet.
		mPageIndex++;
		startSearch(searchKay, true);
	}

	@Override public void clearSearchList()
	{
		if (null != mService) {
			mService.clearSearchList();
		}
	}

	@Override public void showYYDialog()
	{
		if (null != mSearchView) {
			mSearchView.showYYDialog();
		}
	}

	@Override public void registerListener(int viewId, View view)
	{
		// 搜索结果列表
		if (viewId == ListenerController.LISTENER_ID_4) {
			((ListView) view).setOnItemClickListener(this);
		} else {
			mController.register(viewId, view);
		}
	}

	@Override public void release()
	{

	}

	/**
	 * Takes the tapped row from the adapter's list and casts it to BasicStockBean, then posts it
	 * as a type-1 SmartWatchSearchEvent on the default EventBus and finishes the view, which must
	 * be an Activity for that cast to hold.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SmartWatchSearchEvent event = new SmartWatchSearchEvent();
		event.setType(1);
		event.setStockBean((BasicStockBean) getAdapterList().get(position));
		EventBus.getDefault().post(event);
		((Activity) mSearchView).finish();
	}
}
