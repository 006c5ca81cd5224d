/*
 * Stand-in for the customised KeepLive library (com.fanjun.keeplive, a device keep-alive trick
 * with daemon services; its startKeepLive entry is not in the public artifact). Keep-alive is a
 * device service: here it only hands the context to the Paho KeepLiveManager.
 */
package com.fanjun.keeplive;

import android.content.Context;

import org.eclipse.paho.android.service.util.KeepLiveManager;

public final class KeepLive {

    private KeepLive() {
    }

    public static void startKeepLive(Context context) {
        KeepLiveManager.INSTANCE.init(context.getApplicationContext());
    }
}
