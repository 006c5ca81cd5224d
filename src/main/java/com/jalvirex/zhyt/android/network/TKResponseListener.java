/*
 * Turns a JSON response or a transport error into a single call on the request's callback, posted
 * through the initializer's handler. onResponse checks the snake-case error key first, and only on
 * that path does parseData turn the data into model objects. The camel-case path hands the raw
 * JSONObject to onSuccess. Every failure becomes a Bundle of error-number and error-info strings.
 * getDataModel and getCallback must run before a response arrives, because a null callback turns
 * every notification into a silent no-op.
 */
package com.jalvirex.zhyt.android.network;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.JsonParseUtil;
import com.android.thinkive.framework.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TKResponseListener implements BaseResponseListener {

    private TKRequest.RequestCallback callback;
    private Class dataModel;
    private Context context = JalvirexInitializer.getInstance().getContext();

    @Override
    public void onResponse(JSONObject response) {
        Bundle failResult = new Bundle();
        // Example: a body with error_no 0 goes to parseData, one with errorNo 0 succeeds with the
        // raw object, and one with neither key fails with error number -120 and a fixed text.
        if (response.has(TKRequest.ERROR_NO_KEY)) {
            int errorNo = response.optInt(TKRequest.ERROR_NO_KEY);
            if (errorNo == 0) {
                parseData(response);
            } else {
                String errorInfo = "";
                if (response.has(TKRequest.ERROR_INFO_KEY)) {
                    errorInfo = response.optString(TKRequest.ERROR_INFO_KEY);
                }
                failResult.putString(TKRequest.ERROR_NO_KEY, String.valueOf(errorNo));
                failResult.putString(TKRequest.ERROR_INFO_KEY, errorInfo);
                notifyFailure(failResult);
            }
        } else if (response.has(TKRequest.ERROR_NO_CAMEL_KEY)) {
            int errorNo = response.optInt(TKRequest.ERROR_NO_CAMEL_KEY);
            if (errorNo == 0) {
                notifySuccess(response);
            } else {
                String errorInfo = "";
                if (response.has(TKRequest.ERROR_INFO_CAMEL_KEY)) {
                    errorInfo = response.optString(TKRequest.ERROR_INFO_CAMEL_KEY);
                }
                failResult.putString(TKRequest.ERROR_NO_CAMEL_KEY, String.valueOf(errorNo));
                failResult.putString(TKRequest.ERROR_INFO_CAMEL_KEY, errorInfo);
                notifyFailure(failResult);
            }
        } else {
            failResult.putString(TKRequest.ERROR_INFO_KEY, "服务器返回数据有误！");
            failResult.putString(TKRequest.ERROR_NO_KEY, "-120");
            notifyFailure(failResult);
        }
    }

    @Override
    public void onErrorResponse(Exception error) {
        Bundle failResult = new Bundle();
        // A socket timeout maps to -111, a connect timeout to -112, an unsupported encoding to
        // -113 and anything else to -119. The info text is the exception's own message and may be
        // null.
        if (error instanceof SocketTimeoutException) {
            failResult.putString(TKRequest.ERROR_NO_KEY, "-111");
        } else if (error instanceof ConnectTimeoutException) {
            failResult.putString(TKRequest.ERROR_NO_KEY, "-112");
        } else if (error instanceof UnsupportedEncodingException) {
            failResult.putString(TKRequest.ERROR_NO_KEY, "-113");
        } else {
            failResult.putString(TKRequest.ERROR_NO_KEY, "-119");
        }
        failResult.putString(TKRequest.ERROR_INFO_KEY, error.getMessage());
        notifyFailure(failResult);
    }

    private void parseData(JSONObject response) {

        Bundle failResult = new Bundle();

        try {
            // With no callback nothing is delivered, not even a failure; only a log line is
            // written.
            if (callback == null) {
                Log.e("TKResponseListener:回调接口为空！！");
                return;
            }

            // Without a data model, the whole response object is delivered unparsed.
            if (dataModel == null) {
                notifySuccess(response);
                Log.e("TKResponseListener:未设置解析数据格式！！直接返回jsonobject:" + response.toString());
                return;
            }
            // The first entry of "dsName" names the array holding the data
            JSONArray dsNameList = response.getJSONArray("dsName");
            // Example: a dsName of ["orders"] selects the array under "orders", whose elements are
            // parsed into instances of the data model class. A missing dsName, an empty dsName or
            // a missing array throws JSONException and ends in failure.
            JSONArray dataList = response.getJSONArray(dsNameList.get(0).toString());
            if (dataList != null) {
                notifySuccess(JsonParseUtil.paseJsonToList(dataList.toString(), dataModel));
                Log.d("TKResponseListener:数据解析成功：" + dataList.toString());
            } else {
                failResult.putString(TKRequest.ERROR_INFO_KEY, "解析数据错误");
                notifyFailure(failResult);
                Log.d("TKResponseListener:无法获取到dataList");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Parse failures set only the error info, so callers cannot rely on an error number
            // being present.
            failResult.putString(TKRequest.ERROR_INFO_KEY, "解析数据错误");
            notifyFailure(failResult);
        }
    }

    @Override
    public void getDataModel(Class<?> dataModel) {
        this.dataModel = dataModel;
    }

    @Override
    public void getCallback(TKRequest.RequestCallback<?> callback) {
        this.callback = callback;
    }

    /**
     * Posting means the callback runs on the handler's thread, not on the thread that delivered
     * the response.
     */
    private void notifySuccess(final Object data) {
        if (callback == null) {
            return;
        }
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(context, data);
            }
        });
    }

    private void notifyFailure(final Bundle failResult) {
        if (callback == null) {
            return;
        }
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(context, failResult);
            }
        });
    }

}
