/*
 * Persists app settings in named preference files reached through Network.context. Each method
 * opens a new PreferencesHelper for one file name and reads or writes one key, and nothing is
 * cached here, so a write is visible to the next read. Covered are the token and auth, versions,
 * per-market code download times, trade dates, flow counters, server IPs and the isc region flag.
 * saveDownloadTime and loadDownloadAllMarketTime turn the same "market_time,..." string into
 * stored entries and back again. saveIpIsc, when the flag changes, also starts permission re-init
 * and event posts to NetworkManager and TCPManager.
 */
package com.drateto.core.model;

import android.text.TextUtils;

import com.drateto.core.disklrucache.L;
import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.network.Network;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.network.TCPManager;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.util.PreferencesHelper;
import com.drateto.core.util.SseSerializable;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Xml相关的操作类
 *
 */
public class XmlModel implements SseSerializable {
    private final String tag = XmlModel.class.getSimpleName();
    private static XmlModel instance;

    /**
     * Private so the shared instance from getInstance is the only one.
     */
    private XmlModel() {
    }

    /**
     * Creates the instance on first call under a class lock; the second null check stops two
     * racing threads from each creating one.
     */
    public static XmlModel getInstance() {
        if (instance == null) {
            synchronized (XmlModel.class) {
                if (instance == null) {
                    instance = new XmlModel();
                }
            }
        }
        return instance;
    }

    /**
     * 删除Token、码表及各种配置文件
     */
    public void clearAll() {
        // Clears fourteen files. Version, tcpflow, All_MarketInfo, optionLevel and SDKRelease are
        // left alone. Afterwards getters return their defaults, so getTokenStatus reads true and
        // getIpIsc reads "y".
        PreferencesHelper mPreferences = new PreferencesHelper(Network.context, "HkPriceInfo"); // 港交所的特殊字段
        PreferencesHelper mPreferences01 = new PreferencesHelper(Network.context, "trade_date_version");
        PreferencesHelper mPreferences02 = new PreferencesHelper(Network.context, "trade_date");
        PreferencesHelper mPreferences03 = new PreferencesHelper(Network.context, "HktCodesVersion");
        PreferencesHelper mPreferences04 = new PreferencesHelper(Network.context, "INDEX");
        PreferencesHelper mPreferences05 = new PreferencesHelper(Network.context, "isc");
        PreferencesHelper mPreferences06 = new PreferencesHelper(Network.context, "codesTime");
        PreferencesHelper mPreferences07 = new PreferencesHelper(Network.context, "auth");
        PreferencesHelper mPreferences08 = new PreferencesHelper(Network.context, "All_HK_Participant");
        PreferencesHelper mPreferences09 = new PreferencesHelper(Network.context, "All_ServerIP");
        PreferencesHelper mPreferences10 = new PreferencesHelper(Network.context, "AppServerVersion");
        PreferencesHelper mPreferences11 = new PreferencesHelper(Network.context, "tokentime");
        PreferencesHelper mPreferences12 = new PreferencesHelper(Network.context, "Token");
        PreferencesHelper mPreferences13 = new PreferencesHelper(Network.context, "TokenStatus");
        //清空各配置
        mPreferences.clear();
        mPreferences01.clear();
        mPreferences02.clear();
        mPreferences03.clear();
        mPreferences04.clear();
        mPreferences05.clear();
        mPreferences06.clear();
        mPreferences07.clear();
        mPreferences08.clear();
        mPreferences09.clear();
        mPreferences10.clear();
        mPreferences11.clear();
        mPreferences12.clear();
        mPreferences13.clear();
    }

    /**
     * 清空下载时间
     */
    public void clearDownloadTime() {
        // Afterwards loadDownloadTime returns "" for every market and loadDownloadAllMarketTime
        // returns "".
        new PreferencesHelper(Network.context, "codesTime").clear();
    }

    /**
     * 清空流量信息
     */
    public void clearFlow() {
        L.e(tag, "clearFlow: [context, clearFlow===]=");
        // The tcpflow file holds both the "tcpflow" and "httpflow" keys, so both counters are
        // reset.
        new PreferencesHelper(Network.context, "tcpflow").clear();
    }

