/*
 * Runs device registration through an event bus. send sets Network.authState to 1 under a
 * class-wide lock and starts echo requests, and the bus events that follow drive everything else
 * in onDratetoEvent. A successful message 4 makes an AuthController request auth, and a successful
 * message 3 passes the native TripleDES result to the AuthController that sent it. A successful
 * message 5 ends registration with authState 0, delivers the RegisterResponse and notifies other
 * managers. A failure on 3, 4 or 5 sets authState to 2 and reports the error instead, and callers
 * that find authState at 1 only wait for the pending outcome.
 */
package com.drateto.core.request;

import android.content.Context;

import com.drateto.core.AppInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.manager.CacheManager;
import com.drateto.core.controller.AuthController;
import com.drateto.core.controller.EchoController;
import com.drateto.core.disklrucache.L;
import com.drateto.core.mitakebus.BusEvent;
import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.mitakebus.Subscribe2;
import com.drateto.core.mitakebus.BusMessage;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.Network;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.network.TCPManager;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.RegisterResponse;

/**
 * 注册请求类
 */
public class RegisterRequest {

    static {
        // Runs once when the class is initialized, so the native TripleDES method is bound before
        // any instance can call it.
        System.loadLibrary("JNI_TripleDES");
    }

    /**
     * Native; takes the raw message 3 payload and returns the string that handleAuthResponse
     * receives.
     */
    public static native String TripleDES(byte[] data);

    /**
     * Written by every send overload before the authState check, so an instance that only waits
     * still has a callback for the shared outcome; set to null once a success or failure has been
     * delivered.
     */
    IResponseCallback callback;

    /**
     * Set when send found a registration pending: this instance waits for its outcome but leaves
     * message 4 to the instance that started it, so no second auth request goes out.
     */
    private boolean waiting;

    private final String tag = RegisterRequest.class.getSimpleName();

    /**
     * Registering here lets onDratetoEvent receive events as soon as the object exists. The
     * instance is unregistered again only on success for message 5 or on failure for 3, 4 or 5.
     */
    public RegisterRequest() {
        EventBus2.getDefault().register(this);
    }

    /**
     * Unregisters before the callback runs, so no further event reaches this instance. Skips the
     * callback if send has not set one. Clearing it afterwards makes this a single delivery per send.
     */
    private void deliverResponse(RegisterResponse response) {
    	EventBus2.getDefault().unregister(RegisterRequest.this);
        if (callback != null) {
            callback.callback(response);
        }
        callback = null;
    }

    /**
     * Dispatches on the event's what and success flags. Every registered instance receives these
     * events, so the waiting flag and the cleared sender keep a second instance from repeating the
     * pending one's work.
     */
    @Subscribe2
    void onDratetoEvent(BusEvent dataModel) {
        L.i(tag, "RegisterRequest:onDratetoEvent: [message]=" + dataModel.what+" "+dataModel.success);
        if (dataModel.success) {
            switch (dataModel.what) {
                case 5:
	                L.i(tag, "RegisterRequest:onDratetoEvent: [0000000]="+"");
                    // authState leaves 1 before anything else, so a send made from inside the
                    // callbacks below starts a fresh registration instead of waiting.
                    Network.authState = 0;

                    RegisterResponse response = (RegisterResponse) dataModel.data;
                    // The caller hears of success before the follow-up notifications go out; this
                    // call also unregisters the instance, so no later event reaches it.
                    deliverResponse(response);

                    // Message 7 is addressed to NetworkManager and message 6 to TCPManager.
                    EventBus2.getDefault().post(
                            new BusMessage(7, ""),
                            NetworkManager.class);

                    EventBus2.getDefault().post(
                            new BusMessage(6, ""),
                            TCPManager.class);

                    AuthenticationSuccess authenticationSuccess = new AuthenticationSuccess();
                    authenticationSuccess.checkAuthentication();

                    CacheManager.getInstance().onAuthenticated();

                    //更新缓存配置,在注册成功以后
                    NetworkManager.getInstance().changeLevel();

                    // 通知其他模块 此时网络已经可用了
                    if(MarketPermission.getInstance().isChinaIp()) {
                        EventBus2.getDefault().post("china", NetworkManager.class);
                    }else{
                        EventBus2.getDefault().post("other", NetworkManager.class);
                    }


                    break;
                case 4:
                    // Only the instance that started registration sends the auth request; one
                    // whose send found authState at 1 skips it, so concurrent callers cause a
                    // single request.
                    if (!waiting) {
                        new AuthController().requestAuth((String) dataModel.data);
                    }
                    break;
                case 3:
                    // 解密认证应答后交给认证控制器处理
                    byte[] quoteData = (byte[])dataModel.data;
                    String resultStr = RegisterRequest.TripleDES(quoteData);

                    // The event's sender is the AuthController that made the request; a null
                    // sender ends handling here.
                    AuthController authController = (AuthController)dataModel.sender;
                    if (authController == null) {
                        break;
                    }
                    authController.handleAuthResponse(resultStr);
                    // If the same event object then reaches another registered instance, the null
                    // sender stops it at the check above, so handleAuthResponse runs once.
                    dataModel.sender = null;
                    break;
                default:

            }

        } else {

            switch (dataModel.what) {
                case 4:
                case 3:
                case 5:
	                // All three failures share one path, and authState 2 lets the next send start
	                // a new registration.
	                Network.authState = 2;

	                // 认证失败，清空token
                    XmlModel.getInstance().clearTokenTime();
                    // Unregistered before notifying, so nothing further reaches this instance even
                    // if the callback causes more events.
                    EventBus2.getDefault().unregister(RegisterRequest.this);

                    ErrorInfo errorInfo = dataModel.errorInfo;

                    // Same dispatch as Request.deliverError, including its null check.
                    if(callback instanceof IResponseInfoCallback) {
                        ((IResponseInfoCallback)callback).exception(errorInfo);
                    } else if (callback != null) {
                        callback.exception(errorInfo.getErr_code(), errorInfo.getMessage());
                    }

                    callback = null;

                    // The whole failed event travels inside message 8 to NetworkManager.
                    EventBus2.getDefault().post(new BusMessage(8, dataModel), NetworkManager.class);

                     break;
                default:

            }
        }
    }

