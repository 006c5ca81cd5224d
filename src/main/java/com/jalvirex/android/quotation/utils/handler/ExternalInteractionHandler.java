/*
 * Turns quote-screen requests (buy, sell, cancel, financing and third-board trades, quick "shan"
 * orders, Level-2 and SGT pages, login, navigation colour, holdings sync) into messages for other
 * app modules. Each public method first maps a stock type or option key to a numeric trade type
 * string where needed. It then hands the values to a private builder that puts them in a
 * JSONObject and sends a ModuleMessage through the ModuleManager singleton. The exception is
 * openSGTPermission, which sends an AppMessage through MessageManager. The class keeps no fields,
 * so calls may come in any order and each sends one message on its own.
 */
package com.jalvirex.android.quotation.utils.handler;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleCallback;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.DateUtils;
import com.jalvirex.android.aqf.utils.StockTypeUtils;
import com.jalvirex.android.quotation.utils.agent.OptionalAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; every method reads only its arguments and the framework singletons, so one
 * instance can be shared by any number of callers.
 */
public class ExternalInteractionHandler implements ExternalInteraction {
    @Override
    public void buyStockEx(String... params) {
        // params[0] 市场标识 ， params[1] 股票代码， params[2]股票名称， params[3] 股票类型 , params[4],  chaIsKCB; params[5]:chaHQTradeStatus
        String mType = getTradeType(params[3]);
        // The arguments are reordered here to match openBuy's signature of type, market, code,
        // name, stock type, then the two flags.
        openBuy(mType, params[0], params[1], params[2], params[3], params[4], params[5]);
    }

    @Override
    public void sellStockEx(String... params) {
        //params[0] 市场标识 ， params[1] 股票代码， params[2]股票名称， params[3] 股票类型  ,  chaIsKCB; params[5]:chaHQTradeStatus
        String mType = getTradeType(params[3]);
        openSell(mType, params[0], params[1], params[2], params[3], params[4], params[5]);
    }

    @Override
    public void cancelStockEx(String... params) {
        // params[0] 市场标识 ， params[1] 股票代码， params[2]股票名称， params[3] 股票类型
        String mType = getTradeType(params[3]);
        // Only params[0] to params[3] are read, so four entries are enough for a cancel.
        cancelTrade(mType, params[0], params[1], params[2], params[3]);
    }

    @Override
    public void rongCancelStockEx(String... params) {
        //融资融券合约撤单
        String mType = "1";
        cancelTrade(mType, params[0], params[1], params[2], params[3]);
    }

    @Override
    public void financingBuyEx(String... params) {
        //对融资买入，融资融券，担保品买入要做区分
        //params[0] 市场标识 ，params[1] 股票代码， params[2]股票名称， params[3] 股票类型，params[4]融资买入type：finance_type或 ticket_type或 guarantee_type ，params[5]:chaIsKCB; params[6]:chaHQTradeStatus
        String mType = getFinanceTradeType(params[4]);
        // params[4] is consumed as the key, so the flags shift to params[5] and params[6], and
        // seven entries are needed.
        openBuy(mType, params[0], params[1], params[2], params[3], params[5],params[6]);
    }

    @Override
    public void financingSellEx(String... params) {
        //融资融券卖出
        //params[0] 市场标识 ，params[1] 股票代码， params[2]股票名称， params[3] 股票类型，params[4]融资买入type：finance_type或 ticket_type或 guarantee_type,params[5]:chaIsKCB; params[6]:chaHQTradeStatus
        String mType = getFinanceTradeType(params[4]);
        openSell(mType, params[0], params[1], params[2], params[3], params[5], params[6]);
    }

    @Override
    public void thirdBoardBuyEx(String... params) {
        // params[0] 市场标识 ， params[1] 股票代码， params[2]股票名称， params[3] 股票类型 , params[4]：type，
        // type 中各参数的含义：限价方式：limit_price_type 限价确认方式：confirm_price_type 成交确认方式：deal_confirm_type 互斥确认方式：eachother_confirm_type
        String mType = getThirdBoardTradeType(params[4]);
        openThirdBuy(mType, params[0], params[1], params[2], params[3]);
    }

