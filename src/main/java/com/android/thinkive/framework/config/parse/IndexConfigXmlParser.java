/*
 * Reads an XML resource that maps function numbers between a byte form and a JSON form, and fills
 * the configBean inherited from BaseQuotationXmlParser. Type entries are appended, fields are
 * stored keyed by their serno, and functions are stored keyed by their JSON function number. Each
 * function carries its input, outset and output descriptions, each with names, type, length and
 * description. Parsing is a single streaming pass in which each bean is built at its start tag and
 * committed at its end tag.
 */
package com.android.thinkive.framework.config.parse;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;

import com.android.thinkive.framework.config.FieldBean;
import com.android.thinkive.framework.config.FunctionBean;
import com.android.thinkive.framework.config.FunctionBean.InputBean;
import com.android.thinkive.framework.config.FunctionBean.OutPutBean;
import com.android.thinkive.framework.config.FunctionBean.OutSetBean;
import com.android.thinkive.framework.config.TypeBean;
import com.android.thinkive.framework.util.Log;
import com.android.jalvirex.framework.util.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 *
 * 功能：行情配置文件解析。<br>
 */

public class IndexConfigXmlParser extends BaseQuotationXmlParser {

    /**
     * The base class supplies the context and configBean fields that parseXml uses.
     */
    public IndexConfigXmlParser(Context context) {
        super(context);
    }

