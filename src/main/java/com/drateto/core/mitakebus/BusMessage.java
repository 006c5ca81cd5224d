package com.drateto.core.mitakebus;

/**
 * A typed message on EventBus2 (6: sites changed, 7: retry parked requests, 8: fail them).
 */
public class BusMessage {
    public int type;
    public Object data;

    public BusMessage(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
