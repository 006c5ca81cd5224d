/*
 * Static app-level helpers built on the framework singletons: install checks, share and module
 * messages, push initialisation and login, client-info strings, time formatting, dialling and
 * JSON-driven module navigation. Most read the current activity or context from
 * JalvirexInitializer and send messages through MessageManager or ModuleManager rather than
 * returning results. Failures are mostly caught and printed, so callers get no error signal beyond
 * return values.
 */
package com.jalvirex.zhyt.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.MessageManager;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.thinkive.framework.util.DeviceUtil;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.rxandmvplib.event.RxBus;
import com.jalvirex.im.push.TKPush;
import com.jalvirex.push.TKCallBack;
import com.jalvirex.zhyt.android.R;
import com.jalvirex.zhyt.android.event.PushEvent;
import com.jalvirex.zhyt.android.push.PushNotificationInfoProvider;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import jalvirex.com.push_ui_lib.PushHelper;
import jalvirex.com.push_ui_lib.PushNotifier;
import jalvirex.com.push_ui_lib.module.main.PushMainActivity;

public class CommonUtils {

    public static boolean isInstallFirstLauncher(Context context) {
        // The stored version defaults to 0, so this is true on a fresh install and after any
        // upgrade; this method only reads, never writes the value.
        int lastVersion = PreferencesUtil.getInt(context, "last_install_version", 0);
        if (lastVersion < AppUtil.getVersionCode(context)) {
            return true;
        }
        return false;
    }

