/*
 * Holds a rich-text message: the raw message text, a first title and a list of RichtxtItem
 * entries, each with title, description, link, picture, date and an itemExt, itemType and
 * itemValue triple. The list is created empty with the bean and has no setter, so callers fill it
 * through getList().
 */
package com.jalvirex.im.push.message;

import java.util.ArrayList;

/**
 * 图文消息: 一条或多条图文项, msg 保存原始的JSON数组文本
 */
public class RichtxtMessageBean extends MessageBean {

    private String msg;
    /**
     * The field name firistTitle also fixes the getter and setter names, so any lookup by name
     * must use this spelling.
     */
    private String firistTitle;
    /**
     * Never null: getList returns this live list, so callers' changes go straight into the bean.
     */
    private ArrayList<RichtxtItem> list = new ArrayList<>();

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getFiristTitle() {
        return firistTitle;
    }

    public void setFiristTitle(String firistTitle) {
        this.firistTitle = firistTitle;
    }

    public ArrayList<RichtxtItem> getList() {
        return list;
    }

    /**
     * Static nested class, so items can be built without a bean; every field, the date included,
     * is a string stored unchecked.
     */
    public static class RichtxtItem {
        private String title;
        private String description;
        private String linkUrl;
        private String picUrl;
        private String date;
        private String itemExt;
        private String itemType;
        private String itemValue;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getItemExt() {
            return itemExt;
        }

        public void setItemExt(String itemExt) {
            this.itemExt = itemExt;
        }

        public String getItemType() {
            return itemType;
        }

        public void setItemType(String itemType) {
            this.itemType = itemType;
        }

        public String getItemValue() {
            return itemValue;
        }

        public void setItemValue(String itemValue) {
            this.itemValue = itemValue;
        }
    }
}
