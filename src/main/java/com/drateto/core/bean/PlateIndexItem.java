/*
 * Holds one plate index quote as public string fields: index levels, counts of rising and falling
 * stocks, the top stock, and net flows by order size and period. Two methods prepare a row for
 * display. caculateOptionChangeRate fills a missing changeRate from change and preCloseIndex.
 * formatColumnValue rewrites the index levels and changeRate to two decimals. Both work on the
 * fields in place, so their order matters (see below).
 */
package com.drateto.core.bean;

import android.text.TextUtils;
import com.drateto.core.util.FormatUtility;

/**
 * Quote of a plate (sector) index with its fund flows.
 */
public class PlateIndexItem implements com.drateto.core.util.SseSerializable {
    public String code;
    public String category;
    public String datetime;
    public String status;
    public String averageIndex;
    public String[] details;
    public String lastIndex;
    public String upCount;
    public String downCount;
    public String sameCount;
    public String volume;
    public String changeSpeed;
    public String amount;
    public String totalMarketValue;
    public String flowMarketValue;
    public String turnoverRate;
    public String amplitudeRate;
    public String stockCount;
    public String name;
    public String changeRate;
    public String topStockCode;
    public String topStockChangeRate;
    public String topStockPrice;
    public String topStockName;
    public String remark;
    public String change;
    public String openIndex;
    public String highIndex;
    public String lowIndex;
    public String preCloseIndex;
    public String netInflow;
    public String netInflowRate;
    public String mainInflow;
    public String mainOutflow;
    public String inflowHistory;
    public String outflowHistory;
    public String mainNetInflow;
    public String retailInflow;
    public String retailOutflow;
    public String threeDayNetInflow;
    public String fiveDayNetInflow;
    public String tenDayNetInflow;
    public String twentyDayNetInflow;
    public String ultraLargeBuyVolume;
    public String ultraLargeSellVolume;
    public String ultraLargeBuyCount;
    public String ultraLargeSellCount;
    public String largeBuyVolume;
    public String largeSellVolume;
    public String largeBuyCount;
    public String largeSellCount;
    public String mediumBuyVolume;
    public String mediumSellVolume;
    public String mediumBuyCount;
    public String mediumSellCount;
    public String smallBuyVolume;
    public String smallSellVolume;
    public String smallBuyCount;
    public String smallSellCount;
    public String englishName;
    public String suffix;
    public String[] prices;
    public String lastPrice;
    public String openPrice;
    public String outerVolume;
    public String volumeRatio;
    public String openInterest;
    public String limitUp;
    public String limitDown;
    public String preOpenInterest;
    public String averagePrice;
    public String amplitude;
    public String change5;
    public String changeRatio;
    public String innerVolume;
    public String tradeCount;
    public String tradeDate;

    /** changeRate (percent, two decimals) from change and the previous close when not sent. */
    public void caculateOptionChangeRate() {
        // Calling this after formatColumnValue divides by the already formatted preCloseIndex. A
        // changeRate that the server sent, or that an earlier call filled, is never overwritten.
        if (TextUtils.isEmpty(changeRate) && !FormatUtility.isZero(preCloseIndex) && FormatUtility.couldNum(change)
                && FormatUtility.couldNum(preCloseIndex)) {
            changeRate = FormatUtility.format(FormatUtility.formatStringToDouble(change)
                    / FormatUtility.formatStringToDouble(preCloseIndex) * 100, 2);
        }
    }

    /** Index values of the row to two decimals for display. */
    public void formatColumnValue() {
        lastIndex = FormatUtility.format(lastIndex, 2);
        openIndex = FormatUtility.format(openIndex, 2);
        highIndex = FormatUtility.format(highIndex, 2);
        lowIndex = FormatUtility.format(lowIndex, 2);
        preCloseIndex = FormatUtility.format(preCloseIndex, 2);
        changeRate = FormatUtility.format(changeRate, 2);
    }
}
