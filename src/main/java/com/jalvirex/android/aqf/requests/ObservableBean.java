/*
 * Mutable holder with no logic of its own. It carries the parse mode, mapping, target types, key
 * names and the request for one call, and any field left unset stays null or 0.
 */
package com.jalvirex.android.aqf.requests;

import com.android.thinkive.framework.network.RequestBean;
import com.google.gson.TypeAdapter;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * 一次请求的应答解析设置: 解析方式(RequestObservableHandler.ANALYSIS_*)、映射表和目标类型、
 * Gson 类型及适配器、自定义的错误信息/错误码/结果键名, 以及发出的请求。
 */
class ObservableBean {

    /**
     * Stays 0 until set. The values it takes are the ANALYSIS_* constants named in the class note.
     */
    private int analysisType;
    private Class beanClass;
    private Map map;
    private Type type;
    /**
     * The array reference passed in is stored and returned as is, so a caller that changes that
     * array afterwards changes what this bean holds too.
     */
    private String[] keys;
    private TypeAdapter typeAdapter;
    /**
     * The request is kept beside its parse settings, so one object carries both what to send and
     * how to read the reply.
     */
    private RequestBean requestBean;

    public int getAnalysisType() {
        return analysisType;
    }

    public void setAnalysisType(int analysisType) {
        this.analysisType = analysisType;
    }

    public Class getBeanClass() {
        return beanClass;
    }

    public void setBeanClass(Class beanClass) {
        this.beanClass = beanClass;
    }

    public Map getMap() {
        return map;
    }

    public void setMap(Map map) {
        this.map = map;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String[] getKeys() {
        return keys;
    }

    public void setKeys(String[] keys) {
        this.keys = keys;
    }

    public TypeAdapter getTypeAdapter() {
        return typeAdapter;
    }

    public void setTypeAdapter(TypeAdapter typeAdapter) {
        this.typeAdapter = typeAdapter;
    }

    public RequestBean getRequestBean() {
        return requestBean;
    }

    public void setRequestBean(RequestBean requestBean) {
        this.requestBean = requestBean;
    }
}
