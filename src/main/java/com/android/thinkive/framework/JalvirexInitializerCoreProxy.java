/*
 * Holds the process-wide state the initializer hands out: application context, a main-thread
 * handler and scheduler, the activity in front, a keyed activity stack, Volley request queues (one
 * shared, one per token) and exit listeners. initialze must run first, since most getters return
 * fields it fills, and its steps keep their order because the third reads the configuration the
 * second loads. exit tells the listeners, finishes every stacked activity and stops all queues.
 */
package com.android.thinkive.framework;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.thinkive.framework.compatible.TaskScheduler;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkTipsManager;
import com.android.thinkive.framework.network.NetworkChangedManager;
import com.android.thinkive.framework.site.GenericDynamicSiteHelper;
import com.android.thinkive.framework.speed.NetworkAddrRouter;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.logger.Logger;
import com.android.thinkive.framework.util.logger.ServerLogAdapter;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.tencent.smtt.sdk.QbSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The state behind JalvirexInitializer: context, main handler, task scheduler, activity stack,
 * Volley queues, X5 state and exit listeners. initialze runs the four start steps in order:
 * the core state, the configuration, the network and finally the web core and server routing.
 */
class JalvirexInitializerCoreProxy {

    /**
     * Static, so isExit answers for the whole process; volatile, so other threads see the value
     * written by exit or a new initialze.
     */
    private static volatile boolean exit;

    private Application application;
    private Handler handler;
    private TaskScheduler scheduler;
    /**
     * Insertion order is kept, so clearActivityStack finishes activities oldest first; putting a
     * key again replaces its activity but keeps its first position.
     */
    private final LinkedHashMap<String, Activity> activityStack = new LinkedHashMap<>();
    private Activity curActivity;
    private RequestQueue requestQueue;
    private final Map<String, RequestQueue> tokenQueues = new HashMap<>();
    private final List<JalvirexInitializer.JalvirexAppExitListener> exitListeners = new ArrayList<>();
    /**
     * Written by the X5 init callback and read through isX5CoreInit; false until that callback
     * reports the X5 core.
     */
    private volatile boolean x5CoreInit;

    void initialze(Application app) {
        initialzeStep1(app);
        initialzeStep2(app);
        initialzeStep3(app);
        initialzeStep4(app);
    }

    /** Context, main handler, scheduler and the current-activity tracking. */
    void initialzeStep1(Application app) {
        // Cleared so a fresh initialze in the same process isn't seen as exiting.
        exit = false;
        application = app;
        handler = new Handler(Looper.getMainLooper());
        scheduler = new TaskScheduler(handler);
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                curActivity = activity;
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                curActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // curActivity follows the last activity created or resumed and is cleared only
                // when that same activity is destroyed, so an older activity's destruction leaves
                // it alone.
                if (curActivity == activity) {
                    curActivity = null;
                }
            }
        });
    }

    /** The default network tips, then every config XML (which may replace tips) and the log switches. */
    void initialzeStep2(Application app) {
        NetWorkTipsManager.getInstance().loadNetworkDefaultTips();
        ConfigManager.getInstance().init(app);
        String isDebug = ConfigManager.getInstance().getSystemConfigValue("isDebug");
        if (isDebug != null) {
            // Changed only when the system config has isDebug; any text other than "true" (case
            // ignored) turns debug logging off.
            Log.isDebug = Boolean.parseBoolean(isDebug);
        }
    }

    /** The Volley queue, the connectivity watch and, when tk_config names serverLogSaveUrl, the server log. */
    void initialzeStep3(Application app) {
        // The shared queue, used by addToRequestQueue without a token and by
        // cancelPendingRequests.
        requestQueue = Volley.newRequestQueue(app);
        NetworkChangedManager.getInstance().init(app);
        // Once per process: a second initialze (a new Application in tests) must not log twice.
        if (!TextUtils.isEmpty(ConfigManager.getInstance().getItemConfigValue("serverLogSaveUrl"))
                && !Logger.hasLogAdapter(ServerLogAdapter.class)) {
            Logger.addLogAdapter(new ServerLogAdapter());
        }
    }

    /** The X5 web core, the server speed test / routing and the dynamic site update. */
    void initialzeStep4(Application app) {
        initX5Core(app);
        NetworkAddrRouter.getInstance().routeNetworkAddressSpeed();
        GenericDynamicSiteHelper.getInstance().getDynamicSiteInfo();
    }

    Activity getCurActivity() {
        return curActivity;
    }

    Context getContext() {
        return application;
    }

    boolean isX5CoreInit() {
        return x5CoreInit;
    }

    void initX5Core(Context context) {
        // The application context is passed, so the X5 setup holds on to no activity.
        QbSdk.initX5Environment(context.getApplicationContext(), new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                // Stays false when the X5 core can't be used and the system web view is used
                // instead.
                x5CoreInit = isX5;
                Log.d("X5 core " + (isX5 ? "loaded" : "not available, using the system web view"));
            }
        });
    }

    TaskScheduler getScheduler() {
        return scheduler;
    }

    synchronized void pushActivity(String key, Activity activity) {
        activityStack.put(key, activity);
    }

    synchronized void popActivity(String key) {
        activityStack.remove(key);
    }

    synchronized Activity getActivity(String key) {
        return activityStack.get(key);
    }

    synchronized void clearActivityStack() {
        // Walks a copy of the values, so the stack can change while activities finish without
        // breaking the loop; those already finishing are left alone.
        for (Activity activity : new ArrayList<>(activityStack.values())) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }

    /** Tells the exit listeners, closes every activity and stops the request queues. */
    void exit() {
        // Set before the listeners run, so isExit is already true inside them.
        exit = true;
        for (JalvirexInitializer.JalvirexAppExitListener listener : new ArrayList<>(exitListeners)) {
            listener.onExitApp();
        }
        clearActivityStack();
        // Stops the shared and token queues and forgets the token queues, so a later
        // getRequestQueue(token) builds a new one.
        onTerminate();
    }

    RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /** A queue of its own for each token (a session that can be dropped as a whole). */
    synchronized RequestQueue getRequestQueue(String token) {
        if (token == null) {
            // A null token shares the main queue; any other token gets its own queue on first use,
            // e.g. "a" then "b" make two new queues, and "a" asked again returns its first one.
            return requestQueue;
        }
        RequestQueue queue = tokenQueues.get(token);
        if (queue == null) {
            queue = Volley.newRequestQueue(application);
            tokenQueues.put(token, queue);
        }
        return queue;
    }

    <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        // The tag lets cancelPendingRequests cancel these later; that call reaches only the shared
        // queue, not the token queues.
        requestQueue.add(req);
    }

    <T> void addToRequestQueue(Request<T> req, String tag, String token) {
        req.setTag(tag);
        getRequestQueue(token).add(req);
    }

    <T> void addToRequestQueue(Request<T> req) {
        requestQueue.add(req);
    }

    void cancelPendingRequests(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    Handler getHandler() {
        return handler;
    }

    void runOnUiThread(Runnable runnable) {
        // On the main thread the task runs at once, before this returns; from any other thread it
        // is posted to run later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    void runOnUiThread(Runnable runnable, long delayMs) {
        // Always posted, even from the main thread, to run no sooner than delayMs.
        handler.postDelayed(runnable, delayMs);
    }

    synchronized void onTerminate() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        for (RequestQueue queue : tokenQueues.values()) {
            queue.stop();
        }
        tokenQueues.clear();
    }

    static boolean isExit() {
        return exit;
    }

    void addAppExitListener(JalvirexInitializer.JalvirexAppExitListener listener) {
        exitListeners.add(listener);
    }
}
