package com.jalvirex.android.loginlib.action;

import org.json.JSONObject;

/**
 * The app's face capture, registered with TKLogin.registerFaceLoginAction: opens the face
 * capture for the given account, or the password check of a face login.
 */
public interface IFaceLoginAction {
    void openFace(JSONObject param);

    void goPasswordCheck(JSONObject param);
}
