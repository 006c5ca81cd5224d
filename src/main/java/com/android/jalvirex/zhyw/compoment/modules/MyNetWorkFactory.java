/*
 * Network factory that prepares each RequestBean before handing it to BaseNetWorkFactory. It adds
 * a fixed set of common headers and picks socket or HTTP from the protocol string given at
 * construction. The three RequestBean overloads do the same preparation in the same order. The
 * funcNo-and-map overload passes straight through without it.
 */
package com.android.jalvirex.zhyw.compoment.modules;

import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.BaseNetWorkFactory;

import io.reactivex.Flowable;

import java.util.HashMap;

import org.json.JSONObject;

public class MyNetWorkFactory extends BaseNetWorkFactory{

    /**
     * Compared exactly with "SOCKET", so any other value, including a different case, means HTTP,
     * and a null value makes each RequestBean request throw.
     */
    private String protocol;
    public MyNetWorkFactory(String protocol){
        this.protocol = protocol;
    }

    @Override
    public <T> Flowable<BaseResultBean<T>> requestBaseResult(RequestBean requestBean, Class<T> clazz) {
        requestBean.setHeader(addCommonHeaders(requestBean.getHeader()));
        requestBean.setProtocolType(protocol.equals("SOCKET")
                ? ProtocolType.SOCKET : ProtocolType.HTTP);
        requestBean.setParam(requestBean.getParam());
        return super.requestBaseResult(requestBean, clazz);
    }

    /**
     * 添加通用header
     */
    private HashMap<String, String> addCommonHeaders(HashMap<String, String> headers) {

        // A missing header map is created, and an existing one is changed in place, overwriting
        // any values already under the three keys.
        if(headers == null){
            headers = new HashMap<>();
        }
        headers.put("msgType", "0");
        headers.put("companyId", "JALVIREX");
        headers.put("systemId", "YDSZHYW");

        return ensureHeaderMap(headers);
    }


    /**
     * Protected hook that subclasses can override; here it only replaces null with an empty map.
     */
    protected HashMap<String,String> ensureHeaderMap(HashMap<String,String> headers){
        return headers != null ? headers : new HashMap<>();
    }

    @Override
    public Flowable<JSONObject> requestJsonObject(RequestBean requestBean) {

        requestBean.setHeader(addCommonHeaders(requestBean.getHeader()));
        requestBean.setProtocolType(protocol.equals("SOCKET")
                ? ProtocolType.SOCKET : ProtocolType.HTTP);
        requestBean.setParam(requestBean.getParam());
        return super.requestJsonObject(requestBean);
    }

    @Override
    public <T> Flowable<T> request(RequestBean requestBean, Class<T> clazz) {
        requestBean.setHeader(addCommonHeaders(requestBean.getHeader()));
        requestBean.setProtocolType(protocol.equals("SOCKET")
                ? ProtocolType.SOCKET : ProtocolType.HTTP);
        requestBean.setParam(requestBean.getParam());
        return super.request(requestBean, clazz);
    }

    @Override
    public <T> Flowable<T> request(String funcNo, HashMap<String, String> map, Class<T> clazz) {
        return super.request(funcNo, map, clazz);
    }
}
