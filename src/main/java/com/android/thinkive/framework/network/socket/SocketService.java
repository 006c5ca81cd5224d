/*
 * Routes socket requests to one ConnectManager per server, resolving each logical url name through
 * ConfigManager into an address, socket type, timeout, heartbeat and verify mode. jsonRequest
 * fills a SocketRequestBean, wraps the caller's listener and hands it to dispatchRequest.
 * dispatchRequest maps the address string to a cached host and port, finds or creates the manager
 * under "host:port", filters duplicates, queues the request and starts a background connect when
 * the manager is neither authenticated nor connecting. The two maps are shared by every method of
 * the singleton and are emptied by release(), which also drops the instance.
 */
package com.android.thinkive.framework.network.socket;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.NetWorkTipsManager;
import com.android.thinkive.framework.network.OnSetPriorityCallback;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.util.AnalyticsUtil;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.NetWorkUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.json.JSONObject;

/**
 * @Description 此类是使用socket协议与服务端进行数据交互的总控类
 */
public class SocketService {
    /**
     * Taken from the initializer once at construction; used for the network check and passed to
     * every new ConnectManager.
     */
    private Context context;
    private static SocketService instance = null;
    /**
     * Keyed by "host:port" in dispatchRequest and reconnectSocket, so different address strings
     * that parse to the same host and port share one manager; createLoginConnectManager instead
     * keys by the address string it is given.
     */
    private HashMap<String, ConnectManager> connectManagers;
    /**
     * Address string to its parsed host and port, filled the first time an address is seen so
     * parsing happens once; entries survive releaseWithUrlAddress and release(urlName).
     */
    private HashMap<String, CacheHolder> cacheHolders;

    private SocketService() {
        this.context = JalvirexInitializer.getInstance().getContext();
        connectManagers = new HashMap<>();
        cacheHolders = new HashMap<>();
    }

    /**
     * Synchronized so concurrent first calls create a single instance. After release() sets
     * instance to null, the next call builds a new, empty service.
     */
    public synchronized static SocketService getInstance() {
        if (instance == null) {
            instance = new SocketService();
        }

        return instance;
    }

    /**
     * *****************************************************************
     * 重连
     *
     * @param urlName
     * @param priorityValueCallback
     */
    public void reconnectSocket(String urlName, OnSetPriorityCallback priorityValueCallback) {
        // Reconnects the named server without queuing any request: it resolves the config, finds
        // or creates the manager exactly as dispatchRequest does, points it at this url name,
        // callback and address, and starts a connect only if the manager is idle.
        final AddressConfigBean srcSocketAddressConfigBean = ConfigManager.getInstance().getSrcSocketAddressConfigBean(urlName);
        String url = srcSocketAddressConfigBean.getPriorityValue();
        String socketTypeValue = srcSocketAddressConfigBean.getSocketType();
        String connectVityifyMode = srcSocketAddressConfigBean.getVityifyMode();

        String host;
        int port;
        if (TextUtils.isEmpty(socketTypeValue)) {
            Log.e("没有指定socket请求类型!!!");
            return;
        }

        // A value outside this list leaves socketType null; it only matters if a new manager has
        // to be created below.
        SocketType socketType = null;
        if ("A".equals(socketTypeValue)) {
            socketType = SocketType.A;
        } else if ("A_2".equals(socketTypeValue)) {
            socketType = SocketType.A_2;
        } else if ("HK".equals(socketTypeValue)) {
            socketType = SocketType.HK;
        } else if ("HK_2".equals(socketTypeValue)) {
            socketType = SocketType.HK_2;
        } else if ("TRADE".equals(socketTypeValue)) {
            socketType = SocketType.TRADE;
        } else if ("BF".equals(socketTypeValue)) {
            socketType = SocketType.BF;
        } else if ("BF_2".equals(socketTypeValue)) {
            socketType = SocketType.BF_2;
        } else if ("BF_3".equals(socketTypeValue)) {
            socketType = SocketType.BF_3;
        } else if ("INFO".equals(socketTypeValue)) {
            socketType = SocketType.INFO;
        } else if ("C_ORDER".equals(socketTypeValue)) {
            socketType = SocketType.C_ORDER;
        } else if ("T_TRADE".equals(socketTypeValue)) {
            socketType = SocketType.T_TRADE;
        } else if ("TK_SOCKET".equals(socketTypeValue)) {
            socketType = SocketType.TK_SOCKET;
        } else if ("INDEX".equals(socketTypeValue)) {
            socketType = SocketType.INDEX;
        }

        CacheHolder cacheHolder = cacheHolders.get(url);
        if (cacheHolder == null) {
            cacheHolder = new CacheHolder();
            host = FormatUtil.formatUrlToHost(url);
            port = FormatUtil.formatUrlToPort(url);
            cacheHolder.port = port;
            cacheHolder.host = host;
            cacheHolders.put(url, cacheHolder);
        } else {
            host = cacheHolder.host;
            port = cacheHolder.port;
        }

        String key = host + ":" + port;
        ConnectManager connectManager = connectManagers.get(key);

        if (connectManager == null) {
            connectManager = new ConnectManager(context, socketType, connectVityifyMode);
            connectManagers.put(key, connectManager);
        }

        // These setters run on every call, so they also overwrite the values of a manager that
        // already existed.
        connectManager.setUrlName(urlName);
        connectManager.setPriorityValueCallback(priorityValueCallback);
        connectManager.setIpAddressStr(url);

        // Skipping an authenticated or in-progress manager keeps a second connect thread from
        // starting on the same connection.
        if (!connectManager.isAuthed() && !connectManager.isConnecting()) {
            connectInThread(connectManager, host, port);
        }
    }

