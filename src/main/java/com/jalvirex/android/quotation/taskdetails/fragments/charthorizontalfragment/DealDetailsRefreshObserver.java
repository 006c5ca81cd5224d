/*
 * Subscribes the fragment to deal-detail lists on the UI thread and passes each list, with the
 * fragment's mParam, to showHandicapDetailsData.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.charthorizontalfragment;

import android.support.annotation.NonNull;

import com.jalvirex.android.aqf.base.module.BaseModule;
import com.jalvirex.android.aqf.utils.schedulers.SchedulerProvider;

import io.reactivex.Flowable;

class DealDetailsRefreshObserver implements BaseModule.RefreshDataObserver{
	final StockChartHorizontalFragment fragment;

	DealDetailsRefreshObserver(StockChartHorizontalFragment fragment) { this.fragment = fragment; }

	@Override
	public void refresh(int optionTag,
					@NonNull Flowable data) {
		// Past 200 held subscriptions, clear() disposes every one of them, earlier active ones
		// included.
		if(fragment.disposable.size()>200){
			fragment.disposable.clear();
		}
		fragment.disposable.add(data
				.observeOn(SchedulerProvider.getInstance().ui())
				.subscribe(linkedList -> {
					// The go-to-last flag is reset to false on every emission and set true only
					// when there is no adapter or it has no rows yet, so only a first fill gets
					// it.
					fragment.setGoToLast(false);
					if (null == fragment.mDealDetailsAdapter || fragment.mDealDetailsAdapter.getCount() == 0) {
						fragment.setGoToLast(true);
					}
					fragment.showHandicapDetailsData(fragment.mParam, linkedList, true);
				}, throwable -> {
				}));
	}
}
