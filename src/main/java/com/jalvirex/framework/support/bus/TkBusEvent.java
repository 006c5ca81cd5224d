/*
 * Mutable message passed through TkBus: eventNo selects subscribers and content carries the
 * payload. busType is left null by both constructors and filled in by TkBus while filtering. The
 * no-argument constructor leaves eventNo null, which TkBus uses to mark an event to drop.
 */
package com.jalvirex.framework.support.bus;

/**
 * 消息实体模型
 */

public class TkBusEvent {
    private String busType;// 消息总线类型 RxBus、EventBus
    private String eventNo;// 事件编号
    private Object content;// 内容，根据事件编号解析使用

    public TkBusEvent() {
    }

    public TkBusEvent(String eventNo, Object content) {
        this.eventNo = eventNo;
        this.content = content;
    }

    public String getBusType() {
        return busType;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public String getEventNo() {
        return eventNo;
    }

    public void setEventNo(String eventNo) {
        this.eventNo = eventNo;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
