package com.jalvirex.android.aqf.requests;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.http.RequestMethod;
import com.google.gson.TypeAdapter;
import com.jalvirex.android.aqf.interfaces.ICallBack;

import io.reactivex.Observable;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Static entry points over RequestObservableBuilder. Every method creates a fresh builder, so no
 * state is shared between calls. Every chain ends with builderRequestBean followed by
 * getObservable or request, so all settings are applied before the request bean is built. The
 * serialization mode follows the method family: 1 for requestStr and requestCustomHttpStr, 2 for
 * requestObj, 3 for requestList, and 4 for requestGson.
 */
public class RequestObservableHelper {


    /*===================================================string来接收数据===============================================================================*/

    /**
     * @param haveCache     有缓存吗?
     * @param cacheType     需要哪种缓存方式
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param parameter     请求参数
     * @return Observable
     */
    public static Observable requestStr(boolean haveCache, CacheType cacheType, boolean shouldEncrypt, boolean shouldSign, Parameter parameter) {
        // Returns the response as a string using mode 1. No keys and no serialization parameters
        // are set. The caller supplies both the cache flag and the cache type.
        RequestObservableBuilder builder = new RequestObservableBuilder();
        return builder.build()
                //是否有缓存
                .isHaveCache(haveCache)
                //是否需要缓存
                .setCacheType(cacheType)
                //设置请求参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //设置序列化方式
                .setSerialization(1)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }

    /**
     * @param haveCache     有缓存吗?
     * @param cacheType     需要哪种缓存方式
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     * @return Observable
     */
    public static Observable requestStr(boolean haveCache, CacheType cacheType, boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter) {
        // Same as the first requestStr, plus setKeys, which passes the keys array that marks the
        // returned data to keep. Per the doc, a,b,c,d is handed over as [a,b,c,d].
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder.build()
                //是否有缓存
                .isHaveCache(haveCache)
                //是否需要缓存
                .setCacheType(cacheType)
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //保留的返回数据
                .setKeys(keys)
                //设置序列化方式
                .setSerialization(1)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }

    /**
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     * @return Observable
     */
    public static Observable requestStr(boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter) {
        // This variant never calls isHaveCache or setCacheType, so caching is left at whatever the
        // builder holds on its own.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder.build()
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //保留返回的数据
                .setKeys(keys)
                //设置序列化方式
                .setSerialization(1)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }

    /**
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     */
    public static void requestStr(boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter, ICallBack callBack) {
        // Callback form that returns nothing. request(callBack) is the final step, and results go
        // to callBack instead of being exposed as an Observable.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        requestObservableBuilder.build()
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //保留返回的数据
                .setKeys(keys)
                //设置序列化方式
                .setSerialization(1)
                //转化为RequestBean对象
                .builderRequestBean()
                //发起请求并回调
                .request(callBack);
    }

    /**
     * @param haveCache     有缓存吗?
     * @param cacheType     需要哪种缓存方式
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param parameter     请求参数
     * @param clazz         class
     * @parma listKey      a.b.c.d          =============>       results(results是返回的json字符串)
     * @return Observable
     */
    public static <T> Observable requestObj(boolean haveCache, CacheType cacheType, boolean shouldEncrypt, boolean shouldSign, Parameter parameter, Map<String, ?> listKeys, Class<T> clazz) {
        // Mode 2 passes listKeys and clazz together to setSerializationParameter. Per the doc,
        // listKeys is a key path like a.b.c.d into the returned results json. Class<T> only fixes
        // T for this call, because the returned Observable is raw and subscribers must cast.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder.build()
                //是否有缓存
                .isHaveCache(haveCache)
                //是否需要缓存
                .setCacheType(cacheType)
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //设置序列化方式
                .setSerialization(2)
                //参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //class
                .setSerializationParameter(listKeys, clazz)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }

    /**
     * @param haveCache     有缓存吗?
     * @param cacheType     需要哪种缓存方式
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     * @parma listKey      a.b.c.d          =============>       results(results是返回的json字符串)
     * @param clazz         class
     */
    public static <T> Observable requestObj(boolean haveCache, CacheType cacheType, boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter, Map<String, ?> listKeys, Class<T> clazz) {
        // requestObj with caching plus setKeys. The serialization mode and parameters are the same
        // as in the overload above.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder
                .build()
                //是否有缓存
                .isHaveCache(haveCache)
                //是否需要缓存
                .setCacheType(cacheType)
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //保留返回的数据
                .setKeys(keys)
                //设置序列化方式
                .setSerialization(2)
                //API参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //class
                .setSerializationParameter(listKeys, clazz)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }

