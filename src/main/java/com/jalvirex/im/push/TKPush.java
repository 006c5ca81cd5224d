package com.jalvirex.im.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.im.push.code.callback.ValueCallback;
import com.jalvirex.im.push.code.data.model.TKLoginUser;
import com.jalvirex.im.push.code.data.model.TKTopicBean;
import com.jalvirex.im.push.code.data.service.NetworkRequestService;
import com.jalvirex.im.push.code.data.service.ServiceManager;
import com.jalvirex.im.push.code.data.service.impl.NetworkRequestServiceImp;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.im.push.listener.OnUnReadNumLisenter;
import com.jalvirex.im.push.listener.PushMessageListener;
import com.jalvirex.im.push.listener.RedDotNumListener;
import com.jalvirex.im.push.listener.TKPushEventListener;
import com.jalvirex.push.TKCallBack;
import com.jalvirex.push.TKPushConnection;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 推送SDK的入口: 初始化配置, 推送账号登录登出, 主题订阅, 未读数和消息监听
 */
public class TKPush {

    private static final String TAG = "TKPush";

    /** 登录时上传的设备类型, 1 为 Android */
    private static final String DEVICE_TYPE = "1";
    /** 登录时上传的平台类型 */
    private static final String PLAT_TYPE = "1";
    /** 订阅接口 set_type: 0 单个主题, 1 全部主题 */
    private static final int SET_TYPE_SINGLE = 0;
    private static final int SET_TYPE_ALL = 1;
    /** 主题状态: 1 订阅, 0 取消订阅 */
    private static final int STATE_ON = 1;
    private static final int STATE_OFF = 0;

    private static final TKPush instance = new TKPush();

    private Context appContext;
    private volatile String userId;
    private volatile int redDot;
    private List<TKTopicBean> topList;
    private int startedActivities;
    private boolean tracking;
    private final List<TKMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private final List<TKConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final RedDotNumListener redDotNumListener = new RedDotNumListener();

    private TKPush() {
    }

    public static TKPush getInstance() {
        return instance;
    }

    /**
     * 新消息的Action: 包名 + .push.action.NEW_MESSAGE
     */
    public static String getNewMessageBroadcastAction(Context context) {
        return context.getPackageName() + Constant.Intent.NEW_MESSAGE_ACTION;
    }

    /**
     * 命令回执的Action: 包名 + .push.action.NEW_CMD_MESSAGE
     */
    public static String getCommendMessageBroadcastAction(Context context) {
        return context.getPackageName() + Constant.Intent.NEW_CMD_MESSAGE_ACTION;
    }

    /**
     * 保存配置, 准备网络服务, 并把连接参数交给推送服务; 消息到达时刷新未读数
     */
    public synchronized void init(Context context, TKPushSupportOptions options) {
        this.appContext = context.getApplicationContext();
        TKConfigManager.getInstance().init(appContext, options);
        ServiceManager.getInstance().init(options);
        if (!tracking) {
            tracking = true;
            if (appContext instanceof Application) {
                ((Application) appContext).registerActivityLifecycleCallbacks(new ForegroundTracker());
            }
            messageListeners.add(new PushMessageListener());
            connectionListeners.add(new ResubscribeListener());
        }
        userId = PreferencesUtil.getString(appContext, Constant.USER_ID_KEY);
        if (TextUtils.isEmpty(userId)) {
            userId = null;
        }
        getConnection().init(options.getConnectionOptions());
        LogUtils.d(TAG, "init, sdk version " + Constant.SDK_VERSION);
    }

    public void setLogLevel(int level) {
        LogUtils.setLogLevel(level);
        getConnection().setLogLevel(level);
    }

    // ============================== 账号 ==============================

    public void login(String userId, String password, String deviceId, TKCallBack callBack) {
        login(userId, password, deviceId, null, callBack);
    }

