/*
 * Parses an XML resource named quotation_configuration into a static list of fragment
 * configuration beans, then returns either that whole list or the entry whose fragment class
 * matches a given class. Both getters call loadQuotationConfig while the list is empty, so the
 * parse runs on first use and the later calls read the cached list. During the parse a
 * quoteFragment tag starts a fragment bean, and a quoteModule tag starts a module bean with fresh
 * child lists. quoteSubModule and quoteFunctionModule tags append to those lists, and end tags
 * attach each list to its parent. The parser is kept in a static field and is closed and cleared
 * once the parse is done.
 */
package com.jalvirex.android.quotation.utils;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.android.jalvirex.framework.util.ResourceUtil;
import com.jalvirex.android.aqf.utils.NumberUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean.QuoteListConfigBean;

import java.util.ArrayList;

public class QuoteListConfigUtils
{
    /**
     * Holds the fragment beans in document order, each carrying its module beans as its sub-module
     * list. An empty list means nothing has loaded yet, or that the last load produced no
     * fragments, so the getters parse again.
     */
    private static ArrayList<QuoteListConfigBean> quoteListFragments;// 每个界面详情 ，包括界面bean，下面模块的bean
    /**
     * Created only while null, then closed and set back to null in the finally block of
     * loadQuotationConfig, so each parse starts with a new parser.
     */
    private static XmlResourceParser xmlParser;
    
    /**
     * Tag names are compared with equalsIgnoreCase, so a tag such as "QuoteFragment" also matches.
     */
    private static final String MODULES_FRAGMENT_TAG_NAME = "quoteFragment";
    private static final String MODULE_TAG_NAME = "quoteModule";
    private static final String SUB_MODULE_TAG_NAME = "quoteSubModule";
    private static final String FUNCTION_MODULE_TAG_NAME = "quoteFunctionModule";
    
    static
    {
        // Set up here so that loadQuotationConfig can call size() directly; the getters still
        // re-create the list if it is null.
        quoteListFragments = new ArrayList<>();
    }
    
    
    /**
     * 获取行情权限的配置文件
     */
    public static ArrayList<QuoteListConfigBean> getQuoteListFragments(Context context)
    {
        if(quoteListFragments == null)
        {
            quoteListFragments = new ArrayList<>();
        }
        // If the resource is missing or no fragment class loads, the list stays empty and every
        // call tries the whole parse again.
        if(quoteListFragments.size() == 0)
        {
            // Fills quoteListFragments in place; the caller then gets that same shared list
            // object, not a copy.
            loadQuotationConfig(context);
        }
        return quoteListFragments;
    }
    
    /**
     * 获取单个界面的权限配置文件
     */
    public static QuoteListConfigBean getQuoteListModules(Context context, Class quotationListFragmentClz)
    {
        if(quoteListFragments == null)
        {
            quoteListFragments = new ArrayList<>();
        }
        if(quoteListFragments.size() == 0)
        {
            loadQuotationConfig(context);
        }
        // The first match wins, so if two fragments name the same class, the earlier one in the
        // XML is returned.
        for(QuoteListConfigBean quotationConfigDetailBean : quoteListFragments)
        {
            // Cached entries always have a fragment class, because a fragment is added only when
            // its class loaded.
            if(quotationConfigDetailBean.getFragmentClz().getCanonicalName().equalsIgnoreCase(
                    quotationListFragmentClz.getCanonicalName()))
            {
                return quotationConfigDetailBean;
            }
        }
        // Returned when no cached fragment has this class, including when the configuration failed
        // to load.
        return null;
    }
    
