package com.jalvirex.android.loginlib.action;

import io.reactivex.Flowable;

import org.json.JSONObject;

/**
 * Takes the result of a face capture (acct_type, acct_value, account_type, id_no) and goes on with
 * the login.
 */
public interface IFaceLoginResultAction {
    Flowable<JSONObject> faceLoginSuccess(JSONObject jsonObject);
}
