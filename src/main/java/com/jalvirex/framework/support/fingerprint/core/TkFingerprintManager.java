/*
 * Wraps the platform FingerprintManager in a lazily created shared instance that starts, retries
 * and cancels fingerprint authentication and passes outcomes to one registered
 * IFingerprintResultListener. startAuthenticate resets the failure count and calls doAuthenticate.
 * doAuthenticate lazily builds the system callback and cancellation signal, then starts the scan.
 * Each system callback updates the state field and routes the event through a handle method to the
 * listener. A failed match cancels the scan and posts a new attempt to the main-thread handler 300
 * ms later, at most five times per session. onDestroy releases everything and clears the shared
 * instance, so the next getInstance builds a new one.
 */
package com.jalvirex.framework.support.fingerprint.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.Log;

import java.lang.reflect.Method;
import java.util.List;

/**
 * @Description 指纹功能帮助类
 *
 */
@TargetApi(Build.VERSION_CODES.M)
public class TkFingerprintManager {
    /**
     * Stays null when the system service cannot be obtained. isHardwareDetected and
     * isHasEnrolledFingerprints then return false, because their catch also covers the null
     * dereference.
     */
    private FingerprintManager fingerprintManager;
    /**
     * Built once by ensureCallbacks and reused for every later attempt until onDestroy clears it.
     */
    private FingerprintManager.AuthenticationCallback authenticationCallback;
    /**
     * Set to null by cancelAuthenticate after cancelling, because a cancelled signal stays
     * cancelled. ensureCallbacks then creates a new one for the next attempt.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Holds one listener at a time, and a later setFingerprintResultListener call replaces it.
     * While it is null, every notification is skipped.
     */
    private IFingerprintResultListener resultListener;

    // 失败后的计数器
    private int failedRetryCount = 0;

    /**
     * Bound to the main looper, so the delayed retry runs on the main thread whichever thread
     * delivered the failure callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            // Re-enters doAuthenticate without resetting failedRetryCount, so the count keeps
            // growing across retries. Only startAuthenticate, a success and onDestroy reset it.
            doAuthenticate(cryptoObjectCreator != null ? cryptoObjectCreator.getCryptoObject() : null);
        }
    };

    private CryptoObjectCreator cryptoObjectCreator;

    /**
     * STATE_CANCELLED only guards cancelAuthenticate against cancelling twice. Every system
     * callback sets the state back to STATE_IDLE.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_CANCELLED = 1;
    private static final int STATE_AUTHENTICATING = 2;

    private int state = STATE_IDLE;

    private static TkFingerprintManager instance = null;

    /**
     * Computed once in the constructor from the service and the hardware check. It does not
     * consider whether any fingerprint is enrolled.
     */
    private boolean supported = false;

    /**
     * The service is obtained first because isHardwareDetected reads the field. The && skips the
     * hardware check when the service is null.
     */
    public TkFingerprintManager() {
        fingerprintManager = obtainFingerprintManager();
        supported = (fingerprintManager != null) && isHardwareDetected();
        Log.d("fingerprint isSupport: "+supported);
        
        initCryptoObjectCreator();
    }

    public static TkFingerprintManager getInstance() {
        if (instance == null) {
            synchronized (TkFingerprintManager.class) {
                if (instance == null) {
                    instance = new TkFingerprintManager();
                }
            }
        }

        return instance;
    }

