/*
 * Fetches quotes for a batch of symbols. It splits them into groups by market or permission, sends
 * one request per group, and merges the replies into one QuoteResponse ordered like the input
 * array. send hands the work to ThreadPoolManager, and groupAndSend builds the groups and sets the
 * counter. sendByMarket routes each group to a futures, exchange, plate or generic /quote request,
 * and each group's outcome ends in mergeResponse or finishRequest. Those two share pendingResponse
 * and the counter, and the last group to finish aligns the merged data to the symbols and fires
 * the callback. An instance handles one batch at a time: a new batch while the counter is above
 * zero is refused with -7.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.AddValueModel;
import com.drateto.core.AppInfo;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.MarketTypeUtils;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.network.ThreadPoolManager;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.parser.QuoteFuturesParser;
import com.drateto.core.parser.chart2.ResponseParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.request.plate.PlateIndexQuoteRequest;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.util.CounterUtil;
import com.drateto.core.util.StockCatagoryUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuoteRequest extends Request {

    private final String logTag = QuoteRequest.class.getSimpleName();
    /**
     * API version passed to get for the generic /quote requests; protected so subclasses can
     * change it.
     */
    protected String version = "v3";
    /**
     * Tracks the outstanding groups of the current batch. groupAndSend sets it, and each group's
     * completion, success or failure, calls isDecrementFinished once.
     */
    private final CounterUtil counter = new CounterUtil();
    /**
     * Accumulator for merged replies. The first non-null group reply becomes this object, and
     * later replies are appended into its lists. It is reset to null after each delivery.
     */
    private QuoteResponse pendingResponse = null;

    /**
     * Error path for one group. If this is the last group and earlier groups collected quote
     * items, the batch still succeeds, and this group's symbols get blank entries. Only when
     * nothing was collected is this group's error delivered. Exceptions thrown by the caller's
     * callback are printed and swallowed.
     */
    private void finishRequest(IResponseCallback callback, ErrorInfo info, String[] symbols){

        if(counter.isDecrementFinished()){
            if (pendingResponse != null && pendingResponse.quoteItems != null && pendingResponse.quoteItems.size() > 0) {
                try {
                    alignToSymbols(pendingResponse, symbols);
                    callback.callback(pendingResponse);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                pendingResponse = null;
            } else {
                pendingResponse = null;
                deliverError(callback, info);
            }
        }
    }

    /**
     * Rebuilds both lists so that index i matches symbols[i]. Each entry is the first item whose
     * symbol equals it, or a new empty QuoteItem if none does; add-value models are matched on
     * getCode the same way. Example: symbols [A, B, C] with items [C, A] gives [A, empty, C]. A
     * symbol repeated in the input receives the same item object twice. With null or empty
     * symbols, both lists end up empty.
     */
    private void alignToSymbols(QuoteResponse qr, String[] symbols) {
        List<QuoteItem> quoteItems = new ArrayList<>();
        List<AddValueModel> addValueModels = new ArrayList<>();

        if (symbols != null && symbols.length > 0)
            // 把返回的各个数据按参数顺序排列
            for (int i = 0; i < symbols.length; i++) {
                if (qr.quoteItems != null) {
                    boolean IS_NULL = false;
                    for (int j = 0; j < qr.quoteItems.size(); j++) {
                        if (qr.quoteItems.get(j) != null) {
                            if (symbols[i] != null && symbols[i].equals(qr.quoteItems.get(j).symbol)) {
                                IS_NULL = true;
                                // add(i, ...) appends here, because exactly i entries already
                                // precede it.
                                quoteItems.add(i, qr.quoteItems.get(j));
                                break;
                            }
                        }
                    }
                    if (!IS_NULL) {
                        QuoteItem quoteItem = new QuoteItem();
                        quoteItems.add(i, quoteItem);
                    }
                } else {
                    QuoteItem quoteItem = new QuoteItem();
                    quoteItems.add(i, quoteItem);
                }

                if (qr.addValueModels != null) {
                    boolean IS_NULL = false;
                    for (int j = 0; j < qr.addValueModels.size(); j++) {
                        if (qr.addValueModels.get(j) != null) {
                            if (symbols[i] != null && symbols[i].equals(qr.addValueModels.get(j).getCode())) {
                                IS_NULL = true;
                                addValueModels.add(i, qr.addValueModels.get(j));
                                break;
                            }
                        }
                    }
                    if (!IS_NULL) {
                        AddValueModel addValueModel = new AddValueModel();
                        addValueModels.add(i, addValueModel);
                    }
                } else {
                    AddValueModel addValueModel = new AddValueModel();
                    addValueModels.add(i, addValueModel);
                }
            }
        // The casts hold because both lists were created as ArrayList above.
        qr.quoteItems = (ArrayList<QuoteItem>) quoteItems;
        qr.addValueModels = (ArrayList<AddValueModel>) addValueModels;
    }

    /**
     * Synchronized so concurrent group replies cannot interleave their list merges. A null qr,
     * from a failed parse, adds nothing but still counts as a finished group.
     */
    private synchronized void mergeResponse(String[] symbols, QuoteResponse qr, IResponseCallback callback) {
        if(pendingResponse == null){
            // The first reply becomes the accumulator itself, so its own lists are extended in
            // place by later replies.
            pendingResponse = qr;
        }else if(qr != null){
            //合併資料並且回傳
            if (qr.buyBrokerInfos != null && !qr.buyBrokerInfos.isEmpty()) {
                if (pendingResponse.buyBrokerInfos == null) {
                    pendingResponse.buyBrokerInfos = qr.buyBrokerInfos;
                } else {
                    pendingResponse.buyBrokerInfos.addAll(qr.buyBrokerInfos);
                }
            }
            if (qr.sellBrokerInfos != null && !qr.sellBrokerInfos.isEmpty()) {
                if (pendingResponse.sellBrokerInfos == null) {
                    pendingResponse.sellBrokerInfos = qr.sellBrokerInfos;
                } else {
                    pendingResponse.sellBrokerInfos.addAll(qr.sellBrokerInfos);
                }
            }
            if (qr.sellOrderQuantities != null && !qr.sellOrderQuantities.isEmpty()) {
                if (pendingResponse.sellOrderQuantities == null) {
                    pendingResponse.sellOrderQuantities = qr.sellOrderQuantities;
                } else {
                    pendingResponse.sellOrderQuantities.addAll(qr.sellOrderQuantities);
                }
            }
            if (qr.buyOrderQuantities != null && !qr.buyOrderQuantities.isEmpty()) {
                if (pendingResponse.buyOrderQuantities == null) {
                    pendingResponse.buyOrderQuantities = qr.buyOrderQuantities;
                } else {
                    pendingResponse.buyOrderQuantities.addAll(qr.buyOrderQuantities);
                }
            }
            if (qr.otherOrderQuantities != null && !qr.otherOrderQuantities.isEmpty()) {
                if (pendingResponse.otherOrderQuantities == null) {
                    pendingResponse.otherOrderQuantities = qr.otherOrderQuantities;
                } else {
                    pendingResponse.otherOrderQuantities.addAll(qr.otherOrderQuantities);
                }
            }
            // Items and add-value models are concatenated in arrival order; alignToSymbols
            // reorders them to the input afterwards.
            if (qr.quoteItems != null && !qr.quoteItems.isEmpty()) {
                if (pendingResponse.quoteItems == null) {
                    pendingResponse.quoteItems = qr.quoteItems;
                } else {
                    pendingResponse.quoteItems.addAll(qr.quoteItems);
                }
            }
            if (qr.addValueModels != null && !qr.addValueModels.isEmpty()) {
                if (pendingResponse.addValueModels == null) {
                    pendingResponse.addValueModels = qr.addValueModels;
                } else {
                    pendingResponse.addValueModels.addAll(qr.addValueModels);
                }
            }
        }

        L.i(logTag, "QuoteRequest:success: [sssss]= " + counter.get());

        // The last group delivers. If no group yielded anything, the batch still succeeds with one
        // empty QuoteItem per symbol.
        if(counter.isDecrementFinished()){
            try {
                if (pendingResponse == null) pendingResponse = new QuoteResponse();
                alignToSymbols(pendingResponse, symbols);
                callback.callback(pendingResponse);
            } catch (Exception ex) {
                L.printStackTrace(ex);
            }
            // Cleared even if the callback threw, so the next batch starts with a fresh
            // accumulator.
            pendingResponse = null;
        }

    }

    /**
     * Sends one group. code is the group's symbols joined by commas, and market is the grouping
     * key from groupAndSend. Each branch reports back through mergeResponse or finishRequest so
     * the counter advances.
     */
    private void sendByMarket(final String[] symbols, final String code, final String market,
        final int[] columns1, final int[] columns2, final IResponseCallback callback) {

        // The 'none' key is answered locally with an empty response, so the counter still
        // advances. It covers symbols without a dot that are not futures, and futures without a
        // permission.
        if ("none".equals(market)) {
            mergeResponse(symbols, new QuoteResponse(), callback);
            return;
        }

        // 请求 国内期货 仅限自选股
        if (StockCatagoryUtil.futuresCode(market)) {
            // Futures column codes use second argument 0 here, where the detail request passes 1.
            // The whole group goes in one /list/self call, which refuses more than 50 symbols.
            String[] columnArr = QuoteFuturesParser.getFuturesColumns(columns1, 0);
            final QuoteFuturesRequest quoteFuturesSelf = new QuoteFuturesRequest();
            quoteFuturesSelf.send(code, columnArr,
                    new IResponseInfoCallback<QuoteResponse>() {
                        @Override
                        public void callback(QuoteResponse qr) {
                            mergeResponse(symbols, qr, callback);
                        }

                        @Override
                        public void exception(ErrorInfo info) {
                            finishRequest(callback, info, symbols);
                        }
                    }
            );

        }
        else if (StockCatagoryUtil.exchangeCode(market)) {
            final QuoteDetailExchangeRequest quoteExchangeRequest = new QuoteDetailExchangeRequest();
            quoteExchangeRequest.send(code,market, new IResponseInfoCallback<QuoteResponse>() {
                @Override
                public void callback(QuoteResponse qr) {
                    mergeResponse(symbols, qr, callback);
                }

                @Override
                public void exception(ErrorInfo info) {
                    finishRequest(callback, info, symbols);
                }
            });
        }
        else if(StockCatagoryUtil.isPlateCode(market)) {
            // Plate groups get the two column lists merged into one.
            int[] newColumns1 = ResponseParser.resolveColumns(columns1, columns2);
            PlateIndexQuoteRequest plateIndexQuoteRequest = new PlateIndexQuoteRequest();
            plateIndexQuoteRequest.send(code, newColumns1, new IResponseInfoCallback<QuoteResponse>() {
                @Override
                public void callback(QuoteResponse qr) {
                    mergeResponse(symbols, qr, callback);
                }

                @Override
                public void exception(ErrorInfo info) {
                    finishRequest(callback, info, symbols );
                }
            });
        }
        // 港股，深圳期权，沪深经舍
        else {
            // Generic path for the remaining markets. The raw body goes to onRawData and then to
            // the basic parser. A parse failure leaves quoteResponse null, which mergeResponse
            // skips.
            final IRequestInfoCallback callback0 = new IRequestInfoCallback() {
                @Override
                public void callback(final HttpData data) {
                    QuoteResponse quoteResponse = null;
                    try {
                        onRawData(data.method);

                        quoteResponse = CatequoteParser.parseQuote(columns1, columns2, data.method);
                    } catch (Exception e) {
                        L.printStackTrace(e);
                    }finally {
                        mergeResponse(symbols, quoteResponse, callback);
                    }
                }

                @Override
                public void exception(ErrorInfo info) {
                    finishRequest(callback, info, symbols);
                }
            };

            String permis=null;
            String marketKey = market;
            // hk keys are permission names obtained from getPermission in groupAndSend. The
            // upper-cased key is sent as permis and resolved to a market; if it does not resolve,
            // the group gets an empty response.
            if(market.contains("hk")){ // 港股

                permis = market.toUpperCase();

                marketKey = MarketPermission.getInstance().getMarket(market);

                if (TextUtils.isEmpty(marketKey)) {
                    mergeResponse(symbols, new QuoteResponse(), callback);
                    return;
                }

            } else if ("szopt".equals(market)) {  // 深交期权

                // szopt groups send the default permission in the header.
                permis = MarketPermission.getInstance().getDefaultPermission();

            } else if (code.contains(",")) {
                String[] arrays = code.split(",");
                // A multi-symbol group uses its first symbol's permission for the whole group.
                permis = MarketPermission.getInstance().getPermission(arrays[0]);
            } else
                permis = MarketPermission.getInstance().getPermission(code);

            final String[][] heads;

            final String Param = MarketTypeUtils.combineIds(columns1, columns2);

             // The permis header is left out when no permission was found.
             if( TextUtils.isEmpty(permis) ) {
                heads = new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", code},
                        {"Param", Param}
                };
             } else
                heads = new String[][]{
                        {"Token", AppInfo.userNumber},
                        {"Symbol", code},
                        {"Param", Param},
                        {"permis", permis}
                };

            get(MarketPermission.getInstance().getMarket(marketKey), "/quote", heads, callback0, version);

        }

    }

    /**
     * * 将多个代码，依据市场分组后，再循环请求，最后统一返回。
     * * 港股：根据当前权限分组
     */
    private void groupAndSend(final String[] symbols, final int[] columns1, final int[] columns2,
        final IResponseCallback callback) {

        // The lock is reentrant, so a group answered locally inside this block (the 'none' key)
        // can still enter the synchronized mergeResponse. The counter is set to the group count
        // before the first send, so such an immediate reply cannot look like the last one.
        synchronized (QuoteRequest.this) {

            if (symbols == null || symbols.length == 0) {
                exceptionWithCode(callback, -4, "参数有误");
                return;
            }

            // An instance already serving a batch refuses another with -7 instead of mixing both
            // into pendingResponse.
            if(counter.get() >0){
                exceptionWithCode(callback, -7, "使用有误,该类正在请求其他数据,可重新创建对象使用");
                return;
            }

            Map<String, StringBuilder> map = new HashMap<>();

            for (String symbol : symbols) {
                // The grouping key is the suffix after the last dot, with 'uk' replaced by 'sh',
                // so 'abc.uk' joins the 'sh' group. Option symbols and those matched by isShIndex
                // get their own keys. Only the key changes; the symbol text is sent as given.
                String permis = "none";
                if (symbol != null && symbol.contains(".")) {
                    permis = symbol.substring(symbol.lastIndexOf(".") + 1).replace("uk", "sh");

                    if (permis.contains("hk")) {// 港股
                        permis = MarketPermission.getInstance().getPermission(symbol);
                        // hk symbols without a permission join no group. If other groups exist,
                        // alignToSymbols gives them empty items; if none do, error -8 follows.
                        if (permis == null) continue;
                    } else if(StockCatagoryUtil.isHandleShOption(symbol)){
                        permis = "shopt";  // 上交所期权
                    } else if(StockCatagoryUtil.isHandleSzOption(symbol)){
                        permis = "szopt";  // 深交所期权
                    } else if(StockCatagoryUtil.isShIndex(symbol)){
                        permis = "shindex";
                    }
                } else if (StockCatagoryUtil.futuresCode(symbol)) {
                    permis = MarketPermission.getInstance().getPermission(symbol);
                    if (permis == null) permis = "none";
                }

                // Symbols are concatenated per key with trailing commas, and the last comma is
                // trimmed before sending.
                StringBuilder sb = map.get(permis);
                if (sb == null)
                    sb = new StringBuilder();
                sb.append(symbol).append(",");
                map.put(permis, sb);
            }

            final int[] newColumns1 = convertColumns(columns1);
            // An empty second column list is sent as null.
            final int[] newColumns2 = nullIfEmpty(columns2);

            if (map.size() > 0) {
                // The counter is set to the number of groups, and each group completes once.
                counter.setCount(map.size());

                for (Map.Entry<String, StringBuilder> entry : map.entrySet()) {
                    String code = entry.getValue().toString();
                    code = code.substring(0, code.length() - 1);
                    // bj and gb groups ignore the caller's columns and request {-1} with no second
                    // list.
                    if( entry.getKey().equals("bj") || "gb".equals(entry.getKey()) ){
                        sendByMarket(symbols, code, entry.getKey(), new int[]{-1}, null, callback);
                    }else {
                        sendByMarket(symbols, code, entry.getKey(), newColumns1, newColumns2, callback);
                    }
                }
            } else {
                // Reached only when every symbol was an hk symbol without permission.
                exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
            }

        }
    }

    /**
     * Uses {2} when no columns are given; the result is always normalized.
     */
    private int[] convertColumns(int[] columns1) {
        if (columns1 == null || columns1.length == 0) {
            columns1 = new int[]{(int)2};
        }
        columns1 = MarketTypeUtils.normalizeMarketTypes(columns1);

        return columns1;
    }

    private int[] nullIfEmpty(int[] columns2) {
        if (columns2 == null || columns2.length == 0) {
            columns2 = null;
        }

        return columns2;
    }

    /*----------------------------------------------------------------------------------------------------------------
                                                    股票行情请求
     ----------------------------------------------------------------------------------------------------------------*/

    protected void onRawData(String rawData){}

    /**
     * Splits a comma-separated string into symbols. This early busy check is repeated in
     * groupAndSend.
     */
    @Deprecated
    public void send(final String symbol, final String field, final IResponseCallback callback) {
        if (TextUtils.isEmpty(symbol)) {
            exceptionWithCode(callback, -4, "参数有误");
            return;
        }
        if(counter.get() >0){
          exceptionWithCode(callback, -7, "使用有误,该类正在请求其他数据,可重新创建对象使用");
          return;
        }

        String[] symbolArr = symbol.split(",");
        this.send(symbolArr, callback);
    }

    /**
     * Default columns: {2}, normalized, with no second list.
     */
    @Deprecated
    public void send(String[] symbols, IResponseCallback callback) {
        this.send(symbols, null, null, callback);
    }

    /**
     * Returns at once. Grouping and validation run in a ThreadPoolManager task, so even argument
     * errors reach the callback asynchronously.
     */
    public void send(final String[] symbols, final int[] columns1, final int[] columns2,
        final IResponseCallback callback) {

        ThreadPoolManager.execute(new Runnable() {
            @Override
            public void run() {
                groupAndSend(symbols, columns1, columns2, callback);
            }
        });
    }
}
