package com.jalvirex.framework.support.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The kind of network the device is on.
 */
public class TKNetWorkUtil {

  public static final int NET_TYPE_NO = 0;
  public static final int NET_TYPE_2G = 1;
  public static final int NET_TYPE_3G = 2;
  public static final int NET_TYPE_4G = 3;
  public static final int NET_TYPE_WIFI = 4;
  public static final int NET_TYPE_UNKNOWN = 9;

  /**
   * One of the NET_TYPE_* values: no network, 2G, 3G, 4G, WIFI, or unknown (also for a null
   * context or no active network).
   */
  public static int getNetWorkStatusTypeValue(Context context) {
    if (context == null) {
      return NET_TYPE_UNKNOWN;
    }
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    if (info == null) {
      return NET_TYPE_UNKNOWN;
    }
    if (!info.isConnectedOrConnecting()) {
      return NET_TYPE_NO;
    }
    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
      return NET_TYPE_WIFI;
    }
    if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
      return NET_TYPE_UNKNOWN;
    }
    switch (info.getSubtype()) {
      case TelephonyManager.NETWORK_TYPE_GPRS:
      case TelephonyManager.NETWORK_TYPE_EDGE:
      case TelephonyManager.NETWORK_TYPE_CDMA:
      case TelephonyManager.NETWORK_TYPE_1xRTT:
      case TelephonyManager.NETWORK_TYPE_IDEN:
        return NET_TYPE_2G;
      case TelephonyManager.NETWORK_TYPE_UMTS:
      case TelephonyManager.NETWORK_TYPE_EVDO_0:
      case TelephonyManager.NETWORK_TYPE_EVDO_A:
      case TelephonyManager.NETWORK_TYPE_EVDO_B:
      case TelephonyManager.NETWORK_TYPE_HSDPA:
      case TelephonyManager.NETWORK_TYPE_HSUPA:
      case TelephonyManager.NETWORK_TYPE_HSPA:
      case TelephonyManager.NETWORK_TYPE_EHRPD:
      case TelephonyManager.NETWORK_TYPE_HSPAP:
        return NET_TYPE_3G;
      case TelephonyManager.NETWORK_TYPE_LTE:
        return NET_TYPE_4G;
      default:
        return NET_TYPE_UNKNOWN;
    }
  }
}
