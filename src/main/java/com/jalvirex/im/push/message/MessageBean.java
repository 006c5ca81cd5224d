/*
 * Holds one message-box entry: its type, timestamp, sender id, nickname and picture, read flag,
 * action type and value, and extension data, all set through setters. Identity rests only on
 * msgId: equals and hashCode compare it, so two beans with the same id count as one in sets and
 * list lookups.
 */
package com.jalvirex.im.push.message;

import java.util.Hashtable;

/**
 * 消息盒子中的一条消息, 由MessageEncoder从服务端消息转换而来
 */
public class MessageBean {

    /**
     * 消息类型, 决定列表中的行样式
     */
    public enum Type {
        /**
         * The constant names are lower case, so any valueOf lookup must match them exactly, for
         * example "richtxt".
         */
        txt, richtxt, singlerichtxt, listtxt, templatetxt
    }

    private Type type;
    private long time;
    private String msgTargetId;
    private String msgTargetNickName;
    private String msgTargetThumbpic;
    private String msgId;
    /**
     * Starts false, meaning unread, until setRead is called.
     */
    private boolean read;
    private String action_type;
    private String action_value;
    /**
     * Hashtable rejects null keys and values, so whoever fills extAttrs must leave out null
     * entries.
     */
    private Hashtable<String, Object> extAttrs;
    private String ext;

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsgTargetId() {
        return msgTargetId;
    }

    public void setMsgTargetId(String msgTargetId) {
        this.msgTargetId = msgTargetId;
    }

    public String getMsgTargetNickName() {
        return msgTargetNickName;
    }

    public void setMsgTargetNickName(String msgTargetNickName) {
        this.msgTargetNickName = msgTargetNickName;
    }

    public String getMsgTargetThumbpic() {
        return msgTargetThumbpic;
    }

    public void setMsgTargetThumbpic(String msgTargetThumbpic) {
        this.msgTargetThumbpic = msgTargetThumbpic;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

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

    public Hashtable<String, Object> getExtAttrs() {
        return extAttrs;
    }

    public void setExtAttrs(Hashtable<String, Object> extAttrs) {
        this.extAttrs = extAttrs;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    /**
     * 同一消息ID即同一条消息, 翻页时据此去重
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // A bean with no msgId equals only itself, never another bean that also has no msgId.
        if (!(o instanceof MessageBean) || msgId == null) {
            return false;
        }
        return msgId.equals(((MessageBean) o).msgId);
    }

    @Override
    public int hashCode() {
        // Falls back to the identity hash when msgId is null, in line with equals. Setting msgId
        // after a bean is placed in a HashSet changes its hash and leaves it unreachable there.
        return msgId != null ? msgId.hashCode() : super.hashCode();
    }
}
