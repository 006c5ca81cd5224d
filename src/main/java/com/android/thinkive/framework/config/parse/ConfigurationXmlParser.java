/*
 * Reads the tk_config XML resource, or a resource named configuration when that is missing. It
 * builds lists of module and request-queue beans, a name-to-value map of system items and a map of
 * plugin beans keyed by id. parseXml creates each module, queue or plugin bean on its start tag
 * and stores it on its matching end tag, while item elements are stored as soon as they start.
 * After parsing, the module list is handed to the ModuleManager singleton, and the getters then
 * read these collections. The configName argument is not used, and release empties three of the
 * four collections.
 */
package com.android.thinkive.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.thinkive.framework.config.ModuleConfigBean;
import com.android.thinkive.framework.config.PluginConfigBean;
import com.android.thinkive.framework.config.RequestQueueBean;
import com.android.thinkive.framework.config.SystemConfigBean;
import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.util.FormatUtil;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * @Description: 解析configuration.xml中的内容
 * @Item: <br> 1 配置module的配置信息
 * <br> 2 提供读取系统配置项的方法;
 * <br> 3 提供读取requestQueue的方法
 **/
public class ConfigurationXmlParser implements IParse {

    private Context context;
    private ModuleManager moduleManager;
    private static final String configurationTag = "configuration";
    private ArrayList<ModuleConfigBean> moduleConfigs;
    private ArrayList<RequestQueueBean> requestQueues;
    /**
     * Filled from the name and value attributes of every item element; a later item with the same
     * name overwrites the earlier value.
     */
    private HashMap<String, String> systemConfigs;
    /**
     * Keyed by each plugin's id attribute. ConcurrentHashMap rejects null keys and values, so a
     * plugin element without an id makes the put in parseXml throw NullPointerException, which the
     * catch blocks do not handle.
     */
    private ConcurrentHashMap<String, PluginConfigBean> pluginConfigs;
    private static final String configFileName = "tk_config";

    public ConfigurationXmlParser(Context context) {
        this.context = context;
        moduleManager = ModuleManager.getInstance();
        moduleConfigs = new ArrayList<ModuleConfigBean>();
        requestQueues = new ArrayList<RequestQueueBean>();
        systemConfigs = new HashMap<String, String>();
        pluginConfigs = new ConcurrentHashMap<String, PluginConfigBean>();
    }

