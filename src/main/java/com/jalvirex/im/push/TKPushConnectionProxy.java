/*
 * Drives the push service from the app side by turning each API call into a TKPushCommandMessage
 * and starting TKPushService with it in an Intent. Calls that expect an answer first register a
 * RemoteCallBack in a static map and receive a numeric token; the service later reports back
 * through notifyRemoteCallBack, which looks up the token, removes it and calls success or error.
 * Whether the service is started in the foreground or started and bound depends on the push
 * options, and the constructor also decides whether keep-alive is started.
 */
package com.jalvirex.im.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseArray;

import com.fanjun.keeplive.KeepLive;
import com.jalvirex.im.push.code.callback.RemoteCallBack;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.push.Subscription;
import com.jalvirex.push.TKCallBack;
import com.jalvirex.push.TKConnectionOptions;
import com.jalvirex.push.TKValueCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TKPushConnectionProxy extends PushConnection {
    private static final String logTag = "TKPushConnectionProxy";
    /**
     * Next callback token; storeToken hands it out and increments it under the class lock.
     */
    private static volatile int  tokenCounter =0;
    /**
     * Shared by all instances and keyed by token, so a reply can reach a callback no matter which
     * instance sent the command.
     */
    private static SparseArray<RemoteCallBack<Serializable>> callbacks = new SparseArray<RemoteCallBack<Serializable>>();
    private final TKPushSupportOptions pushOptions = TKConfigManager.getInstance().getPushOptions();
    private ServiceConnection serviceConnection;

    protected TKPushConnectionProxy(Context ctx){
        super(ctx);

        // With third-party push on, keep-alive is skipped; otherwise it starts only when the
        // options allow it, and the early return just ends the constructor.
        if(thirdPartyPushEnabled){
            LogUtils.d(logTag,"支持厂商推送,不开启保活措施");
        }
        else {
            if (!pushOptions.isAllowKeepLive()) {
                LogUtils.d(logTag, "配置文件中,不允许开启保活");
                return;
            }
            LogUtils.d(logTag, "开启守护服务和保活措施");
            KeepLive.startKeepLive(this.context);
        }

    }

    @Override
    protected void applyOptions(TKConnectionOptions options) {
        // Passes a null token, so no callback is registered for init.
        sendCommand(TKPushCommandMessage.createInitCommandMessage(options,null));
    }

    @Override
    public void onConnect(String userId, String password, TKCallBack cb) {

        // Wraps the caller's callback so that a successful connect first reports to it and then
        // starts automatic topic subscription.
        TKPushCommandMessage command = TKPushCommandMessage.createConnectCommandMessage(userId,password, storeToken(new RemoteCallBack<Serializable>(cb){
            @Override
            public void onSuccess(Serializable result) {
                super.onSuccess(result);
                startAutoSubscribe();
            }
        }));
        sendCommand(command);
        LogUtils.d(logTag, "启动TKPushService:使用startForeground:" + pushOptions.isUserForgroundService());
    }

    private void startAutoSubscribe() {
        if(TKConfigManager.getInstance().getPushOptions().isAutoSubscribeTopics()){
            // Runs only when the options enable auto-subscribe; the helper gets this proxy and a
            // null callback.
            new AutoSubscribeHelper(this).start(null);
        }
    }

    @Override
    public void onDisconnect(TKCallBack cb) {
        TKPushCommandMessage command = TKPushCommandMessage.createDisconnectCommandMessage(storeToken(new RemoteCallBack<>(cb)));
        sendCommand(command);
    }

    @Override
    public void getConnectionStatus(TKValueCallBack<Integer> cb) {
        TKPushCommandMessage command = TKPushCommandMessage.createStatusCommandMessage(0,storeToken(new RemoteCallBack<>(cb)));
        sendCommand(command);
    }

    @Override
    public void subscription(List<Subscription> subs, TKCallBack cb) {
        String token = storeToken(new RemoteCallBack<>(cb));
        // Copies the list because the command Bundle needs an ArrayList.
        TKPushCommandMessage command = TKPushCommandMessage.createSubscribeCommandMessage(new ArrayList<>(subs),token);
        sendCommand(command);
    }

    @Override
    public void setLogLevel(int level) {
        // No token is stored, so the log level change gets no reply callback.
        TKPushCommandMessage command = TKPushCommandMessage.createCommandMessage(TKPushCommandMessage.Command.LOG_LEVEL,null);
        command.getCommandArguments().putInt(TKPushCommandMessage.extraLogLevel,level);
        sendCommand(command);
    }

    /**
     * Puts the callback under the current counter value, then returns it and increments; the first
     * call returns "0", the next "1".
     */
    public static synchronized String storeToken(RemoteCallBack cb){
        callbacks.put(tokenCounter , cb);
        return Integer.toString(tokenCounter++);
    }

   void sendCommand(TKPushCommandMessage command){
        Intent startIntent = new Intent(context, TKPushService.class);
        // The service reads the command from the "cmdMessage" extra.
        startIntent.putExtra("cmdMessage",command);
       // true takes the startForegroundService path on Android O and later, except the branch
       // noted below; false starts the service and binds it.
       boolean useForegroundService = pushOptions.isUserForgroundService();
        try {
            if(useForegroundService) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Huawei/Honor devices on Android 8.0 use a plain startService
                    if((Build.BRAND.toLowerCase().contains("huawei") || Build.BRAND.toLowerCase().contains("honor") ) && Build.VERSION.SDK_INT == Build.VERSION_CODES.O){
                        context.startService(startIntent);
                        LogUtils.d(logTag,"华为Android8.0 采用RemotePushService");
                    }else{
                        context.startForegroundService(startIntent);
                    }
                } else {
                    context.startService(startIntent);
                }
            }else{
                // This path starts the service and then binds it with auto-create. The binding
                // is made once and reused, and its connection only logs.
                context.startService(startIntent);

                // The binding is made only once per proxy instance; later commands just start the
                // service.
                if (serviceConnection == null) {
                    serviceConnection = new ServiceConnection() {
                        @Override
                        public void onServiceConnected(ComponentName name, IBinder service) {
                            Log.d(logTag,"onServiceConnected");
                        }

                        @Override
                        public void onServiceDisconnected(ComponentName name) {
                            Log.d(logTag,"onServiceDisconnected");
                        }
                    };
                    context.bindService(startIntent, serviceConnection,Context.BIND_AUTO_CREATE);
                }
            }
        }catch (Throwable e){
            // Start or bind failures are logged and not rethrown, so the caller's callback gets no
            // error from here.
            LogUtils.e(logTag,"启动失败:"+e.getMessage());
        }
    }


    /**
     * Called with the parsed token when a reply arrives; an unknown or already used token is
     * ignored.
     */
    public static void notifyRemoteCallBack(int token, TKPushCommandMessage command) {
        RemoteCallBack<Serializable> cb = callbacks.get(token);
        if(cb != null){
            // Removing before calling the callback means each token is answered at most once.
            callbacks.remove(token);
            if(command.getResultCode() == TKPushCommandMessage.successCode){
                cb.onSuccess(command.getResultData());
            }
            else{
                Bundle commandArguments = command.getCommandArguments();
                // The error code comes from extraErrorCode in the arguments, and Bundle.getInt
                // returns 0 when the key is absent.
                cb.onError(commandArguments != null?commandArguments.getInt(TKPushCommandMessage.extraErrorCode):0,
                          command.getResultInfo());
            }
        }
    }
}
