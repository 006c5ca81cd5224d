/*
 * Builds and issues network requests, for either a lazy Rx source or an immediate callback. A
 * fluent chain first calls build() to create a RequestObservableHandler. Setters then copy options
 * into that handler's package fields: result keys, parse mode, target class or Gson type, sign and
 * encrypt flags, and cache type. One of the builderRequestBean overloads turns the handler's
 * Parameter into an HTTP or socket RequestBean, chosen from an explicit URL or from the
 * parameter's urlName. getObservable() wraps that bean as the handler's source, while request()
 * sends it at once and parses the JSON reply through onParse into a ResponseBean for an ICallBack.
 * Every setter and builder dereferences the handler, so build() must run before any of them.
 */
package com.jalvirex.android.aqf.requests;

import android.net.Uri;

import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.http.HttpRequestBean;
import com.android.thinkive.framework.network.http.RequestMethod;
import com.android.thinkive.framework.network.socket.QuotationPacketType;
import com.android.thinkive.framework.network.socket.SocketException;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.google.gson.TypeAdapter;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.utils.BeanUtils;
import com.jalvirex.android.aqf.utils.DLOG;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.aqf.utils.gson.GsonHelper;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance owns at most one RequestObservableHandler, created by build() and shared by every
 * later call in the chain.
 */
public class RequestObservableBuilder<T> {

    /**
     * Parse-mode codes with the same values as the public ones in RequestObservableHandler;
     * onParse switches on whatever setSerialization stored, and any other value takes the
     * plain-string branch.
     */
    private static final int ANALYSIS_STRING = 1;
    private static final int ANALYSIS_OBJECT = 2;
    private static final int ANALYSIS_LIST = 3;
    private static final int ANALYSIS_GSON = 4;

    private RequestObservableHandler requestObservableHandler;

    /**
     * Parameter key whose presence sends several urlName routes over a socket, with its value used
     * as the systemId header.
     */
    public static final String C_SYSTEM_ID_TYPE = "C_SYSTEM_ID_TYPE";

    private static final Boolean DEBUG = QuotationConfigUtils.DEBUG;

