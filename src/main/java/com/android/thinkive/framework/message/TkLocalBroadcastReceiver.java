/*
 * Finds the listener registered for the broadcast's action in TkLocalBroadcastManager and passes
 * it the "params" extra parsed as a JSON object.
 */
package com.android.thinkive.framework.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

class TkLocalBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        TkLocalBroadcastManager.OnBroadcastListener listener = TkLocalBroadcastManager.getInstance().getListeners()
        .get(intent.getAction());
        if (listener != null) {
            try {
                String dataStr = intent.getStringExtra("params");
                // A missing or malformed "params" string makes the JSONObject constructor throw.
                // That exception, or any exception from the listener, is logged as a warning and
                // the broadcast is dropped.
                listener.onBroadcastMessage(context, intent.getAction(), new JSONObject(dataStr));
            } catch (Exception e) {
                Log.w("TkLocalBroadcastReceiver", "broadcast not delivered for action " + intent.getAction(), e);
            }

        }
    }
}
