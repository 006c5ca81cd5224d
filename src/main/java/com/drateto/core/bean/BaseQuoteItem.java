/*
 * Holds one symbol's quote as raw strings filled by the RawData setters, and derives display
 * values from them. computeChange turns the integer last and previous-close prices into a change,
 * a sign and a percentage rate. trimTo cuts the buy and sell depth lists to a level count, and
 * formatAll writes formatted copies of prices, change, limits and depth lists using precision and
 * priceUnit. These steps are protected, so subclasses decide when they run, and the two copy
 * methods pass formatted state from one item to another.
 */
package com.drateto.core.bean;

import android.text.TextUtils;

import com.drateto.core.parser.CateSortingParser;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.SseSerializable;

import java.util.ArrayList;
import java.util.Collections;

public class BaseQuoteItem implements SseSerializable {

    /**
     * 基础值
     */

    public String symbol;//代码
    public String name;//名称
    public String englishName;
    public String market;//市场
    public String subtype;//子类型
    /**
     * Every formatPrice and formatVolumeRowData call in formatAll receives precision and
     * priceUnit, so both must be set before formatting runs.
     */
    public String precision;//精度
    public String priceUnit;//价格比率
    public String time;//最后更新时间
    public String date;//日期
    /**
     * The Formatted fields are written only by formatAll or copied in by setTCPTradeQuoteItem.
     * Formatting never changes the raw fields they come from.
     */
    public String lastPriceFormatted;//最新价格
    public String preClosePriceFormatted;//昨收价格
    public String limitUpFormatted;//涨停值
    public String limitDownFormatted;//跌停值
    public String changeFormatted;//涨跌值

    /**
     * formatAll rebuilds each formatted list from its raw list index for index, and sets it to
     * null whenever the raw list is null.
     */
    public ArrayList<String> buyPricesFormatted;//买盘价格
    public ArrayList<String> buyVolumesFormatted;//买盘量格式化
    public ArrayList<String> sellPricesFormatted;//卖盘价格
    public ArrayList<String> sellVolumesFormatted;//卖盘量格式化
    public String changeRate;//涨跌幅度
    public String changeSign;//涨跌号 => +, -, =, !

    /**
     * 最新价格
     */

    public String lastPrice;

    /**
     * 最高价格
     */

    public String highPrice;

    /**
     * 最低价格
     */

    public String lowPrice;

    /**
     * 开盘价格
     */

    public String openPrice;

    /**
     * 昨收价格
     */

    public String preClosePrice;

    /**
     * 涨停值
     */

    public String limitUp;

    /**
     * 跌停值
     */

    public String limitDown;

    /**
     * 成交量
     */

    public String volume;

    /**
     * 累计买入
     */

    public String buyVolume;

    /**
     * 累计卖出
     */

    public String sellVolume;

    /**
     * 涨跌值
     */

    public String change;

    /**
     * 买一价格
     */

    public String buyPrice;

    /**
     * 卖一价格
     */

    public String sellPrice;

    /**
     * 加权平均价
     */
    public String averageValue;

    /**
     * 买盘价格
     */

    public ArrayList<String> buyPrices;

    /**
     * 卖盘价格
     */

    public ArrayList<String> sellPrices;

    /**
     * 上一个IOPV
     */
    public String preIopv;

    /**
     * IOPV
     */
    public String iopv;

    /**
     * 买盘量
     */

    public ArrayList<String> buyVolumes;

    /**
     * 卖盘量
     */

    public ArrayList<String> sellVolumes;

    public String presetPrice2;
    public String buyCancelNum;
    public String sellCancelNum;
    public String nowVolume;
    public String entrustDiff;
    public String avgPrice;
    public String avgClose;
    public String avgPb;
    public String afterHoursVolume;
    public String afterHoursSellVolume;
    public String afterHoursBuyVolume;
    public String afterHoursWithdrawBuyVolume;
    public String afterHoursWithdrawSellVolume;
    public String netAsset;
    /**
     * Of the fields declared from presetPrice2 down, setTradeQuoteItem copies only pricePosition
     * and quantityUnit from another item.
     */
    public String pricePosition;
    public String quantityUnit;

    /**
     * 格式化多存一层
     */

