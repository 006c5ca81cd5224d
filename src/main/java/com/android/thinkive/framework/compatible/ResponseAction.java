package com.android.thinkive.framework.compatible;

import android.content.Context;
import android.os.Bundle;

/**
 * Receives a task's answer on the main thread.
 */
public abstract class ResponseAction {

    protected abstract void onOK(Context context, Bundle bundle);
}
