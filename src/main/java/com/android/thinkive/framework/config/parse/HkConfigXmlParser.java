/*
 * Reads a quotation XML resource named by configName into the inherited configBean in one pass
 * over pull-parser events. field and hfield elements both become FieldBeans keyed by serno but go
 * to separate stores, and function elements become FunctionBeans keyed by jsonFuncNo. Each
 * function carries its input and outset lists and up to two output lists, because a function may
 * contain two outputs blocks. Beans are created on start tags and filed on end tags. Local
 * variables hold the current bean and lists between those events, and every function start tag
 * resets them.
 */
package com.android.thinkive.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.thinkive.framework.config.FieldBean;
import com.android.thinkive.framework.config.FunctionBean;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParserException;

/**
 *
 * HkConfigXmlParser : 解析hkquotefunction.xml的类
 *
 **/
public class HkConfigXmlParser extends BaseQuotationXmlParser {

    public HkConfigXmlParser(Context context) {
        super(context);
    }

    @Override
    public void parseXml(String configName) {
        // A non-positive id means the resource was not found; the method logs and returns, leaving
        // configBean unchanged.
        int configID = ResourceUtil.getResourceID(context, "xml", configName);
        if(configID <= 0){
            Log.d("can't find hkquotefunction.xml file in xml dir!!!,return");
            return;
        }
        XmlResourceParser xmlParser = context.getResources().getXml(configID);
        try {
            int eventType = xmlParser.getEventType();
            FieldBean fieldBean = null;
            FunctionBean functionBean = null;
            ArrayList<FunctionBean.InputBean> tempIn = null;
            ArrayList<FunctionBean.OutSetBean> tempSet = null;
            ArrayList<FunctionBean.OutPutBean> tempPut = null;
            // Holds a function's second outputs block; it stays null when the function has only
            // one.
            ArrayList<FunctionBean.OutPutBean> tempTwoPut = null;
            FunctionBean.InputBean inputBean = null;
            FunctionBean.OutSetBean outSetBean = null;
            FunctionBean.OutPutBean outPutBean = null;
            while(eventType != XmlResourceParser.END_DOCUMENT){
                switch(eventType){
                    case XmlResourceParser.START_DOCUMENT:
                        break;
                    case XmlResourceParser.START_TAG:
                        String eleName = xmlParser.getName();
                        if(eleName.equals("field")){
                            fieldBean = new FieldBean();
                            fieldBean.setName(xmlParser.getAttributeValue(null,"name"));
                            fieldBean.setType(xmlParser.getAttributeValue(null,"type"));
                            fieldBean.setSerno(xmlParser.getAttributeValue(null,"serno"));
                            fieldBean.setDescription(xmlParser.getAttributeValue(null,"description"));
                            String length = xmlParser.getAttributeValue(null,"length");
                            // length is required: a missing or non-numeric value makes
                            // Integer.parseInt throw NumberFormatException, which escapes the
                            // catch blocks.
                            fieldBean.setLength(Integer.parseInt(length));
                        } else if(eleName.equals("hfield")){
                            // An hfield is built exactly like a field; only its end tag differs,
                            // storing it through putHFieldBean.
                            fieldBean = new FieldBean();
                            fieldBean.setName(xmlParser.getAttributeValue(null,"name"));
                            fieldBean.setType(xmlParser.getAttributeValue(null,"type"));
                            fieldBean.setSerno(xmlParser.getAttributeValue(null,"serno"));
                            fieldBean.setDescription(xmlParser.getAttributeValue(null,"description"));
                            String length = xmlParser.getAttributeValue(null,"length");
                            fieldBean.setLength(Integer.parseInt(length));
                        }else if(eleName.equals("function")) {
                            functionBean = new FunctionBean();
                            functionBean.setByteFuncNo(xmlParser.getAttributeValue(null,"byteFuncNo"));
                            functionBean.setJsonFuncNo(xmlParser.getAttributeValue(null,"jsonFuncNo"));
                            String mode = xmlParser.getAttributeValue(null,"mode");
                            // An absent or empty mode defaults to 0, and an absent or empty
                            // isStockIndex below defaults to false.
                            if(TextUtils.isEmpty(mode)) {
                                functionBean.setMode(Integer.parseInt("0"));
                            }else{
                                functionBean.setMode(Integer.parseInt(mode));
                            }

                            String indexStr = xmlParser.getAttributeValue(null, "isStockIndex");
                            if(!TextUtils.isEmpty(indexStr)) {
                                functionBean.setIsStockIndex(Boolean.parseBoolean(indexStr));
                            }else{
                                functionBean.setIsStockIndex(false);
                            }

                            // Resetting both output lists lets the outputs branch tell a
                            // function's first block from its second. The input and outset lists
                            // start empty for each function.
                            tempTwoPut = null;
                            tempPut = null;
                            tempIn = new ArrayList<FunctionBean.InputBean>();
                            tempSet = new ArrayList<FunctionBean.OutSetBean>();
                        }
                        else if(eleName.equals("inputs")){
                            tempIn = new ArrayList<FunctionBean.InputBean>();
                        } else if(eleName.equals("input")){
                            inputBean = new FunctionBean.InputBean();
                            inputBean.setByteName(xmlParser.getAttributeValue(null,"byteName"));
                            inputBean.setJsonName(xmlParser.getAttributeValue(null,"jsonName"));
                            inputBean.setDefaultValue(xmlParser.getAttributeValue(null,"defaultValue"));
                            inputBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null,"length")));
                            inputBean.setType(xmlParser.getAttributeValue(null,"type"));
                            inputBean.setDescription(xmlParser.getAttributeValue(null,"description"));
                        } else if(eleName.equals("outsets")){
                            tempSet = new ArrayList<FunctionBean.OutSetBean>();
                        } else if(eleName.equals("outset")){
                            outSetBean = new FunctionBean.OutSetBean();
                            outSetBean.setName(xmlParser.getAttributeValue(null,"name"));
                            outSetBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null,"length")));
                            outSetBean.setType(xmlParser.getAttributeValue(null,"type"));
                            outSetBean.setDescription(xmlParser.getAttributeValue(null,"description"));
                        }/**
                          * 带推送的协议中一个功能号会有两个output块的配置
                          * 将两块内容分别封装一个list
                          */
                        else if(eleName.equals("outputs")){
                            // The first outputs block in a function creates tempPut and the second
                            // creates tempTwoPut. E.g. blocks of 3 and then 2 output elements end
                            // as 3 beans in the outputs list and 2 in the second list. A third
                            // block would replace tempTwoPut, keeping only its own outputs.
                            if(tempPut != null){
                                tempTwoPut = new ArrayList<FunctionBean.OutPutBean>();
                            } else {
                                tempPut = new ArrayList<FunctionBean.OutPutBean>();
                            }
                        } else if(eleName.equals("output")){
                            outPutBean = new FunctionBean.OutPutBean();
                            outPutBean.setJsonName(xmlParser.getAttributeValue(null,"jsonName"));
                            outPutBean.setByteName(xmlParser.getAttributeValue(null,"byteName"));
                            outPutBean.setType(xmlParser.getAttributeValue(null,"type"));
                            // As with input and outset, a missing or non-numeric length throws
                            // NumberFormatException here.
                            outPutBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null,"length")));
                            outPutBean.setDescription(xmlParser.getAttributeValue(null, "description"));
                            String unsign = xmlParser.getAttributeValue(null,"unsign");
                            // unsign is applied only when present; otherwise the bean keeps its
                            // own default.
                            if(!TextUtils.isEmpty(unsign)){
                                outPutBean.setUnsign(Boolean.parseBoolean(unsign));
                            }
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        String endTagName = xmlParser.getName();
                        if("field".equals(endTagName)){
                            configBean.putFieldBean(fieldBean.getSerno(), fieldBean);
                        } else if("input".equals(endTagName)){
                            tempIn.add(inputBean);
                        } else if("outset".equals(endTagName)){
                            tempSet.add(outSetBean);
                        } else if("output".equals(endTagName)){
                            // Once a second block has started, every later output in the function
                            // goes to it.
                            if(tempTwoPut != null){
                                tempTwoPut.add(outPutBean);
                            } else {
                                tempPut.add(outPutBean);
                            }
                        } else if("hfield".equals(endTagName)){
                            // An hfield goes to the separate H-field store, not to the one the
                            // field branch fills.
                            configBean.putHFieldBean(fieldBean.getSerno(), fieldBean);
                        }else if("function".equals(endTagName)) {
                            functionBean.setInputs(tempIn);
                            functionBean.setOutsets(tempSet);
                            functionBean.setOutPuts(tempPut);
                            // tempTwoPut is null for functions with a single outputs block, so
                            // setTowOutPuts receives null in that case.
                            functionBean.setTowOutPuts(tempTwoPut);
                            configBean.putFunctionBean(functionBean.getJsonFuncNo(),functionBean);
                        }
                        break;
                }
                eventType = xmlParser.next();
            }//end while
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally frees the parser after success or a logged XML or IO error; beans
            // registered before the error remain in configBean.
            xmlParser.close();
        }
    }
}
