/*
 * Holds one server endpoint's name, IP, ports and company id as strings, with plain accessors and
 * no parsing.
 */
package com.android.thinkive.framework.site;

/**
 * 服务器地址配置
 */
public class ServerSiteBean {
    private String name;
    private String ip;
    /**
     * port and pushPort are text, not numbers; nothing here checks that they parse or fall in the
     * 0 to 65535 range.
     */
    private String port;
    private String pushPort;
    private String companyId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getPort() {
        return port;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPushPort() {
        return pushPort;
    }

    public void setPushPort(String pushPort) {
        this.pushPort = pushPort;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
