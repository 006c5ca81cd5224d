package com.android.thinkive.framework.network.socket;

import org.json.JSONObject;

/**
 * Receives the answer of one socket request.
 */
public interface SocketResponseListener {

    void onResponse(JSONObject response);

    void onErrorResponse(SocketException exception);
}
