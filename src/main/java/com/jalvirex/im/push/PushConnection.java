/*
 * Base class for the push connection. The constructor decides once whether third-party push is
 * usable. init and connect do that third-party work first, then delegate to the subclass's
 * applyOptions and onConnect, while disconnect runs onDisconnect on a new thread. getInstance
 * hands out a single lazily created TKPushConnectionProxy held in a static field.
 */
package com.jalvirex.im.push;

import android.content.Context;

import com.jalvirex.im.push.code.exception.HttpBusException;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.code.utils.ThirdPartySupportHelper;
import com.jalvirex.push.TKCallBack;
import com.jalvirex.push.TKConnectionOptions;

/**
 * 推送连接类
 */

public abstract class PushConnection implements IPushConnection{

    private static final String TAG = "PushConnection";

    protected Context context;

    /**
     * Computed in the constructor: it needs both the configured option and an available push
     * service.
     */
    public boolean thirdPartyPushEnabled = false;
    private ThirdPartySupportHelper thirdPartyHelper;

    /**
     * volatile, so the double-checked locking in getInstance publishes a fully constructed proxy
     * to other threads.
     */
    private static volatile TKPushConnectionProxy instance = null;

    protected PushConnection(Context context) {
        // Keeps the application context, so this long-lived connection does not hold the
        // particular context passed in.
        this.context = context.getApplicationContext();
        thirdPartyHelper = ThirdPartySupportHelper.getInstance();
        thirdPartyPushEnabled = TKConfigManager.getInstance().getPushOptions().isThirdPartyPushEnable() && thirdPartyHelper.checkPushServiceAvailable(context);
    }

    /**
     * The context is used only on the first call; later calls return the existing proxy and ignore
     * their argument.
     */
    public static IPushConnection getInstance(Context context) {
        if (null == instance) {
            synchronized (PushConnection.class) {
                if (null == instance) {
                    instance = new TKPushConnectionProxy(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void init( TKConnectionOptions options ) {
        // Third-party init runs before the subclass applies its options.
        if (thirdPartyPushEnabled) {
            thirdPartyHelper.onInit();
        }
        applyOptions(options);
    }

    @Override
    public final void connect( String userId, String accessToken, TKCallBack callback ) {
        // Neither branch is waited for. The token request or the upload thread runs alongside
        // onConnect, which is called at once on the caller's thread, so connecting does not depend
        // on their outcome.
        if (thirdPartyPushEnabled) {
            requestThirdPartyToken();
        } else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Without third-party push, an empty string is uploaded as the device
                        // token, and a failure is only logged.
                        ThirdPartySupportHelper.getInstance().uploadDeviceToken("");
                    } catch (HttpBusException e) {
                        e.printStackTrace();
                        LogUtils.e(TAG,"没有开启第三方,上传token:" + e.toString());
                    }
                }
            }).start();
        }

        onConnect(userId, accessToken, callback);
    }

    @Override
    public final void disconnect(final TKCallBack callback) {
        // 在子线程中断开连接
        new Thread() {
            @Override
            public void run() {
                // onDisconnect runs on this new thread, so disconnect returns to its caller before
                // disconnecting has finished.
                onDisconnect(callback);
            }
        }.start();
    }

    //============================================抽象方法============================================

    /**
     * 应用配置参数
     */
    protected abstract void applyOptions( TKConnectionOptions options );

    /**
     * 连接网络
     * @param userId 登录用户id
     * @param accessToken 用户授权码
     * @param callback 回调
     */
    protected abstract void onConnect( String userId, String accessToken, TKCallBack callback );

    /**
     * 断开网络
     * @param callback 回调
     */
    protected abstract void onDisconnect( TKCallBack callback );

    /**
     * 请求第三方平台的token
     */
    private void requestThirdPartyToken() {
        // The result is only logged; a token failure does not affect the onConnect call that
        // follows.
        thirdPartyHelper.asyncRequestToken(new TKCallBack() {
            @Override
            public void onSuccess() {
                LogUtils.d(TAG, "Success to request third-party token.");
            }

            @Override
            public void onError( int code ,String message) {
                LogUtils.e(TAG, message);
            }
        });
    }

}
