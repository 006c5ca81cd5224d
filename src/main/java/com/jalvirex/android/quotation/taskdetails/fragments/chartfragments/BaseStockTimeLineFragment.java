/*
 * Drives an intraday (time-share) chart through a BaseTimeChartPresenter, which the fragment
 * builds, subscribes itself to as view, and sends resume, pause and release events to. initObject
 * uses the stock type to decide whether overlay index lines and a level-2 banner apply. It
 * rebuilds the presenter when the stock info type changes. Overlay choices are kept in preferences
 * under keys made of a serial number (14, 15 or 16) plus a fixed suffix. They are read back when
 * views are set up and when contrast data is requested. Most view callbacks are left empty for
 * subclasses to override, and subclasses must supply isLoadPanKou, which is passed to the
 * presenter.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.drateto.core.AddValueModel;
import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.fieldBean.BaseFieldBean;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.view.chart.interfaces.IPushDataCallBack;
import com.jalvirex.android.view.quotationchartviews.SimpleChartView;
import com.jalvirex.android.view.quotationchartviews.bean.LargeRetailBean;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import com.jalvirex.android.view.quotationchartviews.util.SimpleChartUtil;

public abstract class BaseStockTimeLineFragment extends BaseStockChartFragment
        implements BaseStockTimeContract.BaseStockTimeView, IPushDataCallBack {

    // 昨收盘价
    protected float yesterdayPrice;

	//是否显示叠加指数的Checkbox
	protected boolean isShowOverlayLine = false;

	protected boolean isLevel2Show = false;
    protected boolean isNeedShowLV2 = false;//是否需要展示level2 banner

	/**
	 * Null until initObject or initData creates it; the lifecycle forwarders check for null before
	 * calling it.
	 */
	protected BaseTimeChartPresenter presenter;

	// 接口参数
	protected int stockTypeInfo = -1;
	// 是否上证股票
	protected boolean isSHA = false;

	// 叠加指数Checkbox上的tag,用于保存checkbox的Checked状态的key值
	private int[] mContrastChecArray = { 14, 15, 16 };

	@Override
	public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState )
	{
		// root is kept across calls, so the layout is inflated and its views found only once.
		if ( root == null )
		{
			root = super.onCreateView( inflater, container, savedInstanceState );
			findViews();
		}
		// In cache mode the setup chain is skipped. Otherwise it runs in this order: initObject
		// builds the presenter, then initViews, setListeners and preInitData. After that isCreated
		// is set, which onRefresh needs before it will reload.
		if ( !isCacheMode )
		{
			initObject();
			initViews();
			setListeners();
			preInitData();
			mControlLife = true;
			isCreated = true;
		}
		return root;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated( savedInstanceState );
	}

	@Override
	protected void initData()
	{
        // Without code, market and type there is nothing to request, so loading stops here.
        if ( TextUtils.isEmpty( mCode ) || TextUtils.isEmpty( mMarket ) || TextUtils
                .isEmpty( mType ) )
        {
            return;
        }
		// An existing presenter is reused. Otherwise one is made with the no-argument constructor
		// and subscribed before the same three calls run.
		if ( presenter != null )
		{
			presenter.initStockInfo();
            presenter.loadService();
			presenter.initData();
		}
		else
		{
			presenter = new BaseTimeChartPresenter();
			presenter.subscriber( this );
			presenter.initStockInfo();
            presenter.loadService();
			presenter.initData();
		}
	}

	/**
	 * 分时大盘叠加指标监听
	 */
	@SuppressLint("CheckResult")
	protected void checkDayContrastIndexLine( final int indexSerialNo , boolean isbCheck , final int contrastGroupSerialNo )
	{
		// The choice is saved first so that initViews and getContrastChartData see it on later
		// loads.
		PreferencesUtil.putBoolean( mActivity , indexSerialNo + "_tk_hq_time_share_djx" , isbCheck );
		if ( isbCheck )
		{
			presenter.addOneContrastLine( indexSerialNo , contrastGroupSerialNo );
		}
		else
		{
			presenter.removeOneContrastLine( indexSerialNo , contrastGroupSerialNo );
		}
	}

	@Override
	public void setAddOneContrastLineType(int indexSerialNo , int istwodays , int contrastGroupSerialNo)
	{
		if ( mSimpleChartView != null)
		{
			mSimpleChartView.setStockType( mTypeInt );
			// istwodays 0 selects the one-day chart and any other value the five-day chart; GGT
			// stock types use the GGT variants.
			if (StockTypeUtils.isGGT( mTypeInt ))
			{
				//港股
				mSimpleChartView.setChartType( istwodays == 0 ? SimpleChartView.ChartType.GGT_ONE_DAY : SimpleChartView.ChartType.GGT_FIVE_DAY );
			}
			else
			{
				//a股、板块
				mSimpleChartView.setChartType( istwodays == 0 ? SimpleChartView.ChartType.AB_ONE_DAY : SimpleChartView.ChartType.FIVE_DAY );
			}
		}

	}

	@Override
	protected void initViews()
	{
		// Only FenShiChartFragment instances touch zoom and overlay checkboxes; for KCB the zoom
		// view is hidden whatever isShowOverlayLine says.
		if ( this instanceof FenShiChartFragment )
		{
			if (isKCB)
			{
				if (mSimpleChartView != null)
				{
					mSimpleChartView.setZoomViewVisibility( View.GONE );
				}
			}
			else if ( isShowOverlayLine )
			{
				if (mSimpleChartView != null)
				{
					mSimpleChartView.setZoomViewVisibility( View.VISIBLE );
				}

				// Each saved flag, true or false, is copied onto its checkbox, so the view mirrors
				// the stored preferences.
				for ( int serialno : mContrastChecArray )
				{
					if ( PreferencesUtil.getBoolean( mActivity , serialno
							+ "_tk_hq_time_share_djx" , false ) )
					{
						if (mSimpleChartView != null)
						{
							switch (serialno)
							{
								case 14:
									mSimpleChartView.setHuIndexChecked(true);
									break;
								case 15:
									mSimpleChartView.setShenZhengIndexChecked(true);
									break;
								case 16:
									mSimpleChartView.setGEMIndexChecked(true);
									break;
							}

						}

					}
					else if (mSimpleChartView != null)
					{
						switch (serialno)
						{
							case 14:
								mSimpleChartView.setHuIndexChecked(false);
								break;
							case 15:
								mSimpleChartView.setShenZhengIndexChecked(false);
								break;
							case 16:
								mSimpleChartView.setGEMIndexChecked(false);
								break;
						}
					}
				}
			}
			else if (mSimpleChartView != null)
			{
				mSimpleChartView.setZoomViewVisibility( View.GONE );
			}
		}
	}

	@Override
    public void initObject()
    {
        super.initObject();
        // Overlay lines are allowed only when none of the isHK, isGGT, isfound, isThird, isbond
        // and isNDO checks holds.
        isShowOverlayLine = !isHK && !StockTypeUtils.isGGT(mTypeInt) && !StockTypeUtils.isfound( mTypeInt ) && !StockTypeUtils.isThird( mTypeInt ) && !StockTypeUtils.isbond( mTypeInt ) && !isNDO;
		updateLevel2ShowState();

        // The banner needs both a qualifying stock type and the config value
        // IS_USE_LEVEL2_QUOTATION equal to "true", ignoring case.
        isNeedShowLV2 = StockTypeUtils.isNeedShowLV2(mTypeInt)
                && "true".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("IS_USE_LEVEL2_QUOTATION"));
        int infoType = StockTypeUtils.getStockInfoType(mTypeInt);
        // The presenter is rebuilt when the info type changes or when none exists yet; otherwise
        // the current one is kept.
        if (infoType != stockTypeInfo)
        {
            stockTypeInfo = infoType;
        	loadService();
        }
        else if (presenter == null)
        {
            loadService();
        }
    }

	/**
	 * 创建presenter
	 */
	protected void loadService()
    {
        // The subclass's isLoadPanKou result goes into the constructor, and the fragment
        // subscribes as the view right away.
        presenter = new BaseTimeChartPresenter(isLoadPanKou());
        presenter.subscriber( this );
    }

	/**
	 * 请求对比指数数据
	 */
	@Override
	public void getContrastChartData()
	{
		// Contrast data is requested only for a FenShi chart that allows overlays and is not KCB.
		if ( ( this instanceof FenShiChartFragment ) && isShowOverlayLine && !isKCB )
		{
			for ( int serialno : mContrastChecArray )
			{
				if ( PreferencesUtil.getBoolean( mActivity , serialno
						+ "_tk_hq_time_share_djx" , false ) )
				{
					int ContrastGroupSerialNo = presenter.getServiceType();

					// A saved index line is added only while the presenter's service type is 0,
					// and that 0 is passed as the group serial number.
					if ( ContrastGroupSerialNo == 0 )
					{
						presenter.addOneContrastLine( serialno,ContrastGroupSerialNo );
					}
				}
			}
		}
	}

	@SuppressLint("CheckResult")
	public void getChartData()
	{
		if (presenter != null)
		{
			presenter.getChartData();
		}
	}

	@Override
	public void showChartData()
	{
		if (mSimpleChartView != null)
		{
			if ( isKCB )
			{
				mSimpleChartView.setZoomViewVisibility( View.GONE );
			}
			// The chart is made visible if hidden and then redrawn; afterwards the loading bar is
			// hidden.
			if ( mSimpleChartView.getVisibility() != View.VISIBLE )
			{
				mSimpleChartView.setVisibility( View.VISIBLE );
			}
			mSimpleChartView.invalidateAllView();
		}
		// 加载条
		if ( mLoadingBar != null && mLoadingBar.getVisibility() != View.GONE )
		{
			mLoadingBar.setVisibility( View.GONE );
		}
	}

    @Override
	public void fragmentOnResume() {
		super.fragmentOnResume();
		if (presenter != null) {
			presenter.onResume();
		}
	}

	@Override
	public void fragmentOnPause() {
		super.fragmentOnPause();
		if (presenter != null) {
			presenter.onPause();
		}
	}

	@Override
	public void onRefresh()
	{
		// A refresh reloads only after onCreateView has completed full setup.
		if (isCreated) {
			initData();
		}
	}

	/**
	 * 更新level2显示状态
	 */
	public void updateLevel2ShowState() {
		isLevel2Show = StockTypeUtils.isLevel2Show(mTypeInt);
	}



	@Override
	public void showPanKouData(int code, BaseFieldBean bean) {

	}

	@Override
	public void showLV2FoundData(AddValueModel avm)
	{//私募基金补充框数据

	}

	@Override
	public boolean showTimeShareDetailsData(int request, DealDetailsBean timeShareDetailsBean)
	{//分笔补充框数据
		return false;
	}

	@Override
	public double getLastPrice()
	{
		return 0;
	}

	@Override
	public boolean setTimeShareDetailData(int request, DealDetailsBean bean) {
		return false;
	}

	@Override
	public void showDetailsData(int request, DealDetailsBean bean) {

	}

	@Override
	public void updateDetailsData(int request, boolean isGetNext) {

	}

	@Override
	public void setLargeRetailChartData(LargeRetailBean bean) {

	}

	@Override
	public void showLargeRetailChart()
	{// 大单占比

	}

	@Override
	public void setAnEmptyChartData(BaseFieldBean Model)
	{
	}

	@Override
	public void updateDetailsUi(int flag) {

	}

	/**
	 * 大单数据请求 全部/公募
	 */
	public void getLargeRetailData(){

	}

	@Override
	public void updateFragmentViewData(int status) {
		super.updateFragmentViewData(status);

	}

	@Override
	public void preLoading() {
        // Runs initObject ahead of view setup, which can create the presenter early.
        initObject();

	}

	@Override
	public void showServiceTime(int serviceType, String serviceTime){

	}

	public void loadingFinish() {

	}

	@Override
	public void setFragmentViewVisible(boolean visible, int status) {
		super.setFragmentViewVisible(visible, status);
		// When the view is hidden, both pan-kou prices are reset to -1 on the presenter.
		if (!visible) {
			setPanKouPrice(-1, -1);
		}
	}

	@Override
	public void updateFragmentView(int status) {
		super.updateFragmentView(status);

	}

	@Override
	public void fragmentViewRelease(int status) {
		super.fragmentViewRelease(status);
		if (presenter != null) {
			presenter.onRelease();
		}

	}

	@Override
	public void showChartDateOnError(String code, String message) {

	}

	@Override
	public void showLoadingError() {

	}

	/**
	 * Decides whether the presenter is built with pan-kou loading.
	 */
	protected abstract boolean isLoadPanKou();

	@Override
	public void fragmentViewOnDestroy()
	{
		super.fragmentViewOnDestroy();
		// The controller is dropped and the chart view is destroyed and nulled, so later
		// null-checked calls on them do nothing.
		mController = null;
		if (mSimpleChartView != null) {
			mSimpleChartView.destroy();
			mSimpleChartView = null;
		}
	}

	@Override
	public TimeSharingBean getTimeShareBean() {
		// Delegates to getTimeSharingBean, so it returns null while there is no presenter.
		return getTimeSharingBean();
	}

	public void showLoading() {

	}


	@Override
	public SimpleChartView getPushSimpleChartView() {
		return mSimpleChartView;
	}

	@Override
	public void onChartRefresh() {
		onRefresh();
	}

	//设置盘口的当前最大最小价格
	public void setPanKouPrice(double maxPrice, double minPrice) {
		if (presenter != null) {
			presenter.setPanKouMaxPrice(maxPrice);
			presenter.setPanKouMinPrice(minPrice);
		}
	}

	/**
	 * 获取昨收价格
	 * @return
	 */
	public float getYesterdayPrice()
	{
		return yesterdayPrice;
	}

	@Override
	public void sendMsgToH5GetCC() {
		// Sends only when the QuotationConfigUtils.mIsCCCB flag is set.
		if (QuotationConfigUtils.mIsCCCB)
			SimpleChartUtil.sendMsgToH5GetCC(mActivity, mSimpleChartView, mMarket, mCode, mType);
	}

	@Override
	public TimeSharingBean getTimeSharingBean() {
		return presenter == null ? null : presenter.getTimeSharingBean();
	}


	@Override
	public BaseFieldBean getBaseFieldBean() {
		return null;
	}

	@Override
	public DealDetailsBean getDealBean() {
		return null;
	}

	@Override
	public DealDetailsBean getDetailsBean() {
		return null;
	}
}
