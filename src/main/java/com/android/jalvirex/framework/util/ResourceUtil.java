/*
 * Looks up resource ids by name, and returns Resources whose font scale is forced to 1 so text
 * ignores the system font-size setting.
 */
package com.android.jalvirex.framework.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * 功能描述
 * 资源文件工具类
 */
public class ResourceUtil {

    public static int getResourceID(Context context, String type, String name) {
        // getIdentifier returns 0 when no resource of that type and name exists in the app's
        // package.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Function: 获取生成的资源对象，把字号强制设置为默认,不跟随手机设置
     * Param Resources 系统生成的资源对象
     * Return: 字号为默认大小的资源对象
     */
    public static Resources getTkResources(Context context, Resources resources) {
        // 获得配置对象
        Configuration config = resources.getConfiguration();
        // 获得显示参数
        DisplayMetrics dm = resources.getDisplayMetrics();
        // 字号默认的大小
        float DEFAULT_SCALE = 1f;
        // When fontScale is already 1, the given Resources object is returned untouched.
        if (config.fontScale != DEFAULT_SCALE){
            // 设置默认的字号
            config.fontScale = DEFAULT_SCALE;
            // API 17 及以上通过新的配置上下文获取Resources
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Context configurationContext = context.createConfigurationContext(config);
                resources = configurationContext.getResources();
                // scaledDensity on the original resources' metrics is set to density times 1, so
                // sp units are sized like dp.
                dm.scaledDensity = dm.density * config.fontScale;
            } else {
                // 更新资源文件
                resources.updateConfiguration(config, dm);
            }
        }
        return resources;
    }
}
