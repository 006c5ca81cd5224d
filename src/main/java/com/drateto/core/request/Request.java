/*
 * Base class for HTTP requests. Each get, getImage and post fills one DratetoHttpParams and hands
 * it to NetworkManager, keeping the returned id so that cancel can stop the request. GET requests
 * made through get or requestWithArgs go through authProtectedGet, while getImage and post use
 * NetworkManager's plain get and post. The protected helpers deliver results and errors to an
 * IResponseCallback, skipping a null callback and giving IResponseInfoCallback listeners the whole
 * ErrorInfo and all others its code and message.
 */
package com.drateto.core.request;

import android.text.TextUtils;

import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestCallback;
import com.drateto.core.network.DratetoHttpParams;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.Response;
import com.drateto.core.util.SseSerializable;
import com.drateto.core.util.QuoteRequestBuilder;

/**
 * 网络请求
 *
 */
public class Request implements SseSerializable {

    private final String tag = Request.class.getSimpleName();

    public String apiVersion = "v2";

    /**
     * Overwritten by every request this instance sends, so cancel only reaches the most recent
     * one.
     */
    private String requestId;

    /**
     * An empty signature ends with code -2, reported only when a callback exists. Headers, path,
     * format and data type go into one DratetoHttpParams. responseType is 2, as for post.
     */
    private void getWithParams(String signature, String path, String format, String[][] params, String dataType, IRequestCallback callback, String hostSuffix) {
        if (TextUtils.isEmpty(signature)) {
            if (callback != null)
                callback.exception(-2, "站点类型为空");
            return;
        }
        DratetoHttpParams params1 = new DratetoHttpParams();
        params1.signature = signature;
        params1.headers = params;
        params1.path = path;
        params1.requestType = 0; // GET
        params1.responseType = 2;
        params1.requestListener = callback;
        params1.hostSuffix = hostSuffix;

        params1.format = format;
        params1.dataType = dataType;

        // Routed through authProtectedGet, unlike the plain get used by getImage.
        requestId = NetworkManager.getInstance().authProtectedGet(params1);
        L.i(tag, "Request:get: [1111]"+" type= "+signature + " api= " + path+" version= "+hostSuffix);
    }

    /**
     * Wraps a code and text in an ErrorInfo so that both callback kinds receive it through
     * deliverError.
     */
    protected void exceptionWithCode(IResponseCallback callback, int errorCode, String desc) {
        ErrorInfo errorInfo = new ErrorInfo(errorCode, desc);
        deliverError(callback, errorInfo);
    }

    protected void deliverError(IResponseCallback callback, ErrorInfo errorInfo) {
        if (callback == null) {
            return;
        }
        // Listeners of IResponseInfoCallback get the full ErrorInfo; every other listener gets
        // only its code and message.
        if (callback instanceof IResponseInfoCallback) {
            ((IResponseInfoCallback) callback).exception(errorInfo);
        } else {
            callback.exception(errorInfo.getErr_code(), errorInfo.getMessage());
        }
    }

    protected void deliverHttpError(IResponseCallback callback, HttpData httpData) {
        ErrorInfo errorInfo = new ErrorInfo();
        // initLogInfoBean fills the ErrorInfo from the HTTP data first; the code and message set
        // next replace whatever it put in those two fields, so every caller sees -1003.
        NetworkManager.getInstance().initLogInfoBean(httpData, errorInfo);
        errorInfo.setErr_code(-1003).setMessage("应答信息处理失败");
        deliverError(callback, errorInfo);
    }

    protected void deliverResponse(IResponseCallback callback, Response response) {
        // 无回调不发送
        if (callback == null) {
            return;
        }

        callback.callback(response);
    }

    protected void requestWithArgs(QuoteRequestBuilder args, IRequestCallback callback) {
        // Builder values map onto positional arguments: getMarket2 becomes the signature, getToken
        // the path, getSuffix the format, toParamArray the headers, getCode the data type and
        // getVersion the host suffix.
        getWithParams(args.getMarket2(), args.getToken(), args.getSuffix(),
                args.toParamArray(), args.getCode(), callback, args.getVersion());
    }

    public void cancel() {
        // A null id means nothing has been sent yet, so there is nothing to cancel.
        if (requestId != null) {
            NetworkManager.getInstance().cancel(requestId);
        }
    }

    /**
     * 发送get请求
     */
    public void get(String signature, String path, String[][] params, IRequestCallback callback) {
        get(signature, path, params, callback, "v1");
    }

    /**
     * 发送get请求
     */
    public void get(String signature, String path, String[][] params, IRequestCallback callback, String hostname) {
        // callback is called here without a null test, so it must be non-null whenever signature
        // can be empty; getWithParams repeats the check with a null test.
        if (TextUtils.isEmpty(signature)) {
            callback.exception(-2, "站点类型为空");
            return;
        }

        // Format and data type stay null for plain get requests.
        getWithParams(signature, path, null, params, null, callback, hostname);
        L.i(tag, "Request:get: [1111]" + " type= " + signature + " api= " + path + " version= " + hostname);
    }

    public void getImage(String signature, String path, String[][] params, IRequestCallback callback) {
        getImage(signature, path, params, callback, "v1");
    }

    public void getImage(String signature, String path, String[][] params, IRequestCallback callback, String hostname) {
        DratetoHttpParams params1 = new DratetoHttpParams();
        params1.signature = signature;
        params1.headers = params;
        params1.path = path;
        params1.requestType = 0; // GET
        // responseType 3 is used for images, against the 2 used by get and post.
        params1.responseType = 3;
        params1.requestListener = callback;
        params1.hostSuffix = hostname;
        // No empty-signature check here, and the host name goes both into the params and in as a
        // separate argument.
        requestId = NetworkManager.getInstance().get(params1, hostname);
    }

    public void post(
            String signature, String path, String[][] params,
            byte[] body, IRequestCallback callback) {
        // The host suffix defaults to v1, as in the short get and getImage overloads.
        post(signature, path, params, body, callback, "v1");
    }

    /**
     * 发送post请求
     */
    public void post(String signature, String path, String[][] params,
                     byte[] body, IRequestCallback callback, String hostname) {
        DratetoHttpParams params1 = new DratetoHttpParams();
        params1.headers = params;
        params1.signature = signature;
        params1.path = path;
        params1.hostSuffix = hostname;
        params1.requestType = 1; // POST
        params1.responseType = 2;
        params1.requestBody = body;
        params1.requestListener = callback;
        requestId = NetworkManager.getInstance().post(params1);
    }
}