    /**
     * A failure while creating the creator is caught and leaves it null. Attempts then pass a null
     * crypto object.
     */
    private void initCryptoObjectCreator() {
        try {
            cryptoObjectCreator = new CryptoObjectCreator(new CryptoObjectCreator.ICryptoObjectCreateListener() {

                // The prepared-data callback is left empty. Attempts read the crypto object
                // through getCryptoObject instead.
                @Override
                public void onDataPrepared(FingerprintManager.CryptoObject cryptoObject) {

                }
            });
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /*指纹识别结果结果监听器*/
    public void setFingerprintResultListener(IFingerprintResultListener resultListener) {
        this.resultListener = resultListener;
    }

    /**
     * Zeroes failedRetryCount so a new session gets the full five retries. It then starts a scan
     * with the creator's crypto object, or with null when no creator exists.
     */
    public void startAuthenticate() {
        failedRetryCount = 0;
        doAuthenticate(cryptoObjectCreator != null ? cryptoObjectCreator.getCryptoObject() : null);
    }

    /**
     * True from the moment doAuthenticate begins an attempt until a system callback or
     * cancelAuthenticate changes the state.
     */
    public boolean isAuthenticating() {
        return state == STATE_AUTHENTICATING;
    }

    private void doAuthenticate(FingerprintManager.CryptoObject cryptoObject) {
        // Must run first: after a cancel the signal field is null, and authenticate needs a live
        // signal.
        ensureCallbacks();

        state = STATE_AUTHENTICATING;
        try {
            // Flags are 0 and no handler is passed. A SecurityException leads to one more try
            // without the crypto object; any other failure reports a failed start.
            fingerprintManager.authenticate(cryptoObject, cancellationSignal,
                    0, authenticationCallback, null);

            notifyStartResult(true, "");
        } catch (SecurityException e) {
            // 带加密对象启动失败时，改为不带加密对象再试一次
            try {
                fingerprintManager.authenticate(null, cancellationSignal,
                        0, authenticationCallback, null);

                notifyStartResult(true, "");
            } catch (SecurityException e2) {
                e2.printStackTrace();

                notifyStartResult(false, "");
            } catch (Throwable tr2) {
                notifyStartResult(false, "");
            }
        } catch (Throwable tr) {
            tr.printStackTrace();
            notifyStartResult(false, "");
        }
    }

    /**
     * Every caller passes an empty errmsg, so the failure log carries no detail. The listener only
     * receives the boolean.
     */
    private void notifyStartResult(boolean isOk, String errmsg) {
        if (isOk) {
            Log.d("start authenticate...");
            if (resultListener != null) {
                this.resultListener.onStartAuthenticateResult(true);
            }
        } else {
            Log.d("startListening, Exception" + errmsg);
            if (resultListener != null) {
                this.resultListener.onStartAuthenticateResult(false);
            }
        }
    }

    private void handleAuthenticationSucceeded() {
        Log.d("onAuthenticationSucceeded");

        // Reset so that a later failure in the same session counts from one again.
        failedRetryCount = 0;
        if (resultListener != null)
            this.resultListener.onAuthenticateSuccess();
    }

    // 验证因错误中止指纹监听
    private void handleAuthenticationError(int errMsgId, CharSequence errString) {
        Log.d("onAuthenticationError, errId:" + errMsgId + ", err:"
                + errString + ", retry after 30 seconds");
                
        if (resultListener != null)
            this.resultListener.onAuthenticateError(errMsgId, errString);
    }

    // 与错误不同的是，这个列表示不影响继续的指纹监听
    private void handleAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        Log.d("onAuthenticationError, helpMsgId:" + helpMsgId
                + ", helpString:" + helpString);
                
        if (resultListener != null)
            this.resultListener.onAuthenticationHelp(helpMsgId, helpString);
    }

    /**
     * Reports the count that scheduleRetry has already incremented, because onAuthenticationFailed
     * calls scheduleRetry first. The first failure therefore arrives as 1.
     */
    private void handleAuthenticationFailed() {
        if (resultListener != null)
            this.resultListener.onAuthenticateFailed(failedRetryCount);
    }

    /**
     * Cancels the running scan first, then tells the listener. The listener is notified even when
     * nothing was running.
     */
    public void notifyAuthenticationCancelled() {
        cancelAuthenticate();

        if (resultListener != null)
            this.resultListener.onAuthenticateCancelled();
    }

    /**
     * Lazily creates the signal and the single system callback. Each callback method sets state to
     * STATE_IDLE before delegating, so isAuthenticating turns false on any result.
     */
    private void ensureCallbacks() {
        if (cancellationSignal == null)
            cancellationSignal = new CancellationSignal();

        if (authenticationCallback == null)
            authenticationCallback = new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errMsgId,
                                                  CharSequence errString) {
                    state = STATE_IDLE;
                    handleAuthenticationError(errMsgId, errString);
                    Log.d("AuthCallback:onAuthenticationError:errMsgId:"
                            + errMsgId + ",errString:" + errString);
                }

                @Override
                public void onAuthenticationHelp(int helpMsgId,
                                                 CharSequence helpString) {
                    state = STATE_IDLE;
                    handleAuthenticationHelp(helpMsgId, helpString);
                    Log.d("AuthCallback:onAuthenticationHelp:helpMsgId:"
                            + helpMsgId + ",helpString:" + helpString);
                }

                @Override
                public void onAuthenticationFailed() {
                    state = STATE_IDLE;

                    // Order matters: scheduleRetry increments the count and cancels this scan
                    // before handleAuthenticationFailed reports the count.
                    scheduleRetry();
                    handleAuthenticationFailed();
                    Log.d("AuthCallback:onAuthenticationFailed!");
                }

                @Override
                public void onAuthenticationSucceeded(
                        FingerprintManager.AuthenticationResult result) {
                    state = STATE_IDLE;
                    handleAuthenticationSucceeded();
                    Log.d("AuthCallback:onAuthenticationSucceeded!");
                }
            };
    }

    /**
     * A second call does nothing until a new attempt changes the state, because the signal is null
     * and the state is STATE_CANCELLED. Nulling the signal forces ensureCallbacks to create a new
     * one.
     */
    public void cancelAuthenticate() {
        if (cancellationSignal != null
                && state != STATE_CANCELLED) {
            Log.d("cancelAuthenticate...");
            state = STATE_CANCELLED;
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    // retry after 300ms, max 5 times retry...
    private void scheduleRetry() {
        // Example: the first failure makes the count 1 and schedules a retry, and failures 2 to 5
        // do the same. The sixth makes it 6, so the method returns without cancelling or retrying.
        this.failedRetryCount++;
        Log.d("on failed retry time " + this.failedRetryCount);

        if (this.failedRetryCount > 5) {
            Log.d("on failed retry time more than 5 times");
            return;
        }

        // The current scan is cancelled before the delayed restart so that doAuthenticate gets a
        // new signal. State is already STATE_IDLE here, so the cancel guard passes.
        cancelAuthenticate();

        // Removing any pending retry first keeps at most one retry queued when failures arrive
        // close together.
        handler.removeCallbacks(retryRunnable);
        handler.postDelayed(retryRunnable, 300);
    }

    /**
     * 判断是否支持指纹识别
     * 
     */
    public boolean isSupport() {
        return this.supported;
    }

    /**
     * 判断指纹硬件是否存在并且能使用
     * 
     */
    public boolean isHardwareDetected() {
        try {
            return fingerprintManager.isHardwareDetected();
        } catch (Throwable tr) {
            return false;
        }
    }

    /**
     * 判断系统中是否已设置指纹
     * 
     */
    public boolean isHasEnrolledFingerprints() {
        try {
            return fingerprintManager.hasEnrolledFingerprints();
        } catch (Throwable tr) {
            return false;
        }
    }

    /**
     * 获取FingerprintManager类
     *
     */
    private FingerprintManager obtainFingerprintManager() {
        // Returns the cached service when present. Otherwise the local variable shadows the field
        // and is only returned, so the caller does the assignment.
        if (fingerprintManager != null) {
            return fingerprintManager;
        }

        FingerprintManager fingerprintManager = null;
        try {
            // Any failure, including the class being absent on the platform, is caught and yields
            // null.
            fingerprintManager = (FingerprintManager) JalvirexInitializer.getInstance().getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        } catch (Throwable tr) {
            Log.d("have not class FingerprintManager");
        }

        return fingerprintManager;
    }

    /**
     * 获取系统中的指纹Id
     * 
     */
    public String getSysFingerprintIds() {
        // The field can be null after onDestroy or when the constructor found no service, so it is
        // fetched again here.
        if (fingerprintManager == null) {
            fingerprintManager = obtainFingerprintManager();
        }

        try {
            // getEnrolledFingerprints and Fingerprint.getFingerId are reached by reflection. Any
            // failure along the way falls through to the empty-string return, as does a null list.
            Method m = FingerprintManager.class
                    .getDeclaredMethod("getEnrolledFingerprints");
            List<?> fingerprints = (List<?>) m.invoke(fingerprintManager);
            if (fingerprints != null) {
                Method getFingerId = Class.forName(
                        "android.hardware.fingerprint.Fingerprint")
                        .getDeclaredMethod("getFingerId");
                // Each non-null entry adds its id followed by "|". Ids 3 and 7 give "3|7|", and an
                // empty list gives "".
                StringBuilder strFingerId = new StringBuilder();
                for (int i = 0; i < fingerprints.size(); ++i) {
                    Object fingerprint = fingerprints.get(i);
                    if (fingerprint != null) {
                        int id = (Integer) getFingerId.invoke(fingerprint);
                        strFingerId.append(id);
                        strFingerId.append("|");
                    }
                }
                return strFingerId.toString();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return "";
    }

    /**
     * 释放持有的资源
     */
    public void onDestroy() {
        // Cancel first, while the signal still exists. Removing the pending retry keeps it from
        // running after the handler reference is dropped.
        cancelAuthenticate();

        this.failedRetryCount = 0;
        if (this.handler != null)
            this.handler.removeCallbacks(retryRunnable);
        this.handler = null;
        this.authenticationCallback = null;
        this.resultListener = null;
        this.cancellationSignal = null;
        this.fingerprintManager = null;
        if (this.cryptoObjectCreator != null) {
            this.cryptoObjectCreator.onDestroy();
            this.cryptoObjectCreator = null;
        }
        // Clears the shared instance only when it is this object, so a destroyed instance cannot
        // wipe out a newer one.
        synchronized (TkFingerprintManager.class) {
            if (instance == this)
                instance = null;
        }
    }

    /**
     * onAuthenticateFailed receives the running failure count, which starts at 1 and exceeds 5
     * once retries stop. onStartAuthenticateResult comes from doAuthenticate before any match
     * result.
     */
    public interface IFingerprintResultListener {
        public void onStartAuthenticateResult(boolean bSuccess);

        public void onAuthenticateSuccess();

        public void onAuthenticateFailed(int failedTimes);

        public void onAuthenticateError(int errorMsgId, CharSequence errString);

        public void onAuthenticateCancelled();

        public void onAuthenticationHelp(int helpMsgId, CharSequence helpString);
    }
}
