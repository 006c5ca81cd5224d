/*
 * Wraps the base network factory so that each request, whatever its result form, first gets shared
 * headers and parameters merged in from the current login options. Each of the three request
 * overrides fills the header map, then the parameter map, clears the bean's own protocol type, and
 * hands off to the parent. The URL name and protocol type are read from the same options on every
 * call and are not cached.
 */
package com.jalvirex.android.loginlib.data.factory;

import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.option.SSOOptions;
import com.jalvirex.android.rxandmvplib.jsonbean.BaseResultBean;
import com.jalvirex.android.rxandmvplib.rxnetwork.BaseNetWorkFactory;

import io.reactivex.Flowable;

import java.util.HashMap;

import org.json.JSONObject;

public class SSONetworkFactory extends BaseNetWorkFactory {
    @Override
    public String getUrlName() {
        return TKLogin.getInstance().getOptions().getUrlName();
    }

    @Override
    public ProtocolType getRequestType() {
        return TKLogin.getInstance().getOptions().getProtocolType();
    }

    @Override
    public <T> Flowable<T> request(RequestBean requestBean, Class<T> beanClass) {
        // Headers go first. addCommonHeaders throws a RuntimeException when the company or system
        // id is missing, so a bad configuration fails here, before parameters are touched or
        // anything is sent.
        requestBean.setHeader(addCommonHeaders(requestBean.getHeader()));
        requestBean.setParam(addCommonParams(requestBean.getParam()));
        requestBean.setProtocolType(null);
        return super.request(requestBean, beanClass);
    }

    @Override
    public Flowable<JSONObject> requestJsonObject(RequestBean requestBean) {
        requestBean.setHeader(addCommonHeaders(requestBean.getHeader()));
        requestBean.setParam(addCommonParams(requestBean.getParam()));
        requestBean.setProtocolType(null);
        return super.requestJsonObject(requestBean);
    }


    @Override
    public <T> Flowable<BaseResultBean<T>> requestBaseResult(RequestBean requestBean, Class<T> beanClass) {
        requestBean.setHeader(addCommonHeaders(requestBean.getHeader()));
        requestBean.setParam(addCommonParams(requestBean.getParam()));
        requestBean.setProtocolType(null);
        return super.requestBaseResult(requestBean, beanClass);
    }

    /**
     * Reuses the caller's map when one is given, so existing entries survive unless they share one
     * of the three keys, which are overwritten. msgType is not checked and may be put as null.
     */
    protected HashMap<String, String> addCommonHeaders(HashMap<String, String> headerMap) {
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        SSOOptions options = TKLogin.getInstance().getOptions();
        String companyId = options.getCompanyId();
        String systemId = options.getSystemId();
        String msgType = options.getMsgType();
        // Null and the empty string are both rejected for the two ids, each with its own message.
        if (companyId == null || "".equals(companyId)) {
            throw new RuntimeException("companyId为空，请设置公司id");
        }

        if (systemId == null || "".equals(systemId)) {
            throw new RuntimeException("systemId为空，请设置系统id");
        }
        headerMap.put("msgType", msgType);
        headerMap.put("companyId", companyId);
        headerMap.put("systemId", systemId);
        return headerMap;
    }

    /**
     * Adds four parameters and overwrites any caller values under the same keys. corp_id, app_id
     * and op_station come from the options unchecked, so they may be null, while version is always
     * the literal "2".
     */
    protected HashMap<String, String> addCommonParams(HashMap<String, String> paramsMap) {
        if (paramsMap == null) {
            paramsMap = new HashMap<>();
        }
        paramsMap.put("corp_id", TKLogin.getInstance().getOptions().getCorpId());
        paramsMap.put("app_id", TKLogin.getInstance().getOptions().getAppId());
        paramsMap.put("op_station", TKLogin.getInstance().getOptions().getOpStation());
        paramsMap.put("version", "2");
        return paramsMap;
    }
}
