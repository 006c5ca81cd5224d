/*
 * Delivers in-process broadcasts to one listener per action through the support library's
 * LocalBroadcastManager. All listened actions share one IntentFilter and one receiver, and the
 * receiver is re-registered whenever the action set changes. init must run first, because
 * registering and sending use the stored context. Data travels as a JSON string in the "params"
 * extra and is parsed back by the receiver.
 */
package com.android.thinkive.framework.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;

import org.json.JSONObject;

public class TkLocalBroadcastManager {

    private static volatile TkLocalBroadcastManager instance;
    private HashMap<String, OnBroadcastListener> listeners = new HashMap<String, OnBroadcastListener>();
    private TkLocalBroadcastReceiver receiver;
    private IntentFilter intentFilter;
    private Context context;

    public static TkLocalBroadcastManager getInstance() {
        if (instance == null) {
            synchronized (TkLocalBroadcastManager.class) {
                if (instance == null) {
                    instance = new TkLocalBroadcastManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        this.receiver = new TkLocalBroadcastReceiver();
        this.intentFilter = new IntentFilter();
    }

    HashMap<String, OnBroadcastListener> getListeners() {
        return listeners;
    }

    private void updateReceiver() {
        if (intentFilter != null && intentFilter.countActions() > 0) {
            if (receiver == null) {
                receiver = new TkLocalBroadcastReceiver();
            }
            // Unregistering first drops the receiver's previous filter, so after re-registering it
            // matches exactly the current actions instead of being added a second time.
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, intentFilter);

        }
    }

    public void registerListener(String[] action, OnBroadcastListener listener) {
        if (listener != null) {
            if (action != null && action.length > 0) {
                if (intentFilter == null) {
                    intentFilter = new IntentFilter();
                }
                for (String ac : action) {
                    intentFilter.addAction(ac);
                    // A second listener for the same action replaces the first.
                    listeners.put(ac, listener);
                }
            }
            updateReceiver();
        }
    }

    public void unRegisterListener(String[] actions) {
        if (actions != null && actions.length > 0) {
            for (String action : actions) {
                listeners.remove(action);
            }
            // The filter is rebuilt from the remaining listeners' actions rather than edited. When
            // no action remains, the filter is empty and updateReceiver leaves the registration as
            // it was; with no listener left, nothing is delivered.
            intentFilter = null;
        }
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
        }
        for (String broadAction : listeners.keySet()) {
            intentFilter.addAction(broadAction);
        }
        updateReceiver();
    }

    public void sendBroadcast(String action, JSONObject data) {
        Intent intent = new Intent(action);
        // data must be non-null; a null object throws here before anything is sent.
        intent.putExtra("params", data.toString());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public interface OnBroadcastListener {
        void onBroadcastMessage(Context context, String action, JSONObject data);
    }
}
