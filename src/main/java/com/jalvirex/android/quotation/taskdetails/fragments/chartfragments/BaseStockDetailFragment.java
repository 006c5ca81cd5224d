/*
 * Base for stock detail fragments: it keeps the stock's identity (name, code, market, type) and
 * quote fields, and gives subclasses lifecycle hooks gated by isOnCreated and isVisible. Identity
 * comes from the fragment arguments or, once setStockData supplies one, from a BasicStockBean;
 * initBundle derives mMarketCode and a main-thread Handler from it. onSaveInstanceState writes the
 * identity under the same keys that initBundle reads, and getInstanceState restores it.
 * fragmentViewOnDestroy, run from onDestroy, drops the activity, the sibling fragment references
 * and pending Handler messages, and unregisters the skin helper.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.thinkive.framework.compatible.TKFragment;
import com.android.thinkive.framework.compatible.TKFragmentActivity;
import com.jalvirex.android.aqf.bean.BasicStockBean;
import com.jalvirex.android.aqf.bean.parameter.BasicServiceParameter;
import com.jalvirex.android.aqf.interfaces.FragmentSlidingLifeCycle;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.bases.IBaseFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.detailsfragments.StockDetailsFragment;
import com.jalvirex.android.quotation.taskdetails.fragments.ndofragments.bean.StockDetailPanKouBean;
import com.jalvirex.skin.content.SkinLayoutInflaterHelper;

public abstract class BaseStockDetailFragment extends TKFragment implements FragmentSlidingLifeCycle, IBaseFragment {

	protected View root;
	protected TKFragmentActivity mActivity = null;//当前Fragment 所依附的Activity
	protected Handler mHandler;
	protected  String mName = "";//股票名称
	protected String mCode = "";//股票代码
	protected String mMarket = "";//股票市场
	protected String mType = "";//股票类型
	protected String mMarketCode = "";
	protected String mgjz;//每股净值
	protected String mgsy_f4;
	protected String jly;//净利率
	protected String zbnb;
	protected String zgb;//总股本
	protected String zsz;
	protected float yesterdayPrice;//昨收
	protected String stockUPorDown;//涨或跌
	protected StockDetailPanKouBean bean;
	/**
	 * -1 means no bid bound is known; setFragmentViewVisible restores -1 whenever the fragment is
	 * hidden.
	 */
	protected float panKouMaxPrice = -1;//买入最大值
	protected float panKouMiniPrice = -1;//买入最小值

	/**
	 * Numeric stock type; it stays -1 until initBundle finds arguments or a bean.
	 */
	protected int typeInt = -1;

	public boolean isHaveData = false;
	public boolean isHaveShow = false;
	/**
	 * Gate for updateFragmentView, updateFragmentViewData and the resume and pause hooks; it
	 * changes only through setIsOnCreated.
	 */
	protected boolean isOnCreated = false;
	protected String ltag;

	protected boolean isRefreshOk = true;

	protected StockDetailsFragment stockDetailsFragment;
	protected BaseStockDetailFragment stockChartFragment;
	protected BasicStockBean basicStockBean;
	protected boolean preLoading = true;
	protected boolean isVisible = false;
	protected int tagNumber = -1;
	protected SkinLayoutInflaterHelper skinLayoutInflaterHelper;//皮肤

	/**
	 * 涨跌颜色变化，由子类实现
	 * @param stockUPorDown 涨跌
	 */
	public void changeColor(int stockUPorDown){}

	/**
	 * Arguments are read first and a non-null basicStockBean then overwrites them, so the bean
	 * wins when both exist; from the bean, the string type is its int type in text form.
	 */
	public void initBundle(){
		Bundle bundle = getArguments();
		if (bundle != null) {
			mName = bundle.getString("stockName");
			mMarket = bundle.getString("stockMarket");
			mCode = bundle.getString("stockCode");
			mType = bundle.getString("stockType");
			typeInt = StockTypeUtils.type2int(mType);
		}
		if(basicStockBean!=null){
			mName = basicStockBean.getName();
			mMarket = basicStockBean.getMarket();
			mCode = basicStockBean.getCode();
			mType = basicStockBean.getType() + "";
			typeInt = basicStockBean.getType();
		}
		// For GGT types a "0" is placed between market and code: market "X" with code "123" gives
		// "X0123", otherwise "X123".
		if (StockTypeUtils.isGGT(mType)) {
			mMarketCode = mMarket + "0" + mCode;
		} else {
			mMarketCode = mMarket + mCode;
		}

		// The Handler is made once on the main looper and reused; fragmentViewOnDestroy nulls it,
		// so a later initBundle builds a fresh one.
		if(mHandler==null){
			mHandler = new Handler(Looper.getMainLooper());
		}

	}

	public abstract String getFragmentName();

	public void initObject() {
		//初始化参数信息
		initBundle();
	}

	/**
	 * Throws ClassCastException if the host activity is not a TKFragmentActivity.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = (TKFragmentActivity) activity;//获取BaseActivity
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		fragmentViewOnDestroy();
	}
	/**
	 * 实现股票价格联动
	 * @param type
	 * @param basicStockBean
	 */
	public void setStockData(BasicStockBean basicStockBean,int type) {
		this.basicStockBean = basicStockBean;
		tagNumber = type;
		// Rerunning initBundle makes the new bean's fields replace the current identity and
		// mMarketCode.
		initBundle();
	}

	public void updateFragmentViewData(int tagId){
		if(isOnCreated){
			initData();
		}
	}

	/**
	 * Rebuilds identity and views only after isOnCreated is set; before that the call is dropped.
	 */
	@Override
	public void updateFragmentView(int tagId) {
		if(isOnCreated){
			initObject();
			initViews();
		}
	}


	public void showData(Object obj, boolean isLoaded) {

	}

	public void reFreshView(int i, int status){

	}

	public void loadROR(BasicServiceParameter param) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// The resume hook runs only when the fragment is both created and visible, while the pause
		// hook needs only isOnCreated.
		if(isOnCreated && isVisible){
			fragmentOnResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(isOnCreated){
			fragmentOnPause();
		}

	}
	@Override
	public void setFragmentViewVisible(boolean isVisible ,int tag) {
		this.isVisible = isVisible;
		// Hiding resets both bid bounds to -1, the same value they start with.
		if(!this.isVisible){
			setPanKouMaxPrice(-1);
			setPanKouMiniPrice(-1);
		}
	}
	@Override
	public void onCurrentPageLoading(int type) {}

	@Override
	public void fragmentViewRelease(int type) {}
	//自定义方法
	public void fragmentViewOnDestroy() {

		// fragmentViewRelease receives the tag last stored by setStockData, or -1 if none was
		// stored.
		fragmentViewRelease(tagNumber);
		//Fragment实例引用置空
		mActivity = null;

		// Passing null removes every pending callback and message, so no posted task runs after
		// the references below are cleared.
		if (mHandler != null) {
			//handler线程消息清空
			mHandler.removeCallbacksAndMessages(null);
			mHandler = null;

		}
		stockDetailsFragment = null;
		stockChartFragment = null;

		if (skinLayoutInflaterHelper != null) {
			skinLayoutInflaterHelper.unRegister();
		}
		skinLayoutInflaterHelper = null;
	}
	@Override public void onSaveInstanceState(@NonNull Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("stockName", mName); 		//设置股票名称
		outState.putString("stockMarket", mMarket);	//设置股票市场
		outState.putString("stockCode", mCode);		//设置股票代码
		outState.putString("stockType", mType);		//设置股票类型
		// The int type is saved as well, so getInstanceState restores it without calling type2int
		// again.
		outState.putInt("stockTypeInt", typeInt);		//设置股票类型数字类别
	}

	/**
	 * Restores only the fields written by onSaveInstanceState; it does not rebuild mMarketCode or
	 * the Handler.
	 */
	public void getInstanceState(Bundle bundle){
		if (bundle != null) {
			mName = bundle.getString("stockName");
			mMarket = bundle.getString("stockMarket");
			mCode = bundle.getString("stockCode");
			mType = bundle.getString("stockType");
			// If stockTypeInt is missing, Bundle.getInt returns 0, not -1.
			typeInt = bundle.getInt("stockTypeInt");
		}
	}

	public StockDetailPanKouBean getBean() {
		return bean;
	}
	public float getYesterdayPrice() {
		return yesterdayPrice;
	}

	public String getZbnb() {
		return zbnb;
	}
	public String getJly() {
		return jly;
	}

	public String getZgb() {
		return zgb;
	}

	public void onRefresh() {
		//刷新页面UI数据
		initData();
	}

	public boolean isHaveData() {
		return isHaveData;
	}

	public void setHaveData(boolean isHaveData) {
		this.isHaveData = isHaveData;
	}

	public boolean isHaveShow() {
		return isHaveShow;
	}

	public void setHaveShow(boolean isHaveShow) {
		this.isHaveShow = isHaveShow;
	}

	public boolean isOnCreated() {
		return isOnCreated;
	}

	public void setIsOnCreated(boolean isOnCreated) {
		this.isOnCreated = isOnCreated;
	}


	public String getLtag() {
		return ltag;
	}

	public void setLtag(String ltag) {
		this.ltag = ltag;
	}

	public String getMgjz() {
		return mgjz;
	}

	public String getZsz() {
		return zsz;
	}

	public String getMgsy_f4() {
		return mgsy_f4;
	}

	public void setMgjz(String mgjz) {
		this.mgjz = mgjz;
	}

	public float getPanKouMaxPrice() {
		return this.panKouMaxPrice;
	}

	public void setPanKouMaxPrice(float panKouMaxPrice) {
		this.panKouMaxPrice = panKouMaxPrice;
	}

	public float getPanKouMiniPrice() {
		return this.panKouMiniPrice;
	}

	public void setPanKouMiniPrice(float panKouMiniPrice) {
		this.panKouMiniPrice = panKouMiniPrice;
	}

	public void setYesterdayPrice(float yesterdayPrice) {
		this.yesterdayPrice = yesterdayPrice;
	}

	public String getName() {
		return mName;
	}

	public void setName(String name) {
		mName = name;
	}

	public String getCode() {
		return mCode;
	}

	public void setCode(String code) {
		mCode = code;
	}

	public String getMarket() {
		return mMarket;
	}

	public void setMarket(String market) {
		mMarket = market;
	}

	public String getType() {
		return mType;
	}

	public int getTypeInt() {
		return typeInt;
	}

	public void setType(String type) {
		mType = type;
	}

	public BasicStockBean getBasicStockBean() {
		return basicStockBean;
	}

	public StockDetailsFragment getStockDetailsFragment() {
		return stockDetailsFragment;
	}

	public void setStockDetailsFragment(StockDetailsFragment stockDetailsFragment) {
		this.stockDetailsFragment = stockDetailsFragment;
	}

	public BaseStockDetailFragment getStockChartFragment() {
		return stockChartFragment;
	}

	public void setStockChartFragment(BaseStockDetailFragment stockChartFragment) {
		this.stockChartFragment = stockChartFragment;
	}

	public void setPreLoading(boolean preLoading) {
		this.preLoading = preLoading;
	}


}