    /**
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     * @parma listKey      a.b.c.d          =============>       results(results是返回的json字符串)
     * @param clazz         class
     */
    public static <T> Observable requestObj(boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter, Map<String, ?> listKeys, Class<T> clazz) {
        // requestObj without isHaveCache or setCacheType, so the builder's own cache setting
        // applies.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder
                .build()
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //保留返回的数据
                .setKeys(keys)
                //设置序列化方式
                .setSerialization(2)
                //API参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //class
                .setSerializationParameter(listKeys, clazz)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }

    /**
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     * @parma listKey      a.b.c.d          =============>       results(results是返回的json字符串)
     * @param clazz         class
     */
    public static <T> void requestObj(boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter, Map<String, ?> listKeys, Class<T> clazz, ICallBack callBack) {
        // Callback form of requestObj. The request is sent by request(callBack) and nothing is
        // returned.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        requestObservableBuilder
                .build()
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //保留返回的数据
                .setKeys(keys)
                //设置序列化方式
                .setSerialization(2)
                //API参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //class
                .setSerializationParameter(listKeys, clazz)
                //转化为RequestBean对象
                .builderRequestBean()
                //发起请求并回调
                .request(callBack);
    }

    /**
     * @param haveCache     有缓存吗?
     * @param cacheType     需要哪种缓存方式
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param parameter     请求参数
     * @param listKeys      a.b.c.d          =============>       results(results是返回的json字符串)
     * @param clazz         class
     * @return Observable
     */
    public static <T> Observable requestList(boolean haveCache, CacheType cacheType, boolean shouldEncrypt, boolean shouldSign, Parameter parameter, Map<String, ?> listKeys, Class<T> clazz) {
        // Mode 3 takes exactly the same listKeys and clazz arguments as requestObj. Only the
        // number passed to setSerialization differs, so that number alone separates the list
        // family from the object family.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder
                .build()
                //是否有缓存
                .isHaveCache(haveCache)
                //是否需要缓存
                .setCacheType(cacheType)
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //设置序列化方式
                .setSerialization(3)
                //参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //class
                .setSerializationParameter(listKeys, clazz)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }

    /**
     * @param haveCache     有缓存吗?
     * @param cacheType     需要哪种缓存方式
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     * @param listKeys      a.b.c.d          =============>       results(results是返回的json字符串)
     * @param clazz         class
     * @return Observable
     */
    public static <T> Observable requestList(boolean haveCache, CacheType cacheType, boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter, Map<String, ?> listKeys, Class<T> clazz) {
        // requestList with caching plus setKeys, using the same mode 3 and the same serialization
        // parameters.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder
                .build()
                //是否有缓存
                .isHaveCache(haveCache)
                //是否需要缓存
                .setCacheType(cacheType)
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //保留返回的数据
                .setKeys(keys)
                //设置序列化方式
                .setSerialization(3)
                //参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //class
                .setSerializationParameter(listKeys, clazz)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }

    /**
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     * @param listKeys      a.b.c.d          =============>       results(results是返回的json字符串)
     * @param clazz         class
     * @return Observable
     */
    public static <T> Observable requestList(boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter, Map<String, ?> listKeys, Class<T> clazz) {
        // requestList without isHaveCache or setCacheType, so the builder's own cache setting
        // applies.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder
                .build()
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //保留返回的数据
                .setKeys(keys)
                //设置序列化方式
                .setSerialization(3)
                //参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //class
                .setSerializationParameter(listKeys, clazz)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }

    /**
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     * @param listKeys      a.b.c.d          =============>       results(results是返回的json字符串)
     * @param clazz         class
     */
    public static <T> void requestList(boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter, Map<String, ?> listKeys, Class<T> clazz, ICallBack callBack) {
        // Callback form of requestList. request(callBack) sends the call and nothing is returned.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        requestObservableBuilder
                .build()
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //保留返回的数据
                .setKeys(keys)
                //设置序列化方式
                .setSerialization(3)
                //参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //class
                .setSerializationParameter(listKeys, clazz)
                //转化为RequestBean对象
                .builderRequestBean()
                //发起请求并回调
                .request(callBack);
    }


    /**
     * @param haveCache     有缓存吗?
     * @param cacheType     需要哪种缓存方式
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param parameter     请求参数
     * @param reflectType    Object objcet==Gson.fromJson( ---, new TypeToken<RequestBean<T>>() {}.getType()),返回的对象是 RequestBean<T>这种,或者List<BackBean>d等,而不是直接的BackBean;
     * @return Observable
     */
    public static <T> Observable requestGson(boolean haveCache, CacheType cacheType, boolean shouldEncrypt, boolean shouldSign, Parameter parameter, Type reflectType) {
        // Mode 4 takes a java.lang.reflect.Type instead of a Class. This lets the target be a
        // generic type such as RequestBean<T> or List<BackBean>, built with a Gson TypeToken as
        // the doc shows. A plain Class cannot carry those type arguments.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder
                .build()
                //是否有缓存
                .isHaveCache(haveCache)
                //是否需要缓存
                .setCacheType(cacheType)
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //设置序列化方式
                .setSerialization(4)
                //参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //class
                .setSerializationParameter(reflectType)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }

