/*
 * Wraps a text message and posts it on the default simple EventBus instance, where subscribers for
 * EventMessage receive it.
 */
package com.velbedex.harden_decode.event;

import org.simple.eventbus.EventBus;

public class EventMessage {
    private String message;

    public EventMessage(String message) {
        this.message = message;
    }

    public static void post(EventMessage message) {
        EventBus.getDefault().post(message);
    }

    public String getMessage() {
        return message;
    }
}
