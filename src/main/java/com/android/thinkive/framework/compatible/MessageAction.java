package com.android.thinkive.framework.compatible;

import android.os.Bundle;
import android.os.Handler;

import com.android.thinkive.framework.JalvirexInitializer;

/**
 * Carries a task's answer back to the main thread (the scheduler's handler).
 */
public class MessageAction {

    private final Handler handler;
    private final int messageId;

    public MessageAction(Handler handler, int messageId) {
        this.handler = handler;
        this.messageId = messageId;
    }


    /** Hands bundle to responseAction on the handler's thread; action tells the kind of answer (ResponseAction.ACTION_*). */
    public void transferAction(final int action, final Bundle bundle, final ResponseAction responseAction) {
        if (responseAction == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseAction.dispatch(action, JalvirexInitializer.getInstance().getContext(), bundle);
            }
        });
    }
}
