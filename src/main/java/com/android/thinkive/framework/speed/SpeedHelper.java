/*
 * Static entry points for speed tests, plus the state around them. siteOffQueue maps an address
 * key to a replacement address, which SocketSpeedThread's constructors substitute; the put, get
 * and reset methods manage it. startSpeedPing hands all configured addresses of a key to a
 * SpeedPingThread. startSpeedSocket routes through the route strategy named in the key's config
 * and ignores calls that come within 500 ms of the last accepted one. The manual-mode methods
 * store a per-key flag and timestamp in preferences and notify the registered listener on the
 * initializer's handler.
 */
package com.android.thinkive.framework.speed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class SpeedHelper {
    private static long lastSpeedTimeMillis;
    /**
     * Created on the first put. The get and reset methods treat null as an empty map.
     */
    private static HashMap<String, String> siteOffQueue;

    private static OnManualModeChangedListener manualModeListener;

    /**
     * 加入出错的地址
     * @param url 地址key
     * @param url_io 原站点地址
     */
    public static void putToSiteOffQueue(String url, String url_io) {
        if (siteOffQueue == null) {
            siteOffQueue = new HashMap<>();
        }
        // A null or empty key or value is ignored, although the map has already been created.
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(url_io)) {
            siteOffQueue.put(url, url_io);
        }
    }

    /**
     * 复位lbs_smart测速站点异常使用的原始去尾数字节的组包地址
     * @param url 地址key
     */
    public static void resetSiteOffQueueValue(String url) {
        if (siteOffQueue != null && !TextUtils.isEmpty(url)) {
            siteOffQueue.remove(url);
        }
    }

    /**
     * 获取lbs_smart测速站点异常使用的原始去尾数字节的组包地址
     * @param url 地址key
     */
    public static String getSiteOffQueueValue(String url) {
        if (siteOffQueue != null && !TextUtils.isEmpty(url)) {
            // Returns null when the key has no entry, and SocketSpeedThread then keeps its own
            // address.
            return siteOffQueue.get(url);
        }
        return null;
    }

    /**
     * 复位lbs_smart测速站点异常使用的原始去尾数字节的组包地址
     */
    public static void resetAllSiteOffQueue() {
        if (siteOffQueue != null) {
            siteOffQueue.clear();
        }
    }

    /**
     * ping测速(用于http协议模块的测速)
     * @param key 地址的key
     * @param responseListener 响应接口
     */
    public static void startSpeedPing(@NonNull String key, @NonNull final SpeedResponseListener responseListener) {
        AddressConfigBean addressConfigBean = ConfigManager.getInstance().getAddressConfigBean(key);
        // When the key has no config or no addresses, nothing starts and the listener is never
        // called.
        if (addressConfigBean == null) {
            Log.w("addressConfigBean == null !!!");
            return;
        }
        ArrayList<String> urlValues = addressConfigBean.getValue();
        if (urlValues == null || urlValues.size() <= 0) {
            Log.w("urlValues is empty !!!");
            return;
        }
        SpeedPingThread speedPing = new SpeedPingThread(urlValues, responseListener);
        speedPing.start();
    }

    /**
     * 服务器使用手动模式切换(用于HTTP协议模块)
     * @param addressKey 地址的key
     * @param useManualMode 模式值，true：手动 false ：自动
     */
    public static void setServerUseAddressManualMode(final String addressKey, final boolean useManualMode) {
        // Preferences keys carry addressKey as a suffix, so each key has its own flag. Turning the
        // mode on records the current time, and turning it off stores -1.
        PreferencesUtil.putBoolean(JalvirexInitializer.getInstance().getContext(), "isServerUseAddressManualMode_" + addressKey, useManualMode);
        if (useManualMode) {
            PreferencesUtil.putLong(JalvirexInitializer.getInstance().getContext(), "openServerUseAddressManualModeTimeMillis_" + addressKey, System.currentTimeMillis());
        } else {
            PreferencesUtil.putLong(JalvirexInitializer.getInstance().getContext(), "openServerUseAddressManualModeTimeMillis_" + addressKey, -1);
        }
        // The listener is fetched when the posted Runnable runs on the handler's thread, not at
        // call time. A listener set in between therefore receives this change.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (getServerUseAddressManualModeListener() != null) {
                    getServerUseAddressManualModeListener().onMode(addressKey, useManualMode);
                }
            }
        });

    }

    /**
     * 获取当前设置的服务器使用手动模式
     * @param addressKey 地址的key
     * @return 模式值，true为手动模式 false为自动模式
     */
    public static boolean isServerUseAddressManualMode(String addressKey) {
        // Returns false, meaning automatic mode, when the flag was never stored for this key.
        return PreferencesUtil.getBoolean(JalvirexInitializer.getInstance().getContext(), "isServerUseAddressManualMode_" + addressKey, false);
    }

    /**
     * 获取当前服务器使用手动模式切换监听
     * @return OnManualModeChangedListener 监听实体
     */
    public static OnManualModeChangedListener getServerUseAddressManualModeListener() {
        return manualModeListener;
    }

    /**
     * 设置服务器使用手动模式切换监听
     * @param manualModeListener 监听实体
     */
    public static void setServerUseAddressManualModeListener(OnManualModeChangedListener manualModeListener) {
        SpeedHelper.manualModeListener = manualModeListener;
    }

    public static void startSpeedSocket(final String key, final SpeedResponseListener responseListener) {
        // useRoute defaults to true.
        startSpeedSocket(key, responseListener, true);
    }

    /**
     * socket测速
     * @param key 地址的key
     * @param responseListener 响应接口
     * @param useRoute 传给路由策略的选项
     */
    public static void startSpeedSocket(final String key, final SpeedResponseListener responseListener, boolean useRoute) {
        AddressConfigBean addressConfigBean = ConfigManager.getInstance().getAddressConfigBean(key);
        if (addressConfigBean == null) {
            Log.w("addressConfigBean == null !!!");
            return;
        }
        routeSpeedSocket(addressConfigBean, responseListener, useRoute);
    }

    /**
     * 路由测速，500毫秒内重复调用无效
     *
     * @param bean bean
     * @param listener listener
     * @param useRoute 传给路由策略的选项
     */
    private static void routeSpeedSocket(AddressConfigBean bean, SpeedResponseListener listener, boolean useRoute) {
        // A call within 500 ms of the last accepted call is dropped, and the listener receives
        // null. Example: with calls at 1000 and 1300 ms, the second is dropped while the stored
        // time stays 1000, so a call at 1500 runs, since 500 is not below 500.
        if (System.currentTimeMillis() - lastSpeedTimeMillis < 500) {
            Log.d("Socket测速:URL_NAME:" + bean.getName() + ",频繁操作测速无效！");
            if (listener != null) {
                listener.onResponseSpeedTime(null);
            }
            return;
        }
        // The timestamp is updated before the router check, so a config without a router still
        // opens a new 500 ms window.
        lastSpeedTimeMillis = System.currentTimeMillis();
        // Without a router nothing runs and the listener is not called.
        if (bean == null || bean.getRouter() == null) {
            return;
        }
        // A fresh SpeedOptions with only useRoute set; skipCache, onlySpeed and autoReConnectSpeed
        // keep their false defaults.
        SpeedOptions options = new SpeedOptions();
        options.useRoute = useRoute;
        RouteStrategyFactory.createRouteStrategy(bean.getRouteStrategy())
                .addOptions(options)
                .route(bean, listener);
    }
}
