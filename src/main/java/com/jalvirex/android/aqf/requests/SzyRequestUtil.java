/*
 * Gives the app one shared entry point for quote and market-data requests by implementing
 * SzyRequestCall and passing calls through to a SzyRequestHandler created once in the private
 * constructor. Callers get the object from getInstance, which builds it lazily with double-checked
 * locking. Each forwarding method checks that the delegate is set and then calls the same-named
 * method with identical arguments. Results therefore arrive through the supplied ICallBack rather
 * than as return values, except for checkStockSubType, which also hands back the handler's array.
 */
package com.jalvirex.android.aqf.requests;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.drateto.core.QuoteItem;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.interfaces.RxCallback;

public class SzyRequestUtil implements SzyRequestCall {

    /**
     * Volatile so that a thread that sees a non-null reference in the unlocked first check of
     * getInstance also sees the fully constructed object and its delegate.
     */
    private static volatile SzyRequestUtil szyRequestUtil = null;

    /**
     * Delegate that receives the forwarded calls; it is set only in the constructor, and each
     * forwarding method does nothing, or returns null, while it is null.
     */
    private SzyRequestCall szyRequestCall;

    /**
     * Private so that instances come only from getInstance.
     */
    private SzyRequestUtil() {
        szyRequestCall = new SzyRequestHandler();
    }

    /**
     * double check 获取单例模式
     */
    public static SzyRequestUtil getInstance() {
        // The first check skips locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building an instance.
        if (szyRequestUtil == null) {
            synchronized (SzyRequestUtil.class) {
                if (szyRequestUtil == null) {
                    szyRequestUtil = new SzyRequestUtil();
                }
            }
        }
        return szyRequestUtil;
    }

    /**
     * Maps the market code "HK" to "hh" and returns any other value, including null, unchanged;
     * calling equals on the literal avoids a NullPointerException on null input.
     */
    private String transformMarket(String market) {
        String _market = market;
        if ("HK".equals(market)) {
            _market = "hh";
        }

        return _market;
    }

    @Override
    public String[] checkStockSubType(String market, String stockCode, ICallBack iCallBack) {
        // Stays null when no delegate is set, so callers must handle a null array.
        String[] codes = null;
        if (szyRequestCall != null) {
            codes = szyRequestCall.checkStockSubType(market, stockCode, iCallBack);
        }

        return codes;
    }

    @Override
    public void getSubTypeAccurate(String market, String stockCode, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.getSubTypeAccurate(market, stockCode, iCallBack);
        }
    }

    @Override
    public void getStockSubType(String market, String stockCode, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.getStockSubType(market, stockCode, iCallBack);
        }
    }

    @Override
    public void requestStockSubNewList(String marketCode, ICallBack iCallBack) {

    }

    @Override
    public void requestTenQuoteDetail(String market, String stockCode, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestTenQuoteDetail(market, stockCode, iCallBack);
        }
    }

    /**
     * page and onePageCount are forwarded as strings; no parsing or range check happens at this
     * layer.
     */
    @Override
    public void requestMinuteTrade(String market, String stockCode, String page, String onePageCount, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestMinuteTrade(market, stockCode, page, onePageCount, iCallBack);
        }
    }

    @Override
    public void requestOrderQuantity(String market, String stockCode, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestOrderQuantity(market, stockCode, iCallBack);
        }
    }

    @Override
    public void requestSharePriceList(String market, String stockCode, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestSharePriceList(market, stockCode, iCallBack);
        }
    }

    /**
     * offset, count and serviceNo pass through unchecked as strings, leaving their format to the
     * handler.
     */
    @Override
    public void requestDetailedDetailsList(String market, String stockCode, String offset, String count, String serviceNo, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestDetailedDetailsList(market, stockCode, offset, count, serviceNo, iCallBack);
        }
    }

    @Override
    public void requestAddValueRequest(String market, String stockCode, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestAddValueRequest(market, stockCode, iCallBack);
        }
    }

    /**
     * The QuoteItem and chart parameters are passed on as received, so a null item reaches the
     * handler unchanged.
     */
    @Override
    public void requestAddValueChartRequest(QuoteItem item, String chartType, String startIndex, String todayStr, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestAddValueChartRequest(item, chartType, startIndex, todayStr, iCallBack);
        }
    }

    @Override
    public void requestOptionalList(@NonNull String[] stockCodes, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestOptionalList(stockCodes, iCallBack);
        }
    }

    @Override
    public void getChartTimeSharingData(@NonNull String[] stockCodes, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.getChartTimeSharingData(stockCodes, iCallBack);
        }
    }

    @Override
    public void getKLineData(@Nullable String[] stockCodes, ICallBack callBack) {
        if (szyRequestCall != null) {
            szyRequestCall.getKLineData(stockCodes, callBack);
        }
    }

    @Override
    public void getIndexTimeSharingData(@Nullable String[] indexStockCode, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.getIndexTimeSharingData(indexStockCode, iCallBack);
        }
    }

    /**
     * showNumber is forwarded as given; this layer sets no bounds on it.
     */
    @Override
    public void requestBSQuoteDetail(String market, String stockCode, int showNumber, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestBSQuoteDetail(market, stockCode, showNumber, iCallBack);
        }
    }

    @Override
    public void requestQuoteDetail(String market, String stockCode, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestQuoteDetail(market, stockCode, iCallBack);
        }
    }

    @Override
    public void requestQuoteDetails(String[] stockCodes, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestQuoteDetails(stockCodes, iCallBack);
        }
    }

    @Override
    public void requestPlateQuoteData(String plateCode, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestPlateQuoteData(plateCode, iCallBack);
        }
    }

    /**
     * marketType is an int passed through as is; what its values select is decided by the handler.
     */
    @Override
    public void requestSearchStocks(String searchKey, int marketType, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestSearchStocks(searchKey, marketType, iCallBack);
        }
    }

    @Override
    public void requestStockDetail(String marketCode, String stockCode, String stockType, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestStockDetail(marketCode, stockCode, stockType, iCallBack);
        }
    }

    @Override
    public void requestStockDetailLv2(String marketCode, String stockCode, String stockType, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestStockDetailLv2(marketCode, stockCode, stockType, iCallBack);
        }
    }

    @Override
    public void requestHqListData(String[] stockCodes, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestHqListData(stockCodes, iCallBack);
        }
    }

    @Override
    public void requestLeaderUpData(String marketCode, String plateCode, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestLeaderUpData(marketCode, plateCode, iCallBack);
        }
    }

    /**
     * The orderType and indexType arrays are handed over as the same references, not copies.
     */
    @Override
    public void requestSortStockList(String marketCode, String sortName, int[] orderType, int[] indexType, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestSortStockList(marketCode, sortName, orderType, indexType, iCallBack);
        }
    }

    @Override
    public void requestSortHltStockList(String marketCode, String sortName, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestSortHltStockList(marketCode, sortName, iCallBack);
        }
    }

    @Override
    public void requestSortPlateList(String marketCode, String sortName, ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestSortPlateList(marketCode, sortName, iCallBack);
        }
    }

    /**
     * Takes no market or code arguments; only the callback is forwarded.
     */
    @Override
    public void requestGGTFlowData(ICallBack iCallBack) {
        if (szyRequestCall != null) {
            szyRequestCall.requestGGTFlowData(iCallBack);
        }
    }

    @Override
    public void sendRequest(int type, @NonNull Object[] initParam, RxCallback callback) {

    }
}
