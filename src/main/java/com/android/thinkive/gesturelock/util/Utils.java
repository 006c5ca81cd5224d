package com.android.thinkive.gesturelock.util;

import android.app.Activity;
import android.content.Context;

import com.android.thinkive.framework.JalvirexInitializer;

/**
 * Screen checks of the gesture lock.
 */
public class Utils {

    /** Whether the activity in front is of the named class. */
    public static boolean isTopActivity(Context context, String className) {
        Activity current = JalvirexInitializer.getInstance().getCurActivity();
        return current != null && !current.isFinishing() && current.getClass().getName().equals(className);
    }
}
