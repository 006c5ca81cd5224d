/*
 * Keeps streaming quote subscriptions per market and turns pushed field maps into quote, trade,
 * tick and chart updates, which it hands to the five abstract callbacks. The subscribe and
 * unsubscribe methods run on one shared single-thread executor. They store items in quoteItems
 * under the symbol plus a subtype suffix, sort each symbol into a market, merge its codes into
 * marketCodes and pass them to createTcpConnect. That method reuses, re-points or creates a TCPDs2
 * line, and each line's work runs on its own single-thread executor keyed by client id. Pushed
 * data enters through the listener set in bindStatusListener, and errors there lead to
 * changeServerAndReconnect and resetConnection. quoteItems, marketCodes, tcpConnections and
 * subscribeHkPermissions are shared by the executors and the listener callbacks.
 */
package com.drateto.core.network;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.drateto.core.AppInfo;
import com.drateto.core.OHLCItem;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.TickPushCacheManager;
import com.drateto.core.TradeQuoteItem;
import com.drateto.core.bean.BaseQuoteItem;
import com.drateto.core.bean.BaseTickItem;
import com.drateto.core.bean.TickDetailItem;
import com.drateto.core.bean.TickItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.mitakebus.BusMessage;
import com.drateto.core.mitakebus.Subscribe2;
import com.drateto.core.parser.CatequoteParser;
import com.drateto.core.parser.CateSortingParser;
import com.drateto.core.parser.TickParser;
import com.drateto.core.parser.BrokerParser;
import com.drateto.core.parser.ChartParser;
import com.drateto.core.parser.OrderQuantityParser;
import com.drateto.core.parser.option.BlackScholes;
import com.drateto.core.parser.option.OptionQuoteCalculator;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.request.ChartRequestV2;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.drateto.core.util.CounterUtil;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.SseSerializable;
import com.drateto.core.util.StockCatagoryUtil;
import com.drateto.util.Base93;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Subclasses supply the five package-private callbacks; every delivery path in this class ends in
 * one of them, usually with a cloned item so the receiver gets a snapshot rather than the live
 * stored object.
 */
abstract class BaseTcpManager implements SseSerializable {

    /**
     * Used as the log tag and also as the monitor in addQuoteItem and registerItem, so those two
     * methods serialise their writes to quoteItems on this one string instance.
     */
    private final String tag = BaseTcpManager.class.getSimpleName();
    /**
     * Keys are the symbol alone for "_" and symbol plus "_line", "_line5d", "_trade", "_ti" or
     * "_t" otherwise; values are QuoteItem or TradeQuoteItem, and readers cast according to the
     * suffix they look up.
     */
    private ConcurrentHashMap<String, BaseQuoteItem> quoteItems = new ConcurrentHashMap<>();
    /**
     * Market name to every code subscribed on it across calls; non-tick subtypes add the bare
     * code, tick subtypes add the suffixed code, and addIfAbsent keeps each entry unique.
     */
    private ConcurrentHashMap<String, CopyOnWriteArrayList<String>> marketCodes = new ConcurrentHashMap<>();
    /**
     * Lines keyed by the market name they were created for (their clientId); several markets can
     * share one line when their server addresses match, in which case the later market gets no
     * entry of its own.
     */
    private ConcurrentMap<String, TCPDs2> tcpConnections = new ConcurrentHashMap<>();
    /**
     * Shared single thread that runs subscribe, unsubscribe, reconnect and country-change work in
     * submission order, so changes to marketCodes and quoteItems from those paths never interleave
     * with each other.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * One single-thread executor per line client id, created lazily and never removed, so
     * unsubscribe, disconnect, reconnect and subscribe for one line run strictly in the order they
     * were queued.
     */
    private ConcurrentHashMap<String, ExecutorService> marketExecutors = new ConcurrentHashMap<>();


    /**
     * Created on the first hk subscription that resolves to a market and stays null until then;
     * keys follow the same suffix scheme as quoteItems, and values are the permission string
     * checked in applyQuoteData.
     */
    private ConcurrentHashMap<String, String> subscribeHkPermissions;

    /**
     * Returns the live map, which is null until an hk symbol has been subscribed.
     */
    protected ConcurrentHashMap<String, String> getHkPermissions() {
        return subscribeHkPermissions;
    }


    /**
     * Called from applyQuoteData with a clone of the bare-symbol item, and from
     * subscribeOnConnection with the stored line item, so implementations may get either a
     * snapshot or the live object.
     */
    abstract void onOrderQuantity(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buy, ArrayList<OrderQuantityItem> sell);

    /**
     * Receives one list per onTickBatch push, one TickDetailItem for each pushed map, in push
     * order.
     */
    abstract void onTickDetailItems(List<TickDetailItem> data);

    /**
     * Always receives a clone of the stored "_trade" item, from applyQuoteData or
     * pushTradeQuoteItem.
     */
    abstract void onTradeQuote(TradeQuoteItem quoteItem);

    /**
     * Receives one list per onMessageList push, one TickItem for each pushed map, including
     * entries built from empty maps.
     */
    abstract void onTickItems(List<TickItem> data);

    /**
     * type is "ChartTypeOneDay" or "ChartTypeFiveDay"; symbol is whatever the caller put there,
     * which on the push path is the sb value from applyQuoteData.
     */
    abstract void onChartResponse(ChartResponse chartResponse, String symbol, String type);


    /**
     * Adds the code to the given list, or to a new one when the list is null, and returns that
     * list. For example "600000sh" with "tickAndDetailSubscribe" adds "600000sh_ti" and
     * "600000sh_t", while "_line" adds just "600000sh"; a subtype not in the switch leaves the
     * list unchanged.
     */
    private CopyOnWriteArrayList<String> mergeCodes(String code, CopyOnWriteArrayList<String> codes, String subType) {

        L.i(tag, "BaseTcpManager:addCodes: []= " + code + " " + subType);
        if (codes == null) {
            codes = new CopyOnWriteArrayList<>();
        }

        switch (subType) {
            case "_line":
            case "_line5d":
            case "_trade":
            case "_":
                codes.addIfAbsent(code);
                break;
            case "_ti":
                codes.addIfAbsent(code + subType);
                break;
            case "_t":
                codes.addIfAbsent(code + subType);
                break;
            case "tickAndDetailSubscribe":
                codes.addIfAbsent(code + "_ti");
                codes.addIfAbsent(code + "_t");
                break;
        }

        // The log call is wrapped so that a failure while building the message cannot stop the
        // list from being returned.
        try {
            L.i(tag, "BaseTcpManager:addCodes: []=" + codes);
        } catch (Exception e) {
            L.printStackTrace(e);
        }

        return codes;
    }

    //更换连线服务器IP
    private void resetConnection(TCPDs2 tcPs2) {
        // The markets on this line are captured before release. The line is then dropped from
        // tcpConnections and the tick cache is cleared, and createTcpConnect is called once per
        // captured market with that market's full code list. Every call passes currentClientId as
        // the market, so the address lookup and the key of any new line come from the released
        // line's id. With the old entry gone, createTcpConnect either joins a line that already
        // has the same address or builds a new one.
        Map<String, String> codeMarkets = tcPs2.getAllMarketOnThisLine();
        tcPs2.removeOtherMarketCodes();
        // Kept in a local so the map removal and every reconnect below use the same id.
        String currentClientId = tcPs2.clientId;
        tcPs2.release();

        tcpConnections.remove(currentClientId);
        // Pushed ticks cached before the switch are discarded before any new subscription is sent.
        TickPushCacheManager.getInstance().clear();
        for (Map.Entry<String, String> market : codeMarkets.entrySet()) {
            CopyOnWriteArrayList<String> codes = marketCodes.get(market.getKey());
            createTcpConnect(codes.toArray(new String[codes.size()]), currentClientId, null, null);
        }
    }