    /**
     * 清空Token时间
     */
    public void clearTokenTime() {
        new PreferencesHelper(Network.context, "tokentime").clear();
    }


    // ------------------ get相关 ---------------------


    /**
     * 得到所有港股参与者信息
     *
     */
    public String getAllHkParticipant() {
        // Returns "" when nothing has been stored.
        return new PreferencesHelper(Network.context, "All_HK_Participant").getString("All_HK_Participant", "");
    }

    /**
     * 得到所有ip信息
     *
     */
    public String getAllServerIp() {
        return new PreferencesHelper(Network.context, "All_ServerIP").getString("All_ServerIP", "");
    }

    /**
     * 得到当前服务器版本
     *
     */
    public String getAppServerVersion() {
        return new PreferencesHelper(Network.context, "AppServerVersion").getString("AppServerVersion", "");
    }

    /**
     * 得到App版本
     *
     */
    public String getAppVersion() {
        // The "Version" file holds two keys, "AppVersion" here and "SdkVersion" read by
        // getSdkVersion.
        return new PreferencesHelper(Network.context, "Version").getString("AppVersion", "");
    }

    /**
     * 获取Auth
     *
     */
    public String getAuth() {
        return new PreferencesHelper(Network.context, "auth").getString("auth", "");
    }

    public String getHkPriceInfo() {
        // The default is null, unlike most getters here. After putTokenStatus(true) it reads ""
        // instead.
        return new PreferencesHelper(Network.context, "HkPriceInfo").getString("HkPriceInfo", null);
    }

    /**
     * 港股码表版本
     *
     */
    public String getHktCodesVersion() {
        return new PreferencesHelper(Network.context, "HktCodesVersion").getString("HktCodesVersion", "");
    }

    /*
     * 获取http流量
     */
    public String getHttpFlow() {
        L.e(tag, "putTcpFlow: [context, ipsquote===]=");
        // Counters are kept as strings, and "0" is returned until a value is stored.
        return new PreferencesHelper(Network.context, "tcpflow").getString("httpflow", "0");
    }

    /**
     * 获取行情index部分相关
     *
     */
    public String getIndexData() {
        return new PreferencesHelper(Network.context, "INDEX").getString("INDEX", "");
    }

    /**
     * 得到标记ip的标志字段（是否是中国的ip）
     *
     */
    public String getIpIsc() {
        // The default "y" is also what saveIpIsc stores for empty input, so unset and empty look
        // the same.
        return new PreferencesHelper(Network.context, "isc").getString("isc", "y");
    }

    /**
     * 得到所有的market_info
     *
     */
    public String getMarketInfo() {
        return new PreferencesHelper(Network.context, "All_MarketInfo").getString("All_MarketInfo", "");
    }

    /**
     * 得到期权等级
     *
     */
    public String getOptionLevel(String settingType) {
        // settingType is the key, so each setting type has its own level, and the result is null
        // when none is stored.
        return new PreferencesHelper(Network.context, "optionLevel").getString(settingType, null);
    }

    /**
     * 得到当前sdk的版本
     *
     */
    public String getSdkVersion() {
        return new PreferencesHelper(Network.context, "Version").getString("SdkVersion", "");
    }

    /*
     * 获取tcp流量
     */
    public String getTcpFlow() {
        L.e(tag, "putTcpFlow: [context, ipsquote===]=");
        return new PreferencesHelper(Network.context, "tcpflow").getString("tcpflow", "0");
    }

    /**
     * 得到Token
     *
     */
    public String getToken() {
        return new PreferencesHelper(Network.context, "Token").getString("Token", "");
    }

    /**
     * Token状态
     *
     */
    public boolean getTokenStatus() {
        // Defaults to true when never written or after clearAll.
        return new PreferencesHelper(Network.context, "TokenStatus").getBoolean("TokenStatus", true);
    }

    /**
     * 得到Token有效期
     *
     */
    public String getTokenTime() {
        return new PreferencesHelper(Network.context, "tokentime").getString("tokentime", "");
    }

    /**
     * 得到交易日期
     *
     */
    public String getTradeDate(String marketType) {
        // Each market type is its own key in one shared file; an unknown market gives "".
        return new PreferencesHelper(Network.context, "trade_date").getString(marketType, "");
    }