    /**
     * Takes one of two paths: a SocketRequestBean with an empty url name is sent straight to its
     * own urlAddress, any other request needs a url name that resolves to a socket config
     * supplying address and type. Every failure is reported through listener.onErrorResponse and
     * the method returns without dispatching.
     */
    public void jsonRequest(final RequestBean requestBean, final ResponseListener<JSONObject> listener) {
        if (!NetWorkUtil.isNetworkConnected(context)) {
            // Offline requests fail at once with code -100000 and the tip text registered for that
            // code.
            listener.onErrorResponse(new SocketException(NetWorkTipsManager.getInstance().getTip("-100000"),
                    -100000));
            return;
        }
        String srcUrlName = requestBean.getUrlName();
        // On the direct path this lookup runs with an empty name and may give null, which the
        // branch below covers with defaults.
        AddressConfigBean srcSocketAddressConfigBean = ConfigManager.getInstance().getSrcSocketAddressConfigBean(srcUrlName);
        // 对于直连的请求进行减少拷贝处理
        if (requestBean instanceof SocketRequestBean && TextUtils.isEmpty(srcUrlName)) {
            SocketRequestBean socketRequestBean = (SocketRequestBean) requestBean;
            //timeout设置
            int timeOut = socketRequestBean.getTimeOut();
            if (timeOut > 0) {
                // Passing the value back through setTimeOut applies its clamp, so a bean holding
                // 1500 ends up with 10000.
                socketRequestBean.setTimeOut(timeOut);
            } else {
                // Without a config the direct path falls back to a 10000 timeout, a 5000 heartbeat
                // and verify mode "2".
                socketRequestBean.setTimeOut(srcSocketAddressConfigBean == null ? 10000 :
                        srcSocketAddressConfigBean.getTimeout());
            }
            //heartTime设置
            socketRequestBean.setHeartTime(srcSocketAddressConfigBean == null ?
                    5000 : srcSocketAddressConfigBean.getHeartTime());

            // The direct path has no config to supply an address, so the bean must already carry
            // one.
            if (TextUtils.isEmpty(socketRequestBean.getUrlAddress())) {
                listener.onErrorResponse(new Exception("socket请求对象错误!"));
                Log.e("socket请求对象错误!");
                return;
            }

            SocketResponseListener socketResponseListener = createResponseListener(requestBean, listener);
            socketRequestBean.setListener(socketResponseListener);
            dispatchRequest(socketRequestBean, socketRequestBean.getUrlAddress(),
                    srcSocketAddressConfigBean == null ? "2" : srcSocketAddressConfigBean.getVityifyMode());
            return;
        }

        SocketResponseListener socketResponseListener = createResponseListener(requestBean, listener);
        SocketRequestBean socketRequestBean;

        // Unlike the direct path there are no defaults here; the error message names the url name
        // that failed to resolve.
        if (srcSocketAddressConfigBean == null) {
            listener.onErrorResponse(new Exception("socket 请求地址未配置! (urlName=" + srcUrlName + ")"));
            return;
        }

        String url = srcSocketAddressConfigBean.getPriorityValue();

        // An existing SocketRequestBean is updated in place; any other RequestBean is copied into
        // a new bean that receives the setters below.
        if (requestBean instanceof SocketRequestBean) {
            socketRequestBean = (SocketRequestBean) requestBean;
        } else {
            socketRequestBean = new SocketRequestBean(requestBean);
        }

        //timeout设置
        int timeOut = socketRequestBean.getTimeOut();
        if (timeOut > 0) {
            socketRequestBean.setTimeOut(timeOut);
        } else {
            socketRequestBean.setTimeOut(srcSocketAddressConfigBean.getTimeout());
        }
        //heartTime设置
        socketRequestBean.setHeartTime(srcSocketAddressConfigBean.getHeartTime());

        // The address is always replaced by the config's priority value, even if the bean carried
        // its own.
        socketRequestBean.setUrlAddress(url);
        socketRequestBean.setListener(socketResponseListener);

        //socketType设置
        String socketTypeValue = srcSocketAddressConfigBean.getSocketType();

        // A srcUrlName carried on the bean lets ConfigManager choose a different type, with the
        // config's type passed as the fallback.
        String srcUrlNameFromParam = socketRequestBean.getSrcUrlName();
        if (!TextUtils.isEmpty(srcUrlNameFromParam)) {
            socketTypeValue = ConfigManager.getInstance().getSocketTypeFromUrlName(srcUrlNameFromParam, socketTypeValue);
        }

        if (TextUtils.isEmpty(socketTypeValue)) {
            listener.onErrorResponse(new Exception("没有指定socket请求类型!!!"));
            Log.e("没有指定socket请求类型!!!");
            return;
        }

        // An unmatched string passes this chain without setting anything, so the bean keeps
        // whatever socket type it already held.
        if ("A".equals(socketTypeValue)) {
            socketRequestBean.setSocketType(SocketType.A);
        } else if ("A_2".equals(socketTypeValue)) {
            socketRequestBean.setSocketType(SocketType.A_2);
        } else if ("HK".equals(socketTypeValue)) {
            socketRequestBean.setSocketType(SocketType.HK);
        } else if ("HK_2".equals(socketTypeValue)) {
            socketRequestBean.setSocketType(SocketType.HK_2);
        } else if ("TRADE".equals(socketTypeValue)) {
            socketRequestBean.setSocketType(SocketType.TRADE);
        } else if ("BF".equals(socketTypeValue)) {
            socketRequestBean.setSocketType(SocketType.BF);
        } else if ("BF_2".equals(socketTypeValue)) {
            socketRequestBean.setSocketType(SocketType.BF_2);
        } else if ("BF_3".equals(socketTypeValue)) {
            socketRequestBean.setSocketType(SocketType.BF_3);
        } else if ("INFO".equals(socketTypeValue)) {
            socketRequestBean.setSocketType(SocketType.INFO);
        } else if ("C_ORDER".equals(socketTypeValue)) {
            socketRequestBean.setSocketType(SocketType.C_ORDER);
        } else if ("T_TRADE".equals(socketTypeValue)) {
            socketRequestBean.setSocketType(SocketType.T_TRADE);
        } else if ("TK_SOCKET".equals(socketTypeValue)) {
            socketRequestBean.setSocketType(SocketType.TK_SOCKET);
        } else if ("INDEX".equals(socketTypeValue)) {
            socketRequestBean.setSocketType(SocketType.INDEX);
        }

        dispatchRequest(socketRequestBean, url, srcSocketAddressConfigBean.getVityifyMode());
    }

