/*
 * Routes clicks from the landscape detail header to the activity it was created with. register
 * attaches this object as click listener only for LISTENER_ID_1 and ignores other action ids.
 * onClick branches on the view id to finish the activity, toggle the custom-line state or switch
 * the shown stock.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.detail.controller;

import android.view.View;

import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.quotation.taskdetails.activitys.detail.StockDetailsHorizontalFragmentActivity;
import com.jalvirex.android.tk_hq_quotation.R;

/**
 * 
 * 详情横屏Activity监听器
 * 
 */
public class StockDetailsHorizontalFragmentActivityController extends ListenerControllerAdapter implements View.OnClickListener {

	private TKFragmentActivity mActivity = null;

	public StockDetailsHorizontalFragmentActivityController(TKFragmentActivity activity) {
		mActivity = activity;
	}

	@Override
	public void register(int actionId, View view) {
		
		switch (actionId) {

		// 单击事件
		case ListenerController.LISTENER_ID_1:
			view.setOnClickListener(this);
			break;
		}
	}


	@Override
	public void onClick(View view) {

		if (view.getId() == R.id.quntation_detial_horizontal_cancel) {
			mActivity.finish();
		}
		// This branch and the next cast mActivity, so for these ids the controller must be built
		// with a StockDetailsHorizontalFragmentActivity or a ClassCastException follows.
		if(view.getId() == R.id.quntation_detial_horizontal_draw){
			((StockDetailsHorizontalFragmentActivity)mActivity).changeCustomState();
		}
		if(view.getId() == R.id.quntation_detial_horizontal_stock_name|| view.getId() == R.id.quntation_detial_horizontal_stock_code_market || view.getId() == R.id.quntation_detial_horizontal_title_icon_down){
			((StockDetailsHorizontalFragmentActivity)mActivity).changeStocksState();
		}
		
	}

	
	
}
