/*
 * Loads name/value pairs from an XML resource under res/xml into a map, then serves them as
 * strings, ints, longs or booleans with defaults. parseValueConfig walks the document and, for
 * each element whose tag equals keyPath, lets parseItems collect the item children until that
 * element closes. The map is never cleared, so repeated parses add to it and a later entry with
 * the same name replaces an earlier one; the getters only read the map and return defaults for
 * anything not parsed.
 */
package com.jalvirex.push.util;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;

/**
 * <strong>Valueconfig.xml解析工具类</strong> <br>
 */
public class ValueConfigParser {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 解析xml数据
     */
    private XmlResourceParser parser;

    /**
     * 存放配置信息
     */
    private HashMap<String, String> configMap = new HashMap<>();

    public ValueConfigParser(Context context) {
        this.context = context;
    }

    /**
     * 解析xml配置文件，然后存入到hashMap中
     *
     * @param configXml
     *            配置的xml文件(xml文件必须存放于res/xml目录下)
     * @param keyPath
     *            配置项节点
     */
    public void parseValueConfig(String configXml, String keyPath) throws Exception {
        // xml资源解析器
        if (parser == null) {
            // The resource id is looked up by name under type xml in the app's own package; an
            // unknown name gives id 0, for which getXml throws.
            parser = this.context.getResources().getXml(getResourceID("xml", configXml));
        }
        int eventType = parser.getEventType();
        do {
            if (eventType == XmlPullParser.START_TAG) {
                String tagName = parser.getName();
                // 找到配置项的xml节点
                if (tagName.equals(keyPath)) {
                    parseItems(parser);
                }
            }
            // After parseItems returns, this steps past the matched section's closing tag, so
            // scanning resumes with its siblings.
            eventType = parser.next();
        } while (eventType != XmlPullParser.END_DOCUMENT);
        // 解析完毕关闭资源
        if (parser != null) {
            // Closing and clearing the field makes the next call open the resource afresh instead
            // of reusing an exhausted parser.
            parser.close();
            parser = null;
        }

    }

    /**
     * 解析xml节点下的配置项
     *
     * @param parser
     *            xml解析器
     * @throws Exception
     */
    private void parseItems(XmlResourceParser parser) throws Exception {
        if (parser == null) return;

        // Captured before advancing so the loop stops at this element's own end tag; item tags at
        // any depth inside it are collected.
        String parentName = parser.getName();
        while (true) {
            int next = parser.next();
            String name = parser.getName();
            // An item without a name attribute is stored under a null key, which HashMap permits;
            // a missing value stores null, which the getters treat as absent.
            if (next == XmlPullParser.START_TAG && "item".equals(name)) {
                // 配置项存入hashMap
                configMap.put(parser.getAttributeValue(null, "name"), parser.getAttributeValue(null, "value"));
            }
            //当为结束标签，并且名字和之前识别的开始标签名字一致时，跳出解析循环
            if (next == XmlPullParser.END_TAG && parentName.equals(name)) {
                break;
            }
        }

    }

    /**
     * 获取配置文件中配置项的值
     *
     * @param key
     *            配置项属性名
     * @return 配置项属性值
     */
    public String getConfigValue(String key) {
        // Absent keys come back as an empty string rather than null, which the numeric and boolean
        // getters then map to their defaults.
        String configValue = configMap.get(key);
        if (configValue == null) {
            configValue = "";
        }
        return configValue;
    }

    /**
     * 获取配置文件中配置项的值
     *
     * @param key
     *            配置项属性名
     * @param defaultValue
     *            当配置中读取不到默认值即为该值
     * @return 配置项属性值
     */
    public String getConfigValue(String key, String defaultValue) {
        String configValue = configMap.get(key);
        if (configValue == null) {
            configValue = defaultValue;
        }
        return configValue;
    }

    /**
     * 获取配置文件中配置项的值,当获取不到时将默认值返回为0
     *
     * @param key
     *            配置项属性名
     * @return 配置项属性值
     */
    public int getIntConfigValue(String key) {
        return getIntConfigValue(key, 0);
    }

    /**
     * 获取配置文件中配置项的值
     *
     * @param key
     *            配置项属性名
     * @param defaultValue
     *            当配置中读取不到默认值即为该值
     * @return 配置项属性值
     */
    public int getIntConfigValue(String key, int defaultValue) {
        String configValue = getConfigValue(key);
        try {
            // Any failure, including the empty string for a missing key or text such as "12 " with
            // a trailing space, falls back to defaultValue.
            return Integer.parseInt(configValue);
        } catch (Throwable e) {
        }
        return defaultValue;
    }


    /**
     * 获取配置文件中配置项的值,当获取不到时将默认值返回为0
     *
     * @param key
     *            配置项属性名
     * @return 配置项属性值
     */
    public long getLongConfigValue(String key) {
        return getLongConfigValue(key, 0);
    }

    /**
     * 获取配置文件中配置项的值
     *
     * @param key
     *            配置项属性名
     * @param defaultValue
     *            当配置中读取不到默认值即为该值
     * @return 配置项属性值
     */
    public long getLongConfigValue(String key, int defaultValue) {
        String configValue = getConfigValue(key);
        long ret;
        try {
            // Parsed the same way as getIntConfigValue; on failure the int default is widened to
            // long.
            ret = Long.parseLong(configValue);
        } catch (Throwable e) {
            ret = defaultValue;
        }
        return ret;
    }

    /**
     * 获取配置文件中配置项的值,当获取不到时将返回默认值false
     *
     * @param key
     *            配置项属性名
     * @return 配置项属性值
     */
    public boolean getBooleanConfigValue(String key) {
        return getBooleanConfigValue(key, false);
    }

    /**
     * 获取配置文件中配置项的值
     *
     * @param key
     *            配置项属性名
     * @param defaultValue
     *            当配置中读取不到默认值即为该值
     * @return 配置项属性值
     */
    public boolean getBooleanConfigValue(String key, boolean defaultValue) {
        String configValue = getConfigValue(key);
        // Matching ignores case, so "TRUE" or "1" give true and "False" or "0" give false;
        // anything else, such as "yes" or a missing key, returns defaultValue.
        if ("true".equalsIgnoreCase(configValue) || "1".equalsIgnoreCase(configValue)) {
            return true;
        }
        if ("false".equalsIgnoreCase(configValue) || "0".equalsIgnoreCase(configValue)) {
            return false;
        }
        return defaultValue;
    }


    /**
     * 查找资源ID
     *
     * @param type         资源类型
     * @param resourceName 资源名称
     */
    public int getResourceID(String type, String resourceName) {
        return this.context.getResources().getIdentifier(resourceName, type, this.context.getPackageName());
    }

}
