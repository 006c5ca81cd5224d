/*
 * Creates the shared MyApi Retrofit service once, through RetrofitHelpter, when the class loads.
 */
package com.jalvirex.android.quotation.retrofit;

import android.support.annotation.Keep;
import com.jalvirex.zhyt.android.retrofit.RetrofitHelpter;

/**
 * 用来声明借口的类
 */
@Keep
public class Constant {
    public static final MyApi MY_API = RetrofitHelpter.createApi(MyApi.class);
}