    /**
     * 得到交易日期版本
     *
     */
    public String getTradeDateVersion(String marketType) {
        return new PreferencesHelper(Network.context, "trade_date_version").getString(marketType, "");
    }

    /**
     * SDK是否为release版本
     *
     */
    public boolean isSDKRelease(boolean defValue) {
        // The caller's defValue is returned until putSDKRelease has stored a value.
        return new PreferencesHelper(Network.context, "SDKRelease").getBoolean("SDKRelease", defValue);
    }

    /**
     * 获取所有市场的下载时间
     *
     */
    public String loadDownloadAllMarketTime() {
        // Rebuilds the "market_time" list that saveDownloadTime split apart. Example: entries 1→a
        // and 5→b give "1_a,5_b", in the map's iteration order. Entries with an empty key or value
        // are skipped.
        Map<String, String> all = new PreferencesHelper(Network.context, "codesTime").getAll();
        String key;
        String value;
        StringBuffer sb = new StringBuffer();
        if (all != null && all.size() > 0) {
            Set<Map.Entry<String, String>> entrys = all.entrySet();
            for (Map.Entry<String, String> entry : entrys) {
                key = entry.getKey();
                value = entry.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    sb.append(key);
                    sb.append("_");
                    sb.append(value);
                    sb.append(",");
                }
            }
        }

