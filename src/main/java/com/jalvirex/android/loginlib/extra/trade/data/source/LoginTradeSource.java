/*
 * Contract for sending a trade login and returning the server's JSON response.
 */
package com.jalvirex.android.loginlib.extra.trade.data.source;

import io.reactivex.Flowable;

import org.json.JSONObject;

public interface LoginTradeSource {

    Flowable<JSONObject> tradeLogin(String account, String password, String groupType);

}
