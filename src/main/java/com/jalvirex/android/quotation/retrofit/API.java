/*
 * Holds the base URL, read once from AppUtils.getBaseUrl when this class loads.
 */
package com.jalvirex.android.quotation.retrofit;

/**
 * 用于存放 BasURL
 */
public class API {

    public static final String BASE_URL = AppUtils.getBaseUrl();
}
