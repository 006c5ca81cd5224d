/*
 * Holds a template message: the raw text, a title and a list of TemplateItem entries, each with
 * title, description, link and date.
 */
package com.jalvirex.im.push.message;

import java.util.ArrayList;

/**
 * 模板消息: 模板项列表, 第一项的标题为消息标题
 */
public class TemplateMessageBean extends MessageBean {

    private String msg;
    /**
     * Stored on its own: nothing here copies the first item's title into it, so whoever fills the
     * bean must set both.
     */
    private String title;
    /**
     * Created empty with no setter; getList returns this live list for callers to fill.
     */
    private ArrayList<TemplateItem> list = new ArrayList<>();

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<TemplateItem> getList() {
        return list;
    }

    /**
     * Static nested holder of four strings, with the date kept as text.
     */
    public static class TemplateItem {
        private String title;
        private String description;
        private String linkUrl;
        private String date;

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

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }
}
