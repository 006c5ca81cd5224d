package com.jalvirex.zhyt.android.beans;

/**
 * The stateActionExt JSON of a push message.
 */
public class PushStateActionExtBean {
    private String message_title;

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }
}
