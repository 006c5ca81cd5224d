package com.jalvirex.framework.support.message;

/**
 * Receives the reply to a message sent through TkPluginMsgHelper, as a string, a MessageResultBean or a JSONObject.
 */
public interface OnPlugCallBack<T> {

  void onCallBack(T result);
}
