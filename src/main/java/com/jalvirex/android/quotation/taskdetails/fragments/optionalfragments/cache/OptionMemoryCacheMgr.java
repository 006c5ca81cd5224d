/*
 * Keeps one process-wide, thread-safe map from string keys to per-security display caches for the
 * selection page. getCache never returns null: a blank key or a miss yields a fresh cache that is
 * not put into the map, so only addCache stores entries. updateCache copies live quote fields from
 * an incoming bean into the cached bean. It also records whether the latest price rose, fell or
 * stayed the same compared with the previous update.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.cache;

import android.text.TextUtils;

import com.jalvirex.android.aqf.bean.OptionalBean;
import com.jalvirex.android.quotation.taskdetails.fragments.optionalfragments.bean.OptionMemoryCache;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @Description: 自选页面内存缓存
 */

public class OptionMemoryCacheMgr {
    private ConcurrentHashMap<String, OptionMemoryCache> datasCacheMap = new ConcurrentHashMap<String, OptionMemoryCache>();
    /**
     * volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile OptionMemoryCacheMgr cacheMgr;

    public static OptionMemoryCacheMgr getInstance() {
        if (null == cacheMgr) {
            synchronized (OptionMemoryCacheMgr.class) {
                if (null == cacheMgr) {
                    cacheMgr = new OptionMemoryCacheMgr();
                }
            }
        }
        return cacheMgr;
    }

    /**
     * Returns the live map itself, so changes made through it affect every user of the singleton.
     */
    public ConcurrentHashMap<String, OptionMemoryCache> getCacheMap() {
        return datasCacheMap;
    }

    public boolean containsKey(String key) {
        return datasCacheMap.containsKey(key);
    }

    /**
     * Replaces any cache already stored under the same key.
     */
    public void addCache(String key, OptionMemoryCache optionMemoryCache) {
        datasCacheMap.put(key, optionMemoryCache);
    }

    public OptionMemoryCache getCache(String key) {
        // The key is checked first because ConcurrentHashMap throws NullPointerException on get
        // with a null key.
        if (null != datasCacheMap && !TextUtils.isEmpty(key)) {
            OptionMemoryCache optionMemoryCache = datasCacheMap.get(key);
            if (null == optionMemoryCache) {
                // This new cache is not stored; writes to it are lost unless the caller passes it
                // to addCache.
                optionMemoryCache = new OptionMemoryCache();
            }
            return optionMemoryCache;
        } else {
            return new OptionMemoryCache();

        }

    }

    public void removeCache(String key) {
        datasCacheMap.remove(key);
    }

    /**
     * On a missing key the updates go to a throwaway cache, so the map is left unchanged.
     */
    public void updateCache(String key, OptionalBean bean) {
        OptionMemoryCache cache = getCache(key);
        OptionalBean optionalBean = cache.optionalBean;
        if (null != optionalBean) {
            optionalBean.setNow((float) bean.getNow());
            optionalBean.setChangeRate(bean.getChangeRate());
            optionalBean.setChangeRatio(bean.getChangeRatio());
            optionalBean.setHeightPrice(bean.getHeightPrice());
            optionalBean.setLowPrice(bean.getLowPrice());
            optionalBean.setVolume(bean.getVolume());
            optionalBean.setTurnover(bean.getTurnover());
            optionalBean.setVolRate(bean.getVolRate());
            optionalBean.setFlux(bean.getFlux());
            optionalBean.setHsl(bean.getHsl());
            optionalBean.setSjl(bean.getSjl());
            optionalBean.setPgr(bean.getPgr());
            optionalBean.setLastClosePrice(bean.getLastClosePrice());
            optionalBean.setWb(bean.getWb());
            // Example: with olderPrice 10.0, a new price of 10.5 gives zdFlag 1, 9.8 gives -1, and
            // 10.0 gives 0.
            if (cache.olderPrice < bean.getNow()) {
             cache.zdFlag=1;
            } else if (cache.olderPrice > bean.getNow()) {
                cache.zdFlag = -1;
            } else {
                cache.zdFlag = 0;
            }
            // Stores the new price so the next update compares against it.
            cache.olderPrice = bean.getNow();
        }

    }
}
