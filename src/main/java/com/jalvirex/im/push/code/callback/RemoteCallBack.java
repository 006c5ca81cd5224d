/*
 * Adapts either a value callback or a plain callback to the TKValueCallBack interface, forwarding
 * success and errors to whichever one the constructor received; the plain callback gets success
 * without the value.
 */
package com.jalvirex.im.push.code.callback;

import com.jalvirex.push.TKCallBack;
import com.jalvirex.push.TKValueCallBack;

import java.io.Serializable;

public class RemoteCallBack<T extends Serializable> implements TKValueCallBack<T> {

  /**
   * Only one of these is set, by whichever constructor ran; the other stays null and is skipped.
   */
  private TKCallBack tkCallBack;
  private TKValueCallBack<T> tkValueCallBack;

  public RemoteCallBack(TKValueCallBack<T> tkValueCallBack) {
    this.tkValueCallBack = tkValueCallBack;
  }

  public RemoteCallBack(TKCallBack tkCallBack) {
    this.tkCallBack = tkCallBack;
  }

  @Override
  public void onSuccess(T t) {
    if (tkValueCallBack != null) {
      tkValueCallBack.onSuccess(t);
    }
    if (tkCallBack != null) {
      tkCallBack.onSuccess();
    }
  }

  @Override
  public void onError(int errorCode, String message) {
    if (tkValueCallBack != null) {
      tkValueCallBack.onError(errorCode, message);
    }
    if (tkCallBack != null) {
      tkCallBack.onError(errorCode, message);
    }
  }
}
