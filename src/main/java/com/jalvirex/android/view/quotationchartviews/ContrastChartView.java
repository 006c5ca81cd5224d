/*
 * Draws up to five overlaid comparison lines on one ContrastQuotationChartView, which fills a
 * RelativeLayout that is the only child of this vertical layout. The five ContrastBrokenLine slots
 * are built once at construction, attached to the main view by setChartType, and bound to bean
 * keys by setContrasrtChartData. setChartType should therefore run first: it attaches the lines,
 * and the chart type it stores sets the point count the data call uses. calacCoordinatesValues
 * writes extremes into the bean, and setCoordinatesValues then copies them and the scale labels
 * into the main view. A touch held for 100 ms turns on a cross-line mode, and later moves are
 * passed to the main view while that mode lasts.
 */
package com.jalvirex.android.view.quotationchartviews;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.ScreenUtils;
import com.jalvirex.android.view.chart.contrastchart.ContrastBrokenLine;
import com.jalvirex.android.view.chart.interfaces.CrossLineCallBack;
import com.jalvirex.android.view.chart.viewbeans.ViewContainer;
import com.jalvirex.android.view.chart.views.ContrastQuotationChartView;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastChartBean;
import com.jalvirex.android.view.quotationchartviews.bean.ContrastLineBean;
import com.jalvirex.android.view.quotationchartviews.bean.StockDetailChartBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

/**
 * 对比走势图，在一个主视图上最多叠加五条涨跌幅折线
 */
public class ContrastChartView extends BaseChartView {

	private static final String TAG = "zk_" + ContrastChartView.class.getSimpleName();

	/**
	 * Kept so initLargeRetailElments can convert line widths from dp to pixels, which is why init
	 * assigns it before building the lines.
	 */
	private Context mContext;

	private int mType = -1;
	/**
	 * 需要显示的点数，-1 时使用当前 ChartType 的点数
	 */
	private int pointNums = -1;

	/**
	 * Each constant carries the default number of points to show, which getChartPointNum uses
	 * whenever pointNums is still -1.
	 */
	public enum ChartType {
		AB_ONE_DAY(242), FIVE_DAY(5), HALF_YEAR_DAY(180), YEAR_DAY(365), MONTH_DAY(30), QUARTER_DAY(90);

		private int pointNum = 0;

		private ChartType(int pointNum) {
			this.pointNum = pointNum;
		}

		public int getPointNum() {
			return pointNum;
		}
	}

	/**
	 * init runs before any setChartType call, so the lines built at construction take this
	 * default's count, 242.
	 */
	private ChartType chartType = ChartType.AB_ONE_DAY;

	/**
	 * When false, onTouchEvent always reports the event as consumed; when true, it reports false
	 * only if the cross-line flag is still set at the end of handling.
	 */
	private boolean isSupportTouchEvent = false;// 是否支持滑动

	/**
	 * Set by LongClickRunnable and cleared on up, on cancel, and at the end of onTouchEvent for
	 * any event that does not return early from the move branch.
	 */
	private boolean isShowCrossLine = false;

	/**
	 * When false, touch handling asks the parent not to intercept while the cross line is active,
	 * and releases that request on up or cancel.
	 */
	private boolean isHorizontal = false;

	private ContrastQuotationChartView mainView = null;// 主视图的分时图

	private RelativeLayout frameLayout;

	private PopupWindow mLoadingPop = null;
	private TextView loadTv = null;
	private ContrastBrokenLine contrastOneLine = null;
	private ContrastBrokenLine contrastTwoLine = null;
	private ContrastBrokenLine contrastThereLine = null;
	private ContrastBrokenLine contrastFourLine = null;
	private ContrastBrokenLine contrastFiveLine = null;

	/**
	 * Built with no arguments, so it uses the looper of the thread that constructs the view; the
	 * delayed long-press runnable goes through it.
	 */
	private Handler longClickHandler = new Handler();

	private float downX = 0f;

	private int lastIndex = 0;

	/**
	 * Records the visibility last requested for each key by hideLine and showLine, including keys
	 * that have no line slot yet.
	 */
	private HashMap<String, Boolean> codeShowMap = new HashMap<>();

	/**
	 * Maps a bean key to the slot it owns. Entries are never removed, so a key keeps its slot
	 * across data updates unless another key takes that slot over.
	 */
	HashMap<String, ViewContainer> lineMap = new HashMap<>();

	/**
	 * Holds the five slots in order one to five; getFreeLine scans them in this order.
	 */
	private ArrayList<ContrastBrokenLine> linesArray = new ArrayList<>();

