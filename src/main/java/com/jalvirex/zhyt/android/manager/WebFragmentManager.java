/*
 * Opens web pages through a cache of WebCacheFragment keyed by the final URL. openH5 adds the
 * isFromApp flag, reuses or creates and preloads a fragment, then after 200 ms routes to the
 * common web activity with the URL and title in a Bundle. The target page can get the fragment by
 * that same key through getCacheFragment, and removeCacheFragment drops it.
 */
package com.jalvirex.zhyt.android.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.zhyt.android.ui.fragment.WebCacheFragment;
import com.jalvirex.zhyt.android.utils.ClickUtils;

import java.util.HashMap;

public class WebFragmentManager {
    private static WebFragmentManager instance;
    /**
     * Keyed by the URL with the flag appended; entries stay until removeCacheFragment is called.
     */
    private HashMap<String, WebCacheFragment> fragmentCache = new HashMap<>();

    public static WebFragmentManager getInstance() {
        if (instance == null) {
            instance = new WebFragmentManager();
        }
        return instance;
    }


    public void openH5(Context context, String url, String title) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL only shows a toast.
            Toast.makeText(context, "正在开发中...", Toast.LENGTH_SHORT).show();
            return;
        }

        // e.g. "a.html?x=1" becomes "a.html?x=1&isFromApp=true", and "a.html" becomes
        // "a.html?isFromApp=true".
        if (url.contains("?")) {
            url += "&isFromApp=" + true;
        } else {
            url += "?isFromApp=" + true;
        }

        // Fast repeated taps return here, after the flag is added but before any fragment is
        // created.
        if (ClickUtils.ifClickTooFast()) {
            return;
        }

        final String finalUrl = url;
        WebCacheFragment fragment = fragmentCache.get(finalUrl);
        if (fragment == null) {
            fragment = new WebCacheFragment();
            fragment.setCacheKey(finalUrl);
            fragment.setDisableWebViewCache(true);
            // The cast requires context to be an Activity; any other Context type throws
            // ClassCastException.
            fragment.preloadUrl((Activity) context, finalUrl);
            cacheFragment(finalUrl, fragment);
        }
        Bundle bundle = new Bundle();
        // The target page receives the cache key under "fragmentKey" and the title under
        // "titleKey".
        bundle.putString("fragmentKey", finalUrl);
        bundle.putString("titleKey", title);
        // Navigation runs 200 ms later on the framework handler, not at once.
        JalvirexInitializer.getInstance().getHandler().postDelayed(() -> {
            navigateToWebPage(context, bundle);
        }, 200);
    }

    /** 打开H5
     */
    private static void navigateToWebPage(Context context, Bundle bundle) {
        ARouteManager.getInstance(context).navigate("/activity/common_web", bundle);
    }

    private void cacheFragment(String key, WebCacheFragment fragment) {
        fragmentCache.put(key, fragment);
    }

    public WebCacheFragment getCacheFragment(String key) {
        return fragmentCache.get(key);
    }

    public void removeCacheFragment(String key) {
        fragmentCache.remove(key);
    }
}
