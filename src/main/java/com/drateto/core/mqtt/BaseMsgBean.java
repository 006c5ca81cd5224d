/*
 * Carries one pushed message's topic, type and body; getCode derives the security code from the
 * topic.
 */
package com.drateto.core.mqtt;

import com.drateto.core.util.SseSerializable;

public class BaseMsgBean implements SseSerializable {
    public String topic;
    public int msgType;
    public Object body;

    /**
     * 证券代码
     */
    public String getCode() {
        if (topic.endsWith("_ti")) {
            // Cuts at the first "_ti", so "600000_ti" gives "600000".
            return topic.substring(0, topic.indexOf("_ti"));
        } else if (topic.endsWith("_t")) {
            return topic.substring(0, topic.indexOf("_t"));
        } else {
            return topic;
        }
    }
}
