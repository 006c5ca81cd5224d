/*
 * Routes quote requests and pushed market data for the SDK. A lazily built singleton registers
 * itself on EventBus2, keeps one listener per push kind, and passes each message posted to
 * pushHandler on the main thread to the listener of the matching kind. HTTP GET requests are
 * wrapped in DratetoHttpGet runnables and stored in runnableRequests by key. Each one is either
 * run at once through CacheManager or parked as waiting until a bus event of type 7 reruns it or
 * one of type 8 fails it. Failures go through handleHttpError, which may move a request to another
 * server address from Network and resubmit it, or report an ErrorInfo to the caller. A static map
 * holds the info level for each market key and tells one listener when it changes.
 */
package com.drateto.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.drateto.core.AppInfo;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.TradeQuoteItem;
import com.drateto.core.manager.CacheManager;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.config.SDKConfig;
import com.drateto.core.controller.EchoController;
import com.drateto.core.disklrucache.L;
import com.drateto.core.listener.AbstractTickPush;
import com.drateto.core.listener.BaseTcpIPush;
import com.drateto.core.listener.LevelAndIpChangedListener;
import com.drateto.core.listener.LinePush;
import com.drateto.core.listener.TradeQuoteItemPush;
import com.drateto.core.mitakebus.BusEvent;
import com.drateto.core.mitakebus.BusMessage;
import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.mitakebus.Subscribe2;
import com.drateto.core.request.RegisterRequest;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.drateto.core.util.StockCatagoryUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class NetworkManager implements com.drateto.core.util.SseSerializable {

    private final String tag = NetworkManager.class.getSimpleName();
    private static volatile NetworkManager instance;
    /**
     * While true, pushHandler logs every quote push it relays.
     */
    private static boolean debugLog = true;
    /**
     * Created empty by getInstance. isTCPSHINDEXStocks only reads its keys, and isShIndexRequest
     * only checks that it is non-null.
     */
    public static ConcurrentMap<String, String> tcpIndexStocks;
    /**
     * Pending requests keyed by the runnable's key. The HTTP callbacks look entries up by
     * data.contentType, and the retry and fail passes walk the map to find entries marked as
     * waiting. An entry stays until success, cancel, clear or a failure path removes it.
     */
    public ConcurrentHashMap<String, Runnable> runnableRequests;

    /**
     * Makes the compare-then-put in SetInfoLevelStatusMap one step across threads.
     */
    private static Object lock = new Object();
    /**
     * Static map from market key (such as "sh" or "sz") to a level string, plus an "iptype" entry
     * written by onIpTypeChanged. All callers share it.
     */
    private static ConcurrentMap<String, String> infoLevelStatus = new ConcurrentHashMap<>();
    /**
     * Only one listener is held; each call to SetInfoLevelListener replaces the previous one.
     */
    private static IInfoLevelListener infoLevelListener;

    /**
     * IPush参数
     * 返回tcp实时推送信息，除分时交易和K线
     */
    public static interface IPush extends BaseTcpIPush {
        /**
         * Called on the main thread for pushHandler message code 1, with the quote and the buy and
         * sell lists from a TCPManager.QuotePushMessage.
         */
        void push(QuoteItem quoteItem, ArrayList<OrderQuantityItem> arrayListBuy, ArrayList<OrderQuantityItem> arrayListSell);

        /**
         * Called on the main thread for pushHandler message code 3.
         */
        void pushHttp(QuoteResponse quoteItems);
    }

    /**
     * One listener per kind key from getPushKey, created lazily by addIPush or removeIPush.
     * pushHandler skips every dispatch while this map is null.
     */
    HashMap<String, BaseTcpIPush> pushers;

    /**
     * The checks run in order and each later match overwrites the key. An object that is both an
     * IPush and an AbstractTickPush is therefore stored as "TickPush" and never gets quote pushes.
     * An object matching no kind gets the key "", which no handler branch reads.
     */
    private String getPushKey(BaseTcpIPush tcpIPush) {
        String key = "";

        if (tcpIPush instanceof IPush) {
            key = "IPush";
        }
        if (tcpIPush instanceof TradeQuoteItemPush) {
            key = "TradeQuoteItemPush";
        }
        if (tcpIPush instanceof LinePush) {
            key = "LinePush";
        }
        if (tcpIPush instanceof AbstractTickPush) {
            key = "TickPush";
        }

        return key;
    }

    /**
     * Registering on EventBus2 is what lets onBusEvent and onIpTypeChanged receive events.
     * initLevel seeds the "sh" and "sz" levels before any caller can read them.
     */
    private NetworkManager() {

        EventBus2.getDefault().register(this);
        initLevel();
    }

    /**
     * onChanged receives the key with "tcp" removed and the value after any level rewrite done in
     * SetInfoLevelStatusMap.
     */
    public interface IInfoLevelListener extends com.drateto.core.util.SseSerializable {
        void onChanged(String key, String value);
    }

    /**
     * Double-checked locking on a volatile field. tcpIndexStocks and runnableRequests are filled
     * before instance is published, so a caller that sees a non-null instance also sees both maps.
     */
    public static NetworkManager getInstance() {
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    NetworkManager created = new NetworkManager();
                    tcpIndexStocks = new ConcurrentHashMap<>();
                    created.runnableRequests = new ConcurrentHashMap<>();
                    instance = created;
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only when an active network exists and reports both available and connected. A
     * null context, a missing ConnectivityManager or any exception gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        if (null == context) {
            return false;
        }

        try {
            ConnectivityManager connectivity = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (null != info && (true == info.isAvailable()) && (true == info.isConnected())) {
                    return true;
                }
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }

        return false;
    }


    /**
     * Returns true when code equals one of the map's keys. A null or empty code, or a null map,
     * gives false.
     */
    public static boolean isTCPSHINDEXStocks(String code) {
        boolean b = false;
        try {
            if (tcpIndexStocks != null && code != null && !code.equals("")) {
                Iterator entries = tcpIndexStocks.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry entry = (Map.Entry) entries.next();
                    if (code.equals(entry.getKey()))
                        return true;
                }
            }
        } catch (Exception ex) {
            L.printStackTrace(ex);
        }
        return b;
    }

    /**
     * 添加状态监听者
     *
     * @param pusher 监听者实例
     */
    public void addIPush(BaseTcpIPush pusher) {
        if (pushers == null) {
            pushers = new HashMap<>();
        }
        pushers.put(getPushKey(pusher), pusher);
    }

    /**
     * 移除监听者
     *
     * @param pusher
     */
    public void removeIPush(BaseTcpIPush pusher) {
        if (pushers == null) {
            pushers = new HashMap<>();
        }
        pushers.remove(getPushKey(pusher));
    }

    @Deprecated
    public void setIPush(IPush pusher) {
        addIPush(pusher);
    }

    @Deprecated
    public void TcpConnect() {

    }

    @Deprecated
    public void TcpDisConnect() {
    }


    /**
     * 装载推送下来的数据
     */
    public Handler pushHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                TCPManager.QuotePushMessage p = (TCPManager.QuotePushMessage) msg.obj;

                QuoteItem quoteItem = p.quoteItem;
                if (pushers != null) {
                        /*启用日志*/
                    if (quoteItem != null && quoteItem.symbol != null && quoteItem.bidPriceList != null && quoteItem.bidPriceList.size() > 0) {
                        if (debugLog) {
                            if (debugLog) {
                                Log.e("TCPLog", "PUSH!!!!!!:" + quoteItem.symbol + ":买十档长度" + quoteItem.bidPriceList.size());
                            }
                        }
                    } else if (debugLog) {
                        Log.e("TCPLog", "PUSH!!!!!!:" + (quoteItem == null ? null : quoteItem.symbol) + ":买十档长度" + 0);
                    }
                    // A listener exception is caught and logged here, so it does not leave
                    // handleMessage.
                    try {
                        for (Map.Entry<String, BaseTcpIPush> i : pushers.entrySet()) {
                            if (i.getKey().equals("IPush")) {
                                ((IPush) i.getValue()).push(p.quoteItem, p.buyList, p.sellList);
                            }
                        }
                    } catch (Exception ex) {
                        L.printStackTrace(ex);
                    }
                }
                /**补静态栏位*/
            } else if (msg.what == 3) {

                // Code 3 carries a whole QuoteResponse that is handed to IPush.pushHttp unchanged.
                QuoteResponse response = (QuoteResponse) msg.obj;
                if (pushers != null) {
                    try {
                        for (Map.Entry<String, BaseTcpIPush> i : pushers.entrySet()) {
                            if (i.getKey().equals("IPush")) {
                                if (debugLog) {
                                    ((IPush) i.getValue()).pushHttp(response);
                                } else {
                                    ((IPush) i.getValue()).pushHttp(response);
                                }
                            }
                        }
                    } catch (Exception e) {
                        L.printStackTrace(e);
                    }
                    if (debugLog) {
                        // Building the log text is in its own try, so a failure there comes after
                        // delivery and cannot affect it.
                        try {
                            Log.e(tag, "PUSH!!!!!!: Http:补静态栏位!!! quotesize:" + response.quoteItems.size());
                        } catch (final Exception e) {
                            L.printStackTrace(e);
                        }
                    }
                }
            } else if (msg.what == 2) {
                if (pushers != null) {
                    for (Map.Entry<String, BaseTcpIPush> i : pushers.entrySet()) {
                        // Codes 2 and 4 both go to the tick listener: 2 calls handleTickPushData
                        // and 4 calls pushTickDetail, each with the raw list from msg.obj.
                        if (i.getKey().equals("TickPush")) {
                            L.e("TCPLog", "PUSH!!!!!! AbstractTickPush");
                            ((AbstractTickPush) i.getValue()).handleTickPushData((ArrayList) msg.obj);
                        }
                    }
                }
            } else if (msg.what == 4) {
                if (pushers != null) {
                    for (Map.Entry<String, BaseTcpIPush> i : pushers.entrySet()) {
                        if (i.getKey().equals("TickPush")) {
                            L.e("TCPLog", "PUSH!!!!!! AbstractTickPush");
                            ((AbstractTickPush) i.getValue()).pushTickDetail((ArrayList) msg.obj);
                        }
                    }
                }

            } else if (msg.what == 5) {

                if (pushers != null) {
                    for (Map.Entry<String, BaseTcpIPush> i : pushers.entrySet()) {
                        // Code 5 carries a single TradeQuoteItem.
                        if (i.getKey().equals("TradeQuoteItemPush")) {
                            L.e("TCPLog", "PUSH!!!!!! TradeQuote");
                            ((TradeQuoteItemPush) i.getValue()).pushTradeQuoteItem((TradeQuoteItem) msg.obj);
                        }
                    }
                }

            } else if (msg.what == 6) {
                if (pushers != null) {
                    // Code 6 carries a LinePushMessage, whose data, line and code are passed as
                    // separate arguments.
                    TCPManager.LinePushMessage p = (TCPManager.LinePushMessage)msg.obj;
                    for (Map.Entry<String, BaseTcpIPush> i : pushers.entrySet()) {
                        if (i.getKey().equals("LinePush")) {
                            L.e("TCPLog", "PUSH!!!!!! line:" + p.line + "  code: " + p.code);
                            ((LinePush) i.getValue()).pushLine(p.data,p.line,p.code);
                        }
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Removes the pending entry stored under data.contentType before calling the caller, so a
     * retry pass cannot resubmit a request that has already finished. If the caller's callback
     * throws, the same listener then gets exception -1003.
     */
    private void onHttpSuccess(HttpData data, DratetoHttpParams pms) {
        Runnable tempRunnable = runnableRequests.get(data.contentType);
        if (null != tempRunnable) {
            runnableRequests.remove(data.contentType);
        }
        //成功返回数据
        if (pms.requestListener != null) {
            try {
                pms.requestListener.callback(data);
            } catch (Exception e) {
                L.printStackTrace(e);
                pms.requestListener.exception(-1003, "应答信息处理失败");
            }
        }
    }

    @Subscribe2
    void onBusEvent(BusMessage msg) {
        switch (msg.type) {
            case 7:
                retryWaitingRequests();
                break;
            case 8:
                failWaitingRequests(((BusEvent) msg.data).errorInfo);
                break;
        }
    }

    /**
     * http失败操作
     *
     * @param data 信息包
     * @param pms  请求参数
     */
    private void onHttpFailure(HttpData data, DratetoHttpParams pms) {
        try {
            ErrorInfo esbError = new ErrorInfo();
            initLogInfoBean(data, esbError);
            handleHttpError(data, pms, esbError);
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }

    /**
     * Only entries marked as waiting are touched. Each one has its flag cleared and its base URL
     * looked up again from signature and hostSuffix. With no address it fails with -1006 and is
     * removed and cancelled. Otherwise its Token header is rewritten and it runs again through
     * CacheManager.
     */
    private void retryWaitingRequests() {
        if (runnableRequests == null || runnableRequests.size() <= 0)
            return;

        // A ConcurrentHashMap iterator tolerates the removals made inside this loop.
        for (Map.Entry<String, Runnable> r : runnableRequests.entrySet()) {
            Runnable runnable = r.getValue();
            DratetoHttpGet get = (DratetoHttpGet) runnable;
            if (get.waiting()) {
                get.setQueueStatus(false);
                DratetoHttpParams pms = get.getDratetoHttpParams();

                pms.baseUrl = Network.getInstance().getServerIP(pms.signature, pms.hostSuffix);
                if (TextUtils.isEmpty(pms.baseUrl)) {
                    if (pms.requestListener != null) {
                        failRequest(pms, -1006, "未获取到站点信息");
                    }
                    runnableRequests.remove(r.getKey());
                    CacheManager.getInstance().cancel(runnable);
                    continue;
                }

                // The headers array must be non-null here. It is changed in place, and only the
                // first header named Token (case ignored) gets the current AppInfo.userNumber.
                String[][] headers = pms.headers;

                for (int i = 0; i < headers.length; i++) {
                    if (headers[i][0].equalsIgnoreCase("Token")) {
                        headers[i][1] = AppInfo.userNumber;
                        break;
                    }
                }

                CacheManager.getInstance().execute(runnable);
            }
        }
    }

    /**
     * && binds tighter than ||, so status 404 or 444 matches on any path. For example, path
     * "/v1/quote" with status 404 gives true. When the result is true, handleHttpError drops the
     * request and reports it without trying another server.
     */
    private boolean shouldRetryOnServer(HttpData data, DratetoHttpParams pms) {
        return !TextUtils.isEmpty(pms.path) && pms.path.contains("/v1/service/echo") ||
                data.statusCode == 404 ||
                data.statusCode == 444;
    }

    /**
     * Synchronized with onAuthError on this instance. It returns at once when authState is 1;
     * otherwise it sends a new registration.
     */
    private synchronized void ensureAuthorized(DratetoHttpParams dratetoHttpParams) {

        if (Network.authState == 1) {
            return;
        }

        registerClient();
    }

    /**
     * Unless authState is already 1, it sets authState to -1, clears the stored token time and
     * sends a new registration. The caller parks the failed request as waiting first, so a later
     * bus event can resume or fail it.
     */
    private synchronized void onAuthError(HttpData data, DratetoHttpParams pms) {
        if (Network.authState == 1)
            return;

        Network.authState = -1;
        com.drateto.core.model.XmlModel.getInstance().clearTokenTime();
        registerClient();
    }

    /**
     * Finds the first header named exactly "Symbol" (case-sensitive, unlike the Token lookup) and
     * tests only the first comma-separated symbol. For example, "A,B" tests "A". The result is
     * false when headers or tcpIndexStocks is null, or when any exception occurs.
     */
    private boolean isShIndexRequest(DratetoHttpParams dratetoHttpParams) {
        boolean flag = false;
        try {
            if (dratetoHttpParams.headers != null && tcpIndexStocks != null) {
                String[] symbols = null;
                for (int i = 0; i < dratetoHttpParams.headers.length; i++) {
                    if (dratetoHttpParams.headers[i][0].equals("Symbol")) {
                        symbols = dratetoHttpParams.headers[i][1].split(",");
                        break;
                    }
                }

                if (symbols != null && symbols.length > 0) {
                    flag = StockCatagoryUtil.isShIndex(symbols[0]);
                }
            }
        } catch (Exception e) {
            L.printStackTrace(e);
            return flag;
        }

        return flag;
    }


    /**
     * Chooses between dropping, parking, moving to another server, and reporting. Every branch
     * except resubmission and the 401 park ends in notifyException to data.requestCallback.
     */
    private void handleHttpError(HttpData data, DratetoHttpParams dratetoHttpParams, ErrorInfo errorInfo) {
        Runnable run = runnableRequests.get(data.contentType);

        // Matches here skip server switching: the request is removed from runnableRequests,
        // cancelled in CacheManager and reported.
        if (shouldRetryOnServer(data, dratetoHttpParams)) {
            runnableRequests.remove(data.contentType);
            if (run != null) {
                CacheManager.getInstance().cancel(run);
            }
            //限制2级
            String[] temp = Network.getInstance().serverIps.get(dratetoHttpParams.signature);

            // Only a signature with no address list, or with a single address, can be added to
            // invalidMarkets.
            if (temp == null || temp.length == 1) {
                if (!"/v1/service/echo".contains(dratetoHttpParams.path)) {
                    Network.getInstance().invalidMarkets.put(dratetoHttpParams.signature, dratetoHttpParams.signature);
                }
            }
            notifyException(data.requestCallback, errorInfo);
            return;
        }

        // No pending runnable is stored under data.contentType. A 401 is reported as is, and any
        // other status removes the key before the checks below.
        if (null == run) {
            if (data.statusCode == 401) {
                notifyException(data.requestCallback, errorInfo);
                return;
            } else {
                runnableRequests.remove(data.contentType);
            }

            // Offline failures are reported without touching the server list.
            if (!isNetworkAvailable(Network.context)) {

                notifyException(data.requestCallback, errorInfo);
                return;
            }

            // For anything but ping, Network is asked to switch the signature's server before
            // reporting. Ping falls through to the final notify.
            if (!dratetoHttpParams.path.equals("/v1/service/ping")) {
                Network.getInstance().changeServerIP(dratetoHttpParams.signature, dratetoHttpParams.baseUrl, data);
                notifyException(data.requestCallback, errorInfo);
                return;
            }
        } else {
            DratetoHttpGet httpGet = (DratetoHttpGet) run;
            DratetoHttpParams pms = httpGet.getDratetoHttpParams();
            //handle exception.
            L.i(tag, "NetworkManagerhttpException: [555555]= " + data.statusCode + " " + pms.path);
            // A 401 on a pending request parks it as waiting and starts registration. No callback
            // is made now; the request stays in runnableRequests for retryWaitingRequests or
            // failWaitingRequests.
            if (data.statusCode == 401) {
                httpGet.setQueueStatus(true);
                onAuthError(data, pms);
                return;
            }

            if (!isNetworkAvailable(Network.context)) {

                runnableRequests.remove(httpGet.getKey());
                CacheManager.getInstance().cancel(httpGet);
                notifyException(data.requestCallback, errorInfo);
                return;
            }

            String siteVer = pms.baseUrl.substring(pms.baseUrl.indexOf("/v") + 1);

            // Ping requests skip the switch and are reported at the end.
            if (!pms.path.contains("/v1/service/ping")) {
                Network.getInstance().changeServerIP(pms.signature, pms.baseUrl, data);
                String newServer = Network.getInstance().getServerIP(pms.signature, siteVer);
                // Resolving the same address again means there is nothing to switch to. The entry
                // is removed and cancelled, and the request is reported at the end.
                if (pms.baseUrl.equals(newServer)) {
                    runnableRequests.remove(data.contentType);
                    CacheManager.getInstance().cancel(httpGet);
                } else {
                    if (newServer != null) {
                        pms.baseUrl = newServer;
                        // The timeout grows by one on each switch, for example from the initial 1
                        // to 2 after the first move.
                        pms.timeoutSeconds++;
                        CacheManager.getInstance().execute(run);
                        return;
                    } else {
                        runnableRequests.remove(httpGet.getKey());
                        CacheManager.getInstance().cancel(httpGet);
                        notifyException(data.requestCallback, errorInfo);
                        return;
                    }
                }
            }
        }
        // Reached for ping failures and for switches that resolved to the same address.
        notifyException(data.requestCallback, errorInfo);
    }

    /**
     * 注册token
     */
    private void registerClient() {
        new RegisterRequest().send(AppInfo.accountName, AppInfo.getInfoLevel(), Network.context, new IResponseCallback() {
            @Override
            public void callback(Response response) {

            }

            @Override
            public void exception(int statues, String data) {

            }
        });
    }

    /**
     * Every waiting entry gets the same ErrorInfo, has its flag cleared, and is removed and
     * cancelled. Entries that are not waiting are left running.
     */
    private void failWaitingRequests(ErrorInfo errorInfo) {
        if (runnableRequests == null || runnableRequests.size() <= 0)
            return;

        //clear
        for (Map.Entry<String, Runnable> r : runnableRequests.entrySet()) {
            Runnable run = r.getValue();
            DratetoHttpGet httpGet = (DratetoHttpGet) run;
            if (httpGet.waiting()) {
                httpGet.setQueueStatus(false);
                DratetoHttpParams pms = httpGet.getDratetoHttpParams();
                notifyException(pms.requestListener, errorInfo);
                runnableRequests.remove(httpGet.getKey());
                CacheManager.getInstance().cancel(httpGet);
            }
        }
    }

    /**
     * The ErrorInfo takes the market from signature, the query from path and the IP from baseUrl,
     * with the given code and message.
     */
    private void failRequest(DratetoHttpParams pms, int error, String message) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.setMarket(pms.signature).setErr_code(error).setQuery(pms.path).setMessage(message).setIp(pms.baseUrl);
        notifyException(pms.requestListener, errorInfo);
    }

    /**
     * An IRequestInfoCallback gets the whole ErrorInfo; any other callback gets only the code and
     * message. A null callback ends in the else branch, and the resulting exception is logged.
     */
    private void notifyException(IRequestCallback requestCallback, ErrorInfo errorInfo) {
        try {
            if ((requestCallback instanceof IRequestInfoCallback)) {
                ((IRequestInfoCallback) requestCallback).exception(errorInfo);//发送异常信息
            } else {
                requestCallback.exception(errorInfo.getErr_code(), errorInfo.getMessage());
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }

    /**
     * Returns true even for an unknown id, when nothing was removed or cancelled.
     */
    public boolean cancel(String requestId) {
        Runnable run = runnableRequests.remove(requestId);
        if (run != null) {
            CacheManager.getInstance().cancel(run);
        }

        return true;
    }

    public String get(DratetoHttpParams httpParams) {

        return authProtectedGet(httpParams);
    }

    /**
     * Ping and echo use the signature itself as the server. Other paths resolve an address for the
     * given version, and no address fails the call with -1006 and returns null. The request runs
     * at once when authState is 0 or the path contains echo; otherwise it is parked as waiting.
     */
    public String get(DratetoHttpParams httpParams, String version) {

        String key = null;

        Network network = Network.getInstance();

        String server;
        if (httpParams.path.equals("/v1/service/ping") || httpParams.path.equals("/v1/service/echo")) {
            server = httpParams.signature;
        } else {
            server = network.getServerIP(httpParams.signature, version);
        }
        L.i(tag, "NetworkManager: get: [dratetoHttpParams, version]=" + server);
        if (server == null) {
            failRequest(httpParams, -1006, "未获取到站点信息");
            return key;
        }
        DratetoHttpGet dratetoHttpGet = new DratetoHttpGet(httpParams);

        httpParams.baseUrl = server;
        // Priority is the number of addresses Network holds for the signature.
        httpParams.priority = network.getServerIPSize(httpParams.signature);
        // Starts at 1; each server switch in handleHttpError adds one.
        httpParams.timeoutSeconds = 1;
        httpParams.httpCallback = new IHttpCallback() {
            @Override
            public void callback(HttpData data) {
                L.i(tag, "NetworkManager:callback: [hsssss]=" + httpParams.baseUrl + " " + httpParams.path);
                onHttpSuccess(data, httpParams);
            }

            @Override
            public void exception(HttpData data) {
                onHttpFailure(data, httpParams);
            }
        };

        // Stored before it runs, so the failure callbacks and the retry and fail passes can find
        // it by key.
        runnableRequests.put(dratetoHttpGet.getKey(), dratetoHttpGet);
        if (Network.authState == 0 || httpParams.path.contains("/v1/service/echo")) {
            L.i(tag, "NetworkManager: get: IpSwitchUtil.getInstance().execute--->" + "serverType:" + httpParams.signature);
            CacheManager.getInstance().execute(dratetoHttpGet);
        } else {
            L.i(tag, "NetworkManager: get: AUTH_OK:" + Network.authState);
            dratetoHttpGet.setQueueStatus(true);
        }

        return dratetoHttpGet.getKey();
    }

    /**
     * 一般请求，除主动推送
     *
     * @param dratetoHttpParams dratetoHttpParams
     * @return key
     */
    public String authProtectedGet(DratetoHttpParams dratetoHttpParams) {
        if (!SDKConfig.enabled) {
            return null;
        }

        Network network = Network.getInstance();

        String key = null;
        DratetoHttpGet dratetoHttpGet = new DratetoHttpGet(dratetoHttpParams);
        dratetoHttpParams.priority = network.getServerIPSize(dratetoHttpParams.signature);
        dratetoHttpParams.timeoutSeconds = 1;
        dratetoHttpParams.httpCallback = new IHttpCallback() {
            @Override
            public void callback(HttpData data) {
                L.i(tag, "NetworkManager:callback: []= " + data.statusCode + " " + dratetoHttpParams.baseUrl + " " + dratetoHttpParams.path);
                onHttpSuccess(data, dratetoHttpParams);
            }

            @Override
            public void exception(HttpData data) {
                onHttpFailure(data, dratetoHttpParams);
            }
        };
        runnableRequests.put(dratetoHttpGet.getKey(), dratetoHttpGet);
        L.i(tag, "NetworkManager:authProtectedGet: [000000]= " + Network.authState + " " + dratetoHttpParams.path);

        // The four service paths are never gated. Any other path is held back when EchoController
        // asks for reauthorization and authState is not 1, or when authState is 2.
        if (!"/getAppServerIP".equals(dratetoHttpParams.path)
                && !dratetoHttpParams.path.equals("/v1/service/ping")
                && !dratetoHttpParams.path.equals("/v1/service/echo")
                && !dratetoHttpParams.path.equals("/service/marketinfo")
                && ((EchoController.needsReauth() && Network.authState != 1) || Network.authState == 2)) {
            L.e(tag, "NetworkManager:authProtectedGet: [111111]= " + Network.authState + " " + dratetoHttpParams.path + " ");
            // Offline: the request is failed with -3 and removed, and null is returned.
            if (!isNetworkAvailable(Network.context)) {
                failRequest(dratetoHttpParams, -3, "网络不可用");
                runnableRequests.remove(dratetoHttpGet.getKey(), dratetoHttpGet);
                return key;
            }

            // Parked before the auth check, so it stays queued even in the branch that returns
            // null.
            dratetoHttpGet.setQueueStatus(true);
            if (Network.authState == 1)
                return key;

            ensureAuthorized(dratetoHttpParams);
        } else {
            String serverIp;
            if (dratetoHttpParams.path.equals("/v1/service/ping") || dratetoHttpParams.path.equals("/v1/service/echo")) {
                serverIp = dratetoHttpParams.signature;
            } else {
                // For "sh", an index symbol moves the request to the "shl2" signature before the
                // address lookup, and the change is written into the params.
                if ("sh".equals(dratetoHttpParams.signature) && isShIndexRequest(dratetoHttpParams)) {
                    dratetoHttpParams.signature = "shl2";
                }
                serverIp = network.getServerIP(dratetoHttpParams.signature, dratetoHttpParams.hostSuffix);
            }
            if (serverIp != null) {
                dratetoHttpParams.baseUrl = serverIp;
            } else {
                failRequest(dratetoHttpParams, -1006, "未获取到站点信息");
                return key;
            }

            // Runs at once when authState is 0 or the path is one of the exempt service paths;
            // otherwise it waits for a type 7 or type 8 bus event.
            if (Network.authState == 0 || "/v1/service/ping".equals(dratetoHttpParams.path)
                    || dratetoHttpParams.path.contains("/v1/service/echo") || "/service/marketinfo".equals(dratetoHttpParams.path)
                    || "/getAppServerIP".equals(dratetoHttpParams.path)) {
                CacheManager.getInstance().execute(dratetoHttpGet);
                L.i(tag, "NetworkManager:authProtectedGet: [333333]= " + Network.authState + " " + dratetoHttpParams.path);
            } else {
                L.e(tag, "NetworkManager:authProtectedGet: [4444444]= " + Network.authState + " " + dratetoHttpParams.path);
                dratetoHttpGet.setQueueStatus(true);
            }
        }

        return dratetoHttpGet.getKey();
    }

    /**
     * Returns the live static map, so callers see and can change the shared state.
     */
    public ConcurrentMap<String, String> GetInfoLevelStatusMap() {
        return infoLevelStatus;
    }

    public void SetInfoLevelListener(IInfoLevelListener listener) {
        infoLevelListener = listener;
    }

    /**
     * Every "tcp" is removed from the key. Unless the info level is "2", "level2" in the value
     * becomes "level1". The value is stored and the listener told only when the key is new or the
     * value differs; the return value says whether that happened. For example, "tcpsh" with
     * "level2" at info level "1" becomes "sh" with "level1", and returns false if that pair is
     * already stored. Null arguments throw.
     */
    public boolean SetInfoLevelStatusMap(String strKey, String strValue) {
        strKey = strKey.replace("tcp", "");
        synchronized (lock) {
            if (!"2".equals(AppInfo.getInfoLevel())) {
                strValue = strValue.replace("level2", "level1");
            }
            if (infoLevelStatus != null && (TextUtils.isEmpty(infoLevelStatus.get(strKey)) || !strValue.equals(infoLevelStatus.get(strKey)))) {
                infoLevelStatus.put(strKey, strValue);
                if (infoLevelListener != null) {
                    try {
                        L.e(tag, "NetworkManager:SetInfoLevelStatusMap: [0000000]= " + strKey + " " + getInfoLevelStatus(strKey));
                        infoLevelListener.onChanged(strKey, strValue);
                    } catch (Exception ex) {
                        L.printStackTrace(ex);
                    }
                }

                return true;
            } else {
                L.i(tag, "NetworkManager:SetInfoLevelStatusMap: [httplevel-----]= " + strKey + " " + getInfoLevelStatus(strKey));
                return false;
            }
        }
    }

    public String getInfoLevelStatus(String key) {
        return infoLevelStatus.get(key);
    }

    @Subscribe2
    private void onIpTypeChanged(String ipType) {
        if (infoLevelListener instanceof LevelAndIpChangedListener) {
            String lastIpType = infoLevelStatus.get("iptype");
            if (TextUtils.isEmpty(lastIpType) || !lastIpType.equals(ipType)) {
                infoLevelStatus.put("iptype", ipType);
                ((LevelAndIpChangedListener) infoLevelListener).ipChanged(ipType);
            }
        }
    }


    /**
     * At info level "2" with authState 0, "sh" and "sz" become "level2" only if Network has a
     * non-empty "shl2" or "szl2" list; otherwise the existing value is kept. With any other
     * authState both become "level2", and below level "2" both become "level1". Unlike
     * SetInfoLevelStatusMap, no listener is notified.
     */
    public void changeLevel() {
        if ("2".equals(AppInfo.getInfoLevel())) {
            if (Network.authState == 0) {

                String[] temp = Network.getInstance().serverIps.get("shl2");
                if (temp != null && temp.length > 0) {
                    infoLevelStatus.put("sh", "level2");
                }

                temp = Network.getInstance().serverIps.get("szl2");

                if (temp != null && temp.length > 0) {
                    infoLevelStatus.put("sz", "level2");
                }
            } else {
                infoLevelStatus.put("sh", "level2");
                infoLevelStatus.put("sz", "level2");
            }
        } else {
            infoLevelStatus.put("sh", "level1");
            infoLevelStatus.put("sz", "level1");
        }
    }

    /**
     * Overwrites "sh" and "sz" without checking server lists or notifying the listener.
     */
    public void initLevel() {
        if ("2".equals(AppInfo.getInfoLevel())) {
            infoLevelStatus.put("sh", "level2");
            infoLevelStatus.put("sz", "level2");
        } else {
            infoLevelStatus.put("sh", "level1");
            infoLevelStatus.put("sz", "level1");
        }
    }

    @Deprecated
    public void subscribe(String[] codes) {
        //订阅添加
        L.i(tag, "TCPManager:subscribe: [codes]=");
        TCPManager.getInstance().subscribe(codes);

    }

    /**
     * 取消报价定阅
     *
     * @param unsubCodes 取消的报价码集合(可由订阅方法取得数组,FastList..),以及定阅时应包含所有已经取消定阅的数组 (可为全部品种数组)
     */
    @Deprecated
    public void unsubscribe(String[] unsubCodes) {
        TCPManager.getInstance().unsubscribe(unsubCodes);
    }


    /**
     * If no address resolves, the saved server list from XmlModel is restored for the market and
     * the lookup is tried once more. Still none fails the call with -1006. Posts are not stored in
     * runnableRequests, so cancel, clear and the retry and fail passes never see them.
     */
    public String post(DratetoHttpParams dratetoHttpParams) {

        Network network = Network.getInstance();

        String serverIP = network.getServerIP(dratetoHttpParams.signature, dratetoHttpParams.hostSuffix);

        if (TextUtils.isEmpty(serverIP)) {
            String ipFile = com.drateto.core.model.XmlModel.getInstance().getAllServerIp();
            Network.getInstance().restoreSiteByMarket(
                    dratetoHttpParams.signature, ipFile);
            serverIP = network.getServerIP(dratetoHttpParams.signature, dratetoHttpParams.hostSuffix);
        }
        if (serverIP == null) {
            failRequest(dratetoHttpParams, -1006, "未获取到站点信息");
            return null;
        }
        DratetoHttpPost httpPost = new DratetoHttpPost(dratetoHttpParams);
        dratetoHttpParams.priority = network.getServerIPSize(dratetoHttpParams.signature);
        dratetoHttpParams.timeoutSeconds = 1;
        dratetoHttpParams.baseUrl = serverIP;

        dratetoHttpParams.httpCallback = new IHttpCallback() {
            @Override
            public void callback(HttpData data) {

                // Success goes straight to data.requestCallback, then the post is cancelled in
                // CacheManager.
                data.requestCallback.callback(data);
                CacheManager.getInstance().cancel(httpPost);
            }

            @Override
            public void exception(HttpData data) {
                try {
                    // Network is asked to switch the server. A different, non-empty address
                    // resubmits the post; otherwise the caller gets the status code with the URL
                    // as the message.
                    Network.getInstance().changeServerIP(dratetoHttpParams.signature, dratetoHttpParams.baseUrl, null);
                } catch (Exception e) {
                    L.printStackTrace(e);
                }
                String serverIP = Network.getInstance().getServerIP(dratetoHttpParams.signature, dratetoHttpParams.hostSuffix);
                try {
                    if (!TextUtils.isEmpty(serverIP) && !serverIP.equals(dratetoHttpParams.baseUrl)) {
                        dratetoHttpParams.baseUrl = serverIP;
                        CacheManager.getInstance().execute(httpPost);
                    } else {
                        failRequest(dratetoHttpParams, data.statusCode, data.url);
                        CacheManager.getInstance().cancel(httpPost);
                    }
                } catch (Exception e) {
                    L.printStackTrace(e);
                    failRequest(dratetoHttpParams, data.statusCode, data.url);
                    CacheManager.getInstance().cancel(httpPost);
                }
            }
        };

        CacheManager.getInstance().execute(httpPost);
        return httpPost.getKey();
    }


    /**
     * Drops every pending entry and asks CacheManager to cancel everything it holds.
     */
    public void clear() {
        runnableRequests.clear();
        CacheManager.getInstance().cancelAll();
    }

    /**
     * 将设置数据超时公共处理
     *
     * @param data 返回数据
     */
    public <T extends ErrorInfo> T initLogInfoBean(HttpData data, T bean) {
        bean.setMarket(data.errorMessage)
                .setErr_code(data.statusCode)
                .setQuery(data.query)
                .setIp(data.charset)
                .setRtt(data.timeoutMillis + "").setMessage(data.url);

        return bean;
    }

}
