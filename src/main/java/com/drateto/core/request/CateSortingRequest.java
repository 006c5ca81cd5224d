/*
 * Builds and sends a category sorting list request, or hands it to another request class. The
 * codes "all", "if" and "tf" and futures codes go to CateSortingFuturesRequest, and exchange codes
 * go to CatesortingExchangeRequest. For other codes the param is rewritten: v4 positions become
 * start and count, sort field 40 becomes 53, and the stock type is appended. A market permission
 * is then chosen from the code and a GET is sent to /catesorting at v3 or v4. The reply is parsed
 * by CateSortingParser with the same normalized columns and filter used to build the request.
 */
package com.drateto.core.request;

import com.drateto.core.util.StockCatagoryUtil;
import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.model.MarketTypeUtils;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.CateSortingParser;
import com.drateto.core.parser.QuoteFuturesParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.CateSortingResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;

public class CateSortingRequest extends Request {
    private static final String TAG = CateSortingRequest.class.getSimpleName();

    /**
     * Passes null columns and filter, so the default column set from normalizeTypes applies and no
     * stock filter is sent.
     */
    public void send(final String cateId, String param, final IResponseCallback callback) {
        send(cateId, param, null, null, callback);
    }

    public void send(final String cateId, String param, final int[] columnIds, final int[] stockFilter, final IResponseCallback callback) {
        String code = cateId;
        // A null callback ends the call silently with nothing sent; an invalid code reports -1 to
        // a non-null callback.
        if (isInvalidCode(cateId) || callback == null) {
            if (callback != null) {
                exceptionWithCode(callback, -1, "分类代码不能为空");
            }
            return;
        }
        // Codes starting with "BJ" or "GB", or ending in "bj" or "gb", ignore the caller's columns
        // and filter: they use the column list {-1}, no filter, and no stock type is appended to
        // param later.
        boolean isBJGB = cateId.startsWith("bj".toUpperCase()) || cateId.endsWith("bj") || cateId.startsWith("gb".toUpperCase()) || cateId.endsWith("gb");
        final int[] normalizedColumnIds = isBJGB ? new int[]{-1} : normalizeTypes(columnIds);
        final int[] normalizedStockFilter = isBJGB ? null : emptyToNull(stockFilter);
        // These three codes are sent with a "CFF_" prefix, so "if" goes out as symbol "CFF_if",
        // with futures columns taken from the normalized column ids.
        if ("all".equals(cateId) || "if".equals(cateId) || "tf".equals(cateId)) {
            String symbol = "CFF_" + cateId;
            String[] typeNames = QuoteFuturesParser.getFuturesColumns(normalizedColumnIds, 0);
            new CateSortingFuturesRequest().send(symbol, param, typeNames, callback);
            return;
        }
        if (StockCatagoryUtil.futuresCode(cateId)) {
            String[] typeNames = QuoteFuturesParser.getFuturesColumns(normalizedColumnIds, 0);
            new CateSortingFuturesRequest().send(cateId, param, typeNames, callback);
            return;
        }
        if (StockCatagoryUtil.exchangeCode(cateId)) {
            new CatesortingExchangeRequest().send(cateId, param, callback);
            return;
        }
        final String[] params;
        String apiVersion;
        // 以#结尾的参数为v4格式：起始位置,结束位置,...
        if (param.endsWith("#")) {
            // Every '#' is removed before splitting, not only the trailing one.
            param = param.replace("#", "");
            params = param.split(",");
            // At least four fields are needed, and the start and end must be non-empty.
            if (params.length < 4 || TextUtils.isEmpty(params[0]) || TextUtils.isEmpty(params[1])) {
                exceptionWithCode(callback, -4, "参数有误");
                return;
            }
            // A non-numeric start or end ends the call with -4. The end position
            // becomes a count: "0,19,..." is sent as "0,20,...".
            int start;
            int offset;
            try {
                start = Integer.parseInt(params[0]);
                offset = Integer.parseInt(params[1]);
            } catch (NumberFormatException e) {
                exceptionWithCode(callback, -4, "参数有误");
                return;
            }
            params[1] = "" + (offset - start + 1);
            StringBuilder paramBuilder = new StringBuilder();
            for (String p : params) {
                paramBuilder.append(p);
                paramBuilder.append(",");
            }
            // Drops the trailing comma that the loop adds after the last field.
            param = paramBuilder.substring(0, paramBuilder.length() - 1);
            apiVersion = "v4";
        } else {
            // The v3 param is split only so the sort field can be checked; it is sent unchanged
            // unless that rule applies.
            apiVersion = "v3";
            params = param.split(",");
        }
        // 非北交所分类按字段40排序时改用字段53
        if (params.length > 2 && !cateId.startsWith("BJ") && !cateId.endsWith("bj") && String.valueOf(40).equals(params[2])) {
            // The rebuilt param keeps at most the first five fields, with 53 in the sort field.
            final String tempParam = params[0] + "," + params[1] + "," + 53 + (params.length > 3 ? "," + params[3] : "") + (params.length > 4 ? "," + params[4] : "");
            // Example: "0,20,40,1,x,y" becomes "0,20,53,1,x".
            param = tempParam;
        }
        // Built from the normalized columns and filter, and appended to param below unless the
        // code is BJ/GB.
        final String stockType = MarketTypeUtils.combineIds(normalizedColumnIds, normalizedStockFilter);
        IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
            @Override
            public void callback(HttpData httpData) {
                CateSortingResponse response = CateSortingParser.parseCateSortingResponse(httpData, normalizedColumnIds, normalizedStockFilter);
                callback.callback(response);
            }

            @Override
            public void exception(ErrorInfo info) {
                deliverError(callback, info);
            }
        };
        String market;
        String[][] args;
        // Codes containing "hk" in any case, "HSI", "SHHGT", "SZSGT" or "HKGGT" need the Hong Kong
        // permission; an empty permission ends the call with -8 and sends nothing.
        if (!cateId.toLowerCase().contains("hk") && !cateId.contains("HSI") && !cateId.contains("SHHGT") && !cateId.contains("SZSGT") && !cateId.contains("HKGGT")) {
            market = MarketPermission.getInstance().getDefaultPermission();
        } else {
            market = MarketPermission.getInstance().getHkPermission(cateId);
            if (TextUtils.isEmpty(market)) {
                exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
                return;
            }
        }
        // Only the Symbol argument loses everything up to the first underscore, so "ABC_123" is
        // sent as "123"; routing above used the full cateId.
        if (code.contains("_")) {
            code = code.substring(code.indexOf("_") + 1);
        }
        if (!isBJGB && !TextUtils.isEmpty(stockType)) {
            param += "," + stockType;
        }
        // An empty param leaves the Param key out of the request.
        if (TextUtils.isEmpty(param)) {
            args = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", code}, {"permis", market}};
        } else {
            args = new String[][]{{"Token", AppInfo.userNumber}, {"Symbol", code}, {"Param", param}, {"permis", market}};
        }
        get(MarketPermission.getInstance().getMarket(market), "/catesorting", args, requestCallback, apiVersion);
    }

    /**
     * 以Cff方式获取分类行情列表
     *
     * @param cateCode 分类代码
     * @param callback 回调函数
     */
    @Deprecated
    public void sendCff(String cateCode, String param, String types, String symbols, IResponseCallback callback) {
        // The response fields are the default columns that send uses for futures categories.
        new CateSortingFuturesRequest().send(cateCode, param, types, symbols, QuoteFuturesParser.getFuturesColumns(normalizeTypes(null), 0), callback);
    }

    /**
     * 获取分类行情列表
     */
    @Deprecated
    public void sendFutures(String code, String param, String[] type, IResponseInfoCallback callback) {
        // Forwards on a new instance with no columns or filter, so the default column set is used.
        new CateSortingRequest().send(code, param, null, null, callback);
    }

    /**
     * 获取分类行情列表（v4参数：起始位置,结束位置,...）
     *
     * @param cateId   分类代码
     * @param param    分页参数
     * @param callback 回调函数
     */
    public void sendV4(String cateId, String param, final int[] columnIds, final int[] stockFilter, final IResponseCallback callback) {
        // The appended "#" makes send parse param in v4 form and turn the end position into a
        // count.
        send(cateId, param + "#", columnIds, stockFilter, callback);
    }

    /**
     * True for an empty code and for four specific category codes, which send rejects with -1.
     */
    private boolean isInvalidCode(String cateId) {
        if (TextUtils.isEmpty(cateId) || cateId.equals("HKRed") || cateId.equals("HKAH") || cateId.equals("SHTone")
                ||cateId.equals("HKTone")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A null or empty column list defaults to {2} before MarketTypeUtils normalizes it.
     */
    private int[] normalizeTypes(int[] columnIds) {
        if (columnIds == null || columnIds.length == 0) {
            return MarketTypeUtils.normalizeMarketTypes(new int[]{2});
        }
        return MarketTypeUtils.normalizeMarketTypes(columnIds);
    }

    /**
     * Null and empty both become null, so "no filter" has a single form.
     */
    private int[] emptyToNull(int[] ids) {
        return ids != null && ids.length != 0 ? ids : null;
    }
}
