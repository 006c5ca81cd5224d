/*
 * Sends one request to a service whose full address is read from the catalog configuration entry
 * named at construction, choosing HTTP, socket or server transport from the address prefix.
 * Callers chain with(), optional addParam() calls and then one request() call. Parameters collect
 * in a map that starts from the gray-control parameters and is handed to NetWorkService as the
 * request's parameters. Query-string pairs in a socket address are merged into that same map
 * before sending.
 */
package com.android.thinkive.framework.network;

import android.text.TextUtils;

import com.android.thinkive.framework.config.CatalogBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.http.HttpRequestBean;
import com.android.thinkive.framework.network.http.RequestMethod;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.jalvirex.framework.support.util.TKNetReqParams;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 基于配置文件中完整服务地址的服务请求
 */
public class CatalogReqService {

    /**
     * Shared by addParam, the socket query-string parsing and the final request, so later puts
     * overwrite earlier ones with the same key.
     */
    private HashMap<String,String> params;

    private String catalogName;

    private static final String HTTP_PREFIX = "http://";
    private static final String HTTPS_PREFIX = "https://";
    private static final String SOCKET_PREFIX = "socket://";
    private static final String SERVER_PREFIX = "server://";

    private CatalogReqService(String catalogName) {
        this.catalogName = catalogName;
        params = TKNetReqParams.getInstance().initGrayControlParam(null, null).get();
    }

    public static CatalogReqService with(String catalogName) {
        return new CatalogReqService(catalogName);
    }

    /**
     * Returns this so calls can be chained.
     */
    public CatalogReqService addParam(String key,String value) {
        params.put(key,value);
        return this;
    }

    public void request(String funcNo, ResponseListener<JSONObject> listener) {
        // Stored as an ordinary parameter, so it replaces any "funcNo" added earlier.
        params.put("funcNo",funcNo);
        request(listener);
    }

    public void request(ResponseListener<JSONObject> listener) {
        // A missing entry or empty URL makes request return silently, and the listener is never
        // called.
        CatalogBean catalogBean = ConfigManager.getInstance().getCatalogConfig(catalogName, "url");
        if (catalogBean == null) {
            return;
        }
        String url = catalogBean.getValue();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        
        RequestBean serviceBean = null;
        // The HTTP branch always uses POST with no retries.
        if (url.startsWith(HTTP_PREFIX) || url.startsWith(HTTPS_PREFIX)) {
            serviceBean = new HttpRequestBean();
            ((HttpRequestBean) serviceBean).setRequestMethod(RequestMethod.POST);
            ((HttpRequestBean) serviceBean).setProtocolType(ProtocolType.HTTP);
            ((HttpRequestBean) serviceBean).setUrlAddress(url);
            ((HttpRequestBean) serviceBean).setReTryCount(0);
        } else if (url.startsWith(SOCKET_PREFIX)) {
            // Defaults for the socket header, replaced by companyId or systemId values in the
            // address query string.
            String companyId = "JALVIREX";
            String systemId = "COMMBUS";
            if (url.contains("?")) {
                // 查询串取自完整地址，需在截取服务地址之前
                String tempUrl = url.substring(url.indexOf('?') + 1, url.length());
                url = url.substring(9, url.indexOf('?'));
                if (!TextUtils.isEmpty(tempUrl)) {
                    tempUrl = tempUrl + "&";
                    String[] params = tempUrl.split("&");
                    for (String param : params) {
                        if (param.contains("=")) {
                            // The -1 limit keeps a trailing empty value, so "a=" gives ["a", ""]
                            // and keyValue[1] always exists; for "a=b=c" only "b" is used.
                            String[] keyValue = param.split("=", -1);
                            if (!TextUtils.isEmpty(keyValue[0])) {
                                switch (keyValue[0]) {
                                    case "companyId":
                                        companyId = keyValue[1];
                                        break;
                                    case "systemId":
                                        systemId = keyValue[1];
                                        break;
                                    default:
                                        // Other pairs go into the field map through addParam, not
                                        // into the local array that shares its name.
                                        addParam(keyValue[0],keyValue[1]);
                                        break;
                                }
                            }
                        }
                    }
                }
            } else {
                url = url.substring(9);
            }

            serviceBean = new SocketRequestBean();
            ((SocketRequestBean) serviceBean).setProtocolType(ProtocolType.SOCKET);
            HashMap<String, String> headParams = new HashMap<>();
            headParams.put("companyId", companyId);
            headParams.put("systemId", systemId);
            headParams.put("msgType", "3");
            ((SocketRequestBean) serviceBean).setHeader(headParams);
            ((SocketRequestBean) serviceBean).setUrlName(url);
            ((SocketRequestBean) serviceBean).setSocketType(SocketType.TK_SOCKET);
        } else if (url.startsWith(SERVER_PREFIX)) {
            if (url.contains("?")) {
                url = url.substring(9, url.indexOf('?'));
            } else {
                url = url.substring(9);
            }

            serviceBean = new RequestBean();
            serviceBean.setProtocolType(ProtocolType.HTTP);
            serviceBean.setUrlName(url);

        }

        // An address with none of the known prefixes leaves serviceBean null, so nothing is sent
        // and the listener is not called.
        if (serviceBean != null) {
            serviceBean.setParam(params);
            NetWorkService.getInstance().request(serviceBean, listener);
        }
    }

}