    /**
     * 用户ID为空时以游客登录. 登录成功后保存用户, 以用户ID建立推送连接, 再回调成功
     */
    public void login(final String userId, final String password, String deviceId, Map<String, String> extras, final TKCallBack callBack) {
        if (appContext == null) {
            throw new IllegalStateException("TKPush is not initialized!");
        }
        TKConfigManager.getInstance().setDevice_unique_id(deviceId);
        final boolean visitor = TextUtils.isEmpty(userId);
        ValueCallback<TKLoginUser> loginCallback = new ValueCallback<TKLoginUser>() {
            @Override
            public void onSuccess(TKLoginUser user) {
                String loginId = user != null && !TextUtils.isEmpty(user.getUser_id()) ? user.getUser_id() : userId;
                if (TextUtils.isEmpty(loginId)) {
                    onError(new IllegalStateException("no user_id in the login result"));
                    return;
                }
                onLogin(loginId, visitor ? loginId : userId, visitor);
                getConnection().connect(loginId, loginId, new TKCallBack() {
                    @Override
                    public void onSuccess() {
                        LogUtils.d(TAG, "push connection connected");
                    }

                    @Override
                    public void onError(int errorCode, String message) {
                        LogUtils.e(TAG, "push connection failed: " + errorCode + "," + message);
                    }
                });
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtils.e(TAG, error, "login failed");
                if (callBack != null) {
                    callBack.onError(TKCallBack.CONNECT_ERROR, String.valueOf(error.getMessage()));
                }
            }
        };
        if (visitor) {
            getNetworkService().visitorLogin(deviceId, DEVICE_TYPE, PLAT_TYPE, extras, loginCallback);
        } else {
            getNetworkService().userLogin(userId, password, deviceId, DEVICE_TYPE, PLAT_TYPE, extras, loginCallback);
        }
    }

    private void onLogin(String loginId, String userName, boolean visitor) {
        this.userId = loginId;
        PreferencesUtil.putString(appContext, Constant.USER_ID_KEY, loginId);
        PreferencesUtil.putString(appContext, "TKPush_UserName", userName);
        TKConfigManager.getInstance().setUserType(visitor ? TKConfigManager.UserType.VISITOR : TKConfigManager.UserType.USER);
        TKConfigManager.getInstance().setUserOnlineStartTime(System.currentTimeMillis());
    }

