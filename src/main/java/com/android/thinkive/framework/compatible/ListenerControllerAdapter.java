package com.android.thinkive.framework.compatible;

import android.content.Context;

/**
 * The base of the controllers: holds the task scheduler and context that TKActivity hands them;
 * a controller registers its listeners on views in register.
 */
public abstract class ListenerControllerAdapter implements ListenerController {

    private TaskScheduler taskScheduler;
    private Context context;

    @Override
    public void setTaskScheduler(TaskScheduler taskScheduler) {
        this.taskScheduler = taskScheduler;
    }

    @Override
    public TaskScheduler getTaskScheduler() {
        return taskScheduler;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
