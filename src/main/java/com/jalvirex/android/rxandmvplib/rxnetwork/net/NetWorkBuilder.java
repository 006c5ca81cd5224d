/*
 * Turns calls on an annotated service interface into network requests. create() returns a dynamic
 * proxy, and each call on it reads the method's @SERVICE annotation into an HTTP or socket
 * RequestBean. The parameter annotations are then folded into that bean's params and headers, and
 * the element type of the Flowable or rx.Single return type is resolved. The resulting
 * MethodHandler picks a call on the INetWorkFactory from that element type. Builder state is read
 * on every call, so setters also affect proxies that were already created.
 */
package com.jalvirex.android.rxandmvplib.rxnetwork.net;

import android.text.TextUtils;

import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.socket.QuotationPacketType;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.rxandmvplib.Utils;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.BaseNetWorkFactory;
import com.jalvirex.android.rxandmvplib.rxnetwork.INetWorkFactory;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Header;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.HeaderMap;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapHeader;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.MapParam;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.Param;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.ParamMap;
import com.jalvirex.android.rxandmvplib.rxnetwork.annotation.SERVICE;

import io.reactivex.Flowable;

import java.io.UnsupportedEncodingException;
import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 请求网络的工具类
 */
public final class NetWorkBuilder {
    /**
     * Serves only as the monitor that buildMethodHandler locks on.
     */
    private final Map<Method, MethodHandler> methodHandlers = new LinkedHashMap();
    private String urlName;
    /**
     * Shared by every handler. If it is still null at the first request, MethodHandler.invoke
     * installs a BaseNetWorkFactory here.
     */
    private INetWorkFactory netFactory;

    /**
     * Pairs the resolved element type with a fully built bean. It is a non-static inner class, so
     * it reads the builder's netFactory at invoke time, not at build time.
     */
    public class MethodHandler {
        private Type returnType;
        private RequestBean requestBean;

        MethodHandler(Type returnType, RequestBean requestBean) {
            this.returnType = returnType;
            this.requestBean = requestBean;
        }

        /**
         * Chooses the factory call from the element type that getResponseType resolved.
         * Flowable<JSONObject> calls requestJsonObject. For Flowable<BaseResultBean<User>> the
         * element type is parameterized, so its first argument, User, goes to requestBaseResult.
         * Flowable<User> passes the plain class to request.
         */
        public Flowable<?> invoke() {
            // Lazily defaults the shared factory, so later handlers reuse the same instance.
            if (netFactory == null) {
                netFactory = new BaseNetWorkFactory();
            }

            Type realReturn = returnType;
            if (realReturn == JSONObject.class) {
                return netFactory.requestJsonObject(requestBean);
            } else if (realReturn instanceof ParameterizedType) {
                // 获取T
                Type actualReturn = ((ParameterizedType) realReturn).getActualTypeArguments()[0];
                // The first type argument must itself be a Class; a nested generic such as
                // List<Foo> would fail this cast.
                return netFactory.requestBaseResult(requestBean, (Class) actualReturn);
            }
            // Also reached with a null returnType, which getResponseType gives for methods
            // returning neither Flowable nor rx.Single.
            return netFactory.request(requestBean, (Class) returnType);
        }
    }

    /**
     * Both setters return this, so they can be chained before or after create.
     */
    public NetWorkBuilder setUrlName(String urlName) {
        this.urlName = urlName;
        return this;
    }

    public NetWorkBuilder setNetFactory(INetWorkFactory netFactory) {
        this.netFactory = netFactory;
        return this;
    }

