/*
 * Tracks the push socket's state from broadcasts. The success and error actions set the shared
 * QuotationConfigUtils.IsPushHadLife flag. The address-update action reinitialises the push
 * service with the new priority value.
 */
package com.jalvirex.android.quotation.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvirex.android.aqf.utils.DLOG;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.quotation.utils.QuotationConfigUtil;

/**
 * socket连接的广播接受成功失败
 */
public class PushConnectStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Null or empty actions return early, which also keeps the string switch from throwing on
        // a null action.
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "PUSH_CONNECT_SUCCESS_ACTION":
                QuotationConfigUtils.IsPushHadLife = true;
                DLOG.i(" ===========推送连接成功============= ");
                break;
            case "PUSH_CONNECT_ERROR_ACTION":
                QuotationConfigUtils.IsPushHadLife = false;
                DLOG.i(" =============推送连接失败=========== 发送广播给框架重新测速 ===== ");
                break;
            case "com.android.jalvirex.UPDATE_SOCKET_REF_ADDRESS":
                String name = intent.getStringExtra("name");
                String priorityValue = intent.getStringExtra("priorityValue");
                // Only the name HQ_PUSH_SOCKET triggers initPushService; the log line below runs
                // for any name.
                if ("HQ_PUSH_SOCKET".equals(name)) {
                    QuotationConfigUtil.getInstance()
                            .initPushService(context, priorityValue);
                }
                DLOG.i(" ========= 行情地址连接出现错误，需要重新连接推送地址 ===========");
                break;

            default:
                DLOG.i(" =============PushConnectStatusReceiver=========== ");
                break;
        }
    }
}
