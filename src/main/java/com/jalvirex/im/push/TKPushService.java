/*
 * Runs one named push connection (TKPushConnection, backed by an MQTT Android client) inside a
 * sticky Android service and executes command messages that arrive as intent extras: init,
 * connect, disconnect, subscribe, status query and log level. onCreate prepares files and logging,
 * registers the service as a connection-creation listener, fetches the connection, and may promote
 * the service to the foreground. onStartCommand passes commands to handleCommandIntent. When the
 * service is restarted without a command and the connection is down, it replays the cached options
 * and last user id as commands it sends to itself. Results from TokenCallback and from the status
 * listener all leave through broadcastCommand, which starts and binds TKMessageReceiverService
 * with a response message that echoes the caller's token.
 */
package com.jalvirex.im.push;

import android.app.Notification;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.jalvirex.im.push.code.utils.BootstartService;
import com.jalvirex.im.push.code.utils.DiskCacheHelper;
import com.jalvirex.im.push.code.utils.FileUtils;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.code.utils.TKNotifierUtils;
import com.jalvirex.push.ConnectionCreatedListener;
import com.jalvirex.push.TKCallBack;
import com.jalvirex.push.TKConnectionOptions;
import com.jalvirex.push.TKPushConnection;
import com.jalvirex.push.TKPushException;
import com.jalvirex.push.TKValueCallBack;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.Serializable;
import java.util.ArrayList;

import org.eclipse.paho.android.service.MqttAndroidClient;

/**
 * Service that handles {@link TKPushCommandMessage} commands sent by intent and reports the results
 * back through {@link TKMessageReceiverService}.
 *
 * @see TKCallBack
 * @see TKPushCommandMessage
 */
public class TKPushService extends Service implements ConnectionCreatedListener {

    /**
     * Extra key used in both directions: incoming commands are read from it, and broadcastCommand
     * puts responses under the same key.
     */
    public static final String cmdMessageExtra = "cmdMessage";
    /**
     * Disk cache key for the user id of the last connect request; it is written on connect,
     * removed on disconnect and read on a command-less restart.
     */
    public static final String lastUserIdKey = "tkpush_last_userid";
    /**
     * Disk cache key for the options of the last accepted init; it is cleared on disconnect
     * together with the user id.
     */
    public static final String connectionOptionsKey = "tkpush_connection_options";
    /**
     * Name passed to TKPushConnection.get in initialize to obtain the connection this service
     * drives.
     */
    private static final String pushSupportName = "PushSupport";
    private static final String logTag = "PushService";

    private static final int NOTIFICATION_ID = 13691;
    /**
     * Channel id used only for the bare notification built on the API 26 branch for brands other
     * than Huawei, Honor and Samsung.
     */
    private static final String channelId = "TKPushService";
    /**
     * Created lazily in onConnectionCreated and reused, so every connection created later gets the
     * same instance.
     */
    private EMQConnectionStatusChangeListener statusChangeListener;
    private TKPushConnection connection;
    /**
     * Like statusChangeListener, built once and then added to each connection reported to
     * onConnectionCreated.
     */
    private TKPushMessageListener messageListener;


