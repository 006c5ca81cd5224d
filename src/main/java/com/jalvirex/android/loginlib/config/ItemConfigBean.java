/*
 * Name, value and description of one item from the system-options or trade-options block, built by
 * the item parsers. The constructor sets all three, and setters can change them later.
 */
package com.jalvirex.android.loginlib.config;

public class ItemConfigBean {

    private String name;
    private String value;
    private String description;

    public ItemConfigBean(String name, String value, String description) {
        this.name = name;
        this.value = value;
        this.description = description;
    }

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
