/*
 * Base class for a task's answer handler. A subclass must implement onOK, and it overrides the
 * error hooks it cares about, since those do nothing by default.
 */
package com.android.thinkive.framework.compatible;

import android.content.Context;
import android.os.Bundle;

/**
 * Receives a task's answer on the main thread, by its kind (MessageAction.transferAction's action).
 */
public abstract class ResponseAction {

    public static final int ACTION_OK = 1;
    public static final int ACTION_SERVER_ERROR = 2;
    public static final int ACTION_NET_ERROR = 3;
    public static final int ACTION_INTERNAL_ERROR = 4;

    protected abstract void onOK(Context context, Bundle bundle);

    protected void onServerError(Context context, Bundle bundle) {
    }

    protected void onNetError(Context context, Bundle bundle) {
    }

    protected void onInternalError(Context context, Bundle bundle) {
    }

    /**
     * Package-private and called from MessageAction's posted Runnable on the handler's thread.
     * Only 1, 2 and 3 have their own hooks. ACTION_INTERNAL_ERROR and any unknown code, such as 0
     * or 7, fall to onInternalError.
     */
    void dispatch(int action, Context context, Bundle bundle) {
        switch (action) {
            case ACTION_OK:
                onOK(context, bundle);
                break;
            case ACTION_SERVER_ERROR:
                onServerError(context, bundle);
                break;
            case ACTION_NET_ERROR:
                onNetError(context, bundle);
                break;
            default:
                onInternalError(context, bundle);
                break;
        }
    }
}
