/*
 * Default reactions to fingerprint auth events. The id-changed and no-enrolled-finger events only
 * log, while the ready event shows a prompt dialog. FingerprintResultListener later updates or
 * dismisses that cached dialog. The dialog's cancel button stops authentication through the auth
 * server.
 */
package com.jalvirex.framework.support.fingerprint.server;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.jalvirex.framework.util.AppUtil;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.framework.support.R;
import com.jalvirex.framework.support.dialog.TkNormalDialog;

/**
 * @Description 默认的指纹验证事件处理
 *
 */

public class DefFingerEventProcessor implements IFingerEventProcessor {
    private FragmentActivity activity;
    /**
     * Kept between calls so that repeated ready events reuse one dialog. It is nulled on dismiss
     * and on cancel, so the next ready event builds a new one.
     */
    private TkNormalDialog dialog;

    private TkFingerprintAuthServer authServer;

    public DefFingerEventProcessor(TkFingerprintAuthServer authServer, FragmentActivity activity) {
        this.authServer = authServer;
        this.activity = activity;
    }

    @Override
    public void onFingerIdChangedEvent() {
        // Each event method does nothing when no activity was given.
        if(null == activity){
            return;
        }

        Log.d("[指纹识别]-指纹有变化!");
    }

    @Override
    public void onAddFingerEvent() {
        if(null == activity){
            return;
        }

        Log.d("[指纹识别]-系统设置中未添加指纹！");
    }

    @Override
    public void onReadyFingerAuthEvent() {
        if(null == activity){
            return;
        }

        if (dialog == null) {
            dialog = TkNormalDialog.with()
                    .setTitleIconVisibility(View.VISIBLE)
                    .setTitleImageResource(R.drawable.tk_framework_support_finger_auth_icon)
                    .setTitleText("“" + AppUtil.getAppName(activity) + "”的指纹")
                    .setContentText("验证当前手机已有指纹")
                    .setSingleBtnTextOrColor("取消", 0xffe14f3c)
                    .setButtonMode(TkNormalDialog.ButtonMode.SINGLE)
                    .setOnSingleBtnClickListener(new TkNormalDialog.OnSingleBtnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling goes through the server, which ends the scan and notifies
                            // the listener. The dialog reference is then dropped.
                            authServer.cancelAuthFingerprint();

                            dialog = null;
                        }

                    });
        }

        dialog.show(activity.getSupportFragmentManager(), "FingerprintAuthTipDialog");
    }

    public void dismissAuthTipDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * false shows the retry prompt after a failed match. true shows the wait-30-seconds prompt
     * used for the lockout error. Nothing happens when no dialog is held.
     */
    public void updateAuthTipDialog(boolean disable) {
        if (dialog != null) {
            if (!disable) {
                dialog.setTitleText("再试一次")
                        .setContentText("指纹验证失败，请重试")
                        .refreshAll();
            } else {
                dialog.setTitleText("开通失败")
                        .setContentText("您手机的指纹解锁功能当前不可用，请耐心等待30秒后再次验证")
                        .refreshAll();
            }
        }
    }
}
