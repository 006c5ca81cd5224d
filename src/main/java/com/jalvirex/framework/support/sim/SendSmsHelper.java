/*
 * Sends text messages either silently through SmsManager or through the system messaging screen.
 * The permission-aware entry asks for SEND_SMS when it is missing and, on grant, falls through to
 * the listener overload. That overload splits the text, registers one receiver for send results
 * and one for delivery reports, then sends every part with the same two PendingIntents. The
 * receivers are kept in fields so the next listener-based send unregisters the previous pair
 * first. The interactive path either starts SmsTempActivity, which opens the messaging screen and
 * reports back when the user returns, or opens the screen directly from the application.
 */
package com.jalvirex.framework.support.sim;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.SmsManager;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.framework.support.TKFrameworkSupport;
import com.jalvirex.framework.support.grand.IPermissionCallback;
import com.jalvirex.framework.support.grand.TKPermission;

import java.util.ArrayList;
import java.util.List;

public class SendSmsHelper {

    /**
     * Receiver for send-result broadcasts of the latest listener-based send; null until the first
     * such send, and replaced on each later one.
     */
    private BroadcastReceiver sentReceiver;
    /**
     * Receiver for delivery-report broadcasts, paired with sentReceiver and replaced together with
     * it.
     */
    private BroadcastReceiver deliverReceiver;

    /**
     * 自动发送短信<br/>
     *
     * 需要先获取权限后再进行短信发送
     *
     * @param telNo    接收短信的电话号码
     * @param content  短信内容
     * @param listener 发送短信结果回调监听
     */
    public void autoSendSMSForGetPermission(final String telNo, final String content, final OnSendStateListener listener) {
        // The permission request needs the foreground activity from JalvirexInitializer; the grant
        // check uses the same activity as its context.
        final Activity curActivity = JalvirexInitializer.getInstance().getCurActivity();
        if (TKPermission.isGranted(Manifest.permission.SEND_SMS, curActivity)) {
            autoSendSMS(telNo, content, listener);
        } else {
            //===授权===
            if (listener != null) {
                // The listener hears onNorPermiss before the dialog appears, so it is told even
                // when the user then grants and the message still goes out.
                listener.onNorPermiss();
            }
            // Only a grant continues to the send; the denial and rationale callbacks are empty, so
            // the listener gets no further call in those cases.
            TKPermission.with(curActivity).permissions(new String[]{Manifest.permission.SEND_SMS})
                    .request(new IPermissionCallback() {
                        @Override
                        public void onGrant() {
                            autoSendSMS(telNo, content, listener);
                        }

                        @Override
                        public void onDenied(List<String> deniedPermissions) {
                        }

                        @Override
                        public void needShowRationale(List<String> deniedPermissions) {

                        }
                    });
        }

    }

    /**
     * 自动发送短信<br/>
     *
     * 需要先获取权限后在进行短信发送
     *
     * @param telNo   接收短信的电话号码
     * @param content 短信内容
     */
    public void autoSendSMS(final String telNo, final String content) {
        // The caller must already hold SEND_SMS, because this overload neither checks nor requests
        // it.
        SmsManager smsManager = SmsManager.getDefault();    //android.permission.SEND_SMS

        // Each part from divideMessage goes out as its own message, with no send-result or
        // delivery callback.
        ArrayList<String> divideTexts = smsManager.divideMessage(content);

        for (String divideText : divideTexts) {
            smsManager.sendTextMessage(telNo, null, divideText, null, null);
        }
    }

