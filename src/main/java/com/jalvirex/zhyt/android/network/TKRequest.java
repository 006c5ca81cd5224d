/*
 * Builds one HTTP request through chained setters that write straight into a RequestBean, then
 * hands the bean and a response listener to the shared NetWorkService. Bean settings take effect
 * as each setter runs. The callback, data model and listener are only held in fields and reach the
 * listener inside request(), so they must be set before request() is called. When no listener is
 * supplied, a TKResponseListener is used, and it delivers raw JSON or a parsed list depending on
 * whether a data model was given.
 */
package com.jalvirex.zhyt.android.network;

import android.content.Context;
import android.os.Bundle;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.RequestBean;

import java.util.HashMap;

public class TKRequest {

    /**
     * Never null, because the constructor substitutes an empty bean, so every setter can write to
     * it.
     */
    private final RequestBean bean;
    private BaseResponseListener listener;
    private RequestCallback callback;
    private Class<?> dataModel;
    private static Context context = JalvirexInitializer.getInstance().getContext();

    /**
     * onSuccess receives whatever the listener produces. For TKResponseListener that is the
     * JSONObject or a parsed list, and T is not checked against it.
     */
    public interface RequestCallback<T> {
        void onSuccess(Context context, T result);

        void onFailed(Context context, Bundle failResult);
    }

    /**
     * TKResponseListener accepts either spelling and fills the failure bundle with the spelling
     * the response used.
     */
    public static final String ERROR_NO_KEY = "error_no";

    public static final String ERROR_NO_CAMEL_KEY = "errorNo";

    public static final String ERROR_INFO_KEY = "error_info";

    public static final String ERROR_INFO_CAMEL_KEY = "errorInfo";

    public static TKRequest with() {

        return new TKRequest();
    }

    public static TKRequest with(RequestBean bean) {

        return new TKRequest(bean);
    }

    public TKRequest() {

        this(null);
    }

    private TKRequest(RequestBean bean) {
        if (null == bean) {

            this.bean = new RequestBean();

        } else {

            this.bean = bean;
        }
    }

    /**
     * A listener supplied through responseListener also receives the data model and callback here,
     * replacing what it held. The ignore flag is forced on even when a passed-in bean had it off.
     */
    public void request() {

        if (listener == null) {
            listener = new TKResponseListener();
        }

        listener.getDataModel(dataModel);

        listener.getCallback(callback);

        this.bean.setIgnoreVariableParam(true);

        NetWorkService.getInstance().request(bean, listener);
    }


    public TKRequest requestCallback(RequestCallback<?> callback) {

        this.callback = callback;

        return this;
    }

    public TKRequest responseListener(BaseResponseListener listener) {

        this.listener = listener;

        return this;
    }

    public TKRequest dataModel(Class<?> dataModel) {

        this.dataModel = dataModel;

        return this;
    }

    public TKRequest protocolType(ProtocolType protocolType) {

        bean.setProtocolType(protocolType);

        return this;
    }

    public TKRequest param(HashMap<String, String> param) {

        bean.setParam(param);

        return this;
    }

    public TKRequest shouldCache(boolean shouldCache) {

        bean.setShouldCache(shouldCache);

        return this;
    }

    public TKRequest cacheTimeout(long cacheTimeout) {

        bean.setCacheTimeout(cacheTimeout);

        return this;
    }

    public TKRequest cacheType(CacheType cacheType) {

        bean.setCacheType(cacheType);

        return this;
    }

    public TKRequest urlName(String urlName) {

        bean.setUrlName(urlName);

        return this;
    }

    /**
     * A null map is ignored, so any headers already on a passed-in bean are kept.
     */
    public TKRequest header(HashMap<String, String> header) {

        if (null != header) {

            bean.setHeader(header);
        }

        return this;
    }

    public TKRequest tag(String tag) {

        bean.setTag(tag);

        return this;
    }

    public TKRequest shouldSign(boolean shouldSign) {

        bean.setShouldSign(shouldSign);

        return this;
    }

    public TKRequest signKey(String signKey) {

        bean.setSignKey(signKey);

        return this;
    }

    public TKRequest shouldEncrypt(boolean shouldEncrypt) {

        bean.setShouldEncrypt(shouldEncrypt);

        return this;
    }

    public TKRequest encryptMode(String encryptMode) {

        bean.setEncryptMode(encryptMode);

        return this;
    }

    public TKRequest encryptKey(String encryptKey) {

        bean.setEncryptKey(encryptKey);

        return this;
    }
}
