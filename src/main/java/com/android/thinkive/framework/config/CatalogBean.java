/*
 * One named item of a catalog in tk_catalog_config, with its value and description.
 * ConfigManager.getCatalogConfig looks it up by catalog and item name.
 */
package com.android.thinkive.framework.config;

public class CatalogBean {
    private String name;
    private String value;
    private String description;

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