    /**
     * Validates the interface through Utils first. After that, each call on the proxy builds a new
     * handler from the Method and its arguments and returns the Flowable that handler produces.
     */
    public <T> T create(final Class<T> service) {
        Utils.validateServiceInterface(service);
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                // equals, hashCode and toString run against the InvocationHandler itself and never
                // reach the network path.
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                return buildMethodHandler(method, args).invoke();
            }
        });
    }

    /**
     * Nothing is cached. Each call resolves the return type and builds a fresh bean from the
     * current arguments while holding the lock on methodHandlers.
     */
    MethodHandler buildMethodHandler(Method method, Object[] args) {
        synchronized (methodHandlers) {
            Type returnType = getResponseType(method);
            return new MethodHandler(returnType, buildRequestBean(method, args));
        }
    }

    /**
     * Order matters: the service annotation creates the bean and its base params, then
     * applyParameters lays the argument values over them.
     */
    private RequestBean buildRequestBean(Method method, Object[] args) {
        RequestBean requestBean = applyServiceAnnotation(method);
        RequestBean parameter = applyParameters(method, args, requestBean);
        Log.d("@@@@@方法解析完毕");
        return parameter;
    }

    /**
     * Walks each parameter's annotations and collects values into local param and header maps.
     * When two annotations produce the same key, the later put replaces the earlier one.
     */
    private RequestBean applyParameters(Method method, Object[] args, RequestBean requestBean) {
        Map<String, String> param = new HashMap<>();
        HashMap<String, String> header = new HashMap<>();
        Type[] types = method.getGenericParameterTypes();
        Annotation[][] annotations = method.getParameterAnnotations();
        // There is one entry per declared parameter, so a method with no parameters, where args is
        // null, never indexes args.
        int count = annotations.length;
        for (int i = 0; i < count; ++i) {
            //原始参数类型
            Type genType = types[i];
            if (Utils.hasUnresolvableType(genType)) {
                throw parameterException(method, i,
                        "Parameter type must not include a type variable or wildcard: %s", genType);
            }
            //该参数上的所有注解
            Annotation[] paramAnnotations = annotations[i];
            if (paramAnnotations == null) continue;
            for (Annotation annotation : paramAnnotations) {
                if (annotation instanceof Param) {
                    Param realParam = (Param) annotation;
                    boolean encoded = realParam.encoded();
                    String key = realParam.value();
                    // A null argument becomes an empty value rather than being dropped.
                    String value = args[i] == null ? "" : String.valueOf(args[i]);
                    //编码处理
                    if (encoded) {
                        try {
                            value = URLEncoder.encode(value, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    if (value == null) value = "";
                    param.put(key, value);
                } else if (annotation instanceof Header) {
                    Header realHeader = (Header) annotation;
                    boolean encoded = realHeader.encoded();
                    String key = realHeader.value();
                    String value = args[i] == null ? null : String.valueOf(args[i]);
                    // A null header argument is omitted, and break also skips any further
                    // annotations on this parameter.
                    if (value == null) break;
                    //编码处理
                    if (encoded) {
                        try {
                            value = URLEncoder.encode(value, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                    if (value == null) value = "";
                    header.put(key, value);
                } else if (annotation instanceof MapParam) {
                    MapParam mapParam = (MapParam) annotation;
                    boolean encoded = mapParam.encoded();
                    String params = args[i] == null ? null : String.valueOf(args[i]);
                    if (params == null) break;
                    // Expects "k=v&k=v": "a=1&b=2" yields a=1 and b=2. "a=" splits into one part
                    // and "a=b=c" into three, so both throw, as does an empty string. Only values
                    // are encoded, never keys.
                    String[] splitList = params.split("&");
                    for (String str : splitList) {
                        String[] ps = str.split("=");
                        if (ps.length != 2 || ps[1] == null) {
                            throw parameterException(method, i, "多个参数拼接错误",genType);
                        }
                        if (encoded) {
                            try {
                                ps[1] = URLEncoder.encode(ps[1], "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        param.put(ps[0], ps[1] == null ? "" : ps[1]);
                    }
                } else if (annotation instanceof ParamMap) {
                    // Requires a Map<String, String> parameter. These type checks run before the
                    // null test, so a wrongly typed map fails even when the argument is null.
                    Class<?> rawParameterType = Types.getRawType(genType);
                    if (!Map.class.isAssignableFrom(rawParameterType)) {
                        throw parameterException(method, i, "@ParamMap parameter type must be Map.");
                    }
                    Type mapType = Types.getSupertype(genType, rawParameterType,
                            Map.class);
                    if (!(mapType instanceof ParameterizedType)) {
                        throw parameterException(method, i,
                                "Map must include generic types (e.g., Map<String, String>)");
                    }
                    ParameterizedType parameterizedType = (ParameterizedType) mapType;
                    Type keyType = Utils.getParameterUpperBound(0, parameterizedType);
                    if (String.class != keyType) {
                        throw parameterException(method, i, "@ParamMap keys must be of type String: "
                                + keyType);
                    }
                    Type valueType = Utils.getParameterUpperBound(1, parameterizedType);
                    if (String.class != valueType) {
                        throw parameterException(method, i, "@ParamMap value must be of type String: "
                                + valueType);
                    }

                    Map<?, ?> value = (Map<?, ?>) args[i];
                    if (value == null) {
                        // This continue moves on to the next annotation of the same parameter.
                        continue;
                    }
                    // Null keys throw and null values are skipped. Entries are not URL-encoded.
                    for (Map.Entry<?, ?> entry : value.entrySet()) {
                        String entryKey = (String) entry.getKey();
                        if (entryKey == null) {
                            throw new IllegalArgumentException("Query map contained null key.");
                        }
                        String entryValue = (String) entry.getValue();
                        if (entryValue != null) {
                            param.put(entryKey, entryValue);
                        }
                    }
                } else if (annotation instanceof HeaderMap) {
                    // Same type rules and entry handling as @ParamMap, but the entries go into the
                    // headers.
                    Class<?> rawParameterType = Types.getRawType(genType);
                    if (!Map.class.isAssignableFrom(rawParameterType)) {
                        throw parameterException(method, i, "@HeaderMap parameter type must be Map.");
                    }
                    Type mapType = Types.getSupertype(genType, rawParameterType,
                            Map.class);
                    if (!(mapType instanceof ParameterizedType)) {
                        throw parameterException(method, i,
                                "Map must include generic types (e.g., Map<String, String>)");
                    }
                    ParameterizedType parameterizedType = (ParameterizedType) mapType;
                    Type keyType = Utils.getParameterUpperBound(0, parameterizedType);
                    if (String.class != keyType) {
                        throw parameterException(method, i, "@HeaderMap keys must be of type String: "
                                + keyType);
                    }
                    Type valueType = Utils.getParameterUpperBound(1, parameterizedType);
                    if (String.class != valueType) {
                        throw parameterException(method, i, "@HeaderMap value must be of type String: "
                                + valueType);
                    }

                    Map<?, ?> value = (Map<?, ?>) args[i];
                    if (value == null) {
                        continue;
                    }
                    for (Map.Entry<?, ?> entry : value.entrySet()) {
                        String entryKey = (String) entry.getKey();
                        if (entryKey == null) {
                            throw new IllegalArgumentException("Query map contained null key.");
                        }
                        String entryValue = (String) entry.getValue();
                        if (entryValue != null) {
                            header.put(entryKey, entryValue);
                        }
                    }
                } else if (annotation instanceof MapHeader) {
                    // Same "k=v&k=v" format, encoding and errors as @MapParam, written to the
                    // headers instead.
                    boolean encoded = ((MapHeader) annotation).encoded();
                    String params = args[i] == null ? null : String.valueOf(args[i]);
                    if (params == null) break;
                    String[] splitList = params.split("&");
                    for (String str : splitList) {
                        String[] ps = str.split("=");
                        if (ps.length != 2 || ps[1] == null) {
                            throw parameterException(method, i, "多参数请求头拼接错误",genType);
                        }
                        if (encoded) {
                            try {
                                ps[1] = URLEncoder.encode(ps[1], "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        header.put(ps[0], ps[1] == null ? "" : ps[1]);
                    }
                }
            }
        }
        // Merges into the bean's existing params, so an argument keyed bizcode, funcNo or funcno
        // overrides the value taken from @SERVICE.
        if (param.size() > 0) {
            requestBean.getParam().putAll(param);
        }
        // Replaces the bean's header map, and only when at least one header was collected.
        if (header.size() > 0) {
            requestBean.setHeader(header);
        }
        return requestBean;
    }

    private RequestBean applyServiceAnnotation(Method method) {
        String urlName = "";
        String funcNo = "";
        String funcno = "";
        String bizcode = "";
        SERVICE.NETTYPE type = SERVICE.NETTYPE.HTTP;
        QuotationPacketType packetType = null;
        Annotation[] annotations = method.getAnnotations();
        boolean shouldCache = false;
        boolean ignoreRepeatReq = false;
        long cacheTimeout = 0;
        long timeout = 10000;
        for (Annotation annotation : annotations) {
            if (annotation instanceof SERVICE) {
                SERVICE realService = (SERVICE) annotation;
                urlName = realService.urlname();
                type = realService.type();
                packetType = realService.packetType();
                funcNo = realService.funcNo();
                funcno = realService.funcno();
                bizcode = realService.bizcode();
                shouldCache = realService.shouldCache();
                ignoreRepeatReq = realService.ignoreRepeatReq();
                cacheTimeout = realService.cacheTimeout();
                timeout = realService.timeout();
            }
        }
        HashMap<String, String> params = new HashMap<>();
        // Each code is sent only when non-empty. funcNo and funcno are separate keys, so both can
        // be present.
        if (!TextUtils.isEmpty(bizcode)) params.put("bizcode", bizcode);
        if (!TextUtils.isEmpty(funcNo)) params.put("funcNo", funcNo);
        if (!TextUtils.isEmpty(funcno)) params.put("funcno", funcno);

        RequestBean requestBean;
        // The SOCKET type yields a SocketRequestBean tagged with the socket protocol; any other
        // type yields a plain RequestBean.
        if (type == SERVICE.NETTYPE.SOCKET) {
            requestBean = new SocketRequestBean();
            requestBean.setProtocolType(ProtocolType.SOCKET);
        } else {
            requestBean = new RequestBean();
        }
        requestBean.setParam(params);
        requestBean.setShouldCache(shouldCache);
        requestBean.setCacheTimeout(cacheTimeout);
        requestBean.setIgnoreNetRepeatReq(ignoreRepeatReq);

        // Timeout and packet type reach only socket beans, and the long timeout is narrowed to int
        // here.
        if (requestBean instanceof SocketRequestBean) {
            SocketRequestBean socketBean = (SocketRequestBean) requestBean;
            socketBean.setTimeOut((int) timeout);
            socketBean.setQuotationPacketType(packetType);
        }

        // The annotation's urlname takes precedence over the builder-wide name.
        if (!TextUtils.isEmpty(urlName)) {
            requestBean.setUrlName(urlName);
        } else {
            requestBean.setUrlName(this.urlName);
        }
        return requestBean;
    }


    /**
     * Returns the first type argument of a Flowable or rx.Single return type, for example String
     * for Flowable<String>. A void or unresolvable return type throws, a raw Flowable throws
     * IllegalStateException, and any other return type gives null.
     */
    private Type getResponseType(Method method) {
        Type returnType = method.getGenericReturnType();
        if (Utils.hasUnresolvableType(returnType)) {
            throw methodException(method,
                    "Method return type must not include a type variable or wildcard: %s", returnType);
        }

        if (returnType == void.class) {
            throw methodException(method, "Service methods cannot return void.");
        } else {
            Class<?> rawType = Types.getRawType(returnType);
            // rx.Single is matched by its canonical name string, so that class need not be on the
            // compile classpath.
            boolean result = "rx.Single".equals(rawType.getCanonicalName());
            if (rawType == Flowable.class || result) {
                //泛型的数据类型
                Type genericType;
                if (returnType instanceof ParameterizedType) {
                    genericType = ((ParameterizedType) returnType).getActualTypeArguments()[0];
                } else {
                    throw new IllegalStateException((result ? "Single" : "Observable") +
                            " return type must be parameterized"
                            + " as " + (result ? "Single" : "Observable") + "<Foo> or " + (result ? "Single" : "Observable") +
                            "<? extends Foo>");
                }
                return genericType;
            }
        }

        return null;
    }

    /**
     * The type argument is erased, so the same BaseResultBean class comes back whatever a is.
     */
    private <T> Class<?> getBaseResultClass(Class<T> a) {
        return new BaseResultBean<T>().getClass();
    }

    /**
     * Returns a new, empty BaseResultBean; a only fixes T at the call site.
     */
    private <T> BaseResultBean<T> createBaseResult(Class<T> a) {
        return new BaseResultBean<T>();
    }

    /**
     * Builds the exception with no cause attached.
     */
    private RuntimeException methodException(Method method, String message, Object... args) {
        return wrapException(null, method, message, args);
    }

    private RuntimeException parameterException(
            Method method, int p, String message, Object... args) {
        // Appends a 1-based parameter index, so p = 0 reads "(parameter #1)".
        return methodException(method, message + " (parameter #" + (p + 1) + ")", args);
    }

    /**
     * Formats message with args, then appends the declaring interface's simple name and the method
     * name, for example "\n    for method Api.login". String.format ignores arguments that have no
     * matching specifier, such as the genType passed with the split errors.
     */
    static RuntimeException wrapException(Throwable cause, Method method, String message, Object... args) {
        String info = String.format(message, args);
        return new IllegalArgumentException(info
                + "\n    for method "
                + method.getDeclaringClass().getSimpleName()
                + "."
                + method.getName(), cause);
    }
}