	/**
	 * Subtracted from half the main view's width to set the loading popup's horizontal offset.
	 */
	private int PADING_LEFT = 0;

	private LongClickRunnable longClickRunnable = new LongClickRunnable();

	public ContrastChartView(Context context) {
		super(context);
		init(context);
	}

	public ContrastChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ContrastChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * get显示默认点数
	 */
	private int getChartPointNum() {
		if (pointNums == -1) {
			return chartType.getPointNum();
		}
		return pointNums;
	}

	/**
	 * 初始化
	 */
	private void init(Context context) {
		// mContext must be set before initLargeRetailElments, which needs it for dp2px.
		// removeAllViews clears the layout first, so the frame added by initViews becomes child 0.
		this.mContext = context;
		setOrientation(VERTICAL);
		this.removeAllViews();
		initViews(context);
		initLargeRetailElments();

		if (isHorizontal) {
			PADING_LEFT = (int) ScreenUtil.dpToPx(mContext, 50);
		}
	}

	/**
	 * 初始化View
	 */
	private void initViews(Context context) {

		// Weight 1 with MATCH_PARENT lets the frame take all the height of this vertical layout.
		frameLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		frameParams.weight = 1;
		frameLayout.setLayoutParams(frameParams);

		mainView = new ContrastQuotationChartView(context);
		mainView.setIsSubView(false);
		// Colours and text size come from inherited base-class fields, which the base constructor
		// has already set by the time init runs.
		mainView.setBaseColor(mCoorTextColor, mCoordLineColor, mCrossLineColor, mCrossRectBg, mCrossRectTv);
		LinearLayout.LayoutParams mainViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		mainViewParams.weight = 1;
		mainView.setLayoutParams(mainViewParams);
		mainView.setCoordinateTextSize(this.coordinateTextSize);
		frameLayout.addView(mainView, 0);
		addView(frameLayout, 0);

	}

	/**
	 * 大户版增加元素
	 */
	private void initLargeRetailElments() {
		// Lines one and two take getChartPointNum, while lines three to five read chartType
		// directly. Both give 242 at construction because pointNums is still -1. These colours are
		// replaced by the bean's colours once data arrives.
		contrastOneLine = new ContrastBrokenLine();
		contrastOneLine.setFill(false);
		contrastOneLine.isNeedDrawZeroPoint(true);
		contrastOneLine.setLineColor(Color.parseColor("#ffc600"), ScreenUtils.dp2px(mContext, 1));
		contrastOneLine.setDefaultShowNumbers(getChartPointNum());
		linesArray.add(contrastOneLine);
		contrastTwoLine = new ContrastBrokenLine();
		contrastTwoLine.isNeedDrawZeroPoint(true);
		contrastTwoLine.setFill(false);
		contrastTwoLine.setLineColor(Color.parseColor("#ff5027"), ScreenUtils.dp2px(mContext, 1));
		contrastTwoLine.setDefaultShowNumbers(getChartPointNum());
		linesArray.add(contrastTwoLine);

		contrastThereLine = new ContrastBrokenLine();
		contrastThereLine.isNeedDrawZeroPoint(true);
		contrastThereLine.setFill(false);
		contrastThereLine.setLineColor(Color.parseColor("#0093ff"), ScreenUtils.dp2px(mContext, 1));
		contrastThereLine.setDefaultShowNumbers(chartType.getPointNum());
		linesArray.add(contrastThereLine);

		contrastFourLine = new ContrastBrokenLine();
		contrastFourLine.isNeedDrawZeroPoint(true);
		contrastFourLine.setFill(false);
		contrastFourLine.setLineColor(Color.parseColor("#8900fe"), ScreenUtils.dp2px(mContext, 1));
		contrastFourLine.setDefaultShowNumbers(chartType.getPointNum());
		linesArray.add(contrastFourLine);

		contrastFiveLine = new ContrastBrokenLine();
		contrastFiveLine.isNeedDrawZeroPoint(true);
		contrastFiveLine.setFill(false);
		contrastFiveLine.setLineColor(Color.parseColor("#0acc0a"), ScreenUtils.dp2px(mContext, 1));
		contrastFiveLine.setDefaultShowNumbers(chartType.getPointNum());
		linesArray.add(contrastFiveLine);
	}

