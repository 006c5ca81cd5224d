/*
 * Turns a DealDetailsBean into display rows for FifthGearView widgets: order-book levels (five or
 * ten per side), summary rows for total buy and sell, and a list of recent trades, plus small
 * formatters for price, volume and time. The price and amount lists are read by position, with
 * sell levels stored first and buy levels after them. A level that is missing or cannot be read
 * counts as 0, so the row is still drawn. Each price is colored against yesterday's price with
 * getPriceColor. showHandicapDetailsData puts both sides into one view. showVerHandicapDetailsData
 * puts the sell side in fViewFiveGear and the buy side in fViewTenGear, and scales volume bars by
 * the largest amount.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalvirex.android.aqf.bean.DealDetailsBean;
import com.jalvirex.android.aqf.bean.TransactionDetailsBean;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.chartfragments.adapter.DealDetailsAdapter;
import com.jalvirex.android.quotation.views.FifthGear.FifthGearView;
import com.jalvirex.android.quotation.views.FifthGear.ItemData;
import com.jalvirex.android.quotation.views.FifthGear.RowItemData;
import com.jalvirex.android.tk_hq_quotation.R;
import com.jalvirex.skin.content.res.SkinCompatResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stateless holder of static helpers; every value it shows comes from the bean passed in, and
 * every result is written into the views or adapter passed in, so calls do not depend on each
 * other's order.
 */
public class PanKouUtil {


    /**
     * Picks a text color by comparing a price with yesterday's close, e.g. 10.5 against 10.0 gives
     * the up color, 9.8 gives the down color, and 10.0 gives the neutral color. The up and down
     * colors are read from QuotationConfigUtils static fields on each call, so a change there
     * shows on the next refresh.
     */
    public static int getPriceColor(double price, double yesterdayPrice) {
        // A zero price is what an unread level becomes, so it is drawn in the neutral color;
        // without this check a missing level would compare below yesterday and be painted as a
        // fall.
        if (price == 0) {
            return SkinCompatResources.getInstance().getColor(R.color.tk_hq_price_nor_color);
        }
        if (price > yesterdayPrice) {
            return QuotationConfigUtils.sPriceUpColorInt;
        } else if (price < yesterdayPrice) {
            return QuotationConfigUtils.sPriceDownColorInt;
        } else {
            return SkinCompatResources.getInstance().getColor(R.color.tk_hq_price_nor_color);
        }
    }

    /**
     * Negative volume shows "--", zero shows the caller's placeholder, and any positive volume
     * goes through NumberUtils.formatToChineseCount.
     */
    public static String getVolume(double volume,String emptyStr) {
        if(volume < 0)
        {
            return "--";
        }else if( volume == 0)
        {
            return emptyStr;
        }else{
            return NumberUtils.formatToChineseCount(volume);
        }
    }
    /**
     * Same sentinel rules as getVolume, but the positive case calls formatToChineseCountNoStr and
     * also hands it emptyStr; every row builder here uses this variant with "--".
     */
    public static String getVolume1(double volume,String emptyStr) {
        if(volume < 0)
        {
            return "--";
        }else if( volume == 0)
        {
            return emptyStr;
        }else{
            return NumberUtils.formatToChineseCountNoStr(volume,emptyStr);
        }
    }

    /**
     * Negative prices show "--". Zero returns the literal "0" without applying numberType, so it
     * does not get the decimal places a positive price gets. Positive prices are turned into text
     * with String.valueOf before NumberUtils.format.
     */
    public static String getPrice(double Price,int numberType) {
        if(Price < 0)
        {
            return "--";
        }else if( Price == 0)
        {
            return "0";
        }else{
            return NumberUtils.format(String.valueOf(Price),numberType);
        }
    }

    /**
     * Accepts a count of minutes as text. A number that is zero or less gives "--". Text that does
     * not parse keeps its first five characters if it is exactly eight long, e.g. "09:30:15"
     * becomes "09:30", and otherwise gives "--".
     */
    public static String getTime(String minute) {
        try{
            if( Integer.parseInt(minute) <= 0)
            {
                return "--";
            }
        }catch(NumberFormatException ne)
        {
            //长度为8的时间串取前5位
            if( minute.length() ==8)
            {
                return minute.substring(0,5);
            }
            return "--";
        }
        // Only reached when parsing succeeded and the value is positive, so
        // DateUtils.getTimeByMinute never sees zero or a negative value from this path.
        return DateUtils.getTimeByMinute(Integer.valueOf(minute));
    }

