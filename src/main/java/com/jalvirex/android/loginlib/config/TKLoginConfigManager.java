/*
 * Owns the three login_options parsers and offers keyed lookups over their results. parseXml runs
 * the parsers in turn, and each one rereads the same XML resource. The lookups only read the maps
 * the parsers produced, so parseXml must run before any getter, because each parser's map is null
 * until then.
 */
package com.jalvirex.android.loginlib.config;

import android.content.Context;
import android.text.TextUtils;

import com.android.thinkive.framework.util.Log;

import java.util.Map;

/**
 * 读取登录配置文件 并提供简单配置获取接口
 */
public class TKLoginConfigManager {

    private final TKLoginItemParse itemParse;

    private final TKTradeLoginItemParse tradeItemParse;

    private final TKLoginPageParse pageParse;

    private TKLoginConfigManager() {
        itemParse = new TKLoginItemParse();
        tradeItemParse = new TKTradeLoginItemParse();
        pageParse = new TKLoginPageParse();
    }

    private static final class Holder {
        private static final TKLoginConfigManager instance = new TKLoginConfigManager();
    }

    public static TKLoginConfigManager getInstance() {
        return Holder.instance;
    }

    public void parseXml(Context context) {
        Log.d("devuser_解析login xml开始");
        itemParse.parseXml(context);
        tradeItemParse.parseXml(context);
        pageParse.parseXml(context);
        Log.d("devuser_解析login xml完成");
    }

    /**
     * Unlike the two-argument form, this returns an item's empty value as it is.
     */
    public String getItemConfigValue(String key) {
        ItemConfigBean configBean = getItemConfig(key);
        return null == configBean ? null : configBean.getValue();
    }

    /**
     * Falls back to defValue when the key is missing or its value is null or empty. For example,
     * an item with value "" and defValue "30" gives "30".
     */
    public String getItemConfigValue(String key, String defValue) {
        ItemConfigBean configBean = getItemConfig(key);
        return null == configBean
                ? defValue
                : TextUtils.isEmpty(configBean.getValue()) ? defValue : configBean.getValue();
    }

    public ItemConfigBean getItemConfig(String key) {
        return itemParse.getConfig().get(key);
    }

    public String getTradeItemConfigValue(String key) {
        ItemConfigBean configBean = getTradeItemConfig(key);
        return null == configBean ? null : configBean.getValue();
    }

    public ItemConfigBean getTradeItemConfig(String key) {
        return tradeItemParse.getConfig().get(key);
    }

    /**
     * Returns the parser's own map, so a caller's changes affect later lookups.
     */
    public Map<String, ConfigResultBean> getAllPageConfig() {
        return pageParse.getConfig();
    }

    public ConfigResultBean getPageConfigValue(String key) {
        return getAllPageConfig().get(key);
    }

}
