/*
 * Parses a quote configuration XML resource, named by path, into the inherited configBean. type,
 * field, sfield, hfield and kfield elements become TypeBean and FieldBean entries keyed by serno.
 * Each function element becomes a FunctionBean with its inputs, outsets and up to two output
 * lists, stored under its jsonFuncNo. The parse is a single pass over pull-parser events: start
 * tags build beans in local variables and the matching end tags store them, so each end tag relies
 * on the bean built at its own start tag. Enclosing fields and kfields elements set a current
 * group name, and plain field entries are also filed under that group.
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

public class UniversalQuoteConfigXmlParser extends BaseQuotationXmlParser{

	public UniversalQuoteConfigXmlParser(Context context) {
		super(context);
	}
	
	@Override
	public void parseXml(String path) {
		// path is used directly as the xml resource name. An id of 0 or less ends the call with
		// configBean unchanged.
		String fileName = path;
		int id = ResourceUtil.getResourceID(context,"xml", fileName);
		if (id <= 0) {
			Log.d("can't find quotefunction.xml file in xml dir!!!,return");
			return;
		}
		XmlResourceParser xmlParser = context.getResources().getXml(id);
		
		TypeBean typeBean = null;
		FieldBean fieldBean = null;
		// Hold the name of the open fields or kfields group and are reset to null at its end tag.
		// A field outside any group is therefore stored only in the plain field map.
		String currentFieldsName = null;
		FieldBean kfieldBean = null;
		String currentKFieldsName = null;
		FunctionBean functionBean = null;
		ArrayList<InputBean> inputs = null;
		InputBean inputBean = null;
		ArrayList<OutSetBean> outsets = null;
		OutSetBean outsetBean = null;
		ArrayList<OutPutBean> outPuts = null;
		ArrayList<OutPutBean> towOutPuts = null;
		OutPutBean outPutBean = null;
		
		try {
			int eventType = xmlParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tagName = xmlParser.getName();
					if(tagName.equals("type")){
						typeBean = new TypeBean();
						typeBean.setSerno(xmlParser.getAttributeValue(null, "serno"));
						typeBean.setDescription(xmlParser.getAttributeValue(null, "description"));
					} else if (tagName.equals("field")) {
						fieldBean = new FieldBean();
						fieldBean.setName(xmlParser.getAttributeValue(null, "name"));
						fieldBean.setType(xmlParser.getAttributeValue(null, "type"));
						fieldBean.setSerno(xmlParser.getAttributeValue(null, "serno"));
						fieldBean.setDescription(xmlParser.getAttributeValue(null, "description"));
						// length must be present and numeric on every field-like element.
						// Integer.parseInt throws NumberFormatException otherwise, which neither
						// catch clause handles, so the exception leaves parseXml after the finally
						// block closes the parser.
						fieldBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
					}else if (tagName.equals("fields")) {
						currentFieldsName = xmlParser.getAttributeValue(null, "name");
					} else if(tagName.equals("kfields")){
                        currentKFieldsName = xmlParser.getAttributeValue(null, "name");
                    }else if (tagName.equals("sfield")) {
						// sfield and hfield reuse fieldBean. Their own end tags store them in
						// separate maps and never in the fields groups.
						fieldBean = new FieldBean();
						fieldBean.setName(xmlParser.getAttributeValue(null, "name"));
						fieldBean.setType(xmlParser.getAttributeValue(null, "type"));
						fieldBean.setSerno(xmlParser.getAttributeValue(null, "serno"));
						fieldBean.setDescription(xmlParser.getAttributeValue(null, "description"));
						fieldBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
					} else if (tagName.equals("hfield")) {
						fieldBean = new FieldBean();
						fieldBean.setName(xmlParser.getAttributeValue(null, "name"));
						fieldBean.setType(xmlParser.getAttributeValue(null, "type"));
						fieldBean.setSerno(xmlParser.getAttributeValue(null, "serno"));
						fieldBean.setDescription(xmlParser.getAttributeValue(null, "description"));
						fieldBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
					}else if (tagName.equals("kfield")) {
						// kfield uses a separate kfieldBean, which its end tag stores only in the
						// kfield map.
						kfieldBean = new FieldBean();
						kfieldBean.setName(xmlParser.getAttributeValue(null, "name"));
						kfieldBean.setType(xmlParser.getAttributeValue(null, "type"));
						kfieldBean.setSerno(xmlParser.getAttributeValue(null, "serno"));
						kfieldBean.setDescription(xmlParser.getAttributeValue(null, "description"));
						kfieldBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
					}else if (tagName.equals("function")) {
					    functionBean = new FunctionBean();
						functionBean.setByteFuncNo(xmlParser.getAttributeValue(null, "byteFuncNo"));
						functionBean.setJsonFuncNo(xmlParser.getAttributeValue(null, "jsonFuncNo"));
						functionBean.setRepeatRowNum(xmlParser.getAttributeValue(null, "repeatRowNum"));
						 // mode defaults to 0 when it is absent or empty, and a non-numeric value
						 // throws. isStockIndex defaults to false.
						 String value = xmlParser.getAttributeValue(null, "mode");
						if(TextUtils.isEmpty(value)){
                            functionBean.setMode(Integer.parseInt("0"));
                        }else{
                            functionBean.setMode(Integer.parseInt(value));
                        }
						String isStockIndex = xmlParser.getAttributeValue(null, "isStockIndex");
						if(!TextUtils.isEmpty(isStockIndex)){
                            functionBean.setIsStockIndex(Boolean.parseBoolean(isStockIndex));
                        }else{
                            functionBean.setIsStockIndex(false);
                        }
						// Clearing both output lists makes the first outputs element of this
						// function fill outPuts and a second one fill towOutPuts. inputs and
						// outsets start as empty lists, so a function without those elements still
						// gets empty lists rather than null.
						outPuts = null;
						towOutPuts = null;
						inputs = new ArrayList<>();
						outsets = new ArrayList<>();
					}else if(tagName.equals("inputs")){
					  	 inputs = new ArrayList<>();
					}else if (tagName.equals("input")) {
						inputBean = new InputBean();
						inputBean.setByteName(xmlParser.getAttributeValue(null, "byteName"));
						inputBean.setJsonName(xmlParser.getAttributeValue(null, "jsonName"));
						inputBean.setDefaultValue(xmlParser.getAttributeValue(null, "defaultValue"));
						inputBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
						inputBean.setType(xmlParser.getAttributeValue(null, "type"));
						inputBean.setDescription(xmlParser.getAttributeValue(null, "description"));
					}else if(tagName.equals("outsets")){
						outsets = new ArrayList<>();
					}else if (tagName.equals("outset")) {
						outsetBean = new OutSetBean();
						outsetBean.setName(xmlParser.getAttributeValue(null, "name"));
						outsetBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
						outsetBean.setType(xmlParser.getAttributeValue(null, "type"));
						outsetBean.setDescription(xmlParser.getAttributeValue(null, "description"));
					}else if(tagName.equals("outputs")){
					    // A non-null outPuts means this function already had an outputs element,
					    // so this one starts the second list. A third outputs element would
					    // replace that second list.
					    if(outPuts != null){
                            towOutPuts = new ArrayList<>();
                        }else{
                            outPuts = new ArrayList<>();
                        }
					}else if (tagName.equals("output")) {
						outPutBean = new OutPutBean();
						outPutBean.setJsonName(xmlParser.getAttributeValue(null, "jsonName"));
						outPutBean.setByteName(xmlParser.getAttributeValue(null, "byteName"));
						outPutBean.setType(xmlParser.getAttributeValue(null, "type"));
						outPutBean.setLength(Integer.parseInt(xmlParser.getAttributeValue(null, "length")));
						outPutBean.setDescription(xmlParser.getAttributeValue(null, "description"));

                        // unsign is set only when the attribute is present; otherwise the bean
                        // keeps its default.
                        String isUnSign = xmlParser.getAttributeValue(null, "unsign");
					    if(!TextUtils.isEmpty(isUnSign)){
					        outPutBean.setUnsign(Boolean.parseBoolean(isUnSign));
                        }
					}
					break;
				case XmlPullParser.END_TAG:
					String endTagName = xmlParser. getName();
					if("type".equals(endTagName)){
						configBean.addTypeBean(typeBean);
					}else if ("field".equals(endTagName)) {
						// A plain field goes into the serno map and, when a group is open, also
						// into that fields or kfields group. The same bean is passed to each map.
						configBean.putFieldBean(fieldBean.getSerno(), fieldBean);
						if(!TextUtils.isEmpty(currentFieldsName))
							configBean.putFieldsBean(currentFieldsName, fieldBean.getSerno(), fieldBean);
						if(!TextUtils.isEmpty(currentKFieldsName))
                            configBean.putKFieldsBean(currentKFieldsName , fieldBean.getSerno(), fieldBean);
					}else if("fields".equals(endTagName)){
						currentFieldsName = null;
					}else if("kfields".equals(endTagName)){
                        currentKFieldsName = null;
                    }else if("kfield".equals(endTagName)){
                        configBean.putKFieldBean(kfieldBean.getSerno(), kfieldBean);
                    }else if("sfield".equals(endTagName)){
                        configBean.putSFieldBean(fieldBean.getSerno(), fieldBean);
                    }else if("hfield".equals(endTagName)){
                        configBean.putHFieldBean(fieldBean.getSerno(), fieldBean);
                    }else if ("input".equals(endTagName)) {
						inputs.add(inputBean);
					}else if("outset".equals(endTagName)){
						outsets.add(outsetBean);
					}else if("output".equals(endTagName)){
					     // Once a second outputs element has started, outputs go to the second
					     // list; before that they go to the first.
					     if(towOutPuts != null){
                            towOutPuts.add(outPutBean);
                        }else{
                            outPuts.add(outPutBean);
                        }
					}else if ("function".equals(endTagName)) {
						// The collected lists are attached only when function ends, and the
						// function is then stored under its jsonFuncNo.
						functionBean.setInputs(inputs);
						functionBean.setOutsets(outsets);
						functionBean.setOutPuts(outPuts);
                        functionBean.setTowOutPuts(towOutPuts);
                        configBean.putFunctionBean(functionBean.getJsonFuncNo(), functionBean);
					}
					break;
				default:
				}
				eventType = xmlParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The resource parser is closed whether parsing finished or threw.
			xmlParser.close();
		}
	}
}
