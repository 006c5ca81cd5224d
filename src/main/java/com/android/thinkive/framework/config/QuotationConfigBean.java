/*
 * Registry of a quotation config's contents, filled by repeated put calls and read back by key.
 * Functions and the four kinds of field each have their own map, so one serno can name different
 * fields in fields, kFields, sFields and hFields. A later put under the same key replaces the
 * earlier bean. Named groups are two-level maps that are created on the first put for a group
 * name. The group maps and the type list are handed out live by their getters.
 */
package com.android.thinkive.framework.config;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The content of one quotation config XML: functions, fields (plain, K-line, S, H), named field groups and types.
 */
public class QuotationConfigBean {
    private final HashMap<String, FunctionBean> functions = new HashMap<>();
    private final HashMap<String, FieldBean> fields = new HashMap<>();
    private final HashMap<String, FieldBean> kFields = new HashMap<>();
    private final HashMap<String, FieldBean> sFields = new HashMap<>();
    private final HashMap<String, FieldBean> hFields = new HashMap<>();
    private final HashMap<String, HashMap<String, FieldBean>> mFieldsMap = new HashMap<>();
    private final HashMap<String, HashMap<String, FieldBean>> mKFieldsMap = new HashMap<>();
    private final ArrayList<TypeBean> typeBeanList = new ArrayList<>();

    public void putFunctionBean(String jsonFuncNo, FunctionBean bean) {
        functions.put(jsonFuncNo, bean);
    }

    public FunctionBean getFunctionBean(String jsonFuncNo) {
        return functions.get(jsonFuncNo);
    }

    public void putFieldBean(String serno, FieldBean bean) {
        fields.put(serno, bean);
    }

    public FieldBean getFieldBean(String serno) {
        return fields.get(serno);
    }

    public void putKFieldBean(String serno, FieldBean bean) {
        kFields.put(serno, bean);
    }

    public FieldBean getKFieldBean(String serno) {
        return kFields.get(serno);
    }

    public void putSFieldBean(String serno, FieldBean bean) {
        sFields.put(serno, bean);
    }

    public FieldBean getSFieldBean(String serno) {
        return sFields.get(serno);
    }

    public void putHFieldBean(String serno, FieldBean bean) {
        hFields.put(serno, bean);
    }

    public FieldBean getHFieldBean(String serno) {
        return hFields.get(serno);
    }

    /**
     * The group for fieldsName is created empty on its first use, so no null group is ever stored.
     * For example, putFieldsBean("a", "1", x) and then putFieldsBean("a", "2", y) leave one group
     * "a" that holds keys "1" and "2".
     */
    public void putFieldsBean(String fieldsName, String serno, FieldBean bean) {
        HashMap<String, FieldBean> group = mFieldsMap.get(fieldsName);
        if (group == null) {
            group = new HashMap<>();
            mFieldsMap.put(fieldsName, group);
        }
        group.put(serno, bean);
    }

    public void putKFieldsBean(String fieldsName, String serno, FieldBean bean) {
        HashMap<String, FieldBean> group = mKFieldsMap.get(fieldsName);
        if (group == null) {
            group = new HashMap<>();
            mKFieldsMap.put(fieldsName, group);
        }
        group.put(serno, bean);
    }

    /** A field of the named group (fields groups first, then K-line groups). */
    public FieldBean getFieldsBean(String fieldsName, String serno) {
        HashMap<String, FieldBean> group = mFieldsMap.get(fieldsName);
        // A name present in both maps resolves to the fields group alone, even when that group
        // lacks serno, so the K-line group is not consulted then.
        if (group == null) {
            group = mKFieldsMap.get(fieldsName);
        }
        // Null both when no group has that name and when the group found has no entry for serno.
        return group == null ? null : group.get(serno);
    }

    public HashMap<String, HashMap<String, FieldBean>> getmFieldsMap() {
        return mFieldsMap;
    }

    public HashMap<String, HashMap<String, FieldBean>> getmKFieldsMap() {
        return mKFieldsMap;
    }

    /**
     * Types are appended in call order, and a repeated serno is not checked for.
     */
    public void addTypeBean(TypeBean typeBean) {
        typeBeanList.add(typeBean);
    }

    public ArrayList<TypeBean> getTypeBeanList() {
        return typeBeanList;
    }
}
