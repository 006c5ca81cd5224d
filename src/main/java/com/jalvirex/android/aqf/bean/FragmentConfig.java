/*
 * Plain holder for one fragment entry of the quotation configuration: the fragment class to show,
 * its display name, two statistics ids and the names of its modules.
 */
package com.jalvirex.android.aqf.bean;

import java.util.ArrayList;

/**
 * res/xml/quotation_configuration 中一个 fragment 节点: 类、显示名、统计用的 actionID/objectID
 * 和它下面的 module 列表。
 */
public class FragmentConfig {

    private Class fragmentClz;
    private String display;
    private String actionID;
    private String objectID;
    private ArrayList<String> modulesList;

    public Class getFragmentClz() {
        return fragmentClz;
    }

    public void setFragmentClz(Class fragmentClz) {
        this.fragmentClz = fragmentClz;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setActionID(String actionID) {
        this.actionID = actionID;
    }

    public void setObjectID(String objectID) {
        this.objectID = objectID;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show
     * through here.
     */
    public void setModulesList(ArrayList<String> modulesList) {
        this.modulesList = modulesList;
    }
}
