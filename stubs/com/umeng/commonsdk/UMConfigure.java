/*
 * Stand-in for the Umeng analytics SDK (com.umeng.commonsdk, an analytics service, not served): it keeps
 * the settings of init and sends nothing.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    private static boolean initialized;
    private static int deviceType;

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.deviceType = deviceType;
        initialized = true;
    }

    public static boolean isInit() {
        return initialized;
    }
}
