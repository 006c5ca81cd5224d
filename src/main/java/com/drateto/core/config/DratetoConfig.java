/*
 * Fluent setup object for the SDK, where each setter returns this so calls can chain. The area,
 * GPS, carrier and IP setters write straight into static AppInfo fields. The appkey and
 * httpChangeMode values are only held here until SseSdk.setConfig reads them.
 */
package com.drateto.core.config;

import android.content.Context;

import com.drateto.core.AppInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.Network;

public class DratetoConfig {
    Context context;
    private final boolean enabled = true;
    HttpChangeMode httpChangeMode;
    String appkey;

    public DratetoConfig() {
    }

    public DratetoConfig setAppkey(String appkey) {
        this.appkey = appkey;
        return this;
    }

    public DratetoConfig setArea(String area) {
        AppInfo.location = area;
        return this;
    }

    /**
     * Uses true as the production flag.
     */
    public DratetoConfig setContext(Context context) {
        this.setContext(context,true);
        return this;
    }

    public DratetoConfig setContext(Context context, boolean release) {
        this.context = context;
        Network.getInstance().setContext(context);
        // Reads the stored environment flag. When it differs from release, all XmlModel data is
        // cleared before the new flag is saved, so values stored under the other environment are
        // dropped.
        Network.sdkRelease = XmlModel.getInstance().isSDKRelease(true);
        if(Network.sdkRelease != release) {
            L.v("DratetoConfig", "环境发生了变化，是否生产环境：" + release);
            XmlModel.getInstance().clearAll();
        }

        Network.sdkRelease = release;
        XmlModel.getInstance().putSDKRelease(release);
        return this;
    }

    public DratetoConfig setHttpChangeMode(HttpChangeMode httpChangeMode) {
        this.httpChangeMode = httpChangeMode;
        return this;
    }

    public DratetoConfig setLatAndLong(String latAndLong) {
        AppInfo.gps = latAndLong;
        return this;
    }

    public DratetoConfig setOperation(String operation) {
        AppInfo.carrier = operation;
        return this;
    }

    public DratetoConfig setUserIp(String userIp) {
        AppInfo.ip = userIp;
        return this;
    }
}
