package com.android.thinkive.viewlibrary.dialog;

/**
 * One entry of a VlbBottomMenu: its text and the tag its click reports.
 */
public class VlbMenuBean {

    private String title;
    private String tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
