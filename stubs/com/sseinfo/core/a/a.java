/*
 * Stand-in for the vendor MQTT client's action listener (com.sseinfo.core.a.a, not served by any
 * registry): the outcome of connect, subscribe, unsubscribe and disconnect, with the broker address.
 */
package com.sseinfo.core.a;

public abstract class a {
    /** Success. */
    public abstract void a(String address);

    /** Failure. */
    public abstract void a(Throwable exception, String address);
}
