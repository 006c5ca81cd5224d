/*
 * Holds optional style values for one key: text color, background color, label text and text size.
 * Each field starts as null, so the boxed types tell an unset value from zero; the accessors only
 * store and return values.
 */
package com.android.jalvirex.framework.keyboard;

public class KeyButtonStyleBean {
	private Integer textColor = null;
	private Integer backgroundColor = null;
	private String text = null;
	private Float textSize = null;
	
	public Integer getTextColor() {
		return textColor;
	}
	
	public void setTextColor(Integer textColor) {
		this.textColor = textColor;
	}
	
	public Integer getBackgroundColor() {
		return backgroundColor;
	}
	
	public void setBackgroundColor(Integer backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}

	public Float getTextSize() {
		return textSize;
	}

	/**
	 * 按键字体大小
	 * @param textSize 字体大小
	 */
	public void setTextSize(Float textSize) {
		this.textSize = textSize;
	}
}
