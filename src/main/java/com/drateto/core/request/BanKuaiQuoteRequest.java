/*
 * Fetches the quote list of one block from "/bankuaiquote" using API v1 and returns it sorted by
 * change rate. The block symbol must contain a dot. Blocks ending in "hk" need a symbol-specific
 * permission and never send the optional member symbol; other blocks use the default permission.
 * An empty body produces a response whose sortingItems is null.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.BankuaisortingParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.Bankuaisorting;
import com.drateto.core.response.BankuaisortingResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.util.FormatUtility;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BanKuaiQuoteRequest extends Request{

    public void send(String blockSymbol, IResponseCallback callback){
        send(blockSymbol,null,callback);
    }
    public void send(String blockSymbol,String symbol, final IResponseCallback callback){
        if (TextUtils.isEmpty(blockSymbol) || !blockSymbol.contains(".")) {
            if (callback != null) {
                this.exceptionWithCode(callback, -4, "参数有误");
            }
            return;
        }

        // Blocks ending in "hk" drop the member symbol, so Param is never sent for them.
        if(blockSymbol.endsWith("hk")){
            symbol=null;
        }

        final IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                BankuaisortingResponse response;
                if ((httpData.method != null) && (httpData.method.length() > 0)) {
                    response = BankuaisortingParser.parseBankuaisortingList(httpData.method);
                    // The list is sorted in place before delivery, so the callback sees it
                    // ordered.
                    sortByChangeRate(response.sortingItems);
                }else {
                    response = new BankuaisortingResponse();
                    response.sortingItems = null;
                }

                callback.callback(response);
            }

            @Override
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        String permission;
        if(blockSymbol.endsWith("hk")){
            permission = MarketPermission.getInstance().getPermission(blockSymbol);
            // An "hk" block without permission ends the call with error -8 before any request.
            if (TextUtils.isEmpty(permission)){
                if (callback != null){
                    this.exceptionWithCode(callback,-8,"抱歉,您无该股票类型权限");
                }
                return;
            }
        }else {
            permission = MarketPermission.getInstance().getDefaultPermission();
        }

        String[][] params;
        // Param is added only when a member symbol remains.
        if(!TextUtils.isEmpty(symbol)){
            params = new String[][]{
                    {"Token", AppInfo.userNumber},
                    {"Symbol", blockSymbol},
                    {"permis", permission},
                    {"Param",symbol}
            };
        }else {
            params = new String[][]{
                    {"Token", AppInfo.userNumber},
                    {"Symbol", blockSymbol},
                    {"permis", permission},
            };
        }

        get(MarketPermission.getInstance().getMarket(permission),
                "/bankuaiquote", params, requestCallback, "v1");
    }

    /**
     * Orders items by change rate, highest first, reading the rate strings with FormatUtility, so
     * "2.1" sorts before "-0.5". Equal rates fall back to sectorId in reverse string order, so "B"
     * comes before "A". Null or empty lists are left untouched.
     */
    private void sortByChangeRate(List<Bankuaisorting> sortingItems) {
        if (sortingItems != null && sortingItems.size() != 0) {
            Collections.sort(sortingItems,
                    new Comparator<Bankuaisorting>() {
                        @Override
                        public int compare(Bankuaisorting o1, Bankuaisorting o2) {
                            double rate1 = FormatUtility.formatStringToDouble(o1.changeRate);
                            double rate2 = FormatUtility.formatStringToDouble(o2.changeRate);
                            // The arguments are swapped (rate2, rate1) to get descending order.
                            int flag = Double.compare(rate2, rate1);
                            if (flag == 0) {
                                return o2.sectorId.compareTo(o1.sectorId);
                            } else {
                                return flag;
                            }
                        }
                    });
        }
    }

}
