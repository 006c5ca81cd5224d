/*
 * Receives push framework messages and copies the connection state into
 * QuotationConfigUtils.IsPushHadLife, using the same success and error strings as
 * PushConnectStatusReceiver. Any other content is ignored, and so is followMarketOpen.
 */
package com.jalvirex.android.quotation.receivers;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.push.utils.manger.PushMessageManger;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;

public class PushMessageReceiver implements PushMessageManger.PushMessageCall {
    @Override
    public void receiveMessage(int followMarketOpen, Context context, String content) {
        // Null or empty content leaves the flag unchanged.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (content.equals("PUSH_CONNECT_ERROR_ACTION")) {
            QuotationConfigUtils.IsPushHadLife = false;
            Log.i(" =============推送连接失败=========== ");
        } else if (content.equals("PUSH_CONNECT_SUCCESS_ACTION")) {
            QuotationConfigUtils.IsPushHadLife = true;
            Log.i(" ===========推送连接成功============= ");
        }
    }
}
