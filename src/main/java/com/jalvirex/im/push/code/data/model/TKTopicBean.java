/*
 * Describes a message category, which may hold child categories of the same class in
 * childMessageList and so form a tree. Beside that list it keeps child_message_types as a single
 * String, and it carries subscription details such as topic, login_status and user_id. Only
 * getDescribe adds logic; every other accessor stores and returns values unchanged.
 */
package com.jalvirex.im.push.code.data.model;

import java.util.List;
import java.util.Map;

/**
 * 消息分类实体
 */
public class TKTopicBean {
    private String describe;
    private boolean is_child;//是否是子分类
    /**
     * Nested categories reuse this class, so a tree of any depth can be held; the list is null
     * until set.
     */
    private List<TKTopicBean> childMessageList;
    private String child_message_types;//子分类下列表
    private String msg_type_id;//消息类型id
    private String msg_type_key;//分类唯一识别key
    private String icon; //icon链接
    private String name;//服务号名字
    /**
     * An int here, while ChildMessageTypesBean keeps its state as a String.
     */
    private int state;
    private String user_id;
    private String topic;//订阅的topic
    private String login_status;//登陆状态
    /**
     * Unlike TKConversationBean, whose extras is a String, this extras is a key-value map returned
     * by reference.
     */
    private Map<String, String> extras;

    public String getDescribe() {
        // 空值或字符串"null"时返回空串
        if(null == describe || describe.equals("null")){
            // Both a missing value and the literal text "null" map to an empty string, so callers
            // can display the result directly. For example, describe = "null" returns "".
            return "";
        }
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public boolean getIs_child() {
        return is_child;
    }

    public void setIs_child(boolean is_child) {
        this.is_child = is_child;
    }

    public List<TKTopicBean> getChildMessageList() {
        return childMessageList;
    }

    public void setChildMessageList(List childMessageList) {
        this.childMessageList = childMessageList;
    }

    public String getChild_message_types() {
        return child_message_types;
    }

    public void setChild_message_types(String child_message_types) {
        this.child_message_types = child_message_types;
    }

    public String getMsg_type_id() {
        return msg_type_id;
    }

    public void setMsg_type_id(String msg_type_id) {
        this.msg_type_id = msg_type_id;
    }

    public String getMsg_type_key() {
        return msg_type_key;
    }

    public void setMsg_type_key(String msg_type_key) {
        this.msg_type_key = msg_type_key;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }
}
