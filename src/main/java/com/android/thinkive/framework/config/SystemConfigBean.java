/*
 * Mutable name and value pair of one system config entry; both Strings stay null until set.
 */
package com.android.thinkive.framework.config;

public class SystemConfigBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
