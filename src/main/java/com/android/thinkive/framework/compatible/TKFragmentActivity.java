package com.android.thinkive.framework.compatible;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;

/**
 * The FragmentActivity form of TKActivity: registers controllers on views, starts tasks on the
 * framework's scheduler and keeps itself on the framework's activity stack.
 */
public class TKFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JalvirexInitializer.getInstance().pushActivity(getClass().getName(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JalvirexInitializer.getInstance().popActivity(getClass().getName());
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
