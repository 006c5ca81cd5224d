/*
 * Gives every service parameter an int serviceType, which is 0 until set and is inherited by the
 * subclasses alongside their own request fields.
 */
package com.jalvirex.android.aqf.bean.parameter;

/**
 * 行情服务请求参数的基类: serviceType 为服务(请求)类型。
 */
public class BasicServiceParameter {

    private int serviceType;

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }
}
