/*
 * Checks at runtime that the support library's class can be loaded and that its reported version
 * code is at least 10. It throws a RuntimeException if either check fails, and returns true
 * otherwise.
 */
package com.android.jalvirex.framework.util;

import com.jalvirex.framework.support.TKFrameworkSupport;

/**
 * <p>Title: 包检查工具</p>
 *
 */
public class PackageCheckTool {


    /**
     * 检查 Support 包
     *
     * @return boolean
     */
    public static boolean checkFrameworkSupport() {
        boolean categoryName = false;
        try {
            // Catching Throwable also covers linkage errors, so an absent class leads to the
            // exception below.
            Class<?> clazz = Class.forName("com.jalvirex.framework.support.TKFrameworkSupport");
            if (clazz != null) {
                categoryName = true;
            }
        } catch (Throwable e) {
            categoryName = false;
        }
        if (!categoryName) {
            throw new RuntimeException("缺少思迪框架 Support 包，请联系思迪框架开发人员添加依赖包： jalvirex-framework-support-xx.aar");
        }

        int  supportVersionCode = 0;
        int supportMinVersionCode = 1;

        try {
            // If the version string does not parse, supportVersionCode stays 0 and the minimum
            // drops to 1. Since 0 < 1, the version exception is still thrown.
            supportVersionCode = Integer.parseInt(TKFrameworkSupport.getInstance().getSupportVersionCode());
            supportMinVersionCode = Integer.parseInt("10");
        } catch (Exception e) {
            e.printStackTrace();
            supportMinVersionCode = 1;
        }
        if (supportVersionCode < supportMinVersionCode) {
            throw new RuntimeException("思迪框架 Support 包版本过低，请联系思迪框架开发人员更新版本至：jalvirex-framework-support-1.0.8-rc12.aar");
        }

        return true;
    }

}
