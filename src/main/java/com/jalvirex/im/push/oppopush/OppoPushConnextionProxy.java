/*
 * Connection for the OPPO push SDK. init only notifies ThirdPartySupportHelper, and connect
 * registers with the app key and secret from TKConfigManager. The SDK answers through
 * PushAdapter.onRegister: code 0 reports success to the caller and uploads the register id on a
 * ThreadManager worker, while any other code reports the error. userId and accessToken are not
 * used. disconnect, subscription, getConnectionStatus and setLogLevel do nothing.
 */
package com.jalvirex.im.push.oppopush;

import com.android.thinkive.framework.ThreadManager;
import com.heytap.mcssdk.PushManager;
import com.heytap.mcssdk.callback.PushAdapter;
import com.jalvirex.im.push.IPushConnection;
import com.jalvirex.im.push.TKConfigManager;
import com.jalvirex.im.push.code.exception.HttpBusException;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.code.utils.ThirdPartySupportHelper;
import com.jalvirex.push.Subscription;
import com.jalvirex.push.TKCallBack;
import com.jalvirex.push.TKConnectionOptions;
import com.jalvirex.push.TKValueCallBack;

import java.util.List;

/**
 * oppo推送
 */

public class OppoPushConnextionProxy implements IPushConnection {

    private static final String TAG = "OppoPushConnextionProxy";

    @Override
    public void init(TKConnectionOptions tkConnectionOptions) {
        ThirdPartySupportHelper.getInstance().onInit();
        LogUtils.d(TAG,"OPP0初始化");
    }

    @Override
    public void connect(String userId, String accessToken, final TKCallBack callback) {
        final TKConfigManager configManager = TKConfigManager.getInstance();
        PushManager.getInstance().register(configManager.getAppContext(),
                configManager.getOppoPushAppKey(), configManager.getOppoPushAppSecret(), new PushAdapter() {
                    @Override
                    public void onRegister(int responseCode, final String registerId) {
                        super.onRegister(responseCode, registerId);
                        // 0 is the success code; the register id is the token that gets sent to
                        // the server.
                        if (responseCode == 0) {
                            //成功
                            callback.onSuccess();
                            LogUtils.d(TAG, "OPPO注册成功" + " registerId:" + registerId);
                            /**发送token到自己的服务器上**/
                            ThreadManager.getInstance().submit(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        ThirdPartySupportHelper.getInstance().sendTokenToServer(registerId);
                                    } catch (HttpBusException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            // Asks the SDK for the register id again before the error goes to the
                            // caller, which receives the code and, as its message, the registerId
                            // text.
                            PushManager.getInstance().getRegister();
                            LogUtils.d(TAG, "OPPO注册失败" + "code=" + responseCode + ",msg=" + registerId);
                            //失败
                            callback.onError(responseCode, registerId);
                        }
                    }
                });
    }

    /**
     * Empty: the passed callback is never invoked.
     */
    @Override
    public void disconnect(TKCallBack tkCallBack) {

    }

    @Override
    public void subscription(List<Subscription> list, TKCallBack tkCallBack) {

    }

    @Override
    public void getConnectionStatus(TKValueCallBack<Integer> tkValueCallBack) {

    }

    @Override
    public void setLogLevel(int level) {

    }
}
