/*
 * Subscribes the fragment to chart data for option tags 0 and 1 and hands each result to
 * setChartData on the UI thread; a null result or a stream error only hides the chart's loading
 * popup.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.Flowable;

class ChartRefreshObserver implements BaseModule.RefreshDataObserver{
	final StockChartHorizontalFragment fragment;

	ChartRefreshObserver(StockChartHorizontalFragment fragment) { this.fragment = fragment; }

	@Override
	public void refresh(int optionTag, @NonNull Flowable data) {
		// Any other tag returns without subscribing. Once more than 200 subscriptions are held,
		// clear() disposes all of them, still-active ones included, before the new one is added.
		if(optionTag == 0 || optionTag == 1){
			if(fragment.disposable.size()>200){
				fragment.disposable.clear();
			}
		}else{
			return;
		}

		fragment.disposable.add(data
				.observeOn(SchedulerProvider.getInstance().ui())
				.subscribe(linkedHashMap -> {
					if (linkedHashMap != null) {
						fragment.setChartData(linkedHashMap);
					} else {
						fragment.mSimpleChartView.hideLoadingPop();
					}
				}, throwable -> {
					fragment.mSimpleChartView.hideLoadingPop();
				}));
	}
}