    /**
     * *****************************************************************
     * 任务分发
     *
     * @param socketRequestBean
     */
    private void dispatchRequest(SocketRequestBean socketRequestBean, String url, String connectVityifyMode) {
        // Example: addresses u1 and u2 that both parse to host h and port p get separate cache
        // entries but the same key "h:p", so their requests go onto one manager.
        String host;
        int port;

        CacheHolder cacheHolder = cacheHolders.get(url);
        if (cacheHolder == null) {
            cacheHolder = new CacheHolder();
            host = FormatUtil.formatUrlToHost(url);
            port = FormatUtil.formatUrlToPort(url);
            cacheHolder.port = port;
            cacheHolder.host = host;
            cacheHolders.put(url, cacheHolder);
        } else {
            host = cacheHolder.host;
            port = cacheHolder.port;
        }

        String key = host + ":" + port;

        ConnectManager connectManager = connectManagers.get(key);

        // A new manager takes the socket type and verify mode of the request that creates it;
        // later requests to the same host:port do not change them.
        if (connectManager == null) {
            connectManager = new ConnectManager(context, socketRequestBean.getSocketType(), connectVityifyMode);
            connectManagers.put(key, connectManager);
        }

        // A request judged duplicate is dropped here without any listener callback; beans flagged
        // to ignore repeats skip the check.
        if (!socketRequestBean.isIgnoreNetRepeatReq()) {
            if (isDuplicateRequest(connectManager, socketRequestBean)) {
                return;
            }
        }

        connectManager.addRequest(socketRequestBean);
        // Timeout, heartbeat and url name are set on the shared manager by every dispatched
        // request, so it holds the values of the most recent one.
        connectManager.setConnectTimeout(socketRequestBean.getTimeOut());
        connectManager.setHeartTime(socketRequestBean.getHeartTime());
        connectManager.setUrlName(socketRequestBean.getUrlName());

        // If the manager is authenticated or already connecting, the request is only queued on it.
        if (!connectManager.isAuthed() && !connectManager.isConnecting()) {
            connectInThread(connectManager, host, port);
        }
    }

