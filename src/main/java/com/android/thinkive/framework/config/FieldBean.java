/*
 * Mutable holder for one field definition (name, type, serial number, description and length), set
 * and read through plain accessors with no checks, so each String stays null and length stays 0
 * until its setter runs.
 */
package com.android.thinkive.framework.config;

public class FieldBean {
    private String name;
    private String type;
    private String serno;
    private String description;
    private int length;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSerno() {
        return serno;
    }

    public void setSerno(String serno) {
        this.serno = serno;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
