/*
 * Reads a quotation XML resource named by configName into the inherited configBean. field elements
 * become FieldBeans keyed by serno, and function elements become FunctionBeans keyed by
 * jsonFuncNo, each carrying lists of input, outset and output beans. One pass over the pull-parser
 * events creates each bean on its start tag, fills it from attributes, and adds it to its owning
 * list or to configBean on its end tag. Local variables carry the current bean and lists between
 * those events, so each nested element has to close before its next sibling starts.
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
 * 功能：解析futuresfunction.xml 配置文件
 **/
public class FuturesConfigXmlParser extends BaseQuotationXmlParser {

    public FuturesConfigXmlParser(Context context) {
        super(context);
    }

    @Override
    public void parseXml(String configName) {
        // The resource name comes from the caller; a non-positive id logs and returns, leaving
        // configBean unchanged.
        int configID = ResourceUtil.getResourceID(context, "xml", configName);
        if (configID <= 0) {
            Log.d("can't find futuresfunction.xml file in xml dir!!!,return");
            return;
        }
        XmlResourceParser xmlParser = context.getResources().getXml(configID);
        try {
            int eventType = xmlParser.getEventType();
            // These survive across loop iterations: each start tag overwrites the matching bean or
            // list, and the matching end tag reads it.
            FieldBean fieldBean = null;
            FunctionBean functionBean = null;
            ArrayList<FunctionBean.InputBean> tempIn = null;
            ArrayList<FunctionBean.OutSetBean> tempSet = null;
            ArrayList<FunctionBean.OutPutBean> tempPut = null;
            FunctionBean.InputBean inputBean = null;
            FunctionBean.OutSetBean outSetBean = null;
            FunctionBean.OutPutBean outPutBean = null;
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlResourceParser.START_DOCUMENT:
                        break;
                    case XmlResourceParser.START_TAG:
                        String eleName = xmlParser.getName();
                        if (eleName.equals("field")) {
                            fieldBean = new FieldBean();
                            fieldBean.setName(xmlParser.getAttributeValue(null, "name"));
                            fieldBean.setType(xmlParser.getAttributeValue(null, "type"));
                            fieldBean.setSerno(xmlParser.getAttributeValue(null, "serno"));
                            fieldBean.setDescription(xmlParser.getAttributeValue(null, "description"));
                            String length = xmlParser.getAttributeValue(null, "length");
                            // length is required. A missing or non-numeric value makes
                            // Integer.parseInt throw NumberFormatException, which escapes the
                            // catch blocks and ends parsing once finally closes the parser. The
                            // same holds for the length of input, outset and output.
                            fieldBean.setLength(Integer.parseInt(length));
                        } else if (eleName.equals("function")) {
                            functionBean = new FunctionBean();
                            functionBean.setByteFuncNo(xmlParser.getAttributeValue(null, "byteFuncNo"));
                            functionBean.setJsonFuncNo(xmlParser.getAttributeValue(null, "jsonFuncNo"));
                            String mode = xmlParser.getAttributeValue(null, "mode");
                            // An absent or empty mode defaults to 0.
                            if (TextUtils.isEmpty(mode)) {
                                functionBean.setMode(Integer.parseInt("0"));
                            } else {
                                functionBean.setMode(Integer.parseInt(mode));
                            }

                            String indexStr = xmlParser.getAttributeValue(null, "isStockIndex");
                            // An absent or empty isStockIndex gives false; Boolean.parseBoolean
                            // also reads any text other than "true" (ignoring case) as false.
                            if (!TextUtils.isEmpty(indexStr)) {
                                functionBean.setIsStockIndex(Boolean.parseBoolean(indexStr));
                            } else {
                                functionBean.setIsStockIndex(false);
                            }
                            // Each function gets fresh input and outset lists, so a function
                            // without inputs or outsets blocks gets empty lists instead of the
                            // previous function's.
                            tempIn = new ArrayList<FunctionBean.InputBean>();
                            tempSet = new ArrayList<FunctionBean.OutSetBean>();

                        } else if (eleName.equals("inputs")) {
                            // An inputs element replaces the list again, dropping any input added
                            // since the function started.
                            tempIn = new ArrayList<FunctionBean.InputBean>();
                        } else if (eleName.equals("input")) {
                            inputBean = new FunctionBean.InputBean();
                            inputBean.setByteName(xmlParser.getAttributeValue(null, "byteName"));
                            inputBean.setJsonName(xmlParser.getAttributeValue(null, "jsonName"));
                            inputBean.setDefaultValue(xmlParser.getAttributeValue(null, "defaultValue"));
                            inputBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
                            inputBean.setType(xmlParser.getAttributeValue(null, "type"));
                            inputBean.setDescription(xmlParser.getAttributeValue(null, "description"));
                        } else if (eleName.equals("outsets")) {
                            tempSet = new ArrayList<FunctionBean.OutSetBean>();
                        } else if (eleName.equals("outset")) {
                            outSetBean = new FunctionBean.OutSetBean();
                            outSetBean.setName(xmlParser.getAttributeValue(null, "name"));
                            outSetBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
                            outSetBean.setType(xmlParser.getAttributeValue(null, "type"));
                            outSetBean.setDescription(xmlParser.getAttributeValue(null, "description"));
                        } else if (eleName.equals("outputs")) {
                            // The output list is created only here, not at the function start tag.
                            tempPut = new ArrayList<FunctionBean.OutPutBean>();
                        } else if (eleName.equals("output")) {
                            outPutBean = new FunctionBean.OutPutBean();
                            outPutBean.setJsonName(xmlParser.getAttributeValue(null, "jsonName"));
                            outPutBean.setByteName(xmlParser.getAttributeValue(null, "byteName"));
                            outPutBean.setType(xmlParser.getAttributeValue(null, "type"));
                            outPutBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
                            outPutBean.setDescription(xmlParser.getAttributeValue(null, "description"));
                            // unsign is applied only when present; otherwise the bean keeps its
                            // own default.
                            String unsign = xmlParser.getAttributeValue(null, "unsign");
                            if (!TextUtils.isEmpty(unsign)) {
                                outPutBean.setUnsign(Boolean.parseBoolean(unsign));
                            }
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        String endTagName = xmlParser.getName();
                        if ("field".equals(endTagName)) {
                            // The field is stored under its serno only when its element closes,
                            // after all its attributes have been read.
                            configBean.putFieldBean(fieldBean.getSerno(), fieldBean);
                        } else if ("input".equals(endTagName)) {
                            tempIn.add(inputBean);
                        } else if ("outset".equals(endTagName)) {
                            tempSet.add(outSetBean);
                        } else if ("output".equals(endTagName)) {
                            tempPut.add(outPutBean);
                        } else if ("function".equals(endTagName)) {
                            // On close, the lists that are current at that moment are attached,
                            // and the function is registered under its jsonFuncNo.
                            functionBean.setInputs(tempIn);
                            functionBean.setOutsets(tempSet);
                            functionBean.setOutPuts(tempPut);
                            configBean.putFunctionBean(functionBean.getJsonFuncNo(),functionBean);
                        }
                        break;
                }
                eventType = xmlParser.next();
            } //end while
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Beans registered before an XML or IO error remain in configBean.
            xmlParser.close();
        }
    }
}
