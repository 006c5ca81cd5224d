/*
 * Abstract base for stock chart fragments that holds the shared chart view, controller, loading
 * bar and load flags, and routes initObject to initBundle so the stock identity is read before
 * use.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.widget.ProgressBar;

import com.android.thinkive.framework.compatible.ListenerControllerAdapter;
import com.jalvirex.android.quotation.bases.BaseTkDetailFragment;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;

public abstract class BaseStockChartFragment extends BaseTkDetailFragment {
	protected ListenerControllerAdapter mController = null;//控制类

	protected SimpleChartView mSimpleChartView = null;

	protected boolean isShowLoading = true;//正在加载中显示
	protected boolean isShowLoadFinished = false;//加载完成标示
	protected ProgressBar mLoadingBar;//进度条
	protected boolean isLoaded = false;//是否加载过数据接口
	public BaseStockChartFragment() {
	}

	public SimpleChartView getSimpleChartView(){
		return mSimpleChartView;
	}

	@Override
	public void initObject() {
		//初始化参数信息
		initBundle();
	}

	/**
	 * Public entry that runs initData directly, letting a caller load chart data before the
	 * fragment's own lifecycle does.
	 */
	public void preInitData(){
		initData();
	}
	public void hideCrossLine(){

	}
}
