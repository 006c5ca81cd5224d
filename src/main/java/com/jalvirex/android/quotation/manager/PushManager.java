/*
 * Keeps a deprecated static registry of IPush listeners and a set of numeric push command codes.
 * registered adds a listener at most once, unRegistered removes one listener or all of them, and
 * push returns at once when nothing is registered. When the registry has entries, push logs the
 * command and payload if DEBUG is on. The list is one static ArrayList shared by every caller.
 */
package com.jalvirex.android.quotation.manager;

import android.util.Log;

import com.android.jalvirex.framework.push.interfaces.IPush;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.gson.ObjectUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送集合distribution
 */
@Deprecated
public class PushManager {

    private static final boolean DEBUG = QuotationConfigUtils.DEBUG;


    public static final int PUSH_1000 = 1000;
    public static final int PUSH_1001 = 1001;
    public static final int PUSH_1002 = 1002;
    public static final int PUSH_1004 = 1004;
    public static final int PUSH_1008 = 1008;
    public static final int PUSH_1011 = 1011;
    public static final int PUSH_1013 = 1013;

    public static final int PUSH_10000 = 10000;
    public static final int PUSH_10001 = 10001;
    public static final int PUSH_10003 = 10003;
    public static final int PUSH_10004 = 10004;
    public static final int PUSH_10005 = 10005;
    public static final int PUSH_10008 = 10008;
    public static final int PUSH_10009 = 10009;
    public static final int PUSH_10010 = 10010;
    public static final int PUSH_10011 = 10011;
    public static final int PUSH_10012 = 10012;
    public static final int PUSH_10014 = 10014;
    public static final int PUSH_10015 = 10015;
    public static final int PUSH_10025 = 10025;
    public static final int PUSH_50000 = 50000;
    public static final int PUSH_50001 = 50001;
    public static final int PUSH_50003 = 50003;


    /**
     * Static, so registrations last for the whole process until unRegistered is called.
     */
    private static List<IPush> iPushes = new ArrayList<>();

    public static void registered(IPush iPush) {
        // The argument goes to ObjectUtil.checkNotNull first, and the contains check means
        // registering the same listener twice still leaves a single entry.
        ObjectUtil.checkNotNull(iPush);
        if (!iPushes.contains(iPush)) {
            iPushes.add(iPush);
        }
    }

    public static void unRegistered(IPush iPush) {
        ObjectUtil.checkNotNull(iPush);
        // Removing a listener that was never registered leaves the list unchanged.
        if (iPushes.contains(iPush)) {
            iPushes.remove(iPush);
        }
    }

    public static void unRegistered() {
        iPushes.clear();
    }

    public static boolean isEmpty() {
        return iPushes.isEmpty();
    }


    public static void push(int cmdType, String info) {
        if (isEmpty()) {
            return;
        }
        // Logs only when the framework's DEBUG config flag is set.
        if (DEBUG) Log.e("zk", "push推送" + cmdType + "------ " + info);
        for (IPush iPush : iPushes) {
        }
    }
}