    private void changeServerAndReconnect(final TCPDs2 tcPs2, final String address) {
        // Runs on the shared executor, so a reconnect after an error is ordered with all subscribe
        // and unsubscribe work.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                if (NetworkManager.isNetworkAvailable(Network.context)) {
                    // The line's counter works as a retry budget: while it is not finished, each
                    // error only decrements it and the line reconnects to the same server. Once it
                    // is finished, the reported host is passed to changeTCPServerIP for every
                    // market on the line before reconnecting.
                    CounterUtil count = tcPs2.getmCountUtil();
                    if (!count.isDecrementFinished()) {
                        count.decrement();
                    } else {
                        try {
                            if (count.isFinishedZero()) {
                                tcPs2.setmCountUtil(null);
                            }
                            // At info level "2" the server key gets an "l2" suffix except for
                            // markets whose name contains "hk": market "sz" uses "tcpszl2", while
                            // an hk market uses "tcp" plus its name unchanged. Other levels always
                            // use "tcp" plus the market.
                            if (AppInfo.getInfoLevel().equals("2")) {
                                for (Map.Entry<String, String> entry : tcPs2.getAllMarketOnThisLine().entrySet()) {
                                    if (entry.getKey().contains("hk")) {
                                        Network.getInstance().changeTCPServerIP("tcp" + entry.getKey(), address);
                                    } else {
                                        Network.getInstance().changeTCPServerIP("tcp" + entry.getKey() + "l2", address);
                                    }
                                }
                            } else {
                                for (Map.Entry<String, String> entry : tcPs2.getAllMarketOnThisLine().entrySet()) {
                                    Network.getInstance().changeTCPServerIP("tcp" + entry.getKey(), address);
                                }
                            }
                        } catch (Exception e) {
                            L.printStackTrace(e);
                        }
                    }
                }

