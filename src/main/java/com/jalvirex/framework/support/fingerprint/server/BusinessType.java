package com.jalvirex.framework.support.fingerprint.server;

/**
 * Why a fingerprint check runs: to authenticate (log in), or to open fingerprint login locally.
 */
public enum BusinessType {
    AUTH,
    LOCAL_OPEN
}
