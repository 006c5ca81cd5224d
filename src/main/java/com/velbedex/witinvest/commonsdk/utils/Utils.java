/*
 * Wraps ARouter so a route path can be opened in one call, either with ARouter's own context or
 * with one the caller passes in.
 */
package com.velbedex.witinvest.commonsdk.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;

public class Utils {
    /**
     * Throws even when the constructor is reached through reflection, so no instance ever exists.
     */
    private Utils(){throw new IllegalStateException("you can't instantiate me!");}

    /**
     * 页面跳转，Arouter默认的跳转方式
     *
     * @param path 目标页面路由地址
     */
    public static void navigation(String path) {
        ARouter.getInstance().build(path).navigation();
    }

    /**
     * 页面跳转，Arouter默认的跳转方式，带上下文
     *
     * @param path    目标页面路由地址
     * @param context 发起跳转的上下文
     */
    public static void navigation(Context context, String path) {
        ARouter.getInstance().build(path).navigation(context);
    }
}
