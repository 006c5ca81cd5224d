/*
 * Exposes one process-wide instance that wraps a JalvirexInitializerCoreProxy and forwards almost
 * every call to it, covering initialization, activity tracking, Volley request queues, main-thread
 * posting and exit handling. The proxy field stays null until initialze creates it, so initialze
 * must run before the other calls. Only getCurActivity and getContext check for null; every other
 * forwarding method dereferences the field directly. The build metadata getters at the end return
 * fixed values and need no proxy.
 */
package com.android.thinkive.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.android.thinkive.framework.compatible.TaskScheduler;
import com.android.thinkive.framework.hotfix.HotFixHelper;
import com.android.jalvirex.framework.util.AppUtil;
import com.android.thinkive.framework.util.logger.CrashLogHandler;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * 通用框架初始化
 */
@SuppressWarnings("unused")
public class JalvirexInitializer {

    /**
     * Set only by initialze. Each call to initialze replaces it with a fresh proxy, so state held
     * by the previous proxy is no longer reachable through this class.
     */
    private JalvirexInitializerCoreProxy coreProxy;

    /**
     * Holder's static field is initialized when Holder is first loaded, which the JVM does once
     * and thread-safely. The instance is therefore created lazily on the first call here.
     */
    public static JalvirexInitializer getInstance() {
        return Holder.instance;
    }

    public interface ICompleteCallback {
        void onCompleted();
    }

    static class Holder {

        static JalvirexInitializer instance = new JalvirexInitializer();
    }

    public Activity getCurActivity() {
        // Reading the field into a local once makes the null check and the call use the same
        // reference.
        JalvirexInitializerCoreProxy proxy = this.coreProxy;
        if (proxy == null) {
            // Returns null before initialze has run, instead of throwing.
            return null;
        }
        return proxy.getCurActivity();
    }

    public Context getContext() {
        JalvirexInitializerCoreProxy proxy = this.coreProxy;
        if (proxy == null) {
            return null;
        }
        return proxy.getContext();
    }

    public boolean isX5CoreInit() {
        // Has no null guard, so calling this before initialze throws NullPointerException.
        return coreProxy.isX5CoreInit();
    }

    public void initX5Core(Context context) {
        coreProxy.initX5Core(context);
    }

    /**
     * 框架初始化，完成后回调（同步执行）
     *
     * @param app             application
     * @param completeHandler 回调
     */
    @Deprecated
    public void initialzeForAsync(Application app, final ICompleteCallback completeHandler) {
        // Runs entirely on the caller's thread. The callback fires only after initialze returns,
        // and a null callback is skipped.
        initialze(app);
        if (completeHandler != null) {
            completeHandler.onCompleted();
        }
    }

    public void initialze(Application app) {
        // 热修复
        if (AppUtil.isCurrentMainProcess(app)) {
            HotFixHelper.startHotFix(app);
        }
        coreProxy = new JalvirexInitializerCoreProxy();
        coreProxy.initialze(app);
        // Crash logging is set up only after the proxy's initialization returns, so this line is
        // not reached if coreProxy.initialze throws.
        CrashLogHandler.getInstance().init(app);
    }

    public void initialzeStep1(Application app) {
        // Like the other step methods, this requires the proxy created by initialze. This class
        // enforces no order among the steps.
        coreProxy.initialzeStep1(app);
    }

    public void initialzeStep2(Application app) {
        coreProxy.initialzeStep2(app);
    }

    public void initialzeStep3(Application app) {
        coreProxy.initialzeStep3(app);
    }

    public void initialzeStep4(Application app) {
        coreProxy.initialzeStep4(app);
    }

    public TaskScheduler getScheduler() {
        return coreProxy.getScheduler();
    }

    public void pushActivity(String key, Activity activity) {
        coreProxy.pushActivity(key, activity);
    }

    public void popActivity(String key) {
        coreProxy.popActivity(key);
    }

    public Activity getActivity(String key) {
        return coreProxy.getActivity(key);
    }

    public void clearActivityStack() {
        coreProxy.clearActivityStack();
    }

    public void exit() {
        coreProxy.exit();
    }

    /**
     * 获得请求队列
     *
     * @return com.android.volley.RequestQueue
     */
    public synchronized RequestQueue getRequestQueue() {
        // Both getRequestQueue overloads are synchronized on the singleton, so concurrent callers
        // are serialized while the proxy returns or builds a queue.
        return coreProxy.getRequestQueue();
    }

    /**
     * 获得请求队列
     *
     * @param token token信息
     * @return com.android.volley.RequestQueue
     */
    public synchronized RequestQueue getRequestQueue(String token) {
        return coreProxy.getRequestQueue(token);
    }

    /**
     * 添加请求队列
     *
     * @param req 请求
     * @param tag 标签
     * @param <T> T
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        coreProxy.addToRequestQueue(req, tag);
    }

    public <T> void addToRequestQueue(Request<T> req, String tag, String token) {
        coreProxy.addToRequestQueue(req, tag, token);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        coreProxy.addToRequestQueue(req);
    }

    /**
     * 取消请求
     *
     * @param tag 标签
     */
    public void cancelPendingRequests(Object tag) {
        coreProxy.cancelPendingRequests(tag);
    }

    /**
     * 获得主线程的Handler
     *
     * @return 主线程的Handler
     */
    public Handler getHandler() {
        return coreProxy.getHandler();
    }

    /**
     * 在ui线程执行
     *
     * @param runnable 要执行runnable
     */
    public final void runOnUiThread(Runnable runnable) {
        coreProxy.runOnUiThread(runnable);
    }

    /**
     * 在ui线程中执行
     *
     * @param runnable 要执行runnable
     * @param delayMs  延迟的毫秒数
     */
    public final void runOnUiThread(Runnable runnable, long delayMs) {
        coreProxy.runOnUiThread(runnable, delayMs);
    }

    public void onTerminate() {
        coreProxy.onTerminate();
    }

    public static boolean isExit() {
        // Static and delegating to a static method on the proxy class, so it answers even before
        // initialze has created a proxy.
        return JalvirexInitializerCoreProxy.isExit();
    }

    public void addAppExitListener(JalvirexAppExitListener listener) {
        coreProxy.addAppExitListener(listener);
    }

    public interface JalvirexAppExitListener {
        void onExitApp();
    }

    public String getApplicationId() {
        // These metadata values are literals fixed in code and do not depend on the proxy or on
        // initialization.
        return "com.android.thinkive.framework";
    }

    public String getArchivesBaseName() {
        return "jalvirex-framework";
    }

    public String getBuildTime() {
        return "2020-07-13 16:07:38";
    }

    public long getBuildTimeMillis() {
        return 1594627658430L;
    }

    public String getVersion() {
        return "1.7.9-rc7";
    }

    public int getVersionCode() {
        return 702;
    }
}
