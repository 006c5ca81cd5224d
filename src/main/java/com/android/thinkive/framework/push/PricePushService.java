/*
 * Android service that owns the push TcpClient. Callers set the static pendingHost and
 * pendingPort, and the service creates or retargets the client from them when it is created or
 * started. A single-thread scheduler checks every 60 seconds and restarts the client thread if it
 * has died. onDestroy cancels that check, shuts the scheduler down and stops the client.
 */
package com.android.thinkive.framework.push;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class PricePushService extends Service {

    public static final String socketLogTag = "======socket=======";
    public static String currentHost;
    public static String pendingHost;
    public static int pendingPort;
    TcpClient tcpClient;
    private ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> beepTask = null;
    private final IBinder binder = new LocalBinder();

    public PricePushService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private class LocalBinder extends Binder {
        PricePushService getService() {
            return PricePushService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        currentHost = pendingHost;
        tcpClient = TcpClient.configure(this, currentHost, pendingPort);
        tcpClient.start();
        beepForAnHour();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (!TextUtils.isEmpty(pendingHost)) {
            // A stopped client is reconfigured and restarted. A running one only gets the new host
            // and port, and clearing connected makes its ClientThread reconnect to them on its
            // next cycle.
            if (tcpClient == null || TcpClient.isClientStopped()) {
                currentHost = pendingHost;
                tcpClient = TcpClient.configure(this, currentHost, pendingPort);
                tcpClient.stop();
                tcpClient.start();
            } else {
                TcpClient.host = currentHost = pendingHost;
                TcpClient.port = pendingPort;

                if (TcpClient.connected) {
                    TcpClient.connected = false;
                }
            }
        }

        // The system will not recreate this service by itself after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        cancelBeepTask();
        shutdownScheduler();
        if (tcpClient != null) {
            tcpClient.stop();
        }
    }


    /**
     * The first check runs 60 seconds after scheduling and then every 60 seconds. It reuses the
     * existing client when there is one, and otherwise configures a client from the pending host
     * and port.
     */
    public void beepForAnHour() {
        final Runnable beeper = new Runnable() {
            public void run() {
                if (TcpClient.isClientStopped()) {
                    if (tcpClient == null) {
                        tcpClient = TcpClient.configure(PricePushService.this, pendingHost, pendingPort);
                    }
                    tcpClient.stop();
                    tcpClient.start();
                }
            }
        };
        beepTask = scheduler.scheduleAtFixedRate(beeper, 60, 60, TimeUnit.SECONDS);
    }

    private void cancelBeepTask() {
        // The cancel is queued on the scheduler before shutdownScheduler runs. Under the
        // executor's default policy, a zero-delay task queued before shutdown still runs.
        scheduler.schedule(new Runnable() {
            public void run() {
                beepTask.cancel(true);
            }
        }, 0, TimeUnit.SECONDS);
    }

    private void shutdownScheduler() {
        scheduler.shutdown();
    }
}