    @Override
    public void thirdBoardSellEx(String... params) {
        // params[0] 市场标识 ， params[1] 股票代码， params[2]股票名称， params[3] 股票类型 , params[4]：type，
        // type 中各参数的含义：限价方式：limit_price_type 限价确认方式：confirm_price_type 成交确认方式：deal_confirm_type 互斥确认方式：eachother_confirm_type
        String mType = getThirdBoardTradeType(params[4]);
        openThirdSell(mType, params[0], params[1], params[2], params[3]);
    }


    /**
     * Checks run in order and the first match wins: HK or GGT gives "2", three-board "5", fund
     * "6", HG "7", and anything else keeps the default "0". For example, a type that is both HK
     * and three-board still yields "2".
     */
    private String getTradeType(String stockType) {
        String type = "0";
        if (StockTypeUtils.isHK(stockType) || StockTypeUtils.isGGT(stockType)) {
            type = "2";
        } else if (StockTypeUtils.isThreeBoard(stockType)) {
            type = "5";
        } else if (StockTypeUtils.isfound(stockType)){
            type = "6";
        }else if (StockTypeUtils.isHG(stockType)){
            type = "7";
        }

        return type;
    }

    private String getThirdBoardTradeType(String key) {
        String type = "";
        // Concatenating with "" turns a null key into the text "null", so the switch never throws
        // NullPointerException; null and unknown keys both fall through and return "".
        switch ("" + key) {
            case "limit_price_type":
                type = "0";
                break;
            case "confirm_price_type":
                type = "1";
                break;
            case "deal_confirm_type":
                type = "2";
                break;
            case "eachother_confirm_type":
                type = "3";
                break;
        }
        return type;
    }


    private String getFinanceTradeType(String key) {
        String type = "";
        // Same null-proof switch: finance_type gives "1", ticket_type "4", guarantee_type "3", and
        // any other key, null included, gives "".
        switch ("" + key) {
            case "finance_type":
                type = "1";
                break;
            case "ticket_type":
                type = "4";
                break;
            case "guarantee_type":
                type = "3";
                break;
        }
        return type;
    }

    @Override
    public void toPurchase() {
        openPurchase();
    }

