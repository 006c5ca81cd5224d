/*
 * Serves cached data first, then live data, to a Reactive Streams subscriber. With caching on and
 * a non-empty key, it loads a cached value of the given class when subscribed and passes it to
 * onSuccess before requesting items. Each received item goes to onSuccess and is then written to
 * the cache. Errors reach onFailed as NetResultErrorException.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork.subscriber;

import android.text.TextUtils;

import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.rxandmvplib.cache.CaCheUtil;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

@Deprecated
public abstract class CacheDisposableSubscriber<T> implements Subscriber<T> {


    private String cacheKey;
    T cachedValue;
    Class<T> dataClass;
    boolean cacheEnabled;

    public CacheDisposableSubscriber(boolean cacheEnabled, String cacheKey, Class<T> dataClass) {
        this.cacheKey = cacheKey;
        this.dataClass = dataClass;
        this.cacheEnabled = cacheEnabled;

    }

    public T getCache() {
        return cachedValue;
    }

    @Override
    public void onSubscribe(Subscription s) {

        // Without a key or with caching off, cachedValue stays null and nothing is served from
        // cache.
        if (TextUtils.isEmpty(cacheKey) || !cacheEnabled) {
            s.request(Long.MAX_VALUE);
            return;
        }
        cachedValue = CaCheUtil.getCache(cacheKey, dataClass);
        if (cachedValue != null)
            onSuccess(cachedValue, true, true);
        // The request comes after the cached delivery, so a cached value reaches onSuccess before
        // any live item.
        s.request(Long.MAX_VALUE);
    }

    @Override
    public void onNext(T data) {
        // The last argument records whether a cached value was loaded when subscribed.
        if (cachedValue == null) onSuccess(data, false, false);
        else onSuccess(data, false, true);
        // This write happens even when cacheEnabled is false, as long as the key is non-empty.
        saveCache(cacheKey, data);
        Log.d("@@@@@@接收到消息"+Thread.currentThread().getName());

    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof NetResultErrorException)
            onFailed((NetResultErrorException) t);
        else onFailed(new NetResultErrorException("流程异常", -1111, t));
    }

    public abstract void onSuccess(T data, boolean fromCache, boolean hasCache);

    public abstract void onFailed(NetResultErrorException e);

    @Override
    public void onComplete() {

    }

    /**
     * 保存缓存
     *
     * @param cacheKey 缓存key
     * @param data     需要缓存数据
     */
    public void saveCache(String cacheKey, T data) {
        if (TextUtils.isEmpty(cacheKey)) return;
        CaCheUtil.saveCache(cacheKey, data);
    }
}