    /**
     * Parses in one streaming pass into the inherited configBean. Each container tag (inputs,
     * outsets, outputs) starts a fresh list, each child is added on its end tag, and the function
     * end tag attaches the three lists. Inputs and outsets start empty at each function.
     */
    @Override
    public void parseXml(String configFileName) {
        String tagName = null;
        FunctionBean functionBean = null;
        ArrayList<InputBean> inputs = null;
        InputBean inputBean = null;
        ArrayList<OutSetBean> outSets = null;
        OutSetBean outSetBean = null;
        ArrayList<OutPutBean> outPuts = null;
        OutPutBean outPutBean = null;
        FieldBean fieldBean = null;
        TypeBean typeBean = null;

        // The argument is used directly as the xml resource name, with no default. If the resource
        // is not found, configBean is left untouched.
        int resourceID = ResourceUtil.getResourceID(context, "xml", configFileName);
        if (0 >= resourceID) {
            Log.d("can't find indexfunction.xml file in xml dir!!!," + "return");
            return;
        }
        // 得到资源文件中的xml文件
        XmlResourceParser parser = context.getResources().getXml(resourceID);
        try {
            int eventType = parser.getEventType();
            // The current bean and list of each kind live in locals across events, so each child
            // tag must sit inside the element whose list it joins.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                // 开始节点
                    case XmlPullParser.START_DOCUMENT:
                        break;

                // 开始标签
                    case XmlPullParser.START_TAG:
                        tagName = parser.getName();
                        if ("type".equals(tagName)) {
                            typeBean = new TypeBean();
                            typeBean.setSerno(parser.getAttributeValue(null, "serno"));
                            typeBean.setDescription(parser.getAttributeValue(null, "description"));

                        } else if ("field".equals(tagName)) {
                            fieldBean = new FieldBean();
                            fieldBean.setName(parser.getAttributeValue(null, "name"));
                            fieldBean.setType(parser.getAttributeValue(null, "type"));
                            fieldBean.setSerno(parser.getAttributeValue(null, "serno"));
                            fieldBean.setDescription(parser.getAttributeValue(null, "description"));
                            // Every length attribute is read with Integer.parseInt, here and for
                            // input, outset and output. A missing or non-numeric value throws
                            // NumberFormatException, which the catch clauses below do not handle.
                            fieldBean.setLength(Integer.parseInt(parser.getAttributeValue(null, "length")));
                        } else if ("function".equals(tagName)) {
                            functionBean = new FunctionBean();
                            functionBean.setByteFuncNo(parser.getAttributeValue(null, "byteFuncNo"));
                            functionBean.setJsonFuncNo(parser.getAttributeValue(null, "jsonFuncNo"));
                            String mode = parser.getAttributeValue(null, "mode");
                            // An empty or absent mode becomes 0.
                            if (TextUtils.isEmpty(mode)) {
                                functionBean.setMode(Integer.parseInt("0"));
                            } else {
                                functionBean.setMode(Integer.parseInt(mode));
                            }
                            String isStockIndex = parser.getAttributeValue(null, "isStockIndex");
                            // Boolean.parseBoolean yields true only for "true", ignoring case. Any
                            // other non-empty text, like an absent value, gives false.
                            if (!TextUtils.isEmpty(isStockIndex)) {
                                functionBean.setIsStockIndex(Boolean.parseBoolean(isStockIndex));
                            } else {
                                functionBean.setIsStockIndex(false);
                            }
                            // Only inputs and outsets are reset when a function opens. The outputs
                            // list carries over until the next outputs tag, so a function with no
                            // outputs element receives the previous function's list, or null for
                            // the first function.
                            inputs = new ArrayList<InputBean>();
                            outSets = new ArrayList<OutSetBean>();
                        } else if ("inputs".equals(tagName)) {
                            inputs = new ArrayList<InputBean>();
                        } else if ("input".equals(tagName)) {
                            inputBean = new InputBean();
                            inputBean.setByteName(parser.getAttributeValue(null, "byteName"));
                            inputBean.setJsonName(parser.getAttributeValue(null, "jsonName"));
                            inputBean.setDefaultValue(parser.getAttributeValue(null, "defaultValue"));
                            inputBean.setLength(Integer.parseInt(parser.getAttributeValue(null, "length")));
                            inputBean.setType(parser.getAttributeValue(null, "type"));
                            inputBean.setDescription(parser.getAttributeValue(null, "description"));

                        } else if ("outsets".equals(tagName)) {
                            outSets = new ArrayList<OutSetBean>();
                        } else if ("outset".equals(tagName)) {
                            outSetBean = new OutSetBean();
                            outSetBean.setName(parser.getAttributeValue(null, "name"));
                            outSetBean.setLength(Integer.parseInt(parser.getAttributeValue(null, "length")));
                            outSetBean.setType(parser.getAttributeValue(null, "type"));
                            outSetBean.setDescription(parser.getAttributeValue(null, "description"));

                        } else if ("outputs".equals(tagName)) {
                            outPuts = new ArrayList<OutPutBean>();
                        } else if ("output".equals(tagName)) {
                            outPutBean = new OutPutBean();
                            outPutBean.setJsonName(parser.getAttributeValue(null, "jsonName"));
                            outPutBean.setByteName(parser.getAttributeValue(null, "byteName"));
                            outPutBean.setType(parser.getAttributeValue(null, "type"));
                            outPutBean.setLength(Integer.parseInt(parser.getAttributeValue(null, "length")));
                            outPutBean.setDescription(parser.getAttributeValue(null, "description"));
                            String unsign = parser.getAttributeValue(null, "unsign");
                            // When unsign is absent or empty, the bean keeps its own default.
                            if (!TextUtils.isEmpty(unsign)) {
                                outPutBean.setUnsign(Boolean.parseBoolean(unsign));
                            }
                        }
                        break;

                    // 结束标签
                    case XmlPullParser.END_TAG:
                        tagName = parser.getName();
                        // Each end tag commits the bean built at the matching start tag. Types are
                        // appended in document order and fields are keyed by their serno.
                        if ("type".equals(tagName)) {
                            configBean.addTypeBean(typeBean);
                        } else if ("field".equals(tagName)) {
                            configBean.putFieldBean(fieldBean.getSerno(), fieldBean);
                        } else if ("input".equals(tagName)) {
                            inputs.add(inputBean);
                        } else if ("outset".equals(tagName)) {
                            outSets.add(outSetBean);
                        } else if ("output".equals(tagName)) {
                            outPuts.add(outPutBean);
                        } else if ("function".equals(tagName)) {
                            // The three lists are attached by reference. A list that is not reset
                            // before the next function may therefore be shared between functions.
                            functionBean.setInputs(inputs);
                            functionBean.setOutsets(outSets);
                            functionBean.setOutPuts(outPuts);
                            // Functions are keyed by jsonFuncNo, so lookups go by the JSON
                            // function number rather than the byte one.
                            configBean.putFunctionBean(functionBean.getJsonFuncNo(), functionBean);
                        }
                        break;
                }
                // An XML or IO error is printed and stops the pass, and every bean committed
                // before it stays in configBean.
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            parser.close();
        }
    }

}
