/*
 * Runs ShareSDK authorization for three platform codes, 301 for Wechat, 302 for QQ and 304 for
 * SinaWeibo, and reports the platform's stored data as JSON through a Callback. thirdLogin first
 * checks that the Weibo or Wechat client is installed. It reuses an already valid authorization by
 * exporting the platform database; otherwise it registers a listener and calls showUser to start a
 * new one. getString reads single values from that same database, and invalidPlat removes the
 * stored account so the next thirdLogin authorizes again.
 */
package com.jalvirex.android.login.tool;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShareSdkUtil {
    public static final String KEY_USER_ID = "userID";
    public static final String KEY_ICON = "icon";
    public static final String KEY_UNIONID = "unionid";
    /**
     * getPlatform matches these same values as string literals, so changing a code here means
     * changing it there too.
     */
    public static final String PLAT_WECHAT_CODE = "301";
    public static final String PLAT_QQ_CODE = "302";
    public static final String PLAT_WEIBO_CODE = "304";

    public static final String PLAT_WECHAT_NAME = "微信";
    public static final String PLAT_QQ_NAME = "QQ";
    public static final String PLAT_WEIBO_NAME = "微博";

    public static final String KEY_OPENID = "openid";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_SEX = "sex";
    /**
     * These package names are checked by isAppInstalled before authorizing; QQ has no such check.
     */
    public static final String PACKAGE_WEIBO = "com.sina.weibo";
    public static final String PACKAGE_WECHAT = "com.tencent.mm";

    public static void invalidPlat(String plat) {
        Platform platform;
        platform = getPlatform(plat);
        if (platform != null) {
            // removeAccount(true) clears the saved authorization; an unknown code does nothing.
            platform.removeAccount(true);
        }
    }

    /**
     * Returns the first object of the results array. It throws NetResultErrorException with
     * -1024002 when the array is missing or empty, or when its first entry is not an object.
     */
    private static JSONObject extractFirstResult(JSONObject responseJson) throws NetResultErrorException {
        JSONArray results = responseJson.optJSONArray("results");
        JSONObject result = null;
        if (results != null && results.length() > 0) {
            result = results.optJSONObject(0);
        }
        if (result == null) {
            throw new NetResultErrorException("数据解析异常", -1024002);
        }
        return result;
    }

    public static void thirdLogin(final String plat, final Callback callback) {
        Context context = JalvirexInitializer.getInstance().getContext();
        // A missing client ends the call here with an error callback and no authorization attempt.
        if (ShareSdkUtil.PLAT_WEIBO_CODE.equals(plat) && !isAppInstalled(context, ShareSdkUtil.PACKAGE_WEIBO)) {
            notifyError(callback, "您尚未安装新浪微博客户端，请先安装");
            return;
        } else if (ShareSdkUtil.PLAT_WECHAT_CODE.equals(plat) && !isAppInstalled(context, ShareSdkUtil.PACKAGE_WECHAT)) {
            notifyError(callback, "您尚未安装微信客户端，请先安装");
            return;
        }
        Platform platform = getPlatform(plat);
        // An empty or unknown code returns without calling the callback at all.
        if (platform == null) {
            return;
        }
        platform.SSOSetting(false);
        // On this path the callback runs before thirdLogin returns, on the calling thread.
        if (platform.isAuthValid()) {
            //如果已经存在有效的授权
            String data = platform.getDb().exportData();
            try {
                notifySuccess(callback, new JSONObject(data));
            } catch (Exception e) {
                notifyError(callback, "数据解析失败！");
            }
            return;
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform platform, int action, HashMap<String, Object> hashMap) {
                // Exports the same database as the reuse path above, so both paths hand the
                // callback the same kind of JSON.
                String data = platform.getDb().exportData();
                Log.d("ShareSDK: onComplete ---->  登录成功" + Thread.currentThread());

                try {
                    JSONObject resultData = new JSONObject(data);
                    notifySuccess(callback, resultData);
                } catch (Exception e) {
                    Log.d("ShareSDK: onComplete ---->  登录成功异常" + e.getMessage());
                }

            }

            @Override
            public void onCancel(Platform platform, int i) {
                notifyError(callback, "操作取消");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.d("ShareSDK: onFailed ---->  登录失败" + throwable.toString());
                Log.d("ShareSDK: onFailed ---->  登录失败" + throwable.getStackTrace().toString());
                Log.d("ShareSDK: onFailed ---->  登录失败" + throwable.getMessage());
                // Passes an empty string, whereas the cancel case passes a message.
                notifyError(callback,"");
            }
        });
        // showUser(null) asks for the current user's info, which makes ShareSDK authorize first;
        // the results arrive through the listener above.
        platform.showUser(null);
    }

    /**
     * Both notify helpers ignore a null callback.
     */
    private static void notifySuccess(Callback callback, JSONObject data) {
        if (callback != null) {
            callback.onSuccess(data);
        }
    }

    private static void notifyError(Callback callback, String info) {
        if (callback != null) {
            callback.onError(info);
        }
    }

    private static boolean isWechatPlat(String plat) {
        return PLAT_WECHAT_CODE.equals(plat);
    }

    private static boolean isQqPlat(String plat) {
        return PLAT_QQ_CODE.equals(plat);
    }

    private static boolean isWeiboPlat(String plat) {
        return PLAT_WEIBO_CODE.equals(plat);
    }

    public static String getString(String plat, String key) {
        Platform platform = getPlatform(plat);
        if (platform != null) {
            // Reads from the platform's local database, so it reflects the last authorization; an
            // unknown code gives null.
            return platform.getDb().get(key);
        }
        return null;
    }

    /**
     * Returns null for an empty or unrecognised code, and every caller shown checks for that null.
     */
    private static Platform getPlatform(String plat) {
        Platform platform = null;
        if (TextUtils.isEmpty(plat)) {
            return null;
        }
        switch (plat) {
            case "301":
                platform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case "302":
                platform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case "304":
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
        }
        return platform;
    }

    /**
     * Gives the display name for a code, or null when the code is empty or unknown.
     */
    public static String getPlatformName(String plat) {
        String name = null;
        if (TextUtils.isEmpty(plat)) {
            return null;
        }
        switch (plat) {
            case PLAT_WECHAT_CODE:
                name = PLAT_WECHAT_NAME;
                break;
            case PLAT_QQ_CODE:
                name = PLAT_QQ_NAME;
                break;
            case PLAT_WEIBO_CODE:
                name = PLAT_WEIBO_NAME;
                break;
        }
        return name;
    }

    /**
     * 判断应用是否已经安装
     *
     * @param context 上下文对象
     * @param packageName 包名
     * @return 是否安装
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        //通过packageManager判断
        try {
            // An installed package is found without an exception; NameNotFoundException means it
            // is absent.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * onSuccess receives the platform's exported data; onError receives a message that may be
     * empty.
     */
    public interface Callback {
        void onSuccess(JSONObject response);

        void onError(String response);
    }

}
