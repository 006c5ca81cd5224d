/*
 * Static helpers that each build a request with RequestHandlerBuilder, start it on the scheduler
 * held by the JalvirexInitializer singleton, and report the outcome to an ICallBack. Each call
 * returns at once, and the result arrives later through one of four ResponseAction hooks. onOK
 * reads the payload stored under the key "RequestHandler" and passes it to successCallBack. If
 * that entry is missing, it calls failCallBack with "-999" as both code and message. The server,
 * network and internal error hooks pass the bundle's errorCode and errorInfo strings on unchanged.
 * The overloads differ mainly in the serialization arguments, how the payload is read back, and
 * whether sign and encrypt flags are set.
 */
package com.jalvirex.android.aqf.requests;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.CacheType;
import com.google.gson.TypeAdapter;
import com.jalvirex.android.aqf.interfaces.ICallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Map;

/**
 * 请求帮助类,提供基本的请求方法
 *
 */
public class RequestHelper {

    /**
     * Plain string request that sets no sign or encrypt flags, so those keep the builder's
     * defaults. onOK reads the payload with getString, which also returns null when the stored
     * value is not a String, so a non-string payload reaches the caller as the "-999" failure.
     */
    public static void requestString(boolean isHaveCache, CacheType cacheType, Parameter parameter, final ICallBack callBack) {
        // The setters are chained and the built handler goes straight to the shared scheduler. The
        // method returns nothing, so the caller learns the outcome through callBack.
        JalvirexInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer()
                .setCacheType(cacheType)
                .setParameter(parameter)
                .isHaveCache(isHaveCache)
                .setRequestType(1)
                .setSerialization(1)
                .setResponseAction(new ResponseAction() {

                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        // Any exception in this block is printed and not passed on, including one
                        // thrown by the caller's own successCallBack or failCallBack.
                        try {
                            String str = bundle.getString("RequestHandler");
                            if (str == null) {
                                // "-999" in both arguments marks an OK response that carried no
                                // payload; callers that check the code must treat it as distinct
                                // from server-supplied codes.
                                callBack.failCallBack("-999", "-999");
                                // Returning here keeps successCallBack from also running with a
                                // null payload.
                                return;
                            }
                            callBack.successCallBack(str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        // Server errors forward errorCode and errorInfo as stored; if either key
                        // is absent, getString returns null and the callback receives null.
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }

                    // Network failures are reported with the same two bundle strings as server
                    // errors, so the callback arguments alone do not show which hook fired.
                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

                    }

                    // Internal errors also reuse the errorCode and errorInfo forwarding, so they
                    // too arrive through failCallBack.
                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }
                }));

    }

    /**
     * Same string request as above, but shouldSign and shouldEncrypt are passed to the builder as
     * well; the response handling matches the first overload line for line.
     */
    public static void requestString(boolean isHaveCache, boolean shouldSign, boolean shouldEncrypt, CacheType cacheType, Parameter parameter, final ICallBack callBack) {
        JalvirexInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer()
                .setCacheType(cacheType)
                .setParameter(parameter)
                .setShouldSign(shouldSign)
                .setShouldEncrypt(shouldEncrypt)
                .isHaveCache(isHaveCache)
                .setRequestType(1)
                .setSerialization(1)
                .setResponseAction(new ResponseAction() {

                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        try {
                            // A null result here covers both a missing key and a value stored
                            // under another type, and both lead to the "-999" failure below.
                            String str = bundle.getString("RequestHandler");
                            if (str == null) {
                                callBack.failCallBack("-999", "-999");
                                return;
                            }
                            callBack.successCallBack(str);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }
                }));

    }

    /**
     * List request: map and className go to setSerialization with mode 3, and onOK reads the
     * payload as a parcelable ArrayList. The entry under "RequestHandler" must therefore be an
     * ArrayList of Parcelable items; otherwise getParcelableArrayList yields null and the caller
     * gets the "-999" failure.
     */
    @SuppressWarnings("rawtypes")
    public static void requestList(boolean isHaveCache, CacheType cacheType, Parameter parameter, Map map, Class className, final ICallBack callBack) {
        JalvirexInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer()
                .setCacheType(cacheType)
                .setParameter(parameter)
                .isHaveCache(isHaveCache)
                .setRequestType(1)
                .setSerialization(map, className, 3)
                .setResponseAction(new ResponseAction() {

                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        try {
                            // The list is raw, so successCallBack receives it untyped and callers
                            // cast each element themselves.
                            ArrayList list = bundle.getParcelableArrayList("RequestHandler");
                            if (list == null) {
                                callBack.failCallBack("-999", "-999");
                                return;
                            }
                            // An empty list is not null, so it is passed to successCallBack as a
                            // success.
                            callBack.successCallBack(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

                    }
                }));

    }

    /**
     * List request with sign and encrypt flags. The arguments and the response handling otherwise
     * match the list overload above.
     */
    @SuppressWarnings({"rawtypes"})
    public static void requestList(boolean isHaveCache, boolean shouldSign, boolean shouldEncrypt, CacheType cacheType, Parameter parameter, Map map, Class className, final ICallBack callBack) {
        JalvirexInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer()
                .setCacheType(cacheType)
                .setParameter(parameter)
                .isHaveCache(isHaveCache)
                .setShouldSign(shouldSign)
                .setShouldEncrypt(shouldEncrypt)
                .setRequestType(1)
                .setSerialization(map, className, 3)
                .setResponseAction(new ResponseAction() {

                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        try {
                            // Same parcelable-list lookup as the unsigned list overload, so the
                            // same type requirement on the stored value applies.
                            ArrayList list = bundle.getParcelableArrayList("RequestHandler");
                            if (list == null) {
                                callBack.failCallBack("-999", "-999");
                                return;
                            }
                            callBack.successCallBack(list);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

                    }
                }));

    }

    /**
     * Single-object request using mode 2 with the same map and className arguments. onOK reads the
     * payload with the untyped Bundle.get, so any non-null value under the key counts as success,
     * whatever its class.
     */
    @SuppressWarnings({"rawtypes"})
    public static void requestObject(boolean isHaveCache, CacheType cacheType, Parameter parameter, Map map, Class className, final ICallBack callBack) {
        JalvirexInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer()
                .setCacheType(cacheType)
                .setParameter(parameter)
                .isHaveCache(isHaveCache)
                .setRequestType(1)
                .setSerialization(map, className, 2)
                .setResponseAction(new ResponseAction() {

                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        try {
                            // Bundle.get performs no type check, which leaves the cast to
                            // className's type to the callback.
                            Object obj = bundle.get("RequestHandler");
                            if (obj == null) {
                                callBack.failCallBack("-999", "-999");
                                return;
                            }
                            callBack.successCallBack(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

                    }
                }));

    }

    /**
     * Object request with sign and encrypt flags. Here shouldEncrypt is set before shouldSign, the
     * reverse of the list overload; the response handling matches requestObject above.
     */
    @SuppressWarnings({"rawtypes"})
    public static void requestObject(boolean isHaveCache, boolean shouldSign, boolean shouldEncrypt, CacheType cacheType, Parameter parameter, Map map, Class className, final ICallBack callBack) {
        JalvirexInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer()
                .setCacheType(cacheType)
                .setParameter(parameter)
                .isHaveCache(isHaveCache)
                .setShouldEncrypt(shouldEncrypt)
                .setShouldSign(shouldSign)
                .setRequestType(1)
                .setSerialization(map, className, 2)
                .setResponseAction(new ResponseAction() {

                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        try {
                            // As in the unsigned object overload, only a null value is treated as
                            // failure here.
                            Object obj = bundle.get("RequestHandler");
                            if (obj == null) {
                                callBack.failCallBack("-999", "-999");
                                return;
                            }
                            callBack.successCallBack(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

                    }
                }));

    }

    /**
     * Gson object request: the target Type goes to setSerialization with mode 4, and no map or
     * className is used. Unlike every earlier overload, it never calls setRequestType, so the
     * request type is whatever the builder holds by default. The boolean order also differs:
     * cacheType comes second, before shouldSign and shouldEncrypt. Callers moving from the other
     * overloads should therefore recheck argument positions.
     */
    @SuppressWarnings({"rawtypes"})
    public static void requestObjectDeserializationByGson(boolean isHaveCache, CacheType cacheType, boolean shouldSign, boolean shouldEncrypt, Parameter parameter, Type type, final ICallBack callBack) {
        JalvirexInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer()
                .isHaveCache(isHaveCache)
                .setCacheType(cacheType)
                .setShouldSign(shouldSign)
                .setShouldEncrypt(shouldEncrypt)
                .setParameter(parameter)
                .setSerialization(type, 4)
                .setResponseAction(new ResponseAction() {

                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        try {
                            // The payload is read untyped, as in requestObject, so the caller
                            // casts it to the requested Type.
                            Object obj = bundle.get("RequestHandler");
                            if (obj == null) {
                                callBack.failCallBack("-999", "-999");
                                return;
                            }
                            // successCallBack gets the object exactly as stored under the key,
                            // without further conversion in this class.
                            callBack.successCallBack(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

                    }
                }));
    }

    /**
     * Same Gson request, with a caller-supplied TypeAdapter as well. The adapter is passed to
     * setSerialization along with the Type, and here it is listed after type, while the method's
     * own parameters put adapter before type. Request type is again left unset, and the response
     * hooks match the Gson overload above.
     */
    @SuppressWarnings({"rawtypes"})
    public static void requestObjectDeserializationByGson(boolean isHaveCache, CacheType cacheType, boolean shouldSign, boolean shouldEncrypt, Parameter parameter, TypeAdapter adapter, Type type, final ICallBack callBack) {
        JalvirexInitializer.getInstance().getScheduler().start(new RequestHandlerBuilder().builer()
                .isHaveCache(isHaveCache)
                .setCacheType(cacheType)
                .setShouldSign(shouldSign)
                .setShouldEncrypt(shouldEncrypt)
                .setParameter(parameter)
                .setSerialization(type, adapter, 4)
                .setResponseAction(new ResponseAction() {

                    @Override
                    protected void onOK(Context context, Bundle bundle) {
                        try {
                            // A null payload, whether from a missing key or a null stored value,
                            // goes to the "-999" failure branch below, the same as in every other
                            // overload.
                            Object obj = bundle.get("RequestHandler");
                            if (obj == null) {
                                callBack.failCallBack("-999", "-999");
                                return;
                            }
                            callBack.successCallBack(obj);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onServerError(Context context, Bundle bundle) {
                        // Errors from the server, network and internal hooks all end in
                        // failCallBack with the bundle's errorCode and errorInfo, as in the
                        // overloads above.
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));
                    }

                    @Override
                    protected void onNetError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

                    }

                    @Override
                    protected void onInternalError(Context context, Bundle bundle) {
                        callBack.failCallBack(bundle.getString("errorCode"), bundle.getString("errorInfo"));

                    }
                }));
    }
}
