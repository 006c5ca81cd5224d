package com.jalvirex.android.rxandmvplib.rxnetwork;

import com.android.thinkive.framework.network.RequestBean;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;

import io.reactivex.Flowable;

import org.json.JSONObject;

/**
 * Sends a RequestBean and turns the answer into a Flowable: parsed into a class, as raw JSON, or
 * with its results array parsed into a BaseResultBean.
 */
public interface INetWorkFactory {

  <T> Flowable<T> request(RequestBean requestBean, Class<T> clazz);

  Flowable<JSONObject> requestJsonObject(RequestBean requestBean);

  <T> Flowable<BaseResultBean<T>> requestBaseResult(RequestBean requestBean, Class<T> clazz);
}
