/*
 * Keeps TKPushService started by starting it once right away and again on each tick of a
 * count-down timer. startDaemon stores the application context and the intent list in static
 * fields, which each tick reads; a null list cancels the timer. The timer runs Integer.MAX_VALUE
 * ms with 10-second ticks, that is 2147483647 ms or about 24.8 days, after which ticks stop and
 * only onFinish logs. Each start picks startService or startForegroundService by API level and
 * device brand, and a failure is logged before the loop moves to the next intent.
 */
package com.jalvirex.im.push.code.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.CountDownTimer;
import android.util.Log;

import com.jalvirex.im.push.TKPushService;

import java.util.ArrayList;
import java.util.List;

/**
 * Service的守护线程
 */
public class DaemonUtil {

  public static final String TAG = "Daemon";

  public static final int CHECK_INTERVAL_MS = 10_000;

  private static Context appContext;

  /**
   * Read on every tick; replaced on each startDaemon call.
   */
  private static List<Intent> daemonIntents;

  /**
   * One shared timer for the whole process, so every startDaemon call reuses it.
   */
  private static final DaemonCountDownTimer timer = new DaemonCountDownTimer(Integer.MAX_VALUE, CHECK_INTERVAL_MS);

  private static class DaemonCountDownTimer extends CountDownTimer {

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 倒数间隔
     */
    public DaemonCountDownTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    /**
     * Starts the services immediately, then begins the periodic ticks.
     */
    public void startFore() {
      // 一开始就启动守护服务
      startDaemonServices();
      super.start();
    }

    @Override
    public void onTick(long millisUntilFinished) {
      // A null list ends the ticking until startFore is called again.
      if (daemonIntents == null) {
        this.cancel();
      } else {
        startDaemonServices();
      }
    }

    @Override
    public void onFinish() {
      LogUtils.d(TAG, "DaemonCountDownTimer --> onFinish");
    }
  }

  private static void startDaemonServices() {
    if (daemonIntents != null) {
      ComponentName cn;
      for (Intent intent : daemonIntents) {
        try {
          // Below API 26, startService is used; from 26 on, startForegroundService is used, except
          // on Huawei or Honor brand devices at exactly API 26. For example, an Honor device on
          // API 27 takes startForegroundService.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 兼容华为8.0,采用start启动服务。
            if (Build.BRAND.toLowerCase().contains("huawei") || Build.BRAND.toLowerCase().contains("honor")) {
              if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                cn = appContext.startService(intent);
                Log.d(TAG, "华为Android8.0 采用start daemonService ");
              } else {
                cn = appContext.startForegroundService(intent);
              }
            } else {
              cn = appContext.startForegroundService(intent);
            }

          } else {
            cn = appContext.startService(intent);
          }
          // cn is the started service's component, or null when the platform found no matching
          // service.
          LogUtils.d(TAG, "start daemon service : " + cn);
        } catch (Throwable tr) {
          // Throwable is caught so that one failed start, such as one refused by the platform,
          // doesn't stop the remaining intents or the timer.
          LogUtils.e(TAG, tr);
        }
      }
    }
  }

  /**
   * The action argument is ignored; the call behaves exactly like startDaemon(context).
   */
  @Deprecated
  public static void startDaemon(Context context, String action) {
    startDaemon(context);
  }

  public static void startDaemon(Context context) {
    // The application context is stored, so a passed Activity is not held by the static field.
    appContext = context.getApplicationContext();

    daemonIntents = buildDaemonIntents(appContext);
    if (daemonIntents != null) {
      LogUtils.d(TAG, "daemon service size : " + daemonIntents.size());

      timer.startFore();
    }
  }

  /**
   * A single explicit intent naming TKPushService.
   */
  private static List<Intent> buildDaemonIntents(Context context) {
    List<Intent> intents = new ArrayList<Intent>();
    intents.add(new Intent(context, TKPushService.class));
    return intents;
  }

  /**
   * 查询匹配所有所隐式意图注册的服务
   *
   * @param context Context
   * @param intent  Intent
   * @return Intent List
   */
  @Deprecated
  private static List<Intent> queryServiceIntents(Context context, Intent intent) {
    // Returns null, not an empty list, when nothing matches.
    List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
    if (services != null && services.size() >= 1) {
      String packageName;
      String className;
      ComponentName cn;
      Intent serviceIntent;

      List<Intent> intents = new ArrayList<>();
      for (ResolveInfo ri : services) {
        packageName = ri.serviceInfo.packageName;
        className = ri.serviceInfo.name;

        cn = new ComponentName(packageName, className);

        // Each result copies the original intent, then names the exact component and package;
        // setFlags replaces any flags the original carried.
        serviceIntent = new Intent(intent);
        serviceIntent.setComponent(cn);
        serviceIntent.setPackage(packageName);
        serviceIntent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        intents.add(serviceIntent);
      }

      return intents;
    } else {
      return null;
    }
  }
}
