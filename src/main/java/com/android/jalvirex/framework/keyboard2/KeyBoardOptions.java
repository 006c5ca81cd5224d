/*
 * Holds two keyboard flags: special-character keys enabled, and whether alphanumeric keys are
 * shuffled.
 */
package com.android.jalvirex.framework.keyboard2;

public class KeyBoardOptions {
	/**
	 * 特殊字符按键是否可用{,},@,&，等等
	 */
	public boolean keyEnabled = true;
	/**
	 * 是否随机打乱按键
	 */
	public boolean keyShuffle;

	public KeyBoardOptions() {

	}
}
