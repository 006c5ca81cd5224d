package com.jalvirex.framework.support.sim;

/**
 * Progress of an SMS sent by SendSmsHelper.
 */
public interface OnSendStateListener {

  /** SEND_SMS is not granted yet; the permission request follows. */
  void onNorPermiss();

  void onSucceed();

  void onFailed();

  /** The message was delivered. */
  void onComplete();
}
