/*
 * Mobile operators, each carrying the Chinese display name that getDescription returns; UN_KNOW is
 * the fallback.
 */
package com.android.thinkive.framework.network;

/**
 * The network operator of the SIM.
 */
public enum NetWorkAgent {
    CHINA_MOBILE("中国移动"), CHINA_UNICOM("中国联通"), CHINA_TELECOM("中国电信"), CHINA_RAILCOM("中国铁通"), UN_KNOW("未知");

    private final String description;

    NetWorkAgent(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
