/*
 * Mutable holder for one fast-login entry: an icon, a name and a description, all set at
 * construction and changeable through setters.
 */
package com.jalvirex.android.login.module;

public class FastLoginBean {
    /**
     * Drawable resource id, passed unchanged to setImageResource by FastLoginAdapter.
     */
    private int icon;
    private String name;
    private String description;

    public FastLoginBean(int icon, String name, String description) {
        this.icon = icon;
        this.name = name;
        this.description = description;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
