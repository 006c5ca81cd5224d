/*
 * Creates the shared MyApi through RetrofitHelpter when this class first loads.
 */
package com.jalvirex.zhyt.android.retrofit;

import androidx.annotation.Keep;

/**
 * 全局共享的 MyApi 实例
 */
@Keep
public class Constant {
    public static final MyApi MY_API = RetrofitHelpter.createApi(MyApi.class);
}