    /**
     * @param haveCache     有缓存吗?
     * @param cacheType     需要哪种缓存方式
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     * @param reflectType    Object objcet==Gson.fromJson( ---, new TypeToken<RequestBean<T>>() {}.getType()),返回的对象是 RequestBean<T>这种,或者List<BackBean>d等,而不是直接的BackBean;
     * @return Observable
     */
    public static <T> Observable requestGson(boolean haveCache, CacheType cacheType, boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter, Type reflectType) {
        // requestGson with caching plus setKeys. The Type is passed on unchanged to
        // setSerializationParameter.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder
                .build()
                //是否有缓存
                .isHaveCache(haveCache)
                //是否需要缓存
                .setCacheType(cacheType)
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //保留返回的数据
                .setKeys(keys)
                //设置序列化方式
                .setSerialization(4)
                //参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //class
                .setSerializationParameter(reflectType)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }


    /**
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     * @param reflectType    Object objcet==Gson.fromJson( ---, new TypeToken<RequestBean<T>>() {}.getType()),返回的对象是 RequestBean<T>这种,或者List<BackBean>d等,而不是直接的BackBean;
     * @return Observable
     */
    public static <T> Observable requestGson(boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter, Type reflectType) {
        // requestGson without isHaveCache or setCacheType, so the builder's own cache setting
        // applies.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder
                .build()
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //保留返回的数据
                .setKeys(keys)
                //设置序列化方式
                .setSerialization(4)
                //参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //class
                .setSerializationParameter(reflectType)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }

    /**
     * @param haveCache     有缓存吗?
     * @param cacheType     需要哪种缓存方式
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param parameter     请求参数
     * @param adapter       typeAdapter
     * @param reflectType    Object objcet==Gson.fromJson( ---, new TypeToken<RequestBean<T>>() {}.getType()),返回的对象是 RequestBean<T>这种,或者List<BackBean>d等,而不是直接的BackBean;
     * @return Observable
     */
    public static <T> Observable requestGson(boolean haveCache, CacheType cacheType, boolean shouldEncrypt, boolean shouldSign, Parameter parameter, TypeAdapter adapter, Type reflectType) {
        // This overload also takes a Gson TypeAdapter, passed together with reflectType in a
        // single setSerializationParameter(reflectType, adapter) call. Note that the argument
        // order there is the reverse of this method's parameter order.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder
                .build()
                //是否有缓存
                .isHaveCache(haveCache)
                //是否需要缓存
                .setCacheType(cacheType)
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //设置序列化方式
                .setSerialization(4)
                //参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //class
                .setSerializationParameter(reflectType, adapter)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }


    /**
     * @param haveCache     有缓存吗?
     * @param cacheType     需要哪种缓存方式
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     * @param reflectType    Object objcet==Gson.fromJson( ---, new TypeToken<RequestBean<T>>() {}.getType()),返回的对象是 RequestBean<T>这种,或者List<BackBean>d等,而不是直接的BackBean;
     * @param adapter       typeAdapter
     * @return Observable
     */
    public static <T> Observable requestGson(boolean haveCache, CacheType cacheType, boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter, TypeAdapter adapter, Type reflectType) {
        // TypeAdapter overload with caching and keys. Here setKeys is called before setParameter.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder
                .build()
                //是否有缓存
                .isHaveCache(haveCache)
                //是否需要缓存
                .setCacheType(cacheType)
                //保留返回的数据
                .setKeys(keys)
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //设置序列化方式
                .setSerialization(4)
                //参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //class
                .setSerializationParameter(reflectType, adapter)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }


    /**
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     * @param reflectType    Object objcet==Gson.fromJson( ---, new TypeToken<RequestBean<T>>() {}.getType()),返回的对象是 RequestBean<T>这种,或者List<BackBean>d等,而不是直接的BackBean;
     * @param adapter       typeAdapter
     * @return Observable
     */
    public static <T> Observable requestGson(boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter, TypeAdapter adapter, Type reflectType) {
        // TypeAdapter overload with no cache settings, so the builder's own cache setting applies.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder
                .build()
                //保留返回的数据
                .setKeys(keys)
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //设置序列化方式
                .setSerialization(4)
                //参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //反射类型(需要类型适配器的时候使用,否则传null)
                .setSerializationParameter(reflectType, adapter)
                //转化为RequestBean对象
                .builderRequestBean()
                //返回Observable对象
                .getObservable();
    }

