package com.jalvirex.framework.support.fingerprint.server;

/**
 * Lets the caller take over the fingerprint events; returning true skips the default handling
 * (DefFingerEventProcessor).
 */
public interface IFingerEventIntercept {

    /** The system's fingerprints differ from the ones saved when the login was opened. */
    boolean onInterceptFingerIdChangedEvent();

    /** No fingerprint is enrolled in the system settings. */
    boolean onInterceptAddFingerEvent();

    /** The sensor is listening: the user may touch it now. */
    boolean onInterceptReadyFingerAuthEvent();
}
