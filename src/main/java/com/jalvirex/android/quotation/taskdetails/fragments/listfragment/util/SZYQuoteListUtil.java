/*
 * Builds quote-server requests for the quote list screens from a numeric request code, then turns
 * the matching responses into display beans. transRequest picks a server call and its parameters
 * for a code, and returns an empty Flowable for unknown codes. transResult takes the same code
 * with the response and casts it to the type that code expects, so a caller must pair each
 * response with the code that requested it or the cast throws ClassCastException. Output is a list
 * of QuoteListItemBean, or a single GGTQuotaBean for the quota code. Most rate strings are divided
 * by 100, and empty numeric strings become 0 or "0".
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.util;

import com.android.thinkive.framework.compatible.Parameter;
import com.drateto.core.AddValueModel;
import com.drateto.core.QuoteItem;
import com.drateto.core.response.Bankuaisorting;
import com.drateto.core.response.BankuaisortingResponse;
import com.drateto.core.response.CateSortingResponse;
import com.drateto.core.response.HKMarInfoResponse;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.jalvirex.android.aqf.requests.SzyCallBackEnqueueHandler;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.SzyTransUtil;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.GGTQuotaBean;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.quotelist.QuoteListItemBean;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless helper; its only shared data is the two fixed index-symbol arrays, which neither
 * method changes.
 */
public class SZYQuoteListUtil {
    /**
     * A-share index symbols in "code.market" form, sent as one group for request code 1001.
     */
    private static String[] mHSIndexStr = new String[]{"000001.sh", "399001.sz", "399006.sz","000300.sh","399005.sz","000016.sh"};
    /**
     * Hong Kong index symbols, sent as one group for request code 2001.
     */
    private static String[] mHKIndexStr = new String[]{"0000100.hk", "0001400.hk", "0001500.hk"};