    @Override
    public void onCreate() {
        super.onCreate();
        //初始化
        initialize();
        TKPushSupportOptions pushSupportOptions = TKPushSupportOptions.createByConfigFile(TKPushService.this);
        boolean userForgroundService = pushSupportOptions.isUserForgroundService();
        LogUtils.d(logTag, "创建TKPushService,使用前台通知栏:" + userForgroundService);
        // Foreground promotion depends on API level and brand. Exactly API 26: Huawei and Honor
        // never go foreground, Samsung uses the TKNotifierUtils notification, and all other brands
        // use a bare channel notification and also start BootstartService as a foreground service.
        // Above 26, every brand uses the TKNotifierUtils notification. Below 26 the service stays
        // in the background.
        if (userForgroundService) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                if (Build.BRAND.toLowerCase().contains("huawei") || Build.BRAND.toLowerCase().contains("honor")) {
                    LogUtils.d(logTag, "华为Android8.0 不使用BootStartService");
                } else if (Build.BRAND.toLowerCase().contains("samsung")) {
                    startForeground(NOTIFICATION_ID, TKNotifierUtils.creatNotifyAPI26(this));
                }else {
                    // 前台启动本服务，同时以前台服务方式启动BootstartService
                    LogUtils.d(logTag, "使用startForeground.");
                    startForeground(NOTIFICATION_ID, new Notification.Builder(getApplicationContext(), channelId).build());
                    Intent intent = new Intent(this, BootstartService.class);
                    startForegroundService(intent);
                }
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                startForeground(NOTIFICATION_ID, TKNotifierUtils.creatNotifyAPI26(this));
            }
        }
    }

    private void initialize() {
        FileUtils.initFileDir(getApplicationContext());
        LogUtils.init(getApplicationContext());
        // The service is added as a creation listener before get is called. Message and status
        // listeners are attached only through onConnectionCreated, never directly on the fetched
        // connection.
        TKPushConnection.addCreatedListener(this);
        connection = TKPushConnection.get(pushSupportName);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Legacy entry point; it forwards with flags 0 so both start paths share the same
        // dispatch.
        onStartCommand(intent, 0, startId);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start intent without the command extra is treated as a system or daemon restart rather
        // than as a command.
        if (intent != null && intent.hasExtra(cmdMessageExtra)) {
            LogUtils.d(logTag, "onStartCommand, intent is:" + intent);
            try {
                // Any exception from a command, including a missing parcelable, is only logged
                // here; for a malformed intent no response reaches the caller.
                handleCommandIntent(intent);
            } catch (Exception e) {
                LogUtils.e(logTag, e, "error to handle command intent.");
            }
        } else {
            LogUtils.d(logTag, "onStartCommand, intent is null,maybe restart service called by android system or daemon intent.");
            // CONFLICT counts as not disconnected, so a connection in conflict state is never
            // reconnected automatically.
            if (isDisconnected()) {
                LogUtils.d(logTag, "try to connect by self.");
                // The restart recovery sends itself an init followed by a connect, in that order.
                // Both come back through startService as ordinary command intents, so they take
                // the same checks as commands sent by a client.
                TKConnectionOptions connectionOptions = DiskCacheHelper.readParcelable(connectionOptionsKey, TKConnectionOptions.CREATOR);
                if (connectionOptions != null) {
                    TKPushCommandMessage initCommand = TKPushCommandMessage.createInitCommandMessage(connectionOptions, null);
                    Intent initIntent = new Intent(this, TKPushService.class);
                    initIntent.putExtra(cmdMessageExtra, initCommand);
                    this.startService(initIntent);
                    LogUtils.d(logTag, "send init command message by self.");
                }


                String lastUserId = (String) DiskCacheHelper.readSerializable(lastUserIdKey);
                // Without a cached user id, only the init is replayed and no connection is
                // attempted.
                if (lastUserId != null) {
                    TKPushCommandMessage connectCommand = TKPushCommandMessage.createConnectCommandMessage(lastUserId, lastUserId, null);
                    Intent connectIntent = new Intent(this, TKPushService.class);
                    connectIntent.putExtra(cmdMessageExtra, connectCommand);
                    this.startService(connectIntent);
                    LogUtils.d(logTag, "send connect command message by self.");
                }
            } else {
                LogUtils.d(logTag, "不连接emq,当前connectionStatus = " + connection.getConnectionStatus().ordinal());
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed; that restart
        // typically delivers a null intent, which the recovery branch above handles.
        return START_STICKY;
    }


    private void handleCommandIntent(Intent intent) {
        TKPushCommandMessage commandMessage = intent.getParcelableExtra(cmdMessageExtra);
        TKPushCommandMessage.Command command = commandMessage.getCommand();
        if (command == TKPushCommandMessage.Command.INIT) {
            //初始化
            LogUtils.d(logTag, "handle init command.");
            Bundle bundle = commandMessage.getCommandArguments();
            if (bundle != null) {
                TKConnectionOptions connectionOptions = bundle.getParcelable("extra_init_options");
                // Init is skipped when the new options equal the current ones, so a replayed init
                // after a restart does not reset a live connection. Options are cached only after
                // init has been called with them.
                if (connectionOptions != null && !connectionOptions.equals(connection.getConnectionOptions())) {
                    LogUtils.d(logTag, "init push connection with options :" + connectionOptions.toString());
                    connection.init(this, connectionOptions);
                    DiskCacheHelper.saveParcelable(connectionOptionsKey, connectionOptions);
                } else {
                    if (connectionOptions != null) {
                        LogUtils.d(logTag, "skip init push connection , because this is the same options :" + connectionOptions.toString());
                    } else {
                        LogUtils.e(logTag, "skip init push connection , because the options = null");
                    }
                }
            }
        } else if (command == TKPushCommandMessage.Command.CONNECT) {
            //登录
            LogUtils.d(logTag, "handle connect command.");

            Bundle bundle = commandMessage.getCommandArguments();
            // A connect without extra_user_id is ignored and no response of any kind is broadcast.
            if (bundle != null && bundle.containsKey("extra_user_id")) {
                final String userId = bundle.getString("extra_user_id");
                final String password = bundle.getString("extra_password");
                String callBackToken = bundle.getString("extra_callback_token");
                final TokenCallback callBack = new TokenCallback(callBackToken, command);
                try {
                    TKConnectionOptions options = connection.getConnectionOptions();
                    // Missing options means init never succeeded; the thrown exception is turned
                    // into a CONNECT_ERROR response by the catch below.
                    if (options == null) {
                        throw new IllegalStateException("SDK not initialized!");
                    }
                    String oldUserId = options.getUsername();
                    if (userId == null) {
                        throw new IllegalArgumentException("userId = null");
                    }
                    // Same user while connected or connecting: success is reported at once with no
                    // reconnect.
                    if (userId.equals(oldUserId) && connection.isConnectedOrConnecting()) {
                        LogUtils.d(logTag, "skip to connect, because connected with the same userId.");
                        callBack.onSuccess();
                    } else {
                        // The old session is always closed first. onError forwards to onSuccess,
                        // so the connect runs whether or not the disconnect succeeds.
                        connection.disconnect(new TKCallBack() {
                            @Override
                            public void onSuccess() {
                                connection.connect(userId, password, callBack);
                            }

                            @Override
                            public void onError(int errorCode, String errorString) {
                                onSuccess();
                            }
                        });
                        // The user id is cached as soon as the disconnect is requested, before the
                        // connect result is known, so a later restart retries this user even if
                        // this connect fails.
                        DiskCacheHelper.saveSerializable(lastUserIdKey, userId);
                    }
                } catch (Exception e) {
                    callBack.onError(TKCallBack.CONNECT_ERROR, e.getMessage());
                }
            }
        } else if (command == TKPushCommandMessage.Command.DISCONNECT) {
            //登出
            LogUtils.d(logTag, "handle disconnect command.");
            Bundle bundle = commandMessage.getCommandArguments();
            // The bundle may be absent, in which case the response carries a null token.
            String callBackToken = bundle != null ? bundle.getString("extra_callback_token") : null;
            // Both cache keys are cleared before disconnecting, so a later command-less restart
            // will neither re-init nor reconnect.
            DiskCacheHelper.remove(lastUserIdKey);
            DiskCacheHelper.remove(connectionOptionsKey);
            connection.disconnect(new TokenCallback(callBackToken, command));
        } else if (command == TKPushCommandMessage.Command.SUBSCRIBE) {
            //订阅
            LogUtils.d(logTag, "handle subscribe command.");

            Bundle bundle = commandMessage.getCommandArguments();
            if (bundle != null && bundle.containsKey("extra_subscriptions")) {
                String callBackToken = bundle.getString("extra_callback_token");
                // The list is read untyped and handed straight to the connection; a
                // TKPushException is reported as GENERAL_ERROR with its message.
                ArrayList subscriptionList = bundle.getParcelableArrayList("extra_subscriptions");
                TokenCallback callBack = new TokenCallback(callBackToken, command);
                try {
                    connection.subscription(subscriptionList, callBack);
                } catch (TKPushException e) {
                    LogUtils.d(logTag, e);
                    callBack.onError(TKCallBack.GENERAL_ERROR, "订阅失败:" + e.getMessage());
                }
            }
        } else if (command == TKPushCommandMessage.Command.CONNECTION_STATUS) {
            //查询当前状态
            LogUtils.d(logTag, "handle connection_status command.获取当前连接状态");
            // Only a warning is logged; the status query below still answers.
            if (connection.getClient() == null) {
                LogUtils.d(logTag, "获取client == null ,会造成网络变化无法重连");
            }
            //查询当前状态
            Bundle bundle = commandMessage.getCommandArguments();
            String callBackToken = bundle != null ? bundle.getString("extra_callback_token") : null;
            TokenCallback<Integer> statusCallBack = new TokenCallback<>(callBackToken, command);
            // The status is sent as the enum ordinal, so the receiver must decode it with the same
            // ConnectionStatus ordering.
            statusCallBack.onSuccess(connection.getConnectionStatus().ordinal());
        } else if (command == TKPushCommandMessage.Command.LOG_LEVEL) {
            //设置日志输出等级
            LogUtils.d(logTag, "handle log_level command.");
            Bundle bundle = commandMessage.getCommandArguments();
            if (bundle != null) {
                // -1 is the "not given" default, so a bundle without this key leaves the log level
                // unchanged; the key spelling must match the sender's.
                int loggerLevel = bundle.getInt("extra_log_lever", -1);
                if (loggerLevel != -1) {
                    LogUtils.setLogLevel(loggerLevel);
                }
            }
        }
    }

    @Override
    public void onConnectionCreated(TKPushConnection pushConnection) {
        // The listener instances are shared, so a newly created connection gets the same listeners
        // as earlier ones.
        if (messageListener == null) {
            messageListener = new TKPushMessageListener(this);
        }
        if (statusChangeListener == null) {
            statusChangeListener = new EMQConnectionStatusChangeListener();
        }
        pushConnection.addReceivedMessageListener(messageListener);
        pushConnection.registerChangeListener(statusChangeListener);
    }

    private boolean isDisconnected() {
        TKPushConnection.ConnectionStatus status = connection.getConnectionStatus();
        // True for every status other than CONNECTED, CONNECTING and CONFLICT.
        return status != TKPushConnection.ConnectionStatus.CONNECTED && status != TKPushConnection.ConnectionStatus.CONNECTING && status != TKPushConnection.ConnectionStatus.CONFLICT;
    }

    /**
     * Delivers a response to TKMessageReceiverService by starting it and also binding with
     * BIND_AUTO_CREATE through an empty ServiceConnection; every Throwable is caught, so a failed
     * start only logs and the response is lost.
     */
    void broadcastCommand(TKPushCommandMessage message) {
        try {
            Intent messageIntent = new Intent(this, TKMessageReceiverService.class);
            messageIntent.setAction(TKPush.getCommendMessageBroadcastAction(TKPushService.this));
            messageIntent.putExtra(cmdMessageExtra, message);
            this.startService(messageIntent);

            bindService(messageIntent, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            }, Context.BIND_AUTO_CREATE);


            Log.d(logTag, "send cmd message to activity :" + message);
        } catch (Throwable e) {
            LogUtils.e(logTag, "启动失败:" + e.getMessage());
        }
    }

    /**
     * Holds the caller's token and the originating command so each response can be matched to its
     * request; it implements both the void and the valued callback so one class serves every
     * command.
     */
    class TokenCallback<T extends Serializable> implements TKCallBack, TKValueCallBack<T> {
        protected String token;
        protected TKPushCommandMessage.Command command;

        public TokenCallback(String token, TKPushCommandMessage.Command command) {
            this.token = token;
            this.command = command;
        }

        @Override
        public void onSuccess() {
            // A result-less success becomes a success with null result data.
            onSuccess(null);
        }

        @Override
        public void onSuccess(T result) {
            TKPushCommandMessage responseMessage = new TKPushCommandMessage(command);
            responseMessage.setResultCode(TKPushCommandMessage.successCode);
            responseMessage.setResultData(result);
            // The token is echoed in the arguments bundle; result data travels separately through
            // setResultData.
            responseMessage.getCommandArguments().putString("extra_callback_token", token);
            broadcastCommand(responseMessage);
        }

        @Override
        public void onError(int errorCode, String errorString) {
            // On failure the numeric code and the token go into the arguments bundle and the text
            // goes into resultInfo.
            TKPushCommandMessage responseMessage = new TKPushCommandMessage(command);
            responseMessage.setResultCode(TKPushCommandMessage.failureCode);
            Bundle bundle = responseMessage.getCommandArguments();
            bundle.putInt("extra_error_code", errorCode);
            bundle.putString("extra_callback_token", token);
            responseMessage.setResultInfo(errorString);
            broadcastCommand(responseMessage);
        }
    }

    /**
     * mqtt连接状态动态变化监听
     */
    private class EMQConnectionStatusChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent event) {
            // Only changes of the connectionStatus property are forwarded; all other property
            // events are ignored.
            if ("connectionStatus".equals(event.getPropertyName())) {
                publishStatusChange(event);

            }
        }

        private void publishStatusChange(PropertyChangeEvent event) {
            // The new value is cast to ConnectionStatus and broadcast as its ordinal in a status
            // message.
            TKPushCommandMessage message = TKPushCommandMessage.createStatusCommandMessage(((TKPushConnection.ConnectionStatus) event.getNewValue()).ordinal(), null);
            broadcastCommand(message);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connection != null) {
            // Only the MQTT client's Android resources are released here; the connection is not
            // disconnected and no cache is cleared.
            MqttAndroidClient client = connection.getClient();
            if (client != null) {
                client.unregisterResources();
            }
        }
        LogUtils.d(logTag,"-------onDestroy----------");
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding to this service is not supported; commands arrive only through start intents.
        return null;
    }
}
