/*
 * Stand-in for the KeepLiveActivity of the customised Paho Android service (not in the upstream
 * org.eclipse.paho.android.service artifact): a one-pixel activity that registers itself with
 * KeepLiveManager while it lives.
 */
package org.eclipse.paho.android.service;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import org.eclipse.paho.android.service.util.KeepLiveManager;

public class KeepLiveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setGravity(Gravity.START | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = 1;
        params.height = 1;
        window.setAttributes(params);
        KeepLiveManager.INSTANCE.setKeepLiveActivity(this);
    }

    @Override
    protected void onDestroy() {
        KeepLiveManager.INSTANCE.setKeepLiveActivity(null);
        super.onDestroy();
    }
}
