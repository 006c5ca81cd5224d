package com.drateto.core.manager;

/**
 * The ping step of the site handling. This plain action (HttpChangeMode.NO_PING) keeps the sites
 * in the order the server gave and sends no ping.
 */
public class PingAction {
    /** Returns whether a ping round was started. */
    public boolean ping() {
        return false;
    }
}
