package com.jalvirex.android.aqf.interfaces;

import android.app.Activity;

/**
 * 宿主页面按返回键时先交给实现它的 Fragment 处理。
 */
public interface BackPressInterface {

    /**
     * @return true 时宿主继续关闭页面, false 时页面保持打开
     */
    boolean onBackPressed(Activity activity);
}
