/*
 * The two transports a request can go by: HTTP or socket.
 */
package com.android.thinkive.framework.network;

public enum ProtocolType {
    HTTP, SOCKET
}