    /**
     * 添加港股权限
     *
     * @param nationalCode 国安码
     */
    @Deprecated
    public RegisterRequest addHkPermission(String nationalCode) {
        MarketPermission.getInstance().addHkPermission(nationalCode);
        return this;
    }

    /**
     * 设置期货权限等级
     */
    @Deprecated
    public RegisterRequest setCffLevel(String level) {
        MarketPermission.getInstance().setCffLevel(level);
        return this;
    }

    /**
     * 发起注册请求
     *
     * @param callback 回调
     */
    public void send(IResponseCallback callback) {
        this.callback = callback;
        // Locking on the class makes the check and set of authState one step for all instances, so
        // of two concurrent calls only one sees a value other than 1 and starts registration.
        synchronized (RegisterRequest.class){
            if (Network.authState!=1){
	            Network.authState = 1;

                new EchoController().sendEchoRequests();

                MarketPermission.getInstance();
            }else{
                // The callback stored above stays in place and the instance stays registered, so
                // it receives the success or failure of the pending registration.
                waiting = true;
                return;
            }
        }
    }

    public void send(IResponseCallback callback, boolean isRestart) {
        if (!isRestart) {
            send(callback);
        } else {
            L.d("RegisterRequest 强制认证方法执行...");

            // Forcing authState to -1 lets the send below pass its check even while a registration
            // is pending.
            Network.authState = -1;

            XmlModel.getInstance().clearAll();

            // Both cached entries are gone by the time getAuthServerIP runs.
            Network.getInstance().serverIps.remove("echo");

            Network.getInstance().serverIps.remove("auth");

            Network.getInstance().getAuthServerIP();

            send(callback);
        }
    }

    /**
     * 发起注册请求
     *
     * @param Token         用户token
     * @param Level         用户权限等级
     * @param AppContext    上下文环境
     * @param clientContent 回调
     */
    @Deprecated
    public void send(String Token, String Level, Context AppContext, IResponseCallback clientContent) {
        this.callback = clientContent;
        synchronized (RegisterRequest.class){
            // Same gate as send(IResponseCallback); only the caller that passes it applies token,
            // level, context and app info before the echo requests.
            if (Network.authState!=1){
	            Network.authState=1;

                AppInfo.accountName = Token;

                MarketPermission.getInstance().setLevel(Level);

                //get configuration data for current level
                NetworkManager.getInstance().initLevel();

                Network.getInstance().setContext(AppContext);

                // get authorized ip
                Network.getInstance().getAuthServerIP();

                AppInfo.build();

                CacheManager.getInstance();

                new EchoController().sendEchoRequests();

                MarketPermission.getInstance();
            }else{
                waiting = true;
                return;
            }
        }
    }
}
