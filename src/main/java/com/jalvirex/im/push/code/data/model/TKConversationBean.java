/*
 * Carries one recent-conversation entry and can turn itself into JSON. toString serialises every
 * field with Gson, and toJson parses that text into an org.json JSONObject. The setters do no
 * checks, so unset String fields stay null and no_read_number stays 0.
 */
package com.jalvirex.im.push.code.data.model;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 最近聊天实体
 */
public class TKConversationBean {
    private String msg_type_id; //消息类型id
    private String last_read_date; //最后一条读消息时间
    private String last_msg_date; //最后一条消息时间
    private String name; //最后一条消息发送人名字
    private String user_id; //最后一条消息发送人userid
    private String last_msg_title; //最后一条消息标题
    /**
     * Primitive int, so an unset count reads 0 rather than null and always appears in the Gson
     * output.
     */
    private int no_read_number; //未读消息数量
    private String icon;//图标
    private String extras;//扩展参数

    public String getMsg_type_id() {
        return msg_type_id;
    }

    public void setMsg_type_id(String msg_type_id) {
        this.msg_type_id = msg_type_id;
    }

    public String getLast_read_date() {
        return last_read_date;
    }

    public void setLast_read_date(String last_read_date) {
        this.last_read_date = last_read_date;
    }

    public String getLast_msg_date() {
        return last_msg_date;
    }

    public void setLast_msg_date(String last_msg_date) {
        this.last_msg_date = last_msg_date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getLast_msg_title() {
        return last_msg_title;
    }

    public void setLast_msg_title(String last_msg_title) {
        this.last_msg_title = last_msg_title;
    }

    public int getNo_read_number() {
        return no_read_number;
    }

    public void setNo_read_number(int no_read_number) {
        this.no_read_number = no_read_number;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call, and with its default settings null fields are left
        // out. For example, an entry with only msg_type_id set to "1" becomes
        // {"msg_type_id":"1","no_read_number":0}.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public JSONObject toJson(){
        // The JSONObject is built by parsing the Gson text, so its keys match the field names. A
        // parse failure returns null instead of throwing, so callers must check for null.
        try {
            return new JSONObject(this.toString());
        } catch (JSONException e) {
            return null;
        }
    }
}