    @Override
    public void openSGTPermission() {
        // The target page travels inside a nested params object, and the outer object names the
        // receiving module.
        JSONObject msgObj = new JSONObject();
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("moduleName", "hqDispatcher");
            paramObj.put("toPage", "toUrl=ggt/goGgtStock.do");
            msgObj.put("moduleName", "com.cairh.app.sjkh.wt");
            msgObj.put("params", paramObj);
            // Sent as an AppMessage on the MessageManager channel, addressed to "home" with number
            // 50101, instead of going through ModuleManager like the other methods.
            AppMessage appMessage = new AppMessage("home", 50101, msgObj);
            // If a put throws, the message is never built or sent, and the error is only printed.
            MessageManager messageManager = MessageManager.getInstance(JalvirexInitializer.getInstance().getContext());
            messageManager.sendMessage(appMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void openLevel2Permission() {
        try {
            JSONObject paramObj = new JSONObject();
            // Sends message number "080" to "home" with action 3; the three Level-2 methods differ
            // only in the "tourl" value they send.
            paramObj.put("tourl", "index/goLevel2Buy.htm?name_code=HSLV2&serv_prod_no=10000");
            paramObj.put("module", "level2");
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(3);
            msg.setMsgNo("080");
            msg.setToModule("home");
            msg.setFromModule("hqDispatcher");
            msg.setParam(paramObj.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void renewFeeLevel2Permission() {
        try {
            JSONObject paramObj = new JSONObject();
            // Same message as openLevel2Permission; only the tourl string differs.
            paramObj.put("tourl", "/goLevel2Buy.htm?name_code=HSLV2&serv_prod_no=10000");
            paramObj.put("module", "level2");
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(3);
            msg.setMsgNo("080");
            msg.setToModule("home");
            msg.setFromModule("hqDispatcher");
            msg.setParam(paramObj.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void level2OrderQuery() {
        try {
            JSONObject paramObj = new JSONObject();
            // Same message again; only the tourl points to a different page.
            paramObj.put("tourl", "/goLevel2Order.htm");
            paramObj.put("module", "level2");
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(3);
            msg.setMsgNo("080");
            msg.setToModule("home");
            msg.setFromModule("hqDispatcher");
            msg.setParam(paramObj.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void toLogin(String[] key, String[] value) {
        login(key, value);
    }

    @Override
    public void changeBottomNavigationColor(int type) {
        /*
         *  切换底部导航颜色
         */
        ModuleMessage msg = new ModuleMessage();
        // The message is built before the try block, but it is only sent if the put succeeds,
        // since the send sits inside the try.
        msg.setAction(0);
        msg.setMsgNo("B01");
        msg.setFromModule("hqDispatcher");
        msg.setToModule("home");
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("type", type);
            msg.setParam(paramObj.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void shanBuy(String stock_name, String stock_code, String market, String stock_type, String nowPrice, String price, String upLimit, String downLimit, String buyprice1, String sellprice1, String num, String chaIsKCB, String chaHQTradeStatus) {
        // The numeric trade type is taken from the stock type as for ordinary orders; all other
        // values are passed through unchanged.
        String type = getTradeType(stock_type);
        openShanBuy(type, stock_name, stock_code, market, stock_type, nowPrice, price, upLimit, downLimit, buyprice1, sellprice1, num,chaIsKCB,chaHQTradeStatus);
    }

    @Override
    public void shanSell(String stock_name, String stock_code, String market, String stock_type, String nowPrice, String price, String upLimit, String downLimit, String buyprice1, String sellprice1, String num, String chaIsKCB, String chaHQTradeStatus) {
        String type = getTradeType(stock_type);
        openShanSell(type, stock_name, stock_code, market, stock_type, nowPrice, price, upLimit, downLimit, buyprice1, sellprice1, num,chaIsKCB,chaHQTradeStatus);
    }

    @Override
    public void shanFresh(String stock_name, String stock_code, String market, String stock_type, String type, String nowPrice, String price, String upLimit, String downLimit, String num, ModuleCallback callBack) {
        // Unlike shanBuy and shanSell, the caller supplies the type directly and no getTradeType
        // mapping is applied.
        openShanFresh(stock_name, stock_code, market, stock_type, type, nowPrice, price, upLimit, downLimit, num, callBack);
    }

    @Override
    public void shanCancle(String stockType) {
        // Only the derived type is sent, so the receiver gets no stock identity for the cancel.
        String type = getTradeType(stockType);
        openShanCancle(type);
    }

    @Override
    public void toSynCCData() {
        synCCData();
    }

    @Override
    public void newBoundQuery() {

    }

    @Override
    public void newStockQuery() {

    }

    /**
     * Builds the payload for message "101" to tradeDispatcher. Values go in exactly as received,
     * so a null argument leaves its key out, as JSONObject.put with null removes the key.
     */
    private void openBuy(String type, String market, String stock_code, String stock_name, String stockType, String chaIsKCB,String chaHQTradeStatus) {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("stock_code", stock_code);
            paramObj.put("market", market);
            paramObj.put("stock_type", stockType);
            paramObj.put("type", type);
            paramObj.put("chaIsKCB", chaIsKCB);
            paramObj.put("chaHQTradeStatus", chaHQTradeStatus);

            ModuleMessage msg = new ModuleMessage();
            msg.setAction(3);
            msg.setMsgNo("101");
            msg.setToModule("tradeDispatcher");
            msg.setFromModule("hqDispatcher");
            msg.setParam(paramObj.toString());
            // Any exception during the puts or the send is caught and printed, so callers get no
            // sign that the order request failed.
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Third-board buy payload, sent as message "109"; it carries no KCB or trade-status flags.
     */
    private void openThirdBuy(String type, String market, String stock_code, String stock_name, String stockType) {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("stock_code", stock_code);
            paramObj.put("market", market);
            paramObj.put("stock_type", stockType);
            paramObj.put("type", type);
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(3);
            msg.setMsgNo("109");
            msg.setToModule("tradeDispatcher");
            msg.setFromModule("hqDispatcher");
            msg.setParam(paramObj.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Mirrors openBuy field for field; only the message number "102" differs.
     */
    private void openSell(String type, String market, String stock_code, String stock_name, String stockType, String chaIsKCB,String chaHQTradeStatus) {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("stock_code", stock_code);
            paramObj.put("market", market);
            paramObj.put("stock_type", stockType);
            paramObj.put("type", type);
            paramObj.put("chaIsKCB", chaIsKCB);
            paramObj.put("chaHQTradeStatus", chaHQTradeStatus);

            ModuleMessage msg = new ModuleMessage();
            msg.setAction(3);
            msg.setMsgNo("102");
            msg.setToModule("tradeDispatcher");
            msg.setFromModule("hqDispatcher");
            msg.setParam(paramObj.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors openThirdBuy; only the message number "110" differs.
     */
    private void openThirdSell(String type, String market, String stock_code, String stock_name, String stockType) {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("stock_code", stock_code);
            paramObj.put("market", market);
            paramObj.put("stock_type", stockType);
            paramObj.put("type", type);
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(3);
            msg.setMsgNo("110");
            msg.setToModule("tradeDispatcher");
            msg.setFromModule("hqDispatcher");
            msg.setParam(paramObj.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by the normal and margin cancel paths, which differ only in the type passed in; sent
     * as message "105".
     */
    private void cancelTrade(String type, String market, String stock_code, String stock_name, String stockType) {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("stock_code", stock_code);
            paramObj.put("market", market);
            paramObj.put("stock_type", stockType);
            paramObj.put("type", type);

            ModuleMessage msg = new ModuleMessage();
            msg.setAction(3);
            msg.setMsgNo("105");
            msg.setToModule("tradeDispatcher");
            msg.setFromModule("hqDispatcher");
            msg.setParam(paramObj.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The account type is fixed at "A" and no stock data is sent, so the message has the same
     * content on every call.
     */
    private void openPurchase() {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("account_type", "A");
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(3);
            msg.setMsgNo("103");
            msg.setToModule("tradeDispatcher");
            msg.setFromModule("hqDispatcher");
            msg.setParam(paramObj.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends message "901" to the "sso" module with action 4, a fixed login_type of "2" and
     * account_type of "C".
     */
    private void login(String[] key, String[] value) {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("login_type", "2");
            paramObj.put("account_type", "C");
            JSONObject param = null;
            // Extra pairs are added only when both arrays are non-null and of equal length;
            // otherwise they are dropped silently and the login still goes out without a "param"
            // entry.
            if (key != null && value != null && key.length == value.length) {
                param = new JSONObject();
                // Keys pair with values by index: key {"a","b"} and value {"1","2"} give
                // {"a":"1","b":"2"}. A repeated key keeps only its last value, since put replaces
                // the earlier entry.
                for (int i = 0; i < key.length; i++) {
                    param.put(key[i], value[i]);
                }
            }
            // The nested object is attached only when it was built, so a receiver must cope with
            // "param" being absent.
            if (param != null)
                paramObj.put("param", param);

            ModuleMessage msg = new ModuleMessage();
            msg.setAction(4);
            msg.setMsgNo("901");
            msg.setToModule("sso");
            msg.setFromModule("hqDispatcher");
            msg.setParam(paramObj.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Quick-buy payload carrying price and quote data plus the two flags; the price keys are
     * renamed to lowercase or underscore forms such as nowprice, up_limit and down_limit.
     */
    private void openShanBuy(String type, String stock_name, String stock_code, String market, String stock_type, String nowPrice, String price, String upLimit, String downLimit, String buyprice1, String sellprice1, String num, String chaIsKCB, String chaHQTradeStatus) {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("stock_name", stock_name);
            paramObj.put("stock_code", stock_code);
            paramObj.put("market", market);
            paramObj.put("stock_type", stock_type);
            paramObj.put("type", type);
            paramObj.put("nowprice", nowPrice);
            paramObj.put("price", price);
            paramObj.put("up_limit", upLimit);
            paramObj.put("down_limit", downLimit);
            paramObj.put("buyprice1", buyprice1);
            paramObj.put("sellprice1", sellprice1);
            paramObj.put("num", num);
            paramObj.put("chaIsKCB", chaIsKCB);
            paramObj.put("chaHQTradeStatus", chaHQTradeStatus);
            ModuleMessage msg = new ModuleMessage();
            // This quick-order family sends action 0 and names "self_stock" as the sender, while
            // the regular order builders use action 3 and "hqDispatcher".
            msg.setAction(0);
            msg.setMsgNo("111");
            msg.setToModule("tradeDispatcher");
            msg.setFromModule("self_stock");
            msg.setParam(paramObj.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Identical to openShanBuy except for message number "112".
     */
    private void openShanSell(String type, String stock_name, String stock_code, String market, String stock_type, String nowPrice, String price, String upLimit, String downLimit, String buyprice1, String sellprice1, String num, String chaIsKCB, String chaHQTradeStatus) {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("stock_name", stock_name);
            paramObj.put("stock_code", stock_code);
            paramObj.put("market", market);
            paramObj.put("stock_type", stock_type);
            paramObj.put("type", type);
            paramObj.put("nowprice", nowPrice);
            paramObj.put("price", price);
            paramObj.put("up_limit", upLimit);
            paramObj.put("down_limit", downLimit);
            paramObj.put("buyprice1", buyprice1);
            paramObj.put("sellprice1", sellprice1);
            paramObj.put("num", num);
            paramObj.put("chaIsKCB", chaIsKCB);
            paramObj.put("chaHQTradeStatus", chaHQTradeStatus);
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(0);
            msg.setMsgNo("112");
            msg.setToModule("tradeDispatcher");
            msg.setFromModule("self_stock");
            msg.setParam(paramObj.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refresh payload without the bid/ask prices or the flags; sent as "114" together with the
     * caller's callback.
     */
    private void openShanFresh(String stock_name, String stock_code, String market, String stock_type, String type, String nowPrice, String price, String upLimit, String downLimit, String num, final ModuleCallback moduleCallback) {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("stock_name", stock_name);
            paramObj.put("stock_code", stock_code);
            paramObj.put("market", market);
            paramObj.put("stock_type", stock_type);
            paramObj.put("type", type);
            paramObj.put("nowprice", nowPrice);
            paramObj.put("price", price);
            paramObj.put("up_limit", upLimit);
            paramObj.put("down_limit", downLimit);
            paramObj.put("num", num);
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(0);
            msg.setMsgNo("114");
            msg.setToModule("tradeDispatcher");
            msg.setFromModule("self_stock");
            msg.setParam(paramObj.toString());
            // The callback goes with the message so the receiving module can answer; this method
            // neither waits for nor reads the reply.
            msg.setModuleCallback(moduleCallback);
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends only the trade type as message "113".
     */
    private void openShanCancle(String type) {
        try {
            JSONObject paramObj = new JSONObject();
            paramObj.put("type", type);
            ModuleMessage msg = new ModuleMessage();
            msg.setAction(0);
            msg.setMsgNo("113");
            msg.setToModule("tradeDispatcher");
            msg.setFromModule("self_stock");
            msg.setParam(paramObj.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks tradeDispatcher, by message "120" with action 4, for holdings data and passes the reply
     * to OptionalAgent to sync. The outcome is then announced by a local broadcast.
     */
    private void synCCData() {
        JSONObject paramObj = new JSONObject();
        try {
            // Asks the receiver to force a login; if this put fails, the message is still sent
            // below, with an empty parameter object.
            paramObj.put("isForceLogin", "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ModuleMessage msg = new ModuleMessage();
        msg.setAction(4);
        msg.setMsgNo("120");
        msg.setToModule("tradeDispatcher");
        msg.setFromModule("hqDispatcher");
        msg.setParam(paramObj.toString());
        // Runs when the trade module replies; the reply data is handed straight to the sync.
        msg.setModuleCallback(new ModuleCallback() {
            @Override
            public void onModuleMessageCallback(String data) {
                // One intent serves both outcomes; only the isSuccess extra differs.
                final Intent intent = new Intent("ACTION_OPTIONAL_RESUME");
                OptionalAgent.get().sysCCDataList(data, new ICallBack() {
                    @Override
                    public void successCallBack(Object info) {
                        // The sync time is stored before the broadcast, so receivers reading
                        // "syn_cc_data_time" when the broadcast arrives see the new value.
                        PreferencesUtil.putString(JalvirexInitializer.getInstance().getContext(), "syn_cc_data_time", DateUtils.getStrTimeYear());
                        intent.putExtra("isSuccess", true);
                        LocalBroadcastManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendBroadcast(intent);
                    }

                    @Override
                    public void failCallBack(String reason, String errCode) {
                        // On failure the stored sync time is left as it was, and the reason and
                        // error code are not forwarded in the broadcast.
                        intent.putExtra("isSuccess", false);
                        LocalBroadcastManager.getInstance(JalvirexInitializer.getInstance().getContext()).sendBroadcast(intent);
                    }
                });
            }
        });

        // Sending happens outside any try, so an exception thrown here reaches the caller of
        // toSynCCData.
        ModuleManager.getInstance().sendModuleMessage(msg);
    }
}