	/**
	 * A null bean is ignored. For each key, the line's values, draw start and shown count are
	 * reset, so a repeated call redraws every line from index 0. Keys are visited in HashMap
	 * order, so which slot a new key gets depends on that order.
	 */
	public void setContrasrtChartData(ContrastChartBean contrastChartBean) {
		if(contrastChartBean == null) return;
		HashMap<String, ContrastLineBean> lines = contrastChartBean.getLines();
		for(String key : lines.keySet()) {
			ContrastLineBean contrastLineBean = lines.get(key);
			ContrastBrokenLine cur;
			if(lineMap.containsKey(key)) {
				cur = (ContrastBrokenLine) lineMap.get(key);
			} else {
				// A new key takes the first slot not held by another key of this bean, so the bean
				// must hold at most five lines; a sixth key would find no free slot.
				cur = getFreeLine(lines);
				lineMap.put(key,cur);
			}
			cur.setDataList(contrastLineBean.getZdf());
			cur.setDrawIndex(0);
			cur.setShowNumbers(getChartPointNum());
			cur.setDefaultShowNumbers(getChartPointNum());
			cur.setLineColor(contrastLineBean.getLineColor());
		}
		// The main view also receives the whole bean so its cross-line readout can reach every
		// line's data.
		mainView.setCrossLinePointData(contrastChartBean);
		mainView.setDrawIndex(0);
		mainView.setCrossLineShowNums(getChartPointNum());
	}

	/**
	 * Collects the slots owned by the bean's keys, then returns the first slot not among them.
	 * Example: lineMap has A to one and B to two, and the bean holds B and C. The held list is
	 * [two, null], so C gets slot one, even though A's entry still points to it.
	 */
	private ContrastBrokenLine getFreeLine(HashMap<String, ContrastLineBean> lines) {
		ArrayList<ViewContainer> held = new ArrayList<>();
		for (String key : lines.keySet()) {
			held.add(lineMap.get(key));
		}
		for (ContrastBrokenLine line : linesArray) {
			if (!held.contains(line)) {
				return line;
			}
		}
		return null;
	}

	/**
	 * When the values come through setCoordinatesValues after calculateBeanExtremum, this range is
	 * in getZdf units rather than prices.
	 */
	public void setMainCoordinatesExtremum(float topPrice, float bottomPrice) {
		this.mainView.setYMax(topPrice);
		this.mainView.setYMin(bottomPrice);
	}

	public void setMainChartScale(String[] leftDegree, String[] rightDegree, String[] bottomDegree, Float[] chartScaleIndex) {
		this.mainView.setLeftScaleTextArray(leftDegree);
		this.mainView.setRightScaleTextArray(rightDegree);
		this.mainView.setBottomScaleTextArray(bottomDegree, chartScaleIndex);
	}

	/**
	 * @return 返回当前ChartView 的类型
	 */
	public ChartType getChartType() {
		return chartType;
	}

	/**
	 * Both branches clear the main view's children and add all five slots again. A repeated call
	 * therefore creates no duplicates, but it does undo any earlier hideLine. The new type also
	 * changes the count the next setContrasrtChartData applies.
	 */
	public void setChartType(ChartType chartType) {
		this.chartType = chartType;
		switch (chartType) {
			case AB_ONE_DAY:
				oneDay();
				break;
			case FIVE_DAY:
			case MONTH_DAY:
			case QUARTER_DAY:
			case HALF_YEAR_DAY:
			case YEAR_DAY:
				fiveDay();
				break;
		}
	}

	private void oneDay() {

		mainView.removeAllChildren();
		mainView.setCrossLineStyle(true, false, true);
		mainView.addChildren(contrastOneLine);
		mainView.addChildren(contrastTwoLine);
		mainView.addChildren(contrastThereLine);
		mainView.addChildren(contrastFourLine);
		mainView.addChildren(contrastFiveLine);
		mainView.setChartShowType(22);

		longClickHandler.post(new Runnable() {
			@Override
			public void run() {

			}
		});

	}