    /**
     * Maps a request code to a single server call, keeping only its first emitted result as a
     * Flowable. Sorted-list codes add a leading range built from the "rowOfPage" parameter. Codes
     * 2002 and 4001 do not use it, and any code without a case yields Flowable.empty().
     */
    @SuppressWarnings("unchecked")
    public static Flowable transRequest(int requestCode, Parameter parameter) {
        String rowOfPage = parameter.getString("rowOfPage");
        // Prefix of the range string; each case appends its sort part, so rowOfPage "20" with
        // "12,1,1" gives "0,20,12,1,1".
        String strRange = "0," + rowOfPage + ",";

        switch (requestCode) {
            //A股-指数-实时行情
            case 1001:
                // The symbol array is wrapped in an Object[] so it is passed as one element rather
                // than spread into separate arguments.
                return (new SzyCallBackEnqueueHandler(2015, new Object[]{mHSIndexStr})).firstElement().toFlowable();

            //A股-板块-实时行情
            case 1002:
                // Sector and concept lists (1002, 1003) use the same range format with a "jzf,0"
                // suffix and differ only in call id and sector group name.
                return (new SzyCallBackEnqueueHandler(2016, "Trade_sw1", strRange + "jzf,0")).firstElement().toFlowable();

            //A股-概念-实时行情
            case 1003:
                return (new SzyCallBackEnqueueHandler(2017, "Notion", strRange + "jzf,0")).firstElement().toFlowable();

            //A股-全部A股-实时行情
            case 1005:
                // Codes 1005 and 1017 send the same call id, group and column 12, differing only
                // in the middle flag ("1" versus "0"). The HK pairs 2003/2004 and 2006/2007 follow
                // the same pattern.
                return (new SzyCallBackEnqueueHandler(2018, "SHSZ1001", strRange + "12,1,1", null, null)).firstElement().toFlowable();

            //A股-全部A股-涨速排行
            case 1006:
                // Negative column codes come with two int arrays, the second holding the same
                // number without the sign (48 here, 47 for 1016).
                return (new SzyCallBackEnqueueHandler(20, "SHSZ1001", strRange + "-48,1,1", new int[]{-1}, new int[]{48})).firstElement().toFlowable();

            //A股-A股-今日新股
            case 1007:
                return (new SzyCallBackEnqueueHandler(20, "SHSZ1001", strRange + "20,1,1", null, null)).firstElement().toFlowable();

            //A股-全部A股-振幅排行
            case 1011:
                return (new SzyCallBackEnqueueHandler(2025, "SHSZ1001", strRange + "15,1,1", null, null)).firstElement().toFlowable();

            //A股-全部A股-量比排行
            case 1012:
                return (new SzyCallBackEnqueueHandler(2026, "SHSZ1001", strRange + "21,1,1", null, null)).firstElement().toFlowable();

            case 1016:
                return (new SzyCallBackEnqueueHandler(2024, "SHSZ1001", strRange + "-47,1,1", new int[]{-1}, new int[]{47})).firstElement().toFlowable();

            //A股-全部A股-涨幅榜
            case 1017:
                return (new SzyCallBackEnqueueHandler(2018, "SHSZ1001", strRange + "12,0,1", null, null)).firstElement().toFlowable();

            //A股-全部A股-涨速榜
            case 1018:
                return (new SzyCallBackEnqueueHandler(20, "SHSZ1001", strRange + "-48,0,1", new int[]{-1}, new int[]{48})).firstElement().toFlowable();

            //****************************************港股******************************************
            //港股-指数-实时行情
            case 2001:

                return (new SzyCallBackEnqueueHandler(2027, new Object[]{mHKIndexStr})).firstElement().toFlowable();

            //港股-主板-实时行情
            case 2002:
                // The HK board list uses a fixed range of "0,6" and ignores rowOfPage.
                return (new SzyCallBackEnqueueHandler(2028, "HKTrade", "0,6,jzf,0")).firstElement().toFlowable();

            //港股-主板-涨幅榜
            case 2003:
                return (new SzyCallBackEnqueueHandler(2029, "HK1000", strRange + "12,1,1", null, null)).firstElement().toFlowable();

            //港股-主板-跌幅榜
            case 2004:
                return (new SzyCallBackEnqueueHandler(2030, "HK1000", strRange + "12,0,1", null, null)).firstElement().toFlowable();

            //港股-主板-涨速排行
            case 2005:
                return (new SzyCallBackEnqueueHandler(2031, "HK1000", strRange + "20,1,1", null, null)).firstElement().toFlowable();

            //港股-创业板-涨幅榜
            case 2006:
                return (new SzyCallBackEnqueueHandler(2032, "HK1004", strRange + "12,1,1", null, null)).firstElement().toFlowable();

            //港股-创业板-跌幅榜
            case 2007:
                return (new SzyCallBackEnqueueHandler(2033, "HK1004", strRange + "12,0,1", null, null)).firstElement().toFlowable();

            //港股-创业板-换手排行
            case 2008:
                return (new SzyCallBackEnqueueHandler(2034, "HK1004", strRange + "20,1,1", null, null)).firstElement().toFlowable();

            //港股-主板-换手排行
            case 2009:
                return (new SzyCallBackEnqueueHandler(2035, "HK1000", strRange + "20,1,1", null, null)).firstElement().toFlowable();

            //港股-ah股-成交额排行
            case 2010:
                return (new SzyCallBackEnqueueHandler(2036, "HK1500", strRange + "20,1,1", null, null)).firstElement().toFlowable();

//          港股通-获取港股通额度信息
            case 4001:
                // The quota call passes an empty string as its only argument; its response is read
                // as HKMarInfoResponse in transResult.
                return (new SzyCallBackEnqueueHandler(2040, "")).firstElement().toFlowable();

//          港股通-净买入实时行情
            case 4002:
                return (new SzyCallBackEnqueueHandler(2038, "HKUA2301", strRange + "12,1,1", null, null)).firstElement().toFlowable();

//          AH股-实时

            case 4003:
                return (new SzyCallBackEnqueueHandler(2037, "SZHK", strRange + "12,1,1", null, null)).firstElement().toFlowable();

        }
        // Reached for any code without a case above; the empty Flowable completes without emitting
        // anything.
        return Flowable.empty();
    }

