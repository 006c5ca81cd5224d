/*
 * Adds two setters to the framework's JSON response listener, through which a request hands over
 * its callback and result class.
 */
package com.jalvirex.zhyt.android.network;

import com.android.thinkive.framework.network.ResponseListener;

import org.json.JSONObject;

public interface BaseResponseListener extends ResponseListener<JSONObject> {

    void getCallback(TKRequest.RequestCallback<?> callback);

    void getDataModel(Class<?> dataModel);
}
