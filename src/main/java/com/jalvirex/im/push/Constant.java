/*
 * Holds the shared keys, default values, broadcast actions, a permission suffix and the
 * connection-state codes used across the push SDK. SDK_VERSION is taken from the build's version
 * name.
 */
package com.jalvirex.im.push;

public class Constant {
    // key
    public static final String SDK_VERSION = BuildConfig.VERSION_NAME; //sdk版本
    public final static String PREFERENCES_FILE = "push_preferences_file"; //SharedPreferences的Tag
    public static final String EMPTY_VALUE = ""; //字符串空值
    public static final String USER_ID_KEY = "TKPush_user_id"; //用户ID
    public static final String ENABLED_VALUE = "1"; //数值 表示true
    public static final String SPEAKER_KEY = "is_speaker"; //是否播放铃声
    public static final String DEVICE_TOKEN_KEY = "pref_device_token"; //设备号的key

    /**
     * The state codes form a chain: initial 0, connecting 1, connected 2, reconnecting 3.
     * Disconnected reuses 0, so from this value alone a disconnected connection cannot be told
     * apart from one in its initial state.
     */
    public static final int STATE_INITIAL = 0;
    public static final int STATE_CONNECTING = STATE_INITIAL + 1;
    public static final int STATE_CONNECTED = STATE_CONNECTING + 1;
    public static final int STATE_DISCONNECTED = STATE_INITIAL;
    public static final int STATE_RECONNECTING = STATE_CONNECTED + 1;

    //广播相关
    public static class Intent {
        public static final String NEW_MESSAGE_ACTION = ".push.action.NEW_MESSAGE"; //接收新消息的广播Action
        public static final String NEW_CMD_MESSAGE_ACTION = ".push.action.NEW_CMD_MESSAGE"; //接收新命令消息的广播Action
        public static final String DAEMON_SERVICE_ACTION = "com.jalvirex.android.intent.DaemonService"; //宿主保活的广播Action
    }
    //权限
    public static class Permission {
        public static final String MESSAGE_RECEIVE_PERMISSION = ".push.permission.MESSAGE_RECEIVE";
    }
}
