/*
 * Holds the push SDK's settings and builds them from XML resources. createByConfigFile first asks
 * resolveConfigFileName which res/xml file to read, then parses that file's supportOptionItems
 * section with ValueConfigParser and copies each known key into a fresh instance through the
 * setters. The file name is searched in a fixed order: the env-xml file named in configuration's
 * system-config section, then that section's own push-support-config-xml entry, then
 * tk_pushsupport_options. Connection details live in a separate TKConnectionOptions built last,
 * and the client id is read and written through it. The custom request engine is the one field the
 * factory leaves unset; callers supply it through its setter.
 */
package com.jalvirex.im.push;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.thinkive.framework.network.socket.SocketType;
import com.jalvirex.im.push.code.data.NetworkRequestEngine;
import com.jalvirex.im.push.code.utils.LogUtils;
import com.jalvirex.push.TKConnectionOptions;
import com.jalvirex.push.util.ValueConfigParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class TKPushSupportOptions {

    /**
     * Keys looked up inside the supportOptionItems section; these private ones are read only by
     * createByConfigFile.
     */
    private static final String BUS_SERVICE_URL_KEY = "BUS_SERVICE_URL";
    private static final String BUS_SERVICE_REQUEST_TYPE_KEY = "BUS_SERVICE_REQUEST_TYPE";
    private static final String IMAGE_REQUEST_TYPE_KEY = "IMAGE_REQUEST_TYPE";
    /**
     * Used both as the parser fallback for MESSAGE_PAGE_SIZE and as the field's starting value, so
     * an instance made with new also reports 15.
     */
    private static final int DEFAULT_MESSAGE_PAGE_SIZE = 15;
    /**
     * Names used by resolveConfigFileName: configuration is read first, and its system-config
     * section may point at the real options file through the push-support-config-xml entry.
     */
    public static final String CONFIGURATION_TAG = "configuration";
    public static final String SYSTEM_CONFIG_TAG = "system-config";
    public static final String PUSH_SUPPORT_CONFIG_XML_KEY = "push-support-config-xml";
    public static final String DEFAULT_PUSH_SUPPORT_CONFIG_FILE = "tk_pushsupport_options";
    /**
     * Name of the section inside the options file that createByConfigFile parses.
     */
    public static final String SUPPORT_OPTION_ITEMS_TAG = "supportOptionItems";
    /**
     * Switches read as booleans or ints; the fallbacks passed to the parser in createByConfigFile
     * match the field defaults declared below.
     */
    public static final String ALLOW_KEEPLIVE_KEY="ALLOW_KEEPLIVE";
    public static final String ALLOW_NOTIFY_SHOW_KEY="ALLOW_NOTIFY_SHOW";
    public static final String USE_FOREGROUND_SERVICE_KEY="USE_FOREGROUND_SERVICE";
    public static final String CONVERSATION_SHOW_RED_DOT_KEY="CONVERSATION_SHOW_RED_DOT";
    public static final String STATUSBAR_LIGHT_MODE_KEY="STATUSBAR_LIGHT_MODE";

    public static final String APP_KEY_KEY = "APP_KEY";
    public static final String APP_SECRET_KEY = "APP_SECRET";

    /**
     * Third-party push credentials are copied as plain strings; only the two MIPUSH values have a
     * prefix stripped before they are stored.
     */
    public static final String THIRD_PARTY_PUSH_ENABLE_KEY = "THIRD_PARTY_PUSH_ENABLE";
    public static final String MIPUSH_APP_ID_KEY = "MIPUSH_APP_ID";
    public static final String MIPUSH_APP_KEY_KEY = "MIPUSH_APP_KEY";
    public static final String MEIZUPUSH_APP_ID_KEY = "MEIZUPUSH_APP_ID";
    public static final String MEIZUPUSH_APP_KEY_KEY = "MEIZUPUSH_APP_KEY";
    public static final String OPPOPUSH_APP_KEY_KEY = "OPPOPUSH_APP_KEY";
    public static final String OPPOPUSH_APP_SECRET_KEY = "OPPOPUSH_APP_SECRET";


    /**
     * Mixed-case keys for the routing values and the socket type; the SOCKET_TYPE text is mapped
     * to an enum, not stored as text.
     */
    public static final String COMPANY_ID_KEY = "companyId";
    public static final String SYSTEM_ID_KEY = "systemId";
    public static final String MSG_TYPE_KEY = "msgType";
    public static final String SOCKET_TYPE_KEY = "socketType";
    public static final String AUTO_SUBSCRIBE_TOPICS_KEY = "AUTO_SUBSCRIBE_TOPICS";
    public static final String MESSAGE_PAGE_SIZE_KEY = "MESSAGE_PAGE_SIZE";

    private static final String TAG = "TKPushSupportOptions";

    /**
     * Assigned by createByConfigFile after every other value has been read; until then it is null
     * and the client id accessors do nothing.
     */
    private TKConnectionOptions connectionOptions;
    private String companyId;
    private String systemId;
    private String msgType;
    /**
     * 配置中获取socketType
     */
    private SocketType socketType;
    private String appKey;
    private String appSecret;
    /**
     * 是否自动订阅默认的消息topics列表，默认为true
     */
    private boolean autoSubscribeTopics = true;
    /**
     * 是否启用第三方推送，默认为false
     */
    private boolean thirdPartyPushEnable = false;

    /**
     * 业务服务器消息接口地址
     */
    private String busServiceUrl;
    /**
     * 业务服务器的消息接口请求类型
     */
    private int busServiceRequestType;

    private int messagePageSize = DEFAULT_MESSAGE_PAGE_SIZE;

    private String miPushAppId;
    private String miPushAppKey;
    private String meizuPushAppId;
    private String meizuPushAppKey;
    private String oppoPushAppKey;
    private String oppoPushAppSecret;

    private boolean allowKeepLive=false;
    private boolean allowNotifyShow=true;
    private boolean useForegroundService=true;
    /**
     * 会话列表小红点展示类型，默认是0
     */
    private int showRedDotType=0;
    /**
     * Never filled from the config file; stays null unless setCustomRequestEngine is called.
     */
    private NetworkRequestEngine customRequestEngine;

    private int statusBarLightMode=0;

    public TKConnectionOptions getConnectionOptions() {
        return connectionOptions;
    }

    public void setConnectionOptions(TKConnectionOptions connectionOptions) {
        this.connectionOptions = connectionOptions;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getSystemId() {
        return systemId;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public SocketType getSocketType() {
        return socketType;
    }

    public void setSocketType(SocketType socketType) {
        this.socketType = socketType;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    /**
     * Delegates to the connection options, returning null while they are unset.
     */
    public String getClientId() {
        return connectionOptions != null ? connectionOptions.getClientId() : null;
    }

    /**
     * Silently ignored while the connection options are unset, so call it only after they are
     * assigned; the id itself is not kept in this class.
     */
    public void setClientId(String clientId) {
        if (connectionOptions != null) {
            connectionOptions.setClientId(clientId);
        }
    }

    public void setMessagePageSize(int messagePageSize) {
        this.messagePageSize = messagePageSize;
    }

    public boolean isAutoSubscribeTopics() {
        return autoSubscribeTopics;
    }

    public void setAutoSubscribeTopics(boolean autoSubscribeTopics) {
        this.autoSubscribeTopics = autoSubscribeTopics;
    }

    public boolean isThirdPartyPushEnable() {
        return thirdPartyPushEnable;
    }

    public void setThirdPartyPushEnable(boolean thirdPartyPushEnable) {
        this.thirdPartyPushEnable = thirdPartyPushEnable;
    }

    public void setIsAllowKeepLive(boolean isAllowKeepLive){
        this.allowKeepLive=isAllowKeepLive;
    }

    /**
     * 是否允许执行keeplive,默认不执行
     */
    public boolean isAllowKeepLive(){
        return this.allowKeepLive;
    }

    /**
     * Backs isAllowForeNotifyShow; the setter and getter names differ but share the
     * allowNotifyShow field.
     */
    public void setIsAllowNotifyShow(Boolean isAllowNotifyShow){
        this.allowNotifyShow=isAllowNotifyShow;
    }

    /**
     * 是否允许应用前台状态发送通知
     */
    public boolean isAllowForeNotifyShow(){
        return allowNotifyShow;
    }

    /**
     * Backs isUserForgroundService through the useForegroundService field.
     */
    public void setForegroundService(Boolean isForeground){
        this.useForegroundService=isForeground;
    }

    /**
     * 在对话框中显示新消息计数角标情况
     * @param showRedDotType 展示类型，默认是0
     */
    public void setShowRedDotType(int showRedDotType) {
        this.showRedDotType = showRedDotType;
    }

    public int getShowRedDotType() {
        return this.showRedDotType;
    }
    /**
     * 状态栏字体颜色展示模式
     * @param statusBarLightMode 展示模式，默认是0
     */
    public void setStatusBarLightMode(int statusBarLightMode) {
        this.statusBarLightMode = statusBarLightMode;
    }

    public int getStatusBarLightMode() {
        return this.statusBarLightMode;
    }

    public boolean isUserForgroundService(){
        return this.useForegroundService;
    }

    /**
     * Reads every option in one pass and returns a populated instance; any failure while
     * resolving, parsing or building the connection options is logged and rethrown as a
     * RuntimeException whose message names the options file, so callers never get a partial
     * result.
     */
    public static TKPushSupportOptions createByConfigFile(Context context) {
        TKPushSupportOptions pushSupportOptions = new TKPushSupportOptions();
        // Declared outside the try so the error message in the catch can name the file being
        // parsed.
        String tkSupportOptionFile = null;
        try {
            tkSupportOptionFile = resolveConfigFileName(context);
            ValueConfigParser valueConfigParser = new ValueConfigParser(context);
            valueConfigParser.parseValueConfig(tkSupportOptionFile, SUPPORT_OPTION_ITEMS_TAG);
            pushSupportOptions.setAppKey(valueConfigParser.getConfigValue(APP_KEY_KEY));
            pushSupportOptions.setAppSecret(valueConfigParser.getConfigValue(APP_SECRET_KEY));
            // The second argument is the fallback handed to the parser: 15 here, the same as the
            // field default.
            pushSupportOptions.setMessagePageSize(
                    valueConfigParser.getIntConfigValue(MESSAGE_PAGE_SIZE_KEY, DEFAULT_MESSAGE_PAGE_SIZE));
            pushSupportOptions.setAutoSubscribeTopics(
                    valueConfigParser.getBooleanConfigValue(AUTO_SUBSCRIBE_TOPICS_KEY, true));

            pushSupportOptions
                    .setBusServiceUrl(valueConfigParser.getConfigValue(BUS_SERVICE_URL_KEY));
            pushSupportOptions.setBusServiceRequestType(
                    valueConfigParser.getIntConfigValue(BUS_SERVICE_REQUEST_TYPE_KEY, 0));
            pushSupportOptions.setImageRequestType(
                    valueConfigParser.getIntConfigValue(IMAGE_REQUEST_TYPE_KEY, 0));
            pushSupportOptions.setThirdPartyPushEnable(
                    valueConfigParser.getBooleanConfigValue(THIRD_PARTY_PUSH_ENABLE_KEY, false));
            pushSupportOptions.setIsAllowKeepLive(
                    valueConfigParser.getBooleanConfigValue(ALLOW_KEEPLIVE_KEY,false)
            );
            pushSupportOptions.setIsAllowNotifyShow(
                    valueConfigParser.getBooleanConfigValue(ALLOW_NOTIFY_SHOW_KEY,true)
            );
            pushSupportOptions.setForegroundService(
                    valueConfigParser.getBooleanConfigValue(USE_FOREGROUND_SERVICE_KEY,true)
            );
            pushSupportOptions.setShowRedDotType(
                    valueConfigParser.getIntConfigValue(CONVERSATION_SHOW_RED_DOT_KEY,0)
            );

            pushSupportOptions.setStatusBarLightMode(
                    valueConfigParser.getIntConfigValue(STATUSBAR_LIGHT_MODE_KEY,0)
            );

            String miPushAppId = valueConfigParser.getConfigValue(MIPUSH_APP_ID_KEY);
            // Removes the text miPushId= wherever it appears and trims surrounding spaces, so a
            // value written as miPushId= 12345 is stored as 12345; a missing key stays null
            // instead of reaching replace.
            pushSupportOptions.setMiPushAppId(miPushAppId == null ? null : miPushAppId.replace("miPushId=", "").trim());
            String miPushAppKey = valueConfigParser.getConfigValue(MIPUSH_APP_KEY_KEY);
            // Same cleanup with the miPushKey= text.
            pushSupportOptions.setMiPushAppKey(miPushAppKey == null ? null : miPushAppKey.replace("miPushKey=", "").trim());
            pushSupportOptions.setMeiZuPushAppId(valueConfigParser.getConfigValue(MEIZUPUSH_APP_ID_KEY));
            pushSupportOptions.setMeiZuPushAppKey(valueConfigParser.getConfigValue(MEIZUPUSH_APP_KEY_KEY));
            pushSupportOptions.setOppoPushAppKey(valueConfigParser.getConfigValue(OPPOPUSH_APP_KEY_KEY));
            pushSupportOptions.setOppoPushAppSecret(valueConfigParser.getConfigValue(OPPOPUSH_APP_SECRET_KEY));

            pushSupportOptions.setSystemId(valueConfigParser.getConfigValue(SYSTEM_ID_KEY));
            pushSupportOptions.setCompanyId(valueConfigParser.getConfigValue(COMPANY_ID_KEY));
            pushSupportOptions.setMsgType(valueConfigParser.getConfigValue(MSG_TYPE_KEY));
            // Exact, case-sensitive match against the enum names; a missing, lower-case or unknown
            // value falls through to TK_SOCKET, which is also what the explicit TK_SOCKET branch
            // picks.
            String socketTypeStr = valueConfigParser.getConfigValue(SOCKET_TYPE_KEY);
            if ("A".equals(socketTypeStr)) {
                pushSupportOptions.setSocketType(SocketType.A);
            } else if ("HK".equals(socketTypeStr)) {
                pushSupportOptions.setSocketType(SocketType.HK);
            } else if ("TRADE".equals(socketTypeStr)) {
                pushSupportOptions.setSocketType(SocketType.TRADE);
            } else if ("BF".equals(socketTypeStr)) {
                pushSupportOptions.setSocketType(SocketType.BF);
            } else if ("INFO".equals(socketTypeStr)) {
                pushSupportOptions.setSocketType(SocketType.INFO);
            } else if ("C_ORDER".equals(socketTypeStr)) {
                pushSupportOptions.setSocketType(SocketType.C_ORDER);
            } else if ("T_TRADE".equals(socketTypeStr)) {
                pushSupportOptions.setSocketType(SocketType.T_TRADE);
            } else if ("TK_SOCKET".equals(socketTypeStr)) {
                pushSupportOptions.setSocketType(SocketType.TK_SOCKET);
            } else {
                pushSupportOptions.setSocketType(SocketType.TK_SOCKET);
            }

            // Built last from its own configuration; a failure there also lands in the catch below
            // and discards everything read so far.
            pushSupportOptions.setConnectionOptions(TKConnectionOptions.createByConfigFile(context));

        } catch (Exception e) {
            String message = "解析认证信息配置出错! 请检查res/xml/" + tkSupportOptionFile + "配置文件是否真确配置";
            LogUtils.e(TAG, message);
            // Appends the cause's message after a newline rather than chaining the exception
            // itself.
            throw new RuntimeException(message + "\n" + e.getMessage());
        }

        return pushSupportOptions;
    }

    /**
     * Decides which res/xml resource holds the options, trying the env-xml file first, then
     * system-config's push-support-config-xml entry, then the default name; parse failures are
     * logged, not thrown. Example: if configuration sets env-xml to env_test and that file has an
     * item named push-support-config-xml with value opts_test, the result is opts_test.
     */
    private static String resolveConfigFileName(Context context) {
        ValueConfigParser configParser = new ValueConfigParser(context);
        try {
            configParser.parseValueConfig(CONFIGURATION_TAG, SYSTEM_CONFIG_TAG);
        } catch (Exception e) {
            LogUtils.e(TAG, "解析configuration.xml配置文件错误，无法获取推送配置文件! Push SDK将使用默认配置文件>>"
                    + DEFAULT_PUSH_SUPPORT_CONFIG_FILE + ".xml");
            // If configuration itself cannot be parsed, env-xml is never consulted and the default
            // name is used directly.
            return DEFAULT_PUSH_SUPPORT_CONFIG_FILE;
        }
        String systemConfigXmlFile = null;
        String pushSupportXmlFile = null;
        String envXml = configParser.getConfigValue("env-xml");
        if (!TextUtils.isEmpty(envXml)) {
            try {
                // A failure reading the env file, such as an unknown resource name, is only logged
                // and treated like a missing entry.
                pushSupportXmlFile = findPushSupportConfigValue(context, envXml);
            } catch (Exception e) {
                LogUtils.w(e);
            }
        }
        // An empty string from the env file counts as not found, so the system-config entry, or
        // its default, is used instead.
        if (TextUtils.isEmpty(pushSupportXmlFile)) {
            systemConfigXmlFile = configParser.getConfigValue(PUSH_SUPPORT_CONFIG_XML_KEY, DEFAULT_PUSH_SUPPORT_CONFIG_FILE);
        } else {
            return pushSupportXmlFile;
        }
        return systemConfigXmlFile;
    }

    /**
     * Scans the named XML resource event by event for the first item tag whose name attribute is
     * push-support-config-xml and returns its value attribute, or null once the document ends; the
     * finally closes the parser on both return paths and on exceptions.
     */
    private static String findPushSupportConfigValue(Context context, String xmlName) throws IOException, XmlPullParserException {
        XmlResourceParser parser = loadXmlResourceParser(context, xmlName);
        try {
        while (true) {
            if (parser.next() == XmlResourceParser.START_TAG && "item".equals(parser.getName()) && parser.getAttributeValue(null, "name").equals("push-support-config-xml")) {
                return parser.getAttributeValue(null, "value");
            }
            // Checked after next() so the loop stops on the event just read; reaching the
            // document's end ends the scan with null.
            if (parser.getEventType() == XmlResourceParser.END_DOCUMENT) {
                break;
            }
        }
        } finally {
        if(parser!=null){
            parser.close();
        }
        }
        return null;
    }

    /**
     * Resolves the name as an xml resource in the app's own package; an unknown name gives
     * identifier 0, for which getXml throws Resources.NotFoundException before any parsing starts.
     */
    private static XmlResourceParser loadXmlResourceParser(Context context, String xmlName) {
        int resId = context.getResources().getIdentifier(xmlName, "xml", context.getPackageName());
        return context.getResources().getXml(resId);
    }

    public int getMessagePageSize() {
        return messagePageSize;
    }

    public String getBusServiceUrl() {
        return busServiceUrl;
    }

    public void setBusServiceUrl(String busServiceUrl) {
        this.busServiceUrl = busServiceUrl;
    }

    public int getBusServiceRequestType() {
        return busServiceRequestType;
    }

    public void setBusServiceRequestType(int busServiceRequestType) {
        this.busServiceRequestType = busServiceRequestType;
    }

    public int getImageRequestType() {
        return imageRequestType;
    }

    public void setImageRequestType(int imageRequestType) {
        this.imageRequestType = imageRequestType;
    }

    /**
     * Filled from IMAGE_REQUEST_TYPE with fallback 0, the same as its field default.
     */
    private int imageRequestType;

    public NetworkRequestEngine getCustomRequestEngine() {
        return customRequestEngine;
    }

    public void setCustomRequestEngine(NetworkRequestEngine customRequestEngine) {
        this.customRequestEngine = customRequestEngine;
    }

    public String getMiPushAppId() {
        return miPushAppId;
    }

    public void setMiPushAppId(String miPushAppId) {
        this.miPushAppId = miPushAppId;
    }

    public String getMiPushAppKey() {
        return miPushAppKey;
    }

    public void setMiPushAppKey(String miPushAppKey) {
        this.miPushAppKey = miPushAppKey;
    }

    public String getMeizuPushAppId() {
        return meizuPushAppId;
    }

    public void setMeiZuPushAppId(String meizuPushAppId) {
        this.meizuPushAppId = meizuPushAppId;
    }

    public String getMeizuPushAppKey() {
        return meizuPushAppKey;
    }

    public void setMeiZuPushAppKey(String meizuPushAppKey) {
        this.meizuPushAppKey = meizuPushAppKey;
    }

    public String getOppoPushAppKey() {
        return oppoPushAppKey;
    }

    public void setOppoPushAppKey(String oppoPushAppKey) {
        this.oppoPushAppKey = oppoPushAppKey;
    }

    public String getOppoPushAppSecret() {
        return oppoPushAppSecret;
    }

    public void setOppoPushAppSecret(String oppoPushAppSecret) {
        this.oppoPushAppSecret = oppoPushAppSecret;
    }
}