    /**
     * Unlike the String overload, this passes zero and negative minutes straight through with no
     * "--" check.
     */
    public static String getTime(int minute) {
        return DateUtils.getTimeByMinute(minute);
    }

    //显示行情盘口数据
    public static boolean showHandicapDetailsData(int type, int numberType, @NonNull Activity fActivity, @Nullable DealDetailsBean dealDetailsBean, @Nullable DealDetailsAdapter dealDetailsAdapter, @NonNull FifthGearView view_fiveGear){
        // With no bean, nothing is drawn and the caller gets false; any other input, even a type
        // not handled below, returns true.
        if(ObjectUtil.isNUll(dealDetailsBean))
        {
            return false;
        }
        // Type 0 fills five levels per side, type 4 loads the trade adapter and type 5 fills ten
        // levels per side with total rows; other values change nothing.
        switch (type) {
            //五档盘口数据
            case 0:
                {
                    // An empty price list marks the update as empty, which decides below whether
                    // rows already in the view are replaced.
                    boolean bIsNoData = false;
                    if (dealDetailsBean.getDealPriceList().size() == 0) {
                        bIsNoData = true;
                    }
                    //往五档盘口填充数据
                    double yesterday = dealDetailsBean.getYesterdayPrice();
                    ArrayList<RowItemData> rowDatas = new ArrayList<>();
                    // Sell rows come first in list order, with the label counting down: i=0 reads
                    // index 0 as "卖5", and i=4 reads index 4 as "卖1", next to the buy side.
                    for (int i = 0; i < 5; i++) {
                        double price = 0;
                        double quantity = 0;
                        // Any failure, such as a list shorter than ten or a null element that
                        // cannot be unboxed, leaves the level at 0, which formats with the "--"
                        // placeholder and the neutral color.
                        try {
                            price = (double) dealDetailsBean.getDealPriceList().get(i);
                        } catch (Exception e) {
                        }
                        try {
                            quantity = (double) dealDetailsBean.getDealAmountList().get(i);
                        } catch (Exception e) {
                        }
                        RowItemData rowItemData = new RowItemData();
                        rowItemData.setBitmap(null);
                        ArrayList<ItemData> itemDatas = new ArrayList<>();
                        ItemData itemData = new ItemData();
                        // Turns loop position 0..4 into labels 5..1.
                        int value = 5 - i;
                        itemData.setContent("卖" + value);
                        itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                        itemDatas.add(itemData);
                        itemData = new ItemData();
                        itemData.setContent(NumberUtils.format(price, numberType, "--"));
                        itemData.setTextColor(getPriceColor(price, yesterday));
                        itemDatas.add(itemData);
                        itemData = new ItemData();
                        itemData.setContent(getVolume1(quantity,"--"));
                        itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                        itemDatas.add(itemData);
                        rowItemData.setItemDataList(itemDatas);
                        rowDatas.add(rowItemData);

                    }
                    //买五档---------------------------------------------------------
                    for (int i = 5; i < 10; i++) {
                        double price = 0;
                        double quantity = 0;
                        try {
                            price = (double) dealDetailsBean.getDealPriceList().get(i);
                        } catch (Exception e) {
                        }
                        try {
                            quantity = (double) dealDetailsBean.getDealAmountList().get(i);
                        } catch (Exception e) {
                        }
                        RowItemData rowItemData = new RowItemData();
                        rowItemData.setBitmap(null);
                        ArrayList<ItemData> itemDatas = new ArrayList<>();
                        ItemData itemData = new ItemData();
                        int value = i - 4;
                        itemData.setContent("买" + value);
                        itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                        itemDatas.add(itemData);
                        itemData = new ItemData();
                        itemData.setContent(NumberUtils.format(price, numberType, "--"));
                        itemData.setTextColor(getPriceColor(price, yesterday));
                        itemDatas.add(itemData);
                        itemData = new ItemData();
                        itemData.setContent(getVolume1(quantity,"--"));
                        itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                        itemDatas.add(itemData);
                        rowItemData.setItemDataList(itemDatas);
                        rowDatas.add(rowItemData);
                    }
                    // Rows are applied when the list had data, or when the view is still empty. An
                    // empty update therefore leaves the last real book on screen, while the very
                    // first update always puts the placeholder rows in.
                    if ((bIsNoData == false) || (view_fiveGear.getDataSize() <= 0)) {
                        view_fiveGear.setRowData(rowDatas);
                        // Draws the divider after the fifth row, between the five sell rows and
                        // the five buy rows.
                        view_fiveGear.showDivLineIndex(5);
                    }
                }
                break;
            //成交明细
            case 4:
                // A null adapter is swapped for a new one built on the activity, so the three
                // setters below always have a target.
                if (ObjectUtil.isNUll(dealDetailsAdapter)) {
                    dealDetailsAdapter = new DealDetailsAdapter(fActivity);
                }
                // Hands over the trade list, the number format type and yesterday's price, which
                // the adapter uses to show the trades.
                dealDetailsAdapter.setDateUpdate(dealDetailsBean.getTransactionDetailsBeans());
                dealDetailsAdapter.setType(numberType);
                dealDetailsAdapter.setYesterdayPrice(dealDetailsBean.getYesterdayPrice());
                break;
            //委托队列
            case 5:
                // Same empty-update rule as the five-level case, judged by the price list alone.
                boolean bIsNoData = false;
                if (dealDetailsBean.getDealPriceList().size() == 0) {
                    bIsNoData = true;
                }
                //组装委托队列的数据
                double yesterday = dealDetailsBean.getYesterdayPrice();
                ArrayList<RowItemData> rowDatas = new ArrayList<>();
                //总卖----------------------------------------------------------
                RowItemData rowItemData = new RowItemData();
                rowItemData.setBitmap(null);
                rowItemData.setNeedBgColor(true);
                ArrayList<ItemData> itemDatas = new ArrayList<>();
                ItemData itemData = new ItemData();
                itemData.setContent("总卖");
                itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                itemDatas.add(itemData);
                itemData = new ItemData();
                // The average price is colored like any level, so a zero average is shown in
                // neutral.
                itemData.setContent(NumberUtils.format(String.valueOf(dealDetailsBean.getAvgSellPrice()), numberType, "--"));
                itemData.setTextColor(getPriceColor(dealDetailsBean.getAvgSellPrice(), yesterday));
                itemDatas.add(itemData);
                itemData = new ItemData();
                itemData.setContent(getVolume1(dealDetailsBean.getTotalSellVol(),"--"));
                itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                itemDatas.add(itemData);
                rowItemData.setItemDataList(itemDatas);
                rowDatas.add(rowItemData);
                //卖十档---------------------------------------------------------
                for (int i = 0; i < 10; i++) {
                    double price = 0;
                    double quantity = 0;
                    // A failed read leaves 0, as in the five-level case.
                    try {
                        price = (double) dealDetailsBean.getDealPriceList().get(i);
                    } catch (Exception e) {
                    }
                    try {
                        quantity = (double) dealDetailsBean.getDealAmountList().get(i);
                    } catch (Exception e) {
                    }
                    rowItemData = new RowItemData();
                    rowItemData.setBitmap(null);
                    itemDatas = new ArrayList<>();
                    itemData = new ItemData();
                    int value = 10 - i;
                    itemData.setContent("卖" + value);
                    itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    itemDatas.add(itemData);
                    itemData = new ItemData();
                    itemData.setContent(NumberUtils.format(String.valueOf(price), numberType, "--"));
                    itemData.setTextColor(getPriceColor(price, yesterday));
                    itemDatas.add(itemData);
                    itemData = new ItemData();
                    itemData.setContent(getVolume1(quantity,"--"));
                    itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    itemDatas.add(itemData);
                    rowItemData.setItemDataList(itemDatas);
                    rowDatas.add(rowItemData);
                }
                //买十档---------------------------------------------------------
                for (int i = 10; i < 20; i++) {
                    double price = 0;
                    double quantity = 0;
                    try {
                        price = (double) dealDetailsBean.getDealPriceList().get(i);
                    } catch (Exception e) {
                    }
                    try {
                        quantity = (double) dealDetailsBean.getDealAmountList().get(i);
                    } catch (Exception e) {
                    }
                    rowItemData = new RowItemData();
                    rowItemData.setBitmap(null);
                    itemDatas = new ArrayList<>();
                    itemData = new ItemData();
                    int value = i - 9;
                    itemData.setContent("买" + value);
                    itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    itemDatas.add(itemData);
                    itemData = new ItemData();
                    itemData.setContent(NumberUtils.format(String.valueOf(price), numberType, "--"));
                    itemData.setTextColor(getPriceColor(price, yesterday));
                    itemDatas.add(itemData);
                    itemData = new ItemData();
                    itemData.setContent(getVolume1(quantity,"--"));
                    itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    itemDatas.add(itemData);
                    rowItemData.setItemDataList(itemDatas);
                    rowDatas.add(rowItemData);
                }
                //总买----------------------------------------------------------
                rowItemData = new RowItemData();
                rowItemData.setBitmap(null);
                rowItemData.setNeedBgColor(true);
                itemDatas = new ArrayList<>();
                itemData = new ItemData();
                itemData.setContent("总买");
                itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                itemDatas.add(itemData);
                itemData = new ItemData();
                itemData.setContent(NumberUtils.format(String.valueOf(dealDetailsBean.getAvgBuyPrice()), numberType, "--"));
                itemData.setTextColor(getPriceColor(dealDetailsBean.getAvgBuyPrice(), yesterday));
                itemDatas.add(itemData);
                itemData = new ItemData();
                itemData.setContent(getVolume1(dealDetailsBean.getTotalBuyVol(),"--"));
                itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                itemDatas.add(itemData);
                rowItemData.setItemDataList(itemDatas);
                rowDatas.add(rowItemData);
                // Same rule as the five-level case. The divider index 11 falls after the sell
                // total plus ten sell rows, that is 1 + 10 = 11, so it separates the sides.
                if ((bIsNoData == false) || (view_fiveGear.getDataSize() <= 0)) {
                    view_fiveGear.setRowData(rowDatas);
                    view_fiveGear.showDivLineIndex(11);
                }
                break;

        }
        return  true;
    }

