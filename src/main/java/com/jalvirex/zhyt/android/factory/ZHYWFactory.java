/*
 * Prepares every outgoing request before the base network factory sends it. Each of the three
 * entry points marks variable parameters as ignored. It fills in the ZHYW headers only when the
 * caller gave none, and merges a fixed set of common parameters into the request's parameter map.
 * The passed RequestBean is changed in place and then handed to the matching superclass method, so
 * callers see these changes on their own bean.
 */
package com.jalvirex.zhyt.android.factory;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.network.RequestBean;
import com.android.jalvirex.framework.util.AppUtil;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.BaseNetWorkFactory;
import com.jalvirex.zhyt.android.common.Headers;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ZHYWFactory extends BaseNetWorkFactory {

    @Override
    public <T> Flowable<T> request(RequestBean requestBean, Class<T> clazz) {
        requestBean.setIgnoreVariableParam(true);
        // Headers are filled as a whole, not merged: a non-empty header map from the caller is
        // kept exactly as given.
        if ( requestBean.getHeader() == null|| requestBean.getHeader().size() <= 0) {
            requestBean.setHeader(Headers.getZHYWHeader());
        }
        requestBean.setParam(mergeCommonParams(requestBean.getParam()));
        return super.request(requestBean, clazz);
    }

    @Override
    public Flowable<JSONObject> requestJsonObject(RequestBean requestBean) {
        requestBean.setIgnoreVariableParam(true);
        if ( requestBean.getHeader() == null || requestBean.getHeader().size() <= 0) {
            requestBean.setHeader(Headers.getZHYWHeader());
        }
        requestBean.setParam(mergeCommonParams(requestBean.getParam()));
        return super.requestJsonObject(requestBean);
    }

    @Override
    public <T> Flowable<BaseResultBean<T>> requestBaseResult(RequestBean requestBean, Class<T> clazz) {
        requestBean.setIgnoreVariableParam(true);
        if ( requestBean.getHeader() == null|| requestBean.getHeader().size() <= 0) {
            requestBean.setHeader(Headers.getZHYWHeader());
        }
        requestBean.setParam(mergeCommonParams(requestBean.getParam()));
        return super.requestBaseResult(requestBean, clazz);
    }

    /**
     * A null map becomes a new one. A non-null map is changed in place and returned, so the
     * caller's map gains the common keys. putAll lets common values win, so a caller "channel" of
     * "2" ends up as "1".
     */
    private HashMap<String, String> mergeCommonParams(HashMap<String, String> param) {
        if (param == null) {
            param = new HashMap<>();
        }
        if (getCommonParams() != null) {
            param.putAll(getCommonParams());
        }
        return param;
    }

    /**
     * Builds a fresh map on each call from the application context held by JalvirexInitializer, so
     * that initializer must already hold a context: package name as soft_no, version code as text,
     * and channel fixed at "1".
     */
    private Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("soft_no", AppUtil.getPackageName(JalvirexInitializer.getInstance().getContext()));
        params.put("version_code", String.valueOf(AppUtil.getVersionCode(JalvirexInitializer.getInstance().getContext())));
        params.put("channel", "1");
        return params;
    }

}
