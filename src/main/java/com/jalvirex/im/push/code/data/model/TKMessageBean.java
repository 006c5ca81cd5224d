/*
 * Carries one message with its sender details, status flags, an optional action pair and a string
 * map of extension attributes, and renders itself as JSON through toString. Setters store values
 * as given with no checks, so any unset reference field stays null.
 */
package com.jalvirex.im.push.code.data.model;

import com.google.gson.Gson;

import java.util.Map;

/**
 * 消息实体
 */
public class TKMessageBean {
    private String message;//消息内容
    private String timestamp;//消息时间戳
    private String from_name;//消息发送人名字
    private String message_status;//消息状态
    private String from_id;//发送人userid
    private String from_icon;//发送人头像
    private String message_id;//消息id
    private String message_type;//消息类型
    /**
     * Primitive int, so it is 0 when never set and is always present in the JSON output.
     */
    private int single_read_state;//单条已读状态
    /**
     * The map reference is stored and returned as is, so changes a caller makes through either
     * accessor show up in this bean and in its JSON.
     */
    private Map<String,String> extAttrs;//扩展属性

    private String action_type;
    private String action_value;

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getAction_value() {
        return action_value;
    }

    public void setAction_value(String action_value) {
        this.action_value = action_value;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getFrom_name() {
        return from_name;
    }

    public void setFrom_name(String from_name) {
        this.from_name = from_name;
    }

    public String getMessage_status() {
        return message_status;
    }

    public void setMessage_status(String message_status) {
        this.message_status = message_status;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public String getFrom_icon() {
        return from_icon;
    }

    public void setFrom_icon(String from_icon) {
        this.from_icon = from_icon;
    }

    public String getMessage_id() {
        return message_id;
    }

    public void setMessage_id(String message_id) {
        this.message_id = message_id;
    }

    public String getMessage_type() {
        return message_type;
    }

    public void setMessage_type(String message_type) {
        this.message_type = message_type;
    }

    public int getSingle_read_state() {
        return single_read_state;
    }

    public void setSingle_read_state(int single_read_state) {
        this.single_read_state = single_read_state;
    }

    public Map<String, String> getExtAttrs() {
        return extAttrs;
    }

    public void setExtAttrs(Map<String, String> extAttrs) {
        this.extAttrs = extAttrs;
    }

    @Override
    public String toString() {
        // Gson with default settings omits null fields and writes extAttrs as a nested object. For
        // example, a message with only message set to "hi" yields
        // {"message":"hi","single_read_state":0}.
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
