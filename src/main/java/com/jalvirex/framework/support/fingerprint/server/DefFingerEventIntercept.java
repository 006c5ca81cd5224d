package com.jalvirex.framework.support.fingerprint.server;

/**
 * Takes over no event, so the default processor handles them all.
 */
public class DefFingerEventIntercept implements IFingerEventIntercept {

    @Override
    public boolean onInterceptFingerIdChangedEvent() {
        return false;
    }

    @Override
    public boolean onInterceptAddFingerEvent() {
        return false;
    }

    @Override
    public boolean onInterceptReadyFingerAuthEvent() {
        return false;
    }
}