    /**
     * Builds a fresh manager for the given address, replacing any manager stored under that
     * address string, queues the login request and records it as the login request; unlike
     * dispatchRequest it starts no connect.
     */
    private void createLoginConnectManager(SocketRequestBean socketRequestBean, String url, String connectVityifyMode){
        ConnectManager connectManager = new ConnectManager(context, socketRequestBean.getSocketType(), connectVityifyMode);
        connectManagers.put(url, connectManager);
        connectManager.addRequest(socketRequestBean);
        connectManager.setConnectTimeout(socketRequestBean.getTimeOut());
        connectManager.setHeartTime(socketRequestBean.getHeartTime());
        connectManager.setUrlName(socketRequestBean.getUrlName());
        connectManager.setLoginRequestBean(socketRequestBean);
    }

    private void connectInThread(final ConnectManager connectManager,
                                 final String host,
                                 final int port) {

        // A new thread per call keeps the connect off the caller's thread.
        new Thread() {
            @Override
            public void run() {
                connectManager.connect(false, host, port);
            }
        }.start();
    }

    /**
     * *******************************************************
     * 返回处理数据监听
     *
     * @param requestBean
     * @param listener
     * @return
     */
    private SocketResponseListener createResponseListener(final RequestBean requestBean,
                                                          final ResponseListener<JSONObject> listener) {
        // Both callbacks drop the result when NetWorkService reports the request's sequence as
        // cancelled; otherwise they record analytics and forward to the caller's listener.
        SocketResponseListener socketResponseListener = new SocketResponseListener() {

            @Override
            public void onResponse(JSONObject response) {
                if (NetWorkService.getInstance().isCancelRequest(requestBean.getSequence())) {
                    return;
                }
                // Missing fields are reported as "0", "0" and an empty string.
                AnalyticsUtil.collectNetworkException(requestBean,
                        response.optString("excute_time", "0"),
                        response.optString("errorNo", "0"),
                        response.optString("errorInfo", ""));
                listener.onResponse(response);
            }

            @Override
            public void onErrorResponse(SocketException error) {
                if (NetWorkService.getInstance().isCancelRequest(requestBean.getSequence())) {
                    return;
                }
                // Errors carry no execution time, so "0" is recorded along with the response code
                // and message.
                AnalyticsUtil.collectNetworkException(requestBean,
                        "0",
                        "" + error.getResponseCode(),
                        error.getMessage());
                listener.onErrorResponse(error);
            }
        };
        return socketResponseListener;
    }

