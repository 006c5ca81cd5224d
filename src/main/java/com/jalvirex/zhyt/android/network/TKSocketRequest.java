/*
 * Builds a socket request the same way TKRequest builds an HTTP one: chained setters write into a
 * SocketRequestBean, while the callback, data model and listener are held until request() pushes
 * them into the listener and submits the bean to NetWorkService. The callback type is TKRequest's,
 * so success and failure reach callers in the same form over both transports. Unlike TKRequest,
 * request() leaves the ignore-variable-parameter flag untouched and imposes a fixed timeout.
 */
package com.jalvirex.zhyt.android.network;

import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.socket.SocketRequestBean;

import java.util.HashMap;

public class TKSocketRequest {

    private final SocketRequestBean bean;
    private BaseResponseListener listener;
    private TKRequest.RequestCallback callback;
    private Class<?> dataModel;

    public static TKSocketRequest with() {

        return new TKSocketRequest();
    }

    public static TKSocketRequest with(SocketRequestBean bean) {

        return new TKSocketRequest(bean);
    }

    public TKSocketRequest() {

        this(null);
    }

    private TKSocketRequest(SocketRequestBean bean) {
        // A null bean is replaced by an empty one, so bean is never null and the setters can
        // always write to it.
        this.bean = null == bean ? new SocketRequestBean() : bean;
    }

    public void request() {

        // Defaults to TKResponseListener. A custom listener set through responseListener still
        // receives the data model and callback below, replacing what it held.
        if (listener == null) {
            listener = new TKResponseListener();
        }

        listener.getDataModel(dataModel);

        listener.getCallback(callback);

        // Set to 30 * 1000 = 30000 on every call, replacing any timeout carried by a bean passed
        // to with(bean).
        this.bean.setTimeOut(30 * 1000);

        NetWorkService.getInstance().request(this.bean, listener);
    }


    public TKSocketRequest requestCallback(TKRequest.RequestCallback<?> callback) {

        this.callback = callback;

        return this;
    }

    public TKSocketRequest responseListener(BaseResponseListener listener) {

        this.listener = listener;

        return this;
    }

    public TKSocketRequest dataModel(Class<?> dataModel) {

        this.dataModel = dataModel;

        return this;
    }

    public TKSocketRequest protocolType(ProtocolType protocolType) {

        bean.setProtocolType(protocolType);

        return this;
    }

    public TKSocketRequest param(HashMap<String, String> param) {

        bean.setParam(param);

        return this;
    }

    public TKSocketRequest shouldCache(boolean shouldCache) {

        bean.setShouldCache(shouldCache);

        return this;
    }

    public TKSocketRequest cacheTimeout(long cacheTimeout) {

        bean.setCacheTimeout(cacheTimeout);

        return this;
    }

    public TKSocketRequest cacheType(CacheType cacheType) {

        bean.setCacheType(cacheType);

        return this;
    }

    public TKSocketRequest urlName(String urlName) {

        bean.setUrlName(urlName);

        return this;
    }

    public TKSocketRequest header(HashMap<String, String> header) {

        // A null map leaves the bean's existing headers in place.
        if (null != header) {

            bean.setHeader(header);
        }

        return this;
    }

    public TKSocketRequest tag(String tag) {

        bean.setTag(tag);

        return this;
    }

    public TKSocketRequest shouldSign(boolean shouldSign) {

        bean.setShouldSign(shouldSign);

        return this;
    }

    public TKSocketRequest signKey(String signKey) {

        bean.setSignKey(signKey);

        return this;
    }

    public TKSocketRequest shouldEncrypt(boolean shouldEncrypt) {

        bean.setShouldEncrypt(shouldEncrypt);

        return this;
    }

    public TKSocketRequest encryptMode(String encryptMode) {

        bean.setEncryptMode(encryptMode);

        return this;
    }

    public TKSocketRequest encryptKey(String encryptKey) {

        bean.setEncryptKey(encryptKey);

        return this;
    }
}