    protected void formatAll() {
        // The scalar values are formatted first and unconditionally, so they are refreshed even
        // when an empty symbol ends the method below. changeFormatted is read from change, so
        // computeChange must run first for it to show the derived change.
        changeFormatted = FormatUtility.formatPrice(change, precision, priceUnit);
        lastPriceFormatted = FormatUtility.formatPrice(lastPrice, precision, priceUnit);
        preClosePriceFormatted = FormatUtility.formatPrice(preClosePrice, precision, priceUnit);
        // An empty-string limit is kept as it is rather than formatted, while a null limit still
        // goes through formatPrice.
        limitUpFormatted = (limitUp != null && limitUp.equals("")) ? limitUp :
                FormatUtility.formatPrice(limitUp, precision, priceUnit);
        limitDownFormatted = (limitDown != null && limitDown.equals("")) ? limitDown :
                FormatUtility.formatPrice(limitDown, precision, priceUnit);

        // Without a symbol, the depth lists keep whatever formatted values they already held.
        if (TextUtils.isEmpty(symbol)) {
            return;
        }

        if (buyPrices != null) {

            // Reuses the existing list object when there is one. Any item that received this list
            // through setTCPTradeQuoteItem therefore sees the new values too.
            if(this.buyPricesFormatted== null){
                this.buyPricesFormatted=new ArrayList<>();
            }else{
                this.buyPricesFormatted.clear();
            }

            for(int i=0;i<buyPrices.size();i++){
                // On a freshly cleared list, add(i, ...) appends, so index i of the formatted list
                // matches index i of buyPrices.
                this.buyPricesFormatted.add(i,(FormatUtility.formatPrice(buyPrices.get(i), precision, priceUnit)));
            }
        } else {
            // A null raw list sets the formatted view to null instead of leaving stale levels
            // behind.
            this.buyPricesFormatted = null;
        }

        if (sellPrices != null) {

            if(this.sellPricesFormatted== null){
                this.sellPricesFormatted=new ArrayList<>();
            }else{
                this.sellPricesFormatted.clear();
            }

            for(int i=0;i<sellPrices.size();i++){
                this.sellPricesFormatted.add(i,(FormatUtility.formatPrice(sellPrices.get(i), precision, priceUnit)));
            }
        } else {
            this.sellPricesFormatted = null;
        }

        if (buyVolumes != null) {

            if(this.buyVolumesFormatted== null){
                this.buyVolumesFormatted=new ArrayList<>();
            }else{
                this.buyVolumesFormatted.clear();
            }

            for(int i=0;i<buyVolumes.size();i++){
                // Volumes go through formatVolumeRowData but receive the same precision and
                // priceUnit as the prices.
                this.buyVolumesFormatted.add(i,(FormatUtility.formatVolumeRowData(buyVolumes.get(i), precision, priceUnit)));
            }
        } else {
            this.buyVolumesFormatted = null;
        }


        if (sellVolumes != null) {

            if(this.sellVolumesFormatted== null){
                this.sellVolumesFormatted=new ArrayList<>();
            }else{
                this.sellVolumesFormatted.clear();
            }

            for(int i=0;i<sellVolumes.size();i++){
                this.sellVolumesFormatted.add(i,(FormatUtility.formatVolumeRowData(sellVolumes.get(i), precision, priceUnit)));
            }
        } else {
            this.sellVolumesFormatted = null;
        }
    }

    /**
     * 修剪档位数，保留档位
     */

    protected void trimTo(int number) {
        // Keeps at most number entries per list. number must be zero or more, because with a
        // negative value remove throws IndexOutOfBoundsException for any non-null list.
        if (buyPrices != null) {
            // Buy lists lose entries from the front and keep their last number entries. With
            // number 5 and ten buy prices, the original indices 5 to 9 remain.
            while (buyPrices.size() > number) {
                buyPrices.remove(0);
            }
        }

        if (sellPrices != null) {
            // Sell lists lose entries from the end by removing index number each time. Ten sell
            // prices trimmed to 5 keep the original indices 0 to 4.
            while (sellPrices.size() > number) {
                sellPrices.remove(number);
            }
        }

        // Volumes are trimmed the same way as their price lists, so prices and volumes of equal
        // length stay aligned level by level.
        if (buyVolumes != null) {
            while (buyVolumes.size() > number) {
                buyVolumes.remove(0);
            }
        }

        if (sellVolumes != null) {
            while (sellVolumes.size() > number) {
                sellVolumes.remove(number);
            }
        }
    }

    /**
     * 计算涨跌值、涨跌号与涨跌幅度
     */

