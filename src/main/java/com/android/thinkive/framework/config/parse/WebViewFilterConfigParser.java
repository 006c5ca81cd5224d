/*
 * Loads the compiled XML resource named webview_filter into two in-memory stores: name/value pairs
 * taken from item tags, and one ModuleConfigBean per module tag. parseXml must run before the two
 * getters, which otherwise see an empty map and an empty list. A single pull-parser loop fills
 * both stores; a module's attributes are read at its start tag and the bean is appended at its
 * matching end tag.
 */
package com.android.thinkive.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.android.thinkive.framework.config.ModuleConfigBean;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * WebView过滤xml配置
 */
public class WebViewFilterConfigParser implements IParse {

    private Context context;

    private ArrayList<ModuleConfigBean> moduleConfigs;

    /**
     * Keyed by each item's name attribute; a repeated name keeps the last value read, and a
     * missing name is stored under the null key, which HashMap accepts.
     */
    private HashMap<String, String> configValues; // WebView过滤配置值

    public WebViewFilterConfigParser(Context context) {
        this.context = context;
        moduleConfigs = new ArrayList<ModuleConfigBean>();
        configValues = new HashMap<String, String>(); 
    }

    /**
     * 解析xml获得元素对象
     */
    @Override
    public void parseXml(String presentFileName) {
        
    	// The presentFileName argument is not read; the resource is found by its fixed type and
    	// name, and a result of zero or less is treated as not found, leaving both stores
    	// unchanged.
    	int webviewFilterFileId = ResourceUtil.getResourceID(context, "xml",
    			"webview_filter");
        if (webviewFilterFileId <= 0) {
            Log.d("can't find " + "webview_filter.xml" + " file in xml dir!!!,return");
            return;
        }
        XmlResourceParser pulParser = context.getResources().getXml(webviewFilterFileId);

        int eventType;
        try {
            eventType = pulParser.getEventType();

            // Holds the module whose start tag was seen most recently, so that the matching end
            // tag can append it; item tags in between do not touch it.
            ModuleConfigBean configBean = null;

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT: {
                        break;
                    }
                    case XmlPullParser.START_TAG: {
                        String tagName = pulParser.getName();
                        if ("item".equals(tagName)) {
                        	String keyString = pulParser.getAttributeValue(null, "name");
                            // getAttributeValue gives null for an absent attribute, so an item
                            // without a value is stored as null and looks the same to the getter
                            // as a missing key.
                            String value = pulParser.getAttributeValue(null, "value");
                            configValues.put(keyString, value);
                        } else if ("module".equals(tagName)) {
                            configBean = new ModuleConfigBean();
                            configBean.setModuleName(pulParser.getAttributeValue(null, "name"));
                            configBean.setServer(pulParser.getAttributeValue(null, "server"));
                            configBean.setDescription(pulParser
                                    .getAttributeValue(null, "description"));
                        }
                        break;
                    }
                    case XmlPullParser.END_TAG: {
                        if ("module".equals(pulParser.getName())) {
                            // A bean is added only when its end tag is reached, so a module cut
                            // short by a parse error is dropped.
                            moduleConfigs.add(configBean);
                        }
                        break;
                    }
                }
                // Advancing at the bottom of the loop means every branch, including unhandled
                // event types such as text, moves the parser forward.
                eventType = pulParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on every path, so the resource parser is released even when parsing fails.
            pulParser.close();
        }
    }

    /**
     * 获取WebView过滤配置的值
     * 
     * @param key
     * @return  WebView过滤配置的一个配置项value
     */
    public String getWebViewFilterConfigValue(String key) {
        // Returns null both for an unknown key and for an item stored without a value.
        return configValues.get(key);
    }

    /**
     * 获取WebView过滤配置
     * 
     * @return 所有的模块及功能配置
     */
    public ArrayList<ModuleConfigBean> getWebViewFilterModuleConfig() {
        // Returns the internal list itself, so caller changes alter it, and each further parseXml
        // call appends the modules again.
        return moduleConfigs;
    }

    @Override
    public void release() {
    }

}
