/*
 * Stands in for event reporting: ENABLED is false and send discards its argument.
 */
package com.drateto.core.request;

public class EventRequest extends Request {

    public static final boolean ENABLED = false;

    // event上报，不做处理
    public void send(String param) {
    }
}