    /**
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param keys          a,b,c,d      ======>      [a,b,c,d]
     * @param parameter     请求参数
     * @param reflectType    Object objcet==Gson.fromJson( ---, new TypeToken<RequestBean<T>>() {}.getType()),返回的对象是 RequestBean<T>这种,或者List<BackBean>d等,而不是直接的BackBean;
     * @param adapter       typeAdapter
     */
    public static <T> void requestGson(boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter, TypeAdapter adapter, Type reflectType, ICallBack callBack) {
        // Callback form of the TypeAdapter overload. request(callBack) sends the call and nothing
        // is returned.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        requestObservableBuilder
                .build()
                //保留返回的数据
                .setKeys(keys)
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //设置序列化方式
                .setSerialization(4)
                //参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //反射类型(需要类型适配器的时候使用,否则传null)
                .setSerializationParameter(reflectType, adapter)
                //转化为RequestBean对象
                .builderRequestBean()
                //发起请求并回调
                .request(callBack);
    }

    /**
     * @param shouldEncrypt  是否用公钥加密公钥
     * @param shouldSign     是否需要签名
     * @param keys           a,b,c,d      ======>      [a,b,c,d]
     * @param parameter      请求参数
     * @param reflectType    Object objcet==Gson.fromJson( ---, new TypeToken<RequestBean<T>>() {}.getType()),返回的对象是 RequestBean<T>这种,或者List<BackBean>d等,而不是直接的BackBean;
     * @param adapter        typeAdapter
     * @return Observable
     */
    public static <T> Observable requestGsonForMemoryCache(boolean shouldEncrypt, boolean shouldSign, String[] keys, Parameter parameter, TypeAdapter adapter, Type reflectType) {
        // The cache type is fixed to CacheType.MEMORYANDUPDATE, so callers cannot choose it. This
        // is also the only method that calls builderRequestBean(true) instead of the no-argument
        // form.
        RequestObservableBuilder requestObservableBuilder = new RequestObservableBuilder();
        return requestObservableBuilder
                .build()
                //保留返回的数据
                .setKeys(keys)
                //设置参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //缓存类型为内存+update
                .setCacheType(CacheType.MEMORYANDUPDATE)
                //设置序列化方式
                .setSerialization(4)
                //参数为json字符串的key值 如 ：a.b.c.d       ================>         results(results是返回的json字符串)
                //反射类型(需要类型适配器的时候使用,否则传null)
                .setSerializationParameter(reflectType, adapter)
                //转化为RequestBean对象
                .builderRequestBean(true)
                //返回Observable对象
                .getObservable();
    }

    /**
     * 用户自定义url以及请求方式
     * @param haveCache     有缓存吗?
     * @param cacheType     需要哪种缓存方式
     * @param shouldEncrypt 是否用公钥加密公钥
     * @param shouldSign    是否需要签名
     * @param parameter     请求参数
     * @param url           需要请求的url
     */
    public static Observable requestCustomHttpStr(boolean haveCache, CacheType cacheType, boolean shouldEncrypt, boolean shouldSign, String url, Parameter parameter) {
        // builderRequestBean(url) takes the caller's url. Everything else matches the first
        // requestStr, including serialization mode 1.
        RequestObservableBuilder builder = new RequestObservableBuilder();
        return builder.build()
                //是否有缓存
                .isHaveCache(haveCache)
                //是否需要缓存
                .setCacheType(cacheType)
                //设置请求参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //设置序列化方式
                .setSerialization(1)
                //转化为RequestBean对象
                .builderRequestBean(url)
                //返回Observable对象
                .getObservable();
    }

    /**
     * Same as the overload above, but the caller also chooses the RequestMethod, passed with the
     * url to builderRequestBean.
     */
    public static Observable requestCustomHttpStr(boolean haveCache, CacheType cacheType, boolean shouldEncrypt, boolean shouldSign, String url, RequestMethod requestMethod, Parameter parameter) {
        RequestObservableBuilder builder = new RequestObservableBuilder();
        return builder.build()
                //是否有缓存
                .isHaveCache(haveCache)
                //是否需要缓存
                .setCacheType(cacheType)
                //设置请求参数
                .setParameter(parameter)
                //是否用公钥加密
                .setShouldEncrypt(shouldEncrypt)
                //是否需要签名
                .setShouldSign(shouldSign)
                //设置序列化方式
                .setSerialization(1)
                //转化为RequestBean对象
                .builderRequestBean(url, requestMethod)
                //返回Observable对象
                .getObservable();
    }
}
