/*
 * Completion callback for push actions: onSuccess, or onError with one of the negative error codes
 * declared here.
 */
package com.jalvirex.push;

public interface TKCallBack {

    int GENERAL_ERROR = -1;
    int CONNECT_ERROR = -2;
    int DISCONNECT_ERROR = -3;
    int SUBSCRIBE_ERROR = -4;
    int OTHER_ERROR = -5;

    int PUBLISH_ERROR = -6;

    int ERROR_CODE_1101 = -1101;
    int ERROR_CODE_1201 = -1201;
    int ERROR_CODE_1301 = -1301;

    void onSuccess();

    void onError(int errorCode, String message);
}
