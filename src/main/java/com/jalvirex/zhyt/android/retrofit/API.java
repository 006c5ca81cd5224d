package com.jalvirex.zhyt.android.retrofit;

import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;

/**
 * 存储API服务器地址
 */
public class API {
    /**
     * Must end in "/" so relative paths such as "strategy/list" resolve beneath it.
     */
    public static final String BASE_URL = "https://api.quotes.example/";

    /**
     * The address set as API_BASE_URL in the address configuration (http_address.xml), else
     * BASE_URL.
     */
    public static String baseUrl() {
        String url = ConfigManager.getInstance().getAddressConfigValue("API_BASE_URL");
        return TextUtils.isEmpty(url) ? BASE_URL : url;
    }
}
