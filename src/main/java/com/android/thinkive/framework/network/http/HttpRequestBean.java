/*
 * Holds the HTTP-only settings of a request. HttpService uses the bean's own address before the
 * url-name lookup, and its positive timeout and retry count before those of the address config.
 */
package com.android.thinkive.framework.network.http;

import com.android.thinkive.framework.network.RequestBean;

/**
 * An HTTP request: a RequestBean with its own address, method, timeout and retries.
 */
public class HttpRequestBean extends RequestBean {

    private String urlAddress;
    /**
     * POST unless set otherwise, so only a bean set to GET puts its parameters in the URL.
     */
    private RequestMethod requestMethod = RequestMethod.POST;
    /**
     * Zero means unset: HttpService then keeps the address config's timeout or its 10 s default,
     * and ignores reTryCount as well.
     */
    private int timeOut;
    private int reTryCount;

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public RequestMethod getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(RequestMethod requestMethod) {
        this.requestMethod = requestMethod;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    public int getReTryCount() {
        return reTryCount;
    }

    public void setReTryCount(int reTryCount) {
        this.reTryCount = reTryCount;
    }
}
