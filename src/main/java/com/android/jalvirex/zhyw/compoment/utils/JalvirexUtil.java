package com.android.jalvirex.zhyw.compoment.utils;

import android.app.Activity;

import com.android.thinkive.framework.JalvirexInitializer;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and screen checks of the home widgets.
 */
public class JalvirexUtil {

    /** Whether the date falls on today (local time). */
    public static boolean isToday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /** Whether the activity in front is of the named class. */
    public static boolean isTopActivity(String className) {
        Activity current = JalvirexInitializer.getInstance().getCurActivity();
        return current != null && current.getClass().getName().equals(className);
    }
}