    /**
     * 发送分享消息
     *
     */
    public static void sendShareMessag(String shareType) {
        JSONObject shareParam = new JSONObject();
        try {
            // Texts come from the current activity's resources, so a current activity is required.
            shareParam.put("content", JalvirexInitializer.getInstance().getCurActivity().getResources().getString(R.string.string_share_content));
            shareParam.put("title", JalvirexInitializer.getInstance().getCurActivity().getResources().getString(R.string.string_share_title));
            shareParam.put("link", UrlUtils.getShareUrl());
            // The launcher icon is sent as its resource id, not a URL.
            shareParam.put("imgUrl", R.mipmap.ic_launcher_app);
            shareParam.put("shareType", shareType);
            shareParam.put("moduleName", "home");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only printed, and the message is still sent with whatever fields were
        // set.
        MessageManager.getInstance().sendMessage(new AppMessage(Integer.parseInt("50231"), shareParam));
    }

    /**
     * 初始化 调用 PushInit
     */
    public static void initPush(){
        // The helper is initialised before the notifier gets its info provider.
        PushHelper.getInstance().init(JalvirexInitializer.getInstance().getContext());
        PushNotifier.getInstance().setNotificationInfoProvider(new PushNotificationInfoProvider(JalvirexInitializer.getInstance().getContext()));
    }

    /**
     * 跳转到消息页（消息登录）
     */
    public static void startPushMainActivity() {
        // Without a push user id, an anonymous login keyed by device id runs first and the message
        // page opens only on success; errors are just logged.
        if (TextUtils.isEmpty(TKPush.getInstance().getUserId())) {
            TKPush.getInstance().login("", "", DeviceUtil.getDeviceId(JalvirexInitializer.getInstance().getCurActivity()), new TKCallBack() {
                @Override
                public void onSuccess() {
                    Intent intent = new Intent(JalvirexInitializer.getInstance().getCurActivity(), PushMainActivity.class);
                    JalvirexInitializer.getInstance().getCurActivity().startActivity(intent);
                }

                @Override
                public void onError(int errorCode, String message) {
                    Log.e("消息登录失败---" + message);
                }
            });
        } else {
            Intent intent = new Intent(JalvirexInitializer.getInstance().getCurActivity(), PushMainActivity.class);
            JalvirexInitializer.getInstance().getCurActivity().startActivity(intent);
        }
    }

    /**
     * 向ssoMoudule 发送 更新头像命令
     *
     * @param userpic_min 小头像地址
     * @param userpic_max 大头像地址
     */
    public static void sendMessageUpdateSSo(String userpic_min, String userpic_max) {
        try {
            ModuleMessage msg = new ModuleMessage();
            msg.setToModule("sso");
            msg.setMsgNo("920");
            JSONObject object = new JSONObject();
            object.put("userpic_min", userpic_min);
            object.put("userpic_max", userpic_max);
            // Parameters travel as a JSON string, e.g. {"userpic_min":"...","userpic_max":"..."}.
            msg.setParam(object.toString());
            ModuleManager.getInstance().sendModuleMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 消息登录
     */
    public static void loginMessagePush(){
        String  loginState = StorageManager.getInstance().getMemoryEncryData("loginState");
        // A non-empty loginState skips push login this time and resets it to empty, so the next
        // call performs the login.
        if(TextUtils.isEmpty(loginState)) {
            try {
                String tel = TKLogin.getInstance().getActivePhone();
                String deviceId = DeviceUtil.getDeviceId(JalvirexInitializer.getInstance().getContext());
                // Without an active phone number the push login is anonymous with the device id;
                // otherwise it logs in with the phone number. Both post a PushEvent on success and
                // ignore errors.
                if (TextUtils.isEmpty(tel)) {
                    PushHelper.getInstance().PushUserLogin("", "", deviceId, new TKCallBack() {
                        @Override
                        public void onSuccess() {
                            RxBus.get().post(new PushEvent());
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {

                        }
                    });
                } else {
                    PushHelper.getInstance().PushUserLogin(tel, "XFscZM3EOWtNdXTz4QPew==", deviceId, tel, new TKCallBack() {
                        @Override
                        public void onSuccess() {
                            RxBus.get().post(new PushEvent());
                        }

                        @Override
                        public void onError(int errCode, String errMsg) {

                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            StorageManager.getInstance().encrySaveToMemory("loginState", "");
        }
    }

    /**
     * 获取客户端信息
     *
     * @return
     */
    public static String getOpstation(Context context) {
        StringBuffer sb = new StringBuffer();
        String ip = DeviceUtil.getNetWorkIpAddress();
        String mac = DeviceUtil.getMacAddress();
        String MEID = DeviceUtil.getMEID(context);
        String IMSI = DeviceUtil.getIMSI(context);
        // Despite its name, this holds the numeric version code.
        int versionName = AppUtil.getVersionCode(context);
        // Builds nine pipe-separated fields: client type "2", IP, MAC, MEID, IMSI, phone, two
        // single-space placeholders, then the version code.
        sb.append("2");                                                    // 客户端类型
        sb.append("|");
        sb.append(ip);                                                     // IP地址
        sb.append("|");
        sb.append(mac);                                                    // Mac地址
        sb.append("|");
        sb.append(MEID);                                                   // MEID
        sb.append("|");
        sb.append(IMSI);                                                   // IMSI
        sb.append("|");
        sb.append(TKLogin.getInstance().getActivePhone());                 // 手机号
        sb.append("|");
        sb.append(" ");
        sb.append("|");
        sb.append(" ");
        sb.append("|");
        sb.append(versionName);                                            // 软件版本号
        return sb.toString();
    }

    /**
     * 时间戳转化为时间格式
     *
     * @param time       毫秒的时间戳
     * @param timeFormat 转换的格式
     * @return
     */
    public static String timeStamp2Date(String time, String timeFormat) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long timestamp = 0;
        try {
            // An unparsable value leaves timestamp at 0, so the epoch is formatted instead, in the
            // device's default time zone.
            timestamp = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (timeFormat == null || timeFormat.isEmpty()) {
            // A null or empty format falls back to this pattern, e.g. "2020-01-02 03:04:05".
            timeFormat = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        return sdf.format(new Date(timestamp));
    }

    /**
     * 打开拨打电话页面
     */
    public static void openTelPage() {
        try {
            Activity activity = JalvirexInitializer.getInstance().getCurActivity();
            // ACTION_DIAL only opens the dialer with the number filled in; the user must place the
            // call.
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            dialIntent.setData(Uri.parse("tel:" + activity.getString(R.string.string_service_hotline_number)));
            activity.startActivity(dialIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开各个模块页面
     *
     * @return
     */
    public static boolean openModulePage(String option){
        final ModuleMessage message = new ModuleMessage();
        boolean isReturn = false;
        if (!TextUtils.isEmpty(option)){
            try {
                // The option must be a JSON object such as
                // {"type":"moduleMessage","targetModule":...,"msgNo":...,"params":...,"loginType":...};
                // other values, or any other type, return false.
                Object j = new JSONTokener(option).nextValue();
                if (j instanceof JSONObject){
                    String type = ((JSONObject) j).optString("type");
                    String targetModule = ((JSONObject) j).optString("targetModule");
                    String sourceModule = ((JSONObject) j).optString("sourceModule");
                    String action = ((JSONObject) j).optString("action");
                    String msgNo = ((JSONObject) j).optString("msgNo");
                    String params = ((JSONObject) j).optString("params");
                    String loginType= ((JSONObject) j).optString("loginType");
                    // The action string is converted to an int by DataFormatUtil; missing keys
                    // come back from optString as empty strings.
                    message.setAction(DataFormatUtil.formatStringToInt(action));
                    message.setMsgNo(msgNo);
                    message.setToModule(targetModule);
                    message.setFromModule(sourceModule);
                    message.setParam(params);
                    if ("moduleMessage".equals(type)){
                        // If not logged in, the message is sent only after login succeeds or the
                        // login type is rejected; otherwise it is sent at once.
                        if(!LoginHelper.getInstance().checkLogin(loginType)){
                            LoginHelper.getInstance().checkLogin(loginType, new LoginHelper.LoginCallBack() {
                                @Override
                                public void onLoginSuccess() {
                                    ModuleManager.getInstance().sendModuleMessage(message);
                                }

                                @Override
                                public void onLoginTypeError() {
                                    ModuleManager.getInstance().sendModuleMessage(message);
                                }
                            });
                        }else{
                            ModuleManager.getInstance().sendModuleMessage(message);
                        }
                        // true means the request was recognised, not that the message was already
                        // sent, since the login path sends later.
                        isReturn = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isReturn;
    }
}
