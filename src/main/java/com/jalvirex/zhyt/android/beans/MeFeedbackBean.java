/*
 * Data holder for one feedback entry. Its six fields are all strings with underscore names, and
 * they are stored and returned unchanged, with no parsing.
 */
package com.jalvirex.zhyt.android.beans;

/**
 * One of my feedback entries: content, time, chosen types (a JSON list), comma separated image paths, state and reply.
 */
public class MeFeedbackBean {
    private String feedback_content;
    private String feedback_time;
    /**
     * Holds the type list as raw JSON text; callers must parse it, and nothing here checks that it
     * is valid.
     */
    private String feedback_type_info;
    /**
     * Kept as one string, and splitting is left to the caller; for example, "".split(",") yields
     * one empty path, not zero paths.
     */
    private String feedback_image;
    /**
     * processing_state is free text; nothing here limits it to known states.
     */
    private String processing_state;
    private String reply_content;

    public String getFeedback_content() {
        return feedback_content;
    }

    public void setFeedback_content(String feedback_content) {
        this.feedback_content = feedback_content;
    }

    public String getFeedback_time() {
        return feedback_time;
    }

    public void setFeedback_time(String feedback_time) {
        this.feedback_time = feedback_time;
    }

    public String getFeedback_type_info() {
        return feedback_type_info;
    }

    public void setFeedback_type_info(String feedback_type_info) {
        this.feedback_type_info = feedback_type_info;
    }

    public String getFeedback_image() {
        return feedback_image;
    }

    public void setFeedback_image(String feedback_image) {
        this.feedback_image = feedback_image;
    }

    public String getProcessing_state() {
        return processing_state;
    }

    public void setProcessing_state(String processing_state) {
        this.processing_state = processing_state;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }
}
