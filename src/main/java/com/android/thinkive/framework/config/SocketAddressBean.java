/*
 * Mutable holder for a socket address group: a speed-test time and url, an update url and its
 * name, a description and a list of AddressConfigBean servers. Accessors do no checks, and the
 * server list is kept and returned by reference and is null until set.
 */
package com.android.thinkive.framework.config;

import java.util.ArrayList;

public class SocketAddressBean {
    /**
     * No unit is defined here, and the value is 0 until set.
     */
    private int speedTime;
    private ArrayList<AddressConfigBean> serverList;
    private String updateUrlName;
    private String updateUrl;
    private String speedUrl;
    private String description;

    public int getSpeedTime() {
        return speedTime;
    }

    public void setSpeedTime(int speedTime) {
        this.speedTime = speedTime;
    }

    public ArrayList<AddressConfigBean> getServerList() {
        return serverList;
    }

    public void setServerList(ArrayList<AddressConfigBean> serverList) {
        this.serverList = serverList;
    }

    public String getUpdateUrlName() {
        return updateUrlName;
    }

    public void setUpdateUrlName(String updateUrlName) {
        this.updateUrlName = updateUrlName;
    }

    public String getUpdateUrl() {
        return updateUrl;
    }

    public void setUpdateUrl(String updateUrl) {
        this.updateUrl = updateUrl;
    }

    public String getSpeedUrl() {
        return speedUrl;
    }

    public void setSpeedUrl(String speedUrl) {
        this.speedUrl = speedUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
