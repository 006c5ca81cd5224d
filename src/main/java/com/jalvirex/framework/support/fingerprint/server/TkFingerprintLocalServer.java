/*
 * Lets a user turn on fingerprint login under one business key, using the inherited fingerprint
 * manager, and tracks whether it is on by a value stored under that key through plugin messages.
 * openFingerprint checks the hardware, then enrolled fingerprints, then sets up the listener and
 * starts or reuses an authentication session. closeFingerprint cancels authentication and blanks
 * the stored value. isHasOpenFingerprint treats any non-empty stored value as enabled, so the
 * value it reads and the one closeFingerprint writes must use the same businessTag.
 */
package com.jalvirex.framework.support.fingerprint.server;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.android.thinkive.framework.util.Log;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 本地指纹服务类
 */
public class TkFingerprintLocalServer extends TkFingerprintAuthServer implements IFingerprintOpenServer {

    /**
     * Storage key for the saved fingerprint ids; it is never null or empty after construction.
     */
    private String businessTag;

    public TkFingerprintLocalServer(String businessTag, FragmentActivity activity) {
        super(activity);
        resetBusinessTag(businessTag);
    }

    public String getBusinessTag() {
        return this.businessTag;
    }

    public void resetBusinessTag(String businessTag) {
        // A null or empty tag falls back to the shared default key, so two servers built without a
        // tag read and clear the same stored value.
        this.businessTag = !TextUtils.isEmpty(businessTag) ? businessTag : "SysFingerprintServe";
    }

    @Override
    public boolean isHasOpenFingerprint() {
        String localFingerprintIds = loadLocalFingerprintIds();
        return !TextUtils.isEmpty(localFingerprintIds);
    }

    @Override
    public void openFingerprint(FingerprintOpenResultListener listener) {
        openFingerprint(listener, null);
    }

    @Override
    public void openFingerprint(FingerprintOpenResultListener listener, IFingerEventIntercept fingerEventIntercept) {
        if (null == fingerEventIntercept) { // 设置默认拦截器
            fingerEventIntercept = new DefFingerEventIntercept();
        }
        // The interceptor and default processor are attached before the device checks, so the
        // listener carries them even when the method returns early.
        listener.setFingerEventIntercept(fingerEventIntercept);
        listener.setDefFingerEventProcessor(eventProcessor);

        if (!isHardwareSupported()) {
            Log.d("[指纹识别]-设备不支持指纹识别！");
            return;
        }

        if (!isHasEnrolledFingerprints()) {
            // When no fingerprint is enrolled, the interceptor gets the first chance, and the
            // default add-finger handling runs only if it returns false.
            if (!fingerEventIntercept.onInterceptAddFingerEvent()) {
                eventProcessor.onAddFingerEvent();
            }
            return;
        }

        listener.init(this);
        listener.setBusinessType(BusinessType.LOCAL_OPEN);
        listener.setBusinessTag(businessTag);
        // The listener is registered before the authenticating check, so a call made while a
        // session is running still replaces the listener instead of starting a new session.
        fingerprintManager.setFingerprintResultListener(listener);
        if (!fingerprintManager.isAuthenticating()) {
            fingerprintManager.startAuthenticate();
        } else if (!fingerEventIntercept.onInterceptReadyFingerAuthEvent()) {
            eventProcessor.onReadyFingerAuthEvent();
        }
    }

    @Override
    public void closeFingerprint() {
        cancelAuthFingerprint();

        try {
            JSONObject saveLocalData = new JSONObject();
            saveLocalData.put("key", businessTag);
            saveLocalData.put("value", "");
            saveLocalData.put("isEncrypt", "0");
            // Blanking the value is what makes isHasOpenFingerprint return false afterwards.
            TkPluginMsgHelper.getInstance().call(50042, saveLocalData); // 清空本地保存的id
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String loadLocalFingerprintIds() {
        try {
            JSONObject getLocalData = new JSONObject();
            getLocalData.put("key", businessTag);
            getLocalData.put("isEncrypt", "0");
            String respResult = TkPluginMsgHelper.getInstance().call(50043, getLocalData); // 获取本地保存的ids
            // The response must be JSON with a results array whose first object holds value; a
            // null response or a missing or empty array throws and ends in null.
            JSONObject jsonResp = new JSONObject(respResult);
            JSONArray jsonArray = jsonResp.optJSONArray("results");
            String fingerprintIds = jsonArray.getJSONObject(0).optString("value");
            if (!TextUtils.isEmpty(fingerprintIds)) {
                return fingerprintIds;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
