package com.jalvirex.android.aqf.requests.push;

import com.drateto.core.network.NetworkManager;

/**
 * 行情推送回调, 由 SzyPushRequestService 注册给 SDK 的 NetworkManager。
 */
public interface OnSzyPushCallback extends NetworkManager.IPush {
}
