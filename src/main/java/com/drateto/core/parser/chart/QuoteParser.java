/*
 * Turns a JSON quote payload into QuoteItem objects and wraps them in response objects. Both
 * public entry points hand the raw text to parseQuoteItems. That method walks each object in the
 * "RespData" array and maps every recognised key onto a QuoteItem field. Prices are formatted with
 * the item's "XiaoShuWei" value and volumes with its "ChengJiaoLiangDanWei" value. Change and
 * change-rate fields are filled only for certain market codes, and applyChange derives the rate
 * and direction flag. Any exception while parsing discards the whole list, which then comes back
 * as null, but the response object itself is always returned.
 */
package com.drateto.core.parser.chart;

import android.text.TextUtils;

import com.drateto.core.QuoteItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.response.CateSortingResponse;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.util.CodeUtil;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields, so every method works only on its arguments and local variables.
 */
public class QuoteParser {


    /**
     * Sets upDownFlag2 and changeRate from a signed change-rate string. The flag is chosen by
     * parsing the raw text as a float: "0" gives "=", "1.5" gives "+" and "-0.8" gives "-".
     */
    private void applyChange(String temString, QuoteItem item) {
        float change;
        try {
            // Float.parseFloat throws on null or non-numeric text, so a missing or garbled value
            // goes straight to the catch block.
            change = Float.parseFloat(temString);
            if (change == 0) {
                item.upDownFlag2 = "=";
            } else if (change > 0) {
                item.upDownFlag2 = "+";
            } else {
                item.upDownFlag2 = "-";
            }
            // The flag is decided above from the signed text before the sign is stripped here, so
            // changeRate holds only the magnitude rounded to 2 places. The direction survives only
            // in upDownFlag2.
            item.changeRate = FormatUtility.removeChangeFlag(temString);
            item.changeRate = FormatUtility.format(item.changeRate, 2);
        } catch (Exception e) {
            // Both values are overwritten in the fallback, so text such as "abc" ends as flag "!"
            // with rate "0.00". An exception thrown by either FormatUtility call also lands here
            // and resets them the same way.
            item.upDownFlag2 = "!";
            item.changeRate = "0.00";
        }
    }

