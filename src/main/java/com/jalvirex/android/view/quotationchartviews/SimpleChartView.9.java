package com.jalvirex.android.view.quotationchartviews;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.ColorInt;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.view.chart.interfaces.Swipe2LineInterface;
import com.jalvirex.android.view.chart.interfaces.ZoomStopCallBack;
import com.jalvirex.android.view.chart.viewbeans.BrokenLine;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.viewbeans.Histogram;
import com.jalvirex.android.view.chart.views.QuotationChartView;
import com.jalvirex.android.view.quotationchartviews.bean.TimeSharingBean;
import java.util.Arrays;
import java.util.List;

public class SimpleChartView extends BaseChartView implements Swipe2LineInterface, ZoomStopCallBack {

	/**
	 * 上下文对象
	 */
	private Context mContext;
	/**
	 * 股票类型
	 */
	private int mStockType = -1;
	/**
	 * 指定点个数
	 */
	private int pointNums = -1;
	/**
	 * mainview ：绘制分时图、K线图
	 */
	private QuotationChartView mainView = null;
	/**
	 * "sideview" ：绘制周期线。
	 */
	private QuotationChartView sideView = null;
	/**
	 * loadingPop
	 */
	private PopupWindow mLoadingPop = null;
	/**
	 * 价格K线数据集合
	 */
	private BrokenLine priceLineElement = null;
	/**
	 * 成交量 集合
	 */
	private Histogram turnoverLineKElement = null;
	/**
	 * K线数据
	 */
	private CandleLine kLineElement = null;
	private BrokenLine ma5 = null;
	private BrokenLine ma10 = null;
	private BrokenLine ma20 = null;
	private BrokenLine klineBroken = null;
	private RelativeLayout frameLayout;
	private View zoomView;
	private ZoomCalculate zoomCalculate;
	private ImageView mZoomInIv;
	private ImageView mZoomOutIv;
	private int mSubViewIndexType = 0;
	private Handler longClickHandler = new Handler(Looper.getMainLooper());
	private int lastIndex = 0;

	private int maFirst = 0;
	private int maSecond = 0;
	private int maThird = 0;
	private int maFourth = 0;
	private int maFifth = 0;
	private boolean showLIT = false;
    /**
     * 是否为自定义状态
     */
    private boolean isCustomState = false;

	public interface ZoomCalculate {
		void calculateData();
	}

	public enum ChartType {
		AB_ONE_DAY(242),
		GGT_ONE_DAY(342),
		HK_ONE_DAY(342),
		FF_ONE_DAY(270),
		/**
		 * 245*1+60 gives 305 points.
		 */
		FIVE_DAY(245*1+60),
		HG_DAY(272),
		KCB_DAY(268),
		GGT_FIVE_DAY(345),
		HK_FIVE_DAY(350),
		HG_FIVE_DAY(345),
		LARGE_RETAIL(242),
		PROFIT(4),
		VERTICAL_K_DAY(55),
		LANDSPACE_K_DAY(100)
		;
		private int pointNum = 0;

		ChartType(int pointNum){
			this.pointNum = pointNum;
		}

		public int getPointNum() {
			return pointNum;
		}
	}


