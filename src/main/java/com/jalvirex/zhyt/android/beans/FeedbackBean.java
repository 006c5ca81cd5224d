/*
 * Holds one feedback entry made of a type id and name, a clickable flag, an image string and an
 * int view type; the getters and setters only store and return these fields, with no checks and no
 * derived values.
 */
package com.jalvirex.zhyt.android.beans;

public class FeedbackBean {

    private String feedback_type_id;
    private String feedback_type_name;
    private boolean clickable;
    private String feedback_image;

    private int viewType;

    public String getFeedback_image() {
        return feedback_image;
    }

    public void setFeedback_image(String feedback_image) {
        this.feedback_image = feedback_image;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    /**
     * Leaves both type strings and the image null, clickable false and viewType 0.
     */
    public FeedbackBean() {
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    /**
     * Sets only the id and the name, so clickable stays false, viewType stays 0 and the image
     * stays null until their setters run.
     */
    public FeedbackBean(String feedback_type_id, String feedback_type_name) {
        this.feedback_type_id = feedback_type_id;
        this.feedback_type_name = feedback_type_name;
    }

    public String getFeedback_type_id() {
        return feedback_type_id;
    }

    public void setFeedback_type_id(String feedback_type_id) {
        this.feedback_type_id = feedback_type_id;
    }

    public String getFeedback_type_name() {
        return feedback_type_name;
    }

    public void setFeedback_type_name(String feedback_type_name) {
        this.feedback_type_name = feedback_type_name;
    }
}
