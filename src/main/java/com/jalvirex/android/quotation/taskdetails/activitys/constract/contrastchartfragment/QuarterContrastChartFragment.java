/*
 * Shows the most recent one-quarter window of a price comparison chart and passes each line's
 * latest percentage change to the parent chart fragment. Full data arrives in getAllSuccess, and
 * analysisData slices every line to the last QUARTER_DAY point count. restChartViewChild reapplies
 * the visibility flags kept in the inherited showLineMap, and setChartData recalculates
 * coordinates. showChartData then redraws on the main thread and sends the formatted values
 * through setInstructionData. Line toggles are stored immediately and applied once data exists,
 * and cross-line touch events go to the parent fragment.
 */
package com.jalvirex.android.quotation.taskdetails.activitys.constract.contrastchartfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.taskdetails.activitys.constract.module.StockContrastChartImpl;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.quotationchartviews.ContrastChartView;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastInstrBean;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastLineBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Set;

/**
 * 一个季度走势图
 *
 */
public class QuarterContrastChartFragment extends BasContrastFragment implements CrossLineCallBack{
	/**头布局需要数据*/
	private ArrayList<OptionalBean> mHisBeans;
	private View root;
	private StockContrastChartImpl mService;
	/**走势对比视图*/
	private ContrastChartView mChartView;
	private String masterCode, masterMarket, masterType,masterName;
	/** 走势对比Data*/
	private ContrastChartBean mChartBean;
	/**大的Fragment，控制主图*/
	private ContrastChartFragment chartFragment;
	
	/**
	 * The master fields are taken from the bundle here, and the bundle is also attached as the
	 * fragment's arguments.
	 */
	public static QuarterContrastChartFragment newInstance(ContrastChartFragment fragment,
														ArrayList<OptionalBean> mBeans,
														Bundle bundle){
		QuarterContrastChartFragment mChartFragment = new QuarterContrastChartFragment();
		mChartFragment.mHisBeans = mBeans;
		mChartFragment.chartFragment = fragment;
		mChartFragment.masterCode = bundle.getString("code");
		mChartFragment.masterType = bundle.getString("type");
		mChartFragment.masterMarket = bundle.getString("market");
		mChartFragment.masterName = bundle.getString("name");
		mChartFragment.setArguments(bundle);
		return mChartFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and reused, while the lookup and setup calls below repeat
		// on every onCreateView.
		if (root == null) {
			root = inflater.inflate(R.layout.fragment_chartcontrast_five_layout, null);
		}
		// The views are looked up before initViews and setListeners use mChartView, and mService
		// is created before any setChartData call needs it.
		findViews();
		initIntent();
		initViews();
		initObj();
		initData();
		setListeners();
		return root;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Once cleared, the null checks in showChartData, hideLine, showLine and
		// setInstructionData turn those calls into no-ops.
		mService = null;
		mChartBean = null;
		mChartView = null;
		mHisBeans = null;
	}

	/**
	 * 初始化Service层<br/>
	 */
	private void initObj() {
		mService = new StockContrastChartImpl();
		mService.setChartDataType(StockContrastChartImpl.CHART_DATA_QUARTER_TYPE);
	}

	@Override
	public void findViews() {
		mChartView = (ContrastChartView) root.findViewById(R.id.chart_container_fragment_chartView_five);
	}

	@Override
	protected void setListeners() {
		mChartView.setShowCrossLineCallBack(this);
	}

	/**
	 * 显示走势图
	 */
	private void showChartData() {
		if (mChartView != null) {
			// runOnUiThread keeps the instruction update and the redraw on the main thread
			// regardless of the caller's thread.
			getActivity().runOnUiThread(new Runnable(){
				@Override
				public void run() {
					setInstructionData();
					mChartView.invalidateAllView();
				}});
		}
	}

	/**
	 * 按显示状态设置各走势线，并重新设置图形数据
	 */
	private void restChartViewChild(){
		// Each stored flag is applied to the view, including keys whose lines may not be present
		// in the current data.
		Set<String> keys = showLineMap.keySet();
		for (String key : keys) {
			if (!showLineMap.get(key)) {
				mChartView.hideLine(key);
			}else{
				mChartView.showLine(key);
			}
		}
		// 给出计算好的 Bean
		setChartData(mChartBean);
	}
	
