/*
 * Shows a day K-line chart. The factory methods store the stock bean and K-line type and map that
 * type to a service type. initObject creates a DayKFragmentController once, and setListeners
 * registers the chart view with it for a double-click id and a set of numeric event ids. initData
 * fills a reused BaseStockParameter with code, market, K type, a count of 310, data source limits,
 * field list and adjustment type. It then hands the parameter to the base getChartData. The data
 * path depends on isNDO, isIndex, the data source type and the service type.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.widget.ProgressBar;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.aqf.utils.datasource.DataSource;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.controller.DayKFragmentController;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.module.BaseStockChartModuleImpl;

/**
 * 日K线
 *
 */
public class DayKChartFragment extends BaseStockKlineChartFragment
{

	public static DayKChartFragment newInstance(BasicStockBean basicStockBean, String KType)
	{
        DayKChartFragment fragment = new DayKChartFragment();
        fragment.setKLineType( KType );
		fragment.basicStockBean = basicStockBean;
		initServiceTypes( fragment );
		return fragment;
	}

	public static DayKChartFragment newInstance(BasicStockBean basicStockBean, int tag, String KType)
	{
		DayKChartFragment fragment = new DayKChartFragment();
		fragment.basicStockBean = basicStockBean;
		fragment.tagNumber = tag;
		fragment.setKLineType( KType );
		initServiceTypes( fragment );
		return fragment;
	}

	private static void initServiceTypes(DayKChartFragment fragment)
	{
		// "1" gives 2, "2" gives 3, "3" gives 4, and any other type falls back to 2; for example
		// "2" sets service type 3.
		switch ( fragment.getKLineType() )
        {
            case "1":
                fragment.setServiceType( 2 );
                break;
            case "2":
                fragment.setServiceType( 3 );
                break;
            case "3":
                fragment.setServiceType( 4 );
                break;
            default:
	            fragment.setServiceType( 2 );
                break;
        }
	}

	@Override
	public int getCreateViewId()
	{
		return R.layout.fragment_dayk_chart_layout;
	}

	@Override
    public void initObject()
    {
        super.initObject();
		// The controller is created only once and survives later initObject calls.
		if (mController == null)
		{
			mController = new DayKFragmentController(this, mActivity);
		}
    }

	@Override
	public void hideCrossLine() {
		if (mSimpleChartView != null) {
			mSimpleChartView.hideCrossLine();
		}
	}

	@Override
	public void findViews()
	{
	    // Needs root already inflated; the chart view gets the same K-line type as the fragment.
	    if (root != null) {
		    mSimpleChartView = ( SimpleChartView ) root.findViewById( R.id.fragment_dayk_chartview );
		    mSimpleChartView.setKLineType( getKLineType() );
		    mLoadingBar = ( ProgressBar ) root.findViewById( R.id.fragment_dayk_progressbar );
	    }
	}

	@Override
	protected void setListeners()
	{
	    // Skipped when initObject has not yet created the controller; otherwise the chart view is
	    // registered for the double-click id and each numeric event id.
	    if (mController != null) {
		    ((DayKFragmentController) mController).setSimpleChartView( mSimpleChartView );
		    mController.register( DayKFragmentController.ON_CHART_DOUBLE_CLICK , mSimpleChartView );
		    mController.register( 10066322 , mSimpleChartView );
		    mController.register( 10066329 , mSimpleChartView );
		    mController.register( 10066323 , mSimpleChartView );
		    mController.register( 10066324 , mSimpleChartView );
		    mController.register( 10066325 , mSimpleChartView );
		    mController.register( 10066326 , mSimpleChartView );
		    mController.register( 10066327 , mSimpleChartView );
		    mController.register( 10066328 , mSimpleChartView );
	    }
	}

	@Override
	protected void initData() {
		// The parameter object is reused across loads, so fields set by an earlier load remain
		// unless overwritten.
		if(stockParameter == null) {
			stockParameter = new BaseStockChartModuleImpl.BaseStockParameter();
		}

		// initObject runs again when the stock info type changed since it last ran or no chart
		// module exists.
		if (mTempStockInfoType != StockTypeUtils.getStockInfoType(mTypeInt) || stockChartModule == null) {
			initObject();
		}

		if (mActivity == null) {
			return;
		}

		// The adjustment flag comes from preferences with default 2; indexes are always forced to
		// 1.
		int fQflag = PreferencesUtil.getInt(mActivity, "ror_option_setting_new", 2);
		if (isIndex) {
			fQflag = 1;//只要是指数都不复权
		}

		stockParameter.setStockCode(mCode);
		stockParameter.setStockMarket(mMarket);
		stockParameter.setkType(getKLineType());
		stockParameter.setCount( "310" );
		// Source type 1 sets last count "0" and type 2 sets today's date string; any other type
		// leaves the earlier value.
		int serviceType = DataSource.getInstance().getSourceType();
		if (serviceType == 1) {
			stockParameter.setLastCount("0");
		} else if( serviceType == 2 ) {
			stockParameter.setLastCount(DateUtils.getStrTimeYearDay());
		}
		stockParameter.setServiceType(2);
        if (!isNDO) {
            // Service type 2 asks for fields 20 to 22 in addition to those up to 19.
            if (getServiceType() == 2) {
                stockParameter.setFields("1:2:3:4:5:6:7:8:9:10:11:18:19:20:21:22");
            } else {
                stockParameter.setFields("1:2:3:4:5:6:7:8:9:10:11:18:19");
            }
            // Flags 1 to 3 pass straight through as fqType; any other value gives fqType 1 and
            // sets service type 2 again.
            switch (fQflag) {
                case 1:
                    stockParameter.setFqType(1);
                    break;
                case 2:
                    stockParameter.setFqType(2);
                    break;
                case 3:
                    stockParameter.setFqType(3);
                    break;
                default:
					stockParameter.setServiceType(2);
					stockParameter.setFqType(1);
                    break;
            }
        } else {
			// NDO uses a shorter field list ending in 17 and sets no fqType.
			stockParameter.setFields( "1:2:3:4:5:6:7:8:9:10:17" );
        }

		stockParameter.setReloadData(true);
        getChartData(isShowLoading, (BaseStockChartModuleImpl) stockChartModule);
	    // History charts are supported only for service type 2 and when the stock is neither HK
	    // nor a board (isBk).
	    mSimpleChartView.setSupportHistoryChart(getServiceType() == 2 && !(StockTypeUtils.isHK( mTypeInt ) || StockTypeUtils.isBk( mTypeInt )));
	}

	@Override
	public void fragmentOnResume()
	{
		super.fragmentOnResume();
	}

	@Override
	public void onRefresh() {
		super.onRefresh();

	}

	@Override
	public boolean isZooming() {
		return mSimpleChartView != null && mSimpleChartView.isZooming();
	}

	/**
	 * Left empty, so the base preLoading call to initObject does not run for this chart.
	 */
	@Override
	public void preLoading() {
	}
}
