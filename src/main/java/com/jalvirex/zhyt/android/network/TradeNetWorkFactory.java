/*
 * Wraps the base reactive network factory so that each request built from a RequestBean carries
 * fixed company and system headers, and is marked to ignore variable parameters before the parent
 * class sends it. It works like the SSO factory but uses a different system id and sends no
 * message-type header. The three RequestBean overloads share one path of header merge, flag and
 * delegation. The overload that takes a URL name and a parameter map forwards its arguments
 * unchanged, so it adds none of these headers.
 */
package com.jalvirex.zhyt.android.network;

import com.android.thinkive.framework.network.RequestBean;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.BaseNetWorkFactory;

import io.reactivex.Flowable;

import java.util.HashMap;

import org.json.JSONObject;

public class TradeNetWorkFactory extends BaseNetWorkFactory {

    @Override
    public <T> Flowable<BaseResultBean<T>> requestBaseResult(RequestBean requestBean, Class<T> clazz) {

        requestBean.setHeader(withSystemHeaders(requestBean.getHeader()));

        requestBean.setIgnoreVariableParam(true);

        requestBean.setParam(requestBean.getParam());

        return super.requestBaseResult(requestBean, clazz);
    }

    // Adds the headers that identify the calling system.
    private HashMap<String, String> withSystemHeaders(HashMap<String, String> header) {

        // A bean without headers gets a fresh map, so the puts below never hit null.
        if (null == header) {
            header = new HashMap<>();
        }

        // Fixed values are written after the bean's map is taken, so caller-supplied values under
        // these keys are overwritten.
        header.put("companyId", "JALVIREX");

        header.put("systemId", "TRADE");

        // The header is non-null by this point, so ensureMap returns the same map.
        return ensureMap(header);
    }

    protected HashMap<String, String> ensureMap(HashMap<String, String> header) {

        return null == header ? new HashMap<>() : header;
    }

    @Override
    public Flowable<JSONObject> requestJsonObject(RequestBean requestBean) {

        requestBean.setHeader(withSystemHeaders(requestBean.getHeader()));

        requestBean.setIgnoreVariableParam(true);

        requestBean.setParam(requestBean.getParam());

        return super.requestJsonObject(requestBean);
    }

    @Override
    public <T> Flowable<T> request(RequestBean requestBean, Class<T> clazz) {

        requestBean.setHeader(withSystemHeaders(requestBean.getHeader()));

        requestBean.setIgnoreVariableParam(true);

        requestBean.setParam(requestBean.getParam());

        return super.request(requestBean, clazz);
    }

    @Override
    public <T> Flowable<T> request(String urlName, HashMap<String, String> params, Class<T> clazz) {

        return super.request(urlName, params, clazz);
    }
}