    protected void computeChange() {
        // A missing last price marks the item "!" and clears change and rate. It also clears
        // lastPriceFormatted but leaves changeFormatted untouched.
        if (CateSortingParser.isEmptyValue(lastPrice)) {
            lastPriceFormatted = null;
            change = null;
            changeRate = null;
            changeSign = "!";
            return;
        }

        // With a last price but no previous close, the sign is "=" and change and rate are
        // cleared.
        if (CateSortingParser.isEmptyValue(preClosePrice)) {
            preClosePriceFormatted = null;
            change = null;
            changeRate = null;
            changeSign = "=";
            return;
        }

        // Both prices must be integer strings, because Long.parseLong throws NumberFormatException
        // on a decimal point or any other text.
        long ltTps = Long.parseLong(lastPrice);
        long ltPrice = Long.parseLong(preClosePrice);
        long tick = ltTps - ltPrice;

        // For example, last 1050 and previous close 1000 give tick 50, so change is "+50" and
        // changeSign is "+". A fall to 950 gives "-50" and "-".
        if (tick == 0) {
            changeSign = "=";
            change = "0";
        } else {
            changeSign = tick > 0 ? "+" : "-";
            change = Long.toString(tick);
            // Long.toString already supplies the minus for a negative tick, so only positive ticks
            // need a "+" prepended.
            if (tick > 0) {
                change = "+" + change;
            }
        }

        double changeRateDouble = FormatUtility.formatStringToDouble(change) /
                FormatUtility.formatStringToDouble(preClosePrice) * 100;
        // The rate is stored as an absolute value, and the direction lives only in changeSign, so
        // a computed -5.0 is stored as 5.0 before formatSuffixLen with length 2.
        changeRateDouble = changeRateDouble < 0 ? changeRateDouble * -1 : changeRateDouble;
        changeRate = Double.toString(changeRateDouble);
        changeRate = FormatUtility.formatSuffixLen(changeRate, 2);
    }

    public String getAfterHoursWithdrawBuyVolumeRawData() {
        return afterHoursWithdrawBuyVolume;
    }

    public String getAfterHoursWithdrawSellVolumeRawData() {
        return afterHoursWithdrawSellVolume;
    }

    public String getAverageValueRawData() {
        return averageValue;
    }

    /**
     * This and the next two setters store the add_option_avg_* values into avgClose, avgPb and
     * avgPrice respectively.
     */
    public void setAdd_option_avg_closeRawData(String addOptionAvgClose) {
        this.avgClose = addOptionAvgClose;
    }

    public void setAdd_option_avg_pbRawData(String addOptionAvgPb) {
        this.avgPb = addOptionAvgPb;
    }

    public void setAdd_option_avg_priceRawData(String addOptionAvgPrice) {
        this.avgPrice = addOptionAvgPrice;
    }

    public void setAfterHoursBuyVolumeRawData(String afterHoursBuyVolume) {
        this.afterHoursBuyVolume = afterHoursBuyVolume;
    }

    public void setAfterHoursSellVolumeRawData(String afterHoursSellVolume) {
        this.afterHoursSellVolume = afterHoursSellVolume;
    }

    public void setAfterHoursVolumeRawData(String afterHoursVolume) {
        this.afterHoursVolume = afterHoursVolume;
    }

    public void setAfterHoursWithdrawBuyVolumeRawData(String afterHoursWithdrawBuyVolume) {
        this.afterHoursWithdrawBuyVolume = afterHoursWithdrawBuyVolume;
    }

    public void setAfterHoursWithdrawSellVolumeRawData(String afterHoursWithdrawSellVolume) {
        this.afterHoursWithdrawSellVolume = afterHoursWithdrawSellVolume;
    }

    public void setAverageValueRawData(String averageValue) {
        this.averageValue = averageValue;
    }

