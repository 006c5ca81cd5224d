package com.android.thinkive.framework.compatible;

import android.support.v4.app.Fragment;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;

/**
 * The Fragment form of TKActivity: the find/init/listen steps its subclasses fill, controller
 * registration and tasks on the framework's scheduler.
 */
public class TKFragment extends Fragment {

    protected void findViews() {
    }

    protected void initData() {
    }

    protected void initViews() {
    }

    protected void setListeners() {
    }

    public void registerListener(int listenerId, View view, ListenerController listener) {
        listener.setTaskScheduler(JalvirexInitializer.getInstance().getScheduler());
        listener.register(listenerId, view);
        listener.setContext(getActivity());
    }

    public void startTask(CallBack.SchedulerCallBack schedulerCallBack) {
        JalvirexInitializer.getInstance().getScheduler().start(schedulerCallBack);
    }
}