    /**
     * Acts only when type is 4; for any other type the method returns at once.
     */
    public static void fakeDealDetailsDate(int type, DealDetailsAdapter dealDetailsFakeAdapter, Activity fActivity) {
        if (type == 4) {
            boolean level2Reg = QuotationConfigUtils.level2IsReg;
            if (dealDetailsFakeAdapter == null) {
                dealDetailsFakeAdapter = new DealDetailsAdapter(fActivity);
            }
        }
    }

    //显示盘口详情数据
    public static boolean showVerHandicapDetailsData(int type, int numberType, DealDetailsBean dealDetailsBean, FifthGearView fViewFiveGear, FifthGearView fViewTenGear, int SHOWGLSSCOUNT) {
        if (ObjectUtil.isNUll(dealDetailsBean)) {
            return false;
        }
        switch (type) {
            //五档
            case 0:
                // The largest entry in the amount list becomes the full length of a volume bar.
                // Every level on both sides is divided by this one value, so bars in the two views
                // share a scale.
                double yesterday = dealDetailsBean.getYesterdayPrice();
                double maxQuantity = 0;
                ArrayList<RowItemData> rowDatas = new ArrayList<>();
                Double[] FiveGearDealAmountList = null;
                if(dealDetailsBean.getDealAmountList() != null)
                {
                    // The array is sized to the list so toArray fills it in place. A missing list
                    // gives an empty array, and maxQuantity then stays 0.
                    FiveGearDealAmountList=new Double[dealDetailsBean.getDealAmountList().size()];
                }else{
                    FiveGearDealAmountList=new Double[0];
                }
                if(dealDetailsBean.getDealAmountList() != null){
                    // The sort runs on the copied array, so the bean's list keeps its level order;
                    // the largest amount ends up last, e.g. [300, 1200, 500] sorts to [300, 500,
                    // 1200] and the maximum is 1200.
                    dealDetailsBean.getDealAmountList().toArray(FiveGearDealAmountList);
                    Arrays.sort( FiveGearDealAmountList );
                }
                if (FiveGearDealAmountList.length >0) {
                    maxQuantity = FiveGearDealAmountList[FiveGearDealAmountList.length-1];
                }
                //往五档盘口填充数据
                for (int i = 0; i < 5; i++) {
                    RowItemData rowItemData = new RowItemData();
                    rowItemData.setBitmap(null);
                    ArrayList<ItemData> itemDatas = new ArrayList<>();
                    ItemData itemData = new ItemData();
                    // Labels run 1..5 from top to bottom.
                    int index = i + 1;
                    itemData.setContent("卖" + index);
                    itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    itemDatas.add(itemData);
                    itemData = new ItemData();
                    // Sell row i reads list index 4 - i, so the best ask sits on top: i=0 shows
                    // index 4 as "卖1" and i=4 shows index 0 as "卖5". As in the horizontal layout,
                    // a missing level reads as 0.
                    itemData.setContent(NumberUtils.format(getLevelValue(dealDetailsBean.getDealPriceList(), (5 - i) - 1), numberType, "--"));
                    // The color is worked out once and reused for the bar cell, so the bar matches
                    // the price text.
                    int color = getPriceColor(getLevelValue(dealDetailsBean.getDealPriceList(), (5 - i) - 1), yesterday);
                    itemData.setTextColor(color);
                    itemDatas.add(itemData);
                    //画柱状图
                    itemData = new ItemData();
                    itemData.setTextColor(color);
                    double percent = getLevelValue(dealDetailsBean.getDealAmountList(), (5 - i) - 1);
                    itemData.setPercentage(percent /maxQuantity);
                    itemDatas.add(itemData);
                    itemData = new ItemData();
                    itemData.setContent(getVolume1(getLevelValue(dealDetailsBean.getDealAmountList(), (5 - i) - 1),"--"));
                    itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    itemDatas.add(itemData);
                    rowItemData.setItemDataList(itemDatas);
                    rowDatas.add(rowItemData);
                }
                // Sell rows replace the first view's content. Draw type 1 is used for order-book
                // layouts here, and draw type 0 for the trade list.
                fViewFiveGear.setRowData(rowDatas);
                fViewFiveGear.setDrawType(1);
                //买
                rowDatas = new ArrayList<>();
                // Buy levels are read straight from indexes 5..9, so index 5 shows as "买1" at the
                // top of the second view.
                for (int i = 5; i < 10; i++) {
                    RowItemData rowItemData = new RowItemData();
                    rowItemData.setBitmap(null);
                    ArrayList<ItemData> itemDatas = new ArrayList<>();
                    ItemData itemData = new ItemData();
                    int index = (i + 1) - 5;
                    itemData.setContent("买" + index);
                    itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    itemDatas.add(itemData);
                    itemData = new ItemData();
                    itemData.setContent(NumberUtils.format(getLevelValue(dealDetailsBean.getDealPriceList(), i), numberType, "--"));
                    int color = getPriceColor(getLevelValue(dealDetailsBean.getDealPriceList(), i), yesterday);
                    itemData.setTextColor(color);
                    itemDatas.add(itemData);
                    //画柱状图
                    itemData = new ItemData();
                    itemData.setTextColor(color);
                    double percent = getLevelValue(dealDetailsBean.getDealAmountList(), i);
                    itemData.setPercentage(percent /maxQuantity);
                    itemDatas.add(itemData);
                    itemData = new ItemData();
                    itemData.setContent(getVolume1(getLevelValue(dealDetailsBean.getDealAmountList(), i),"--"));
                    itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    itemDatas.add(itemData);
                    rowItemData.setItemDataList(itemDatas);
                    rowDatas.add(rowItemData);
                }
                // Buy rows replace the second view's content in the same bar layout.
                fViewTenGear.setRowData(rowDatas);
                fViewTenGear.setDrawType(1);
                break;
            //成交明细
            case 1:
            case 4:
                //取List数据条数
                int listSize = dealDetailsBean.getTransactionDetailsBeans().size();
                int middle = SHOWGLSSCOUNT / 2;
                double yesterdayD = dealDetailsBean.getYesterdayPrice();
                //清空FifthGearView中的Data(更新View)
                fViewFiveGear.cleanData();
                fViewTenGear.cleanData();
                //填充FifthGearView中的Data(更新View)
                for (int i = listSize - SHOWGLSSCOUNT; i < listSize; i++) {
                    int fiveListSize = fViewFiveGear.getDataSize();
                    int tenListSize = fViewTenGear.getDataSize();
                    if (i >= 0) {
                        if (fiveListSize >= middle) {
                            fViewTenGear.addRowData(getRowItemData(dealDetailsBean, i, numberType, yesterdayD));
                        } else {
                            fViewFiveGear.addRowData(getRowItemData(dealDetailsBean, i, numberType, yesterdayD));
                        }
                    }
                }
                //填充空数据
                for (int i = 0; i < middle; i++) {
                    int fiveListSize = fViewFiveGear.getDataSize();
                    int tenListSize = fViewTenGear.getDataSize();
                    if ((fiveListSize >= middle) && (tenListSize >= middle)) {
                        break;
                    } else {
                        if (fiveListSize < middle) {
                            fViewFiveGear.addRowData(getEmptyRowItemData());
                        }
                        if (tenListSize < middle) {
                            fViewTenGear.addRowData(getEmptyRowItemData());
                        }
                    }
                }
                // Draw type 0 is used for the trade-list layout.
                fViewFiveGear.setDrawType(0);
                fViewTenGear.setDrawType(0);
                break;
            case 5:
               //处理委托队列的数据
                yesterdayD = dealDetailsBean.getYesterdayPrice();
                Double[] FiveGearDealAmountList1 = null;
                if(dealDetailsBean.getDealAmountList() != null)
                {
                    FiveGearDealAmountList1=new Double[dealDetailsBean.getDealAmountList().size()];
                }else{
                    FiveGearDealAmountList1=new Double[0];
                }
                if(dealDetailsBean.getDealAmountList() != null){
                    dealDetailsBean.getDealAmountList().toArray(FiveGearDealAmountList1);
                    Arrays.sort( FiveGearDealAmountList1 );
                }
                maxQuantity = 0;
                if (FiveGearDealAmountList1.length >0) {
                    maxQuantity = FiveGearDealAmountList1[FiveGearDealAmountList1.length-1];
                }
                rowDatas = new ArrayList<>();
                //从卖十开始
                for (int i = 9; i >= 0; i--) {
                    RowItemData rowItemData = new RowItemData();
                    rowItemData.setBitmap(null);
                    ArrayList<ItemData> itemDatas = new ArrayList<>();
                    ItemData itemData = new ItemData();
                    int index = 10 - i;
                    itemData.setContent("卖" + index);
                    itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    itemDatas.add(itemData);
                    itemData = new ItemData();
                    itemData.setContent(NumberUtils.format(getLevelValue(dealDetailsBean.getDealPriceList(), i), numberType, "--"));
                    int color = getPriceColor(getLevelValue(dealDetailsBean.getDealPriceList(), i), yesterdayD);
                    itemData.setTextColor(color);
                    itemDatas.add(itemData);
                    //画柱状图
                    itemData = new ItemData();
                    itemData.setTextColor(color);
                    double percent = getLevelValue(dealDetailsBean.getDealAmountList(), i);
                    itemData.setPercentage(percent /maxQuantity);
                    itemDatas.add(itemData);
                    itemData = new ItemData();
                    itemData.setContent(getVolume1(getLevelValue(dealDetailsBean.getDealAmountList(), i),"--"));
                    itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    itemDatas.add(itemData);
                    rowItemData.setItemDataList(itemDatas);
                    rowDatas.add(rowItemData);
                }

                //========================================================
                RowItemData rowItemData = new RowItemData();
                rowItemData.setBitmap(null);
                rowItemData.setNeedBgColor(true);
                ArrayList<ItemData> itemDatas = new ArrayList<>();
                ItemData itemData = new ItemData();
                itemData.setContent("总卖");
                itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                itemDatas.add(itemData);
                itemData = new ItemData();
                itemData.setContent(NumberUtils.format(dealDetailsBean.getAvgSellPrice(), numberType, "--"));
                int color = getPriceColor(dealDetailsBean.getAvgSellPrice(), yesterdayD);
                itemData.setTextColor(color);
                itemDatas.add(itemData);
                //画柱状图
                itemData = new ItemData();
                itemData.setTextColor(color);
                itemDatas.add(itemData);
                itemData = new ItemData();
                itemData.setContent(getVolume1(dealDetailsBean.getTotalSellVol(),"--"));
                itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                itemDatas.add(itemData);
                rowItemData.setItemDataList(itemDatas);
                rowDatas.add(rowItemData);
                // Ten sell rows plus the sell total replace the first view's content.
                fViewFiveGear.setRowData(rowDatas);
                fViewFiveGear.setDrawType(1);
                rowDatas = new ArrayList<>();
                //买十档---------------------------------------------------------
                for (int i = 9; i >= 0; i--) {
                    RowItemData rowItemData1 = new RowItemData();
                    rowItemData1.setBitmap(null);
                    ArrayList<ItemData> itemDatas1 = new ArrayList<>();
                    ItemData itemData1 = new ItemData();
                    int index = 10 - i;
                    itemData1.setContent("买" + index);
                    itemData1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    itemDatas1.add(itemData1);
                    itemData1 = new ItemData();
                    itemData1.setContent(NumberUtils.format(getLevelValue(dealDetailsBean.getDealPriceList(), 19 - i), numberType, "--"));
                    color = getPriceColor(getLevelValue(dealDetailsBean.getDealPriceList(), 19 - i), yesterdayD);
                    itemData1.setTextColor(color);
                    itemDatas1.add(itemData1);
                    //画柱状图
                    itemData1 = new ItemData();
                    itemData1.setTextColor(color);
                    double percent1 = getLevelValue(dealDetailsBean.getDealAmountList(), 19 - i);
                    itemData1.setPercentage(percent1 /maxQuantity);
                    itemDatas1.add(itemData1);
                    itemData1 = new ItemData();
                    itemData1.setContent(getVolume1(getLevelValue(dealDetailsBean.getDealAmountList(), 19 - i),"--"));
                    itemData1.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                    itemDatas1.add(itemData1);
                    rowItemData1.setItemDataList(itemDatas1);
                    rowDatas.add(rowItemData1);
                }
                //========================================================
                rowItemData = new RowItemData();
                rowItemData.setBitmap(null);
                rowItemData.setNeedBgColor(true);
                itemDatas = new ArrayList<>();
                itemData = new ItemData();
                itemData.setContent("总买");
                itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                itemDatas.add(itemData);
                itemData = new ItemData();
                itemData.setContent(NumberUtils.format(dealDetailsBean.getAvgBuyPrice(), numberType, "--"));
                 color = getPriceColor(dealDetailsBean.getAvgBuyPrice(), yesterdayD);
                itemData.setTextColor(color);
                itemDatas.add(itemData);

                //画柱状图
                itemData = new ItemData();
                itemData.setTextColor(color);
                itemDatas.add(itemData);


                itemData = new ItemData();
                itemData.setContent(getVolume1(dealDetailsBean.getTotalBuyVol(),"--"));
                itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
                itemDatas.add(itemData);
                rowItemData.setItemDataList(itemDatas);
                rowDatas.add(rowItemData);
                // Ten buy rows plus the buy total replace the second view's content.
                fViewTenGear.setRowData(rowDatas);
                fViewTenGear.setDrawType(1);
                break;
        }
        return true;
    }

