/*
 * Invisible trampoline activity opened when a push notification is tapped: it reads the
 * TKNotificationMessage parcelled under the extra "message", announces the click through a
 * package-scoped broadcast, broadcasts "notification_cancelled", and finishes inside onCreate
 * without ever setting a content view.
 */
package jalvirex.com.push_ui_lib.provider;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.code.utils.TKPushBroadCastUtils;

/**
 * @des 消息点击跳转activity
 */

public class TKPushNotifyJumpActivity extends FragmentActivity {

    private static final String TAG = "TKPushNotifyJump";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The click broadcast's action is the package name plus ".clicknotification" (package a.b
        // gives a.b.clicknotification); the message is null when the "message" extra is absent.
        LogUtils.d(TAG,"跳转到TKPushNotifyJumpActivity");

        //点击的推送消息数据
        TKNotificationMessage tkNotificationMessage = (TKNotificationMessage) getIntent().getParcelableExtra("message");

        //发送消息点击事件广播
        TKPushBroadCastUtils.sendExtrasMsgBroadcast(this,getPackageName() + ".clicknotification",tkNotificationMessage);

        //发送消息取消广播
        Intent intent = new Intent("notification_cancelled");
        // Unlike the click action, this action carries no package prefix.
        this.sendBroadcast(intent);
        //退出
        this.finish();

    }

}
