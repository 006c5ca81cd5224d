package com.android.thinkive.framework.compatible;

/**
 * The callbacks of the compatible (controller) layer.
 */
public interface CallBack {

    /** A task that TaskScheduler starts; it answers through the MessageAction it is given. */
    interface SchedulerCallBack {
        void handler(MessageAction messageAction);
    }
}
