/*
 * Reads a value from a map whose keys are the decimal strings of an int field id. A missing, null
 * or empty value is replaced by a fallback, and a float helper parses the result.
 */
package com.jalvirex.android.aqf.utils;

import java.util.Map;

public class MapDataUtils   {
	
	/**
	 * 从MAP数据中获取字符串值。
	 * @param key
	 * @param data
	 * @param ifNullValue 假如获取数据后为空，那么返回此处定义的数据
	 * @return
	 */
	public static   String getDataFromMapByField(int key,Map data,String ifNullValue){
		// The int key is turned into text, so key 10 looks up "10". A missing entry turns into the
		// text "null", which is replaced. Here data must not be null.
		String value = String.valueOf(data.get(""+key));
		if (value==null||"null".equals(value)||"".equals(value)) {
			value = ifNullValue;
		}
		return value;
	}
	
	/**
	 * 从MAP数据中获取字符串值，为空时返回"0"。
	 * @param key
	 * @param data
	 * @return
	 */
	public static   String getDataFromMapByField(int key,Map data){
		if(data==null){
			return "0";
		}
		String value = String.valueOf(data.get(""+key));
		if (value==null||"null".equals(value)||"".equals(value)) {
			value = "0";
		}
		return value;
	}
	
	public static   float getFloatDataFromMapByField(int key,Map data){
		// A missing field becomes "0" before parsing.
		return NumberUtils.parseFloat(getDataFromMapByField(key, data));
	}

}