	/**
	 * @param bean 给图形视图设置值
	 *
	 */
	private void setChartData(ContrastChartBean bean){
		mChartView.setmType(StockTypeUtils.type2int(masterType));
		// QUARTER_DAY is applied only before the first calculation; isCalculated stays true
		// afterwards.
		if (!isCalculated) {
			mChartView.setChartType(ContrastChartView.ChartType.QUARTER_DAY);
		}
		// The order matters: the view computes its values, the service adjusts the bean with the 5
		// and 5 arguments, then the view takes the coordinates and the data.
		mChartView.calacCoordinatesValues(bean);
		mService.calacChartCoordinatesValues(bean, 5,5);
		mChartView.setCoordinatesValues(bean);
		mChartView.setContrasrtChartData(bean);
		isCalculated =true;
	}
	
	/**
	 * 设置指令：给大的ChartFragment指令
	 */
	@Override
	public void setInstructionData(){
		// Nothing is sent unless data exists, the parent is set and isChoose is true.
		if (mChartBean!=null) {
			if (null != chartFragment) {
				if(isChoose){
					ArrayList<ContrastInstrBean> listBeans = chartFragment.getInstructionData();
					HashMap<String, ContrastLineBean> linMap = mChartBean.getLines();
					if (listBeans!=null) {
						for (int i = 0; i < listBeans.size(); i++) {
							ContrastInstrBean instrBean = listBeans.get(i);
							ContrastInstrBean mBean = listBeans.get(i);
							// The lookup key has the "market:code" form of the lines map; an entry
							// without a matching line keeps its previous value.
							String strValue = mBean.getMarket()+":"+listBeans.get(i).getCode();
							if (linMap.containsKey(strValue)) {
								ContrastLineBean lineBean = linMap.get(strValue);
									float[] arrzdf = lineBean.getZdf();
								// The shown value is the final element of zdf, which therefore
								// needs at least one element.
								double zdfValue = arrzdf[arrzdf.length-1];
								String zdf = NumberUtils.format(zdfValue, 2, true)+"%";
								// An effective index equal to the quarter point count gives "--",
								// and only otherwise can a positive value gain a leading "+", so
								// "--" never gets a sign.
								if ((lineBean.getEffectiveIndex() == ContrastChartView.ChartType.QUARTER_DAY.getPointNum())) {
									zdf = "--";
								} else if (zdfValue > 0) {
									zdf = "+"+zdf;
								}
								instrBean.setValue(zdf);
							}
						}
						// The full list goes back to the parent along with this fragment as the
						// sender.
						chartFragment.setInstructionData(listBeans,this);
					}
				}
			}
		}
	}
	
	@Override
	protected void initViews() {
		mChartView.setSupportTouchEvent(true);
	}

	@Override
	protected void initData() {
	}

	@Override
	public void fragmentOnResume(){
		// The chart is redrawn only in the resumed state, but instruction values are sent either
		// way.
		if (isResumed()) {
			if (null != mChartBean ) {
				restChartViewChild();
			}
			showChartData();
		}
		setInstructionData();
	}
	
	@Override
	public void fragmentOnPause() {
	}
	
	@Override
	public void onRefresh() {
		initData();
	}

	@Override
	public void onResume(){
		super.onResume();
		fragmentOnResume();
		if (null != mChartBean) {
			// 刷新 走势视图 图系
			restChartViewChild();
			showChartData();
		}
	}

	@Override
	public void crossLineShowCallBack(int showIndex) {
		if (mChartBean != null) {
			// The trimmed bean is passed along, so index positions refer to the quarter window.
			chartFragment.showCrossLineCallBack(mChartBean,showIndex,false);
		}
	}

	@Override
	public void crossLineHideCallBack() {
		chartFragment.hideCrossLineCallBack();
	}

	@Override
	public void getAllSuccess(ContrastChartBean bean) {
		try {
			analysisData(bean);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			// When analysisData throws, the unsliced input is used directly.
			mChartBean = bean;
		}
		// Data received while not visible and resumed waits for a later resume to be drawn.
		if (isVisible()&&isResumed()) {
			restChartViewChild();
			showChartData();
		}
	}

