/*
 * Stand-in for the OPPO HeyTap push SDK (a phone maker's device push service, not on Maven Central).
 * No vendor service exists here: it reports no support and no token.
 */
package com.heytap.mcssdk;

import android.content.Context;

import com.heytap.mcssdk.callback.PushAdapter;

public final class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public static boolean isSupportPush(Context context) {
        return false;
    }

    /** Registration fails here: the callback gets a non-zero code and no id. */
    public void register(Context context, String appKey, String appSecret, PushAdapter callback) {
        if (callback != null) {
            callback.onRegister(-1, null);
        }
    }

    public void getRegister() {
    }
}