    /**
     * Does nothing when the cache already holds entries, so it cannot add the same fragments
     * twice.
     */
    public static void loadQuotationConfig(Context context)
    {
        boolean gridList; // 临时存放当前 bean 是否为 grid list 类型
        String descriptionKey; // 临时存放当前 bean 信息，描述
        String name, actionID, objectID, value, display, icon, defCheck, classPath, groupTitle, groupType;// 临时存放当前
        // bean
        // 信息
        int groupPosition; // 临时存放当前 bean
        
        // Keeps pointing at the last module after that module's end tag, so child tags outside any
        // module take settings from the previous module.
        QuoteListConfigBean quoteListModuleBean = null; // 临时保存当前的 bean
        
        // A new list is made at each quoteModule start tag. The module keeps a reference to the
        // list, so reusing one list would let modules share children.
        ArrayList<QuoteListConfigBean> quoteListSubModuleBeans = null;
        QuoteListConfigBean quoteListConfigBean = null;
        ArrayList<QuoteListConfigBean> quoteListConfigBeans = null; // 临时存放
        
        ArrayList<QuoteListConfigBean> quoteListFunctionModuleBeans = null; // 临时保存
        
        if(quoteListFragments.size() == 0)
        {
            if(xmlParser == null)
            {
                try
                {
                    // The resource id is looked up by name at runtime. Any exception here returns
                    // early and leaves the cache empty.
                    xmlParser = context.getResources().getXml(
                            ResourceUtil.getResourceID(context, "xml", "quotation_configuration"));
                }
                catch(Exception ex)
                {
                    return;
                }
            }
            
            // Set up before parsing so that child tags appearing before any quoteModule still have
            // a list to add to.
            quoteListSubModuleBeans = new ArrayList<>();
            quoteListFunctionModuleBeans = new ArrayList<>();
            
            try
            {
                // The event is checked before next() is called, so the first pass moves past
                // START_DOCUMENT. For text events getName() is null, and equalsIgnoreCase then
                // returns false, so text is ignored.
                while(xmlParser.getEventType() != XmlResourceParser.END_DOCUMENT)
                {
                    xmlParser.next();
                    name = xmlParser.getName();// 获得当前节点的名字
                                              // 如<flowingWater icn_drawable_id="">一个流水信息</flowingWater>
                                              // 当前节点为flowingWater
                    // 获取到当前的事件类型
                    int eventType = xmlParser.getEventType();
                    if(eventType == XmlResourceParser.START_TAG)
                    {
                        if(MODULES_FRAGMENT_TAG_NAME.equalsIgnoreCase(name))// 所有界面Modules标签
                        {
                            // Each fragment gets its own module list, and its end tag stores that
                            // list as the fragment's sub-module list.
                            quoteListConfigBeans = new ArrayList<>();
                            quoteListConfigBean = new QuoteListConfigBean();
                            
                            // 界面类加载失败时只打印异常，继续解析
                            try
                            {
                                classPath = xmlParser.getAttributeValue(null, "classPath");
                                // If the class cannot be found, the remaining attributes and
                                // setFragmentClz are skipped, and parsing goes on with the next
                                // event.
                                Class moduleFragmentClz = Class.forName(classPath);
                                display = xmlParser.getAttributeValue(null, "display");
                                actionID = xmlParser.getAttributeValue(null, "actionID");
                                objectID = xmlParser.getAttributeValue(null, "objectID");
                                descriptionKey = xmlParser.getAttributeValue(null, "description");
                                
                                quoteListConfigBean.setDescriptionName(descriptionKey);
                                // Boolean.parseBoolean gives true only for "true" in any case, so
                                // a missing display attribute means false.
                                quoteListConfigBean.setDisplay(Boolean.parseBoolean(display));
                                quoteListConfigBean.setFragmentClz(moduleFragmentClz);
                                
                                quoteListConfigBean.setActionID(actionID);
                                quoteListConfigBean.setObjectID(objectID);
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else if(MODULE_TAG_NAME.equalsIgnoreCase(name))
                        {
                            quoteListSubModuleBeans = new ArrayList<>();
                            quoteListFunctionModuleBeans = new ArrayList<>();
                            
                            quoteListModuleBean = new QuoteListConfigBean();
                            
                            actionID = xmlParser.getAttributeValue(null, "actionID");
                            objectID = xmlParser.getAttributeValue(null, "objectID");
                            descriptionKey = xmlParser.getAttributeValue(null, "description");
                            value = xmlParser.getAttributeValue(null, "value");
                            gridList = Boolean.parseBoolean(xmlParser.getAttributeValue(null, "grid"));
                            // A missing or empty attribute gives -1, the same default the
                            // sub-modules below use when there is no module; for example
                            // groupPosition="3" gives 3.
                            groupPosition = VerifyUtils.isEmptyStr(xmlParser.getAttributeValue(null, "groupPosition"))
                                    ? -1
                                    : NumberUtils.parseInt(xmlParser.getAttributeValue(null, "groupPosition"));
                            groupTitle = xmlParser.getAttributeValue(null, "groupTitle");
                            groupType = xmlParser.getAttributeValue(null, "groupType");
                            String alsoExpend = xmlParser.getAttributeValue(null, "alsoExpend");

                            quoteListModuleBean.setDescriptionName(descriptionKey);
                            // 默认为展开状态
                            quoteListModuleBean.setDefExpand(!"false".equalsIgnoreCase(alsoExpend));
                            quoteListModuleBean.setActionID(actionID);
                            quoteListModuleBean.setObjectID(objectID);
                            quoteListModuleBean.setValue(value);
                            quoteListModuleBean.setGridList(gridList);
                            quoteListModuleBean.setGroupPosition(groupPosition);
                            // Concatenating with "" turns a missing attribute, which is null, into
                            // the string "null" rather than leaving null.
                            quoteListModuleBean.setGroupTitle(groupTitle + "");
                            quoteListModuleBean.setGroupType(groupType + "");
                        }
                        else if(SUB_MODULE_TAG_NAME.equalsIgnoreCase(name))
                        {
                            QuoteListConfigBean quoteListSubModuleBean = new QuoteListConfigBean();
                            actionID = xmlParser.getAttributeValue(null, "actionID");
                            objectID = xmlParser.getAttributeValue(null, "objectID");
                            descriptionKey = xmlParser.getAttributeValue(null, "description");
                            value = xmlParser.getAttributeValue(null, "value");
                            defCheck = xmlParser.getAttributeValue(null, "defCheck");
                            
                            quoteListSubModuleBean.setDescriptionName(descriptionKey);
                            quoteListSubModuleBean.setActionID(actionID);
                            quoteListSubModuleBean.setObjectID(objectID);
                            quoteListSubModuleBean.setValue(value);
                            // Boolean.valueOf follows the same rule as parseBoolean, so only
                            // "true" checks the item by default.
                            quoteListSubModuleBean.setDefCheck(Boolean.valueOf(defCheck));
                            
                            // Grid mode and group position are copied from the current module so
                            // that a child is laid out like its parent.
                            if(quoteListModuleBean != null)
                            {
                                quoteListSubModuleBean.setGridList(quoteListModuleBean.isGridList());
                                quoteListSubModuleBean.setGroupPosition(quoteListModuleBean.getGroupPosition());
                            }
                            else
                            {
                                quoteListSubModuleBean.setGridList(false);
                                quoteListSubModuleBean.setGroupPosition(-1);
                            }
                            
                            
                            quoteListSubModuleBeans.add(quoteListSubModuleBean);
                        }
                        else if(FUNCTION_MODULE_TAG_NAME.equalsIgnoreCase(name))
                        {
                            QuoteListConfigBean quoteListFunctionModuleBean = new QuoteListConfigBean();
                            actionID = xmlParser.getAttributeValue(null, "actionID");
                            objectID = xmlParser.getAttributeValue(null, "objectID");
                            descriptionKey = xmlParser.getAttributeValue(null, "description");
                            value = xmlParser.getAttributeValue(null, "value");
                            icon = xmlParser.getAttributeValue(null, "icon");
                            // The newState attribute is read into defCheck and decides whether the
                            // function shows a new-item icon.
                            defCheck = xmlParser.getAttributeValue(null, "newState");
                            
                            quoteListFunctionModuleBean.setDescriptionName(descriptionKey);
                            quoteListFunctionModuleBean.setActionID(actionID);
                            quoteListFunctionModuleBean.setObjectID(objectID);
                            quoteListFunctionModuleBean.setValue(value);
                            quoteListFunctionModuleBean.setIconResIDStr(icon);
                            quoteListFunctionModuleBean.setNeedNewIcon(Boolean.parseBoolean(defCheck));
                            
                            if(quoteListModuleBean != null)
                            {
                                quoteListFunctionModuleBean.setGridList(quoteListModuleBean.isGridList());
                            }
                            else
                            {
                                quoteListFunctionModuleBean.setGridList(false);
                            }
                            
                            quoteListFunctionModuleBeans.add(quoteListFunctionModuleBean);
                        }
                    }
                    else if(eventType == XmlResourceParser.END_TAG)
                    {// 如果遇到结束标签，再仔细看看这个标签的名字
                        // Runs at every function end tag and stores the same list reference each
                        // time, so functions added later still appear on the module.
                        if(FUNCTION_MODULE_TAG_NAME.equalsIgnoreCase(name))
                        {
                            if(quoteListModuleBean != null)
                            {
                                quoteListModuleBean.setFunctionModule(true);
                                quoteListModuleBean.setFunctionModuleList(quoteListFunctionModuleBeans);
                            }
                        }
                        else if(SUB_MODULE_TAG_NAME.equalsIgnoreCase(name))
                        {
                            if(quoteListModuleBean != null)
                            {
                                // Like the function list, the module holds a reference to the
                                // current sub-module list rather than a snapshot.
                                quoteListModuleBean.setSubModuleList(quoteListSubModuleBeans);
                            }
                        }
                        else if(MODULE_TAG_NAME.equalsIgnoreCase(name))
                        {
                            // quoteListConfigBeans is null until the first quoteFragment start
                            // tag, so a module before any fragment is dropped.
                            if(quoteListConfigBeans != null)
                            {
                                quoteListConfigBeans.add(quoteListModuleBean);
                            }
                        }
                        else if(MODULES_FRAGMENT_TAG_NAME.equalsIgnoreCase(name))
                        {
                            // The fragment is added at its end tag, unless loading its class
                            // failed.
                            if(quoteListConfigBean != null && quoteListConfigBean.getFragmentClz() != null)
                            {
                                // The module list is attached only at the end tag, after all of
                                // this fragment's modules have been added.
                                quoteListConfigBean.setSubModuleList(quoteListConfigBeans);
                                quoteListFragments.add(quoteListConfigBean);
                            }
                        }
                        
                    }
                }
            }catch (Exception e)
            {
                // Fragments added before the error stay in the cache. The list is then no longer
                // empty, so later calls return this partial result and do not parse again.
                e.printStackTrace();
            }finally
            {
                // A parser that has reached END_DOCUMENT cannot go back to the start, so it is
                // closed and cleared and the next load opens a new one.
                if(xmlParser != null)
                {
                    xmlParser.close();
                    xmlParser = null;
                }
            }
        }
    }
}
