package com.jalvirex.framework.support.fingerprint.server;

/**
 * Default handling of the fingerprint events that no IFingerEventIntercept took over.
 */
public interface IFingerEventProcessor {

    void onFingerIdChangedEvent();

    void onAddFingerEvent();

    void onReadyFingerAuthEvent();
}
