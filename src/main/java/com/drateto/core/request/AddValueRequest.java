/*
 * Requests a stock's value line and its fundamental components from "/addvalue" (API v3) and
 * parses the body with CateSortingParser. Every send overload funnels into the five-argument one.
 * That overload checks the symbol and symID with StockCatagoryUtil.isShSzWithoutIndex and encodes
 * the optional index array as a "Param" string. It then decodes that string back into the index
 * list handed to the parser. The permission, and so the server set, is chosen per symID.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CateSortingParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.AddValueResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.StockCatagoryUtil;

public class AddValueRequest extends Request {

    /**
     * Encodes the index selection: null or empty gives "", a single -1 gives null, and anything
     * else is comma-joined, e.g. {3,5} builds "3,5," and the trailing comma is cut to "3,5".
     */
    private String toParamString(int[] indexes) {
        String paramStr;
        if (indexes == null || indexes.length == 0) {
            paramStr = "";
        } else {
            if (indexes.length == 1 && indexes[0] == -1) {
                paramStr = null;
            } else {
                StringBuilder sb = new StringBuilder();
                for (int idx : indexes) {
                    sb.append(idx).append(",");
                }
                paramStr = sb.substring(0, sb.length() - 1);
            }
        }
        return paramStr;
    }

    /**
     * Reverses toParamString for the parser: null means all indices
     * (CateSortingParser.BIT_INDICES), "" means null, and otherwise each comma token is converted
     * with FormatUtility.formatStringToInt.
     */
    private int[] parseIndexes(String paramStr) {
        int[] indexes;
        if (paramStr == null) {
            indexes = CateSortingParser.BIT_INDICES;
        } else if ("".equals(paramStr)) {
            indexes = null;
        } else {
            String[] tokens = paramStr.split(",");
            indexes = new int[tokens.length];
            for (int i = 0; i < tokens.length; i++) {
                indexes[i] = FormatUtility.formatStringToInt(tokens[i]);
            }
        }
        return indexes;
    }

    /**
     * 获取价值线及其基本面成分，symID由symbol截取
     */
    public void send(String symbol, String market, final IResponseCallback callback) {
        if (TextUtils.isEmpty(symbol) || !symbol.contains(".") || TextUtils.isEmpty(market)) {
            this.exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        // symID is everything after the first dot, so "a.b.c" gives "b.c".
        String symID = symbol.substring(symbol.indexOf(".") + 1);
        // Null indexes become an empty Param string and a null index list for the parser.
        send(symbol, symID, market, null, callback);
    }

    /**
     * 获取指定的价值线及其基本面成分
     */
    public void send(String symbol, String symID, String market, IResponseCallback callback) {

        send(symbol, symID, market, null, callback);
    }

    /**
     * 获取指定的价值线及其基本面成分
     */
    public void send(String symbol, final String symID, final String market, final int[] indexes, final IResponseCallback callback) {
        if (TextUtils.isEmpty(symbol) || TextUtils.isEmpty(symID) || !StockCatagoryUtil.isShSzWithoutIndex(symID, market)) {
            this.exceptionWithCode(callback, -4, "参数有误");
            return;
        }

        String indexesStr = toParamString(indexes);

        final int[] idxes = parseIndexes(indexesStr);

        final IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                AddValueResponse response = CateSortingParser.parseAddValueResponse(httpData.method, market, null, idxes);
                callback.callback(response);
            }

            @Override
            public void exception(ErrorInfo err) {
                deliverError(callback, err);
            }
        };

        // The permission depends on symID rather than the default, and its market decides which
        // server set receives the call.
        String permission = MarketPermission.getInstance().getAddValuePermission(symID);
        String setName = MarketPermission.getInstance().getMarket(permission);
        String url = "/addvalue";

        String[][] params;
        // Only a single -1 selection yields a null string; then Param is omitted while the parser
        // still gets BIT_INDICES. The "" case still sends Param with an empty value.
        if (indexesStr == null) {
            params = new String[][]{
                    {"Token", AppInfo.userNumber},
                    {"Symbol", symbol},
                    {"permis", permission},};
        } else {
            params = new String[][]{
                    {"Token", AppInfo.userNumber},
                    {"Symbol", symbol},
                    {"permis", permission},
                    {"Param", indexesStr},};
        }

        get(setName, url, params, requestCallback, "v3");
    }

}