    /**
     * Returns null for empty input, for a missing or empty "RespData" array, or if anything
     * throws. Otherwise it returns one item per usable entry. Entries that are not objects, and
     * objects with no keys, are skipped, so the list can be shorter than the array.
     */
    private ArrayList<QuoteItem> parseQuoteItems(String data, String market) {

        try {
            if (TextUtils.isEmpty(data)) {
                return null;//如果data为空，直接返回
            }

            JSONObject respObj = new JSONObject(data);
            JSONArray array = respObj.optJSONArray("RespData");
            if (array == null || array.length() == 0) {
                return null;
            }
            ArrayList<QuoteItem> quoteItems = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                QuoteItem quoteItem;
                // Reused for every key of the current object; each iteration of the key loop
                // reassigns it before use.
                String temString = "";
                JSONObject obj = array.optJSONObject(i);
                if (obj == null) {
                    continue;
                }
                // names() gives null for an object with no keys, so both checks are needed to skip
                // empty entries.
                JSONArray names = obj.names();
                if (names == null || names.length() == 0) {
                    continue;
                }
                quoteItem = new QuoteItem();
                // Both settings are read before the key loop so that every price and volume case
                // below can use them, whatever order the keys come in.
                quoteItem.closePriceExt = obj.optString("XiaoShuWei"); // 小數位
                quoteItem.highPriceExt = obj.optString("ChengJiaoLiangDanWei"); // 成交量單位
                // Fresh lists per item keep depth levels from one quote out of the next.
                quoteItem.bidPriceList = new ArrayList<>();
                quoteItem.askPriceList = new ArrayList<>();
                quoteItem.bidVolumeList = new ArrayList<>();
                quoteItem.askVolumeList = new ArrayList<>();
                for (int j = 0; j < names.length(); j++) {
                    String key = names.optString(j);
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }

                    // contains also matches longer keys such as "ChengJiaoLiangDanWei". These are
                    // read with optLong, so a value that can't be read as a number becomes "0"
                    // instead of its raw text.
                    if (key.contains("ChengJiaoE") || key.contains("ChengJiaoLiang")) {  // 成交值/成交量按long取值
                        temString = "" + obj.optLong(key);
                    } else {
                        temString = obj.optString(key);
                    }

                    switch (key) {
                        case "Obj": // 組合鍵
                            // The symbol joins the code with the market passed in. For example,
                            // Obj "ABC" with market "fe" gives symbol "ABC.fe", and subtype is
                            // always reset to empty.
                            quoteItem.symbol = temString + "." + market;
                            quoteItem.market = market;
                            quoteItem.subtype = "";
                            break;
                        case "ShiJian":
                            // A timestamp that is missing, zero or unparsable leaves datetime
                            // untouched rather than formatting a bad value.
                            if (FormatUtility.formatStringToLong(temString) > 0) {
                                quoteItem.datetime = CodeUtil.formatTimestamp(temString, "yyyyMMddHHmmss"); // 日期時間
                            }
                            break;
                        case "ChengJiaoE": // 成交額
                            quoteItem.amount = temString;
                            break;
                        case "ZhangFu": // 漲幅
                            // Only the "fe" and "gi" markets take their change rate from this key.
                            // For "dce" and "czce" it comes from "JieSuanZhangFu" further down,
                            // and other markets get no change rate at all.
                            if ("fe".equals(market) || "gi".equals(market)) {
                                applyChange(temString, quoteItem);
                            }
                            break;
                        case "KaiPanJia": // 開盤價
                            quoteItem.openPrice2 = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt); //开盤價
                            break;
                        case "JunJia": // 均價
                            quoteItem.averageValue2 = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt); //均價
                            break;
                        case "WeiBi": // 委比
                            quoteItem.orderRatio = temString;
                            break;
                        case "ZhenFu": // 振幅
                            quoteItem.amplitudeRate = temString;
                            break;
                        case "ZuoShou": // 昨收價
                            quoteItem.preClosePrice2 = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt); //昨收
                            break;
                        case "NeiPan": // 內盤
                            quoteItem.sellVolume2 = FormatUtility.formatExchangeVolume(FormatUtility.removeChangeFlag(temString), quoteItem.highPriceExt); //內盤
                            break;
                        case "WaiPan": // 外盤
                            quoteItem.buyVolume2 = FormatUtility.formatExchangeVolume(FormatUtility.removeChangeFlag(temString), quoteItem.highPriceExt); //外盤
                            break;
                        case "WeiCha": //委差
                            quoteItem.entrustDiff2 = temString;
                            break;
                        // Each depth level is inserted at a fixed index. add(i, …) needs the list
                        // to already hold i entries, so levels must arrive in order 1 to 5.
                        // Otherwise an IndexOutOfBoundsException reaches the outer catch and the
                        // whole call returns null.
                        case "WeiTuoMaiRuJia1":    // 委買價1
                            quoteItem.buyPrice2 = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            // Level-1 buy price is stored both in buyPrice2 and at the head of
                            // bidPriceList.
                            quoteItem.bidPriceList.add(0, quoteItem.buyPrice2);
                            break;
                        case "WeiTuoMaiRuJia2":    // 委買價2
                            temString = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            quoteItem.bidPriceList.add(1, temString);
                            break;
                        case "WeiTuoMaiRuJia3":    // 委買價3
                            temString = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            quoteItem.bidPriceList.add(2, temString);
                            break;
                        case "WeiTuoMaiRuJia4":    // 委買價4
                            temString = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            quoteItem.bidPriceList.add(3, temString);
                            break;
                        case "WeiTuoMaiRuJia5":    // 委買價5
                            temString = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            quoteItem.bidPriceList.add(4, temString);
                            break;
                        // Buy volumes for levels 1 to 5 go into askPriceList, in the same index
                        // pattern as the buy prices.
                        case "WeiTuoMaiRuLiang1":    // 委買量1
                            temString = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt);
                            quoteItem.askPriceList.add(0, temString);
                            break;
                        case "WeiTuoMaiRuLiang2":    // 委買量2
                            temString = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt);
                            quoteItem.askPriceList.add(1, temString);
                            break;
                        case "WeiTuoMaiRuLiang3":    // 委買量3
                            temString = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt);
                            quoteItem.askPriceList.add(2, temString);
                            break;
                        case "WeiTuoMaiRuLiang4":    // 委買量4
                            temString = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt);
                            quoteItem.askPriceList.add(3, temString);
                            break;
                        case "WeiTuoMaiRuLiang5":    // 委買量5
                            temString = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt);
                            quoteItem.askPriceList.add(4, temString);
                            break;
                        // Level-1 sell price is kept in sellPrice2 and also placed first in
                        // bidVolumeList, which collects the sell prices for levels 1 to 5.
                        case "WeiTuoMaiChuJia1":// 委賣價1
                            quoteItem.sellPrice2 = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt); //最新賣價
                            quoteItem.bidVolumeList.add(0, quoteItem.sellPrice2);
                            break;
                        case "WeiTuoMaiChuJia2":// 委賣價2
                            temString = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            quoteItem.bidVolumeList.add(1, temString);
                            break;
                        case "WeiTuoMaiChuJia3":// 委賣價3
                            temString = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            quoteItem.bidVolumeList.add(2, temString);
                            break;
                        case "WeiTuoMaiChuJia4":// 委賣價4
                            temString = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            quoteItem.bidVolumeList.add(3, temString);
                            break;
                        case "WeiTuoMaiChuJia5":// 委賣價5
                            temString = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            quoteItem.bidVolumeList.add(4, temString);
                            break;
                        // Sell volumes for levels 1 to 5 go into askVolumeList.
                        case "WeiTuoMaiChuLiang1":    // 委賣量1
                            temString = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt);
                            quoteItem.askVolumeList.add(0, temString);
                            break;
                        case "WeiTuoMaiChuLiang2":    // 委賣量2
                            temString = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt);
                            quoteItem.askVolumeList.add(1, temString);
                            break;
                        case "WeiTuoMaiChuLiang3":    // 委賣量3
                            temString = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt);
                            quoteItem.askVolumeList.add(2, temString);
                            break;
                        case "WeiTuoMaiChuLiang4":    // 委賣量4
                            temString = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt);
                            quoteItem.askVolumeList.add(3, temString);
                            break;
                        case "WeiTuoMaiChuLiang5":    // 委賣量5
                            temString = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt);
                            quoteItem.askVolumeList.add(4, temString);
                            break;
                        case "ZuiGaoJia": // 最高價
                            quoteItem.highPrice2 = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            break;
                        case "ZuiDiJia": // 最低價
                            quoteItem.lowPrice2 = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            break;
                        case "ZuiXinJia": // 最新價
                            quoteItem.lastPrice2 = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt); //最新
                            break;
                        case "ChengJiaoLiang": // 成交量
                            quoteItem.volume2 = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt); //成交量
                            break;
                        case "ZhangDie": // 漲跌
                            // For "fe" and "gi" the change is price-formatted, and a positive
                            // result gets a leading "+". For example, a formatted "1.50" becomes
                            // "+1.50", while a zero result is stored without a prefix.
                            if ("fe".equals(market) || "gi".equals(market)) {
                                temString = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                                if (FormatUtility.formatStringToFloat(temString) > 0) {
                                    temString = "+" + temString;
                                }
                                quoteItem.change2 = temString; //漲跌
                            }
                            break;
                        case "ZhangTing": // 漲停價
                            quoteItem.limitUp2 = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            break;
                        case "DieTing": // 跌停價
                            quoteItem.limitDown2 = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            break;
                        case "XianShou": // 現手
                            quoteItem.nowVolume2 = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt); //現手
                            break;
                        case "ChiCang": // 持倉
                            quoteItem.openInterest2 = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt); //持仓
                            break;
                        case "RiZeng": // 日增
                            quoteItem.positionChg = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt);// 日增仓量
                            break;
                        case "JieSuanZhangDie": // 結算漲跌
                            // The settlement-based change fills change2 only for "dce" and "czce".
                            // The market is fixed for the whole call, so at most one of the two
                            // change keys ever writes change2.
                            if ("dce".equals(market) || "czce".equals(market)) {
                                temString = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                                if (FormatUtility.formatStringToFloat(temString) > 0) {
                                    temString = "+" + temString;
                                }
                                quoteItem.change2 = temString; //漲跌
                            }
                            break;
                        case "JieSuanZhangFu": // 結算漲幅
                            if ("dce".equals(market) || "czce".equals(market)) {
                                applyChange(temString, quoteItem);
                            }
                            break;
                        case "JieSuanJia": // 結算價
                            quoteItem.settlement = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            break;
                        case "ZuoRiJieSuanJia": // 昨日結算價
                            quoteItem.preSettlement = FormatUtility.formatExchangePrice(temString, quoteItem.closePriceExt);
                            // srcPreClosePrice is primed from the previous settlement price. The
                            // check after the loop falls back to the previous close only if this
                            // never produced a number.
                            quoteItem.srcPreClosePrice = quoteItem.preSettlement;
                            break;
                        case "ZengCang": // 增仓
                            quoteItem.turnoverChange = FormatUtility.formatExchangeVolume(temString, quoteItem.highPriceExt);
                            break;
                        case "ZhongWenJianCheng": // 中文簡稱
                            quoteItem.name = temString;
                            break;
                    }
                }
                // Run after the key loop so the fallback is correct no matter whether
                // "ZuoRiJieSuanJia" or "ZuoShou" appeared first, or whether either appeared at
                // all.
                if (!FormatUtility.couldNum(quoteItem.srcPreClosePrice)) { // 無昨日結算價時取昨收
                    quoteItem.srcPreClosePrice = quoteItem.preClosePrice2;
                }

                // Done last so that a zero last price always overrides any direction flag
                // applyChange set during the loop.
                if (FormatUtility.isZero(quoteItem.lastPrice2))
                    quoteItem.upDownFlag2 = "!";

                quoteItems.add(quoteItem);
            }
            return quoteItems;
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        return null;
    }

    /**
     * Always returns a response object. Its quoteItems is null whenever parseQuoteItems fails or
     * finds nothing.
     */
    public QuoteResponse parseQuote(String data, String market) {
        QuoteResponse resp = new QuoteResponse();
        resp.quoteItems = parseQuoteItems(data, market);
        return resp;
    }

    /**
     * Uses the same item parsing as parseQuote and adds the payload's "TotalCount" as a string in
     * categoryName.
     */
    public CateSortingResponse parseCateSorting(String data, String market) {
        CateSortingResponse resp = new CateSortingResponse();
        resp.quoteItems = parseQuoteItems(data, market);
        try {
            // The payload is parsed a second time here. Empty or malformed text throws
            // JSONException, which is caught, so the response still returns with categoryName left
            // unset.
            JSONObject obj = new JSONObject(data);
            // optInt gives 0 when "TotalCount" is absent or not numeric, so a readable payload
            // without it yields categoryName "0".
            int totalCount = obj.optInt("TotalCount");
            resp.categoryName = String.valueOf(totalCount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resp;
    }

}
