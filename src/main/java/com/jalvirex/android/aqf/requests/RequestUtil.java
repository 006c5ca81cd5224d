/*
 * Builds uniform error payloads for failed requests and formats per-API error messages. A payload
 * takes one of three forms: JSON text or a JSONObject holding errorNo, errorInfo and an empty
 * results array, a Bundle passed to a MessageAction, or a call to an ICallBack. The
 * exception-based methods share one rule. A SocketException carries its own response code, and
 * code 100 (ERROR_RESPONSE) is handled apart from every other code. Any other exception is
 * described through VolleyErrorHelper with an empty code.
 */
package com.jalvirex.android.aqf.requests;

import android.os.Bundle;

import com.android.thinkive.framework.compatible.MessageAction;
import com.android.thinkive.framework.compatible.ResponseAction;
import com.android.thinkive.framework.network.http.VolleyErrorHelper;
import com.android.thinkive.framework.network.socket.SocketException;
import com.jalvirex.android.aqf.interfaces.ICallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestUtil {

    public static final String RESPONSE_ERROR = "-1";

    public static final String RESPONSE_OK = "0";

    public static final String ERROR_INFO = "errorInfo";

    public static final String ERROR_CODE = "errorNo";

    public static final String RESULTS = "results";

    public static final String ERROR996 = "-996";

    public static final String ERROR996INFO = "获取数据库数据发生错误:";

    public static final String ERROR997 = "-997";

    public static final String ERROR997INFO = " 解析JSON数据出现错误，错误信息:";

    public static final String ERROR998 = "-998";

    public static final String ERROR998INFO = " 计算出现错误，错误信息:";

    public static final String ERROR999 = "-999";

    public static final String ERROR999INFO = " 服务器无数据返回";

    /**
     * The SocketException response code that the exception-based helpers never report with its own
     * code and message.
     */
    public static final int ERROR_RESPONSE = 100;

    public static String doAnalysisErrorResponse() {
        JSONObject result = new JSONObject();
        // On JSONException the trace is printed and the object built so far is still serialized
        // and returned.
        try {
            result.put(ERROR_CODE, ERROR997);
            result.put(ERROR_INFO, ERROR997INFO);
            result.put(RESULTS, new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    public static String doNoDataErrorResponse() {
        JSONObject result = new JSONObject();
        try {
            result.put(ERROR_CODE, ERROR999);
            result.put(ERROR_INFO, ERROR999INFO);
            result.put(RESULTS, new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Shared by doErrorResponse(Throwable). For example, ("-1", "x") yields an object with errorNo
     * "-1", errorInfo "x" and an empty results array.
     */
    public static String doErrorResponse(String code, String info) {
        JSONObject result = new JSONObject();
        try {
            result.put(ERROR_CODE, code);
            result.put(ERROR_INFO, info);
            result.put(RESULTS, new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * Unlike the string builders, this Bundle carries no results entry. Action 3 is the same one
     * the error path below uses.
     */
    public static void doNoDataResponse(MessageAction messageAction, ResponseAction responseAction) {
        Bundle result = new Bundle();
        result.putString(ERROR_INFO, ERROR999INFO);
        result.putString(ERROR_CODE, ERROR999);

        messageAction.transferAction(3, result, responseAction);
    }

    /**
     * For a SocketException with code 100 nothing is transferred, so the ResponseAction gets no
     * call. Any other socket code becomes the errorNo string, e.g. 404 gives "404" with the
     * exception message.
     */
    public static void doErrorResponse(MessageAction messageAction, Exception e, ResponseAction responseAction) {

        Bundle result = new Bundle();
        if (e instanceof SocketException) {
            int i = ((SocketException) e).getResponseCode();
            if (i != ERROR_RESPONSE) {
                result.putString(ERROR_INFO, e.getMessage());
                result.putString(ERROR_CODE, "" + i);
                messageAction.transferAction(3, result, responseAction);
            }
        } else {
            result.putString(ERROR_INFO, VolleyErrorHelper.getMessage(e, null));
            result.putString(ERROR_CODE, "");
            messageAction.transferAction(3, result, responseAction);
        }
    }

    /**
     * Always returns a payload. A SocketException with code 100 falls back to the same empty code
     * and VolleyErrorHelper message used for other exceptions.
     */
    public static String doErrorResponse(Throwable e) {
        if (e instanceof SocketException) {
            int i = ((SocketException) e).getResponseCode();
            if (i != ERROR_RESPONSE) {
                return doErrorResponse("" + i, e.getMessage());
            } else {
                return doErrorResponse("", VolleyErrorHelper.getMessage(e, null));
            }
        } else {
            return doErrorResponse("", VolleyErrorHelper.getMessage(e, null));
        }
    }

    /**
     * Same payload as doErrorResponse(String, String), but returned as a JSONObject instead of its
     * text.
     */
    public static JSONObject doJSErrorResponse(String code, String info) {
        JSONObject result = new JSONObject();
        try {
            result.put(ERROR_CODE, code);
            result.put(ERROR_INFO, info);
            result.put(RESULTS, new JSONArray());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static JSONObject doJSErrorResponse(Throwable e) {
        if (e instanceof SocketException) {
            int i = ((SocketException) e).getResponseCode();
            if (i != ERROR_RESPONSE) {
                return doJSErrorResponse("" + i, e.getMessage());
            } else {
                return doJSErrorResponse("", VolleyErrorHelper.getMessage(e, null));
            }
        } else {
            return doJSErrorResponse("", VolleyErrorHelper.getMessage(e, null));
        }
    }


    /**
     * The callback always receives ERROR999 as its code, whatever the socket response code; only
     * the message varies. For a SocketException with code 100 no callback is made.
     */
    public static void doErrorResponse(final Exception e, ICallBack callBack) {
        if (e instanceof SocketException) {
            int i = ((SocketException) e).getResponseCode();
            if (i != ERROR_RESPONSE) {
                callBack.failCallBack(RequestUtil.ERROR999, e.getMessage());
            }
        } else {
            callBack.failCallBack(RequestUtil.ERROR999, VolleyErrorHelper.getMessage(e, null));
        }
    }

    /**
     * Plain concatenation, e.g. apiName "quote" and message "bad" give "quote 计算出现错误，错误信息:bad". A
     * null message is appended as "null".
     */
    public static String doERROR998(String apiName, Exception e) {
        return apiName + ERROR998INFO + e.getMessage();
    }

    public static String doERROR999(String apiName, Exception e) {
        return apiName + ERROR999INFO + e.getMessage();
    }

    public static String doERROR997(String apiName, Exception e) {
        return apiName + ERROR997INFO + e.getMessage();
    }
}
