/*
 * Loads two XML resources once into static caches and serves them to callers.
 * quotation_configuration yields two lists of fragment configs plus a name/value map, and
 * tkhqdetailsmenuconfigure yields menu beans keyed by their enum attribute. Each getter checks its
 * cache and calls the matching loader when it is empty, so the first read triggers parsing. Both
 * loaders share the single static parser field: they open it when it is null and close and clear
 * it in finally. The rest of the class is public static flags, strings and colors that any code
 * can read and overwrite.
 */
package com.jalvirex.android.aqf.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Color;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;
import com.jalvirex.android.aqf.bean.FragmentConfig;
import com.jalvirex.android.aqf.bean.MenuBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * <p>Description: (行情公共配置管理类) <p>
 */
public class QuotationConfigUtils {
    private static final String FRAGMENTS_TAG_NAME = "fragments";

    private static final String FRAGMENT_TAG_NAME = "fragment";

    private static final String MODULES_TAG_NAME = "modules";

    private static final String MODULES_FRAGMENT_TAG_NAME = "moduleFragment";

    private static final String MODULE_TAG_NAME = "module";

    private static final String MENUS_TAG_NAME = "menus";

    private static final String ITEM_TAG = "item";

    /**
     * Shared by both loaders and non-null only during a parse, since each loader closes it and
     * sets it back to null when it finishes.
     */
    private static XmlResourceParser xmlParser;

    /**
     * Menu beans keyed by each item's enum attribute; a later item with the same enum replaces the
     * earlier one.
     */
    private static HashMap<String, MenuBean> mMenuItemList = new HashMap<String, MenuBean>();

    /**
     * Configs from moduleFragment elements whose classPath class loaded, kept in document order.
     */
    private static List<FragmentConfig> mModuleFragmentsList = new ArrayList<FragmentConfig>();

    /**
     * Configs from fragment elements whose classPath class loaded, kept in document order.
     */
    private static List<FragmentConfig> mFragmentsList = new ArrayList<FragmentConfig>();

    public static boolean level2IsReg = false;

    public static boolean lowerPart = false;

    public static boolean DEBUG = false;

    /**
     * 记录配置信息
     */
    private static HashMap<String, String> config = new HashMap<String, String>();

    public static final String mNormalCustomizeName = "我的自选";
    /**
     * 自选列表排序字段
     * fieldid:缩放:排序状态:字段名称
     */
    public static String sOptionalListFieldStr = "1:1:1:最新|2:1:1:涨幅|3:1:1:涨跌|" +
            "4:1:1:昨收|5:1:1:成交量|6:1:1:成交额|7:1:1:最高|8:1:1:最低|" +
            "9:1:1:振幅|10:1:1:换手|11:1:1:量比|12:1:1:委比|" +
            "13:1:1:市盈(动)|14:1:1:市净率";

    /**
     * 定时刷新自选、大盘数据间隔时间
     */
    public static int sPriceRefreshInterval = 3000;

    /**
     * 自定义设置
     */
    public static String sCustomizeSetting = "1|1|0";

    /**
     * 是否显示定时刷新提醒
     */
    public static boolean isOpenRefresh = true;
    /**
     * 是否显示涨跌5色皮肤tips
     */
    public static boolean isShowZdTips = true;

    /**
     * Returns the live map itself and does not trigger loading, so it stays empty until something
     * has called loadQuotationConfig.
     */
    public static HashMap<String, String> getConfig() {
        return config;
    }

