/*
 * Subscriber that can show a cached menu list before requesting network data, and caches each
 * fresh list it is given. onSubscribe reads the cache on a new thread and then requests unbounded
 * demand, posting to the main handler when there is a cached list to show first. The flags passed
 * to onSuccess tell callers the source: isNative is true only for the cached replay, and hasNative
 * says whether a cached list was loaded. Errors reach onFailed as NetResultErrorException, and
 * dispose cancels the stored subscription.
 */
package com.android.jalvirex.zhyw.compoment.presenters;

import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.zhyw.compoment.beens.MenuInfo;
import com.jalvirex.android.rxandmvplib.cache.CaCheUtil;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.codehaus.jackson.type.TypeReference;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class MyCacheDisposableSubscriber<T> implements Disposable, Subscriber<T> {

    final AtomicReference<Subscription> subscription = new AtomicReference<Subscription>();
    private String cacheKey;
    List<MenuInfo> cache;
    boolean useCache;

    public MyCacheDisposableSubscriber(boolean useCache, String cacheKey) {
        this.cacheKey = cacheKey;
        this.useCache = useCache;
    }

    public List<MenuInfo> getCache() {
        return cache;
    }

    @Override
    public void onSubscribe(Subscription s) {
        // setOnce keeps only the first subscription; a later one is cancelled and the body is
        // skipped.
        if (SubscriptionHelper.setOnce(this.subscription, s)) {
            new Thread(){
                @Override
                public void run() {
                    if (TextUtils.isEmpty(cacheKey) || !useCache) {
                        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                            @Override
                            public void run() {

                                subscription.get().request(Long.MAX_VALUE);
                            }
                        });
                    } else {
                        cache =
                                CaCheUtil.getCacheList(cacheKey, new TypeReference<List<MenuInfo>>(){
                                });
                        // The cached list is shown and demand is requested in one posted task, so
                        // the cached call to onSuccess comes before any network data.
                        if (cache != null) {
                            JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    onSuccess(cache, true, true);
                                    subscription.get().request(Long.MAX_VALUE);
                                }
                            });
                        } else {
                            // On a cache miss, demand is requested straight from the background
                            // thread.
                            subscription.get().request(Long.MAX_VALUE);
                        }
                    }
                }
            }.start();
        }
    }

    /**
     * The list is reported with isNative false and written under cacheKey, replacing the previous
     * cache entry.
     */
    public void onNext(List<MenuInfo> t) {
        if (cache == null) {
            onSuccess(t, false, false);
        } else {
            onSuccess(t, false, true);
        }
        saveCache(cacheKey, t);
    }

    @Override
    public void onError(Throwable t) {
        if (t instanceof NetResultErrorException) {
            onFailed((NetResultErrorException)t);
        } else {
            // Other throwables are wrapped with code -1111 and kept as the cause.
            onFailed(new NetResultErrorException("流程异常", -1111, t));
        }
    }

    public abstract void onSuccess(List<MenuInfo> t,
                            boolean isNative, boolean hasNative);


    public void saveCache(String cacheKey, List<MenuInfo> jsonbean) {
        if (!TextUtils.isEmpty(cacheKey)) {
            CaCheUtil.saveCache(cacheKey,jsonbean);
        }
    }

    public abstract void onFailed(NetResultErrorException e);

    @Override
    public void onComplete() {

    }

    @Override
    public void dispose() {
        SubscriptionHelper.cancel(subscription);
    }

    @Override
    public boolean isDisposed() {
        // Cancelling through dispose leaves the CANCELLED marker in the reference, which is what
        // this checks.
        return subscription.get() == SubscriptionHelper.CANCELLED;
    }
}
