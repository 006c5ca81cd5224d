/*
 * Contract for objects that attach behaviour to a View under an integer id and receive a
 * TaskScheduler and Context; TKActivity.registerListener calls setTaskScheduler, then register,
 * then setContext, in that order.
 */
package com.android.thinkive.framework.compatible;

import android.content.Context;
import android.view.View;

public interface ListenerController {

    public static final int NO_LISTENER_ID = 0;
    /**
     * Listener ids are consecutive offsets from this base; NO_LISTENER_ID (0) lies outside that
     * range.
     */
    public static final int LISTENER_ID_1 = 7974913;
    public static final int LISTENER_ID_2 = LISTENER_ID_1 + 1;
    public static final int LISTENER_ID_3 = LISTENER_ID_1 + 2;
    public static final int LISTENER_ID_4 = LISTENER_ID_1 + 3;
    public static final int LISTENER_ID_5 = LISTENER_ID_1 + 4;

    @Deprecated
    public static final int LEGACY_LISTENER_ID_1 = LISTENER_ID_1 + 5;
    @Deprecated
    public static final int LEGACY_LISTENER_ID_2 = LISTENER_ID_1 + 6;
    @Deprecated
    public static final int LEGACY_LISTENER_ID_3 = LISTENER_ID_1 + 7;
    @Deprecated
    public static final int LEGACY_LISTENER_ID_4 = LISTENER_ID_1 + 8;

    /**
     * LISTENER_ID_6 through LISTENER_ID_9 use base+5 to base+8, the same values as
     * LEGACY_LISTENER_ID_1 through 4, so code comparing ids sees each pair as one id.
     */
    public static final int LISTENER_ID_6 = LISTENER_ID_1 + 5;
    public static final int LISTENER_ID_7 = LISTENER_ID_1 + 6;
    public static final int LISTENER_ID_8 = LISTENER_ID_1 + 7;
    public static final int LISTENER_ID_9 = LISTENER_ID_1 + 8;

    /**
     * When called from TKActivity.registerListener, the scheduler is already set but setContext
     * has not yet been called.
     */
    void register(int id, View view);

    void setTaskScheduler(TaskScheduler taskScheduler);

    void setContext(Context context);

    TaskScheduler getTaskScheduler();

    Context getContext();

}