	/**
	 * 计算当前走势
	 * @param bean
	 * @throws CloneNotSupportedException
	 */
	private void analysisData(ContrastChartBean bean) throws CloneNotSupportedException{
		mChartBean = new ContrastChartBean();
		int length = bean.getDates().size();
		// For 120 dates and a point count of 60, firIndex is 60, so each slice covers indices 60
		// to 120 of the input.
		int firIndex = length - ContrastChartView.ChartType.QUARTER_DAY.getPointNum(); 
		HashMap<String, ContrastLineBean> linesBeans = bean.getLines();
		Set<String> keys = bean.getLines().keySet();
		LinkedHashMap<String, ContrastLineBean> hashBeans = new LinkedHashMap<String, ContrastLineBean>();
		ArrayList<String> GMT = NumberUtils.ArrayListIntercept(bean.getDates(), firIndex, length);
		for (String key : keys) {
			ContrastLineBean lineBean = linesBeans.get(key);
			float[] arrPrice = NumberUtils.ArrayIntercept(lineBean.getPrice(), firIndex, length);
			float[] arrZdf = calZfByClose(arrPrice);
			// Lines with a null price slice are skipped and never enter hashBeans.
			if (null == arrPrice)continue;
			ContrastLineBean mContrastLineBean = new ContrastLineBean();
			mContrastLineBean.setMarket(lineBean.getMarket());
			mContrastLineBean.setCode(lineBean.getCode());
			mContrastLineBean.setType(lineBean.getType());
			mContrastLineBean.setName(lineBean.getName());
			mContrastLineBean.setDatas(NumberUtils.ArrayListIntercept(lineBean.getDatas()
					, firIndex, length));
			mContrastLineBean.setZdf(arrZdf);
			mContrastLineBean.setPrice(arrPrice);
			mContrastLineBean.setNeedShow(lineBean.isNeedShow());
			mContrastLineBean.setLineColor(lineBean.getLineColor());
			// The source effective index is shifted by firIndex: 75 becomes 15 in the example
			// above, and anything before the window clamps to 0.
			int effectIndex = (lineBean.getEffectiveIndex() - firIndex); 
			if (effectIndex<0) {
				effectIndex = 0;
			}
			mContrastLineBean.setEffectiveIndex(effectIndex);
			hashBeans.put(key, mContrastLineBean);
		}
		// The date slice is appended without a null check, unlike the line slices.
		mChartBean.getDates().addAll(GMT);
		mChartBean.setLines(hashBeans);
	}

	@Override
	void hideLine(int Checkid, String mLineKey) {
		// Saves the state before data arrives so it is applied later; a key missing from the
		// lines map changes nothing else.
		showLineMap.put(mLineKey, false);
		if (mChartBean != null && mChartBean.getLines().get(mLineKey) != null) {
			mChartBean.getLines().get(mLineKey).setNeedShow(false);
		}
		// Only when the view exists and the line is known is it hidden on screen, recalculated and
		// redrawn.
		if (!(mChartView == null)&&mChartBean != null && mChartBean.getLines().get(mLineKey) != null) {
			mChartView.hideLine(mLineKey);
			mChartBean.getLines().get(mLineKey).setNeedShow(false);
			setChartData(mChartBean);
			mChartView.invalidateAllView();
		}
	}

	@Override
	void showLine(int Checkid, String mLineKey) {
		// The flag is stored first, so a toggle made before data loads is applied by
		// restChartViewChild later.
		showLineMap.put(mLineKey, true);
		if (mChartBean != null && mChartBean.getLines().get(mLineKey) != null) {
			mChartBean.getLines().get(mLineKey).setNeedShow(true);
		}
		if (!(mChartView == null)&&mChartBean != null && mChartBean.getLines().get(mLineKey) != null) {
			mChartView.showLine(mLineKey);
			mChartBean.getLines().get(mLineKey).setNeedShow(true);
			setChartData(mChartBean);
			mChartView.invalidateAllView();
		}
	}

	@Override
	public void getOneSuccess(int id, ContrastChartBean bean) {
		
	}

	@Override
	public void getOneFaild(int errorNo, String errorInfo, String requestCode) {
		
	}

	@Override
	public String getFragmentName() {
		return null;
	}

	/**
	 * Reads nothing, so the master fields hold only what newInstance set.
	 */
	private void initIntent() {

	}

}
