/*
 * Holds the request of one market list or ranking as plain getters and setters. There is no
 * validation: unset fields stay 0 or null until a caller sets them. Page and row count are
 * strings, as the module interfaces pass them on.
 */
package com.jalvirex.android.quotation.taskdetails.fragments.listfragment.paramer;

import com.jalvirex.android.aqf.base.module.BaseModule;

import java.util.LinkedHashMap;

/**
 * Request of one market list or ranking: the list's service type, its fields (ids, or ids mapped
 * to bean properties), the list type (board/plate code), the sort field and order and the page.
 */
public class QuoteListParameter implements BaseModule.ModuleParameter {

    /**
     * ListFieldUtil.createHsFieldHashMap picks its columns by this value. For example, 1011 maps
     * field 8 into cacheCol2.
     */
    private int listServerType;
    /**
     * Nothing here enforces which of the two field forms, plain ids or the id-to-property map, is
     * filled.
     */
    private int[] fields;
    private LinkedHashMap<Integer, String> fieldHashMap;
    private String type;
    /**
     * The field and order are free-form strings, in whatever form the caller sets.
     */
    private String sortField;
    private String sortOrder;
    private String curPage;
    private String rowOfPage;

    public int getListServerType() {
        return listServerType;
    }

    public void setListServerType(int listServerType) {
        this.listServerType = listServerType;
    }

    public int[] getFields() {
        return fields;
    }

    /**
     * Keeps the caller's array itself, so later changes to that array show in this parameter.
     */
    public void setFields(int[] fields) {
        this.fields = fields;
    }

    public LinkedHashMap<Integer, String> getFieldHashMap() {
        return fieldHashMap;
    }

    /**
     * Keeps the caller's map itself, not a copy.
     */
    public void setFieldHashMap(LinkedHashMap<Integer, String> fieldHashMap) {
        this.fieldHashMap = fieldHashMap;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSortField() {
        return sortField;
    }

    public void setSortField(String sortField) {
        this.sortField = sortField;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getCurPage() {
        return curPage;
    }

    public void setCurPage(String curPage) {
        this.curPage = curPage;
    }

    public String getRowOfPage() {
        return rowOfPage;
    }

    public void setRowOfPage(String rowOfPage) {
        this.rowOfPage = rowOfPage;
    }
}
