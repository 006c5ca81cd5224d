/*
 * Reads SIM identifiers through a lazily cached TelephonyManager and tracks, in preferences,
 * whether the card has changed. Every read needs READ_PHONE_STATE; without it, or without a card,
 * the readers return null, false or an empty string. getCurrentSimCardId builds a JSON string of
 * serial number and subscriber id and stores it as cur_simCardId. updateAppSimCardId first copies
 * the stored cur value to pre_simCardId and then refreshes cur. checkSimCardChanged compares a
 * fresh id with pre_simCardId, so its answer depends on init having saved the earlier card first.
 */
package com.jalvirex.framework.support.sim;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.android.thinkive.framework.util.DESUtil;
import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.framework.support.TKFrameworkSupport;
import com.jalvirex.framework.support.grand.TKPermission;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

/**
 * sim卡相关操作工具类
 *
 */
public class SimCardUtil {

    /**
     * Created from the application context by whichever method needs it first, then shared by all
     * later calls.
     */
    private static TelephonyManager telephonyManager;

    /**
     * 无sim卡
     */
    public static final String STATE_NO_CARD = "NO_SIM_CARD";

    /**
     * 原版sim卡
     */
    public static final String STATE_ORIGINAL = "ORIGINAL_SIM_CARD";

    /**
     * 更换为新sim卡
     */
    public static final String STATE_NEW_CARD = "NEW_SIM_CARD";

    /**
     * Run once at startup so pre_simCardId holds the previous run's card id before
     * checkSimCardChanged compares against it.
     */
    public static void init() {
        updateAppSimCardId();
    }

    /**
     * 获取sim卡的序列号
     *
     * @return sim 卡序列号，需要申请 READ_PHONE_STATE 权限
     */
    @SuppressLint("HardwareIds")
    @RequiresPermission("android.permission.READ_PHONE_STATE")
    public static String getSimSerialNumber() {
        // Returns null when the service is unavailable or READ_PHONE_STATE is not granted, instead
        // of calling the platform without permission.
        Context context = TKFrameworkSupport.getInstance().getApplication();
        if (telephonyManager == null) {
            telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (telephonyManager != null &&
                TKPermission.isGranted(Manifest.permission.READ_PHONE_STATE, context)) {
            return telephonyManager.getSimSerialNumber();
        } else {
            return null;
        }
    }

    /**
     * 获取 sim 卡的
     * 国际移动用户识别码
     * International mobile subscriber identity
     *
     * @return 国际移动用户识别码，需要申请 READ_PHONE_STATE 权限
     */
    @SuppressLint("HardwareIds")
    @RequiresPermission("android.permission.READ_PHONE_STATE")
    public static String getSimSubscriberId() {
        // Same lazy service lookup and permission guard as getSimSerialNumber, returning null in
        // the same cases.
        Context context = TKFrameworkSupport.getInstance().getApplication();
        if (telephonyManager == null) {
            telephonyManager =
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        if (telephonyManager != null &&
                TKPermission.isGranted(Manifest.permission.READ_PHONE_STATE, context)) {
            return telephonyManager.getSubscriberId();
        } else {
            return null;
        }
    }

    /**
     * 获取sim卡中的手机号码
     *
     * @return sim卡中的手机号码，当没有sim卡或无权限 android.permission.READ_PHONE_STATE 时， 将返回空字符串 ""
     */
    public static String getSimPhoneNumber() {
        // Empty string covers both no card and no permission.
        if (!checkSimCardIsExist()) {
            return "";
        }
        String currentSimCardId = getCurrentSimCardId();
        // The number is looked up by the JSON card id in SimCardPhoneNumUtil, not read from the
        // card itself. Building the id also overwrites cur_simCardId as a side effect.
        return SimCardPhoneNumUtil.optSimPhoneNum(currentSimCardId);
    }

    /**
     * 检测指定手机号是否在当前sim卡已注册
     *
     * @param phoneNumer 指定手机号{@code 非空}
     * @return true：已注册 false：未注册
     */
    public static boolean checkPhoneNumIsInSimCard(@NonNull String phoneNumer) {
        /*是否有sim卡 & 操作手机号是否与sim卡中手机号一致*/
        return checkSimCardIsExist() &&
                getSimPhoneNumber().equals(phoneNumer);
    }

    /**
     * 检测是否存在 sim 卡
     *
     * @return true : 存在 sim 卡 false : 不存在 sim卡 与 没有sim权限
     */
    public static boolean checkSimCardIsExist() {
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) TKFrameworkSupport.getInstance().
                    getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        }
        Application context = TKFrameworkSupport.getInstance().getApplication();
        if (telephonyManager != null &&
                TKPermission.isGranted(Manifest.permission.READ_PHONE_STATE, context)) {
            // A card counts as present when either value is non-empty; for example, a serial
            // number with a null subscriber id still returns true.
            String simSerialNumber = telephonyManager.getSimSerialNumber();
            String simSubscriberId = telephonyManager.getSubscriberId();
            return !TextUtils.isEmpty(simSerialNumber) ||
                    !TextUtils.isEmpty(simSubscriberId);
        }
        // Also reached when permission is missing, so callers cannot tell no card from no
        // permission.
        return false;
    }