    /**
     * Turns a raw reply into a ResponseBean according to the ObservableBean's analysis type; t
     * must be a JSONObject or the cast throws. The reply's own error text and code are read before
     * the switch. A conversion failure replaces them with the values RequestUtil.doJSErrorResponse
     * derives from the exception, and the bean is then returned without the raw reply.
     */
    private ResponseBean onParse(Object t, ObservableBean mObservableBean) {
        JSONObject response = (JSONObject) t;
        // In debug builds, logs the request's funcno parameter next to the whole reply; funcno is
        // replaced by an empty string when the bean, request or parameter map is null.
        if (DEBUG) {
            DLOG.d("###", (null == mObservableBean || null == mObservableBean.getRequestBean() || null == mObservableBean.getRequestBean().getParam() ? "" : String.valueOf(mObservableBean.getRequestBean().getParam().get("funcno"))) + " // @@@ // " + response.toString());
        }
        String errorInfo;
        String errorNo;
        String results;
        // Custom keys are used only when exactly three are given, in the order error text, error
        // code, payload; e.g. {"msg","code","data"} reads msg, code and data from the reply, while
        // a two-element array falls back to the defaults below.
        if (mObservableBean != null && mObservableBean.getKeys() != null && mObservableBean.getKeys().length == 3) {
            errorInfo = mObservableBean.getKeys()[0];
            errorNo = mObservableBean.getKeys()[1];
            results = mObservableBean.getKeys()[2];
        } else {
            errorInfo = "errorInfo";
            errorNo = "errorNo";
            results = "results";
        }
        // optString does not throw on a missing key, so replies without these fields still reach
        // the switch.
        String errorMsg = response.optString(errorInfo);
        String errorCode = response.optString(errorNo);
        ResponseBean bean;
        // The mode comes from setSerialization; without that call it is ANALYSIS_STRING, the
        // handler's default.
        switch (mObservableBean.getAnalysisType()) {
            case ANALYSIS_STRING:
                bean = new ResponseBean(errorMsg, errorCode, response.optString(results), response);
                break;
            case ANALYSIS_OBJECT:
                // Object mode expects the payload to be an array whose first element is itself an
                // array; that inner row goes with the optional field map and the bean class to
                // BeanUtils.createBean, e.g. {"results":[["a",1]]} passes ["a",1].
                JSONArray jsonArray = response.optJSONArray(results);
                if (null != jsonArray) {
                    Object object;
                    try {
                        object = BeanUtils.createBean(mObservableBean.getMap(),
                                mObservableBean.getBeanClass(), jsonArray.getJSONArray(0));
                    } catch (JSONException e) {
                        // getJSONArray(0) throws when the array is empty or its first element is
                        // not an array, which ends parsing early with doJSErrorResponse's values
                        // instead of the reply's own.
                        e.printStackTrace();
                        JSONObject jsonObject = RequestUtil.doJSErrorResponse(e);
                        bean = new ResponseBean(jsonObject.optString("errorInfo"), jsonObject.optString("errorNo"), null);
                        return bean;
                    }
                    bean = new ResponseBean(errorMsg, errorCode, object, response);
                } else {
                    // A missing or non-array payload yields a bean with the reply's error fields
                    // but no data and no raw reply attached.
                    bean = new ResponseBean(errorMsg, errorCode, null);
                }
                break;
            case ANALYSIS_LIST:
                JSONArray listArray;
                try {
                    // List mode prefers a dataList key over the configured payload key, so a reply
                    // carrying both uses dataList; if neither key exists, or the value is not an
                    // array, the data stays null.
                    if (response.has("dataList")) {
                        listArray = response.optJSONArray("dataList");
                    } else if (response.has(results)) {
                        listArray = response.optJSONArray(results);
                    } else {
                        listArray = null;
                    }
                    if (null != listArray) {
                        Object object = BeanUtils.createBeanList(mObservableBean.getMap(), mObservableBean.getBeanClass(), listArray);
                        bean = new ResponseBean(errorMsg, errorCode, object, response);
                    } else {
                        bean = new ResponseBean(errorMsg, errorCode, null);
                    }
                } catch (Exception e) {
                    // Any exception while building the list, not only a JSON one, becomes an error
                    // bean here, and the method then reaches the common return.
                    JSONObject jsonObject = RequestUtil.doJSErrorResponse(e);
                    bean = new ResponseBean(jsonObject.optString("errorInfo"), jsonObject.optString("errorNo"), null);
                }
                break;
            case ANALYSIS_GSON:
                Object object;
                // Gson mode cannot run without a target Type; the fixed code -999 reports that no
                // Type was passed to setSerializationParameter.
                if (mObservableBean.getType() == null) {
                    bean = new ResponseBean("type为空", "-999", null);
                    return bean;
                }
                try {
                    // A registered TypeAdapter takes priority; in both cases GsonHelper converts
                    // the whole reply object, not only the payload key, to the target type.
                    if (mObservableBean.getTypeAdapter() != null) {
                        object = GsonHelper.getInstance().fromJsonObjectByAdapter(response, mObservableBean.getTypeAdapter(), mObservableBean.getType());
                    } else {
                        object = GsonHelper.getInstance().fromJsonObject(response, mObservableBean.getType());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    JSONObject jsonObject = RequestUtil.doJSErrorResponse(e);
                    bean = new ResponseBean(jsonObject.optString("errorInfo"), jsonObject.optString("errorNo"), null);
                    return bean;
                }
                bean = new ResponseBean(errorMsg, errorCode, object, response);
                break;
            default:
                // Unknown mode codes behave exactly like ANALYSIS_STRING.
                bean = new ResponseBean(errorMsg, errorCode, response.optString(results), response);
                break;
        }
        return bean;
    }

    /**
     * Maps a failure to an error bean using doJSErrorResponse; if that mapping itself throws, a
     * fixed fallback bean is returned instead of the error propagating.
     */
    public ResponseBean onError(Throwable e) {
        try {
            JSONObject response = RequestUtil.doJSErrorResponse(e);
            return new ResponseBean(response.optString("errorInfo"), response.optString("errorNo"), null);
        } catch (Throwable e1) {
            return new ResponseBean("-1", "", null);
        }
    }

    /**
     * Creates the handler only on the first call, so calling build() again keeps every setting
     * already made.
     */
    RequestObservableBuilder build() {
        if (requestObservableHandler == null) {
            requestObservableHandler = new RequestObservableHandler();
        }
        return this;
    }

    /**
     * The builderRequestBean overloads here choose the protocol from the URL or urlName and do not
     * read this value.
     */
    RequestObservableBuilder setRequestType(int type) {
        requestObservableHandler.requestType = type;
        return this;
    }


    /**
     * Stored on the handler; builderRequestBean(boolean) takes its cache flag as an argument
     * rather than from this field.
     */
    RequestObservableBuilder isHaveCache(boolean isHaveCache) {
        requestObservableHandler.isHaveCache = isHaveCache;
        return this;
    }


    /**
     * Copied onto the request only by builderRequestBean(boolean); the URL-based overloads leave
     * the bean's cache type unset and turn caching off.
     */
    RequestObservableBuilder setCacheType(CacheType cacheType) {
        requestObservableHandler.cacheType = cacheType;
        return this;
    }

    /**
     * Expected as three names: error text key, error code key, payload key; any other length is
     * ignored at parse time.
     */
    RequestObservableBuilder setKeys(String[] keys) {
        requestObservableHandler.keys = keys;
        return this;
    }

    /**
     * Needed by every builderRequestBean overload; without it the request bean is cleared and
     * nothing can be sent.
     */
    RequestObservableBuilder setParameter(Parameter p) {
        requestObservableHandler.param = p;
        return this;
    }


    RequestObservableBuilder setSerialization(int analysisType) {
        requestObservableHandler.analysisType = analysisType;
        return this;
    }


    /**
     * Class and optional field map used by ANALYSIS_OBJECT and ANALYSIS_LIST.
     */
    RequestObservableBuilder setSerializationParameter(Map mMap, Class mClass) {
        requestObservableHandler.mClass = mClass;
        requestObservableHandler.mMap = mMap;
        return this;
    }

    /**
     * Sets only the class and leaves any map set earlier in place.
     */
    RequestObservableBuilder setSerializationParameter(Class mClass) {
        requestObservableHandler.mClass = mClass;
        return this;
    }

    /**
     * Target type for ANALYSIS_GSON; a TypeAdapter set earlier stays in use because this overload
     * does not clear it.
     */
    RequestObservableBuilder setSerializationParameter(Type type) {
        requestObservableHandler.type = type;
        return this;
    }

    RequestObservableBuilder setSerializationParameter(Type type, TypeAdapter typeAdapter) {
        requestObservableHandler.type = type;
        requestObservableHandler.typeAdapter = typeAdapter;
        return this;
    }


    /**
     * Read when a request bean is built, so this and the encrypt flag must be set before
     * builderRequestBean to take effect.
     */
    RequestObservableBuilder setShouldSign(boolean shouldSign) {
        requestObservableHandler.shouldSign = shouldSign;
        return this;
    }

    RequestObservableBuilder setShouldEncrypt(boolean shouldEncrypt) {
        requestObservableHandler.shouldEncrypt = shouldEncrypt;
        return this;
    }

    RequestObservableBuilder builderRequestBean(String urlStr) {
        if (!VerifyUtils.isEmptyStr(urlStr)) {
            Parameter parameter = requestObservableHandler.param;
            if (null == parameter) {
                requestObservableHandler.requestBean = null;
                return this;
            }
            // Adds the '?' only when the URL does not already end with one.
            if (!urlStr.endsWith("?")) {
                urlStr += "?";
            }
            HashMap<String, String> urlParamMap = parameter.getParams();
            // 将Http请求参数转成URL
            StringBuilder urlbuilder = new StringBuilder(urlStr);
            // HashMap iteration order decides the order of the pairs; every pair ends with '&', so
            // the address keeps a trailing one.
            for (String key : urlParamMap.keySet()) {
                urlbuilder.append(key).append("=").append(Uri.encode(urlParamMap.get(key))).append("&");
            }
            final RequestBean requestBean = new HttpRequestBean();
            requestBean.setProtocolType(ProtocolType.HTTP);
            requestBean.setShouldSign(requestObservableHandler.shouldSign);
            requestBean.setShouldEncrypt(requestObservableHandler.shouldEncrypt);
            // URL-based requests never cache, whatever isHaveCache or cacheType hold, and their
            // parameters travel only in the URL because setParam and setUrlName are not called
            // here.
            requestBean.setShouldCache(false);
            ((HttpRequestBean) requestBean).setUrlAddress(urlbuilder.toString());
            requestObservableHandler.requestBean = requestBean;
        } else {
            return builderRequestBean();
        }
        return this;
    }

    /**
     * Same as the single-argument overload, but also sets the given HTTP method on the bean before
     * the common fields.
     */
    RequestObservableBuilder builderRequestBean(String urlStr, RequestMethod requestMethod) {
        if (!VerifyUtils.isEmptyStr(urlStr)) {
            Parameter parameter = requestObservableHandler.param;
            if (null == parameter) {
                requestObservableHandler.requestBean = null;
                return this;
            }
            if (!urlStr.endsWith("?")) {
                urlStr += "?";
            }
            HashMap<String, String> urlParamMap = parameter.getParams();
            // 将Http请求参数转成URL
            StringBuilder urlbuilder = new StringBuilder(urlStr);
            for (String key : urlParamMap.keySet()) {
                urlbuilder.append(key).append("=").append(Uri.encode(urlParamMap.get(key))).append("&");
            }
            final RequestBean requestBean = new HttpRequestBean();
            ((HttpRequestBean) requestBean).setRequestMethod(requestMethod);
            requestBean.setProtocolType(ProtocolType.HTTP);
            requestBean.setShouldSign(requestObservableHandler.shouldSign);
            requestBean.setShouldEncrypt(requestObservableHandler.shouldEncrypt);
            requestBean.setShouldCache(false);
            ((HttpRequestBean) requestBean).setUrlAddress(urlbuilder.toString());
            requestObservableHandler.requestBean = requestBean;
        } else {
            return builderRequestBean();
        }
        return this;
    }

    /**
     * Routes by the urlName parameter with caching turned off.
     */
    RequestObservableBuilder builderRequestBean() {
        return builderRequestBean(false);
    }

    /**
     * Chooses the transport from the parameter's urlName. The five HQ socket names always give a
     * socket bean. HQ_INFO_URL decides by the ZX_INTERFACE_COMMUNICATION_PROTOCOL config value.
     * Every other name gives a socket bean with companyId and systemId headers when
     * C_SYSTEM_ID_TYPE is present, or otherwise an HTTP bean addressed by the priority URL
     * configured under that name. Common fields, the full parameter map and urlName are then
     * copied on, and isCache sets the cache flag.
     */
    RequestObservableBuilder builderRequestBean(boolean isCache) {
        Parameter parameter = requestObservableHandler.param;
        if (null == parameter) {
            requestObservableHandler.requestBean = null;
            return this;
        }
        String strName = parameter.getString("urlName");
        // A missing urlName clears any earlier request bean, so getObservable and request then
        // have nothing to send.
        if (VerifyUtils.isEmptyStr(strName)) {
            requestObservableHandler.requestBean = null;
            return this;
        }
        // 是否是系统ID类型
        boolean isExistSystemIdType = parameter.isExistKey(C_SYSTEM_ID_TYPE);
        RequestBean requestBean = null;
        // Headers are attached only on socket branches that carry identity headers; a capacity of
        // 2 fits companyId and systemId.
        HashMap<String, String> addHeader = new HashMap<>(2);

        String urlKey = strName;
        int urlKeyType;
        // The name is first mapped to a small code so the second switch can group names; unknown
        // names get -1 and take the default branch.
        switch (urlKey) {
            case "HQ_URL_SOCKET":
                urlKeyType = 0;
                break;
            case "HQ_QH_URL_SOCKET":
                urlKeyType = 1;
                break;
            case "HQ_HK_URL_SOCKET":
                urlKeyType = 2;
                break;
            case "HQ_WI_URL_SOCKET":
                urlKeyType = 3;
                break;
            case "HQ_OP_URL_SOCKET":
                urlKeyType = 4;
                break;
            case "HQ_INFO_URL":
                urlKeyType = 5;
                break;
            case "HQ_WARN_URL":
                urlKeyType = 6;
                break;
            case "HQ_SYSC_OPTIONAL_URL":
                urlKeyType = 7;
                break;
            case "SOCKET_ZHYW_URL":
                urlKeyType = 8;
                break;
            case "HQ_SMART_WATCH_URL":
                urlKeyType = 9;
                break;
            default:
                urlKeyType = -1;
                break;
        }
        switch (urlKeyType) {
            case 0:
                requestBean = new SocketRequestBean();
                requestBean.setProtocolType(ProtocolType.SOCKET);
                break;
            case 2:
                requestBean = new SocketRequestBean();
                requestBean.setProtocolType(ProtocolType.SOCKET);
                break;
            case 3:
                requestBean = new SocketRequestBean();
                requestBean.setProtocolType(ProtocolType.SOCKET);
                break;
            case 1:
                requestBean = new SocketRequestBean();
                requestBean.setProtocolType(ProtocolType.SOCKET);
                break;
            // HQ_OP_URL_SOCKET is the only name that also sets a quotation packet type on the
            // socket bean.
            case 4:
                requestBean = new SocketRequestBean();
                requestBean.setProtocolType(ProtocolType.SOCKET);
                ((SocketRequestBean) requestBean).setQuotationPacketType(QuotationPacketType.A_Quotation);
                break;
            // SOCKET_ZHYW_URL follows the same rule as HQ_SMART_WATCH_URL, HQ_WARN_URL,
            // HQ_SYSC_OPTIONAL_URL and unknown names: socket with identity headers when a system
            // id is given, otherwise HTTP. getAddressConfigBean's result is used directly, so the
            // HTTP case needs an address configured under that name.
            case 8:
                if (isExistSystemIdType) {
                    requestBean = new SocketRequestBean();
                    requestBean.setProtocolType(ProtocolType.SOCKET);
                    addHeader.put("companyId", RequestHeadConstant.COMPANY_VALUE);
                    addHeader.put("systemId", parameter.getString(C_SYSTEM_ID_TYPE));
                    requestBean.setHeader(addHeader);
                } else {
                    requestBean = new HttpRequestBean();
                    requestBean.setProtocolType(ProtocolType.HTTP);
                    ((HttpRequestBean) requestBean).setUrlAddress(ConfigManager.getInstance()
                            .getAddressConfigBean(strName).getPriorityValue());
                }
                break;
            case 9:
                if (isExistSystemIdType) {
                    requestBean = new SocketRequestBean();
                    requestBean.setProtocolType(ProtocolType.SOCKET);
                    addHeader.put("companyId", RequestHeadConstant.COMPANY_VALUE);
                    addHeader.put("systemId", parameter.getString(C_SYSTEM_ID_TYPE));
                    requestBean.setHeader(addHeader);
                } else {
                    requestBean = new HttpRequestBean();
                    requestBean.setProtocolType(ProtocolType.HTTP);
                    ((HttpRequestBean) requestBean).setUrlAddress(ConfigManager.getInstance()
                            .getAddressConfigBean(strName).getPriorityValue());
                }
                break;
            case 6:
            case 7:
                String url = null;
                if (isExistSystemIdType) {
                    requestBean = new SocketRequestBean();
                    requestBean.setProtocolType(ProtocolType.SOCKET);
                    addHeader.put("companyId", RequestHeadConstant.COMPANY_VALUE);
                    addHeader.put("systemId", parameter.getString(C_SYSTEM_ID_TYPE));
                    requestBean.setHeader(addHeader);
                } else {
                    requestBean = new HttpRequestBean();
                    requestBean.setProtocolType(ProtocolType.HTTP);
                    url = ConfigManager.getInstance().getAddressConfigBean(strName).getPriorityValue();
                    ((HttpRequestBean) requestBean).setUrlAddress(url);
                }
                break;
            // HQ_INFO_URL ignores C_SYSTEM_ID_TYPE for the choice: only the config value "1"
            // selects a socket, and the systemId header then takes whatever the parameter holds
            // under that key.
            case 5:
                if (!"1".equals(QuotationConfigUtils.getConfigValue(//是否用套接字
                        "ZX_INTERFACE_COMMUNICATION_PROTOCOL"))) {
                    requestBean = new HttpRequestBean();
                    requestBean.setProtocolType(ProtocolType.HTTP);
                    ((HttpRequestBean) requestBean).setUrlAddress(ConfigManager.getInstance()
                            .getAddressConfigBean(strName).getPriorityValue());
                } else {
                    //扩展信息走套接字时
                    requestBean = new SocketRequestBean();
                    requestBean.setProtocolType(ProtocolType.SOCKET);
                    addHeader.put("companyId", RequestHeadConstant.COMPANY_VALUE);
                    addHeader.put("systemId", parameter.getString(C_SYSTEM_ID_TYPE));
                    requestBean.setHeader(addHeader);
                }
                break;
            default:
                if (isExistSystemIdType) {
                    requestBean = new SocketRequestBean();
                    requestBean.setProtocolType(ProtocolType.SOCKET);
                    addHeader.put("companyId", RequestHeadConstant.COMPANY_VALUE);
                    addHeader.put("systemId", parameter.getString(C_SYSTEM_ID_TYPE));
                    requestBean.setHeader(addHeader);
                } else {
                    requestBean = new HttpRequestBean();
                    requestBean.setProtocolType(ProtocolType.HTTP);
                    ((HttpRequestBean) requestBean).setUrlAddress(ConfigManager.getInstance()
                            .getAddressConfigBean(strName).getPriorityValue());
                }
                break;
        }
        // Every branch above assigns requestBean, so these settings apply to socket and HTTP beans
        // alike; unlike the URL overloads, this path sends the parameters through setParam and
        // records the urlName.
        requestBean.setShouldSign(requestObservableHandler.shouldSign);
        requestBean.setShouldEncrypt(requestObservableHandler.shouldEncrypt);
        requestBean.setShouldCache(isCache);
        requestBean.setCacheType(requestObservableHandler.cacheType);
        requestBean.setParam(parameter.getParams());
        requestBean.setUrlName(strName);
        requestObservableHandler.requestBean = requestBean;
        return this;
    }

    /**
     * Wraps the prepared request bean in a CallBackEnqueueObservable held by the handler. With no
     * bean, the handler's observable is left unchanged, and while it is null, subscribing emits
     * nothing.
     */
    public RequestObservableHandler getObservable() {
        if (requestObservableHandler.requestBean != null)
            requestObservableHandler.observable = new CallBackEnqueueObservable(requestObservableHandler.requestBean);
        return requestObservableHandler;
    }

    /**
     * Sends the request at once through NetWorkService instead of returning a lazy source; the
     * handler is returned either way, and with no request bean nothing is sent and the callback is
     * never called.
     */
    public RequestObservableHandler request(final ICallBack callBack) {
        if (requestObservableHandler.requestBean != null) {
            requestObservableHandler.requestBean.setIgnoreNetRepeatReq(true);
            NetWorkService.getInstance().request(requestObservableHandler.requestBean, new ResponseListener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The parse options are copied from the handler when the reply arrives, not
                    // when the request is sent, so setters called in between change how it is
                    // parsed.
                    ObservableBean mObservableBean = new ObservableBean();
                    mObservableBean.setAnalysisType(requestObservableHandler.analysisType);
                    mObservableBean.setBeanClass(requestObservableHandler.mClass);
                    mObservableBean.setMap(requestObservableHandler.mMap);
                    mObservableBean.setType(requestObservableHandler.type);
                    mObservableBean.setKeys(requestObservableHandler.keys);
                    mObservableBean.setTypeAdapter(requestObservableHandler.typeAdapter);
                    mObservableBean.setRequestBean(requestObservableHandler.requestBean);

                    // Parse failures still arrive through successCallBack, as an error bean;
                    // failCallBack is reached only through onErrorResponse.
                    ResponseBean bean = onParse(response, mObservableBean);
                    if (callBack != null) {
                        callBack.successCallBack(bean);
                    }
                }

                @Override
                public void onErrorResponse(Exception error) {
                    // Only a SocketException supplies a response code and message; any other
                    // failure is reported as code "-1" with an empty message.
                    SocketException socketException = null;
                    if (error instanceof SocketException) {
                        socketException = (SocketException) error;
                    }

                    if (null != callBack) {
                        if (null != socketException) {
                            callBack.failCallBack("" + socketException.getResponseCode(), socketException.getMessage());
                        } else {
                            callBack.failCallBack("-1", "");
                        }
                    }
                }
            });
        }
        return requestObservableHandler;
    }
}
