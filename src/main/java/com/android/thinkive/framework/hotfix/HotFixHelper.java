package com.android.thinkive.framework.hotfix;

import android.app.Application;

import com.android.thinkive.framework.util.Log;

/**
 * The start-up hook for hot fixes. No patch service exists here, so there is never a patch to
 * apply; the start only logs that it looked.
 */
public class HotFixHelper {

    public static void startHotFix(Application app) {
        Log.d("hot fix: no patch for " + app.getPackageName());
    }
}
