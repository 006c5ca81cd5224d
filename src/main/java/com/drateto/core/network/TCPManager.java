/*
 * Singleton that turns the push callbacks of BaseTcpManager into main-thread messages. Each pushed
 * quote, tick, trade or chart event is wrapped (quotes with their buy and sell queues, lines with
 * code and type) and posted to NetworkManager's pushHandler under a fixed what code. Subscribe and
 * unsubscribe forward codes to the base class with a fixed "_" argument. The instance registers
 * itself on EventBus2 once, when it is first created.
 */
package com.drateto.core.network;

import android.os.Message;

import com.drateto.core.OHLCItem;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.TradeQuoteItem;
import com.drateto.core.bean.TickDetailItem;
import com.drateto.core.bean.TickItem;
import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.response.ChartResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The real-time push of the SDK: subscribe and unsubscribe quote codes ("600000.sh"); pushed
 * quotes, ticks, trades and lines reach the listeners of NetworkManager on the main thread
 * (NetworkManager.pushHandler messages 1, 2, 4, 5 and 6).
 */
public class TCPManager extends BaseTcpManager {

    /**
     * Volatile, so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TCPManager instance;

    /** A pushed quote with its order queues (message 1). */
    public static class QuotePushMessage {
        public QuoteItem quoteItem;
        public ArrayList<OrderQuantityItem> buyList;
        public ArrayList<OrderQuantityItem> sellList;
    }

    /** A pushed intraday line (message 6). */
    public static class LinePushMessage {
        public Object data;
        public String line;
        public String code;
    }

    public static TCPManager getInstance() {
        if (instance == null) {
            synchronized (TCPManager.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two instances and registering twice on EventBus2.
                if (instance == null) {
                    instance = new TCPManager();
                    EventBus2.getInstance().register(instance);
                }
            }
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way in and the EventBus2 registration happens once.
     */
    private TCPManager() {
    }

    public void subscribe(String... codes) {
        subscribe(codes, "_");
    }

    public void unsubscribe(String[] codes) {
        unsubscribe(codes, "_");
    }

    public void putQuoteItem(QuoteItem item) {
        addQuoteItem(item);
    }

    @Override
    public boolean hasQuoteItem(String code) {
        return super.hasQuoteItem(code);
    }

    /** A failed subscription: the lines are built again, which subscribes anew. */
    public void handleSubscribeFailure() {
        reConnectTcp();
    }

    /**
     * Receivers pick the cast of obj by what: 1 QuotePushMessage, 2 a List of TickItem, 4 a List
     * of TickDetailItem, 5 TradeQuoteItem, 6 LinePushMessage.
     */
    private void send(int what, Object obj) {
        // Message.obtain takes a pooled Message; once sent, the handler owns it, so it must not be
        // touched after sendMessage.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        NetworkManager.getInstance().pushHandler.sendMessage(msg);
    }

    @Override
    void onOrderQuantity(QuoteItem quoteItem, ArrayList<OrderQuantityItem> buy, ArrayList<OrderQuantityItem> sell) {
        QuotePushMessage message = new QuotePushMessage();
        message.quoteItem = quoteItem;
        message.buyList = buy;
        message.sellList = sell;
        send(1, message);
    }

    @Override
    void onTickItems(List<TickItem> data) {
        send(2, data);
    }

    @Override
    void onTickDetailItems(List<TickDetailItem> data) {
        send(4, data);
    }

    @Override
    void onTradeQuote(TradeQuoteItem quoteItem) {
        send(5, quoteItem);
    }

    @Override
    void onChartResponse(ChartResponse chartResponse, String symbol, String type) {
        LinePushMessage message = new LinePushMessage();
        // The ChartResponse travels as Object, so the receiver must cast data back before use.
        message.data = chartResponse;
        message.line = type;
        message.code = symbol;
        send(6, message);
    }
}
