/*
 * Mutable holder for an event type string and one parameter string; both stay null until set
 * through the plain getters and setters.
 */
package com.jalvirex.zhyt.android.event;

public class HomeEvent {
    private String eventType;
    private String param;

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
