package com.jalvirex.android.view.quotationchartviews;

import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.view.chart.interfaces.Swipe2LineInterface;
import com.jalvirex.android.view.chart.interfaces.ZoomStopCallBack;
import com.jalvirex.android.view.chart.viewbeans.BrokenLine;
import com.jalvirex.android.view.chart.viewbeans.CandleLine;
import com.jalvirex.android.view.chart.views.QuotationChartView;
import com.jalvirex.android.view.quotationchartviews.bean.KLineBean;
import java.util.Arrays;
import java.util.List;

/**
 * @describe 简易K线图视图
 *
 */
public class SimpleChartView extends BaseChartView implements Swipe2LineInterface, ZoomStopCallBack {
	/**
	 * 品种类型
	 */
	private int mStockType = -1;
	/**
	 * 主视图
	 */
	private QuotationChartView mainView = null;
	/**
	 * 辅视图
	 */
	private QuotationChartView sideView = null;
	/**
	 * 成交量MA5线
	 */
	private BrokenLine volumeMa5 = null;
	/**
	 * 成交量MA10线
	 */
	private BrokenLine volumeMa10 = null;
	/**
	 * 成交量MA20线
	 */
	private BrokenLine volumeMa20 = null;
	/**
	 * 成交量MA60线
	 */
	private BrokenLine volumeMa60 = null;
	/**
	 * 成交量MA80线
	 */
	private BrokenLine volumeMa80 = null;
	/**
	 * 副图指标类型
	 */
	private int mSubViewIndexType = 0;
	/**
	 * These flags gate, in order, whether MA5, MA10, MA20, MA60 and MA80 are included in the price
	 * range.
	 */
	private boolean mABooleanFirst,mABooleanSecond,mABooleanThird,mABooleanFour,mABooleanFif;
	/**
	 * 是否把MA6和MA18计入价格范围
	 */
	private boolean showLIT = false;
    /**
     * 计算坐标轴的相关信息
     */
    public void calacCoordinatesValues(KLineBean bean) {
        // Any exception is printed and the remaining steps are skipped. The bean and views then
        // keep whatever was set before the failure. Examples are a copyOfRange whose start is past
        // the array end, a null MA array, or mainView being null.
        try{
            // 计算蜡烛图的最大最小值
            float[] maxPrice = new float[]{-1,-1, -1, -1,-1,-1, -1, -1};
            float[] minPrice = new float[]{-1,-1, -1, -1,-1,-1, -1, -1};

            float maxHead = 0, minLow = 0;

            List<CandleLine.CandleLineBean> candleLineBeans = bean.getCandleLineDataList();
            float[] ma5 = bean.getMa5DataList();
            float[] ma10 = bean.getMa10DataList();
            float[] ma20 = bean.getMa20DataList();
            float[] ma60 = bean.getMa60DataList();
            float[] ma80 = bean.getMa80DataList();
            float[] ma6 = bean.getMa6DataList();
            float[] ma18 = bean.getMa18DataList();
            float[] vol01 = bean.getVolumeMa5DataList();
            float[] vol02 = bean.getVolumeMa10DataList();
            float[] vol03 = bean.getVolumeMa20DataList();
            float[] vol04 = bean.getVolumeMa60DataList();
            float[] vol05 = bean.getVolumeMa80DataList();
            float maxVol = 0;
            // This walks only the visible window, [drawIndex, drawIndex + showNums). Indices
            // outside the candle list are skipped. The MA and volume MA arrays are read at the
            // same index, so they must be at least as long as the candle list.
            for (int index = getDrawCandleIndex(); index < getDrawCandleIndex() + getCandleShowNums(); index++) {
                // 计算价格的最大值

                if (index < 0 || index >= candleLineBeans.size()) {
                    continue;
                }
                CandleLine.CandleLineBean candleLineBean = candleLineBeans.get(index);
                // The negated comparison also takes the value when it is equal or NaN. A NaN is
                // replaced by the next value, because any comparison with NaN is false.
                if(!(maxVol > candleLineBean.getTurnover())){
                    maxVol = candleLineBean.getTurnover();
                }
                if(!(maxVol > vol01[index])){
                    maxVol = vol01[index];
                }

                if(!(maxVol > vol02[index])){
                    maxVol = vol02[index];
                }

                if(!(maxVol > vol03[index])){
                    maxVol = vol03[index];
                }

                if(!(maxVol > vol04[index])){
                    maxVol = vol04[index];
                }

                if(!(maxVol > vol05[index])){
                    maxVol = vol05[index];
                }

                // maxHead and minLow follow candle prices only, not the MAs. They feed setYMaxFlow
                // and setYMinFlow, while maxPrice and minPrice feed the axis range.
                if (maxPrice[0] < candleLineBean.getHeightPrice()) {
                    maxPrice[0] = candleLineBean.getHeightPrice();
                    maxHead = candleLineBean.getHeightPrice();
                }

                // 计算K线图的最小值
                if (minPrice[0] == -1) {
                    minPrice[0] = candleLineBean.getLowPrice();
                    minLow = candleLineBean.getLowPrice();
                } else if (minPrice[0] > candleLineBean.getLowPrice()) {
                    minPrice[0] = candleLineBean.getLowPrice();
                    minLow = candleLineBean.getLowPrice();
                }

                // MA 最大值
                if (ma5[index] > 0 && ma5[index] != Float.MIN_VALUE && maxPrice[1] < ma5[index] && mABooleanFirst) {
                    maxPrice[1] = ma5[index];
                }
                if (ma10[index] > 0 && ma10[index] != Float.MIN_VALUE && maxPrice[2] < ma10[index] && mABooleanSecond) {
                    maxPrice[2] = ma10[index];
                }
                if (ma20[index] > 0 && ma20[index] != Float.MIN_VALUE && maxPrice[3] < ma20[index] && mABooleanThird) {
                    maxPrice[3] = ma20[index];
                }
                if (ma60[index] > 0 && ma60[index] != Float.MIN_VALUE && maxPrice[4] < ma60[index] && mABooleanFour) {
                    maxPrice[4] = ma60[index];
                }
				if (ma80[index] > 0 && ma80[index] != Float.MIN_VALUE && maxPrice[5] < ma80[index] && mABooleanFif) {
					maxPrice[5] = ma80[index];
				}

                // MA 最小值
                if (ma5[index] > 0 && ma5[index] != Float.MIN_VALUE && mABooleanFirst) {
                    if (minPrice[1] == -1) {
                        minPrice[1] = ma5[index];
                    } else if (minPrice[1] > ma5[index]) {
                        minPrice[1] = ma5[index];
                    }
                }
                if (ma10[index] > 0 && ma10[index] != Float.MIN_VALUE && mABooleanSecond) {
                    if (minPrice[2] == -1) {
                        minPrice[2] = ma10[index];
                    } else if (minPrice[2] > ma10[index]) {
                        minPrice[2] = ma10[index];
                    }
                }
                if (ma20[index] > 0 && ma20[index] != Float.MIN_VALUE && mABooleanThird) {
                    if (minPrice[3] == -1) {
                        minPrice[3] = ma20[index];
                    } else if (minPrice[3] > ma20[index]) {
                        minPrice[3] = ma20[index];
                    }
                }
                if (ma60[index] > 0 && ma60[index] != Float.MIN_VALUE&& mABooleanFour) {
                    if (minPrice[4] == -1) {
                        minPrice[4] = ma60[index];
                    } else if (minPrice[4] > ma60[index]) {
                        minPrice[4] = ma60[index];
                    }
                }
				if (ma80[index] > 0 && ma80[index] != Float.MIN_VALUE&& mABooleanFif) {
					if (minPrice[5] == -1) {
						minPrice[5] = ma80[index];
					} else if (minPrice[5] > ma80[index]) {
						minPrice[5] = ma80[index];
					}
				}
				
				// MA6 and MA18 widen the range only when showLIT is set. Unlike the other MAs,
				// they have no per-line flag.
				if(showLIT){
					if (ma6[index] > 0 && ma6[index] != Float.MIN_VALUE && maxPrice[6] < ma6[index]) {
						maxPrice[6] = ma6[index];
					}
					if (ma18[index] > 0 && ma18[index] != Float.MIN_VALUE && maxPrice[7] < ma18[index]) {
						maxPrice[7] = ma18[index];
					}
					
					if (ma6[index] > 0 && ma6[index] != Float.MIN_VALUE ) {
						if (minPrice[6] == -1) {
							minPrice[6] = ma6[index];
						} else if (minPrice[6] > ma6[index]) {
							minPrice[6] = ma6[index];
						}
					}
					if (ma18[index] > 0 && ma18[index] != Float.MIN_VALUE) {
						if (minPrice[7] == -1) {
							minPrice[7] = ma18[index];
						} else if (minPrice[7] > ma18[index]) {
							minPrice[7] = ma18[index];
						}
					}
				}
            }
            // After the ascending sort, the largest entry that is not NaN and not negative is
            // taken. Example: {-1,-1,-1,-1,-1,-1,10.5,11.0} gives 11.0. If that entry is 0, the
            // value stays 0.
            Arrays.sort(maxPrice);
            float maxValueTemp = 0;
            for (int i = maxPrice.length - 1; i >= 0; i--) {
                if (Float.isNaN(maxPrice[i]) || !(maxPrice[i] >= 0)) {
                    continue;
                }
                if (maxPrice[i] > 0) {
                    maxValueTemp = maxPrice[i];
                }
                break;
            }
            // After the ascending sort, the first entry that is not NaN and not negative is the
            // minimum, and the unset -1 slots come first. Example: {-1,-1,-1,-1,-1,-1,9.8,10.1}
            // gives 9.8. A low price of 0 would be taken.
            Arrays.sort(minPrice);
            float minValueTemp = 0;
            for (float aMinPrice : minPrice) {
                if (!(Float.isNaN(aMinPrice) || !(aMinPrice >= 0))) {
                    minValueTemp = aMinPrice;
                    break;
                }
            }
            // 计算副图指标的max和min
            switch (mSubViewIndexType) {
                case 0: // 成交量
                    // Turnover bars and all volume MA lines share the range 0..maxVol, so they
                    // line up on one axis. A volume MA that is null is skipped.
                    bean.setYMaxTurnover(maxVol);
                    if(volumeMa5!=null){
                        volumeMa5.setYMax(maxVol);
                        volumeMa5.setYMin(0);
                    }
                    if(volumeMa10!=null){
                        volumeMa10.setYMax(maxVol);
                        volumeMa10.setYMin(0);
                    }
                    if(volumeMa20!=null){
                        volumeMa20.setYMax(maxVol);
                        volumeMa20.setYMin(0);
                    }
                    if(volumeMa60!=null){
                        volumeMa60.setYMax(maxVol);
                        volumeMa60.setYMin(0);
                    }
                    if(volumeMa80!=null){
                        volumeMa80.setYMax(maxVol);
                        volumeMa80.setYMin(0);
                    }
                    break;
                case 1: // KDJ
                case 6: // RSI
                case 7: // BIAS
                    float[] max = new float[3];
                    float[] min = new float[3];
                    if (1 == mSubViewIndexType) {
                        if(bean.getK() !=null && bean.getD() !=null && bean.getJ() !=null){
                            float[] k;
                            float[] d;
                            float[] j;
                            // When the series is shorter than the window, the copy length is the
                            // series length. Arrays.copyOfRange fills positions past the source
                            // end with 0, and these zeros take part in the min and max.
                            if(bean.getK().length<getCandleShowNums()){
                                k = Arrays.copyOfRange(bean.getK(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getK().length);
                                d = Arrays.copyOfRange(bean.getD(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getD().length);
                                j = Arrays.copyOfRange(bean.getJ(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getJ().length);
                            }else{
                                k = Arrays.copyOfRange(bean.getK(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                                d = Arrays.copyOfRange(bean.getD(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                                j = Arrays.copyOfRange(bean.getJ(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            }
                            // Each result is read as sorted: index 0 is the minimum and the last
                            // element is the maximum. A null result leaves that slot at 0.
                            float[] maxks = NumberUtils.maxMiniWithoutMiniValue(k);
                            float[] maxds = NumberUtils.maxMiniWithoutMiniValue(d);
                            float[] maxjs = NumberUtils.maxMiniWithoutMiniValue(j);
                            if(maxks!=null) max[0] = maxks[maxks.length-1];
                            if(maxds!=null) max[1] = maxds[maxds.length-1];
                            if(maxjs!=null) max[2] = maxjs[maxjs.length-1];
                            if(maxks!=null) min[0] = maxks[0];
                            if(maxds!=null) min[1] = maxds[0];
                            if(maxjs!=null) min[2] = maxjs[0];
                            // This reduces the three per-line extremes to one overall max and min.
                            // If any of the three series is null, both stay arrays of zeros, so
                            // the stored range is 0..0.
                            max = NumberUtils.maxMiniWithoutMiniValue(max);
                            min = NumberUtils.maxMiniWithoutMiniValue(min);
                        }
                        if (max != null)
                            bean.setMaxkdj(max[max.length-1]);
                        if (min != null)
                            bean.setMinkdj(min[0]);
                    } else if (7 == mSubViewIndexType) {
                        if(bean.getBias6() !=null && bean.getBias12() !=null && bean.getBias24() !=null){
                            // BIAS always copies a full window, with no shorter-series branch, so
                            // any part past the array end becomes 0.
                            float[] k = Arrays.copyOfRange(bean.getBias6(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            float[] d = Arrays.copyOfRange(bean.getBias12(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            float[] j = Arrays.copyOfRange(bean.getBias24(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            float[] maxks = NumberUtils.maxMiniWithoutMiniValue(k);
                            float[] maxds = NumberUtils.maxMiniWithoutMiniValue(d);
                            float[] maxjs = NumberUtils.maxMiniWithoutMiniValue(j);
                            if(maxks!=null) max[0] = maxks[maxks.length-1];
                            if(maxds!=null) max[1] = maxds[maxds.length-1];
                            if(maxjs!=null) max[2] = maxjs[maxjs.length-1];
                            if(maxks!=null) min[0] = maxks[0];
                            if(maxds!=null) min[1] = maxds[0];
                            if(maxjs!=null) min[2] = maxjs[0];
                            max = NumberUtils.maxMiniWithoutMiniValue(max);
                            min = NumberUtils.maxMiniWithoutMiniValue(min);
                        }
                        if (max != null)
                            bean.setMaxBias(max[max.length-1]);
                        if (min != null)
                            bean.setMinBias(min[0]);
                    }else if (6 == mSubViewIndexType) {
                        if(bean.getRsi6() !=null && bean.getRsi12() !=null && bean.getRsi24() !=null){
                            float[] k;
                            float[] d;
                            float[] j;
                            if(bean.getRsi6().length<getCandleShowNums()){
                                k = Arrays.copyOfRange(bean.getRsi6(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getRsi6().length);
                                d = Arrays.copyOfRange(bean.getRsi12(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getRsi12().length);
                                j = Arrays.copyOfRange(bean.getRsi24(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getRsi24().length);
                            }else{
                                k = Arrays.copyOfRange(bean.getRsi6(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                                d = Arrays.copyOfRange(bean.getRsi12(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                                j = Arrays.copyOfRange(bean.getRsi24(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            }
                            float[] maxks = NumberUtils.maxMiniWithoutMiniValue(k);
                            float[] maxds = NumberUtils.maxMiniWithoutMiniValue(d);
                            float[] maxjs = NumberUtils.maxMiniWithoutMiniValue(j);
                            if(maxks!=null) max[0] = maxks[maxks.length-1];
                            if(maxds!=null) max[1] = maxds[maxds.length-1];
                            if(maxjs!=null) max[2] = maxjs[maxjs.length-1];
                            if(maxks!=null) min[0] = maxks[0];
                            if(maxds!=null) min[1] = maxds[0];
                            if(maxjs!=null) min[2] = maxjs[0];
                            max = NumberUtils.maxMiniWithoutMiniValue(max);
                            min = NumberUtils.maxMiniWithoutMiniValue(min);
                        }
                        if (max != null)
                            bean.setMaxRsi(max[max.length-1]);
                        if (min != null)
                            bean.setMinRsi(min[0]);
                    }
                    break;
                case 2: // MACD
                    // MACD stores only the largest absolute value across DIF, EMA and MACD in the
                    // window, so its range is taken as symmetric around zero. Example: DIF between
                    // -0.3 and 0.2 gives 0.3. If any series is null, 0 is stored.
                    float[] max2 = new float[3];
                    if (bean.getDIF() !=null && bean.getEMA() !=null && bean.getMACD() !=null){
                        float[] dif = Arrays.copyOfRange(bean.getDIF(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        float[] ema = Arrays.copyOfRange(bean.getEMA(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        float[] macd = Arrays.copyOfRange(bean.getMACD(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        // Sorting the copies leaves the bean arrays in their original order.
                        Arrays.sort(dif);
                        Arrays.sort(ema);
                        Arrays.sort(macd);
                        max2[0] = (Math.abs(dif[dif.length - 1]) > Math.abs(dif[0])) ? Math.abs(dif[dif.length - 1]) : Math.abs(dif[0]);
                        max2[1] = (Math.abs(ema[ema.length - 1]) > Math.abs(ema[0])) ? Math.abs(ema[ema.length - 1]) : Math.abs(ema[0]);
                        max2[2] = (Math.abs(macd[macd.length - 1]) > Math.abs(macd[0])) ? Math.abs(macd[macd.length - 1]) : Math.abs(macd[0]);
                        Arrays.sort(max2);
                    }
                    bean.setMaxMacd(max2[2]);
                    break;
                case 3: // BOLL
                    float[] maxBoll = new float[3];
                    float[] minBoll = new float[3];
                    if (bean.getUp() !=null && bean.getMiddle() !=null && bean.getDown() !=null){
						float[] up;
						float[] middle;
						float[] down;
						if(bean.getUp().length<getCandleShowNums()){
							up = Arrays.copyOfRange(bean.getUp(),getDrawCandleIndex(),getDrawCandleIndex()+bean.getUp().length);
							middle = Arrays.copyOfRange(bean.getMiddle(),getDrawCandleIndex(),getDrawCandleIndex()+bean.getMiddle().length);
							down = Arrays.copyOfRange(bean.getDown(),getDrawCandleIndex(),getDrawCandleIndex()+bean.getDown().length);
						}else{
							up = Arrays.copyOfRange(bean.getUp(),getDrawCandleIndex(),getDrawCandleIndex()+getCandleShowNums());
							middle = Arrays.copyOfRange(bean.getMiddle(),getDrawCandleIndex(),getDrawCandleIndex()+getCandleShowNums());
							down = Arrays.copyOfRange(bean.getDown(),getDrawCandleIndex(),getDrawCandleIndex()+getCandleShowNums());
						}
                        float[] maxups = NumberUtils.maxMiniWithoutMiniValue(up);
                        float[] maxmiddles = NumberUtils.maxMiniWithoutMiniValue(middle);
                        float[] maxdowns = NumberUtils.maxMiniWithoutMiniValue(down);
                        if(maxups!=null) maxBoll[0] = maxups[maxups.length-1];
                        if(maxmiddles!=null) maxBoll[1] = maxmiddles[maxmiddles.length-1];
                        if(maxdowns!=null) maxBoll[2] = maxdowns[maxdowns.length-1];
                        if(maxups!=null) minBoll[0] = maxups[0];
                        if(maxmiddles!=null) minBoll[1] = maxmiddles[0];
                        if(maxdowns!=null) minBoll[2] = maxdowns[0];
                        Arrays.sort(maxBoll);
                        Arrays.sort(minBoll);
                    }

                    // 取第一个非零的最小值
                    float mMinBoll = 0;
                    for(float temp : minBoll){
                        if(mMinBoll == 0 && temp!=0){
                            mMinBoll = temp;
                        }
                    }
                    // The BOLL range is widened to cover the price range, so the bands and candles
                    // share one axis. Example: band max 11.2 against price max 11.0 gives 11.2.
                    bean.setMaxBoll((maxBoll[2]<maxValueTemp)?maxValueTemp:maxBoll[2]);
                    bean.setMinBoll((mMinBoll>minValueTemp)?minValueTemp:mMinBoll);
                    break;
                case 5: // OBV
                    if (bean.getObv() !=null){
                        double[] max3 = Arrays.copyOfRange(bean.getObv(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        // The result is read as sorted, with index 0 as the minimum and the last
                        // element as the maximum.
                        max3 = NumberUtils.maxMiniWithoutMiniValue(max3);
                        bean.setMaxObv((float)max3[max3.length-1]);
                        bean.setMinObv((float)max3[0]);
                    }
                    break;
                case 13: // DMI
                    // For DMI only the maximum of the four lines is stored. It stays 0 if any of
                    // them is null.
                    float[] max5 = new float[4];
                    if (bean.getPdi() !=null && bean.getMdi() !=null && bean.getAdx() !=null && bean.getAdxr() !=null){
                        float[] pdi;
                        float[] mdi;
                        float[] adx;
                        float[] adxr;
                        if(bean.getPdi().length<getCandleShowNums()){
                            pdi = Arrays.copyOfRange(bean.getPdi(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getPdi().length);
                            mdi = Arrays.copyOfRange(bean.getMdi(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getMdi().length);
                            adx = Arrays.copyOfRange(bean.getAdx(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getAdx().length);
                            adxr = Arrays.copyOfRange(bean.getAdxr(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getAdxr().length);
                        }else{
                            pdi = Arrays.copyOfRange(bean.getPdi(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            mdi = Arrays.copyOfRange(bean.getMdi(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            adx = Arrays.copyOfRange(bean.getAdx(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                            adxr = Arrays.copyOfRange(bean.getAdxr(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        }
                        Arrays.sort(pdi);
                        Arrays.sort(mdi);
                        Arrays.sort(adx);
                        Arrays.sort(adxr);

                        // Each series is sorted ascending, so the last element is its maximum.
                        max5[0] = pdi[pdi.length - 1];
                        max5[1] = mdi[mdi.length - 1];
                        max5[2] = adx[adx.length - 1];
                        max5[3] = adxr[adxr.length - 1];
                        Arrays.sort(max5);

                    }
                    bean.setMaxDmi(max5[3]);
                    break;
                case 9: // ROC
                    if (bean.getRoc() !=null){
                        float[] roc;
                        if(bean.getRoc().length<getCandleShowNums()){
                            roc = Arrays.copyOfRange(bean.getRoc(),getDrawCandleIndex(),getDrawCandleIndex()+bean.getRoc().length);
                        }else{
                            roc = Arrays.copyOfRange(bean.getRoc(),getDrawCandleIndex(),getDrawCandleIndex()+getCandleShowNums());
                        }
                        roc = NumberUtils.maxMiniWithoutMiniValue(roc);
                        if(roc != null ) bean.setMaxRoc(roc[roc.length-1]);
                        if(roc != null ) bean.setMinRoc(roc[0]);
                    }
                    break;
                case 10: // CR
                    if (bean.getCr() !=null){
                        float[] cr = Arrays.copyOfRange(bean.getCr(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        cr = NumberUtils.maxMiniWithoutMiniValue(cr);
                        bean.setMaxCr(cr[cr.length-1]);
                        bean.setMinCr(cr[0]);
                    }
                    break;
                case 11: // VR
                    if (bean.getVr() !=null){
                        float[] vr = Arrays.copyOfRange(bean.getVr(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        vr = NumberUtils.maxMiniWithoutMiniValue(vr);
                        bean.setMaxVr(vr[vr.length-1]);
                        bean.setMinVr(vr[0]);
                    }
                    break;
                case 14: // ASI
                    if (bean.getAsi() !=null){
                        float[] asi = Arrays.copyOfRange(bean.getAsi(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        asi = NumberUtils.maxMiniWithoutMiniValue(asi);
                        bean.setMaxAsi(asi[asi.length-1]);
                        bean.setMinAsi(asi[0]);
                    }
                    break;
                case 12: // CCI
                    if (bean.getCci() !=null){
                        float[] cci;
                        if(bean.getCci().length < getCandleShowNums()){
                            cci = Arrays.copyOfRange(bean.getCci(), getDrawCandleIndex(), getDrawCandleIndex()+bean.getCci().length);
                        }else{
                            cci = Arrays.copyOfRange(bean.getCci(), getDrawCandleIndex(), getDrawCandleIndex()+getCandleShowNums());
                        }

                        cci = NumberUtils.maxMiniWithoutMiniValue(cci);
                        if(cci != null) bean.setMaxCci(cci[cci.length-1]);
                        if(cci != null) bean.setMinCci(cci[0]);
                    }
                    break;
            }
            // mainView must be set before this call, while sideView is optional.
            mainView.setYMaxFlow(maxHead);
            if (sideView != null) {
                sideView.setYMaxFlow(maxHead);
            }
            mainView.setYMinFlow(minLow);
            if (sideView != null) {
                sideView.setYMinFlow(minLow);
            }
            float chazhi = maxValueTemp - minValueTemp;
            // This is the step below which the price span counts as flat. It is 0.01 by default,
            // 0.001 when NumberUtils.format(mStockType) returns 3, and 0.0001 when it returns 4.
            float temp = 0.01f ;
            switch (NumberUtils.format(mStockType)){
                case 2:
                    break;
                case 3:
                    temp = 0.001f;
                    break;
                case 4:
                    temp = 0.0001f;
                    break;
                default:
                    break;
            }


            // If the range is flat or narrower than one step, it is scaled by ±10% instead.
            // Example: high and low both 10.00 give an axis of 9.00..11.00. If both values are 0,
            // the axis stays 0..0.
            if (chazhi == 0 || chazhi < temp) {
                bean.setYMaxPrice(maxValueTemp * 1.1F);
                bean.setYMinPrice(minValueTemp * 0.9F);
            }else {
                // The span is padded on each side by span/0.8*0.1, so the data fills 80% of the
                // axis height. Example: 10.00..12.00 gives a span of 2.00 and padding of 0.25, so
                // the axis runs 9.75..12.25.
                float temps = chazhi/0.8f*0.1f;
                bean.setYMaxPrice(maxValueTemp + temps);
                bean.setYMinPrice(minValueTemp - temps);
            }
            // The draw index and visible count go to both views after the ranges are set, so the
            // crosshair and drawing use the same window.
            mainView.setDrawIndex(getDrawCandleIndex());
            if (sideView != null) {
                sideView.setDrawIndex(getDrawCandleIndex());
            }
            mainView.setCrossLineShowNums(getCandleShowNums());
            if (sideView != null) {
                sideView.setCrossLineShowNums(getCandleShowNums());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }


}
