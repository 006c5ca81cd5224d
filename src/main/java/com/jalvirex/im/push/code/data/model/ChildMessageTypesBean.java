/*
 * Holds one child message type entry as six String fields, each with a plain getter and setter
 * that do no checks, so any field stays null until set. The snake_case names are kept as they are,
 * so a field-name based mapper such as Gson would read and write keys like msg_type_id unchanged.
 */
package com.jalvirex.im.push.code.data.model;

public class ChildMessageTypesBean {
    private String login_status;
    private String name;
    private String icon;
    private String state;
    private String msg_type_key;
    /**
     * Stored as text, like every field in this class, so an id keeps its exact string form.
     */
    private String msg_type_id;

    public String getLogin_status() {
        return login_status;
    }

    public void setLogin_status(String login_status) {
        this.login_status = login_status;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg_type_key() {
        return msg_type_key;
    }

    public void setMsg_type_key(String msg_type_key) {
        this.msg_type_key = msg_type_key;
    }

    public String getMsg_type_id() {
        return msg_type_id;
    }

    public void setMsg_type_id(String msg_type_id) {
        this.msg_type_id = msg_type_id;
    }
}
