/*
 * Watches every activity's lifecycle to enforce an idle timeout on touch input and to restore
 * login data when it is missing. The window's callback is replaced by a TKWindowCallback on
 * creation, and again on resume if the window holds another callback. That wrapper forwards each
 * window event to the activity and checks touches against the configured timeout. All wrappers
 * share one TimeoutHelper and one last-touch time, so idle time in one activity carries over to
 * the next. On destroy the window callback is cleared.
 */
package com.jalvirex.android.loginlib;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SearchEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class TKLoginActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    /**
     * Supplies the login check and shows the re-login dialog; every wrapper uses this same
     * instance.
     */
    private final TimeoutHelper timeoutHelper;
    /**
     * One value shared by all activities. It starts when the callback is created and advances only
     * on touches that pass the timeout check.
     */
    private long lastTouchTime = System.currentTimeMillis();

    TKLoginActivityLifecycleCallback(TimeoutHelper timeoutHelper) {
        this.timeoutHelper = timeoutHelper;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Any callback the window held before is dropped; the wrapper passes events to the
        // activity, which is an Android window's default callback.
        activity.getWindow().setCallback(new TKWindowCallback(activity));
        // A client id that is empty or the literal text "null" starts a background restore. The
        // activity's creation does not wait for it.
        String client_id = TKLoginManager.getInstance().getCornerstoneInfo().getClient_id();
        //客户号为空时在后台重新初始化登录信息
        if (TextUtils.isEmpty(client_id) || "null".equals(client_id)) {
            // just(1) provides one dummy item so that observeOn can move the restore onto the
            // computation scheduler; the value is ignored.
            Observable.just(1)
                    .observeOn(Schedulers.computation())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer o) throws Exception {
                            // The result is discarded; the call only makes sure the settings
                            // singleton exists before cornerstone info and then phone login status
                            // are restored.
                            TKLoginSettingManager.getInstance();
                            TKLoginManager.getInstance().restoreCornerstoneInfo();
                            TKLoginManager.getInstance().restorePhoneLoginStatus();
                        }
                    });
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        //window回调被替换后重新设置
        if (!(activity.getWindow().getCallback() instanceof TKWindowCallback)) {
            activity.getWindow().setCallback(new TKWindowCallback(activity));
        }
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
        // Clearing the callback leaves the window holding no wrapper, and through it no activity,
        // after destroy.
        activity.getWindow().setCallback(null);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * As an inner class, each wrapper reads and updates the outer timeoutHelper and lastTouchTime.
     */
    class TKWindowCallback implements Window.Callback {

        private final Activity activity;

        TKWindowCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            return activity.dispatchKeyEvent(event);
        }

        @Override
        public boolean dispatchKeyShortcutEvent(KeyEvent event) {
            return activity.dispatchKeyShortcutEvent(event);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Example: with a timeout of 300000 ms and a last touch at time T, a touch at T +
            // 300001 while logged in shows the dialog and returns false. The event is not passed
            // on and lastTouchTime is not updated, so each later touch shows the dialog again
            // while hasLogin stays true. A timeout of 0 or less, or no login, lets every touch
            // through and records its time.
            long currentTime = System.currentTimeMillis();

            if (timeoutHelper.hasLogin()) {
                long timeout = TKLogin.getInstance().getOptions().getTimeout();
                if (timeout > 0 && currentTime - lastTouchTime > timeout) {
                    //需要重新登录
                    timeoutHelper.showTimeoutDialog(activity);
                    return false;
                }
            }

            lastTouchTime = currentTime;

            return activity.dispatchTouchEvent(event);
        }

        @Override
        public boolean dispatchTrackballEvent(MotionEvent event) {
            return activity.dispatchTrackballEvent(event);
        }

        @Override
        public boolean dispatchGenericMotionEvent(MotionEvent event) {
            return activity.dispatchGenericMotionEvent(event);
        }

        @Override
        public boolean dispatchPopulateAccessibilityEvent(AccessibilityEvent event) {
            return activity.dispatchPopulateAccessibilityEvent(event);
        }

        @Nullable
        @Override
        public View onCreatePanelView(int featureId) {
            return activity.onCreatePanelView(featureId);
        }

        @Override
        public boolean onCreatePanelMenu(int featureId, Menu menu) {
            return activity.onCreatePanelMenu(featureId, menu);
        }

        @Override
        public boolean onPreparePanel(int featureId, View view, Menu menu) {
            return activity.onPreparePanel(featureId, view, menu);
        }

        @Override
        public boolean onMenuOpened(int featureId, Menu menu) {
            return activity.onMenuOpened(featureId, menu);
        }

        @Override
        public boolean onMenuItemSelected(int featureId, MenuItem item) {
            return activity.onMenuItemSelected(featureId, item);
        }

        @Override
        public void onWindowAttributesChanged(WindowManager.LayoutParams attrs) {
            activity.onWindowAttributesChanged(attrs);
        }

        @Override
        public void onContentChanged() {
            activity.onContentChanged();
        }

        @Override
        public void onWindowFocusChanged(boolean hasFocus) {
            activity.onWindowFocusChanged(hasFocus);
        }

        @Override
        public void onAttachedToWindow() {
            activity.onAttachedToWindow();
        }

        @Override
        public void onDetachedFromWindow() {
            activity.onDetachedFromWindow();
        }

        @Override
        public void onPanelClosed(int featureId, Menu menu) {
            activity.onPanelClosed(featureId, menu);
        }

        @Override
        public boolean onSearchRequested() {
            return activity.onSearchRequested();
        }

        @Override
        public boolean onSearchRequested(SearchEvent searchEvent) {
            // Below API 23 the activity overload does not exist, so false is returned without
            // calling it.
            return Build.VERSION.SDK_INT >= 23 &&
                    activity.onSearchRequested(searchEvent);
        }

        @Nullable
        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback) {
            return activity.onWindowStartingActionMode(callback);
        }

        @Nullable
        @Override
        public ActionMode onWindowStartingActionMode(ActionMode.Callback callback, int type) {
            // Same API 23 guard; older versions get null.
            if (Build.VERSION.SDK_INT >= 23) {
                return activity.onWindowStartingActionMode(callback, type);
            }
            return null;
        }

        @Override
        public void onActionModeStarted(ActionMode mode) {
            activity.onActionModeStarted(mode);
        }

        @Override
        public void onActionModeFinished(ActionMode mode) {
            activity.onActionModeFinished(mode);
        }
    }
}
