/*
 * Mutable pair of a serno and a description; QuotationConfigBean keeps these in a list in the
 * order they are added.
 */
package com.android.thinkive.framework.config;

public class TypeBean {
    private String serno;
    private String description;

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
}