    /**
     * Converts a server response into a list for the screen identified by requestCode. The code
     * chooses the response type to cast to, so it must match the code used in transRequest. The
     * list holds GGTQuotaBean for 4001 and QuoteListItemBean for every other code.
     */
    public static ArrayList transResult(int requestCode, Response result) {
        switch (requestCode) {
            case 4001:
                HKMarInfoResponse marketInfo = (HKMarInfoResponse) result;
                GGTQuotaBean ggtQuotaBean = new GGTQuotaBean();
                String dhgtInitAmount = marketInfo.hgtInitAmount;
                String dhgtRemainAmount = marketInfo.hgtRemainAmount;
                String dsgtInitAmount = marketInfo.sgtInitAmount;
                String dsgtRemainAmount = marketInfo.sgtRemainAmount;
                // Empty amounts become 0; any other text that is not a number makes
                // Double.parseDouble throw NumberFormatException.
                ggtQuotaBean.setdHGTInitAmount(SzyTransUtil.isEmptyAsString(dhgtInitAmount) ? 0 : Double.parseDouble(dhgtInitAmount));
                ggtQuotaBean.setdHGTRemainAmount(SzyTransUtil.isEmptyAsString(dhgtRemainAmount) ? 0 : Double.parseDouble(dhgtRemainAmount));
                ggtQuotaBean.setdSGTInitAmount(SzyTransUtil.isEmptyAsString(dsgtInitAmount) ? 0 : Double.parseDouble(dsgtInitAmount));
                ggtQuotaBean.setdSGTRemainAmount(SzyTransUtil.isEmptyAsString(dsgtRemainAmount) ? 0 : Double.parseDouble(dsgtRemainAmount));
                ggtQuotaBean.setChaHGTMarketStatus(marketInfo.hgtStatus);
                ggtQuotaBean.setChaSGTMarketStatus(marketInfo.sgtStatus);
                ArrayList<GGTQuotaBean> data = new ArrayList<>();
                data.add(ggtQuotaBean);
                // The quota result is always a one-element list.
                return data;
            case 1001: {
                QuoteResponse quoteResponse = (QuoteResponse) result;
                ArrayList<QuoteItem> indexItems = quoteResponse.quoteItems;
                int size = indexItems.size();
                ArrayList<QuoteListItemBean> indexData = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    QuoteItem tempItem = indexItems.get(i);
                    QuoteListItemBean itemBean = new QuoteListItemBean();

                    // Symbols like "000001.sh" split on the dot, so the code becomes "000001" and
                    // the suffix is dropped.
                    String[] split = tempItem.symbol.split("\\.");
                    itemBean.setName(tempItem.name);
                    itemBean.setCode(split[0]);
                    String market = tempItem.market;//市场代码
                    itemBean.setMarket(SzyTransUtil.transSZMarket(market));
                    // Beijing-market items keep the market but get no type set.
                    if (!"bj".equals(market)) {
                        itemBean.setType(SzyTransUtil.transSZStockType(market, tempItem.subtype));
                    }

                    String cacheCol1 = tempItem.lastPriceFormatted;
                    // Price stays as the server's formatted text, with "0" when it is empty.
                    itemBean.setCacheCol1(SzyTransUtil.isEmptyAsString(cacheCol1) ? "0" : cacheCol1);

                    String changeValue = tempItem.changeFormatted;
                    itemBean.setChangeValue(SzyTransUtil.isEmptyAsString(changeValue) ? 0 : NumberUtils.parseFloat(changeValue));
                    String changeSign = tempItem.changeSign;
                    String changeRate = tempItem.changeRate;
                    // The rate string is treated as unsigned, and the sign is applied here. Sign
                    // "-" or "/" with rate "1.25" gives -0.0125, while any other sign gives
                    // 0.0125.
                    if ("-".equals(changeSign) || "/".equals(changeSign)) {
                        itemBean.setChangeRate(SzyTransUtil.isEmptyAsString(changeRate) ? 0 : -Float.parseFloat(changeRate) / 100);
                    } else {
                        itemBean.setChangeRate(SzyTransUtil.isEmptyAsString(changeRate) ? 0 : Float.parseFloat(changeRate) / 100);
                    }
                    indexData.add(itemBean);
                }
                return indexData;
            }
            // Handles every sorted-stock code not matched by another case label. The response must
            // be a CateSortingResponse, and a null or empty item list returns an empty list.
            default:
                CateSortingResponse response = (CateSortingResponse) result;
                ArrayList<QuoteItem> quoteItems = response.quoteItems;
                ArrayList<AddValueModel> addValueModels = response.addValueModels;
                if (quoteItems != null && quoteItems.size() > 0) {
                    int size = quoteItems.size();
                    ArrayList<QuoteListItemBean> listData = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        QuoteItem tempItem = quoteItems.get(i);
                        QuoteListItemBean itemBean = new QuoteListItemBean();

                        String[] split = tempItem.symbol.split("\\.");
                        String name = tempItem.name;//名称
                        String market = tempItem.market;//市场代码

                        itemBean.setName(name);
                        itemBean.setCode(split[0]);
                        itemBean.setMarket(SzyTransUtil.transSZMarket(market));
                        if (!"bj".equals(market)) {
                            // Hong Kong items overwrite the market set just above: code 4003 marks
                            // them "SK" with type 98, and all other codes mark them "HK" with type
                            // 99.
                            if ("hk".equals(market)) {
                                if (requestCode == 4003) {
                                    itemBean.setMarket("SK");
                                    itemBean.setType(98);
                                } else {
                                    itemBean.setMarket("HK");
                                    itemBean.setType(99);
                                }
                            } else {
                                itemBean.setType(SzyTransUtil.transSZStockType(market, tempItem.subtype));
                            }
                        }

                        String cacheCol1 = tempItem.lastPriceFormatted;
                        itemBean.setCacheCol1(SzyTransUtil.isEmptyAsString(cacheCol1) ? "0" : cacheCol1);

                        String changeValue = tempItem.changeFormatted;
                        itemBean.setChangeValue(SzyTransUtil.isEmptyAsString(changeValue) ? 0 : NumberUtils.parseFloat(changeValue));
                        String changeSign = tempItem.changeSign;
                        String changeRate = tempItem.changeRate;
                        if ("-".equals(changeSign) || "/".equals(changeSign)) {
                            itemBean.setChangeRate(SzyTransUtil.isEmptyAsString(changeRate) ? 0 : -Float.parseFloat(changeRate) / 100);
                        } else {
                            itemBean.setChangeRate(SzyTransUtil.isEmptyAsString(changeRate) ? 0 : Float.parseFloat(changeRate) / 100);
                        }
                        // addValueModels is read at the same index as quoteItems, so it must hold
                        // one entry per item in the same order. Otherwise the wrong values are
                        // shown, or get throws IndexOutOfBoundsException.
                        if (requestCode == 1016 || requestCode == 1009 || requestCode == 1010) {
                            String rzMoney = addValueModels.get(i).getNetCapitalInflow();
                            // Net inflow is divided by 10000 and turned into text, so "250000"
                            // becomes "25.0".
                            itemBean.setCacheCol2(SzyTransUtil.isEmptyAsString(rzMoney) ? "0" : NumberUtils.parseDouble(rzMoney) / 10000 + "");
                        } else if (requestCode == 1011) {
                            String amplitude = tempItem.amplitudeRate;
                            // Amplitude is divided by 100, so "350" becomes "3.5"; codes with no
                            // branch here leave cacheCol2 unset.
                            itemBean.setCacheCol2(SzyTransUtil.isEmptyAsString(amplitude) ? "0" : NumberUtils.parseFloat(amplitude) / 100 + "");
                        } else if (requestCode == 1006 || requestCode == 1018) {
                            String fiveMinutesChangeRate = addValueModels.get(i).getFiveMinutesChangeRate();
                            itemBean.setCacheCol2(SzyTransUtil.isEmptyAsString(fiveMinutesChangeRate) ? "0" : NumberUtils.parseFloat(fiveMinutesChangeRate) / 100 + "");
                        } else if (requestCode == 1007) {
                            String amount = tempItem.amount;
                            // New-stock amount and volume ratio below are passed through
                            // unchanged, apart from empty becoming "0".
                            itemBean.setCacheCol2(SzyTransUtil.isEmptyAsString(amount) ? "0" : amount + "");
                        } else if (requestCode == 1012) {
                            String volRatio = tempItem.volumeRatio;
                            itemBean.setCacheCol2(SzyTransUtil.isEmptyAsString(volRatio) ? "0" : volRatio + "");
                        }
                        listData.add(itemBean);
                    }
                    return listData;
                }
                return new ArrayList();

