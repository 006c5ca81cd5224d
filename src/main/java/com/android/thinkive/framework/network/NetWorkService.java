package com.android.thinkive.framework.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.cache.Cache;
import com.android.thinkive.framework.db.JalvirexDatabase;
import com.android.thinkive.framework.network.http.HttpService;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketService;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.FileUtil;
import com.android.thinkive.framework.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The one entry of the framework's requests: a RequestBean goes over HTTP (HttpService) or the TK
 * socket (SocketService) by its protocol type. It also keeps the response cache and the socket
 * connection observers.
 */
public class NetWorkService {

    private static NetWorkService instance;

    private final Map<String, SocketConnectListener> socketConnectObservers = new ConcurrentHashMap<>();
    private final Map<String, Cache.Entry> memoryCache = new ConcurrentHashMap<>();
    private AutoLoginResultListener autoLoginResultListener;
    private final AtomicInteger sequence = new AtomicInteger();

    /** Told when a socket connects or fails, keyed by whoever registered. */
    public interface SocketConnectListener {
        void onConnectSuccess(String connectType, String socketKey);

        void onConnectFail(String connectType, String errCode, String errMsg);
    }

    /** Told of the login that a reconnect sent again by itself. */
    public interface AutoLoginResultListener {
        void onResult(SocketRequestBean loginRequestBean, JSONObject result);
    }

    public static synchronized NetWorkService getInstance() {
        if (instance == null) {
            instance = new NetWorkService();
        }
        return instance;
    }

    public void request(final RequestBean requestBean, final ResponseListener<JSONObject> listener) {
        // The sequence is the socket packet's flow number, by which an answer finds its request.
        requestBean.setSequence(sequence.incrementAndGet());
        ResponseListener<JSONObject> caching = new ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (requestBean.shouldCache() && response != null && "0".equals(response.optString("error_no", "0"))) {
                    Cache.Entry entry = new Cache.Entry();
                    entry.data = response.toString().getBytes();
                    entry.ttl = System.currentTimeMillis() + requestBean.getCacheTimeout();
                    putCache(cacheKey(requestBean), entry, requestBean.getCacheType());
                }
                listener.onResponse(response);
            }

            @Override
            public void onErrorResponse(Exception exception) {
                listener.onErrorResponse(exception);
            }
        };
        if (requestBean.getProtocolType() == ProtocolType.SOCKET || requestBean instanceof SocketRequestBean) {
            SocketService.getInstance().jsonRequest(requestBean, caching);
        } else {
            HttpService.getInstance().jsonRequest(requestBean, caching);
        }
    }

    /** No request is withdrawn through this service, so no answer is dropped. */
    public boolean isCancelRequest(int sequence) {
        return false;
    }

    public AutoLoginResultListener getAutoLoginResultLinstener() {
        return autoLoginResultListener;
    }

    public void registerSocketConnectListener(String key, SocketConnectListener listener) {
        socketConnectObservers.put(key, listener);
    }

    public Map<String, SocketConnectListener> getSocketConnectObservers() {
        return socketConnectObservers;
    }

    private static String cacheKey(RequestBean requestBean) {
        if (!TextUtils.isEmpty(requestBean.getCacheKey())) {
            return requestBean.getCacheKey();
        }
        return requestBean.getUrlName() + "_" + String.valueOf(requestBean.getParam());
    }

    private static File cacheFile(Context context, String key) {
        return new File(new File(context.getCacheDir(), "tk_data_cache"), EncryptUtil.encryptToMD5(key));
    }

    /** Keeps a response in memory, and on disk for the DISK cache types. */
    public void putCache(String key, Cache.Entry entry, CacheType cacheType) {
        if (key == null || entry == null) {
            return;
        }
        memoryCache.put(key, entry);
        Context context = JalvirexInitializer.getInstance().getContext();
        if (context == null || cacheType == CacheType.MEMORYANDUPDATE) {
            return;
        }
        if (FileUtil.writeFile(cacheFile(context, key), new ByteArrayInputStream(entry.data), false)) {
            JalvirexDatabase.getInstance(context).putCacheEntry(key, entry.data.length, entry.ttl);
        }
    }

    /**
     * The cached response of a request: from memory, else from disk. DISK_W (the fallback when the
     * network fails) takes an expired answer too; the other types only a fresh one.
     */
    public JSONObject getCacheData(RequestBean requestBean, CacheType cacheType) {
        String key = cacheKey(requestBean);
        Cache.Entry entry = memoryCache.get(key);
        Context context = JalvirexInitializer.getInstance().getContext();
        if (entry == null && context != null && cacheType != CacheType.MEMORYANDUPDATE) {
            long ttl = JalvirexDatabase.getInstance(context).getCacheTtl(key);
            File file = cacheFile(context, key);
            if (ttl >= 0 && file.exists()) {
                entry = new Cache.Entry();
                entry.ttl = ttl;
                entry.data = new byte[(int) file.length()];
                try (FileInputStream in = new FileInputStream(file)) {
                    int off = 0;
                    for (int n; off < entry.data.length && (n = in.read(entry.data, off, entry.data.length - off)) > 0; ) {
                        off += n;
                    }
                } catch (IOException e) {
                    Log.e("read cache " + key + " failed", e);
                    return null;
                }
            }
        }
        if (entry == null || (cacheType != CacheType.DISK_W && entry.isExpired())) {
            return null;
        }
        try {
            return new JSONObject(new String(entry.data));
        } catch (JSONException e) {
            return null;
        }
    }
}
