/*
 * A Handler whose cancle drops every pending callback and message; messages get only default
 * handling.
 */
package com.jalvirex.android.aqf.db.async;

import android.os.Handler;
import android.os.Message;

public class AsyncQueryHandler extends Handler {
    public void cancle() {
        removeCallbacksAndMessages(null);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
