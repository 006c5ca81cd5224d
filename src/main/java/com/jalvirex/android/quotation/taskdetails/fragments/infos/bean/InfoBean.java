/*
 * Holds one info item as plain fields with getters and setters. No setter checks or converts its
 * value, and no method combines fields. Because the class is Serializable, an instance can be put
 * in an Android Bundle or Intent, so every field type must stay serializable too.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.infos.bean;

import java.io.Serializable;

/**
 * A news, report or notice item of a stock, and the item's text (content) when one item is asked for; filled from the info service's answer by property name.
 */
public class InfoBean implements Serializable {

    /**
     * Every field except isSuspend is a String kept exactly as received. Dates, counts and ratios
     * are never parsed here, and each reads null until it is set.
     */
    private String id;
    private String name;
    private String code;
    private String market;
    private String title;
    private String updateTime;
    private String media;
    private String infopubldate;
    private String publdate;
    private String is_message;
    private String filepath;
    private String summary;
    private String content;
    private String browsenum;
    private String ratio;
    /**
     * An int, so it reads 0 when the answer never sets it, and a missing value cannot be told
     * apart from 0.
     */
    private int isSuspend;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getInfopubldate() {
        return infopubldate;
    }

    public void setInfopubldate(String infopubldate) {
        this.infopubldate = infopubldate;
    }

    public String getPubldate() {
        return publdate;
    }

    public void setPubldate(String publdate) {
        this.publdate = publdate;
    }

    /**
     * The accessor names keep the field spelling, underscore included, so the property name stays
     * is_message.
     */
    public String getIs_message() {
        return is_message;
    }

    public void setIs_message(String is_message) {
        this.is_message = is_message;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Returns the text exactly as stored, with no length limit or formatting applied.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBrowsenum() {
        return browsenum;
    }

    public void setBrowsenum(String browsenum) {
        this.browsenum = browsenum;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    /**
     * Returns the primitive, so it is never null, unlike the String getters above.
     */
    public int getIsSuspend() {
        return isSuspend;
    }

    public void setIsSuspend(int isSuspend) {
        this.isSuspend = isSuspend;
    }
}