    /**
     * 功能：解析configuration.xml下的配置信息
     * 1 解析module的配置信息，并将解析后的结果保存在ModuleManager中；
     * 2 解析系统的配置信息，保存在本类中；
     * 3 解析requestQueue的配置信息，保存在本类中
     **/
    @Override
    public void parseXml(String configName) {
        // Looks up configuration only when the tk_config id is non-positive. If both are missing,
        // the method logs and returns before the ModuleManager call, so no module list is passed
        // on.
        int configID = ResourceUtil.getResourceID(context, "xml", configFileName);
        if(configID <= 0){
            configID = ResourceUtil.getResourceID(context, "xml", configurationTag);
            if(configID <= 0){
                Log.d("xmlParser = null !!!,please check the configuration.xml file");
                return;
            }
        }
        XmlResourceParser xmlParser = context.getResources().getXml(configID);
        try {
            int eventType = xmlParser.getEventType();
            // Each holds the bean being built between its start tag and end tag; the next start
            // tag of the same kind replaces it.
            ModuleConfigBean moduleConfigBean = null;
            RequestQueueBean requestQueueBean = null;
            PluginConfigBean pluginConfigBean = null;
            // Set by the most recent plugin-config element and copied as the parent path into
            // every plugin after it, so plugins that come before any plugin-config get null.
            String pluginConfigPath = null;
            while(eventType != XmlPullParser.END_DOCUMENT){
                switch(eventType){
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String eleName = xmlParser.getName();

                        switch (eleName){
                            case "plugin-config":// 插件xml路径
                                pluginConfigPath = xmlParser.getAttributeValue(null,"path");
                                break;
                            case "plugin": //插件
                                pluginConfigBean = new PluginConfigBean();
                                pluginConfigBean.setParentPath(pluginConfigPath);
                                pluginConfigBean.setDescription(xmlParser.getAttributeValue(null,"description"));
                                pluginConfigBean.setId(xmlParser.getAttributeValue(null,"id"));
                                pluginConfigBean.setPath(xmlParser.getAttributeValue(null,"path"));
                                break;
                        }

                        //系统信息
                        if("item".equals(eleName)){
                            String itemName = xmlParser.getAttributeValue(null,"name");
                            String itemValue = xmlParser.getAttributeValue(null,"value");
                            systemConfigs.put(itemName,itemValue);
                        }
                        if("module".equals(eleName)){
                            moduleConfigBean = new ModuleConfigBean();
                            String moduleName = xmlParser.getAttributeValue(null,"name");
                            String moduleClass = xmlParser.getAttributeValue(null,"class");
                            String description = xmlParser.getAttributeValue(null,"description");
                            moduleConfigBean.setModuleName(moduleName);
                            moduleConfigBean.setModuleClassName(moduleClass);
                            moduleConfigBean.setDescription(description);
                        }
                        if("requestQueue".equals(eleName)){
                            requestQueueBean = new RequestQueueBean();
                            String name = xmlParser.getAttributeValue(null,"name");
                            requestQueueBean.setName(name);
                            String desc = xmlParser.getAttributeValue(null,"description");
                            requestQueueBean.setDescription(desc);
                            // threadCount is optional, and an empty or absent value leaves the
                            // bean's own default. A non-numeric value throws
                            // NumberFormatException, which is not caught here: it leaves parseXml
                            // after finally closes the parser and skips the ModuleManager call.
                            String requestThreadCount = xmlParser.getAttributeValue(null,"threadCount");
                            if(!TextUtils.isEmpty(requestThreadCount)){
                                requestQueueBean.setThreadCount(Integer.parseInt(requestThreadCount));
                            }
                            String requestAddress = xmlParser.getAttributeValue(null,"value");
                            // The raw value attribute is turned into an address list by
                            // FormatUtil.getAddressList.
                            requestQueueBean.setValue(FormatUtil.getAddressList(requestAddress));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        String tagName = xmlParser.getName();
                        if("item".equals(tagName)){
                        }
                        // Modules, queues and plugins are added on their end tag, so a bean is
                        // stored only once its element closes.
                        if("module".equals(tagName)){
                            moduleConfigs.add(moduleConfigBean);
                        }
                        if("requestQueue".equals(tagName)){
                            requestQueues.add(requestQueueBean);
                        }
                        if("plugin".equals(tagName)){
                            pluginConfigs.put(pluginConfigBean.getId(),pluginConfigBean);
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
            xmlParser.close();
        }
        // Runs whenever no unchecked exception escaped, including after a caught XML or IO error,
        // so a partly filled list can be passed on. The lists are never cleared at the start of
        // parsing, so calling parseXml again without release appends each module a second time.
        moduleManager.setModuleConfigInfo(moduleConfigs);
    }

    /**
     * Clears the system items, queues and modules; pluginConfigs is left as it is.
     */
    @Override
    public void release() {
        systemConfigs.clear();
        requestQueues.clear();
        moduleConfigs.clear();

    }

    public String getSystemConfigValue(String itemName) {
        return systemConfigs.get(itemName);
    }

    /**
     * Falls back to defaultvalue when the item is absent or stored with an empty value; e.g. an
     * item whose value is "" returns defaultvalue.
     */
    public String getSystemConfigValue(String itemName,String defaultvalue){
        String itemVal = getSystemConfigValue(itemName);
        if(TextUtils.isEmpty(itemVal)){
            return defaultvalue;
        }
        return itemVal;
    }

    /**
     * 功能：获取系统配置
     **/
    public SystemConfigBean getSystemConfigBean(String itemName) {
        // Returns a new bean on every call; for an unknown name the bean's value is null, but the
        // bean itself is never null.
        SystemConfigBean bean = new SystemConfigBean();
        bean.setName(itemName);
        bean.setValue(systemConfigs.get(itemName));
        return bean;
    }

    /**
     * 功能：获取module的配置信息
     **/
    public ArrayList<ModuleConfigBean> getModuleConfig() {
        // Returns the field itself, so callers see entries added by later parses and the clearing
        // done by release.
        return moduleConfigs;
    }

    /**
     * 功能：获取requestQueue的配置信息
     **/
    public ArrayList<RequestQueueBean> getRequestQueueConfig() {
        // Returns the field itself, so release empties the list callers are holding.
        return requestQueues;
    }

    /**
     * Same lookup as the one-argument getSystemConfigValue.
     */
    public String getItemConfigValue(String item) {
        return systemConfigs.get(item);
    }

    /**
     * 获取插件配置信息
     */
    public ConcurrentHashMap<String,PluginConfigBean> getPluginConfig(){
        // Returns the live map, which release does not clear.
        return pluginConfigs;
    }

}
