/*
 * Turns a JSON response string into a typed model and reports it through onOk; parse errors,
 * business errors and anything onOk throws all go to onError instead.
 */
package com.jalvirex.im.push.code.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalvirex.im.push.code.exception.HttpBusException;
import com.jalvirex.im.push.code.utils.ReflectUtils;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定义支持解析委托模型的Callback
 */
public abstract class ModelCallback<M> implements ValueCallback<String> {

    /**
     * Computed per instance from getClass() and handed to Gson as the target type for the
     * extracted data.
     */
    protected Type responseType = ReflectUtils.getSuperclassTypeParameter(getClass());

    @Override
    public void onSuccess(String response) {
        try {
            M result = parseBusResults(response, this.responseType);
            this.onOk(result);
        } catch (Exception e) {
            this.onError(e);
        }
    }

    /**
     * Requires error_no to equal "0", otherwise throws HttpBusException with error_no and
     * error_info; a missing error_no reads as an empty string and also throws. Data comes from
     * dataList when dsName contains that word, else from results; e.g.
     * {"error_no":"0","results":[]} returns null, as do an empty or {} value.
     */
    public static <M> M parseBusResults(String response,
            Type responseType) throws JSONException, HttpBusException {
        JSONObject responseJson = new JSONObject(response);
        String error_no = responseJson.optString("error_no");
        String error_info = responseJson.optString("error_info");
        String dataList = responseJson.optString("dsName");
        String results = null;
        if (dataList != null && dataList.contains("dataList")) {
            results = responseJson.optString("dataList");
        }
        if (results == null)
            results = responseJson.optString("results");

        if ("0".equals(error_no)) {
            if (TextUtils.isEmpty(results) || "[]".equals(results)
                    || "{}".equals(results))
                return null;
            return new Gson().fromJson(results, responseType);
        } else
            throw new HttpBusException(error_no, error_info);
    }

    public abstract void onOk(M response);

}
