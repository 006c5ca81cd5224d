package com.jalvirex.android.quotation.bases;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.ListenerController;
import com.android.thinkive.framework.compatible.TKFragmentActivity;

/**
 * Base of the quotation activities: subclasses find their views, set them up, load data and set
 * listeners (in the order their onCreate calls these); the status bar takes the colour
 * initStatusBarColor gives (a colour resource, or -1 for none) when enableStatusBarColor says so.
 */
public abstract class BaseHQActivity extends TKFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBarColor();
    }

    private void applyStatusBarColor() {
        if (!enableStatusBarColor() || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        int colorRes = initStatusBarColor();
        if (colorRes == -1) {
            return;
        }
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Colour resource of the status bar, or -1 to leave it.
     */
    protected int initStatusBarColor() {
        return -1;
    }

    protected boolean enableStatusBarColor() {
        return true;
    }

    /**
     * Hands the view to the controller under this listener id, with the framework's scheduler and
     * this activity as its context.
     */
    public void registerListener(int listenerId, View view, ListenerController listener) {
        listener.setTaskScheduler(JalvirexInitializer.getInstance().getScheduler());
        listener.register(listenerId, view);
        listener.setContext(this);
    }

    protected void findViews() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void setListeners() {
    }
}
