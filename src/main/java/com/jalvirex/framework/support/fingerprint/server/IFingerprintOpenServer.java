package com.jalvirex.framework.support.fingerprint.server;

/**
 * Opens and closes fingerprint login under a business tag: opening saves the system's fingerprint
 * ids after a successful check.
 */
public interface IFingerprintOpenServer {

    boolean isHasOpenFingerprint();

    void openFingerprint(FingerprintOpenResultListener listener);

    void openFingerprint(FingerprintOpenResultListener listener, IFingerEventIntercept fingerEventIntercept);

    void closeFingerprint();
}
