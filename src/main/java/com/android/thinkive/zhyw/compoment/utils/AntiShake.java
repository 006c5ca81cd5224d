/*
 * Debounces repeated actions per string key: each distinct key gets its own OneClickUtil, created
 * on first use and kept for this object's lifetime, and check delegates to it.
 */
package com.android.thinkive.zhyw.compoment.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取唯一标识，进行防抖
 *
 */
public class AntiShake {
    /**
     * OneClickUtil集合
     */
    private List<OneClickUtil> oneClickUtils;

    /**
     * 构造
     */
    public AntiShake() {
        oneClickUtils = new ArrayList<>();
    }

    /**
     * 检测唯一ID
     *
     * @param id 唯一ID,标识防抖任务
     * @return 如果是快速点击返回true
     */
    public boolean check(Object id) {
        String methodName;
        // With no id, stack frame 2 is the method that called check(Object), so that method's name
        // becomes the key.
        if (id == null) {
            // 简单获取调用者方法名
            methodName = Thread.currentThread().getStackTrace()[2].getMethodName();
        } else {
            methodName = id.toString();
        }

        // 遍历集合
        for (OneClickUtil oneClickUtil : oneClickUtils) {
            if (oneClickUtil.getMethodName().equals(methodName)) {
                return oneClickUtil.check();
            }
        }

        OneClickUtil oneClickUtil = new OneClickUtil(methodName);

        oneClickUtils.add(oneClickUtil);

        return oneClickUtil.check();
    }

    /**
     * 根据简单自动获取唯一ID
     *
     * @return 如果是快速点击返回true
     */
    public boolean check() {
        // Frame 2 here is the caller of check(), so that method's name is passed on as the key.
        return check(Thread.currentThread().getStackTrace()[2].getMethodName());
    }
}
