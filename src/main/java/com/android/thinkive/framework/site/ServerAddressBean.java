/*
 * Groups a server id, a description and a reference-type flag with a list of ServerSiteBean
 * entries; callers fill it through setters and can append sites one at a time.
 */
package com.android.thinkive.framework.site;

import java.util.ArrayList;

/**
 * 服务器集群地址
 */
public class ServerAddressBean {
    private String serverId;
    private String description;
    private boolean refServerType;

    /**
     * Public and null by default, so it can be read or replaced directly as well as through the
     * accessors.
     */
    public ArrayList<ServerSiteBean> serverSiteBeans;

    public ServerAddressBean() {
    }

    public void setRefServerType(boolean refServerType) {
        this.refServerType = refServerType;
    }

    public boolean isRefServerType() {
        return refServerType;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return serverId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setServerSiteBeans(ArrayList<ServerSiteBean> serverSiteBeans) {
        this.serverSiteBeans = serverSiteBeans;
    }

    public ArrayList<ServerSiteBean> getServerSiteBeans() {
        return serverSiteBeans;
    }

    /**
     * Appends only when a list has already been set; with a null list the site is silently
     * dropped, so call setServerSiteBeans first.
     */
    public void addServerSiteBean(ServerSiteBean serverSiteBean) {
        if (serverSiteBeans != null) {
            serverSiteBeans.add(serverSiteBean);
        }
    }

}
