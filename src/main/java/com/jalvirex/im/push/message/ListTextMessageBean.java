/*
 * Carries a list-style message's title, description and link URL on top of the common MessageBean
 * fields, as a plain holder with unchecked setters.
 */
package com.jalvirex.im.push.message;

/**
 * 列表消息: 标题、描述和链接
 */
public class ListTextMessageBean extends MessageBean {

    private String title;
    private String url;
    private String description;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
