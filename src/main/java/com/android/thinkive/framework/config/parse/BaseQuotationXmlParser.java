/*
 * Holds one QuotationConfigBean that subclasses fill while parsing a quotation XML resource, and
 * answers every lookup by delegating to that bean. The base parseXml and release do nothing, so a
 * plain instance only returns what an unfilled bean holds. Subclasses override parseXml and write
 * into the shared configBean field, so parseXml must run before the getters return parsed data.
 */
package com.android.thinkive.framework.config.parse;

import android.content.Context;

import com.android.thinkive.framework.config.FieldBean;
import com.android.thinkive.framework.config.FunctionBean;
import com.android.thinkive.framework.config.QuotationConfigBean;
import com.android.thinkive.framework.config.TypeBean;

import java.util.ArrayList;

/**
 * 功能：解析quotation配置文件的基类
 **/
public class BaseQuotationXmlParser implements IParse{

    /**
     * Created in the constructor; the shown subclasses write into this bean rather than replacing
     * it, so the getters read what their parseXml stored.
     */
    protected QuotationConfigBean   configBean;
    protected Context               context;

    public BaseQuotationXmlParser(Context context){
        this.context  = context;
        this.configBean = new QuotationConfigBean();
    }

    @Override
    public void parseXml(String configName) {

    }

    @Override
    public void release() {
    }

    public FunctionBean getFunctionBean(String functionName) {
        return configBean.getFunctionBean(functionName);
    }

    public FieldBean getFieldBean(String key) {
        return configBean.getFieldBean(key);
    }

    public FieldBean getKFieldBean(String key) {
        return configBean.getKFieldBean(key);
    }

    public FieldBean getSFieldBean(String key) {
        return configBean.getSFieldBean(key);
    }

    public FieldBean getHFieldBean(String key) {
        return configBean.getHFieldBean(key);
    }

    public ArrayList<TypeBean> getTypeInfo() {
        return configBean.getTypeBeanList();
    }

    public QuotationConfigBean getQuotationConfigBean() {
        return configBean;
    }
    /**
     * Two-part lookup by the name of a fields group and a field id, passed straight through to the
     * bean.
     */
    public FieldBean getFieldsBean(String fieldsName, String fieldId) {
        return configBean.getFieldsBean(fieldsName, fieldId);
    }
}
