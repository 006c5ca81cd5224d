/*
 * Checks at runtime that the framework support library is present and reports a version code of at
 * least 10. Either failure throws a RuntimeException with a message for the integrator; otherwise
 * the method returns true.
 */
package com.jalvirex.android.loginlib.util;

import com.jalvirex.framework.support.TKFrameworkSupport;

/**
 * 包检测工具
 */

public class PackageCheckTool {

    public static boolean checkFrameworkSupport() {
        // 1. 判断 support 库是否依赖
        boolean dependency = false;
        try {
            // Looks the class up by name reflectively; catching Throwable turns a
            // ClassNotFoundException or NoClassDefFoundError into the explicit missing-dependency
            // exception below.
            dependency = Class.forName("com.jalvirex.framework." + "support.TKFrameworkSupport") != null;
        } catch (Throwable e) {

        }
        if (!dependency) {
            throw new RuntimeException("缺少思迪框架 Support 包，请联系思迪框架开发人员添加依赖包： jalvirex-framework-support-xx.aar");
        }

        // 2. 判断 support 库是否版本过低
        int frameworkSupportVersionCode = 0;
        int needVersionCode;
        // Traced cases: a version code "9" gives 9 < 10 and throws, while "12" passes. If parsing
        // fails, needVersionCode becomes 1 while the installed code stays 0, so 0 < 1 still
        // throws.
        try {
            frameworkSupportVersionCode = Integer.parseInt(TKFrameworkSupport.getInstance().getSupportVersionCode());
            needVersionCode = Integer.parseInt("10");
        } catch (Exception e) {
            e.printStackTrace();
            needVersionCode = 1;
        }
        if (frameworkSupportVersionCode < needVersionCode) {
            // 3. 版本过低时抛出异常
            throw new RuntimeException("思迪框架 Support 包版本过低，请联系思迪框架开发人员更新版本至：jalvirex-framework-support-1.0.8-rc12.aar");
        }

        return true;
    }

}
