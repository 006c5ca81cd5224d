package com.drateto.core.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One server address to ping, with the markets whose site lists hold it.
 */
public class SiteFilterBean {
    private String ip;
    private final List<String> market = new ArrayList<>();

    public SiteFilterBean(String ip) {
        this.ip = ip;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public List<String> getMarket() {
        return market;
    }
}
