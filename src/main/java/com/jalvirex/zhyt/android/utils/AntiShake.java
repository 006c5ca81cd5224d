/*
 * Debounces clicks per key: each distinct key string gets its own OneClickUtil record in a list,
 * and check asks that record whether a click is allowed. Without a key, a frame name read from the
 * current stack trace is used, so calls from different methods are throttled separately.
 */
package com.jalvirex.zhyt.android.utils;

import java.util.ArrayList;
import java.util.List;

public class AntiShake {
    /**
     * 缓存点击的Method和点击时间
     */
    private List<OneClickUtil> clickRecords = new ArrayList<>();

    /**
     * 判断是否可以执行
     * 本方法不适合过于频繁的重复执行, 因为用了遍历
     * 建议在按钮点击时调用
     */
    public boolean check(Object method) {
        if (method == null) {
            StackTraceElement[] elements = Thread.currentThread().getStackTrace();
            // Index 2 of the stack trace is taken as the calling method's name for the key.
            method = elements[2].getMethodName();
        }

        String name = method.toString();
        // Linear search over all keys seen so far; records are never removed.
        for (OneClickUtil click : clickRecords) {
            if (click.getMethodName().equals(name)) return click.check();
        }
        OneClickUtil click = new OneClickUtil(name);
        clickRecords.add(click);
        return click.check();
    }

    public boolean check(){
        return check(Thread.currentThread().getStackTrace()[2].getMethodName());
    }
}
