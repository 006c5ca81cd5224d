package com.drateto.core.mitakebus;

import com.drateto.core.bean.log.ErrorInfo;

/**
 * A step of the registration flow on EventBus2 (0: auth ping, 3: auth reply, 4: echo, 5: done),
 * with its outcome, payload, error and the object that sent it.
 */
public class BusEvent {
    public int what;
    public boolean success;
    public Object data;
    public ErrorInfo errorInfo;
    public Object sender;

    public BusEvent(int what, boolean success) {
        this.what = what;
        this.success = success;
    }

    public BusEvent(int what, boolean success, Object data) {
        this(what, success);
        this.data = data;
    }
}
