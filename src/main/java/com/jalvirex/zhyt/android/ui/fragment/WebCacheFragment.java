/*
 * A web fragment bound to the WebView name "common_web" that, when destroyed, removes the
 * WebFragmentManager cache entry under the key given through setCacheKey. If no key was set, or
 * the key is empty, nothing is removed.
 */
package com.jalvirex.zhyt.android.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.thinkive.framework.fragment.BaseWebFragment;
import com.jalvirex.zhyt.android.manager.WebFragmentManager;

public class WebCacheFragment extends BaseWebFragment{

    private String cacheKey;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String returnWebViewName() {
        return "common_web";
    }

    public void setCacheKey(String cacheKey){
        this.cacheKey = cacheKey;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy, so the base web fragment tears down before its cache entry
        // is dropped.
        if(!TextUtils.isEmpty(cacheKey)){
            WebFragmentManager.getInstance().removeCacheFragment(cacheKey);
        }
    }
}
