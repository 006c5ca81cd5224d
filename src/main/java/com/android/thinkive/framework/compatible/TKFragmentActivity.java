package com.android.thinkive.framework.compatible;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.android.thinkive.framework.JalvirexInitializer;

/**
 * The FragmentActivity form of TKActivity: the find/init/listen steps its subclasses fill, the
 * status bar colour they name, controller registration, tasks on the framework's scheduler and
 * its place on the framework's activity stack.
 */
public class TKFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JalvirexInitializer.getInstance().pushActivity(getClass().getName(), this);
        if (enableStatusBarColor() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int colorRes = initStatusBarColor();
            if (colorRes != -1) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
            }
        }
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (isStatusBarFitEnabled() && view instanceof ViewGroup) {
            view.setFitsSystemWindows(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JalvirexInitializer.getInstance().popActivity(getClass().getName());
    }

    protected void findViews() {
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void setListeners() {
    }

    /** The colour resource of the status bar, or -1 to leave it. */
    protected int initStatusBarColor() {
        return -1;
    }

    protected boolean enableStatusBarColor() {
        return true;
    }

    /** Whether the content keeps clear of the status bar. */
    protected boolean isStatusBarFitEnabled() {
        return false;
    }

    public void registerListener(int listenerId, View view, ListenerController listener) {
        listener.setTaskScheduler(JalvirexInitializer.getInstance().getScheduler());
        listener.register(listenerId, view);
        listener.setContext(this);
    }

    public void startTask(CallBack.SchedulerCallBack schedulerCallBack) {
        JalvirexInitializer.getInstance().getScheduler().start(schedulerCallBack);
    }
}
