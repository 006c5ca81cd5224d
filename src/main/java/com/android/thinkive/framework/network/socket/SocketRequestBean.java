/*
 * Carries one socket request: the fields inherited from TKRequestBean plus the target address, the
 * listener for the reply, the socket type, timeout, heartbeat interval and quotation packet type.
 * SocketService fills these in before queuing the bean on a connection manager. It can also build
 * one from a plain RequestBean through the copy constructor.
 */
package com.android.thinkive.framework.network.socket;

import com.android.thinkive.framework.network.RequestBean;
import com.jalvirex.framework.support.network.TKRequestBean;

public class SocketRequestBean extends TKRequestBean {

    private String urlAddress;

    private SocketResponseListener listener;

    private SocketType socketType;

    private int timeOut;

    private int heartTime;

    private QuotationPacketType quotationPacketType;

    public SocketRequestBean() {
        super();
    }

    /**
     * Copies the shared request settings (cache timeout, type, key and flag, params, sequence,
     * protocol, url name, start time, header) from a plain RequestBean; the socket-specific fields
     * stay unset until SocketService assigns them.
     */
    public SocketRequestBean(RequestBean requestBean) {
        this.setCacheTimeout(requestBean.getCacheTimeout());
        this.setParam(requestBean.getParam());
        this.setCacheType(requestBean.getCacheType());
        this.setSequence(requestBean.getSequence());
        this.setProtocolType(requestBean.getProtocolType());
        this.setUrlName(requestBean.getUrlName());
        this.setShouldCache(requestBean.shouldCache());
        this.setCacheKey(requestBean.getCacheKey());
        this.setStartTime(requestBean.getStartTime());
        this.setHeader(requestBean.getHeader());
    }

    public String getUrlAddress() {
        return urlAddress;
    }

    public void setUrlAddress(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    public SocketResponseListener getListener() {
        return listener;
    }

    public void setListener(SocketResponseListener listener) {
        this.listener = listener;
    }

    public SocketType getSocketType() {
        return socketType;
    }

    public void setSocketType(SocketType socketType) {
        this.socketType = socketType;
    }

    public int getTimeOut() {
        return timeOut;
    }

    /**
     * Any value below 3000, including zero or a negative number, is replaced with 10000:
     * setTimeOut(2500) stores 10000, while setTimeOut(3000) stores 3000.
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        if (this.timeOut < 3000) {
            this.timeOut = 10000;
        }
    }

    public int getHeartTime() {
        return heartTime;
    }

    public void setHeartTime(int heartTime) {
        this.heartTime = heartTime;
    }

    public QuotationPacketType getQuotationPacketType() {
        return quotationPacketType;
    }

    public void setQuotationPacketType(QuotationPacketType quotationPacketType) {
        this.quotationPacketType = quotationPacketType;
    }
}
