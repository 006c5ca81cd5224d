package com.jalvirex.framework.support.message;

/**
 * Receives the reply to a message sent through TkMoudleMsgHelper, as a string, a MessageResultBean or a JSONObject.
 */
public interface OnMoudleCallBack<T> {

  void onCallBack(T result);
}
