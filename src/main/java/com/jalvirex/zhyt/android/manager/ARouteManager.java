/*
 * Wraps ARouter behind one process-wide instance: navigate builds a route from a path string,
 * attaches a Bundle and starts it with the stored context, and NavigateCallback logs each stage.
 * The context given on the first getInstance call is used for every later navigation, and contexts
 * passed on later calls are ignored.
 */
package com.jalvirex.zhyt.android.manager;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalvirex.zhyt.android.utils.LogUtil;

public class ARouteManager {
    private static final String TAG = "ARouteManager";
    private Context context;
    private ARouter router;
    private static ARouteManager instance;

    //构造函数
    public ARouteManager(Context context) {
        this.context = context;
        router = ARouter.getInstance();
    }

    /**
     * 获得跳转管理类实例
     */
    public static ARouteManager getInstance(Context context) {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner check stops two threads that both passed the outer one from creating two
        // instances.
        if (instance == null) {
            synchronized (ARouteManager.class) {
                if (instance == null) {
                    instance = new ARouteManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * 跳转功能
     *
     * @param path 跳转类标识
     */
    public void navigate(String path) {
        // Supplies an empty Bundle so the two-argument form always has extras to attach.
        navigate(path, new Bundle());
    }

    /**
     * 跳转功能
     *
     * @param path 跳转类标识
     */
    public void navigate(String path, Bundle bundle) {
        // The path is parsed as a Uri, so a string such as "/activity/common_web" resolves to that
        // route.
        router.build(Uri.parse(path))
                .with(bundle)
                .navigation(context, new NavigateCallback());
    }


    /**
     * 跳转回调
     */
    class NavigateCallback implements NavigationCallback {
        @Override
        public void onFound(Postcard postcard) {
            LogUtil.i(TAG, "onFound == " + postcard.getUri());
        }

        @Override
        public void onLost(Postcard postcard) {
            LogUtil.i(TAG, "onLost == " + postcard.getUri());
        }

        @Override
        public void onArrival(Postcard postcard) {
            LogUtil.i(TAG, "onArrival == " + postcard.getUri());
        }

        @Override
        public void onInterrupt(Postcard postcard) {
            LogUtil.i(TAG, "onInterrupt == " + postcard.getUri());
        }
    }

}
