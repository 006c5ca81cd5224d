/*
 * Lazily builds one Retrofit instance that every createApi call shares. getRetrofit creates a
 * BODY-level logging interceptor first and then gets the OkHttpClient, which adds that
 * interceptor, a disk cache and 30-second timeouts. It then binds the client to API.baseUrl with
 * Gson conversion and RxJava2 adapters. Both lazy objects use a null check, a lock on the class
 * and a second check.
 */
package com.jalvirex.zhyt.android.retrofit;

import android.util.Log;

import com.jalvirex.zhyt.android.JalvirexApplication;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 构造类
 */
public class RetrofitHelpter {
    private static HttpLoggingInterceptor loggingInterceptor = null;
    private static Retrofit retrofit = null;
    //volatile禁止指令重排序优化
    private static volatile OkHttpClient okHttpClient = null;

    /**
     * 获取MyApi
     *
     * @param clazz
     * @param <K>
     * @return
     */
    public static <K> K createApi(Class<K> clazz) {
        // Retrofit.create returns a new proxy on each call, but all proxies share the one Retrofit
        // and OkHttpClient.
        return getRetrofit().create(clazz);
    }

    private static Retrofit getRetrofit() {
        //单例模式
        if (retrofit == null) {
            synchronized (RetrofitHelpter.class) {
                // The interceptor must exist before getOkHttpClient runs, because the client adds
                // it. The base URL is read only here, so later configuration changes do not reach
                // it.
                if (retrofit == null) {
                    //打印日志
                    loggingInterceptor = new HttpLoggingInterceptor(message -> logJson(message));
                    //Body=请求、响应行 + 头 + 体都打印出来。BASIC=请求响应行
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                    //构建Retrofit
                    retrofit = new Retrofit.Builder()
                            .baseUrl(API.baseUrl())
                            .client(getOkHttpClient())
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return retrofit;
    }

    /**
     * 打印json解析后的数据
     *
     * @param message
     */
    private static void logJson(String message) {
        // Every line the interceptor produces, including request and response bodies, goes to
        // logcat at error level.
        Log.e("MyTag", "Json数据：" + message);
    }

    /**
     * 获取OkHttpClient，用于设置log和cache
     *
     * @return
     */
    private static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // The cache lives in HttpCache under the app cache dir and holds 1024 * 1024 * 100 =
            // 104,857,600 bytes.
            synchronized (RetrofitHelpter.class) {
                //缓存100M
                Cache cache = new Cache(new File(JalvirexApplication.getsAppContext().getCacheDir(), "HttpCache"), 1024 * 1024 * 100);
                //单例模式
                if (okHttpClient == null) {
                    okHttpClient = new OkHttpClient.Builder()
                            .cache(cache)
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(loggingInterceptor)
                            .build();
                }
            }
        }
        return okHttpClient;
    }
}
