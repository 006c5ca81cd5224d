/*
 * Decides whether a pushed quote belongs to the stock on screen, returning true when it does not.
 * Chart types 100 to 106 accept any pushed code that starts with the current stock code. Every
 * other type, including the two constants here, needs an exact market-prefixed code.
 */
package com.jalvirex.android.view.quotationchartviews.util;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 推送相关的工具类
 * <p>
 */

public class PushUtils {
    /**
     * 分时图推送数据类型
     */
    public static final int PUSH_TIME_SHAREING_TYPE = 0;
    /**
     * 五日图推送数据类型
     */
    public static final int PUSH_TIME_FIVE_DAY_TYPE = 1;

    /**
     * 检测推送数据源合法性
     * @param stkInfo 推送数据
     * @param exchange 市场代码
     * @param stockCode 股票代码
     * @param pushType 图表类型
     * @return 数据与当前股票不匹配时返回 true
     */
    public static boolean checkPushDataLegal(JSONObject stkInfo , String exchange, String stockCode , int pushType) {
        // A missing exchange, stock code or payload counts as a mismatch.
        if(TextUtils.isEmpty(exchange) || TextUtils.isEmpty(stockCode) || stkInfo == null)return true;

        // optString gives an empty string when the key is absent, and an empty code is rejected by
        // both checks below.
        String innerStockCode = stkInfo.optString("mStockCode");
        switch (pushType) {
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
                if (TextUtils.isEmpty(innerStockCode)) {
                    return true;
                }else {
                    int codeLen = stockCode.length();
                    if(innerStockCode.length() < codeLen) {
                        return true;
                    }else {
                        // Prefix check: stockCode "123456" accepts "123456" followed by any
                        // suffix, and rejects anything shorter.
                        return !innerStockCode.substring(0 , codeLen).equals(stockCode);
                    }
                }
        }

        if (TextUtils.isEmpty(innerStockCode)) {
            return true;
        }else {

            // These two markets insert a zero: exchange "HK" with code "0700" needs exactly
            // "HK00700". Other markets need only exchange plus code.
            if("SK".equals(exchange) || "HK".equals(exchange)) {
                return !innerStockCode.equals(exchange + "0" + stockCode);
            }
            return !innerStockCode.equals(exchange + stockCode);
        }
    }
}
