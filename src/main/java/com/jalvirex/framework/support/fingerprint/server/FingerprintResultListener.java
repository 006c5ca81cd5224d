/*
 * Handles authentication results the same way for every business. It shows, updates and dismisses
 * the prompt through the default event processor. On success, it sends the fingerprint ids
 * captured by init to the plugin message helper under the key localFingerprintIds.
 * TkFingerprintAuthServer.authFingerprint injects the intercept and processor before
 * authentication starts.
 */
package com.jalvirex.framework.support.fingerprint.server;

import android.text.TextUtils;

import com.android.thinkive.framework.util.Log;
import com.jalvirex.framework.support.fingerprint.core.TkFingerprintManager;
import com.jalvirex.framework.support.message.TkPluginMsgHelper;

import org.json.JSONObject;

/**
 * 跟业务无关的一般的指纹识别结果处理
 * @Description 跟业务无关是指，都走相同的分支去处理。
 *
 */
public class FingerprintResultListener implements TkFingerprintManager.IFingerprintResultListener{
    /**
     * Snapshot of the system ids taken by init just before authentication. It is null until init
     * runs with a server.
     */
    protected String fingerprintIds;

    private IFingerEventIntercept eventIntercept;
    private DefFingerEventProcessor eventProcessor;

    private BusinessType businessType;

    public FingerprintResultListener(){}

    public void setBusinessType(BusinessType businessType) {
        this.businessType = businessType;
    }

    /**
     * 获取当前类型
     *
     */
    public BusinessType getCurrentBusinessType() {
        return businessType;
    }

    /**
     * 设置事件拦截器
     * @param eventIntercept
     */
    public void setFingerEventIntercept(IFingerEventIntercept eventIntercept) {
        this.eventIntercept = eventIntercept;
    }

    /**
     * 设置事件处理器
     * @param eventProcessor
     */
    public void setDefFingerEventProcessor(DefFingerEventProcessor eventProcessor) {
        this.eventProcessor = eventProcessor;
    }

    /**
     * 初始化成员数据
     *
     */
    public void init(TkFingerprintAuthServer server) {
        if(null == server){
            return;
        }

        // Taking the ids before the scan means the value sent on success reflects the fingers
        // enrolled at the start.
        fingerprintIds = server.getSysFingerprintIds();
    }

    @Override
    public void onStartAuthenticateResult(boolean bSuccess) {
        if (bSuccess) {
            Log.d("[指纹识别]-指纹识别启动成功！请开始识别！");

            // Relies on eventIntercept having been set, as authFingerprint does, with a default
            // when given none. A true return suppresses the default dialog.
            if(!eventIntercept.onInterceptReadyFingerAuthEvent()){
                if(null != eventProcessor){
                    eventProcessor.onReadyFingerAuthEvent();
                }
            }
        } else {
            Log.d("[指纹识别]-指纹识别启动失败！");
        }
    }

    @Override
    public void onAuthenticateSuccess() {
        Log.d("[指纹识别]-指纹识别成功！");

        if(null != eventProcessor){
            eventProcessor.dismissAuthTipDialog();
        }

        // Uses the same key that TkFingerprintAuthServer reads back to detect changes. An empty
        // snapshot sends nothing.
        if( !TextUtils.isEmpty(fingerprintIds) ){
            try{
                JSONObject obj = new JSONObject();
                obj.put("key", "localFingerprintIds");
                obj.put("value", fingerprintIds);
                obj.put("isEncrypt", "1");

                TkPluginMsgHelper.getInstance().call(50042, obj);
                
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onAuthenticateFailed(int failedTimes) {
        Log.d("[指纹识别]-指纹识别失败，失败次数：" + failedTimes);

        // Each failed match switches the dialog to the retry prompt. The count is only logged.
        if(null != eventProcessor){
            eventProcessor.updateAuthTipDialog(false);
        }
    }

    @Override
    public void onAuthenticateError(int errMsgId, CharSequence errString) {
        // Other error ids are ignored and leave the dialog as it is.
        if (errMsgId == 7) {
            //You have moved past the limit of attempts and the system fingerprint sensor is now locked,
            //try again in 30 seconds.
            Log.d("[指纹识别]-" + errString);

            if(null != eventProcessor){
                eventProcessor.updateAuthTipDialog(true);
            }
        }
    }

    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        //这个类型的回调不影响指纹识别
        Log.d("[指纹识别]-" + helpString);
    }

    @Override
    public void onAuthenticateCancelled() {
        Log.d("[指纹识别]-指纹识别被取消了！");
    }
}
