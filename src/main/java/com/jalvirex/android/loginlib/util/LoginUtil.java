/*
 * Two device-identification helpers. getOpstation builds a pipe-separated terminal description
 * from encrypted storage, the app version code and several device identifiers. getDeviceId picks
 * one device identifier, falling back through alternatives when one is empty.
 */
package com.jalvirex.android.loginlib.util;

import android.content.Context;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.storage.StorageManager;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.thinkive.framework.util.DeviceUtil;

/**
 * 登录工具类
 */

public class LoginUtil {

    /**
     * 获取登录token的入参 opstation 字段组装方式。 参考诚信派组装方式
     *
     * @param context 上下文
     * @return 返回组装结果
     */
    public static String getOpstation(Context context) {
        // The phone number is read from encrypted disk storage under the key "sso.activate_phone"
        // and becomes the sixth field.
        String tel = StorageManager.getInstance().getDiskEncryData("sso.activate_phone");
        String version = String.valueOf(AppUtil.getVersionCode(context));
        String androidId = DeviceUtil.getAndroidId(context);
        String deviceId = DeviceUtil.getDeviceId(context);
        String MAC = DeviceUtil.getMacAddress(context);
        String netWorkIpAddress = DeviceUtil.getNetWorkIpAddress();
        netWorkIpAddress = netWorkIpAddress == null ? "" : netWorkIpAddress;
        MAC = MAC == null ? "" : MAC;
        deviceId = deviceId == null ? "" : deviceId;
        tel = tel == null ? "" : tel;
        androidId = androidId == null ? "" : androidId;
        version = version == null ? "" : version;
        // Nine "|"-separated fields in fixed order. Nulls are turned into "" above, so every field
        // keeps its position.
        return "1|" + netWorkIpAddress + "|" + MAC + "|" + deviceId + "|CPU序列号|" + tel + "|" + androidId + "|示例公司|" + version;
    }

    /**
     * Takes its Context from the framework initializer rather than a parameter, so the initializer
     * must already hold one. It tries the device ID, then the Android ID, then the MAC address,
     * treating null and "" as missing, and may still return null or "" if all three are empty.
     */
    public static String getDeviceId() {
        // 读取deviceUUID
        Context context = JalvirexInitializer.getInstance().getContext();
        String deviceId = DeviceUtil.getDeviceId(context);
        if (deviceId == null || "".equals(deviceId)) {
            deviceId = DeviceUtil.getAndroidId(context);
        }
        if (deviceId == null || "".equals(deviceId)) {
            // 如果前两者为空
            deviceId = DeviceUtil.getMacAddress(context);
        }
        return deviceId;
    }

}
