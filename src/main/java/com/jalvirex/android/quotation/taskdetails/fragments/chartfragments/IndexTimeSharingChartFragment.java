/*
 * Shows a one-day time-sharing chart for an index and keeps it fed with both loaded and pushed
 * quotes. initObject creates the IndexTimeSharingFragmentController and, when a stock bean was
 * given, an IPushAnalysisUtils bound to that stock's market, code and type. setListeners registers
 * the chart view with the controller, so initObject must run before it. initData asks the
 * presenter to load with service type 0. Load failures end in showChartDateOnError,
 * showLoadingError or setAnEmptyChartData, which draw an empty chart. Push JSON goes through
 * pushQuotationData to the helper, which reports back to this fragment.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.support.annotation.NonNull;
import android.view.View;

import com.android.thinkive.framework.compatible.ListenerController;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.bean.fieldBean.StockFieldBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller.IndexTimeSharingFragmentController;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.util.IPushAnalysisUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class IndexTimeSharingChartFragment extends BaseStockTimeLineFragment {
	private IPushAnalysisUtils pushAnalysisUtils;
	private ArrayList<OptionalBean> basicStockBeans;

	/**
	 * The StockChartFragment argument is ignored and no stock bean is set, so initObject builds no
	 * push helper for this instance.
	 */
	public static IndexTimeSharingChartFragment newInstance(StockChartFragment mFragment) {
		return new IndexTimeSharingChartFragment();
	}

	/**
	 * Stores the stock, the optional stock list and tagNumber on the instance, so they are ready
	 * before any lifecycle method reads them.
	 */
	public static IndexTimeSharingChartFragment newInstance(StockChartFragment mFragment, BasicStockBean basicStockBean,
			ArrayList<OptionalBean> basicStockBeans, int tagNumber) {
		IndexTimeSharingChartFragment indexTimeSharingChartFragment = new IndexTimeSharingChartFragment();
		indexTimeSharingChartFragment.basicStockBean = basicStockBean;
		indexTimeSharingChartFragment.setBasicStockBeans(basicStockBeans);
		indexTimeSharingChartFragment.tagNumber = tagNumber;
		return indexTimeSharingChartFragment;
	}

	public static IndexTimeSharingChartFragment newInstance(StockChartFragment mFragment, BasicStockBean basicStockBean) {
		IndexTimeSharingChartFragment indexTimeSharingChartFragment = new IndexTimeSharingChartFragment();
		indexTimeSharingChartFragment.basicStockBean = basicStockBean;
		return indexTimeSharingChartFragment;
	}

	/**
	 * The position argument is unused and the result carries no stock bean.
	 */
	public static IndexTimeSharingChartFragment newInstance(int position) {
		return new IndexTimeSharingChartFragment();
	}

	@Override
	public int getCreateViewId() {
		return R.layout.fragment_index_time_sharing_chart_layout;
	}

	@Override
	public void initObject() {
		super.initObject();
		// The null guard keeps an existing controller when initObject runs again, so registrations
		// made on it are kept.
		if (mController == null) {
			mController = new IndexTimeSharingFragmentController(this, mActivity);
		}
		// The push helper exists only when a stock bean was supplied; otherwise setStockData and
		// pushQuotationData skip it.
		if (null != basicStockBean) {
			pushAnalysisUtils = IPushAnalysisUtils.createIPushAnalysisUtils(basicStockBean.getMarket(), basicStockBean.getCode(),
					basicStockBean.getType());
			// Registers this fragment as the callback, so data parsed from pushes comes back here.
			pushAnalysisUtils.setDataCallBack(this);
		}
	}

	@Override
	public int getPushServiceType() {
		return 1;
	}

    @Override
    protected boolean isLoadPanKou() {
        return true;
    }

	@Override
	public void findViews() {
		mSimpleChartView = (SimpleChartView) root.findViewById(R.id.fragment_index_time_sharing_chart_view);
		mSimpleChartView.isNeedSupportClick(true);
	}

	@Override
	protected void setListeners() {
		// Both listener ids target the same chart view; mController must already exist, which
		// initObject ensures.
		mController.register(ListenerController.LISTENER_ID_1, mSimpleChartView);
		mController.register(IndexTimeSharingFragmentController.ON_SHOW_CROSSLINE, mSimpleChartView);
	}

	@Override
	protected void initData() {
		super.initData();
		// The service type is set before getChartData so the request it issues uses type 0.
		presenter.setLoadServiceType(0);
		getChartData();
	}

	@Override
	public void setStockData(BasicStockBean basicStockBean, int tagNumber) {
		super.setStockData(basicStockBean, tagNumber);
		// Rebinds the push helper to the new stock so later pushes are parsed for it;
		// basicStockBean must be non-null whenever a helper exists.
		if (null != pushAnalysisUtils)
			pushAnalysisUtils.resetStockInfo(basicStockBean.getMarket(), basicStockBean.getCode(), basicStockBean.getType());
	}

	@Override
	public void showChartDateOnError(String code, String message) {
        // The code "-1" keeps the loading state; any other code, null included, swaps in an empty
        // chart through the presenter.
        if ("-1".equals(code)) {
            showLoading();
        }else {
            presenter.setAnEmptyChart();
        }
	}

	@Override
	public void showLoadingError() {
		if (presenter != null) {
			presenter.setAnEmptyChart();
		}
	}

	@Override
	public void setAnEmptyChartData(BaseFieldBean mBaseFieldBean) {
		// A null bean draws the empty chart with the label "0"; otherwise the label is formatted
		// from the bean's precision. Both branches pick GGT_ONE_DAY for HK and AB_ONE_DAY for
		// everything else.
		if (mBaseFieldBean == null) {
			if (mSimpleChartView != null) {
				if (isHK) {
					mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
				} else {
					mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
				}
				mSimpleChartView.setFenshiSimpleChartViewEmpty(mTypeInt, "0");
				mSimpleChartView.setVisibility(View.VISIBLE);
				mSimpleChartView.invalidateAllView();
			}
		} else {
			if (mSimpleChartView != null) {
				if (isHK) {
					mSimpleChartView.setChartType(SimpleChartView.ChartType.GGT_ONE_DAY);
				} else {
					mSimpleChartView.setChartType(SimpleChartView.ChartType.AB_ONE_DAY);
				}
				// For QQQH the label is formatted from an empty string; the other two branches use
				// the same call and need mBaseFieldBean to be a StockFieldBean, or the cast
				// throws.
				if(isQQQH){
					mSimpleChartView.setFenshiSimpleChartViewEmpty(mTypeInt, NumberUtils.format("", mTypeInt));
				}else if (isHK) {
					mSimpleChartView.setFenshiSimpleChartViewEmpty(mTypeInt, NumberUtils.format(((StockFieldBean)mBaseFieldBean).getPrec(), mTypeInt));
				} else {
					mSimpleChartView.setFenshiSimpleChartViewEmpty(mTypeInt, NumberUtils.format(((StockFieldBean)mBaseFieldBean).getPrec(), mTypeInt));
				}
				mSimpleChartView.setVisibility(View.VISIBLE);
				mSimpleChartView.invalidateAllView();
			}
		}
		// The loading bar is hidden in every case, even when the chart view is null.
		if (mLoadingBar != null) {
			mLoadingBar.setVisibility(View.GONE);
		}

	}

	@Override
	public void onRefresh() {
		// A refresh reruns the whole load, including resetting the presenter's service type.
		initData();
	}


	@Override
    public void preLoading() {

    }

    @Override
	public void fragmentViewRelease(int type) {
		super.fragmentViewRelease(type);
		// 释放工作
		mController = null;
		// Once released, setAnEmptyChartData skips chart work, and initObject builds a new
		// controller on its next run.
		mSimpleChartView = null;
	}

	public void setBasicStockBeans(ArrayList<OptionalBean> basicStockBeans) {
		this.basicStockBeans = basicStockBeans;
	}

	public ArrayList<OptionalBean> getBasicStockBeans() {
		return basicStockBeans;
	}

	/**
	 * 行情推送数据解析回调
	 */
	public void pushQuotationData(int serviceId, @NonNull JSONObject jSONObject) {
		// Pushes are dropped silently when no helper was created.
		if (pushAnalysisUtils != null) {
			pushAnalysisUtils.pushQuotationData(serviceId, jSONObject);
		}
	}

    @Override
    public void showChartLoading() {

    }

    @Override
    public void closeChartLoading() {

    }
}
