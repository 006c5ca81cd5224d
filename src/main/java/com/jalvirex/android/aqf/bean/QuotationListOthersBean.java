/*
 * Holds one entry of the quotation "others" list settings: display texts, a service type, list
 * sort options, statistics ids and the page to open. All values except currentIndex, services and
 * useListMoreFragment are kept as text, so numeric meanings such as a sort column are left to
 * whoever reads the bean.
 */
package com.jalvirex.android.aqf.bean;

/**
 * 行情"其它"列表配置(OtherXmlResourceParser 从 res/xml 读出)中的一项: 名称、描述、服务类型、
 * 打开的页面类(classPath)及列表排序、统计参数。
 */
public class QuotationListOthersBean {

    private String name;

    private String description;

    /**
     * type is stored as text, unlike the int serviceType of the parameter classes.
     */
    private String type;

    private String subtitle;

    private String sortBy;

    private String order;

    /**
     * sortByColIndex stays a string even though it names a column position. Any parsing to a
     * number happens outside this class.
     */
    private String sortByColIndex;

    private String paramType;

    private String actionId;

    private String objectId;

    private String mdParams;

    private String markNewDisPlay;

    /**
     * currentIndex is a plain int that stays 0 until it is set.
     */
    private int currentIndex;

    /**
     * classPath names a page class as text, while services holds a Class object. This bean does
     * not keep the two in step, so setting one leaves the other as it was.
     */
    private String classPath;

    private Class<?> services;

    /**
     * Stays false until setUseListMoreFragment is called.
     */
    private boolean useListMoreFragment;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setSortByColIndex(String sortByColIndex) {
        this.sortByColIndex = sortByColIndex;
    }

    public String getParamType() {
        return paramType;
    }

    public void setParamType(String paramType) {
        this.paramType = paramType;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getMdParams() {
        return mdParams;
    }

    public void setMdParams(String mdParams) {
        this.mdParams = mdParams;
    }

    public String getMarkNewDisPlay() {
        return markNewDisPlay;
    }

    public void setMarkNewDisPlay(String markNewDisPlay) {
        this.markNewDisPlay = markNewDisPlay;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public String getClassPath() {
        return classPath;
    }

    public void setClassPath(String classPath) {
        this.classPath = classPath;
    }

    public void setServices(Class<?> services) {
        this.services = services;
    }

    public boolean isUseListMoreFragment() {
        return useListMoreFragment;
    }

    public void setUseListMoreFragment(boolean useListMoreFragment) {
        this.useListMoreFragment = useListMoreFragment;
    }
}
