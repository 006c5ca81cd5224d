package com.jalvirex.android.rxandmvplib.rxnetwork.subscriber;

import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Subscriber of NetWorkBuilder requests: every error reaches onFailed as a NetResultErrorException
 * (other throwables are wrapped with code -1111).
 */
public abstract class MyDisposableSubscriber<T> extends DisposableSubscriber<T> {

  @Override
  public void onError(Throwable t) {
    if (t instanceof NetResultErrorException) {
      onFailed((NetResultErrorException) t);
    } else {
      onFailed(new NetResultErrorException("流程异常", -1111, t));
    }
  }

  @Override
  public void onComplete() {
  }

  public abstract void onFailed(NetResultErrorException e);
}