        String s = sb.toString();
        // Only drops the trailing comma; an empty map yields "".
        if (s.endsWith(",")) {
            s = s.substring(0, s.length() - 1);
        }
        L.i(tag, "XmlModel:loadDownloadAllMarketTime: []=" + s);
        return s;
    }

    /**
     * 加载对应市场的下载时间
     *
     * @param marketType 市场类型
     */
    public String loadDownloadTime(String marketType) {
        return new PreferencesHelper(Network.context, "codesTime").getString(marketType, "");
    }

    // ---------------- 保存对应的信息 -----------------


    /**
     * 保存港股参与者信息
     *
     */
    public void putAllHkParticipant(String participant) {
        new PreferencesHelper(Network.context, "All_HK_Participant").putString("All_HK_Participant", participant);
    }

    /**
     * 保存ip信息
     *
     */
    public void putAllServerIp(String ip) {
        L.e(tag, "putAllServerIp: [context, ipsquote===]=" + ip);
        new PreferencesHelper(Network.context, "All_ServerIP").putString("All_ServerIP", ip);
    }

    /**
     * 保存当前APP服务器版本
     *
     */
    public void putAppServerVersion(String s) {
        // Empty input is ignored, so the stored version is kept.
        if (TextUtils.isEmpty(s))
            return;
        new PreferencesHelper(Network.context, "AppServerVersion").putString("AppServerVersion", s);
    }

    /**
     * 保存当前app版本标识
     *
     */
    public void putAppVersion(String appVersion) {
        if (TextUtils.isEmpty(appVersion))
            return;
        new PreferencesHelper(Network.context, "Version").putString("AppVersion", appVersion);
    }

    /**
     * 保存Auth
     *
     */
    public void putAuth(String auth) {
        new PreferencesHelper(Network.context, "auth").putString("auth", auth);
    }

    /**
     * 保存港股价格信息
     *
     */
    public void putHkPriceInfo(String code) {
        new PreferencesHelper(Network.context, "HkPriceInfo").putString("HkPriceInfo", code);
    }

    /**
     * @param version 保存港股码表版本，为null时不保存
     */
    public void putHktCodesVersion(String version) {
        // Only null is skipped. "" is stored, which putTokenStatus relies on to reset the version.
        if (version == null)
            return;
        new PreferencesHelper(Network.context, "HktCodesVersion").putString("HktCodesVersion", version);
    }

    /**
     * 保存http流量
     */
    public void putHttpFlow(String flow) {
        L.e(tag, "putTcpFlow: [context, ipsquote===]=");
        // Shares the tcpflow file with putTcpFlow under a different key, so clearFlow resets both.
        new PreferencesHelper(Network.context, "tcpflow").putString("httpflow", flow);
    }

    /**
     * 保存index部分数据
     *
     */
    public void putIndexData(String data) {
        new PreferencesHelper(Network.context, "INDEX").putString("INDEX", data);
    }

    /**
     * 保存所有的market信息
     *
     */
    public void putMarketInfo(String value) {
        new PreferencesHelper(Network.context, "All_MarketInfo").putString("All_MarketInfo", value);
    }

    /**
     * 保存期权等级
     *
     */
    public void putOptionLevel(String optionLevel, String settingType) {
        PreferencesHelper preferences = new PreferencesHelper(Network.context, "optionLevel");
        // settingType is the key, matching getOptionLevel.
        preferences.putString(settingType, optionLevel);
    }

    /**
     * 保存是否为release版本
     *
     */
    public void putSDKRelease(boolean isRelease) {
        new PreferencesHelper(Network.context, "SDKRelease").putBoolean("SDKRelease", isRelease);
    }

    /**
     * 保存sdk版本
     *
     */
    public void putSdkVersion(String sdkVersion) {
        new PreferencesHelper(Network.context, "Version").putString("SdkVersion", sdkVersion);
    }

    /**
     * 保存tcp流量
     */
    public void putTcpFlow(String flow) {
        L.e(tag, "putTcpFlow: [context, ipsquote===]=");
        new PreferencesHelper(Network.context, "tcpflow").putString("tcpflow", flow);
    }

    /**
     * 保存Token
     *
     */
    public void putToken(String token) {
        new PreferencesHelper(Network.context, "Token").putString("Token", token);
    }

    /**
     * Token状态
     *
     */
    public void putTokenStatus(boolean tokenStatus) {
        new PreferencesHelper(Network.context, "TokenStatus").putBoolean("TokenStatus", tokenStatus);
        // Setting the status true also resets the HK code version and price info to "". After that
        // the getters return "", not their defaults.
        if (tokenStatus) {
            putHktCodesVersion("");
            putHkPriceInfo("");
        }
    }

    /**
     * 保存Token有效期
     *
     */
    public void putTokenTime(String time) {
        new PreferencesHelper(Network.context, "tokentime").putString("tokentime", time);
    }

    /**
     * 保存交易日期
     *
     */
    public void putTradeDate(String marketType, String value) {
        new PreferencesHelper(Network.context, "trade_date").putString(marketType, value);
    }

    /**
     * 保存交易日期版本
     *
     */
    public void putTradeDateVersion(String marketType, String value) {
        new PreferencesHelper(Network.context, "trade_date_version").putString(marketType, value);
    }

    /**
     * 保存各市场的下载时间
     *
     */
    public void saveDownloadTime(ConcurrentHashMap<String, String> marketTime) {
        if (marketTime == null)
            return;
        // The "t" entry holds a comma list of market_time pairs. Example: "1_a,5_b" stores 1→a and
        // 5→b under codesTime.
        String endTime = marketTime.get("t");
        if (TextUtils.isEmpty(endTime))
            return;
        PreferencesHelper preferences = new PreferencesHelper(Network.context, "codesTime");
        String[] times = endTime.split(",");
        for (String time : times) {
            // Pairs with no "_" are skipped. For "1_a_b" only "1"→"a" is kept. Keys for markets
            // not in the list stay as they were.
            String[] timeArray = time.split("_");
            if (timeArray.length > 1)
                preferences.putString(timeArray[0], timeArray[1]);
        }
    }

    /**
     * 保存ip标记字段
     *
     */
    public void saveIpIsc(String ip) {
        // Null or empty input is treated as "y".
        String isc = null;
        if (!TextUtils.isEmpty(ip)) {
            isc = ip;
        } else {
            isc = "y";
        }
        String tempIpType = getIpIsc();

        // An unchanged flag causes no write and no events.
        if (!tempIpType.equals(isc)) {
            new PreferencesHelper(Network.context, "isc").putString("isc", isc);

            // Runs after the new flag is written, and before either event is posted.
            MarketPermission.getInstance().initIpState();
            if ("y".equals(isc)) {
                // NetworkManager receives "china" for "y" and "other" for any other flag.
                EventBus2.getInstance().post("china", NetworkManager.class);
            } else {
                EventBus2.getInstance().post("other", NetworkManager.class);
            }
            // TCPManager receives the previous flag value, not the new one.
            EventBus2.getInstance().post(tempIpType, TCPManager.class);
        }
    }

}
