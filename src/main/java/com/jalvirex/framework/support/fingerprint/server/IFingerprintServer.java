package com.jalvirex.framework.support.fingerprint.server;

/**
 * Fingerprint authentication for a business (login): support checks, the check itself and the
 * locally saved fingerprint ids.
 */
public interface IFingerprintServer {

    boolean isHardwareSupported();

    boolean isHasEnrolledFingerprints();

    boolean isHasEnrolledFingerprintsWithTip();

    boolean isFingerprintChanged();

    void authFingerprint(FingerprintResultListener listener);

    void authFingerprint(FingerprintResultListener listener, IFingerEventIntercept eventIntercept);

    void cancelAuthFingerprint();

    String getSysFingerprintIds();

    boolean isOpenFingerprintAuth();

    void clearLocalAuthFingerprintIds();
}