    /**
     * Reads one level from a price or amount list. A missing or null level reads as 0, as in the
     * horizontal layout.
     */
    private static double getLevelValue(List<?> list, int index) {
        try {
            return (double) list.get(index);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Builds one trade row with the same four cells as the blank rows: time, price, an empty bar
     * cell and volume. It also sets an arrow direction from the previous trade and a tag color
     * from the trade's flag. The index must fall inside the trade list; the caller guarantees this
     * by skipping negative indexes.
     */
    private static RowItemData getRowItemData(DealDetailsBean dealDetailsBean, int i, int numberType, double yesterdayD) {
        RowItemData rowItemData  = new RowItemData();
        ArrayList<ItemData> itemDatas = new ArrayList<>();
        ItemData itemData = new ItemData();
        // The minute value is turned into text so it passes through getTime(String), where zero or
        // negative minutes become "--".
        String time = String.valueOf(((TransactionDetailsBean)(dealDetailsBean.getTransactionDetailsBeans().get(i))).getMinute());
        itemData.setContent(PanKouUtil.getTime(time));
        itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
        itemDatas.add(itemData);
        itemData = new ItemData();
        // A price of 0 shows as the literal "0" through getPrice, and its color is the neutral
        // one.
        itemData.setContent(PanKouUtil.getPrice(((TransactionDetailsBean)(dealDetailsBean.getTransactionDetailsBeans().get(i))).getPrice(),numberType));
        itemData.setTextColor(PanKouUtil.getPriceColor(((TransactionDetailsBean)(dealDetailsBean.getTransactionDetailsBeans().get(i))).getPrice(), yesterdayD));
        itemDatas.add(itemData);
        //画柱状图
        itemData = new ItemData();
        itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
        itemDatas.add(itemData);
        itemData = new ItemData();
        // The volume goes straight to formatToChineseCountNoStr, without the negative and zero
        // checks in getVolume1.
        itemData.setContent(NumberUtils.formatToChineseCountNoStr(((TransactionDetailsBean)(dealDetailsBean.getTransactionDetailsBeans().get(i))).getNum(),"--"));
        itemData.setTextColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color));
        itemDatas.add(itemData);
        TransactionDetailsBean thistransaction = ((TransactionDetailsBean)(dealDetailsBean.getTransactionDetailsBeans().get(i))) ;
        TransactionDetailsBean lastTransaction = null;
        //与上一条比较涨跌，没有上一条时保留原有标志
        try{
            // For the first trade in the list, i - 1 is -1, so the lookup throws and the trade
            // keeps the flag it already had. Otherwise the flag is 0 when the price is higher than
            // the previous trade, 1 when lower and -1 when equal.
            lastTransaction = ((TransactionDetailsBean)(dealDetailsBean.getTransactionDetailsBeans().get(i-1)));
            if(thistransaction.getPrice() > lastTransaction.getPrice())
            {
                // The flag is written into the bean's own trade object, so it stays there and is
                // read again by later calls that share the bean.
                thistransaction.setUpDownFlag(0);
            }else if(thistransaction.getPrice() < lastTransaction.getPrice())
            {
                thistransaction.setUpDownFlag(1);
            }else {
                thistransaction.setUpDownFlag(-1);
            }
        }catch (Exception e)
        {
        }
        // Maps the flag to an arrow direction: 0 gives 1, 1 gives -1, and anything else, including
        // -1, gives 0.
        switch (thistransaction.getUpDownFlag()) {
            case 0:
                rowItemData.setIconDeirection(1);
                break;
            case 1:
                rowItemData.setIconDeirection(-1);
                break;
            default:
                rowItemData.setIconDeirection(0);
                break;
        }
        // The tag color follows the trade's own flag value, not the comparison above: 0 gives the
        // up color, 1 the down color, and any other value the neutral color.
        switch (thistransaction.getFlag()) {
            case 0:
                rowItemData.setTagColor(QuotationConfigUtils.sPriceUpColorInt);
                break;
            case 1:
                rowItemData.setTagColor(QuotationConfigUtils.sPriceDownColorInt);
                break;
            default:
                rowItemData.setTagColor(SkinCompatResources.getInstance().getColor(R.color.tk_hq_price_nor_color));
                break;
        }
        rowItemData.setItemDataList(itemDatas);
        return rowItemData;
    }

