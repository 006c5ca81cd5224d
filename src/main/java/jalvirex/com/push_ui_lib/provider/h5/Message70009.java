/*
 * Handles H5 message 70009, which logs the user into push and opens the native message box
 * (PushMainActivity). handlerMessage requires a non-empty userName in the message content; if push
 * already has a user id it opens the box at once, otherwise it starts an asynchronous login and
 * returns success without waiting. On login success, sendLoginResultMessage answers the web side
 * with message 70007 and then the box opens; on error code -4 a dialog offers to request the
 * phone-state permission. The target module is kept in a field so the login callback can address
 * its reply.
 */
package jalvirex.com.push_ui_lib.provider.h5;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.util.DeviceUtil;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.push.TKCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import jalvirex.com.push_ui_lib.R;
import jalvirex.com.push_ui_lib.module.main.PushMainActivity;
import jalvirex.com.push_ui_lib.provider.lisenter.DialogOnItemClickListener;
import jalvirex.com.push_ui_lib.view.DialogUtils;

/**
 * 登录
 */
public class Message70009 implements IMessageHandler {

    private static final String TAG = "Message70009";
    /**
     * Returned whenever userName is present, whether or not the login started afterwards succeeds.
     */
    public static final int successCode = 1;
    /**
     * Written by handlerMessage before login starts and read later inside the login success
     * callback.
     */
    private  String targetModule;

    @Override
    public String handlerMessage(final Context context, AppMessage appMessage) {
        JSONObject jsonObject = appMessage.getContent();
        if (jsonObject != null) {
            String userName = jsonObject.optString("userName");
            if (!TextUtils.isEmpty(userName)) {
                targetModule = appMessage.getTargetModule();
                // With a non-empty push user id, login is skipped, so no 70007 reply is sent and
                // the box opens directly.
                if (!TextUtils.isEmpty(TKPush.getInstance().getUserId())) {
                    openMainActivity(context);
                } else {
                    // Login is asynchronous: its callbacks run after this method has already
                    // returned successCode.
                    String deviceId = DeviceUtil.getDeviceId(context);
                    TKPush.getInstance().login(userName, "888888888", deviceId, new TKCallBack() {
                        @Override
                        public void onSuccess() {
                            //处理登录结果,返回给 H5
                            sendLoginResultMessage(targetModule,TKPush.getInstance().getUserId());
                            LogUtils.d(TAG, "登录成功:"+TKPush.getInstance().getUserId());
                            openMainActivity(context);
                        }

                        @Override
                        public void onError(int errorCode, String message) {
                            // Any other error code is only logged; -4 alone leads to the
                            // permission dialog.
                            LogUtils.d(TAG, "登录失败:" + message);
                            //缺少设备ID权限时需要动态申请权限
                            if (errorCode == -4) {
                                //弹出提示框，说明被拒绝的原因
                                DialogUtils.createTwoChoicAlertNoTitle(context, new DialogOnItemClickListener() {
                                    @Override
                                    public void onSureClick() {
                                        // Called from the dialog's confirm callback with the same
                                        // context that handlerMessage received.
                                        requestPhoneStatePermission(context);
                                    }
                                },DialogUtils.SECOND_STYLE);

                            }
                        }
                    });
                }

                // Returned right after login is started or the box is opened, so the caller sees
                // success before the login outcome is known.
                return MessageManager.getInstance(context).buildMessageReturn(successCode, null, null);
            }
        }
        // Reached when content is null or userName is missing or empty; optString yields an empty
        // string for a missing key, so both cases end here with the error return.
        LogUtils.d(TAG, "getContent ==null 或者userName= null");
        return MessageManager.getInstance(context).buildMessageReturn(-7000901, "推送用户账号不能为空", null);

    }

    /**
     * 跳转消息盒子
     *
     * @param context
     */
    private void openMainActivity(Context context) {
        // overridePendingTransition exists only on Activity, so an Application context is swapped
        // for the current top activity. Any failure, such as no current activity or a context of
        // another type causing ClassCastException, is caught and only logged.
        try {
            if (context instanceof Application) {
                //非原生版本，context为Application
                Activity topActivity = JalvirexInitializer.getInstance().getCurActivity();
                topActivity.startActivity(new Intent(topActivity, PushMainActivity.class));
                topActivity.overridePendingTransition(R.anim.tkpush_fade_in, R.anim.tkpush_fade_out);
                LogUtils.d(TAG,"70009跳转到原生盒子");
            } else {
                Activity activity = (Activity) context;
                activity.startActivity(new Intent(context, PushMainActivity.class));
                activity.overridePendingTransition(R.anim.tkpush_fade_in, R.anim.tkpush_fade_out);
                LogUtils.d(TAG,"70009跳转到原生盒子");
            }

        } catch (Throwable error) {
            error.printStackTrace();
            LogUtils.d(TAG, "70009跳转失败:"+error.getMessage());
        }
    }

    /**
     * Builds message 70007 with content {"error_no":0,"error_info":...,"result":{"userId":...}},
     * leaving out result when userId is null. A JSONException is only printed, and the message is
     * still sent with whatever fields were added.
     */
    private void sendLoginResultMessage(String targetModule,String userId) {
        AppMessage sendMessage = new AppMessage(70007, new JSONObject());
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("error_no", 0);
            resultJson.put("error_info", "推送登录成功");
            //原生版本的userId
            if (userId!=null){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userId",userId);
                resultJson.put("result",jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendMessage.setContent(resultJson);
        // TextUtils.isEmpty treats null and "" alike, so both fan the reply out to every web
        // module.
        if (TextUtils.isEmpty(targetModule)){
            //发送登录消息广播到所有webview
            ModuleManager.getInstance().sendMessageByWebModule(sendMessage);
        }else{
            //发送登录消息广播到某一个webview
            ModuleManager.getInstance().sendMessageByWebModule(targetModule, sendMessage);
        }

        LogUtils.d(TAG,"sendMessage70007:发送登录信息");
    }

    /**
     * 申请READ_PHONE_STATE权限
     */
    private void requestPhoneStatePermission(Context context) {
        // Below API 23 nothing is requested, since runtime permission requests start there; a
        // context that is not an Activity cannot request them, so it only gets a toast.
        if (context instanceof Activity){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                ((Activity) context).requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }else{
            Toast.makeText(context,"没有打开设备ID权限",Toast.LENGTH_LONG).show();
        }

    }

}