	private void fiveDay() {
		mainView.removeAllChildren();
		mainView.setCrossLineStyle(true, false, true);
		mainView.addChildren(contrastOneLine);
		mainView.addChildren(contrastTwoLine);
		mainView.addChildren(contrastThereLine);
		mainView.addChildren(contrastFourLine);
		mainView.addChildren(contrastFiveLine);
		mainView.setChartShowType(22);

		longClickHandler.post(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	/**
	 * Only keys already bound to a slot have a line to remove. For other keys, only the requested
	 * state is stored.
	 */
	public void hideLine(String flag) {
		codeShowMap.put(flag,false);
		ViewContainer line = lineMap.get(flag);
		if(line != null) {
			mainView.removeChildren(line);
		}
	}

	public void showLine(String flag) {
		codeShowMap.put(flag,true);
		ViewContainer line = lineMap.get(flag);
		if(line != null) {
			mainView.addChildren(line);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The superclass result is ignored; the return value is decided below.
		super.onTouchEvent(event);

		switch (event.getAction() & MotionEvent.ACTION_MASK) {

			case MotionEvent.ACTION_DOWN:

				// If the pointer is held for 100 ms without an up or cancel, LongClickRunnable
				// turns on cross-line mode.
				longClickHandler.postDelayed(longClickRunnable, 100);
				break;

			case MotionEvent.ACTION_UP:

				// Removing the pending runnable means a tap shorter than 100 ms never turns on the
				// cross line.
				longClickHandler.removeCallbacks(longClickRunnable);

				if (isShowCrossLine) {

					isShowCrossLine = false;
				}
				// The up event is passed on whether or not the cross line was active.
				mainView.crossLineMove(event);
				invalidateAllView();

				if (!isHorizontal) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				// Returning here skips the flag reset at the end, so cross-line mode lasts for the
				// whole drag.
				if (isShowCrossLine) {
					mainView.crossLineMove(event);
					invalidateAllView();
					return true;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				longClickHandler.removeCallbacks(longClickRunnable);
				if (isShowCrossLine) {
					isShowCrossLine = false;
				}
				if (!isHorizontal) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				break;
			default:
				break;
		}

		// Every event that reaches this point redraws the main view. An action handled by the
		// default case, such as a second pointer, also reaches the reset below and so ends
		// cross-line mode.
		invalidateAllView();

		if (!isSupportTouchEvent) {
			if (isShowCrossLine) {
				isShowCrossLine = false;
			}
			return true;
		}

		if (isShowCrossLine) {
			isShowCrossLine = false;
			return false;
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only the default case exists, so this and onInterceptTouchEvent return exactly what the
		// superclass returns.
		boolean result = super.dispatchTouchEvent(event);
		switch (event.getAction()) {
			default:
				return result;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean result = super.onInterceptTouchEvent(event);
		switch (event.getAction()) {
			default:
				return result;
		}
	}

	private void touch(MotionEvent event) {
	}

	public void invalidateAllView() {
		// postInvalidate is used so the redraw request can be made from any thread; only the main
		// view is redrawn.
		mainView.postInvalidate();
	}

	/**
	 * 长按后显示十字线，并禁止父布局拦截触摸事件
	 */
	private class LongClickRunnable implements Runnable {

		/**
		 * This runs only if no up or cancel arrives within 100 ms of the down event. The next move
		 * event then drives the cross line.
		 */
		@Override
		public void run() {

			isShowCrossLine = true;
			if (!isHorizontal) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	public boolean isSupportTouchEvent() {
		return isSupportTouchEvent;
	}

	public void setSupportTouchEvent(boolean isSupportTouchEvent) {
		this.isSupportTouchEvent = isSupportTouchEvent;
	}

	public void calacCoordinatesValues(StockDetailChartBean chartBean) {
		// Beans that are not ContrastChartBean are left untouched.
		if(chartBean instanceof ContrastChartBean) {
			calculateBeanExtremum((ContrastChartBean) chartBean);
		}
	}

	public void setCoordinatesValues(StockDetailChartBean chartBean) {

		// setMainCoordinatesExtremum runs first. If building a scale array then throws, for
		// example on a null list, the Y range is updated but the labels keep their old values.
		try {
			setMainCoordinatesExtremum(chartBean.getYMaxPrice(), chartBean.getYMinPrice());
			setMainChartScale((String[]) chartBean.getLeftScale().toArray(new String[0]),
					(String[]) chartBean.getRightScale().toArray(new String[0]),
					(String[]) chartBean.getBottomScale().toArray(new String[0]),
					(Float[])chartBean.getBottomScaleIndex().toArray(new Float[0]));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 计算需要显示的各条线的涨跌幅与价格极值
	 *
	 * @param bean
	 */
	private void calculateBeanExtremum(ContrastChartBean bean) {
		// Only lines whose isNeedShow is true count. Example: A's values span -1.0 to 3.2 and B's
		// span -2.4 to 1.5, so YMax is 3.2 and YMin is -2.4. An exception stops the remaining
		// steps, so the bean may keep some earlier extremes.
		try {

			long startTime = System.currentTimeMillis();
			HashMap<String, ContrastLineBean> lines = bean.getLines();
			Set<String> keySet = lines.keySet();
			ArrayList<Float> zdfMaxList = new ArrayList<>();
			ArrayList<Float> zdfMinList = new ArrayList<>();
			ArrayList<Float> priceMaxList = new ArrayList<>();
			ArrayList<Float> priceMinList = new ArrayList<>();
			for(String key : keySet) {
				ContrastLineBean contrastLineBean = lines.get(key);
				float[] zdfs = contrastLineBean.getZdf();
				float[] prices = contrastLineBean.getPrice();
				if(contrastLineBean.isNeedShow()) {
					zdfMaxList.add(NumberUtils.max(zdfs));
					zdfMinList.add(NumberUtils.mini(zdfs));
					priceMaxList.add(NumberUtils.max(prices));
					priceMinList.add(NumberUtils.mini(prices,true));
				}
			}

			bean.setYMaxPrice(NumberUtils.max(zdfMaxList));
			bean.setYMinPrice(NumberUtils.mini(zdfMinList));
			bean.setMaxPrice(NumberUtils.max(priceMaxList));
			bean.setMiniPrice(NumberUtils.mini(priceMinList));
			// Logs how many milliseconds the calculation took.
			Log.e("zk_图表计算极值耗时=" + (System.currentTimeMillis() - startTime));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Fills the labels with placeholders and collapses the Y range to 0 to 0. The bottom labels
	 * keep the time marks; setFiveSimpleChartViewEmpty blanks them instead.
	 */
	public void setFenshiSimpleChartViewEmpty() {
		setMainChartScale(
				new String[] { "0.00", "0.00", "0.00", "0.00", "0.00" },
				new String[] { "0.00%", "0.00%", "0.00%", "0.00%", "0.00%" },
				new String[] { "9:30", "", "11:30/13:00", "", "15:00" }, new Float[0]);// 分时坐标值
		setMainCoordinatesExtremum(0, 0);
	}

	public void setFiveSimpleChartViewEmpty() {
		setMainChartScale(
				new String[] { "0.00", "0.00", "0.00", "0.00", "0.00" },
				new String[] { "0.00%", "0.00%", "0.00%", "0.00%", "0.00%" },
				new String[] { "", "", "", "", "" }, new Float[0]);// 分时坐标值
		setMainCoordinatesExtremum(0, 0);
	}

	public void hideView() {
		hideLoadingPop();
	}

	/**
	 * Show loading window
	 */
	public void showLoadingPop() {
		// This does nothing until mLoadingPop is set. The x offset is -(width / 2 - PADING_LEFT);
		// with a width of 800 and no padding, the popup is shifted 400 px left of centre.
		if (mLoadingPop != null)
			mLoadingPop.showAtLocation(mainView, Gravity.CENTER, (mainView.getWidth() / 2 - PADING_LEFT) * -1, 0);
	}

	/**
	 * Hide loading window
	 */
	public void hideLoadingPop() {
		if (mLoadingPop != null) {
			mLoadingPop.dismiss();
		}
	}

	public boolean isShowPop() {
		return (mLoadingPop != null && mLoadingPop.isShowing());
	}

	public void resetHorDrawIndexCount() {

		this.lastIndex = 100;
	}

	public void setIsHorizontal(boolean isHorizontal) {
		// Also forwarded to the main view. PADING_LEFT is not recomputed here.
		this.isHorizontal = isHorizontal;
		if (mainView != null) {
			mainView.setIsHorizontal(isHorizontal);
		}
	}

	public void setShowCrossLineCallBack(CrossLineCallBack crossLineCallBack) {
		mainView.setCrossLineCallBack(crossLineCallBack);
	}

	public void destroy() {

	}

	public ContrastQuotationChartView getMainView() {
		return mainView;
	}

	public int getmType() {
		return mType;
	}

	public void setmType(int mType) {
		this.mType = mType;
	}

	public int getPointNums() {
		return pointNums;
	}

	public void setPointNums(int pointNums) {
		this.pointNums = pointNums;
	}

	/**
	 * Returns the coordinate width reported by the main view, or 0 if there is no main view.
	 */
	public float getViewMainWidth() {
		if(mainView != null){
			return mainView.getCoordinateWidth();
		}
		return 0;
	}

	/**
	 * These getters expose the slots directly. Colours set through them are overwritten by the
	 * next setContrasrtChartData for any slot bound to a key.
	 */
	public ContrastBrokenLine getContrastOneLine() {
		return contrastOneLine;
	}

	public ContrastBrokenLine getContrastTwoLine() {
		return contrastTwoLine;
	}

	public ContrastBrokenLine getContrastThereLine() {
		return contrastThereLine;
	}

	public ContrastBrokenLine getContrastFourLine() {
		return contrastFourLine;
	}

	public ContrastBrokenLine getContrastFiveLine() {
		return contrastFiveLine;
	}
}
