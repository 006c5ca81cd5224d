/*
 * Reads the fixed tk_catalog_config XML resource into a map of CatalogBean entries, each keyed by
 * its catalog name and item name, and answers lookups on that map. parseXml walks the pull-parser
 * events once and remembers the name of the most recent catalog element, so each item that follows
 * is filed under that catalog. getCatelogBean rebuilds the same composite key to find an entry.
 * The configName argument is not used.
 */
package com.android.thinkive.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.android.thinkive.framework.config.CatalogBean;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * CatalogXmlParser : 解析tk_catalog_config.xml的解析类
 **/
public class CatalogXmlParser implements IParse{
    private Context context;
    private static final String catalogConfigName = "tk_catalog_config";
    /**
     * Keeps insertion order; a repeated catalog and item pair replaces the earlier bean with the
     * later one.
     */
    private LinkedHashMap<String,CatalogBean> catalogBeans = new LinkedHashMap<>();

    public CatalogXmlParser(Context context) {
        this.context = context;
    }

    @Override
    public void parseXml(String configName) {
        // A non-positive id is treated as a missing resource: the method logs and returns, leaving
        // the map as it was.
        int resId = ResourceUtil.getResourceID(context,"xml",catalogConfigName);
        if(resId <= 0){
            Log.d("配置文件："+"\""+ catalogConfigName + "\"" + "，找不到。");
            return;
        }
        XmlResourceParser xmlParser = context.getResources().getXml(resId);
        try {
            int eventType = xmlParser.getEventType();
            // Starts empty, so an item that appears before any catalog element gets a key
            // beginning with '|'. A catalog element without a name attribute yields null here,
            // giving keys such as "null|x".
            String typeName = "";
            while(eventType != XmlPullParser.END_DOCUMENT){
                switch(eventType){
                    case XmlPullParser.START_TAG:
                        String name = xmlParser.getName();
                        switch (name){
                            case "root":
                                break;
                            case "catalog":
                                typeName = xmlParser.getAttributeValue(null,"name");
                                break;
                            case "item":
                                //xml的属性
                                String itemName = xmlParser.getAttributeValue(null,"name");
                                String itemValue = xmlParser.getAttributeValue(null,"value");
                                String itemDesc = xmlParser.getAttributeValue(null,"description");

                                //封转bean
                                CatalogBean bean = new CatalogBean();
                                bean.setName(itemName);
                                bean.setValue(itemValue);
                                bean.setDescription(itemDesc);

                                //保存对象
                                catalogBeans.put(typeName +"|"+itemName,bean);
                                break;
                        }
                        break;
                }
                eventType = xmlParser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally frees the resource parser on success and after the logged
            // exceptions alike; items stored before an exception stay in the map.
            xmlParser.close();
        }
    }

    @Override
    public void release() {

    }

    /**
     * Returns null when no item was stored under this type and item name.
     */
    public CatalogBean getCatelogBean(String type,String itemName){
        return catalogBeans.get(type+"|"+itemName);
    }

}
