package com.jalvirex.android.aqf.utils;

import android.util.Log;

/**
 * 日志打印工具，根据DEBUG位来确定是否打印log日志
 * 
 */
public class DLOG {

    /**默认打印的tag**/
    public static final String TAG = "TK_HQ_LOG";

    /**日志开关位，true打印日志，false不打印日志**/
    public static boolean DEBUG;

    /**
     * 打印日志信息
     * @param strTag
     * @param strMsg
     */
	public static void i(String strTag, String strMsg) {
		// DEBUG is read on every call, so changing it at runtime takes effect for the next
		// message. It starts false, so nothing is logged until it is set.
		if (DEBUG) {
			Log.i(strTag, strMsg);
		}
	}

    /**
     * 打印日志信息
     * @param strMsg
     */
	public static void i(String strMsg) {
		// Each one-argument overload delegates to the tagged one, so the DEBUG check stays in a
		// single place.
		i(TAG, strMsg);
	}

    /**
     * 打印错误日志信息
     * @param strTag
     * @param strMsg
     */
	public static void e(String strTag, String strMsg) {
		if (DEBUG) {
			Log.e(strTag, strMsg);
		}
	}

    /**
     * 默认打印错误日志信息
     * @param strMsg
     */
	public static void e(String strMsg) {
		e(TAG, strMsg);
	}

    /**
     * 打印调试日志信息
     * @param strTag
     * @param strMsg
     */
	public static void d(String strTag, String strMsg) {
		if (DEBUG) {
			Log.d(strTag, strMsg);
		}
	}

    /**
     * 默认打印调试日志信息
     * @param strMsg
     */
	public static void d(String strMsg) {
		d(TAG, strMsg);
	}

    /**
     * 默认打印警告日志信息
     * @param strTag
     * @param strMsg
     */
	public static void w(String strTag, String strMsg) {
		if (DEBUG) {
			Log.w(strTag, strMsg);
		}
	}

    /**
     * 默认打印警告日志信息
     * @param strMsg
     */
	public static void w(String strMsg) {
		w(TAG, strMsg);
	}

	public static void v(String strTag, String strMsg) {
		if (DEBUG) {
			Log.v(strTag, strMsg);
		}
	}

	public static void v(String strMsg) {
		v(TAG, strMsg);
	}

}
