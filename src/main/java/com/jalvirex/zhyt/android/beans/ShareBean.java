package com.jalvirex.zhyt.android.beans;

import android.graphics.drawable.Drawable;

/**
 * One share target of the share dialog: its name, the share type sent on with AppMessage 50231, and its icon.
 */
public class ShareBean {
    private String shareName;
    private String shareType;
    private Drawable shareImg;

    public ShareBean(String shareName, String shareType, Drawable shareImg) {
        this.shareName = shareName;
        this.shareType = shareType;
        this.shareImg = shareImg;
    }

    public String getShareName() {
        return shareName;
    }

    public String getShareType() {
        return shareType;
    }

    public Drawable getShareImg() {
        return shareImg;
    }
}