                // When the network is down, no counting or server change happens; the task waits
                // two seconds and then still resets the line.
                if (!NetworkManager.isNetworkAvailable(Network.context)) {
                    try {
                        Thread.sleep(2000);
                    } catch (Exception e2) {
                        L.printStackTrace(e2);
                    }
                }
                // Reached on every path, online or offline, so each reported error ends with the
                // line released and rebuilt.
                resetConnection(tcPs2);
            }
        });
    }

    private void subscribeOnConnection(TCPDs2 tcPs2, String subType, CopyOnWriteArrayList<String> codes) {
        // A connected line gets its subscription sent at once. An unconnected line with an address
        // only gets connect(); the subscribe then comes from the onConnected callback set in
        // bindStatusListener.
        if (tcPs2.isConnected()) {
            try {
                // Only a "_" subscription with new codes replays cached data: each code already on
                // the line that is among the new codes and has a "_line" or "_line5d" item gets
                // that item stored under its bare key and sent to onOrderQuantity immediately.
                if ("_".equals(subType) && (codes != null && !codes.isEmpty()) && tcPs2.subscribedCodes != null) {
                    for (int i = 0; i < tcPs2.subscribedCodes.size(); i++) {
                        if (quoteItems != null) {
                            String code = tcPs2.subscribedCodes.get(i);

                            if (getLineQuoteItem(code) != null && (codes.contains(code))) {
                                // After this put, the bare key and the line key refer to the same
                                // object, so later pushes for the code update one shared item.
                                quoteItems.put(code, getLineQuoteItem(code));
                                QuoteItem quoteItem = (QuoteItem) quoteItems.get(code);
                                onOrderQuantity(quoteItem, quoteItem.buyQueue, quoteItem.sellQueue);
                            }
                        }
                    }
                }
                L.e(tag, "Ds2Runablesubscribe:连线存在,重新订阅----" + tcPs2.clientId + tcPs2.subscribeCodes + " ccc=  " + tcPs2.tcpAddress);
                tcPs2.subscribe();
            } catch (Exception e) {
                L.printStackTrace(e);
            }
        } else {
            // An empty address means there is nothing to connect to; only the log below runs.
            if (!TextUtils.isEmpty(tcPs2.tcpAddress)) {
                try {
                    tcPs2.connect();
                } catch (Exception e) {
                    L.printStackTrace(e);
                }
            }

            try {
                L.i(tag, "Ds2Runable:subscribe run: [ttttt00]=" + tcPs2.clientId + tcPs2.subscribeCodes + " ccc=  " + tcPs2.tcpAddress);
            } catch (Exception e) {
                L.printStackTrace(e);
            }
        }
    }

    private void parseTickItem(String code, HashMap<String, String> mapDetail, BaseTickItem tickItem) {
        // The stock code is the part before "_ti" or "_t", or the whole code when neither is
        // present; for example "00700hk_ti" and "00700hk_t" both give "00700hk".
        String stockCode = null;
        final String TICK_INDEX = "_ti";
        final String TICK_DETAIL = "_t";
        if (code.contains(TICK_INDEX)) {
            stockCode = code.substring(0, code.indexOf(TICK_INDEX));
        } else if (code.contains(TICK_DETAIL)) {
            stockCode = code.substring(0, code.indexOf(TICK_DETAIL));
        } else {
            stockCode = code;
        }

        tickItem.setStockCode(stockCode);

        // With an empty map the item carries only its stock code, and the quote lookup below is
        // skipped.
        if (mapDetail.isEmpty()) {
            return;
        }

        // Looked up by the full suffixed code, so the item registered for "_ti" or "_t" supplies
        // the market and subtype used to format price and quantity.
        QuoteItem quoteItem = (QuoteItem) quoteItems.get(code);
        Iterator<Map.Entry<String, String>> iterator = mapDetail.entrySet().iterator();
        while (iterator.hasNext()) {
            String value, key;
            Map.Entry<String, String> entry = iterator.next();
            key = entry.getKey();
            value = entry.getValue();

            switch (key) {
                //成交状态
                case "f":
                    tickItem.setTransactionStatus(value);
                    break;
                //成交价格
                case "p":
                    String price = FormatUtility.formatPrice(Base93.getDecodeNumber(value), quoteItem.market, quoteItem.subtype);
                    tickItem.setTransactionPrice(price);
                    break;
                //成交时间
                case "t":
                    String transactionTimeRaw = Base93.getDecodeNumber(value);
                    // The decoded time is left-padded with zeros to eight digits, for example
                    // 93000 becomes "00093000".
                    String tranTime = String.format(Locale.CHINA, "%08d", Long.parseLong(transactionTimeRaw));
                    tickItem.setTransactionTime(tranTime);
                    break;
                //数量
                case "q":
                    String quantity = FormatUtility.formatVolumeRowData(Base93.getDecodeNumber(value), quoteItem.market, quoteItem.subtype);
                    tickItem.setSingleVolume(quantity);
                    break;
                //指数值
                case "i":
                    String indexValue;
                    //判断是不是 成交明细 如果是就走这里
                    if (code.endsWith(TICK_DETAIL)) {
                        if (!TextUtils.isEmpty(value) && tickItem instanceof TickDetailItem) {
                            ((TickDetailItem) tickItem).setIndex(value);
                        }
                        break;
                    } else {
                        // For tick codes, a value of the form "a|b" sets the range minimum to a
                        // and the maximum and index to b, both raw; for example "12|15" gives min
                        // "12", max "15", index "15". A value without "|" is Base93-decoded
                        // instead. A split that does not give exactly two parts, or an item that
                        // is not a TickItem, leaves the index unset.
                        if (!TextUtils.isEmpty(value) && value.contains("|")) {
                            String[] listIndex = value.split("\\|");
                            if (!(tickItem instanceof TickItem) || listIndex.length != 2) {
                                break;
                            }
                            ((TickItem) tickItem).setMinValueOfIndexRange(listIndex[0]);
                            ((TickItem) tickItem).setMaxValueOfIndexRange(listIndex[1]);
                            indexValue = listIndex[1];
                        } else {
                            indexValue = Base93.getDecodeNumber(value);
                        }

                        ((TickItem) tickItem).setIndex(indexValue);
                        break;
                    }
            }
        }
    }

    /**
     * Tries three cases in order. First, an existing line whose address matches joins the codes
     * and is reconnected only if it dropped. Second, the line created for this market moves to the
     * new address and is always torn down and rebuilt. Third, a new line is created. codes is the
     * market's full list; subType and subscribeCode only drive the replay in
     * subscribeOnConnection.
     */
    private void createTcpConnect(String codes[], String market, String subType, CopyOnWriteArrayList<String> subscribeCode) {

        L.i(tag, "TCPManager:createTcpConnect: [createTcpConnect111]= " + market);
        // An empty address stops everything below; the codes stay in marketCodes and are tried
        // again on the next resubscribeAll.
        String tcpAddress = getMarketServerAddress(market);
        try {
            L.i(tag, "TCPManager:createtcpConnect: [codess, market]= " + market + " " + String.valueOf(Arrays.asList(codes)) + " " + tcpAddress);
        } catch (Exception e) {
            L.printStackTrace(e);
        }

        if (TextUtils.isEmpty(tcpAddress)) {
            return;
        }

        Runnable runnable = null;
        Iterator<Map.Entry<String, TCPDs2>> it = tcpConnections.entrySet().iterator();
        //如果线已经存在 对线直接订阅
        while (it.hasNext()) {
            Map.Entry<String, TCPDs2> entry = it.next();
            final TCPDs2 tcPs2 = entry.getValue();
            // Matching on address lets markets that resolve to the same server share one line; the
            // codes are added under that line's own key, not under market.
            if (!TextUtils.isEmpty(tcpAddress) && tcpAddress.equals(tcPs2.getTcpAddres())) {
                //添加集合点.
                tcPs2.addCodes(codes);
                tcPs2.setTCPAddress(tcpAddress);

                try {
                    Log.e("TcpManager", "mMarketCodes:==" + tcPs2.clientId + "连线已存在更新code" + tcPs2.tcpAddress + " " + tcPs2.subscribeCodes);
                } catch (Exception e) {
                    L.printStackTrace(e);
                }

                tcpConnections.put(entry.getKey(), tcPs2);

                // The line's executor is created lazily, so later work for the same client id
                // keeps its order.
                ExecutorService executor1 = marketExecutors.get(tcPs2.clientId);

                if (executor1 == null) {
                    executor1 = Executors.newSingleThreadExecutor();
                    marketExecutors.put(tcPs2.clientId, executor1);
                }

                executor1.submit(new Runnable() {
                    @Override
                    public void run() {
                        //检查连线
                        if (!tcPs2.isConnected()) {
                            // For a dropped line, the old codes are unsubscribed and the line
                            // disconnected before reconnect, all on the line's own thread, and the
                            // subscription follows in the same task.
                            tcPs2.unSubCodes(tcPs2.getAllCodes());
                            tcPs2.disConnect();
                            try {
                                Log.e("TcpManager", "mMarketCodes:66666666==" + tcPs2.clientId + "连线已存在更新code" + tcPs2.tcpAddress + " " + tcPs2.subscribeCodes);
                            } catch (Exception e) {
                                L.printStackTrace(e);
                            }
                            tcPs2.reconnect();
                        }
                        subscribeOnConnection(tcPs2, subType, subscribeCode);
                    }
                });
                // The first address match ends the call; no other line is looked at.
                return;
            }
        }


        // Second pass: the line created for this market, reached only when its address no longer
        // matches the one just looked up.
        it = tcpConnections.entrySet().iterator();
        while (it.hasNext()) {

            Map.Entry<String, TCPDs2> entry = it.next();
            TCPDs2 tcPs2 = entry.getValue();

            if (!market.equals(tcPs2.clientId)) {
                continue;
            }

            // The address changed, so cached ticks from the old server are discarded before the
            // line is re-pointed.
            TickPushCacheManager.getInstance().clear();
            tcPs2.setTCPAddress(tcpAddress);
            tcPs2.addCodes(codes);
            tcpConnections.put(market, tcPs2);
            ExecutorService executor1 = marketExecutors.get(tcPs2.clientId);
            if (executor1 == null) {
                executor1 = Executors.newSingleThreadExecutor();
                marketExecutors.put(tcPs2.clientId, executor1);
            }
            final TCPDs2 finalTcPs = tcPs2;

            runnable = new Runnable() {
                @Override
                public void run() {
                    // Unlike the address-match case, this runs whether or not the line is
                    // connected, because it must move to the new address.
                    finalTcPs.unSubCodes(finalTcPs.getAllCodes());
                    finalTcPs.disConnect();

                    try {
                        Log.e("TcpManager", "mMarketCodes:0000==" + finalTcPs.clientId + "连线已存在更新code" + finalTcPs.tcpAddress + " " + finalTcPs.subscribeCodes);
                    } catch (Exception e) {
                        L.printStackTrace(e);
                    }
                    finalTcPs.reconnect();
                    subscribeOnConnection(finalTcPs, subType, subscribeCode);
                }
            };

            executor1.submit(runnable);
            return;
        }


        //如果线不存在,那创建线
        Log.e("TcpManager", "mMarketCodes:==" + market + "==连线不存在创建连线对象tcp=  " + tcpAddress);
        // New lines are keyed by market, and that key doubles as the clientId used for the
        // executor lookup.
        TCPDs2 tcPs2 = new TCPDs2(tcpAddress, AppInfo.userNumber);
        tcPs2.clientId = market;
        tcPs2.addCodes(codes);
        // The listener is bound before the line is stored and before any connect, so the first
        // onConnected already triggers a subscribe.
        bindStatusListener(tcPs2);
        tcpConnections.put(market, tcPs2);
        ExecutorService executor1 = marketExecutors.get(market);
        if (executor1 == null) {
            executor1 = Executors.newSingleThreadExecutor();
            marketExecutors.put(market, executor1);
        }

        final TCPDs2 finalTcPs = tcPs2;
        runnable = new Runnable() {
            @Override
            public void run() {
                // A fresh line goes straight to subscribeOnConnection; if it is not yet connected,
                // that method calls connect.
                subscribeOnConnection(finalTcPs, subType, subscribeCode);
            }
        };
        executor1.submit(runnable);
    }

    private void bindStatusListener(final TCPDs2 tcPs2) {
        // Bridges line events into this manager: pushes are parsed and routed to quote, trade or
        // tick handling, errors start a server change, and each successful connect re-sends the
        // line's subscription.
        tcPs2.setOnStatusListener(new Ds2.StatusListener() {
            @Override
            public void onDisconnected() {
                Log.e("TCPLog", "----TCPDs2--------onDisconnect------------");
            }

            @Override
            public void onError(String host) {
                // 出错时切换服务器
                Log.e("TCPLog", "===>>><< TCPDs2 onFailure : " + host);
                // The host reported with the error is what changeServerAndReconnect passes on once
                // the line's retry counter has run out.
                changeServerAndReconnect(tcPs2, host);
            }

            @Override
            public void onMessage(String code, HashMap<String, String> datas) {
                // Empty pushes are dropped before parsing, and a push whose parsed values come out
                // empty is dropped after it.
                if (datas == null || datas.isEmpty()) {
                    return;
                }

                TickParser.TickData2 tickData = new TickParser.TickData2();
                tickData.values = datas;

                tickData = TickParser.parse(code, tickData);
                if (tickData.values == null || tickData.values.size() <= 0) {
                    return;
                }

                QuoteItem quoteItem = (QuoteItem) quoteItems.get(code);//交易明细和报价
                QuoteItem quoteLineItem = (QuoteItem) quoteItems.get(code + "_line");//一天
                QuoteItem quoteLine5Item = (QuoteItem) quoteItems.get(code + "_line5d");//五天
                // Picks the item to update in the order bare code, then "_line", then "_line5d";
                // for example, if only "x_line5d" is registered, that item receives the fields.
                QuoteItem oneQuoteItem = quoteItem == null ? (quoteLineItem == null ? quoteLine5Item : quoteLineItem) : quoteItem;

                // With no quote item of any of those kinds, the push can only update a "_trade"
                // item, and pushTradeQuoteItem ignores it when none exists.
                if (oneQuoteItem == null) {
                    //压入交易明细
                    pushTradeQuoteItem(code, tickData);
                    return;
                }

                // Interning gives one String instance per symbol, and the same lock is taken in
                // computeChart, requestChartData and pushTradeQuoteItem, so a quote update and
                // chart building for one symbol never interleave.
                synchronized (oneQuoteItem.symbol.intern()) {
                    //解析报价
                    applyQuoteData(oneQuoteItem, code, tickData);
                }
            }

            @Override
            public void onMessageList(String code, List<HashMap<String, String>> tickList) {
                // Each pushed map becomes one item, in order, and the whole batch is delivered in
                // one onTickItems call.
                List<TickItem> listDetailItem = new ArrayList<>(tickList.size());
                for (HashMap<String, String> mapDetail : tickList) {
                    TickItem tickItem = new TickItem();
                    parseTickItem(code, mapDetail, tickItem);
                    listDetailItem.add(tickItem);
                }
                onTickItems(listDetailItem);
            }

            @Override
            public void onTickBatch(String code, List<HashMap<String, String>> tickList) {
                // Same as onMessageList, but building TickDetailItem objects, so parseTickItem
                // stores the raw "i" value for "_t" codes.
                List<TickDetailItem> listDetailItem = new ArrayList<>(tickList.size());
                for (HashMap<String, String> mapDetail : tickList) {
                    TickDetailItem tickItem = new TickDetailItem();
                    parseTickItem(code, mapDetail, tickItem);
                    listDetailItem.add(tickItem);
                }
                onTickDetailItems(listDetailItem);
            }

            @Override
            public void onQuoteResult(boolean success, QuoteResponse quoteResponse) {
                try {
                    // The response is posted to the push handler with what set to 3, so it is
                    // handled on that handler's thread rather than the line's.
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = quoteResponse;
                    NetworkManager.getInstance().pushHandler.sendMessage(msg);
                } catch (Exception e) {
                    L.printStackTrace(e);
                }
            }

            @Override
            public void onConnected(String host) {
                Log.e("TCPLog", "===>>><< TCPDs2 onConnectSuccess : " + host);
                // Each connect, first or after a reconnect, re-sends the line's current
                // subscription.
                tcPs2.subscribe();
            }
        });
    }


    /**
     * Maps a market to a server key for Network.getServerIP. At info level "2", "sh", "sz" and
     * "hk" use keys like "tcpshl2", "shopt" uses "tcpsh", "shindex" uses "tcpshl2", "szopt" uses
     * "tcpsz", and anything else uses "tcp" plus the market. Level "1" is the same except "sh",
     * "sz" and "hk" use plain keys. Any other level returns "", which createTcpConnect treats as
     * no server.
     */
    private String getMarketServerAddress(String market) {
        String tcpAddress = "";
        if (AppInfo.getInfoLevel().equals("2")) {
            if (market.equals("sh") || market.equals("sz") || market.equals("hk")) {
                tcpAddress = Network.getInstance().getServerIP("tcp" + market + "l2");
            } else if (market.equals("shopt")) {
                tcpAddress = Network.getInstance().getServerIP("tcpsh");
            } else if (market.equals("shindex")) {
                tcpAddress = Network.getInstance().getServerIP("tcpshl2");
            } else if (market.equals("szopt")) {
                tcpAddress = Network.getInstance().getServerIP("tcpsz");
            } else {
                tcpAddress = Network.getInstance().getServerIP("tcp" + market);
            }
        } else if (AppInfo.getInfoLevel().equals("1")) {
            if (market.equals("shindex")) {
                tcpAddress = Network.getInstance().getServerIP("tcpshl2");
            } else if (market.equals("shopt")) {
                tcpAddress = Network.getInstance().getServerIP("tcpsh");
            } else if (market.equals("szopt")) {
                tcpAddress = Network.getInstance().getServerIP("tcpsz");
            } else {
                tcpAddress = Network.getInstance().getServerIP("tcp" + market);
            }
        }
        return tcpAddress;
    }


    /**
     * Requests a one-day or five-day chart only for "_line" or "_line5d" and only when some item
     * for the symbol is already stored. Because registerItem calls this before storing its item, a
     * symbol's first subscription finds no entry and returns. Errors are ignored.
     */
    private void requestChart(BaseQuoteItem baseQuoteItem, final String subType) {
        if (quoteItems == null)
            return;
        final BaseQuoteItem item = baseQuoteItem;
        QuoteItem quoteItem = (QuoteItem) quoteItems.get(item.symbol);
        QuoteItem quoteLineItem = (QuoteItem) quoteItems.get(item.symbol + "_line");
        QuoteItem quoteLine5Item = (QuoteItem) quoteItems.get(item.symbol + "_line5d");
        TradeQuoteItem tradeQuoteItemOld = (TradeQuoteItem) quoteItems.get(item.symbol + "_trade");

        if (quoteItem == null && quoteLineItem == null && quoteLine5Item == null && tradeQuoteItemOld == null) {
            return;
        }

        final String finalType;
        if ("_line".equals(subType)) {
            //一天
            finalType = "ChartTypeOneDay";
        } else if ("_line5d".equals(subType)) {
            //五天
            finalType = "ChartTypeFiveDay";
        } else {
            return;
        }

        ChartRequestV2 chartRequest = new ChartRequestV2();
        // The result goes through onChartResponse with the item's symbol and the chart type name
        // chosen above.
        chartRequest.send(item.symbol, finalType, 1, new IResponseInfoCallback() {
            @Override
            public void callback(Response response) {
                ChartResponse chartResponse = (ChartResponse) response;
                onChartResponse(chartResponse, item.symbol, finalType);
            }

            @Override
            public void exception(ErrorInfo error) {

            }
        });
    }

    /**
     * Sorts each symbol into a market by suffix after removing spaces. A symbol ending in "sh"
     * goes to "shopt" for options, "shindex" for indexes, and "sh" otherwise; "sz" goes to "szopt"
     * or "sz"; "hk" gets its market from its permission; any other suffix is skipped. Codes are
     * merged into the lasting marketCodes and into this call's mergeMarket. createTcpConnect then
     * gets the market's full list plus this call's codes; for example, if "sh" already holds
     * "600000sh" and "600519sh" is added, the full list is both codes and the new list is just
     * "600519sh".
     */
    private void subscribeStocks(String stockIDs[], String subType) {
        String market = "";
        ConcurrentHashMap<String, CopyOnWriteArrayList<String>> mergeMarket = new ConcurrentHashMap<>();
        for (int x = 0; x < stockIDs.length; x++) {
            L.e(tag, "TCPManager：subscribe [begin]: StockID: " + stockIDs[x]);

            if (TextUtils.isEmpty(stockIDs[x])) {
                continue;
            }

            final String stockID = stockIDs[x].replace(" ", ""); // 去掉股票代码空白字符

            // 判断是上证还是深圳
            if (stockID.endsWith("sh")) {
                // 判断期权
                if (StockCatagoryUtil.isHandleShOption(stockID)) {
                    market = "shopt";
                } else if (StockCatagoryUtil.isShIndex(stockID)) {
                    market = "shindex";
                } else {
                    market = "sh";
                }
            } else if (stockID.endsWith("sz")) {
                if (StockCatagoryUtil.isHandleSzOption(stockID)) {
                    market = "szopt";
                } else {
                    market = "sz";
                }
            } else if (stockID.endsWith("hk")) {
                // An hk symbol's permission decides its market; an empty market sets market to
                // null, so the symbol is skipped and no permission is recorded.
                String hkPermission = MarketPermission.getInstance().getHkPermission(stockID);
                market = MarketPermission.getInstance().getMarket(hkPermission);
                if (!TextUtils.isEmpty(market)) {
                    if (subscribeHkPermissions == null) {
                        subscribeHkPermissions = new ConcurrentHashMap<>();
                    }

                    // The permission is stored under the same suffixed key that registerItem uses,
                    // so applyQuoteData and unsubscribe can find it by key.
                    switch (subType) {
                        case "_":
                            subscribeHkPermissions.put(stockID, hkPermission);
                            break;
                        case "_ti":
                            subscribeHkPermissions.put(stockID + "_ti", hkPermission);
                            break;
                        case "_t":
                            subscribeHkPermissions.put(stockID + "_t", hkPermission);
                            break;
                        case "tickAndDetailSubscribe":
                            subscribeHkPermissions.put(stockID + "_ti", hkPermission);
                            subscribeHkPermissions.put(stockID + "_t", hkPermission);
                            break;
                        case "_trade":
                            subscribeHkPermissions.put(stockID + "_trade", hkPermission);
                            break;
                        case "_line":
                            subscribeHkPermissions.put(stockID + "_line", hkPermission);
                            break;
                        case "_line5d":
                            subscribeHkPermissions.put(stockID + "_line5d", hkPermission);
                            break;
                    }
                } else {
                    market = null;
                }

            } else {
                continue;
            }


            if (market != null) {
                CopyOnWriteArrayList<String> currentCodes = marketCodes.get(market);
                CopyOnWriteArrayList<String> codes = mergeCodes(stockID, currentCodes, subType);
                marketCodes.put(market, codes);

                CopyOnWriteArrayList<String> codesMerge = (CopyOnWriteArrayList<String>) mergeMarket.get(market);
                CopyOnWriteArrayList<String> mergeCodes = mergeCodes(stockID, codesMerge, subType);
                mergeMarket.put(market, mergeCodes);
            }
        }

        Iterator iter = mergeMarket.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<String, CopyOnWriteArrayList<String>> entry = (Map.Entry<String, CopyOnWriteArrayList<String>>) iter.next();

            CopyOnWriteArrayList<String> codes = marketCodes.get(entry.getKey());
            // The full persistent list is sent so the line carries every code of the market, not
            // just the ones added by this call.
            createTcpConnect(codes.toArray(new String[codes.size()]), entry.getKey(), subType, entry.getValue());
        }
    }

    private void resubscribeAll() {
        // Rebuilds every line from marketCodes with null subType and codes, so
        // subscribeOnConnection skips the cached-line replay; markets with empty lists are
        // skipped.
        Iterator<Map.Entry<String, CopyOnWriteArrayList<String>>> it = marketCodes.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, CopyOnWriteArrayList<String>> entry = it.next();
            String market = entry.getKey();
            CopyOnWriteArrayList<String> codes = entry.getValue();
            if (codes.size() > 0) {
                createTcpConnect(codes.toArray(new String[codes.size()]), market, null, null);
            }
        }
    }

    private boolean isFieldKey(String key) {
        // Linear search over the parser's field names; a match sends the key to CateSortingParser
        // instead of the suffix tests in applyQuoteData.
        for (int x = 0; x < CateSortingParser.FIELD_NAMES.length; x++) {
            if ((CateSortingParser.FIELD_NAMES[x]).equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefers the one-day item and falls back to the five-day one; returns null when neither is
     * registered.
     */
    private QuoteItem getLineQuoteItem(String code) {
        QuoteItem quoteLineItem = (QuoteItem) quoteItems.get(code + "_line");
        QuoteItem quoteLine5Item = (QuoteItem) quoteItems.get(code + "_line5d");

        return quoteLineItem != null ? quoteLineItem : quoteLine5Item;
    }

    protected void addQuoteItem(QuoteItem quote) {
        // Unlike registerItem, this stores under the bare symbol only and keeps any item already
        // there.
        synchronized (tag) {
            if (!quoteItems.containsKey(quote.symbol)) {
                quoteItems.put(quote.symbol, quote);
            }
        }
    }

    /**
     * Writes each pushed field into quoteItem1, then runs the catequote and sorting parsers. It
     * then delivers a filtered clone to onOrderQuantity when a bare-code item exists, and the
     * updated trade item to onTradeQuote when one exists. It then builds up to two latest minute
     * bars from the "mkey" and "okey" fields and hands them to requestCharts.
     */
    protected void applyQuoteData(QuoteItem quoteItem1, String code, TickParser.TickData2 tickData) {
        // stc starts as "#" to mean not received, and "#" is never copied to extraInfo; sb and
        // upDownAveVolume stay null unless their keys arrive.
        String stc = "#", sb = null, upDownAveVolume = null;
        OHLCItem mKeyItem = new OHLCItem();
        OHLCItem oKeyItem = new OHLCItem();
        for (Map.Entry<String, String> entry : tickData.values.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            // "54" and "61" are exact matches, and the rest use contains. The first matching
            // branch wins, so the order of the tests decides where a key that contains several
            // tested substrings goes.
            if ("54".equals(key)) {
                quoteItem1.stockLast2 = FormatUtility.formatPrice(Base93.getDecodeNumber(value), quoteItem1.market, quoteItem1.stockType2);
            } else if (isFieldKey(key)) {
                CateSortingParser.assignQuoteField(key, quoteItem1, value);
            } else if ("61".equals(key)) {
                quoteItem1.openInterest2 = value;
            } else if (key.contains("toq")) {
                quoteItem1.sumSell = Base93.getDecodeNumber(value);
                quoteItem1.sumSell = FormatUtility.formatVolumeRowData(quoteItem1.sumSell, quoteItem1.market, quoteItem1.subtype);
            } else if (key.contains("tbq")) {
                quoteItem1.sumBuy = Base93.getDecodeNumber(value);
                quoteItem1.sumBuy = FormatUtility.formatVolumeRowData(quoteItem1.sumBuy, quoteItem1.market, quoteItem1.subtype);
            } else if (key.contains("abp")) {
                quoteItem1.averageBuy = Base93.getDecodeNumber(value);
                quoteItem1.averageBuy = FormatUtility.formatPrice(quoteItem1.averageBuy, quoteItem1.market, quoteItem1.subtype);
            } else if (key.contains("aop")) {
                quoteItem1.averageSell = Base93.getDecodeNumber(value);
                quoteItem1.averageSell = FormatUtility.formatPrice(quoteItem1.averageSell, quoteItem1.market, quoteItem1.subtype);
            } else if (key.contains("bs")) {
                if (tickData.symbol.endsWith("hk")) {
                    quoteItem1.sellQueue = BrokerParser.parseOrderQuantities(value);

                } else {
                    quoteItem1.sellQueue = OrderQuantityParser.parseSellQueue(value, quoteItem1.market, quoteItem1.subtype);
                }
            } else if (key.contains("os")) {
                if (tickData.symbol.endsWith("hk")) {
                    quoteItem1.buyQueue = BrokerParser.parseOrderQuantities(value);

                } else {
                    quoteItem1.buyQueue = OrderQuantityParser.parseBuyQueue(value, quoteItem1.market, quoteItem1.subtype);
                }
            } else if (key.contains("down")) {
                quoteItem1.downCount2 = value;
            } else if (key.contains("equal")) {
                quoteItem1.sameCount2 = value;
            } else if (key.contains("up")) {
                quoteItem1.upCount2 = value;
            } else if (key.contains("stc")) {
                stc = value;
            } else if (key.contains("mkey")) {
                mKeyItem.datetime = Base93.getDecodeNumber(value);
            } else if (key.contains("okey")) {
                oKeyItem.datetime = Base93.getDecodeNumber(value);
            } else if (key.contains("ovol")) {
                oKeyItem.tradeVolume = Base93.getDecodeNumber(value);
                oKeyItem.tradeVolume = FormatUtility.formatVolumeRowData(oKeyItem.tradeVolume, quoteItem1.market, quoteItem1.subtype);
            } else if (key.contains("o18")) {
                oKeyItem.averagePrice = Base93.getDecodeNumber(value);
                oKeyItem.averagePrice = FormatUtility.formatAvePrice(oKeyItem.averagePrice, quoteItem1.market, quoteItem1.subtype);
            } else if (key.contains("o7")) {
                oKeyItem.closePrice = Base93.getDecodeNumber(value);
                oKeyItem.closePrice = FormatUtility.formatPrice(oKeyItem.closePrice, quoteItem1.market, quoteItem1.subtype);
            } else if (key.contains("oir")) {
                oKeyItem.fpVolume = Base93.getDecodeNumber(value);
                oKeyItem.fpVolume = FormatUtility.formatPrice(oKeyItem.fpVolume, quoteItem1.market, quoteItem1.subtype);
            } else if (key.contains("oic")) {
                oKeyItem.fpAmount = Base93.getDecodeNumber(value);
                oKeyItem.fpAmount = FormatUtility.formatPrice(oKeyItem.fpAmount, quoteItem1.market, quoteItem1.subtype);
            } else if (key.contains("sb")) {
                sb = value;
            } else if (key.contains("mvol")) {
                upDownAveVolume = FormatUtility.formatVolumeRowData(Base93.getDecodeNumber(value), quoteItem1.market, quoteItem1.subtype);
            }
        }

        // These four calls run after every field of the push is stored, so derived columns see the
        // whole update.
        CatequoteParser.applyCatequote(quoteItem1);
        CateSortingParser.calculateQuoteColumns(quoteItem1);
        CateSortingParser.formatQuoteColumns(quoteItem1);
        CateSortingParser.clearHkField(quoteItem1);

        // Only a bare-code subscription gets onOrderQuantity here; an item registered only as
        // "_line" or "_line5d" is updated in place but not delivered by this step.
        QuoteItem quoteItem = (QuoteItem) quoteItems.get(code);
        if (quoteItem != null) {
            // Option greeks are recomputed only when the push carries key "54" or key "7".
            if (tickData.values.containsKey("54") || tickData.values.containsKey("7")) {
                OptionQuoteCalculator calculator = new OptionQuoteCalculator(new BlackScholes());
                calculator.calculateGreeks(quoteItem1);
            }
            quoteItem = (QuoteItem) quoteItem1.clone();

            // For hk symbols, buy and sell queues are emptied on the delivered clone unless the
            // stored permission ends with "10"; a missing permission also empties them. The stored
            // item keeps its queues.
            if (!TextUtils.isEmpty(quoteItem.symbol) && quoteItem.symbol.endsWith("hk")) {
                try {
                    String hkPermission = subscribeHkPermissions.get(quoteItem.symbol);
                    if (hkPermission == null || !hkPermission.endsWith("10")) {
                        if (quoteItem.buyQueue != null) {
                            quoteItem.buyQueue.clear();
                        }
                        if (quoteItem.sellQueue != null) {
                            quoteItem.sellQueue.clear();
                        }
                    }
                } catch (Exception e) {
                    L.printStackTrace(e);
                }
            }
            onOrderQuantity(quoteItem, quoteItem.buyQueue, quoteItem.sellQueue);
        }

        final TradeQuoteItem tradeQuoteItemOld = (TradeQuoteItem) quoteItems.get(code + "_trade");

        if (tradeQuoteItemOld != null) {
            tradeQuoteItemOld.setTCPTradeQuoteItem(quoteItem1);
            // Only a "stc" value that actually arrived overwrites extraInfo.
            if (stc != null && !stc.equals("#")) {
                tradeQuoteItemOld.extraInfo = stc;
            }
            onTradeQuote((TradeQuoteItem) tradeQuoteItemOld.clone());
        }

        CopyOnWriteArrayList<OHLCItem> lastItems = new CopyOnWriteArrayList<>();
        // Bars are built only when sb has at least 12 characters. Each key's datetime counts only
        // when its first 8 characters equal sb's first 8. The okey bar is added first, then the
        // mkey bar.
        if (sb != null && sb.length() >= 12) {
            mKeyItem.closePrice = quoteItem1.lastPrice2;
            mKeyItem.averagePrice = FormatUtility.formatAvePrice(quoteItem1.getAverageValueRawData(), quoteItem1.market, quoteItem1.subtype);
            mKeyItem.preClosePrice = quoteItem1.preClosePrice2;
            mKeyItem.tradeVolume = upDownAveVolume;
            mKeyItem.fpAmount = quoteItem1.iopv2;
            mKeyItem.fpVolume = quoteItem1.preIopv2;
            oKeyItem.preClosePrice = quoteItem1.preClosePrice2;

            long mkeyLong = 0;
            long okeyLong = 0;

            if (oKeyItem.datetime != null) {
                if (oKeyItem.datetime.length() >= 12 && sb.substring(0, 8).equals(oKeyItem.datetime.substring(0, 8))) {
                    okeyLong = FormatUtility.formatStringToLong(oKeyItem.datetime.substring(0, 12));
                    lastItems.add(oKeyItem);
                }
            }

            if (mKeyItem.datetime != null) {
                if (mKeyItem.datetime.length() >= 12 && sb.substring(0, 8).equals(mKeyItem.datetime.substring(0, 8))) {
                    mkeyLong = FormatUtility.formatStringToLong(mKeyItem.datetime.substring(0, 12));
                    lastItems.add(mKeyItem);
                }
            }

            // The last four digits of each 12-digit key are HHmm, and subtracting 40 per hour of
            // difference turns the raw difference into minutes. For example, 1000 and 959 give 41
            // minus 1 times 40, which is 1, so both bars are kept; 1032 and 1030 give 2, so both
            // are dropped. A missing key counts as 0, so 1031 alone gives 1031 minus 10 times 40,
            // which is 631, and is dropped.
            long hm0 = mkeyLong % 10000; // HHmm
            long hm1 = okeyLong % 10000; // HHmm
            long hh0 = hm0 - hm1;
            long mm0 = (hm0 / 100) - (hm1 / 100);
            long diff0 = hh0 - mm0 * 40;
            // 两个时间点不是相邻的一分钟时丢弃
            if (diff0 != 1) {
                lastItems.clear();
            }
        }

        if (quoteItem1 != null && !TextUtils.isEmpty(quoteItem1.symbol)) {
            // The value passed in the last position is sb, which requestChartData receives in its
            // parameter named symbol.
            requestCharts(quoteItem1, lastItems, code, sb);
        }
    }

    protected void requestCharts(QuoteItem quote, CopyOnWriteArrayList<OHLCItem> lastItems, String code, String sb) {
        // Requests chart data once for each of the one-day and five-day registrations that exist
        // for the code; when neither exists, nothing is requested.
        QuoteItem quoteLineItem = (QuoteItem) quoteItems.get(code + "_line");
        if (quoteLineItem != null) {
            requestChartData("ChartTypeOneDay", quote, lastItems, new IResponseInfoCallback() {
                @Override
                public void callback(Response response) {
                    ChartResponse chartResponse = (ChartResponse) response;
                    onChartResponse(chartResponse, quote.symbol, "ChartTypeOneDay");
                }

                @Override
                public void exception(ErrorInfo error) {
                }
            }, sb);
        }

        QuoteItem quoteLine5Item = (QuoteItem) quoteItems.get(code + "_line5d");
        if (quoteLine5Item != null) {
            requestChartData("ChartTypeFiveDay", quote, lastItems, new IResponseInfoCallback() {
                @Override
                public void callback(Response response) {
                    ChartResponse chartResponse = (ChartResponse) response;
                    onChartResponse(chartResponse, quote.symbol, "ChartTypeFiveDay");
                }

                @Override
                public void exception(ErrorInfo error) {
                }
            }, sb);
        }
    }

    /**
     * Builds a chart from lastItems alone, without server data, and returns it through the
     * callback before the symbol lock is released.
     */
    protected void computeChart(final String type, final QuoteItem item, CopyOnWriteArrayList<OHLCItem> lastItems, int time, String symbol, IResponseInfoCallback callback) {
        synchronized (item.symbol.intern()) {
            ChartResponse chartResponse = ChartParser.buildChartResponse(lastItems, item.market, item.subtype, type, item.symbol);
            chartResponse.symbol = symbol;
            ChartParser.fillChartData(type, item, chartResponse, time, true);
            callback.callback(chartResponse);
        }
    }

    protected void requestChartData(final String type, final QuoteItem item, final CopyOnWriteArrayList<OHLCItem> lastItems, final IResponseInfoCallback callback, final String symbol) {
        synchronized (item.symbol.intern()) {
            // A one-element array lets the anonymous callbacks below change the flag; it starts
            // true only when there are bars to merge.
            final boolean[] update = new boolean[]{true};
            if (lastItems == null || lastItems.size() == 0) {
                update[0] = false;
            }

            ChartRequestV2 httpTask = new ChartRequestV2();
            IRequestInfoCallback requestCallback = new IRequestInfoCallback() {
                @Override
                public void exception(ErrorInfo info) {
                    L.e("TCPManager", info.toString());
                    computeChart(type, item, lastItems, 1, symbol, callback);
                }

                @Override
                public void callback(HttpData data) {
                    // Server bars are merged with the pushed bars before the chart is filled, so
                    // the newest minutes appear even when the server data is behind.
                    synchronized (item.symbol.intern()) {
                        ChartResponse chartResponse = ChartParser.parseChartResponseFormatted(data, item.symbol, type, item.market, item.subtype);
                        chartResponse.ohlcItems = ChartParser.mergeChartItems(chartResponse.ohlcItems, lastItems);
                        chartResponse.symbol = symbol;
                        ChartParser.fillChartData(type, item, chartResponse, 1, true);
                        callback.callback(chartResponse);
                    }
                }
            };

            IResponseInfoCallback responseCallback = new IResponseInfoCallback() {
                @Override
                public void exception(ErrorInfo info) {
                    L.e("TCPManager", info.toString());
                    computeChart(type, item, lastItems, 1, symbol, callback);
                }

                @Override
                public void callback(Response resp) {
                    // If this callback runs before sendData returns, the flag is false and the
                    // local computeChart below is skipped.
                    update[0] = false;
                }
            };

            // A local chart is built only when sendData returned a value and the flag is still
            // true.
            String returnStr = httpTask.sendData(item.symbol, type, requestCallback, responseCallback, update[0], symbol);
            if (returnStr != null && update[0])
                computeChart(type, item, lastItems, 1, symbol, callback);
        }
    }

    /**
     * Handles a push that has no quote item: it applies recognised field keys and "stc" to the
     * stored "_trade" item, then calls initQuoteItem and delivers a clone. It does nothing when
     * the "_trade" entry is missing or the values are empty.
     */
    protected void pushTradeQuoteItem(String code, TickParser.TickData2 tickData) {
        L.i("BaseTcpManager", "pushTradeQuoteItem3333= ");
        TradeQuoteItem tradeQuoteItemNew = (TradeQuoteItem) quoteItems.get(code + "_trade");
        if (tradeQuoteItemNew == null) {
            return;
        }

        synchronized (tradeQuoteItemNew.symbol.intern()) {
            if (tickData.values != null && tickData.values.size() > 0) {
                for (Map.Entry<String, String> entry : tickData.values.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (TextUtils.isEmpty(key)) {
                        continue;
                    }
                    if (isFieldKey(key)) {
                        CateSortingParser.assignBaseQuoteField(key, tradeQuoteItemNew, value);
                    } else if (key.contains("stc")) {
                        tradeQuoteItemNew.extraInfo = value;
                    }
                }

                tradeQuoteItemNew.initQuoteItem();
                onTradeQuote((TradeQuoteItem) tradeQuoteItemNew.clone());
            }
        }
    }


    /**
     * Calls requestChart before storing, so the chart check sees only entries from earlier
     * registrations. The item is then stored under the key for subType, replacing any item already
     * there. "tickAndDetailSubscribe" stores the same object under both "_t" and "_ti", and an
     * unknown subtype stores nothing.
     */
    protected void registerItem(BaseQuoteItem item, String subType) {

        requestChart(item, subType);
        synchronized (tag) {
            switch (subType) {
                case "_":
                    quoteItems.put(item.symbol, item);
                    break;
                case "_ti":
                    quoteItems.put(item.symbol + "_ti", item);
                    break;
                case "_t":
                    quoteItems.put(item.symbol + "_t", item);
                    break;
                case "tickAndDetailSubscribe":
                    quoteItems.put(item.symbol + "_t", item);
                    quoteItems.put(item.symbol + "_ti", item);
                    break;
                case "_trade":
                    quoteItems.put(item.symbol + "_trade", item);
                    break;
                case "_line":
                    quoteItems.put(item.symbol + "_line", item);
                    break;
                case "_line5d":
                    quoteItems.put(item.symbol + "_line5d", item);
                    break;
            }
        }
    }

    //更换线重新建线订阅
    @Subscribe2
    protected void onDratetoEvent(BusMessage busMessage) {
        // Only bus messages of type 6 trigger a reconnect, and it is queued on the shared executor
        // rather than run on the bus thread.
        final int type = busMessage.type;
        if (type == 6) // re-connect
        {
            L.i(tag, "TCPManager:onDratetoEvent: [messageREConnectTcp+++++]=");
            executor.submit(new Runnable() {
                @Override
                public void run() {
                    reConnectTcp();
                }
            });
        }
    }

    /**
     * 行情订阅
     *
     * @param items   行情订阅
     * @param subType 订阅类型
     */
    protected void subscribeQuoteList(final List<QuoteItem> items, final String subType) {
        // A null or empty list queues nothing. Inside the task, registration runs before
        // subscribeStocks, so quoteItems holds the entries before any push for those codes can
        // arrive.
        if (items == null || items.isEmpty()) {
            return;
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                List<String> codes = new LinkedList<>();
                for (BaseQuoteItem item : items) {
                    if (item == null || TextUtils.isEmpty(item.symbol)) {
                        continue;
                    }
                    registerItem(item, subType);
                    codes.add(item.symbol);
                }

                if (!codes.isEmpty()) {
                    subscribeStocks(codes.toArray(new String[codes.size()]), subType);
                }
            }
        });
    }

    /**
     * Subscribes codes without registering items; pushes for them reach the callbacks only if
     * matching entries were stored some other way, for example through addQuoteItem or an earlier
     * registration.
     */
    protected void subscribe(final String[] codes, final String subType) {
        try {
            Log.e(tag, "TCPManager:subscribe: [codes******]=" + String.valueOf(Arrays.asList(codes)));
        } catch (Exception e) {
            L.printStackTrace(e);
        }
        if (codes == null || codes.length <= 0) {
            return;
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {
                subscribeStocks(codes, subType);
            }
        });
    }

    /**
     * Tick entries ("_ti", "_t") are not counted here.
     */
    protected boolean hasQuoteItem(String code) {
        return quoteItems.containsKey(code)
                || quoteItems.containsKey(code + "_line")
                || quoteItems.containsKey(code + "_line5d")
                || quoteItems.containsKey(code + "_trade");
    }

    //切线,将服务器更改后，更换新服务器IP再建线订阅
    protected void reConnectTcp() {
        // Each line's other-market codes are removed and queued for unsubscribe and disconnect on
        // that line's executor. resubscribeAll then queues reconnect tasks on those same
        // executors, so on each line the teardown runs before the new subscription. Lines stay in
        // tcpConnections and are reused by address or client id.
        Iterator<Map.Entry<String, TCPDs2>> mMarketItertor = tcpConnections.entrySet().iterator();
        while (mMarketItertor.hasNext()) {
            Map.Entry<String, TCPDs2> mEntryItem = mMarketItertor.next();
            final TCPDs2 ds2 = mEntryItem.getValue();
            final List<String> codes = ds2.removeOtherMarketCodes();
            final ExecutorService mMarketThread = marketExecutors.get(ds2.clientId);
            if (mMarketThread != null) {
                mMarketThread.submit(new Runnable() {
                    @Override
                    public void run() {
                        ds2.unSubCodes(codes.toArray(new String[codes.size()]));
                        ds2.disConnect();
                    }
                });
            } else {
                // A line with no executor of its own is left connected; only a log line is
                // written.
                L.i(tag, "TCPManager:reConnectTcp: [mMarketThread]=" + 111111);
            }
        }
        resubscribeAll();
    }

    /**
     * 单个订阅
     *
     * @param baseQuoteItem 报价
     * @param subType       订阅类型
     */
    protected void subscribeItem(final BaseQuoteItem baseQuoteItem, final String subType) {
        // A null item or empty symbol queues nothing; otherwise registration and subscription run
        // in one task on the shared executor.
        if (baseQuoteItem == null || TextUtils.isEmpty(baseQuoteItem.symbol))
            return;

        executor.submit(new Runnable() {
            @Override
            public void run() {
                registerItem(baseQuoteItem, subType);
                subscribeStocks(new String[]{baseQuoteItem.symbol}, subType);
            }
        });
    }


    @Subscribe2
    void onDratetoCountryChanged(final String s) {
        // Tells every line that the country server changed, then drops all lines, hk permissions
        // and market lists. Subscriptions are rebuilt from the keys still in quoteItems. Per-line
        // executors are kept, so new lines with the same client id reuse them.
        L.e("BaseTcpManager", "onDratetoCountryChanged= " + s);

        executor.submit(new Runnable() {
            @Override
            public void run() {
                Iterator<Map.Entry<String, TCPDs2>> mMarketItertor = tcpConnections.entrySet().iterator();
                while (mMarketItertor.hasNext()) {
                    final Map.Entry<String, TCPDs2> mEntryItem = mMarketItertor.next();
                    final TCPDs2 ds2 = mEntryItem.getValue();

                    ds2.countryIpChanged();
                }

                tcpConnections.clear();

                if (subscribeHkPermissions != null) {
                    subscribeHkPermissions.clear();
                }

                marketCodes.clear();

                Map<String, ArrayList<String>> map = new HashMap<>();

                Iterator<Map.Entry<String, BaseQuoteItem>> itemIterator = quoteItems.entrySet().iterator();
                while (itemIterator.hasNext()) {
                    final Map.Entry<String, BaseQuoteItem> mEntryItem = itemIterator.next();
                    String symbol = mEntryItem.getKey();

                    // Each key is grouped by its suffix, for example "00700hk_ti" goes to "_ti"
                    // and "600000sh" goes to "_". A "tickAndDetailSubscribe" pair comes back as
                    // separate "_ti" and "_t" subscriptions. A key of just "_" splits into an
                    // empty array and is skipped, and keys with more than one underscore are
                    // skipped too.
                    String[] symbolTClear = symbol.split("_");
                    ArrayList<String> tArrayList = null;
                    String tkey = "";

                    if (symbolTClear == null || symbolTClear.length == 0)
                        continue;

                    if (symbolTClear.length == 1) {
                        tkey = "_";
                        tArrayList = map.get(tkey);
                        if (tArrayList == null) {
                            tArrayList = new ArrayList<>();
                        }
                        tArrayList.add(symbolTClear[0]);
                    } else if (symbolTClear.length == 2) {
                        tkey = "_" + symbolTClear[1];
                        tArrayList = map.get(tkey);
                        if (tArrayList == null) {
                            tArrayList = new ArrayList<>();
                        }
                        tArrayList.add(symbolTClear[0]);
                    } else {
                        continue;
                    }

                    map.put(tkey, tArrayList);
                }

                for (Map.Entry<String, ArrayList<String>> entry : map.entrySet()) {
                    // subscribeStocks is called directly; the items are already in quoteItems, so
                    // nothing is registered again.
                    subscribeStocks(entry.getValue().toArray(new String[0]), entry.getKey());
                }
            }
        });
    }

    protected void subscribeTradeList(final List<TradeQuoteItem> items, final String subType) {
        // Same flow as subscribeQuoteList for trade items, which registerItem stores under the
        // "_trade" key when that subtype is given.
        if (items == null || items.isEmpty())
            return;

        executor.submit(new Runnable() {
            @Override
            public void run() {
                List<String> codes = new LinkedList<>();
                for (TradeQuoteItem item : items) {
                    if (item == null || TextUtils.isEmpty(item.symbol)) {
                        continue;
                    }

                    registerItem(item, subType);
                    codes.add(item.symbol);
                }

                if (!codes.isEmpty()) {
                    subscribeStocks(codes.toArray(new String[codes.size()]), subType);
                }
            }
        });
    }


    protected void unsubscribe(final String codes[], final String subType) {
        if (codes == null || codes.length == 0)
            return;

        // Cached ticks are removed on the caller's thread before the executor task runs, and only
        // under the bare codes.
        for (final String code : codes) {
            if (!TextUtils.isEmpty(code)) {
                TickPushCacheManager.getInstance().remove(code);
            }
        }

        executor.submit(new Runnable() {
            @Override
            public void run() {

                L.e(tag, "TCPManager:unsubscribe: [begin]");

                try {
                    if (codes != null && codes.length > 0) {

                        String[] deleteTypeCodes = null;

                        // Removes the quoteItems and permission entries for the subtype and builds
                        // the codes that lines hold. "_" and "_trade" keep the bare codes, the
                        // other known subtypes add their suffix, and "tickAndDetailSubscribe"
                        // yields two codes per input; for example "a" gives "a_ti" and "a_t".
                        switch (subType) {
                            case "_":
                                for (String code : codes) {
                                    quoteItems.remove(code);
                                    if (subscribeHkPermissions != null) {
                                        subscribeHkPermissions.remove(code);
                                    }
                                }
                                deleteTypeCodes = codes;
                                break;
                            case "_trade":
                                for (String code : codes) {
                                    quoteItems.remove(code + "_trade");
                                    if (subscribeHkPermissions != null) {
                                        subscribeHkPermissions.remove(code + "_trade");
                                    }
                                }
                                deleteTypeCodes = codes;
                                break;
                            case "_ti":
                                deleteTypeCodes = new String[codes.length];
                                for (int x = 0; x < codes.length; x++) {
                                    deleteTypeCodes[x] = codes[x] + "_ti";
                                    quoteItems.remove(codes[x] + "_ti");
                                    if (subscribeHkPermissions != null) {
                                        subscribeHkPermissions.remove(codes[x] + "_ti");
                                    }
                                }
                                break;
                            case "_t":
                                deleteTypeCodes = new String[codes.length];
                                for (int x = 0; x < codes.length; x++) {
                                    deleteTypeCodes[x] = codes[x] + "_t";
                                    quoteItems.remove(codes[x] + "_t");
                                    if (subscribeHkPermissions != null) {
                                        subscribeHkPermissions.remove(codes[x] + "_t");
                                    }
                                }
                                break;

                            case "_line5d":
                                deleteTypeCodes = new String[codes.length];
                                for (int x = 0; x < codes.length; x++) {
                                    deleteTypeCodes[x] = codes[x] + "_line5d";
                                    quoteItems.remove(codes[x] + "_line5d");
                                    if (subscribeHkPermissions != null) {
                                        subscribeHkPermissions.remove(codes[x] + "_line5d");
                                    }
                                }
                                break;

                            case "_line":
                                deleteTypeCodes = new String[codes.length];
                                for (int x = 0; x < codes.length; x++) {
                                    deleteTypeCodes[x] = codes[x] + "_line";
                                    quoteItems.remove(codes[x] + "_line");
                                    if (subscribeHkPermissions != null) {
                                        subscribeHkPermissions.remove(codes[x] + "_line");
                                    }
                                }
                                break;

                            case "tickAndDetailSubscribe":
                                List<String> lstCodes = new ArrayList<>();
                                for (String code : codes) {
                                    quoteItems.remove(code + "_ti");
                                    quoteItems.remove(code + "_t");
                                    if (subscribeHkPermissions != null) {
                                        subscribeHkPermissions.remove(code + "_ti");
                                        subscribeHkPermissions.remove(code + "_t");
                                    }
                                    lstCodes.add(code + "_ti");
                                    lstCodes.add(code + "_t");
                                }
                                deleteTypeCodes = lstCodes.toArray(new String[lstCodes.size()]);
                                break;
                            default:
                                break;
                        }

                        // For tick types, the short-circuit skips the codes[x] checks, so the loop
                        // can run over all 2n entries of deleteTypeCodes without reading past the
                        // end of codes.
                        int unsubScrbeCodeLength = deleteTypeCodes.length;
                        final boolean tickType = "_ti".equals(subType) || "_t".equals(subType) || "tickAndDetailSubscribe".equals(subType);
                        List<String> removeCodes;
                        for (Map.Entry<String, TCPDs2> entry : tcpConnections.entrySet()) {
                            TCPDs2 ds2 = entry.getValue();
                            removeCodes = new ArrayList<>();
                            for (int x = 0; x < unsubScrbeCodeLength; x++) {
                                // The bare code is shared by "_", "_line", "_line5d" and "_trade",
                                // so it leaves a line only when none of those four entries
                                // remains. For tick types the suffixed code is always removed.
                                if (tickType
                                        || (quoteItems.get(codes[x]) == null
                                        && quoteItems.get(codes[x] + "_line") == null
                                        && quoteItems.get(codes[x] + "_line5d") == null
                                        && quoteItems.get(codes[x] + "_trade") == null)
                                ) {
                                    //删除对象
                                    String codeCheck;
                                    try {
                                        codeCheck = (tickType ? deleteTypeCodes[x] : codes[x]).replace(" ", "");
                                    } catch (Exception e) {
                                        L.printStackTrace(e);
                                        continue;
                                    }
                                    if (!TextUtils.isEmpty(codeCheck) && ds2.containsCode(codeCheck)) {
                                        removeCodes.add(codeCheck);
                                    }
                                }
                            }
                            // Codes are removed from the line object first, and then from every
                            // market list in marketCodes, so resubscribeAll will not send them
                            // again.
                            ds2.removeCodes(removeCodes);

                            for (int x = 0; x < removeCodes.size(); x++) {
                                L.e(tag, "TCPManager：unsubscribe Market: " + entry.getKey() + " StockID: " + removeCodes.get(x));
                                for (Map.Entry<String, CopyOnWriteArrayList<String>> entrym : marketCodes.entrySet()) {
                                    CopyOnWriteArrayList<String> entrymcodes = entrym.getValue();
                                    if (entrymcodes.contains(removeCodes.get(x))) {
                                        entrymcodes.remove(removeCodes.get(x));
                                    }
                                }
                            }

                            if (ds2 == null || removeCodes.isEmpty()) {
                                continue;
                            }

                            // The network unsubscribe is queued on the line's own executor, so it
                            // runs after any connect or subscribe already queued for that line.
                            ExecutorService marketThread = marketExecutors.get(ds2.clientId);
                            if (marketThread != null) {
                                final List<String> finalRemoveCodes = removeCodes;
                                final TCPDs2 finalDs = ds2;
                                marketThread.submit(new Runnable() {
                                    @Override
                                    public void run() {
                                        finalDs.unSubCodes(finalRemoveCodes.toArray(new String[finalRemoveCodes.size()]));
                                    }
                                });
                            }
                        }
                    }
                } catch (Exception e) {
                    L.printStackTrace(e);
                }
            }
        });
    }

    /**
     * 切面重新订阅
     */
    protected void resubscribe() {
        // Queued on the shared executor so the rebuild runs after any subscribe or unsubscribe
        // already waiting there.
        executor.submit(new Runnable() {
            @Override
            public void run() {
                resubscribeAll();
            }
        });
    }

    /**
     * Queues resubscribeAll on the shared executor; other targets do nothing.
     */
    public void connect(int target) {
        if (target == 2) {
            resubscribe();
        }
    }

    public void disConnect(int target) {
        // Target 2 disconnects every line directly on the caller's thread, bypassing the per-line
        // executors. tcpConnections and marketCodes are kept, so connect(2) can rebuild the same
        // subscriptions.
        if (target == 2) {
            Iterator<Map.Entry<String, TCPDs2>> mMarketItertor = tcpConnections.entrySet().iterator();
            while (mMarketItertor.hasNext()) {
                final Map.Entry<String, TCPDs2> mEntryItem = mMarketItertor.next();
                mEntryItem.getValue().disConnect();
            }
        }

    }

    /**
     * Returns the same live map as getHkPermissions, which is null before any hk subscription.
     */
    public ConcurrentHashMap<String, String> getSubscribeHkPermissions() {
        return subscribeHkPermissions;
    }

    /**
     * Returns the live map itself, so changes made by callers affect which pushes are delivered.
     */
    public ConcurrentHashMap<String, BaseQuoteItem> getSubscribeQuoteItems() {
        return quoteItems;
    }
}
