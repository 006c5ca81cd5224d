package com.android.thinkive.framework.util;

import android.content.Context;
import android.webkit.CookieManager;

/**
 * Web view cookie access.
 */
public class CommonUtil {

    /** The cookies the web views hold for url, null when none. */
    public static String getWebviewCookies(Context context, String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