    /**
     * 自动发送短信<br/>
     *
     * 需要先获取权限后在进行短信发送
     *
     * @param telNo    接收短信的电话号码
     * @param content  短信内容
     * @param listener 发送短信结果回调监听
     */
    public void autoSendSMS(final String telNo, final String content, final OnSendStateListener listener) {
        // As in the two-argument overload, the caller must already hold SEND_SMS.
        SmsManager smsManager = SmsManager.getDefault();    //android.permission.SEND_SMS

        //应对信息内容超过规定字数后分割发送问题
        ArrayList<String> divideTexts = smsManager.divideMessage(content);

        // 设置PendingIntent
        String SENT_SMS_ACTION = "SENT_SMS_ACTION";    // 发送短信的action
        // Every call builds the same action and request code 0, so getBroadcast hands back one
        // matching PendingIntent that all parts of the text share.
        Intent sentIntent = new Intent(SENT_SMS_ACTION);
        PendingIntent sentPI = PendingIntent.getBroadcast(JalvirexInitializer.getInstance().getContext(), 0,
                sentIntent, 0);

        // Dropping the previous pair means only the newest listener is notified. Because both
        // calls use the same action, a result still pending from an earlier send will reach this
        // call's listener.
        if (sentReceiver != null) {
            JalvirexInitializer.getInstance().getContext().unregisterReceiver(sentReceiver);
            sentReceiver = null;
        }
        if (deliverReceiver != null) {
            JalvirexInitializer.getInstance().getContext().unregisterReceiver(deliverReceiver);
            deliverReceiver = null;
        }
        // 注册一个BroadcastReceiver监听短信是否发送成功
        JalvirexInitializer.getInstance().getContext().registerReceiver(sentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The result code is what SmsManager set when firing sentPI. RESULT_OK maps to
                // onSucceed and the three listed errors to onFailed; any other code, such as no
                // service, gives no listener call.
                switch (getResultCode()) {
                    case Activity.RESULT_OK:
                        if (listener != null) {
                            listener.onSucceed();
                        }
                        break;
                    case SmsManager.RESULT_ERROR_GENERIC_FAILURE:   // 通用错误
                    case SmsManager.RESULT_ERROR_RADIO_OFF: // 无线关闭
                    case SmsManager.RESULT_ERROR_NULL_PDU:  // PDU为Null
                        if (listener != null) {
                            listener.onFailed();
                        }
                        break;
                    default:
                        break;
                }
            }
        }, new IntentFilter(SENT_SMS_ACTION));
        // 注册一个BroadcastReceiver监听短信是否已送达
        String DELIVERED_SMS_ACTION = "DELIVERED_SMS_ACTION";   // 投递短信的action
        Intent deliverIntent = new Intent(DELIVERED_SMS_ACTION);
        PendingIntent deliverPI = PendingIntent.getBroadcast(JalvirexInitializer.getInstance().getContext(), 0,
                deliverIntent, 0);

        // Any delivery report triggers onComplete, whatever status it carries.
        JalvirexInitializer.getInstance().getContext().registerReceiver(deliverReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context _context, Intent _intent) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }, new IntentFilter(DELIVERED_SMS_ACTION));

        //发送短信
        for (String divideText : divideTexts) {
            // Each part carries both PendingIntents, so a text split into three parts can produce
            // three send results and three listener calls.
            smsManager.sendTextMessage(telNo, null, divideText, sentPI, deliverPI);
        }

    }

    /**
     * 系统发送短信，有交互界面<br/>
     * <p>
     * 通过Intent 启动发短信的临时 Activity，并调用 startActivityForResult()
     *
     * @param activity 启动发短信的 Activity
     * @param telNo    接收短信的电话号码
     * @param content  短信内容
     * @param paramExt 扩展参数
     */
    public void systemSendSMSForResult(final Activity activity, final String telNo, final String content,
                                       final String paramExt) {
        // With a null activity nothing is started and no result will come back.
        if (activity != null) {
            Intent intent = new Intent(activity, SmsTempActivity.class);
            intent.putExtra("telNo", telNo);
            intent.putExtra("content", content);
            intent.putExtra("paramExt", paramExt);
            // SmsTempActivity finishes with result code -199 and the paramExt and content extras,
            // which the caller receives in onActivityResult for request code 199.
            activity.startActivityForResult(intent, 199);
        }
    }

    /**
     * 系统发送短信，有交互界面<br/>
     *
     * @param telNo   接收短信号码
     * @param content 短信内容
     */
    public void systemSendSMS(String telNo, String content) {
        // The smsto: URI makes ACTION_SENDTO open a messaging app addressed to telNo, and sms_body
        // prefills the text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + telNo));//跳转到短信的界面
        // NEW_TASK is required because the activity is started from the Application context rather
        // than from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("sms_body", content);//短信内容
        // When no installed app handles the intent, a short toast tells the user that registration
        // needs SMS and that this device cannot send it.
        if (intent.resolveActivity(TKFrameworkSupport.getInstance().
                getApplication().getPackageManager()) != null) {
            TKFrameworkSupport.getInstance().getApplication().startActivity(intent);
        } else {
            Toast.makeText(TKFrameworkSupport.getInstance().getApplication(),
                    "一键注册需要发送短信，您使用的设备不支持短信发送功能！",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * HOLDER is loaded, and the single instance created, on the first call.
     */
    public static SendSmsHelper getInstance() {
        return HOLDER.instance;
    }

    static class HOLDER {
        static SendSmsHelper instance = new SendSmsHelper();
    }

}