    public void setBuyPriceRawData(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    /**
     * Replaces the list's contents in place, keeping the same list object. A null array makes
     * Collections.addAll throw NullPointerException after the clear, leaving the list empty.
     */
    public void setBuyPricesRawData(String[] buyPrices) {
        if (this.buyPrices == null) {
            this.buyPrices = new ArrayList<>();
        } else {
            this.buyPrices.clear();
        }

        Collections.addAll(this.buyPrices, buyPrices);
    }

    public void setBuyVolumeRawData(String buyVolume) {
        this.buyVolume = buyVolume;
    }

    /**
     * Follows the same in-place replacement and null-array rule as setBuyPricesRawData, as do the
     * two sell-list setters below.
     */
    public void setBuyVolumesRawData(String[] buyVolumes) {
        if (this.buyVolumes == null) {
            this.buyVolumes = new ArrayList<>();
        } else {
            this.buyVolumes.clear();
        }

        Collections.addAll(this.buyVolumes, buyVolumes);
    }

    public void setBuy_cancel_numRawData(String buyCancelNum) {
        this.buyCancelNum = buyCancelNum;
    }

    public void setChangeRawData(String change) {
        this.change = change;
    }

    public void setEntrustDiffRawData(String entrustDiff) {
        this.entrustDiff = entrustDiff;
    }

    public void setHighPriceRawData(String highPrice) {
        this.highPrice = highPrice;
    }

    public void setIOPVRawData(String iopv) {
        this.iopv = iopv;
    }

    public void setLastPriceRawData(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public void setLimitDownRawData(String limitDown) {
        this.limitDown = limitDown;
    }

    /**
     * Writes limitUp, which formatAll formats unless it is an empty string.
     */
    public void setLimitUPRawData(String limitUp) {
        this.limitUp = limitUp;
    }

    public void setLowPriceRawData(String lowPrice) {
        this.lowPrice = lowPrice;
    }

    public void setNetAssetRawData(String netAsset) {
        this.netAsset = netAsset;
    }

    public void setNowVolumeRawData(String nowVolume) {
        this.nowVolume = nowVolume;
    }

    public void setOpenPriceRawData(String openPrice) {
        this.openPrice = openPrice;
    }

    public void setPreClosePriceRawData(String preClosePrice) {
        this.preClosePrice = preClosePrice;
    }

    public void setPreIOPVRawData(String preIOPV) {
        this.preIopv = preIOPV;
    }

    /**
     * Stores the value in presetPrice2, whose name differs from this setter's.
     */
    public void setPresetPriceRawData(String presetPrice) {
        this.presetPrice2 = presetPrice;
    }

    public void setPricePosition(String pricePosition) {
        this.pricePosition = pricePosition;
    }

    public void setQuantityUnit(String quantityUnit) {
        this.quantityUnit = quantityUnit;
    }

    public void setSellPriceRawData(String sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSellPricesRawData(String[] sellPrices) {
        if (this.sellPrices == null) {
            this.sellPrices = new ArrayList<>();
        } else {
            this.sellPrices.clear();
        }

        Collections.addAll(this.sellPrices, sellPrices);
    }

    public void setSellVolumeRawData(String sellVolume) {
        this.sellVolume = sellVolume;
    }

    public void setSellVolumesRawData(String[] sellVolumes) {
        if (this.sellVolumes == null) {
            this.sellVolumes = new ArrayList<>();
        } else {
            this.sellVolumes.clear();
        }

        Collections.addAll(this.sellVolumes, sellVolumes);
    }

    public void setSell_cancel_numRawData(String sellCancelNum) {
        this.sellCancelNum = sellCancelNum;
    }


    /**
     * Copies identity, precision, unit and the formatted display values, but no raw prices. The
     * four formatted lists are shared references rather than copies, so a later formatAll on
     * either item with its raw list present clears and refills the list both items see.
     */
    protected void setTCPTradeQuoteItem(BaseQuoteItem src) {
        this.symbol = src.symbol;
        this.market = src.market;
        this.precision = src.precision;
        this.priceUnit = src.priceUnit;
        this.lastPriceFormatted = src.lastPriceFormatted;
        this.preClosePriceFormatted = src.preClosePriceFormatted;
        this.limitUpFormatted = src.limitUpFormatted;
        this.limitDownFormatted = src.limitDownFormatted;
        this.changeFormatted = src.changeFormatted;
        this.buyPricesFormatted = src.buyPricesFormatted;
        this.buyVolumesFormatted = src.buyVolumesFormatted;
        this.sellPricesFormatted = src.sellPricesFormatted;
        this.sellVolumesFormatted = src.sellVolumesFormatted;
        this.changeRate = src.changeRate;
        this.changeSign = src.changeSign;
    }

    /**
     * Makes the same copy as setTCPTradeQuoteItem, then adds quantityUnit and pricePosition
     * through their setters.
     */
    protected void setTradeQuoteItem(BaseQuoteItem src) {
        setTCPTradeQuoteItem(src);
        setQuantityUnit(src.quantityUnit);
        setPricePosition(src.pricePosition);
    }

    public void setVolumeRawData(String volume) {
        this.volume = volume;
    }

}
