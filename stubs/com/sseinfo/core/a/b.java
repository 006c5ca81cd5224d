/*
 * Stand-in for the vendor MQTT client's message callback (com.sseinfo.core.a.b, not served by any
 * registry): messages of subscribed topics and the loss of the connection. Built with the user's
 * permission level.
 */
package com.sseinfo.core.a;

public abstract class b {
    private final String permissionLevel;

    public b(String permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public String getPermissionLevel() {
        return permissionLevel;
    }

    /** A message of a subscribed topic. */
    public abstract void a(String topic, byte[] payload);

    /** The connection to the broker was lost. */
    public abstract void a(Throwable exception, String address);
}
