/*
 * Prepares OHLC chart data. One method merges a newer batch of items into an existing list,
 * replacing the overlapping tail by datetime. The other scans items for price and volume extremes
 * and returns a range centered on the previous close, so both bounds are always equally far from
 * it. Both read item fields as strings and convert them through FormatUtility.
 */
package com.drateto.core.util;

import android.text.TextUtils;

import com.drateto.core.OHLCItem;
import com.drateto.core.disklrucache.L;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 处理数据的工具类
 */
public class ChartCalculationUtil implements SseSerializable {

    /**
     * Mutates and returns dstItems, and assumes they are in ascending datetime order. Walking back
     * from the end, it removes every item not older than the first new item and stops at the first
     * older one, then appends all of srcItems. Example: dst times 100, 200, 300 and src starting
     * at 200 removes 300 and 200, keeps 100, then appends src.
     */
    public static CopyOnWriteArrayList<OHLCItem> addHistoryItems(CopyOnWriteArrayList<OHLCItem> dstItems, CopyOnWriteArrayList<OHLCItem> srcItems) {
        if (dstItems.isEmpty()) {
            if (srcItems != null) {
                dstItems.addAll(srcItems);
            }
        } else {
            if (srcItems == null || srcItems.isEmpty()) {
                return dstItems;
            }
            OHLCItem firstItem = srcItems.get(0);
            // Without a datetime on the first new item no overlap can be found, so the batch is
            // simply appended.
            if (TextUtils.isEmpty(firstItem.datetime)) {
                dstItems.addAll(srcItems);
            } else {
                for (int index = dstItems.size() - 1; index >= 0; index--) {
                    OHLCItem dstItem = dstItems.get(index);
                    if (FormatUtility.formatStringToLong(dstItem.datetime) >= FormatUtility.formatStringToLong(firstItem.datetime)) {
                        dstItems.remove(dstItem);
                    } else {
                        break;
                    }
                }
                dstItems.addAll(srcItems);
            }
        }
        return dstItems;
    }

    /**
     * 计算行情图的最大最小值
     *
     * @param klineItems  k线数据
     * @param preClosePrice 昨收
     * @return 一个包含4个元素的float数组,第一个元素是最大值,第二个元素是最小值，
     * 第三个元素是以preClosePrice为基准的最大差值，第四个元素是交易量的最大值
     */
    public static float[] caculateMaxMin(CopyOnWriteArrayList<OHLCItem> klineItems, float preClosePrice) {
        // Delegates with drawLastClose true, so fpAmount values take part in the range.
        return caculateMaxMin(klineItems, preClosePrice, true);
    }

    /**
     * 计算行情图的最大最小值
     *
     * @param klineItems  k线数据
     * @param preClosePrice 昨收
     * @param drawLastClose 是否计入fpAmount
     * @return 一个包含4个元素的float数组,第一个元素是最大值,第二个元素是最小值，
     * 第三个元素是以preClosePrice为基准的最大差值，第四个元素是交易量的最大值
     */
    public static float[] caculateMaxMin(CopyOnWriteArrayList<OHLCItem> klineItems, float preClosePrice, boolean drawLastClose) {
        // firstBase becomes 1 once any positive price lowers minPrice; if none does, minPrice
        // falls back to the previous close.
        int firstBase = 0;
        float[] result = new float[4];
        float maxPrice = 0;
        // Large starting value so the first positive price becomes the minimum.
        float minPrice = Long.MAX_VALUE;
        float maxVolume = 0;
        if (klineItems == null || klineItems.size() == 0) {
            maxPrice = preClosePrice;
            minPrice = preClosePrice;
        } else {
            for (int i = 0; i < klineItems.size(); i++) {
                if (klineItems.get(i) != null) {
                    // 交易量
                    float tmpVolume = FormatUtility.formatStringToFloat(klineItems.get(i).tradeVolume);
                    if (tmpVolume >= maxVolume) {
                        maxVolume = tmpVolume;
                    }

                    // 收盘价
                    float closePrice = FormatUtility.formatStringToFloat(klineItems.get(i).closePrice);

                    // 分时均价
                    float averagePrice = FormatUtility.formatStringToFloat(klineItems.get(i).averagePrice);

                    if (closePrice >= maxPrice) {
                        maxPrice = closePrice;
                    }
                    if (averagePrice >= maxPrice) {
                        maxPrice = averagePrice;
                    }
                    // Only prices above zero may set the minimum; zero or negative values still
                    // count toward the maximum.
                    if (averagePrice > 0) {
                        if (minPrice >= averagePrice) {
                            minPrice = averagePrice;
                            firstBase = 1;
                        }
                    }

                    if (drawLastClose) {
                        float fpAmount = FormatUtility.formatStringToFloat(klineItems.get(i).fpAmount);
                        if (fpAmount >= maxPrice) {
                            maxPrice = fpAmount;
                        }
                        if (fpAmount > 0) {
                            if (minPrice >= fpAmount) {
                                minPrice = fpAmount;
                                firstBase = 1;
                            }
                        }
                    }

                    if (closePrice > 0) {
                        if (minPrice >= closePrice) {
                            minPrice = closePrice;
                            firstBase = 1;
                        }
                    }
                } else {
                    L.e("数据错误");
                    // A single null element aborts the whole scan, so callers must handle a null
                    // array.
                    return null;
                }
            }
        }

        minPrice = firstBase == 0 ? preClosePrice : minPrice;

        // Takes the larger distance from the previous close on either side. Example: close 10, max
        // 10.5 and min 9.8 give distances 0.5 and 0.2, so the bounds become 10.5 and 9.5.
        float diff = Math.abs(maxPrice - preClosePrice);
        float diffMin = Math.abs(preClosePrice - minPrice);
        diff = diff >= diffMin ? diff : diffMin;

        maxPrice = preClosePrice + diff;
        minPrice = preClosePrice - diff;

        //单点处理
        if (maxPrice == minPrice) {
            double delta = preClosePrice * 0.01;
            maxPrice = (float) (preClosePrice + delta);
            minPrice = (float) (preClosePrice - delta);
        }

        // Array order: upper bound, lower bound, half-width, largest volume.
        result[0] = maxPrice;
        result[1] = minPrice;
        result[2] = diff;
        result[3] = maxVolume;
        return result;
    }

}
