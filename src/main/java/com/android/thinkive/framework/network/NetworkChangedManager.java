/*
 * Keeps a list of network-change listeners and registers a broadcast receiver for
 * connectivity-change intents. The list is exposed for use outside this class.
 */
package com.android.thinkive.framework.network;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;

public class NetworkChangedManager {
    private ArrayList<OnNetChangeListener> changedListeners;

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile NetworkChangedManager instance;

    public static NetworkChangedManager getInstance() {
        if (instance == null) {
            synchronized (NetworkChangedManager.class) {
                if (instance == null) {
                    instance = new NetworkChangedManager();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so new instances can be created alongside the shared one, each with its own list.
     */
    public NetworkChangedManager() {
        changedListeners = new ArrayList<>();
    }

    public void init(Context context) {
        // Each call registers another receiver, and this class never unregisters one.
        context.registerReceiver(new NetworkBroadcastReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Returns the live list rather than a copy.
     */
    public ArrayList<OnNetChangeListener> getChangedListeners() {
        return changedListeners;
    }

    public void addChangedListener(OnNetChangeListener changedListener) {
        changedListeners.add(changedListener);
    }

    public interface OnNetChangeListener {
        void onNetChanged(NetWorkState netWorkState);
    }
}
