/*
 * Loads name/value tip texts from the fixed xml resource "network_tips" into the
 * NetWorkTipsManager singleton. The configName argument is not used.
 */
package com.android.thinkive.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.thinkive.framework.network.NetWorkTipsManager;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 功能：网络访问异常时提示文字解析。<br>
 */

public class NetWorkTipsXmlParser implements IParse {

    private Context context;

    private static final String configFileName = "network_tips";

    public NetWorkTipsXmlParser(Context context) {
        this.context = context;
    }

    @Override
    public void parseXml(String configName) {
        // When the resource is missing, nothing is set and the manager keeps the framework's own
        // tips, as the log line says.
        int resourceID = ResourceUtil.getResourceID(context, "xml", configFileName);
        if (0 >= resourceID) {
            Log.d("网络请求提示语配置文件：\"" + configFileName + "\"，找不到。使用框架默认提示语。");
            return;
        }
        XmlResourceParser parser = context.getResources().getXml(resourceID);
        try {
            int eventType = parser.getEventType();
            // The key and value persist after their item, so any later end tag, such as the
            // root's, passes the last pair again. An item with an empty or absent name or value is
            // not sent.
            String key = null;
            String value = null;
            NetWorkTipsManager networkTipsManager = NetWorkTipsManager.getInstance();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                // 开始标签
                    case XmlPullParser.START_TAG:
                        String tagName = parser.getName();
                        if ("item".equals(tagName)) {
                            key = parser.getAttributeValue(null, "name");
                            value = parser.getAttributeValue(null, "value");
                        }
                        break;
                    // 结束标签
                    case XmlPullParser.END_TAG:
                        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                            // Items are applied in document order, so a later item with the same
                            // name is set after an earlier one.
                            networkTipsManager.setTip(key, value);
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }

    /**
     * Nothing is held beyond the context, so there is nothing to release.
     */
    @Override
    public void release() {
    }
}
