/*
 * The kinds of connection the device can be on, including none.
 */
package com.android.thinkive.framework.network;

public enum NetWorkState {
    NET_WORK_2G, NET_WORK_3G, NET_WORK_4G, NET_WORK_NO, NET_WORK_UNKNOWN, NET_WORK_WIFI
}
