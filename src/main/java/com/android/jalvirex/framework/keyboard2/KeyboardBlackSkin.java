/*
 * Holds four colors of a dark keyboard theme as #AARRGGBB strings, with getters and setters.
 */
package com.android.jalvirex.framework.keyboard2;

public class KeyboardBlackSkin {
	/**
	 * 键盘背景色
	 */
	private String keyboardBgColor = "#ff393b39";
	/**
	 * 按键背景的正常颜色
	 */
	private String keyNormalBgColor = "#fff8f8f8";
	/**
	 * 按键背景的按下状态颜色
	 */
	private String keyPressedBgColor = "#ffb4b4b4";

    /**
     * 按键未按下的状态颜色
     */
	private String notPressedStateBgColor = "#ffdddddd";

	public String getKeyboardBgColor() {
		return keyboardBgColor;
	}

	/**
	 * Any string is stored as given, with no format check here.
	 */
	public void setKeyboardBgColor(String keyboardBgColor) {
		this.keyboardBgColor = keyboardBgColor;
	}

	public String getKeyNormalBgColor() {
		return keyNormalBgColor;
	}

	public void setKeyNormalBgColor(String keyNormalBgColor) {
		this.keyNormalBgColor = keyNormalBgColor;
	}

	public String getKeyPressedBgColor() {
		return keyPressedBgColor;
	}

	public void setKeyPressedBgColor(String keyPressedBgColor) {
		this.keyPressedBgColor = keyPressedBgColor;
	}

	public String getNotPressedStateBgColor() {
		return notPressedStateBgColor;
	}

	public void setNotPressedStateBgColor(String notPressedStateBgColor) {
		this.notPressedStateBgColor = notPressedStateBgColor;
	}

}
