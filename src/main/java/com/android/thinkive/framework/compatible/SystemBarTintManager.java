/*
 * Sets a solid status-bar colour on one activity, but only after tinting has been switched on with
 * setStatusBarTintEnabled(true).
 */
package com.android.thinkive.framework.compatible;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity whose status bar is translucent.
 */
public class SystemBarTintManager {

    private final Activity activity;
    private boolean enabled;

    public SystemBarTintManager(Activity activity) {
        this.activity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setStatusBarTintColor(int color) {
        // Tinting is off by default, so until it is enabled every colour call is silently ignored.
        if (!enabled) {
            return;
        }
        Window window = activity.getWindow();
        // Clearing the translucent flag and taking over the bar background are both needed for
        // setStatusBarColor to take effect. That method exists from API 21 (Lollipop).
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public void setStatusBarTintResource(int colorRes) {
        setStatusBarTintColor(activity.getResources().getColor(colorRes));
    }
}
