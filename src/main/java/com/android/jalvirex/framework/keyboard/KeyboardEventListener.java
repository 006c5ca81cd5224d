/*
 * Callback contract for key presses: onKeyEvent receives an int code. The constants here are all
 * negative, which leaves non-negative values free for character codes; IOSSignKeyboard sends those
 * for symbols and space and tells function keys apart by the sign.
 */
package com.android.jalvirex.framework.keyboard;

public interface KeyboardEventListener {

	/**
	 * =======特殊按键
	 */
	int KEY_NONE = -1;

	int KEY_SHIFT = -2;
	int KEY_CONFIRM = -3;
	int KEY_ENTER = -4;
	int KEY_DELETE = -5;
	int KEY_TAB = -6;
	int KEY_ESCAPE = -7;
	int KEY_CURSOR_LEFT = -11;
	int KEY_CURSOR_RIGHT = -12;
	int KEY_CURSOR_UP = -13;
	int KEY_CURSOR_DOWN = -14;

	/**
	 * 用于隐藏键盘
	 */
	int KEY_DISMISS = -15;

	/**
	 * 标志用于标示需要切换到26个字母键盘
	 */
	int KEY_SWITCH_ABC = -16;

	/**
	 * 取消按键
	 */
	int KEY_CANCEL = -17;


	/**
	 * 切换键盘的按键，符号键盘中显示为123
	 */
	int KEY_SWITCH_SYMBOLS = -18;


	int KEY_HOME = -19;

	int KEY_END = -21;

	int KEY_PAGE_UP = -22;

	int KEY_PAGE_DOWN = -23;

	int KEY_INSERT = -24;

	int KEY_F1 = -25;
	int KEY_F2 = -26;
	int KEY_F3 = -27;

	int KEY_F4 = -30;
	int KEY_F5 = -31;

	/**
	 * 按键事件回调
	 * @param keyCode
	 */
	void onKeyEvent(int keyCode);

}
