/*
 * Creates a service implementation of the given type through a new NetWorkBuilder once, at
 * construction, and hands it out through getService.
 */
package com.jalvirex.android.rxandmvplib.model;

import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

/**
 * Model Base
 *
 */

public class BaseModel<T> {
  private T service;

  public BaseModel(Class<T> clazz){
    NetWorkBuilder builder = new NetWorkBuilder();
    service = builder.create(clazz);
  }

  public T getService() {
    return service;
  }
}