    /**
     * 解析行情配置文件 quotation_configuration
     */
    static void loadQuotationConfig(Context context) {
        // Parses only while both fragment lists are empty. Once either list holds an entry, later
        // calls return at once, even if the name/value map is still empty.
        if (mModuleFragmentsList.size() + mFragmentsList.size() == 0) {
            if (xmlParser == null) {
                // A failed resource lookup is caught and treated the same as a missing file.
                try {
                    xmlParser = context.getResources().getXml(ResourceUtil.getResourceID(context, "xml",
                            "quotation_configuration"));
                } catch (Exception ex) {
                    xmlParser = null;
                }
            }
            if (xmlParser == null) {
                if (DEBUG) {
                    Log.d("没有发现配置文件 --- quotation_configuration --- ");
                }
                return;
            }
            FragmentConfig fragmentConfig = null;
            ArrayList<String> ar = null;
            try {
                // Each pass advances first and then inspects the new event. getName() gives null
                // for non-tag events, and null matches no tag name.
                while (xmlParser.getEventType() != XmlResourceParser.END_DOCUMENT) {
                    xmlParser.next();
                    String name = xmlParser.getName();
                    switch (xmlParser.getEventType()) {
                        case XmlResourceParser.START_TAG:
                            if (MODULES_FRAGMENT_TAG_NAME.equalsIgnoreCase(name)
                                    || FRAGMENT_TAG_NAME.equalsIgnoreCase(name)) {
                                // Both fragment tag kinds start a new config. If the classPath
                                // class cannot be loaded, the config keeps its unset fields and is
                                // not added at the end tag.
                                fragmentConfig = new FragmentConfig();
                                Class fragmentClz = null;
                                try {
                                    // A missing classPath or an unloadable class throws here and
                                    // skips all four setters, so the config keeps a null class.
                                    fragmentClz = Class.forName(xmlParser.getAttributeValue(null, "classPath"));
                                    String display = xmlParser.getAttributeValue(null, "display");
                                    String actionID = xmlParser.getAttributeValue(null, "actionID");
                                    String objectID = xmlParser.getAttributeValue(null, "objectID");
                                    fragmentConfig.setDisplay(display);
                                    fragmentConfig.setFragmentClz(fragmentClz);
                                    fragmentConfig.setActionID(actionID);
                                    fragmentConfig.setObjectID(objectID);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else if (MODULES_TAG_NAME.equalsIgnoreCase(name)) {
                                // A modules element starts a fresh value list, which is attached
                                // to the current fragment config at the modules end tag, so it is
                                // meant to sit inside a fragment element.
                                ar = new ArrayList<String>();
                            } else if (MODULE_TAG_NAME.equalsIgnoreCase(name)) {
                                // Module values outside any modules element are dropped because ar
                                // is still null.
                                String attribute = xmlParser.getAttributeValue(null, "value");
                                if (ar != null) {
                                    ar.add(attribute);
                                }
                            } else if (ITEM_TAG.equalsIgnoreCase(name)) {
                                String name2 = xmlParser.getAttributeValue(null, "name");
                                String value = xmlParser.getAttributeValue(null, "value");
                                // Item entries go into the shared map wherever they appear; a
                                // repeated name overwrites the earlier value.
                                config.put(name2, value);
                            }
                            break;
                        case XmlResourceParser.END_TAG:
                            // The modules branch is tested first, so closing a value list never
                            // touches the fragment lists.
                            if (MODULES_TAG_NAME.equalsIgnoreCase(name)) {
                                if (fragmentConfig != null) {
                                    fragmentConfig.setModulesList(ar);
                                }
                            } else if (MODULES_FRAGMENT_TAG_NAME.equalsIgnoreCase(name)
                                    && fragmentConfig.getFragmentClz() != null) {
                                // Only configs whose class loaded are added, so every entry in
                                // both lists has a non-null class; getFragmentConfig and the list
                                // getters rely on that.
                                mModuleFragmentsList.add(fragmentConfig);
                            } else if (FRAGMENT_TAG_NAME.equalsIgnoreCase(name)
                                    && fragmentConfig.getFragmentClz() != null) {
                                mFragmentsList.add(fragmentConfig);
                            }
                            break;
                        default:
                            break;
                    }
                }
            } catch (Exception ex) {
                // A parse error keeps whatever was added before it.
                ex.printStackTrace();
            } finally {
                // Closing and nulling here lets the next load, of either file, open its own
                // resource.
                if (xmlParser != null) {
                    xmlParser.close();
                    xmlParser = null;
                }
            }
        }
    }

    /**
     * 解析详情菜单配置文件 tkhqdetailsmenuconfigure
     */
    public static void loadMenuConfig(Context context) {
        // Runs only while the menu map is empty, so a load that found nothing is retried on the
        // next call.
        if (mMenuItemList.size() == 0) {
            if (xmlParser == null) {
                // Unlike in loadQuotationConfig, this lookup sits outside any try, so an exception
                // from it reaches the caller.
                xmlParser = context.getResources().getXml(ResourceUtil.getResourceID(context, "xml",
                        "tkhqdetailsmenuconfigure"));
            }
            if (xmlParser == null) {
                if (DEBUG) {
                    Log.d("没有发现配置文件 --- tkhqdetailsmenuconfigure --- ");
                }
                return;
            }
            try {
                MenuBean bean = null;
                // The end-document check comes after each event is handled, so the final event is
                // processed once before the loop exits.
                while (true) {
                    xmlParser.next();
                    String name = xmlParser.getName();
                    switch (xmlParser.getEventType()) {
                        case XmlResourceParser.START_TAG:
                            if (MENUS_TAG_NAME.equalsIgnoreCase(name)) {
                            } else if (ITEM_TAG.equalsIgnoreCase(name)) {
                                // Each item start tag builds a fresh bean from its attributes;
                                // absent attributes come back as null.
                                bean = new MenuBean();
                                bean.setBeanName(xmlParser.getAttributeValue(null, "name"));
                                bean.setMenuEnum(xmlParser.getAttributeValue(null, "enum"));
                                bean.setMenuImage(xmlParser.getAttributeValue(null, "image"));
                                bean.setMenuTitle(xmlParser.getAttributeValue(null, "title"));
                                bean.setTextColor(xmlParser.getAttributeValue(null, "textColor"));
                                bean.setEvenActionID(xmlParser.getAttributeValue(null, "evenActionID"));
                                bean.setEvenObjectID(xmlParser.getAttributeValue(null, "evenObjectID"));
                                // Only the text true, in any letter case, turns the point on; a
                                // missing or different value gives false.
                                bean.setNeedShowPoint("true".equalsIgnoreCase(xmlParser.getAttributeValue(null,
                                        "needShowPoint")));
                                bean.setPointIconName(xmlParser.getAttributeValue(null, "pointIconName"));
                            }
                            break;
                        case XmlResourceParser.END_TAG:
                            if (ITEM_TAG.equalsIgnoreCase(name)) {
                                // Stored under its enum attribute at the item's end tag, replacing
                                // any earlier bean with the same enum.
                                mMenuItemList.put(bean.getMenuEnum(), bean);
                            }
                            break;
                        default:
                            break;
                    }
                    if (xmlParser.getEventType() == XmlResourceParser.END_DOCUMENT) {
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (xmlParser != null) {
                    xmlParser.close();
                    xmlParser = null;
                }
            }
        }
    }

    /**
     * 根据传入的FragmentClz来获取配置该Fragment
     *
     * @param context
     * @param clz
     * @return
     */
    public static FragmentConfig getFragmentConfig(Context context, Class clz) {
        try {
            // Calls the loader when either list is empty, but loadQuotationConfig itself parses
            // only when both are empty.
            if (mModuleFragmentsList.isEmpty() || mFragmentsList.isEmpty()) {
                loadQuotationConfig(context);
            }
            for (int i = 0; i < mModuleFragmentsList.size(); i++) {
                FragmentConfig config = mModuleFragmentsList.get(i);
                // Matches canonical class names ignoring case. The module list is searched first,
                // so a class listed in both returns its module config.
                if (config.getFragmentClz().getCanonicalName().equalsIgnoreCase(clz.getCanonicalName())) {
                    return config;
                }
            }
            for (int i = 0; i < mFragmentsList.size(); i++) {
                FragmentConfig config = mFragmentsList.get(i);
                if (config.getFragmentClz().getCanonicalName().equalsIgnoreCase(clz.getCanonicalName())) {
                    return config;
                }
            }
        } catch (Exception ex) {
            // Any exception, such as one from a null clz, ends the search and the method returns
            // null.
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 获取配置文件中配置的所有Fragment列表
     *
     * @param context
     * @return
     */
    public static List<Class> getFragmentList(Context context) {
        if (mFragmentsList.isEmpty()) {
            loadQuotationConfig(context);
        }
        // Builds a new list of classes in document order, so changes to it leave the cache
        // untouched.
        List<Class> clzList = new ArrayList<Class>();
        for (int i = 0; i < mFragmentsList.size(); i++) {
            FragmentConfig config = mFragmentsList.get(i);
            clzList.add(config.getFragmentClz());
        }
        return clzList;
    }

    /**
     * 获取第一层模块配置的Fragment列表
     *
     * @param context
     * @return
     */
    public static List<FragmentConfig> getModuleFragmentsList(Context context) {
        if (mModuleFragmentsList != null) {
            if (mModuleFragmentsList.isEmpty()) {
                loadQuotationConfig(context);
            }
            // Returns the cached list itself, so a caller that modifies it changes what later
            // calls see.
            return mModuleFragmentsList;
        }
        return null;
    }

    public static HashMap<String, MenuBean> getMenuItemList() {
        if (mMenuItemList == null) {
            mMenuItemList = new HashMap<String, MenuBean>();
        }
        if (mMenuItemList.isEmpty()) {
            // Uses the framework's global context, so JalvirexInitializer must already hold a
            // context.
            loadMenuConfig(JalvirexInitializer.getInstance().getContext());
        }
        return mMenuItemList;
    }

    /**
     * 获取模块配置的Fragment列表
     *
     * @param context
     * @return
     */
    public static List<Class> getModuleFragmentList(Context context) {
        if (mModuleFragmentsList.isEmpty()) {
            loadQuotationConfig(context);
        }
        List<Class> clzList = new ArrayList<Class>();
        for (int i = 0; i < mModuleFragmentsList.size(); i++) {
            FragmentConfig config = mModuleFragmentsList.get(i);
            clzList.add(config.getFragmentClz());
        }
        return clzList;
    }

    public static String getConfigValue(String key) {
        if (config == null) {
            config = new HashMap<String, String>();
        }
        if (config.isEmpty()) {
            // Uses the framework's global context, as getMenuItemList does; parsing still happens
            // only when both fragment lists are empty.
            loadQuotationConfig(JalvirexInitializer.getInstance().getContext());
        }
        // A missing key and a key stored with a null value both return an empty string rather than
        // null.
        return config.get(key) == null ? "" : config.get(key);
    }

    public static String sThemeColor = "#2277cc";
    public static String sPriceUpColor = "#DE4B39";
    public static String sPriceDownColor = "#46A32D";
    public static String sPriceNorColor = "#666666";
    public static String sPricelowColor = "#999999";
    public static String sPricelowColorBLK = "#000000";

    /**
     * Parsed once when the class initializes, so reassigning the matching string later does not
     * update these ints. A six-digit string such as #2277cc parses with full alpha.
     */
    public static int sThemeColorInt = android.graphics.Color.parseColor(sThemeColor);
    public static int sPriceUpColorInt = android.graphics.Color.parseColor(sPriceUpColor);
    public static int sPriceDownColorInt = android.graphics.Color.parseColor(sPriceDownColor);
    public static int sPriceNorColorInt = android.graphics.Color.parseColor(sPriceNorColor);
    public static int sPricelowColorInt = android.graphics.Color.parseColor(sPricelowColor);
    public static int sPricelowColorBLKInt = android.graphics.Color.parseColor(sPricelowColorBLK);

    /**
     * 记录时间
     */
    public static long time = 0l;

    public static long PushNowTime = -1;
    /**
     * 记录是否推送过期
     */
    public static boolean IsPushHadLife = false;

    /**
     * 记录当前皮肤
     */
    public static int sCurThemeIndex = 0;

    /**
     * 股价颜色反转
     */
    public static boolean sPriceChange = false;
    /**
     * 是否显示买卖点， 若为true, 则显示；
     * 若为false 则不显示
     *
     */
    public static boolean isShowBuySellPoint = false;

    /**
     * 显示买卖点警示语
     */
    public static boolean isShowSSTips = true;

    /**
     * 常用股导航和管家
     * 默认不显示视图
     */
    public static boolean OPTIONAL_GUIDE_VIEW_SHOW = false;
    /**
     * 自选详情离开k线导航
     */
    public static boolean OPTIONAL_GUIDE_K_LINE_VIEW_SHOW = false;
    /**
     * 自选详情离开五档导航
     */
    public static boolean DETAIL_WD_GUIDE_VIEW_SHOW = false;
    public static boolean mIsCCCB = false;

    public static String sOptionalGroupType;

    /**
     * 数据库是否更新成功
     */
    public static boolean sDBUpdateSuccess = true;

    /**
     * 自定义市场页十字线消失的时间
     */
    public static int sCrossLineDismissTime = 0;

    /**
     * 自定义设置 周期刷新时间
     */
    public static int sFixedDelayRefreshInterval = 3000;

    public static boolean sAutoAlarmSkin = false;
}
