/*
 * Holds the shared handling for a clicked push notification, used by the generic receiver and each
 * vendor receiver. jumpNotifyClick first checks whether the app is running. If it is not, the app
 * is launched with the message attached as the parcelable extra "message". If it is, the state
 * action type decides: "custom" sends a module message described by the JSON ext, "app" or an
 * empty action value reopens the app, and "detail" and "url" open web view screens.
 * markPushMsgRead reports the read to the push service with the stored user id, and asks TKPush to
 * refresh the unread count whether the request succeeds or fails.
 */
package com.jalvirex.zhyt.android.receive;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvirex.im.push.TKNotificationMessage;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.service.ServiceManager;
import com.jalvirex.im.push.code.data.service.impl.NetworkRequestServiceImp;
import com.jalvirex.im.push.code.utils.AppInfoUtils;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.zhyt.android.beans.PushStateActionExtBean;
import com.jalvirex.zhyt.android.utils.DataFormatUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import jalvirex.com.push_ui_lib.module.Push_WebViewActivity;
import jalvirex.com.push_ui_lib.module.Push_myWebViewActivity;

/**
 * Package: com.jalvirex.zhyt.android.receive
 * Description: 接收推送的业务处理
 */
public class TKPushHandleUtils {
    private static final String TAG = "TKPushHandleUtils";

    /**
     * @param context
     * @param tkMessage
     * @Description: 点击推送通知的通用跳转逻辑
     */
    public static void jumpNotifyClick(Context context, TKNotificationMessage tkMessage) {
        LogUtils.d(TAG, "jumpNotifyClick,tkMessage:" + tkMessage);
        if (!AppInfoUtils.isAppRunning(context)) {
            Intent launchIntent = AppInfoUtils.startAppIntent(context);
            LogUtils.d(TAG, "app未启动,打开launcher");
            Bundle bundle = new Bundle();
            bundle.putParcelable("message", tkMessage);
            launchIntent.putExtras(bundle);
            context.startActivity(launchIntent);
        } else {
            // Types that match no branch below fall through, and the click does nothing.
            String state_action_type = tkMessage.getStateActionType();

            // Unlike the later branches, this match is case-sensitive. Because it is tested first,
            // a "custom" message with an empty action value still ends up here rather than
            // reopening the app.
            if ("custom".equals(state_action_type)) {
                String msgInfo = tkMessage.getStateActionExt();
                String type = "";
                ModuleMessage moduleMessage = new ModuleMessage();
                if (!TextUtils.isEmpty(msgInfo)) {
                    try {
                        Object object = new JSONTokener(msgInfo).nextValue();
                        if (object instanceof JSONObject) {
                            // optString yields "" for missing keys. Example ext:
                            // {"type":"moduleMessage","targetModule":"m","sourceModule":"s","action":"1","msgNo":"n","params":"p"}
                            // fills every field of the module message.
                            type = ((JSONObject) object).optString("type");
                            String targetModule = ((JSONObject) object).optString("targetModule");
                            String sourceModule = ((JSONObject) object).optString("sourceModule");
                            String action = ((JSONObject) object).optString("action");
                            String msgNo = ((JSONObject) object).optString("msgNo");
                            String params = ((JSONObject) object).optString("params");

                            moduleMessage.setAction(DataFormatUtil.formatStringToInt(action));
                            moduleMessage.setMsgNo(msgNo);
                            moduleMessage.setToModule(targetModule);//参数赋值
                            moduleMessage.setFromModule(sourceModule);
                            moduleMessage.setParam(params);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // An ext that is empty, not a JSON object or unparsable leaves type "", so nothing
                // is sent.
                if ("moduleMessage".equals(type)) {
                    ModuleManager.getInstance().sendModuleMessage(moduleMessage);
                }

            } else if ("app".equalsIgnoreCase(state_action_type)
                    || TextUtils.isEmpty(tkMessage.getStateActionValue())) {
                // Any casing of "app", or a missing action value, lands here. Since this is tested
                // before "detail" and "url", those types without a value reopen the app instead.
                LogUtils.d(TAG, "app运行中,打开app或者url为空");
                Intent launchIntent = AppInfoUtils.startAppIntent(context);
                context.startActivity(launchIntent);
                return;
            } else if ("detail".equalsIgnoreCase(state_action_type)) {

                Intent intent = new Intent(context, Push_myWebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The URL goes under the activity's EXTRA_URL key, whereas the "url" branch below
                // uses the literal key "url" on a different activity.
                intent.putExtra(Push_myWebViewActivity.EXTRA_URL, tkMessage.getStateActionValue());
                context.startActivity(intent);
                return;

            } else if ("url".equalsIgnoreCase(state_action_type)) {
                Intent intent = new Intent(context, Push_WebViewActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("url", tkMessage.getStateActionValue());
                // The ext may be missing or not a JSON object. Gson returns null for null input, and an
                // unparsable ext leaves item_action null; the check below covers both.
                PushStateActionExtBean item_action = null;
                try {
                    item_action = new Gson().fromJson(tkMessage.getStateActionExt(), PushStateActionExtBean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                String messageTitle = item_action != null ? item_action.getMessage_title() : null;
                LogUtils.d(TAG, "url EXTRA_TITLE:" + messageTitle);
                // This extra is always the fixed string "url", whatever the ext holds.
                intent.putExtra("item_action", "url");
                intent.putExtra("title", messageTitle);
                context.startActivity(intent);
                return;

            }
        }
    }


    /**
     * 点击通知栏，推送阅读接口回调
     *
     * @param tkMessage
     */
    public static void markPushMsgRead(final Context context, final TKNotificationMessage tkMessage) {
        // Gets the push network service from ServiceManager on each call.
        NetworkRequestServiceImp networkRequestService = ServiceManager.getInstance().createPushService(NetworkRequestServiceImp.class);
        // The user id comes from the preferences entry "TKPush_user_id" and is sent together with
        // the message id.
        String userId = PreferencesUtil.getString(context, "TKPush_user_id");
        Log.d(TAG, "消息user_id：" + userId + ",msdid:" + tkMessage.getMessageId());
        networkRequestService.markMessageRead(userId, tkMessage.getMessageId(), new ValueCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.d(TAG, "消息已读成功 msgId: " + tkMessage.getMessageId());
                // The unread count is refreshed on both outcomes. Only the tag string differs:
                // "msgRead" here and "msgReadError" on failure.
                TKPush.getInstance().getUnredaNum("msgRead");
            }

            @Override
            public void onError(Throwable throwable) {
                LogUtils.e(TAG, "消息已读失败 msgId: " + tkMessage.getMessageId() + "errorInfo: " + throwable);
                TKPush.getInstance().getUnredaNum("msgReadError");
            }
        });
    }

}
