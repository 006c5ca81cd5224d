package com.android.thinkive.framework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.UUID;

/**
 * Device identity: a stable device id, model, network addresses, SIM identity where permitted.
 */
public class DeviceUtil {

    /** The Android id, or a random id kept in the preferences when there is none. */
    public static String getDeviceId(Context context) {
        String id = getAndroidId(context);
        if (id == null || id.isEmpty()) {
            id = com.android.jalvirex.framework.util.PreferencesUtil.getString(context, "tk_device_id");
            if (id == null || id.isEmpty()) {
                id = UUID.randomUUID().toString().replace("-", "");
                com.android.jalvirex.framework.util.PreferencesUtil.putString(context, "tk_device_id", id);
            }
        }
        return id;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /** The first IPv4 address of the device's interfaces other than loopback, "" when none. */
    public static String getNetWorkIpAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.w("no network address: " + e);
        }
        return "";
    }

    public static String getIpAddress(Context context) {
        return getNetWorkIpAddress();
    }

    @SuppressLint("HardwareIds")
    public static String getMacAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? getMacAddress() : info.getMacAddress();
    }

    /** The hardware address of the first interface that has one, "" when none. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = face.getHardwareAddress();
                if (mac != null && mac.length > 0) {
                    StringBuilder builder = new StringBuilder();
                    for (byte b : mac) {
                        builder.append(builder.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return builder.toString();
                }
            }
        } catch (Exception e) {
            Log.w("no hardware address: " + e);
        }
        return "";
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null ? "" : manager.getSubscriberId();
        } catch (SecurityException e) {
            return "";
        }
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getMEID(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager == null || Build.VERSION.SDK_INT < 26 ? "" : manager.getMeid();
        } catch (SecurityException e) {
            return "";
        }
    }
}
