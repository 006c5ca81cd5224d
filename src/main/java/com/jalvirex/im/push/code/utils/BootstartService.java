/*
 * On Android 8.0 and later, creating this service puts it in the foreground with a notification
 * that has nothing set on it but channel TKPushService, then at once asks the service to stop; on
 * older versions it only stops. onDestroy removes the notification, and binding is refused by
 * returning null.
 */
package com.jalvirex.im.push.code.utils;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Android8.0后台service启动
 */
public class BootstartService extends Service {

  private static final String TAG = "BootstartService";
  private static final String CHANNEL_ID = "TKPushService";

  @Override
  public void onCreate() {
    super.onCreate();
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      Log.d(TAG, "startForeground.");
      // 为此服务设置前台通知
      startForeground(13691, new Notification.Builder(getApplicationContext(), CHANNEL_ID).build());
    }

    stopSelf();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    stopForeground(true);
  }

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
