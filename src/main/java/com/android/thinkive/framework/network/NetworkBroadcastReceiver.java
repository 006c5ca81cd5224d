package com.android.thinkive.framework.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.jalvirex.framework.util.NetWorkUtil;

/**
 * Passes a connectivity change (as the new network state) on to the listeners of NetworkChangedManager.
 */
public class NetworkBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NetWorkState state = NetWorkUtil.getNetWorkStatus(context);
        for (NetworkChangedManager.OnNetChangeListener listener
                : new java.util.ArrayList<>(NetworkChangedManager.getInstance().getChangedListeners())) {
            listener.onNetChanged(state);
        }
    }
}
