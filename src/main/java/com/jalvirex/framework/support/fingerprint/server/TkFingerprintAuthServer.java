/*
 * Front end that a screen uses for fingerprint authentication. It first checks for changed or
 * missing enrolled fingerprints. It then starts the shared TkFingerprintManager with the caller's
 * listener wired to an intercept and the default dialog processor. Change detection compares the
 * ids string read back from the plugin message helper under localFingerprintIds with the current
 * system ids string.
 */
package com.jalvirex.framework.support.fingerprint.server;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.jalvirex.framework.support.fingerprint.core.TkFingerprintManager;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;

import org.json.JSONObject;

/**
 * 指纹验证服务
 */
public class TkFingerprintAuthServer implements IFingerprintServer {
    protected TkFingerprintManager fingerprintManager;

    protected DefFingerEventProcessor eventProcessor;

    public TkFingerprintAuthServer(FragmentActivity activity) {
        initialize(activity);
    }

    private void initialize(FragmentActivity activity) {
        // Every server shares the one manager instance, so starting here replaces any listener set
        // by another server.
        fingerprintManager = TkFingerprintManager.getInstance();

        eventProcessor = new DefFingerEventProcessor(this, activity);
    }

    /**
     * 硬件是否支持指纹
     */
    @Override
    public boolean isHardwareSupported() {
        return fingerprintManager.isSupport();
    }

    /**
     * 系统中是否已录入指纹
     */
    @Override
    public boolean isHasEnrolledFingerprints() {
        return fingerprintManager.isHasEnrolledFingerprints();
    }

    /**
     * 系统中是否已录入指纹，未录入时交由事件处理器提示
     */
    @Override
    public boolean isHasEnrolledFingerprintsWithTip() {
        if (!isHasEnrolledFingerprints()) {
            eventProcessor.onAddFingerEvent();
            return false;
        }
        return true;
    }

    /**
     * 指纹信息是否发生变化
     *
     * @return
     */
    @Override
    public boolean isFingerprintChanged() {
        if(null == fingerprintManager){
            return false;
        }

        String localFingerprintIds = loadLocalFingerprintIds();
        // An empty or unreadable saved value means auth was never opened, so it does not count as
        // a change.
        if (TextUtils.isEmpty(localFingerprintIds)) {
            return false;
        }

        String systemFingerprintIds = fingerprintManager.getSysFingerprintIds();
        // Whole-string comparison: a saved "3|7|" against a system "3|" returns true, and a
        // reordered list would also count as changed.
        return !localFingerprintIds.equals(systemFingerprintIds);
    }

    /**
     * 指纹验证入口{@link #authFingerprint(FingerprintResultListener, IFingerEventIntercept)}
     * @param listener
     */
    @Override
    public void authFingerprint(FingerprintResultListener listener) {
        authFingerprint(listener, null);
    }

    /**
     * 指纹验证
     * 1.对指纹发生变化、系统设置页未添加指纹两种系统回调事件进行了处理(交由使用者实现拦截)
     * 2.完成了指纹验证校验的正负反馈给客户端的处理(交由使用者实现拦截)
     * @param listener
     * @param eventIntercept
     */
    @Override
    public void authFingerprint(final FingerprintResultListener listener, IFingerEventIntercept eventIntercept) {
        // A null intercept is replaced, so the listener and the checks below can call it without
        // null checks.
        if( null == eventIntercept ){
            eventIntercept = new DefFingerEventIntercept();
        }

        listener.setFingerEventIntercept(eventIntercept);
        listener.setDefFingerEventProcessor(eventProcessor);

        // The change check runs before the enrollment check. If all fingers were deleted, the
        // system string is "" and differs from a non-empty saved one, so the changed event wins.
        if(isFingerprintChanged()){
            if(!eventIntercept.onInterceptFingerIdChangedEvent()){
                eventProcessor.onFingerIdChangedEvent();
            }
        } else if(!isHasEnrolledFingerprints()) {
            if(!eventIntercept.onInterceptAddFingerEvent()){
                eventProcessor.onAddFingerEvent();
            }
        } else {
            // Snapshots the system ids into the listener before starting, so a success sends what
            // was enrolled at that moment.
            listener.init(this);

            /*startFingerAuth*/
            listener.setBusinessType(BusinessType.AUTH);

            fingerprintManager.setFingerprintResultListener(listener);

            // An attempt that is already running is not restarted. The ready event is raised again
            // so the prompt is shown for the new caller.
            if (!fingerprintManager.isAuthenticating()) {
                fingerprintManager.startAuthenticate();
            } else {
                if (!eventIntercept.onInterceptReadyFingerAuthEvent()) {
                    eventProcessor.onReadyFingerAuthEvent();
                }
            }
        }
    }

    /**
     * 取消指纹
     */
    @Override
    public void cancelAuthFingerprint() {
        if(null != fingerprintManager){
            fingerprintManager.notifyAuthenticationCancelled();
        }
    }

    /**
     * 获取系统当前的指纹Ids
     * @return
     */
    @Override
    public String getSysFingerprintIds(){
        return fingerprintManager.getSysFingerprintIds();
    }

    /**
     * 获取本地保存的指纹ids
     *
     * @return
     */
    private String loadLocalFingerprintIds() {
        try {
            JSONObject obj = new JSONObject();
            obj.put("key", "localFingerprintIds");
            obj.put("isEncrypt", "0");

            // The reply is parsed as JSON whose results array holds the value in its first
            // element. Any missing piece throws and is caught, yielding null.
            String result = TkPluginMsgHelper.getInstance().call(50043, obj);

            JSONObject newObject = new JSONObject(result);
            JSONObject object = newObject.optJSONArray("results").getJSONObject(0);
            String localFingerprintIds = object.optString("value");
            if (!TextUtils.isEmpty(localFingerprintIds)) {
                return localFingerprintIds;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否已开通指纹
     *
     * @return
     */
    @Override
    public boolean isOpenFingerprintAuth() {
        // Opened means a non-empty saved ids string. When it is false, isFingerprintChanged also
        // skips its comparison.
        return !TextUtils.isEmpty(loadLocalFingerprintIds());
    }

    /**
     * 清除本地存储的本应用的指纹ids
     */
    @Override
    public void clearLocalAuthFingerprintIds() {
        try{
            JSONObject obj = new JSONObject();
            obj.put("key", "localFingerprintIds");
            // Writes an empty value under the same key that loadLocalFingerprintIds reads.
            obj.put("value", "");
            obj.put("isEncrypt", "0");

            TkPluginMsgHelper.getInstance().call(50042, obj);

        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
