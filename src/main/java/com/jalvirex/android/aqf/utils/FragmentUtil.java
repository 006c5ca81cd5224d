package com.jalvirex.android.aqf.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * fragmnet的一些工具函数
 */
public class FragmentUtil {

    /**
     * V4的包fragmentmanager
     * @param fragmentManager fragmentmanager
     * @param tag fragment的标签名
     * @return true：fragmentmanager中存在该fragment.false：不存在
     */
    public static boolean isAddToManager(FragmentManager fragmentManager, String tag){
        // Support and platform FragmentManager share no common type, hence two overloads. Each
        // sees only fragments held by its own manager.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment != null ? true : false;
    }

    /**
     * 系统自带的
     * @param fragmentManager fragmentmanager
     * @param tag fragment的标签名
     * @return true：fragmentmanager中存在该fragment.false：不存在
     */
    public static boolean isAddToManager(android.app.FragmentManager fragmentManager, String tag){
        android.app.Fragment fragment = fragmentManager.findFragmentByTag(tag);
        return fragment != null ? true : false;
    }
}
