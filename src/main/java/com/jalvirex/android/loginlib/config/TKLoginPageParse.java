/*
 * Reads the page-options block of the login_options XML resource into a map from item name to
 * ConfigResultBean, and attaches each child tag to an item. parseXml walks the pull-parser events
 * once and keeps two pieces of state. One is a flag that is false only inside page-options. The
 * other is the most recently built item, which receives the children.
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
 * 解析 login_options 中 page-options
 */
public class TKLoginPageParse {

    /**
     * Null until parseXml runs; each run replaces it, so earlier results are dropped.
     */
    private Map<String, ConfigResultBean> configMap;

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
                // The item that child tags attach to. It stays set after page-options closes and
                // is replaced by each new item.
                ConfigResultBean resultBean = null;
                ConfigResultBean.Child child;
                // True means outside page-options, so items are taken only while the flag is
                // false.
                boolean startTag = true;
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlResourceParser.START_TAG:
                            tagName = parser.getName();
                            switch (tagName) {
                                case "page-options":
                                    startTag = false;
                                    break;
                                case "item":
                                    if (!startTag) {
                                        name = parser.getAttributeValue(null, "name");
                                        value = parser.getAttributeValue(null, "value");
                                        desc = parser.getAttributeValue(null, "description");
                                        resultBean = new ConfigResultBean();
                                        resultBean.setName(name);
                                        resultBean.setDescription(desc);
                                        resultBean.setValue(value);
                                        // A later item with the same name replaces the earlier
                                        // bean along with its children.
                                        configMap.put(name, resultBean);
                                    }
                                    break;
                                // Child tags ignore the page-options flag. A child seen before any
                                // page-options item is dropped because resultBean is still null,
                                // and a child after the block goes to the last item built inside
                                // it. For example, <item name="p"><child name="c1"/></item> gives
                                // p with one child c1.
                                case "child":
                                    name = parser.getAttributeValue(null, "name");
                                    value = parser.getAttributeValue(null, "value");
                                    desc = parser.getAttributeValue(null, "description");
                                    child = new ConfigResultBean.Child();
                                    child.setName(name);
                                    child.setValue(value);
                                    child.setDescription(desc);
                                    if (null != resultBean) {
                                        resultBean.getChild().add(child);
                                    }
                                    break;
                            }
                            break;
                        case XmlPullParser.END_TAG:
                            tagName = parser.getName();
                            if ("page-options".equals(tagName)) {
                                startTag = true;
                            }
                            break;
                    }
                    eventType = parser.next();
                }
            } catch (XmlPullParserException e) {
                // A parse or read error ends the walk, and the items and children read so far
                // remain.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                parser.close();
            }
        }
    }

    public Map<String, ConfigResultBean> getConfig() {
        return configMap;
    }

}