    /**
     * 通知服务端登出, 并断开推送连接、清除本地登录用户
     */
    public void logout(final TKCallBack callBack) {
        final String oldUserId = userId;
        getConnection().disconnect(null);
        this.userId = null;
        this.redDot = 0;
        this.topList = null;
        PreferencesUtil.putString(appContext, Constant.USER_ID_KEY, "");
        TKConfigManager.getInstance().setUserType(TKConfigManager.UserType.NORMAL);
        TKConfigManager.getInstance().setUserOnlineStartTime(0);
        getNetworkService().logout(oldUserId, null, new TKCallBack() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                if (callBack != null) {
                    callBack.onError(errorCode, message);
                }
            }
        });
    }

    public void bindingRelation(String relationId, int relationType, TKCallBack callBack) {
        getNetworkService().bindingRelation(userId, relationId, relationType, callBack);
    }

    public String getUserId() {
        return userId;
    }

    // ============================== 主题 ==============================

    /**
     * 已登录时取用户的主题列表, 否则取公共主题列表; 结果也作为通知过滤用的主题列表
     */
    public void getTopicList(final ValueCallback<List<TKTopicBean>> callback) {
        ValueCallback<List<TKTopicBean>> keep = new ValueCallback<List<TKTopicBean>>() {
            @Override
            public void onSuccess(List<TKTopicBean> result) {
                topList = result;
                callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable error) {
                callback.onError(error);
            }
        };
        if (TextUtils.isEmpty(userId)) {
            getNetworkService().getTopicListWithoutLogin(keep);
        } else {
            getNetworkService().getTopicList(userId, keep);
        }
    }

    public void getSubscribedTopicList(ValueCallback<List<TKTopicBean>> callback) {
        getNetworkService().getSubscribedTopicList(userId, callback);
    }

    public List<TKTopicBean> getTopList() {
        return topList;
    }

    public void setTopicList(List<TKTopicBean> topicList) {
        this.topList = topicList;
    }

    public void setTopListStatus(int index, boolean isOn) {
        if (topList != null && index >= 0 && index < topList.size()) {
            topList.get(index).setState(isOn ? STATE_ON : STATE_OFF);
        }
    }

    public void subscription(String msgTypeId, TKCallBack callBack) {
        changeTopicState(SET_TYPE_SINGLE, STATE_ON, new String[]{msgTypeId}, callBack);
    }

    public void unsubscribe(String msgTypeId, TKCallBack callBack) {
        changeTopicState(SET_TYPE_SINGLE, STATE_OFF, new String[]{msgTypeId}, callBack);
    }

    public void oneKeySubscription(String msgTypeId, TKCallBack callBack) {
        changeTopicState(SET_TYPE_ALL, STATE_ON, null, callBack);
    }

    public void oneKeyUnsubscribe(String msgTypeId, TKCallBack callBack) {
        changeTopicState(SET_TYPE_ALL, STATE_OFF, null, callBack);
    }

    /**
     * 在服务端改变订阅状态; 订阅成功后按服务端的已订阅主题重新订阅MQTT主题
     */
    private void changeTopicState(int setType, final int state, String[] msgTypeIds, final TKCallBack callBack) {
        getNetworkService().subscribeTopic(userId, setType, state, msgTypeIds, new ValueCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (state == STATE_ON) {
                    new AutoSubscribeHelper(getConnection()).start(null);
                }
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(Throwable error) {
                if (callBack != null) {
                    callBack.onError(TKCallBack.SUBSCRIBE_ERROR, String.valueOf(error.getMessage()));
                }
            }
        });
    }

    // ============================== 未读数 ==============================

    /**
     * 向服务端查询未读总数, 更新红点并通知未读数监听; tag 只用于日志
     */
    public void getUnredaNum(final String tag) {
        if (TextUtils.isEmpty(userId)) {
            LogUtils.d(TAG, "getUnredaNum(" + tag + "): no login user");
            return;
        }
        getConversationManager().getAllUnreadNum(new ValueCallback<Integer>() {
            @Override
            public void onSuccess(Integer num) {
                LogUtils.d(TAG, "getUnredaNum(" + tag + "): " + num);
                setRedDot(num == null ? 0 : num);
                OnUnReadNumLisenter listener = TKPushEventListener.getInstance().getUnReadNumLisenter();
                if (listener != null) {
                    listener.notifyRefreshNum(getRedDot());
                }
            }

            @Override
            public void onError(Throwable error) {
                LogUtils.e(TAG, error, "getUnredaNum(" + tag + ") failed");
            }
        });
    }

    public int getRedDot() {
        return redDot;
    }

    public void setRedDot(int redDot) {
        this.redDot = redDot;
        redDotNumListener.onRedDotNumChanged(redDot);
    }

    // ============================== 监听 ==============================

    public void addMessageListener(TKMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(TKMessageListener listener) {
        messageListeners.remove(listener);
    }

    public List<TKMessageListener> getMessageListeners() {
        return messageListeners;
    }

    public List<TKConnectionListener> getConnectionListeners() {
        return connectionListeners;
    }

    /**
     * 有已启动(可见)的Activity时为前台
     */
    public boolean isForeground() {
        return startedActivities > 0;
    }

    // ============================== 组件 ==============================

    public Context getAppContext() {
        return appContext;
    }

    public String getAppKey() {
        return TKConfigManager.getInstance().getAppKey();
    }

    public String getAppSecret() {
        return TKConfigManager.getInstance().getAppSecret();
    }

    public TKPushSupportOptions getPushOptions() {
        return TKConfigManager.getInstance().getPushOptions();
    }

    public TKConfigManager getConfigManager() {
        return TKConfigManager.getInstance();
    }

    public IPushConnection getConnection() {
        return PushConnection.getInstance(appContext);
    }

    public TKConversationManager getConversationManager() {
        return TKConversationManager.getInstance();
    }

    public NetworkRequestService getNetworkService() {
        return ServiceManager.getInstance().createPushService(NetworkRequestServiceImp.class);
    }

    /**
     * 连接断开(DISCONNECTED/ERROR)后由重连恢复时, 按服务端的已订阅主题重新订阅MQTT主题(clean session 断线后订阅不再保留)
     */
    private class ResubscribeListener implements TKConnectionListener {
        private boolean lost;

        @Override
        public void onConnected() {
            if (lost && getPushOptions().isAutoSubscribeTopics()) {
                new AutoSubscribeHelper(getConnection()).start(null);
            }
            lost = false;
        }

        @Override
        public void onDisconnected(int status) {
            lost = status == TKPushConnection.ConnectionStatus.DISCONNECTED.ordinal() || status == TKPushConnection.ConnectionStatus.ERROR.ordinal();
        }

        @Override
        public void onConnecting() {
        }

        @Override
        public void onDisconnecting() {
        }
    }

    private class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (startedActivities > 0) {
                startedActivities--;
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
