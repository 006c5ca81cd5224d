/*
 * Parses a named XML resource into QuotationListOthersBean objects, grouped into an
 * insertion-ordered map from list type to beans, and caches the result per resource name.
 * getCatchMapByName is the entry point: it returns the cached map or calls loadQuotationOthers.
 * That method walks the pull-parser events once and stores its result in the cache before
 * returning it. Each item element becomes one bean with its attributes copied on, and each
 * OtherList end tag closes one group.
 */
package com.jalvirex.android.aqf.utils.xml;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.android.jalvirex.framework.util.ResourceUtil;
import com.jalvirex.android.aqf.bean.QuotationListOthersBean;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class OtherXmlResourceParser {
    //集合
    private static final String PARSER_HEAD_KEY = "OtherList";
    //元素
    private static final String PARSER_VALUE_KEY = "item";
    //数据缓存源
    private Map<String, LinkedHashMap<String, ArrayList<QuotationListOthersBean>>> catchDataMap;

    //单例模式
    private static volatile OtherXmlResourceParser futuresXmlResourceParser = null;

    private OtherXmlResourceParser() {
        catchDataMap = new HashMap<>();
    }

    public static OtherXmlResourceParser getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first read see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (futuresXmlResourceParser == null) {
            synchronized (OtherXmlResourceParser.class) {
                if (futuresXmlResourceParser == null) {
                    futuresXmlResourceParser = new OtherXmlResourceParser();
                }
            }
        }
        return futuresXmlResourceParser;
    }

    /**
     * 行情行初始化数据
     * 根据资源名解析xml文件
     *
     * @param context Context
     * @param resName xml资源名
     * @return 列表类型和行情行数据的map
     */
    private LinkedHashMap<String, ArrayList<QuotationListOthersBean>> loadQuotationOthers(
            @NonNull Context context, @NonNull String resName) {
        XmlResourceParser xmlParser = null;
        //子菜单列表类型
        String currentListType = "";
        //行情行菜单key和行情行数据的map
        LinkedHashMap<String, ArrayList<QuotationListOthersBean>> otherDataMap = new LinkedHashMap<>();
        // Collects beans from every item element until the next OtherList end tag, where they are
        // copied out and this list is cleared for the next group.
        ArrayList<QuotationListOthersBean> othersBeans = new ArrayList<>();
        try {
            xmlParser = context.getResources().getXml(ResourceUtil.getResourceID(context, "xml", resName));
            boolean inList = false;
            while (true) {
                // next() runs before the first read, so the parser's initial START_DOCUMENT event
                // is skipped; text and other nameless events have a null name and leave
                // currentListType unchanged.
                xmlParser.next();
                final String tag = xmlParser.getName();
                final int eventType = xmlParser.getEventType();
                // Outside a list, the name of any other element, on its start or end tag, becomes
                // the group key. Example: for Root > Futures > OtherList > item, Root and then
                // Futures are recorded, so the closed list is stored under "Futures". The later
                // end tags of Futures and Root change currentListType only after that put.
                if (!inList && tag != null && !PARSER_HEAD_KEY.equals(tag) && !PARSER_VALUE_KEY.equals(tag)) {
                    currentListType = tag;
                }
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (PARSER_HEAD_KEY.equalsIgnoreCase(tag)) {
                            inList = true;
                        } else if (PARSER_VALUE_KEY.equalsIgnoreCase(tag)) {
                            //元素
                            QuotationListOthersBean othersBean = new QuotationListOthersBean();
                            //行情行执行的服务
                            String serviceClass = xmlParser.getAttributeValue(null, "class");
                            serviceClass = serviceClass == null ? "" : serviceClass.trim();
                            if (TextUtils.isEmpty(serviceClass)) {
                                othersBean.setServices(null);
                            } else {
                                Class<?> aClass;
                                try {
                                    // classPath is set only after the class loads, so an unknown
                                    // or blank class name leaves services null and classPath
                                    // unset, while the other attributes are still copied.
                                    aClass = Class.forName(serviceClass);
                                    othersBean.setClassPath(serviceClass);
                                    othersBean.setServices(aClass);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    othersBean.setServices(null);
                                }
                            }
                            //行情表名
                            String otherBean_Name = xmlParser.getAttributeValue(null, "name");
                            //描述   说明
                            String otherBean_Des = xmlParser.getAttributeValue(null, "description");
                            //类型
                            String otherBean_Type = xmlParser.getAttributeValue(null, "type");
                            String otherBean_subtitle = xmlParser.getAttributeValue(null, "subtitle");
                            //排序的列
                            String otherBean_sortBy = xmlParser.getAttributeValue(null, "sortBy");
                            //正序倒序
                            String otherBean_order = xmlParser.getAttributeValue(null, "order");
                            //排序的列的index
                            String otherBean_sortByColIndex = xmlParser.getAttributeValue(null, "sortByColIndex");
                            String otherBean_paramType = xmlParser.getAttributeValue(null, "paramType");
                            //请求的symbol
                            String params_objectId = xmlParser.getAttributeValue(null, "objectId");
                            //对应的界面
                            String params_actionId = xmlParser.getAttributeValue(null, "actionId");
                            //请求参数
                            String otherBean_md_params = xmlParser.getAttributeValue(null, "md_params");
                            //新标记显示
                            String markNewDisPlay = xmlParser.getAttributeValue(null, "markNewDisPlay");
                            //默认选中第几个
                            int currentIndex = xmlParser.getAttributeIntValue(null, "currentIndex", 0);

                            // currentIndex falls back to 0 when its attribute is absent; the other
                            // absent attributes reach the setters as null.
                            othersBean.setName(otherBean_Name);
                            othersBean.setDescription(otherBean_Des);
                            othersBean.setType(otherBean_Type);
                            othersBean.setSubtitle(otherBean_subtitle);
                            othersBean.setSortBy(otherBean_sortBy);
                            othersBean.setOrder(otherBean_order);
                            othersBean.setSortByColIndex(otherBean_sortByColIndex);
                            othersBean.setParamType(otherBean_paramType);
                            othersBean.setActionId(params_actionId);
                            othersBean.setObjectId(params_objectId);
                            othersBean.setMdParams(otherBean_md_params);
                            othersBean.setMarkNewDisPlay(markNewDisPlay);
                            othersBean.setCurrentIndex(currentIndex);

                            othersBeans.add(othersBean);
                        } else if (inList) {
                            // Any other start tag inside a list replaces the group key with its
                            // name attribute, which is null when that attribute is missing.
                            currentListType = xmlParser.getAttributeValue(null, "name");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (PARSER_HEAD_KEY.equalsIgnoreCase(tag)) {
                            inList = false;
                            // The group gets its own copy before the shared accumulator is
                            // cleared, so clearing does not empty the list just stored. A later
                            // group with the same key replaces the earlier value but keeps the
                            // key's first position in the LinkedHashMap.
                            ArrayList<QuotationListOthersBean> othersBeans1 = new ArrayList<>();
                            othersBeans1.addAll(othersBeans);
                            othersBeans.clear();
                            otherDataMap.put(currentListType, othersBeans1);
                        }
                        break;
                }
                if (xmlParser.getEventType() == XmlPullParser.END_DOCUMENT) {
                    break;
                }
            }

        } catch (Exception ex) {
            // Any failure, including a missing resource, is logged and parsing stops; groups
            // completed before it are still returned.
            ex.printStackTrace();
            Log.d("解析行情配置文件失败", "解析行情配置文件失败" + resName);
        } finally {
            if (null != xmlParser) {
                xmlParser.close();
            }
        }
        // Cached even when empty or partial, so a resource that failed is not parsed again for
        // later requests with the same name.
        catchDataMap.put(resName, otherDataMap);
        return otherDataMap;
    }

    /**
     * 获取子集行菜单
     *
     * @param context 上下文
     * @param resName xml资源名
     * @return 所有数据
     */
    public LinkedHashMap<String, ArrayList<QuotationListOthersBean>> getCatchMapByName(@NonNull Context context, @NonNull String resName) {
        // Returns the cached map instance itself, so changes one caller makes to it are seen by
        // every later caller.
        LinkedHashMap<String, ArrayList<QuotationListOthersBean>> listLinkedHashMap = catchDataMap.get(resName);
        if (listLinkedHashMap == null) {
            return loadQuotationOthers(context, resName);
        }
        return listLinkedHashMap;
    }
}
