/*
 * Listens on the RxBus for KickOutStatus events and, for each one, shows a dialog on the current
 * activity saying the account was logged in on another device. The singleton is built lazily
 * through Holder, and its constructor registers the subscription, so events reach it only after
 * getInstance() has been called once. The dialog's confirm button starts a login through the
 * message handler, or opens a reset-password screen. setMessageHandler wraps whatever it is given
 * in MessageHandlerImpl, so the field holds a MessageHandlerImpl in both the default and the set
 * case.
 */
package com.jalvirex.android.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.login.module.resetpassword.ResetPasswordActivity;
import com.jalvirex.android.login.module.resetpassword.ResetPasswordWithoutSmsCheckActivity;
import com.jalvirex.android.login.module.singlelogin.KickOutDialog;
import com.jalvirex.android.loginlib.config.TKLoginConfigManager;
import com.jalvirex.android.loginlib.data.service.KickOutStatus;
import com.jalvirex.android.rxandmvplib.event.RxBus;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class TKLoginHelper {
    /**
     * Default handler wrapping a RealMessageHandler; setMessageHandler replaces it with a new
     * wrapper around the caller's handler.
     */
    private IMessageHandler messageHandler = new MessageHandlerImpl(new RealMessageHandler());

    private TKLoginHelper() {
        // The returned Disposable is not kept, so the subscription lasts as long as the singleton
        // and every KickOutStatus posted afterwards opens a dialog.
        RxBus.get().toFlowable(KickOutStatus.class).subscribe(new Consumer<KickOutStatus>() {
            @Override
            public void accept(KickOutStatus kickOutStatus) throws Exception {
                showKickOutDialog(kickOutStatus.getErrorInfo(), kickOutStatus.getMobile());
            }
        });
    }

    private void showKickOutDialog(final String errorInfo, final String mobile) {
        // Runs 200 ms later on the framework handler; the current activity is read only when the
        // Runnable runs, not when the event arrives.
        JalvirexInitializer.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final Activity curActivity = JalvirexInitializer.getInstance().getCurActivity();
                JSONObject errObj;
                // Malformed errorInfo falls back to an empty object, so the ip fields and
                // last_login_date read as empty strings.
                try {
                    errObj = new JSONObject(errorInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    errObj = new JSONObject();
                }
                String lastLoginIP = errObj.optString("ip");
                String lastLoginAddr = errObj.optString("ip_address");
                String lastLoginDate = errObj.optString("last_login_date");
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                String lastLoginTime = "";
                // last_login_date is parsed as epoch milliseconds and formatted in the device time
                // zone. An empty or non-numeric value throws NumberFormatException, which leaves
                // lastLoginTime as "" and shows a blank login time.
                try {
                    Date date = new Date(Long.parseLong(lastLoginDate));
                    lastLoginTime = sdf.format(date);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                // loginType "2" selects the "立即登录" button text and the SSO branch in confirm().
                final String loginType = "2";
                String confirmText = "2".equals(loginType) ? "立即登录" : "修改密码";

                final KickOutDialog kickOutDialog = new KickOutDialog(curActivity);
                kickOutDialog.setConfirmText(confirmText);
                kickOutDialog.setOnKickOutConfirmListener(new KickOutDialog.OnKickOutConfirmListener() {
                    @Override
                    public void confirm() {
                        if ("2".equals(loginType)) {
                            // Login parameters use the kicked-out mobile as the account and are
                            // passed to triggerLogin under the "sso" key.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("login_type", loginType);
                                jsonObject.put("account_type", "C");
                                jsonObject.put("acct_type", "104");
                                jsonObject.put("account", mobile);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (messageHandler != null) {
                                messageHandler.triggerLogin("sso", jsonObject);
                            }
                        } else {
                            String standardVersionCode = TKLoginConfigManager.getInstance().getItemConfigValue("standardVersionCode", "0");
                            Intent intent;
                            // A standardVersionCode of "1" opens the reset screen without an SMS
                            // check; with the default "0" or any other value, the SMS-checked
                            // screen opens.
                            if ("1".equals(standardVersionCode)) {
                                intent = new Intent(curActivity, ResetPasswordWithoutSmsCheckActivity.class);
                            } else {
                                intent = new Intent(curActivity, ResetPasswordActivity.class);
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("phone_num", mobile);
                            intent.putExtras(bundle);
                            curActivity.startActivity(intent);
                        }
                    }
                });
                String content;
                // Only the exact string "false" picks the shorter message. Any other value,
                // including a missing one, adds the line saying the local activation record will
                // be deleted.
                if ("false".equals(TKLoginConfigManager.getInstance().getItemConfigValue("kickOutReverseActive"))) {
                    content = String.format("您的账号%s已在另一台设备进行登录。\n" +
                            "登录时间：%s\n" +
                            "请确认是否为您本人的操作。", mobile, lastLoginTime);
                } else {
                    content = String.format("您的账号%s已在另一台设备进行登录。\n" +
                            "为了保障您的账户安全，您在本机的激活记录将被删除\n" +
                            "登录时间：%s\n" +
                            "请确认是否为您本人的操作。", mobile, lastLoginTime);
                }
                try {
                    // A finishing activity gets no dialog, and any Throwable from showing it is
                    // swallowed.
                    if (!curActivity.isFinishing()) {
                        kickOutDialog.show(content);
                    }
                } catch (Throwable t) {
                }
            }
        }, 200);
    }

    /**
     * The instance is created on the first call, when Holder is initialised. The JVM's
     * class-initialisation locking makes this creation thread-safe.
     */
    public static TKLoginHelper getInstance() {
        return Holder.instance;
    }

    private static final class Holder {
        private static final TKLoginHelper instance = new TKLoginHelper();
    }

    public IMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setMessageHandler(IMessageHandler messageHandler) {
        // The handler is wrapped, not stored directly, so getMessageHandler never returns the
        // object passed in here.
        this.messageHandler = new MessageHandlerImpl(messageHandler);
    }
}