	/**
	 * @param timeBean @Description: 计算折线图的坐标轴points的x和y坐标
	 * @return void
	 */
	public void calacCoordinatesValues(TimeSharingBean timeBean) {
		// 计算主图
		try {
			float[] points = timeBean.getPrices();
			float[] avgPoints = timeBean.getAverages();
			float[] sh_points = timeBean.getSHRelativePrice();
			float[] sz_points = timeBean.getSZRelativePrice();
			float[] sy_points = timeBean.getCYRelativePrice();
			float[] lxx_Points = timeBean.getLxValues();
			float max = Float.MIN_VALUE;
			float min = Float.MIN_VALUE;
			float maxIndex = Float.MIN_VALUE;
			float minIndex = Float.MIN_VALUE;
			float shmax = Float.MIN_VALUE;
			float shmin = Float.MIN_VALUE;
			float szmax = Float.MIN_VALUE;
			float szmin = Float.MIN_VALUE;
			float symax = Float.MIN_VALUE;
			float symin = Float.MIN_VALUE;
			float[] maxArray = new float[]
					{max, maxIndex, minIndex, shmax, szmax, symax};
			// 最大数
			float[] minArray = new float[]
					{min, maxIndex, minIndex, shmin, szmin, symin};
			// 最小数

			List<Histogram.HistogramBean> turnoverLines = timeBean.getRise();
			// 最大涨跌数
			List<Histogram.HistogramBean> turnoverBeans = timeBean.getTurnovers();
			float maxRise = 0;
			// 最大交易量
			float maxTurnover = 0;
			// The loop is bounded by the turnover list. Prices, averages and lxx values are read
			// only while the index is inside their own arrays, so shorter arrays simply stop
			// contributing.
			for (int i = 0; i < turnoverBeans.size(); i++) {
				if (i <= points.length - 1) {
					maxArray[0] = maxArray[0] < points[i] ? points[i] : maxArray[0];
					if (points[i] != 0 && points[i] != Float.MIN_VALUE) {
						if (minArray[0] == Float.MIN_VALUE) {
							minArray[0] = points[i];
						} else if (minArray[0] > points[i]) {
							minArray[0] = points[i];
						}
					}
				}
				// Averages are left out of the range whenever the lxx index is drawn instead.
				if (!timeBean.isDrawIndexLxx() && i <= avgPoints.length - 1) {
					maxArray[1] = maxArray[1] < avgPoints[i] ? avgPoints[i] : maxArray[1];
					if (avgPoints[i] != 0 && avgPoints[i] != Float.MIN_VALUE) {
						if (minArray[1] == Float.MIN_VALUE) {
							minArray[1] = avgPoints[i];
						} else if (minArray[1] > avgPoints[i]) {
							minArray[1] = avgPoints[i];
						}
					}
				}
				if (null != lxx_Points && i <= lxx_Points.length - 1) {
					maxArray[2] = maxArray[2] < lxx_Points[i] ? lxx_Points[i] : maxArray[2];
					if (lxx_Points[i] != 0 && lxx_Points[i] != Float.MIN_VALUE) {
						if (minArray[2] == Float.MIN_VALUE) {
							minArray[2] = lxx_Points[i];
						} else if (minArray[2] > lxx_Points[i]) {
							minArray[2] = lxx_Points[i];
						}
					}
				}
				if (null != turnoverLines && turnoverLines.size() > 0) {
					if (turnoverLines.size() > i) {
						if (maxRise < turnoverLines.get(i).getTurnover()) {
							maxRise = turnoverLines.get(i).getTurnover();
						}
					}
				}
				if (maxTurnover < turnoverBeans.get(i).getTurnover()) {
					maxTurnover = turnoverBeans.get(i).getTurnover();
				}
			}
			// Relative series are scanned over their own full length, independent of the turnover
			// count. A missing or empty series keeps its slot at the placeholder.
			if (null != sh_points && sh_points.length > 0) {
				for (int i = 0; i < sh_points.length; i++) {
					if (i <= sh_points.length - 1) {
						maxArray[3] = maxArray[3] < sh_points[i] ? sh_points[i] : maxArray[3];
						if (sh_points[i] != 0 && sh_points[i] != Float.MIN_VALUE) {
							if (minArray[3] == Float.MIN_VALUE) {
								minArray[3] = sh_points[i];
							} else if (minArray[3] > sh_points[i]) {
								minArray[3] = sh_points[i];
							}
						}
					}
				}
			} else {
				maxArray[3] = Float.MIN_VALUE;
				minArray[3] = Float.MIN_VALUE;
			}

			if (null != sz_points && sz_points.length > 0) {
				for (int i = 0; i < sz_points.length; i++) {
					if (i <= sz_points.length - 1) {
						maxArray[4] = maxArray[4] < sz_points[i] ? sz_points[i] : maxArray[4];
						if (sz_points[i] != 0 && sz_points[i] != Float.MIN_VALUE) {
							if (minArray[4] == Float.MIN_VALUE) {
								minArray[4] = sz_points[i];
							} else if (minArray[4] > sz_points[i]) {
								minArray[4] = sz_points[i];
							}
						}
					}
				}
			} else {
				maxArray[4] = Float.MIN_VALUE;
				minArray[4] = Float.MIN_VALUE;
			}

			if (null != sy_points && sy_points.length > 0) {
				for (int i = 0; i < sy_points.length; i++) {
					if (i <= sy_points.length - 1) {
						maxArray[5] = maxArray[5] < sy_points[i] ? sy_points[i] : maxArray[5];
						if (sy_points[i] != 0 && sy_points[i] != Float.MIN_VALUE) {
							if (minArray[5] == Float.MIN_VALUE) {
								minArray[5] = sy_points[i];
							} else if (minArray[5] > sy_points[i]) {
								minArray[5] = sy_points[i];
							}
						}
					}
				}
			} else {
				maxArray[5] = Float.MIN_VALUE;
				minArray[5] = Float.MIN_VALUE;
			}
			// After sorting, index 5 holds the largest candidate and index 0 the smallest, so
			// positions no longer match the source series. Arrays.sort places NaN after every
			// other value, so the chain below steps down from the top until it finds a non-NaN
			// maximum.
			Arrays.sort(maxArray); // 自然升序
			Arrays.sort(minArray);
			float maxPrice = timeBean.getYMaxPrice();
			float minPrice = timeBean.getYMinPrice();
			if (!Float.isNaN(maxArray[5])) {
				if (maxArray[5] > maxPrice) {
					timeBean.setYMaxPrice(maxArray[5]);
				}
			} else if (!Float.isNaN(maxArray[4])) {
				if (maxArray[4] > maxPrice) {
					timeBean.setYMaxPrice(maxArray[4]);
				}
			} else if (!Float.isNaN(maxArray[3])) {
				if (maxArray[3] > maxPrice) {
					timeBean.setYMaxPrice(maxArray[3]);
				}
			} else if (!Float.isNaN(maxArray[2])) {
				if (maxArray[2] > maxPrice) {
					timeBean.setYMaxPrice(maxArray[2]);
				}
			} else if (!Float.isNaN(maxArray[1])) {
				if (maxArray[1] > maxPrice) {
					timeBean.setYMaxPrice(maxArray[1]);
				}
			} else {
				if (maxArray[0] > maxPrice) {
					timeBean.setYMaxPrice(maxArray[0]);
				}
			}
			//=========  取最小值
			if (!Float.isNaN(minArray[0]) && minArray[0] > Float.MIN_VALUE) {
				// The minimum is replaced only when the bean has none yet (<= 0) or the new value
				// is lower. The maximum above is likewise only raised, so the bean's preset
				// extremes are never narrowed.
				if (minPrice <= 0 || minArray[0] < minPrice) {
					timeBean.setYMinPrice(minArray[0]);
				}
			} else if (!Float.isNaN(minArray[1]) && minArray[1] > Float.MIN_VALUE) {
				if (minPrice <= 0 || minArray[1] < minPrice) {
					timeBean.setYMinPrice(minArray[1]);
				}
			} else if (!Float.isNaN(minArray[1]) && minArray[2] > Float.MIN_VALUE) {
				if (minPrice <= 0 || minArray[2] < minPrice) {
					timeBean.setYMinPrice(minArray[2]);
				}
			} else if (!Float.isNaN(minArray[3]) && minArray[3] > Float.MIN_VALUE) {
				if (minPrice <= 0 || minArray[3] < minPrice) {
					timeBean.setYMinPrice(minArray[3]);
				}
			} else if (!Float.isNaN(minArray[4]) && minArray[4] > Float.MIN_VALUE) {
				if (minPrice <= 0 || minArray[4] < minPrice) {
					timeBean.setYMinPrice(minArray[4]);
				}
			} else {
				if (minPrice <= 0 || minArray[5] < minPrice) {
					timeBean.setYMinPrice(minArray[5]);
				}
			}

			// If only one side was found, both sides take that value, giving a flat range instead
			// of leaving a placeholder as an axis bound.
			if (timeBean.getYMinPrice() == Float.MIN_VALUE) {
				timeBean.setYMinPrice(timeBean.getYMaxPrice());
			} else if (timeBean.getYMaxPrice() == Float.MIN_VALUE) {
				timeBean.setYMaxPrice(timeBean.getYMinPrice());
			}
			timeBean.setMaxRise(maxRise);
			timeBean.setYMaxTurnover(maxTurnover);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 分时图空数据
	 * 有昨收价时,涨跌幅标尺为0.06%,0.03%,0.00%,-0.03%,-0.06%
	 */
	public void setFenshiSimpleChartViewEmpty(int digit, String preclose) {
		// Without a previous close every price label formats zero and the percentage labels stay
		// at 0.00%.
		float mPreclose = 0;
		String[] left1 = new String[]{"0.00%", "0.00%", "0.00%", "0.00%", "0.00%"};
		String[] down1 = new String[]{"0.00%", "0.00%", "0.00%", "0.00%", "0.00%"};
		if (!TextUtils.isEmpty(preclose)) {
			// A non-numeric preclose throws NumberFormatException here, because nothing catches
			// it.
			mPreclose = Float.parseFloat(preclose);
			down1 = new String[]{"0.06%", "0.03%", "0.00%", "-0.03%", "-0.06%"};
		}
		// Price labels sit at ±0.03% and ±0.06% around the previous close, matching the percentage
		// labels. For preclose 100 they are about 100.06, 100.03, 100, 99.97 and 99.94.
		left1[0] = NumberUtils.format((double) mPreclose * 1.0006f, digit);
		left1[1] = NumberUtils.format((double) mPreclose * 1.0003f, digit);
		left1[2] = NumberUtils.format(mPreclose * 1.0f, digit);
		left1[3] = NumberUtils.format((double) mPreclose * 0.9997f, digit);
		left1[4] = NumberUtils.format((double) mPreclose * 0.9994f, digit);
		if (StockTypeUtils.isHK(mStockType)) {
			// Five time labels with blanks in slots 1 and 3; the middle slot joins the morning
			// close and the afternoon open.
			setMainChartScale(left1, down1, new String[]{"9:30", "", "12:00/13:00", "", "16:10"}, new Float[0]);
		} else if (StockTypeUtils.isNDO(mStockType)) {
			setMainChartScale(left1, down1, new String[]{"9:30", "", "11:30/13:00", "", "15:00"}, new Float[0]);
		} else if (StockTypeUtils.isGGT(mStockType)) {
			setMainChartScale(left1, down1, new String[]{"9:30", "", "12:00/13:00", "", "16:10"}, new Float[0]);
		} else if (StockTypeUtils.isQH(mStockType)) {
			setMainChartScale(left1, down1, new String[]{"9:30", "", "11:30/13:00", "", "15:00"}, new Float[0]);
		} else {
			setMainChartScale(left1, down1, new String[]{"9:30", "", "11:30/13:00", "", "15:00"}, new Float[0]);
		}
		setMainCoordinatesExtremum(0, 0);
		setSubChartScale(new String[]{"0", "0", "0"}, new String[]{"", "", ""}, new String[]{"", ""}, new Float[0]);
		setSubCoordinatesExtremum(0, 0);
	}

	public void setFiveSimpleChartViewEmpty() {
		setMainChartScale(new String[]{"0.00",
						"0.00", "0.00", "0.00", "0.00"}, new String[]{"0.00%",
						"0.00%", "0.00%", "0.00%", "0.00%"}, new String[]{"", "", "", "", ""},
				new Float[0]);
		setMainCoordinatesExtremum(0, 0);
		setSubChartScale(new String[]{"0", "0", "0"}, new String[]{"", "", ""}, new String[]{"", ""}, new Float[0]);
		setSubCoordinatesExtremum(0, 0);
	}

	/**
	 * 设置K线、均线及成交量的绘制起始索引
	 */
	public void setDrawCandleIndex(int num) {
		// All five elements share one start index so candles, averages and volume bars stay
		// aligned. Every element must be created before this is called.
		kLineElement.setDrawIndex(num);
		ma5.setDrawIndex(num);
		ma10.setDrawIndex(num);
		ma20.setDrawIndex(num);
		turnoverLineKElement.setDrawIndex(num);
	}

	/**
	 * @Description: 隐藏各指标标题及加载框
	 * @return void
	 */
	public void hideView() {
		hideMACDTitleView();
		hideDMITitleView();
		hideKDJTitleView();
		hideWRTitleView();
		hideOBVTitleView();
		hideRSITitleView();
		hideBOLLTitleView();
		hideASITitleView();
		hideBIASTitleView();
		hideCCITitleView();
		hidePSYTitleView();
		hideROCTitleView();
		hideCRTitleView();
		hideVRTitleView();
		hideLoadingPop();
	}

	/**
	 * 显示加载pop
	 **/
	public void showLoadingPop() {
		if (null != mLoadingPop) {
			int offsetX = 0;
			if (isHorizontal) {
				offsetX = (int) ScreenUtil.dpToPx(mContext, 0);
			}
			// The popup is centred on the window, then shifted left by half the main view's width
			// minus offsetX.
			mLoadingPop.showAtLocation(mainView, Gravity.CENTER, (mainView.getWidth() / 2 - offsetX) * -1, 0);
		}
	}

	/**
	 * 隐藏加载pop
	 **/
	public void hideLoadingPop() {
		if (null != mLoadingPop) {
			mLoadingPop.dismiss();
		}
	}

	public boolean isShowPop() {
		// Unlike show and hide, this expects mLoadingPop to be set.
		return mLoadingPop.isShowing();
	}

	public void resetHorDrawIndexCount() {
		// Shows 100 candles starting from index 0, and lastIndex is set to the same count.
		lastIndex = ChartType.LANDSPACE_K_DAY.getPointNum();
		if (null != kLineElement) {
			kLineElement.setShowNumbers(ChartType.LANDSPACE_K_DAY.getPointNum());
			kLineElement.setDrawIndex(0);
		}
	}

	/**
	 * @Description: 释放资源
	 * @return void
	 */
	public void destroy() {
		if (null != longClickHandler) {
			// Pending reposition runnables are dropped before the charts are released, so none
			// runs against released views.
			longClickHandler.removeCallbacksAndMessages(null);
		}
		release();
	}

	/**
	 * @Description: 释放资源
	 * @return void
	 */
	public void release() {
		if (mainView != null) {
			mainView.release();
		}
		if (sideView != null) {
			sideView.release();
		}
	}

	public int getSubViewIndexType() {
		return mSubViewIndexType;
	}

	public void setSubViewIndexType(int type) {
		this.mSubViewIndexType = type;
	}

	/**
	 * @return the mainView
	 */
	public QuotationChartView getMainView() {
		return mainView;
	}

	/**
	 * @return the sideView
	 */
	public QuotationChartView getSideView() {
		return sideView;
	}

	public int getMaFifth() {
		return maFifth;
	}

	public int getMaFirst() {
		return maFirst;
	}

	public int getMaSecond() {
		return maSecond;
	}

	public int getMaThird() {
		return maThird;
	}

	public int getMaFourth() {
		return maFourth;
	}

	/**
	 * 是否为横屏
	 */
	public void setIsHorizontal(boolean isHorizontal, boolean isnightmode) {
		this.isHorizontal = isHorizontal;
		if (mainView != null) {
			mainView.setIsHorizontal(isHorizontal, isnightmode);
		}
		if (sideView != null) {
			sideView.setIsHorizontal(isHorizontal);
		}
		// The layout change is posted to the main-thread handler so it runs on the UI thread after
		// the current work. destroy() clears these pending runnables.
		longClickHandler.post(() -> {
			int offsetX = 0;
			if (isHorizontal) {
				offsetX = (int) ScreenUtil.dpToPx(getContext(), 0);
			}
			frameLayout.removeView(zoomView);
			RelativeLayout.LayoutParams crossLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			crossLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			crossLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// The bottom margin is in pixels, not dp.
			crossLayoutParam.setMargins(offsetX, 0, 0, 40);
			zoomView.setLayoutParams(crossLayoutParam);
			// Re-adding at index 1 keeps zoomView just above the first child. frameLayout must
			// already hold at least one child, or this index is out of range.
			frameLayout.addView(zoomView, 1);
		});

	}

    public void setIsHorizontal(boolean isHorizontal) {
        this.isHorizontal = isHorizontal;
        if (mainView != null) {
            mainView.setIsHorizontal(isHorizontal);
        }
        if (sideView != null) {
            sideView.setIsHorizontal(isHorizontal);
        }
        longClickHandler.post(() -> {
            int offsetX = 0;
            if (isHorizontal) {
                offsetX = (int) ScreenUtil.dpToPx(getContext(), 0);
            }
            frameLayout.removeView(zoomView);
            RelativeLayout.LayoutParams crossLayoutParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            crossLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            crossLayoutParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            crossLayoutParam.setMargins(offsetX, 0, 0, 40);
            zoomView.setLayoutParams(crossLayoutParam);
            frameLayout.addView(zoomView, 1);
        });
    }

	public void setCustomState(boolean isCustomState) {
        this.isCustomState = isCustomState;
	    if(mainView != null){
            mainView.setCustomState(isCustomState);
            // The custom path is reset whenever the custom state changes.
            mainView.restCustomPath();
        }
    }

	public boolean isShowLIT() {
		return showLIT;
	}

	public void setShowLIT(boolean showLIT) {
		this.showLIT = showLIT;
	}

	/**
	 * 设置副图 横竖屏
	 */
	public void setSubviewIsHorizontal(boolean isHorizontal) {
		if (sideView != null) {
			sideView.setIsHorizontal(isHorizontal);
		}
	}

	public int getType() {
		return mStockType;
	}

	public void setStockType(int type) {
		this.mStockType = type;
		if (mainView != null) {
			mainView.setStockType(type);
		}
		if (sideView != null) {
			sideView.setStockType(type);
		}
	}

	public int getPointNumbers() {
		return pointNums;
	}

	public void setPointNumbers(int pointNumbers) {
		this.pointNums = pointNumbers;
	}

	public void setZoomCalculate(ZoomCalculate zoomCalculate) {
		this.zoomCalculate = zoomCalculate;
	}

	/**
	 * 修改分时价格线颜色
	 */
	public void changTimePriceLineColor(@ColorInt int timeSharePriceLineColor) {
		if (null != priceLineElement) {
			priceLineElement.setLineColor(timeSharePriceLineColor);
		}
	}

	/**
	 * 重置价格线颜色
	 */
	public void resetTimePriceLineColor() {
		if (null != priceLineElement) {
			// Restores the colour held in the inherited timeSharePriceLineColor field.
			priceLineElement.setLineColor(timeSharePriceLineColor);
		}
	}

	public void setLastIndex(int lastIndex) {
		this.lastIndex = lastIndex;
	}

	/**
	 * @param posPrice 设置成本价为规则的绘制类型
	 */
	public void setPositionPrice(float posPrice) {
		if (null != mainView) {
			mainView.drawPositionLine(posPrice);
		}
		// Redraws all views, even when mainView is null.
		invalidateAllView();
	}

    /**
     *获取主view画布宽度
     */
    public float getViewMainWidth() {
        float coordinateWidth = 0.0f;
        if (null != mainView) {
            coordinateWidth = mainView.getCoordinateWidth();
        }
        return coordinateWidth;
    }

	/**
	 * 是否隐藏蜡烛图
	 */
	private void hideCancleShowOneLine() {
		//当涨宽小于预警值时,只显示折线不显示蜡烛图
		//屏幕w/涨宽=预警值
		float minRate = getCellWidth() / getMeasuredWidth() * 100;
		if (minRate > 0) {
			if (minRate < 0.57f) {
				klineBroken.setHideLine(false);
				kLineElement.setHideCandle(true);
			} else {
				klineBroken.setHideLine(true);
				kLineElement.setHideCandle(false);
			}
		}
	}

	@Override
	public void zoomInStop() {
		if (null != mZoomInIv) {
			// ImageView.setImageAlpha exists from API 16. Older devices fall back to the
			// deprecated setAlpha(int).
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mZoomInIv.setImageAlpha(100);
			} else {
				mZoomInIv.setAlpha(100);
			}
		}
		if (null != mZoomOutIv) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mZoomOutIv.setImageAlpha(255);
			} else {
				mZoomOutIv.setAlpha(255);
			}
		}
	}

	@Override
	public void zoomOutStop() {
		if (null != mZoomInIv) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mZoomInIv.setImageAlpha(255);
			} else {
				mZoomInIv.setAlpha(255);
			}
		}
		if (null != mZoomOutIv) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mZoomOutIv.setImageAlpha(100);
			} else {
				mZoomOutIv.setAlpha(100);
			}
		}
	}

	@Override
	public void zoomIng() {
		// Cross-line geometry follows the zoomed cell width and start x in both charts, so the
		// crosshair stays on the candles. mainView must be non-null here.
		mainView.setCrossLineCellwidth(getCellWidth());
		if (null != sideView) {
			sideView.setCrossLineCellwidth(getCellWidth());
		}
		mainView.setCrossLineStartX(getStartX());
		if (null != sideView) {
			sideView.setCrossLineStartX(getStartX());
		}
		// While zooming, neither limit is reached, so both buttons are shown at full alpha.
		if (null != mZoomInIv) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mZoomInIv.setImageAlpha(255);
			} else {
				mZoomInIv.setAlpha(255);
			}
		}
		if (null != mZoomOutIv) {
			if (android.os.Build.VERSION.SDK_INT >= 16) {
				mZoomOutIv.setImageAlpha(255);
			} else {
				mZoomOutIv.setAlpha(255);
			}
		}
	}

}