    /**
     * Makes a blank row with the same four-cell shape and a one-space tag, so padding rows line up
     * with real trade rows. Text of blank spaces keeps each cell from being empty.
     */
    private static RowItemData getEmptyRowItemData() {
        RowItemData rowItemData  = new RowItemData();
        ArrayList<ItemData> itemDatas = new ArrayList<>();
        ItemData itemData = new ItemData();
        int color = SkinCompatResources.getInstance().getColor(R.color.tk_hq_main_tv_color);
        itemData.setContent("  ");
        itemData.setTextColor(color);
        itemDatas.add(itemData);
        itemData = new ItemData();
        itemData.setContent("  ");
        itemData.setTextColor(color);
        itemDatas.add(itemData);
        //画柱状图
        itemData = new ItemData();
        itemData.setTextColor(color);
        itemDatas.add(itemData);
        itemData = new ItemData();
        itemData.setContent("  ");
        itemData.setTextColor(color);
        itemDatas.add(itemData);
         rowItemData.setTagStr(" ");
         rowItemData.setTagColor(color);
        rowItemData.setItemDataList(itemDatas);
        return rowItemData;
    }

    /**
    * 价格和数量都小于0时返回null，否则返回传入的bitmap
    *
    * @param price
    * @param quantity
    * @param bitmap
    * @return
    */
    public static Bitmap getBitmapByPriceAndVolue(double price,double quantity,Bitmap bitmap){
        // Both values must be negative to drop the bitmap, e.g. price -1 with quantity 100 still
        // returns it.
        if(price < 0 && quantity< 0)
        {
            return null;
        }else{
         return bitmap;
        }
    }


    public interface DealDetailsGoToLast {
        //成交明细是否显示到最后一条
        void goToLast(boolean gotolast);
    }

}