    /**
     * 更新 app 当前的sim卡信息为新的sim卡信息
     */
    public static String updateAppSimCardId() {
        // Without a card nothing is rotated, and both preference entries keep their values.
        if (!checkSimCardIsExist()) {
            return null;
        }
        // The order matters: the old cur value must be copied into pre before
        // fetchCurrentSimCardId overwrites cur. On a first run cur was never saved, so pre becomes
        // the empty default.
        Application application = TKFrameworkSupport.getInstance().getApplication();
        //存入旧的sim卡信息
        PreferencesUtil.putString(application, "pre_simCardId", PreferencesUtil.getString(application, "cur_simCardId", ""));
        //存入新的获取到的sim卡信息
        return fetchCurrentSimCardId();
    }

    /**
     * 动态获取当前设备上的sim卡信息
     */
    private static String fetchCurrentSimCardId() {
        return getCurrentSimCardId();
    }

    /**
     * 获取当前sim卡信息
     */
    public static String getCurrentSimCardId() {
        Context context = TKFrameworkSupport.getInstance().getApplication();
        // Returns early without writing preferences, so cur_simCardId keeps the last card's id.
        if (!checkSimCardIsExist()) {
            return "";
        }
        if (telephonyManager == null) {
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        JSONObject simCardInfoJo = new JSONObject();
        if (telephonyManager != null &&
                TKPermission.isGranted(Manifest.permission.READ_PHONE_STATE, context)) {

            String simSerialNumber = telephonyManager.getSimSerialNumber();
            String simSubscribeId = telephonyManager.getSubscriberId();
            try {
                // Nulls become empty strings so the JSON always has both keys. For example, serial
                // S with no subscriber id gives {"simSerialNumber":"S","subscriberId":""}.
                // Android's JSONObject keeps insertion order, so the same card yields the same
                // string, and checkSimCardChanged relies on that in its equals test.
                simCardInfoJo.put("simSerialNumber", null != simSerialNumber ? simSerialNumber : "");
                simCardInfoJo.put("subscriberId", null != simSubscribeId ? simSubscribeId : "");
            } catch (Exception e) {
            }
        }
        // If permission was lost after the existence check, this is "{}", and it is still stored.
        String simCardInfoStr = simCardInfoJo.toString();
        //存入当前的sim卡信息
        PreferencesUtil.putString(context, "cur_simCardId", simCardInfoStr);

        return simCardInfoStr;
    }

    /**
     * 将数据进行 DES加密 + Base64 加密 返回加密后的数据
     *
     * @param data 数据
     * @param key  密钥
     * @return 加密后的数据
     */
    private static String encryptToBase64(String data, String key) throws Exception {
        // data and key are turned into bytes with the platform default charset; DEFAULT Base64
        // flags wrap lines and end the output with a newline.
        byte[] bt = DESUtil.encrypt(data.getBytes(), key.getBytes());
        return Base64.encodeToString(bt, Base64.DEFAULT);
    }


    /**
     * 获取 sim 卡的状态
     *
     * @param changedListener sim 卡状态变化接口
     */
    public static void checkSimCardChanged(OnChangedListener changedListener) {
        // No card or no permission reports STATE_NO_CARD and skips the comparison.
        if (!checkSimCardIsExist()) {
            if (changedListener != null) {
                changedListener.onChanged(STATE_NO_CARD);
            }
            return;
        }
        //上次保存的sim卡信息
        String preSimCardId = PreferencesUtil.getString(TKFrameworkSupport.getInstance().
                getApplication(), "pre_simCardId", "");
        // This refreshes cur_simCardId but leaves pre_simCardId alone, so repeated checks keep
        // reporting the same state until updateAppSimCardId runs again.
        String currentSimCardId = getCurrentSimCardId();
        // A pre_simCardId that was never saved reads as the empty default, which never equals a
        // JSON string, so a present card then reports STATE_NEW_CARD.
        if (!currentSimCardId.equals(preSimCardId)) {
            if (changedListener != null) {
                changedListener.onChanged(STATE_NEW_CARD);
            }
        } else {
            if (changedListener != null) {
                changedListener.onChanged(STATE_ORIGINAL);
            }
        }
    }

    /**
     * sim 卡状态变化接口
     */
    public interface OnChangedListener {
        /**
         * sim 卡状态变化时，进行的操作
         *
         * @param state 卡的状态
         *              <br/> {@link SimCardUtil#STATE_NO_CARD} 无sim卡
         *              <br/> {@link SimCardUtil#STATE_ORIGINAL} 原版sim卡
         *              <br/> {@link SimCardUtil#STATE_NEW_CARD} 更换为新sim卡
         */
        void onChanged(String state);
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SimCard {
    }

}