    /**
     * *****************************************************************
     * 释放资源
     */
    public void release() {
        // Each manager is marked as exiting before its connection is released.
        Iterator<Entry<String, ConnectManager>> it = connectManagers.entrySet().iterator();
        while (it.hasNext()) {
            Entry<String, ConnectManager> entry = it.next();
            ConnectManager connectManager = entry.getValue();
            connectManager.setIsExit(true);
            connectManager.releaseConnection();
        }
        connectManagers.clear();
        cacheHolders.clear();

        // Dropping the instance makes the next getInstance build a service with empty maps.
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * *****************************************************************
     * 以url为key清除对应缓存，并释放相应连接资源
     *
     * @param url
     */
    public void releaseWithUrlAddress(String url) {
        // Only an address already cached by dispatchRequest or reconnectSocket can be released; an
        // unknown one does nothing. The cache entry is kept, so a later request to the same
        // address builds a new manager without reparsing.
        String host;
        int port;
        CacheHolder cacheHolder = cacheHolders.get(url);
        String key;
        ConnectManager connectManager;

        if (cacheHolder != null) {
            host = cacheHolder.host;
            port = cacheHolder.port;

            key = host + ":" + port;
            connectManager = connectManagers.get(key);

            if (connectManager != null) {
                connectManager.setIsExit(true);
                connectManager.releaseConnection();
            }

            connectManagers.remove(key);
        }
    }

    /**
     * *****************************************************************
     * 清除缓存，并释放连接
     *
     * @param urlName
     */
    public void release(String urlName) {
        // Same as releaseWithUrlAddress, with the address taken from the priority value of the url
        // name's config.
        AddressConfigBean srcSocketAddressConfigBean = ConfigManager.getInstance().getSrcSocketAddressConfigBean(urlName);
        String url = srcSocketAddressConfigBean.getPriorityValue();

        String host;
        int port;
        CacheHolder cacheHolder = cacheHolders.get(url);
        String key;
        ConnectManager connectManager;

        if (cacheHolder != null) {
            host = cacheHolder.host;
            port = cacheHolder.port;

            key = host + ":" + port;
            connectManager = connectManagers.get(key);

            if (connectManager != null) {
                connectManager.setIsExit(true);
                connectManager.releaseConnection();
            }
            connectManagers.remove(key);
        }
    }

    /**
     * Leaves the connection open and only clears the login request stored on the manager for this
     * url name's address.
     */
    public void logout(String urlName) {
        AddressConfigBean srcSocketAddressConfigBean = ConfigManager.getInstance().getSrcSocketAddressConfigBean(urlName);
        String url = srcSocketAddressConfigBean.getPriorityValue();
        String host;
        int port;
        CacheHolder cacheHolder = cacheHolders.get(url);
        String key;
        ConnectManager connectManager;

        if (cacheHolder != null) {
            host = cacheHolder.host;
            port = cacheHolder.port;

            key = host + ":" + port;
            connectManager = connectManagers.get(key);

            if (connectManager != null) {
                connectManager.clearLoginRequestBean();
            }
        }
    }

    /**
     * Copies the login request held by the manager stored under urlAdderss onto a new manager
     * stored under url. Both the cache check and the manager lookup use urlAdderss as given;
     * nothing happens unless a cache entry, a manager and a login request are all present.
     */
    public void prepareLoginConnectManager(String urlAdderss, String url, String connectVityifyMode){
        Log.w("prepareLoginConnectManager >>>>> lastUrlAddress = " + urlAdderss + " currentUrlAddress = " + url);
        CacheHolder cacheHolder = cacheHolders.get(urlAdderss);
        ConnectManager connectManager;
        SocketRequestBean socketRequestBean;

        if (cacheHolder != null) {
            connectManager = connectManagers.get(urlAdderss);
            if(connectManager != null){
                socketRequestBean = connectManager.getLoginRequestBean();
                if(socketRequestBean != null){
                    Log.w("prepareLoginConnectManager >>>>> loginRequestBean : " + socketRequestBean.getParam().toString());
                    createLoginConnectManager(socketRequestBean, url, connectVityifyMode);
                }
            }
        }
    }

    /**
     * Reduces the params to a JSON string and treats the request as a duplicate when the manager
     * already holds that string; otherwise the string is recorded under the request's sequence and
     * false is returned.
     */
    private boolean isDuplicateRequest(ConnectManager connectManager, SocketRequestBean socketRequestBean) {
        try {
            //过滤重复请求
            HashMap<String, String> param = socketRequestBean.getParam();
            // Requests without params are never treated as duplicates.
            if (param == null || param.size() == 0) {
                return false;
            }
            // Working on a clone keeps the removals below out of the params that are actually
            // sent.
            HashMap<String, String> cloneParam = (HashMap<String, String>) param.clone();
            // Stripping @@_ID and @@_OP makes requests that differ only in these compare equal:
            // {"a":"1","@@_ID":"7"} and {"a":"1","@@_ID":"8"} both reduce to {"a":"1"}.
            if (cloneParam.containsKey("@@_ID")) {
                cloneParam.remove("@@_ID");
            }
            if (cloneParam.containsKey("@@_OP")) {
                cloneParam.remove("@@_OP");
            }
            JSONObject jObjParam = new JSONObject(cloneParam);
            String requestNum = socketRequestBean.getSequence() + "";
            String requestValue = jObjParam.toString();
            if (connectManager.containsReRequestValue(requestValue)) {
                Log.d("测试数据请求-存在重复请求，请求不继续!flowNo: " + requestNum);
                return true;
            }
            connectManager.putReRequest(requestNum, requestValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Parsed form of one address string, stored in cacheHolders.
     */
    class CacheHolder {
        String host;
        int port;
    }
}
