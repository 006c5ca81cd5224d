package com.drateto.core.config;

/**
 * How the SDK chooses among its HTTP servers: by pinging them (default) or in the given order.
 */
public enum HttpChangeMode {
    PING,
    NO_PING
}