            // These labels come after default in the source, but Java matches labels by value, so
            // codes 1002–1004 reach this sector branch and not the default.
            case 1002:
            case 1003:
            case 1004:
                BankuaisortingResponse bankuaisortingResponse = (BankuaisortingResponse) result;
                List<Bankuaisorting> sortingItems = bankuaisortingResponse.sortingItems;
                int size = sortingItems.size();
                ArrayList<QuoteListItemBean> items = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    Bankuaisorting bankuaisorting = sortingItems.get(i);
                    QuoteListItemBean itemBean = new QuoteListItemBean();
                    itemBean.setName(bankuaisorting.sectorName);//名字
                    itemBean.setCode(bankuaisorting.sectorId);
                    // For sectors, the code is the sector id and the type comes from the parent
                    // sector.
                    itemBean.setType(SzyTransUtil.transSzyPlateType(bankuaisorting.parentSector));

                    String changeRate = bankuaisorting.averageChangeRate;
                    // Sector and leading-stock rates are divided by 100 with no sign handling,
                    // unlike stock items, so any sign must already be in the string.
                    itemBean.setCacheCol1(SzyTransUtil.isEmptyAsString(changeRate) ? "0" : Float.parseFloat(changeRate) / 100 + "");
                    itemBean.setCacheCol2(bankuaisorting.leadingStockName);
                    String cacheCol3 = bankuaisorting.leadingStockPrice;
                    itemBean.setCacheCol3(SzyTransUtil.isEmptyAsString(cacheCol3) ? "0" : cacheCol3);
                    String cacheCol4 = bankuaisorting.leadingStockChangeRate;
                    itemBean.setCacheCol4(SzyTransUtil.isEmptyAsString(cacheCol4) ? "0" : Float.parseFloat(cacheCol4) / 100 + "");
                    items.add(itemBean);
                }
                return items;
        }
    }
}
