/*
 * Adds only the plain message text to the common MessageBean fields.
 */
package com.jalvirex.im.push.message;

/**
 * 文本消息
 */
public class TextMessageBean extends MessageBean {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
