/*
 * Describes one entry in a configurable quote-list menu: its display name, tracking IDs,
 * visibility, the Fragment class to open, and its icon and grouping details. Entries nest, because
 * subModuleList and functionModuleList hold further instances of this same class and so form a
 * tree a caller can walk. Both lists are created with the object and never replaced. Their setters
 * copy the incoming elements into the existing list, so a reference obtained from a getter stays
 * tied to this object.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.bean;

import java.util.ArrayList;

/**
 * 行情列表配置信息JavaBean
 */
public class QuoteListConfigBean {

    /**
     * 模块名称
     */
    private String descriptionName;

    /**
     * ActionId
     */
    private String actionID;

    /**
     * objectID
     */
    private String objectID;

    /**
     * 是否显示这个模块 false,隐藏 true,显示
     */
    private boolean display;

    /**
     * 模块对应的Fragment
     */
    private Class fragmentClz;

    /**
     * 默认是否选中
     */
    private boolean defCheck = false;

    /**
     * 子模块
     */
    private ArrayList<QuoteListConfigBean> subModuleList = new ArrayList<>();

    /**
     * 是否展开分组
     */
    private boolean isDefExpand = true;

    /**
     * type值
     */
    private String value;

    /**
     * 分组 位置
     */
    private int groupPosition = -1;

    /**
     * 是否以表格行显示列表数据
     */
    private boolean isGridList;

    /**
     * 是否是功能类模块
     */
    private boolean isFunctionModule = false;

    /**
     * 功能类型模块列表
     */
    private ArrayList<QuoteListConfigBean> functionModuleList = new ArrayList<>();

    /**
     * 图标Res ID
     */
    private String iconResIDStr;

    /**
     * 是否需要新图标
     */
    private boolean isNeedNewIcon;

    /**
     * 分组标题
     */
    private String groupTitle = "";

    /**
     * 数据中的分组类型
     */
    private String groupType = "";

    public String getDescriptionName() {
        return descriptionName;
    }

    public void setDescriptionName(String descriptionName) {
        this.descriptionName = descriptionName;
    }

    public String getActionID() {
        return actionID;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public String getObjectID() {
        return objectID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    public boolean isDisplay() {
        return display;
    }

    public void setDisplay(boolean display) {
        this.display = display;
    }

    // 点击每个行情Item对应的Fragment
    public void setFragmentClz(Class fragmentClz) {
        this.fragmentClz = fragmentClz;
    }

    public Class getFragmentClz() {
        return fragmentClz;
    }

    public boolean isDefCheck() {
        return defCheck;
    }

    public void setDefCheck(boolean defCheck) {
        this.defCheck = defCheck;
    }

    /**
     * Returns the live list rather than a copy, so adding to or clearing the result changes this
     * entry's children directly.
     */
    public ArrayList<QuoteListConfigBean> getSubModuleList() {
        return subModuleList;
    }

    /**
     * A null argument is ignored and leaves the current children in place. Otherwise the contents
     * are replaced: passing a list of two entries leaves exactly those two, even if five were
     * there before.
     */
    public void setSubModuleList(ArrayList<QuoteListConfigBean> subModuleList) {
        if (subModuleList != null) {
            // Clearing and refilling the same list keeps the field non-null and keeps references
            // handed out by earlier getSubModuleList calls in sync.
            this.subModuleList.clear();
            this.subModuleList.addAll(subModuleList);
        }
    }

    public ArrayList<QuoteListConfigBean> getFunctionModuleList() {
        return functionModuleList;
    }

    /**
     * Follows the same copy-in rule as setSubModuleList: null is ignored, and a non-null list
     * replaces the contents of the existing list rather than the list itself.
     */
    public void setFunctionModuleList(ArrayList<QuoteListConfigBean> functionModuleList) {
        if (functionModuleList != null) {
            this.functionModuleList.clear();
            this.functionModuleList.addAll(functionModuleList);
        }
    }

    /**
     * @return 默认展开分组 true(默认) , false 不展开
     */
    public boolean isDefExpand() {
        return isDefExpand;
    }

    public void setDefExpand(boolean defExpand) {
        isDefExpand = defExpand;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Returns -1 when setGroupPosition has never been called.
     */
    public int getGroupPosition() {
        return groupPosition;
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public boolean isGridList() {
        return isGridList;
    }

    public void setGridList(boolean gridList) {
        isGridList = gridList;
    }

    public boolean isFunctionModule() {
        return isFunctionModule;
    }

    public void setFunctionModule(boolean functionModule) {
        isFunctionModule = functionModule;
    }

    public String getIconResIDStr() {
        return iconResIDStr;
    }

    public void setIconResIDStr(String iconResIDStr) {
        this.iconResIDStr = iconResIDStr;
    }

    public boolean isNeedNewIcon() {
        return isNeedNewIcon;
    }

    public void setNeedNewIcon(boolean needIcon) {
        this.isNeedNewIcon = needIcon;
    }

    /**
     * groupTitle and groupType start as empty strings rather than null, so these getters return an
     * empty value until set; the setters do accept null.
     */
    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public String getGroupType() {
        return groupType;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }
}
