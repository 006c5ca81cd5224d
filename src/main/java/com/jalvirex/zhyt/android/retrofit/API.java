package com.jalvirex.zhyt.android.retrofit;

/**
 * 存储API服务器地址
 */
public class API {
    /**
     * Must end in "/" so relative paths such as "strategy/list" resolve beneath it.
     */
    public static final String BASE_URL = "https://api.quotes.example/";
}
