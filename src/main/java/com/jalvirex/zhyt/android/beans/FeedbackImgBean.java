/*
 * Stores an image string and an int view type, without encoding or checking either.
 */
package com.jalvirex.zhyt.android.beans;

public class FeedbackImgBean {
    private String base64Image;
    private int viewTyep;

    /**
     * Leaves base64Image null and viewTyep 0.
     */
    public FeedbackImgBean(){ }

    /**
     * base64Image stays null until setBase64Image is called.
     */
    public FeedbackImgBean(int viewTyep) {
        this.viewTyep = viewTyep;
    }

    public String getBase64Image() {
        return base64Image;
    }

    public void setBase64Image(String base64Image) {
        this.base64Image = base64Image;
    }

    public int getViewTyep() {
        return viewTyep;
    }

    public void setViewTyep(int viewTyep) {
        this.viewTyep = viewTyep;
    }
}
