/*
 * Holds fixed hex color strings for quote display and keeps user-chosen red and green colors in a
 * private SharedPreferences file named by OP_COLOR. When no color is saved, the getters fall back
 * to RED and GREEN. Each getter and setter fetches the preferences through the context held by
 * JalvirexInitializer, so that context must be set before any of them runs. isChangeColor only
 * reports the static flag sPriceChange from QuotationConfigUtils.
 */
package com.jalvirex.android.aqf.constants;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.thinkive.framework.JalvirexInitializer;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;

public class QuotationColorConstants {
	//红色
	public static final String RED = "#DE4B39";
	//红色主题色
	public static final String RED_THEME = "#d70b17";
	//绿色
	public static final String GREEN = "#46A32D";
	//蓝色主题色
	public static final String BLUE_THEME = "#009be7";
	//灰色
	public static final String GRAY = "#666666";
	//浅灰色
	public static final String MGRAY = "#999999";
	//黑色
	public static final String BLACK = "#000000";
	//主题色
	public static final String THEME = "#2277cc";
	
	private static final String OP_COLOR = "optional_color";
    private static final String OP_COLOR_RED = "optional_color_red";
    private static final String OP_COLOR_GREEN = "optional_color_green";
	
	/**
	 * JalvirexInitializer must hold a context before the first call.
	 */
	public static final String getRed(){
		SharedPreferences sp = JalvirexInitializer.getInstance().getContext().getSharedPreferences(OP_COLOR, Context.MODE_PRIVATE);
		return sp.getString(OP_COLOR_RED, RED);
	}
	
	public static final String getGreen(){
		SharedPreferences sp = JalvirexInitializer.getInstance().getContext().getSharedPreferences(OP_COLOR, Context.MODE_PRIVATE);
		return sp.getString(OP_COLOR_GREEN, GREEN);
	}
	
	public static final void putRed(String color){
		SharedPreferences sp = JalvirexInitializer.getInstance().getContext().getSharedPreferences(OP_COLOR, Context.MODE_PRIVATE);
		// commit() writes synchronously before returning, so a following getRed() sees the new
		// value; passing null removes the key, after which getRed() returns RED again.
		sp.edit().putString(OP_COLOR_RED, color).commit();
	}
	
	public static final void putGreen(String color){
		SharedPreferences sp = JalvirexInitializer.getInstance().getContext().getSharedPreferences(OP_COLOR, Context.MODE_PRIVATE);
		sp.edit().putString(OP_COLOR_GREEN, color).commit();
	}
	
	public static boolean isChangeColor() {
        return QuotationConfigUtils.sPriceChange;
    }
	
}
