/*
 * Reads the item entries of the trade-options block in the login_options XML resource into a map
 * keyed by item name. It uses the same event walk as TKLoginItemParse but is gated on
 * trade-options instead of system-options. Items in other blocks of the file are ignored, so a
 * name may appear in both maps with different values.
 */
package com.jalvirex.android.loginlib.config;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析 login_options/trade-options
 *
 */
public class TKTradeLoginItemParse {

    /**
     * Null until parseXml runs; each run replaces it with a new map, which stays empty if the
     * resource is missing.
     */
    private Map<String, ItemConfigBean> configMap;

    public void parseXml(Context context) {
        configMap = new HashMap<>();
        int resId = ResourceUtil.getResourceID(context, "xml", "login_options");
        if (resId <= 0) {
            Log.d("login_options.xml not found!!!");
        } else {
            XmlResourceParser parser = context.getResources().getXml(resId);

            try {
                String tagName;
                String name;
                String value;
                String desc;
                ItemConfigBean configBean;
                // True outside trade-options. Its start tag sets the flag false and its end tag
                // sets it back to true, so only items between them are stored.
                boolean tkItemEndBefore = true;
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlResourceParser.START_TAG:
                            tagName = parser.getName();
                            switch (tagName) {
                                case "trade-options":
                                    tkItemEndBefore = false;
                                    break;
                                case "item":
                                    if (!tkItemEndBefore) {
                                        name = parser.getAttributeValue(null, "name");
                                        value = parser.getAttributeValue(null, "value");
                                        desc = parser.getAttributeValue(null, "description");
                                        configBean = new ItemConfigBean(name, value, desc);
                                        // For duplicate names, the last item read is kept.
                                        configMap.put(name, configBean);
                                    }
                                    break;
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            tagName = parser.getName();
                            if ("trade-options".equals(tagName)) {
                                tkItemEndBefore = true;
                            }
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                // On error the walk stops. Entries stored before the error stay, and the finally
                // block still closes the parser.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                parser.close();
            }
        }
    }

    /**
     * Returns the map itself, and TKLoginConfigManager looks keys up in it directly.
     */
    public Map<String, ItemConfigBean> getConfig() {
        return configMap;
    }

}
