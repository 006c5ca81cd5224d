/*
 * Schedules two periodic jobs on the main-thread Handler: each listener's refreshServerIp on the
 * period from getRefreshTime, and checkServerIp on a fixed 180000 ms period. Each run call
 * performs the tick now due and posts itself for the next one. fixedMultiplier and
 * refreshMultiplier count ticks of each period since both last coincided. With no listeners
 * registered, run only reposts itself after the refresh period.
 */
package com.drateto.core.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.util.SseSerializable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DratetoMonitorServerIP implements SseSerializable, Runnable {
    private final int baseInterval = 180000;
    private static DratetoMonitorServerIP instance;
    private INetworkListener networkListener;
    private Handler handler;
    /**
     * The next fixed tick falls at fixedMultiplier times 180000 ms and the next refresh tick at
     * refreshMultiplier times the refresh period, both measured from the last reset.
     */
    private int fixedMultiplier;
    private int refreshMultiplier;

    private ConcurrentHashMap<String, ServerIpListener> listeners = new ConcurrentHashMap<String, ServerIpListener>();

    private DratetoMonitorServerIP() {
        this.fixedMultiplier = 1;
        this.refreshMultiplier = 1;
        this.handler = new Handler(Looper.getMainLooper());
        int refreshTime = getRefreshTime();
        // The first run is posted after the shorter period, which is the earliest tick of either
        // job.
        this.handler.postDelayed(this, 180000 > refreshTime ? refreshTime : 180000);
    }

    /**
     * With a refresh period of 240000 ms the first run comes at 180000: x=180000 is below
     * y=240000, so checkServerIp runs and the next run waits 60000. Then x=360000 is above
     * y=240000, so refreshServerIp runs and it waits 120000. Ticks fall at 180000, 240000, 360000,
     * 480000, 540000 and 720000, where x equals y, both jobs run and the counters reset.
     */
    private void scheduleRefresh() {
        int refreshTime = getRefreshTime();
        int lcm;
        int x;
        int y;
        // Equal periods run both jobs on every tick and leave the counters untouched.
        if (refreshTime == 180000) {
            runAllRefresh();
            this.handler.postDelayed(this, 180000);
            return;
        }

        if (180000 < refreshTime) {
            x = this.fixedMultiplier * 180000;
            y = this.refreshMultiplier * refreshTime;
        } else {
            y = this.refreshMultiplier * refreshTime;
            x = this.fixedMultiplier * 180000;
        }

        // Both ticks coincide: run both jobs, reset the counters and wait the shorter period.
        if (x == y) {
            this.fixedMultiplier = 1;
            this.refreshMultiplier = 1;
            runAllRefresh();
            lcm = 180000 <= refreshTime ? 180000 : refreshTime;
            this.handler.postDelayed(this, lcm);
        } else if (x < y) {
            if (180000 + x <= y) {
                runSecondaryRefresh();
                this.handler.postDelayed(this, 180000);
            } else {
                runSecondaryRefresh();
                this.handler.postDelayed(this, y - x);
            }
            this.fixedMultiplier++;
        } else {
            // The refresh tick is due: run the refresh, then wait until whichever of the next
            // refresh tick or the pending fixed tick comes first.
            if (y + refreshTime <= x) {
                runPrimaryRefresh();
                this.handler.postDelayed(this, refreshTime);
            } else {
                runPrimaryRefresh();
                this.handler.postDelayed(this, x - y);
            }
            this.refreshMultiplier++;
        }
    }

    private void runPrimaryRefresh() {
        try {
            // The catch is outside the loop, so an exception from one listener skips the remaining
            // listeners for this tick; the next run is still posted by scheduleRefresh.
            for (Map.Entry<String, ServerIpListener> entry : this.listeners.entrySet()) {
                entry.getValue().refreshServerIp();
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }

    private void runSecondaryRefresh() {
        try {
            for (Map.Entry<String, ServerIpListener> entry : this.listeners.entrySet()) {
                entry.getValue().checkServerIp();
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }

    private void runAllRefresh() {
        try {
            for (Map.Entry<String, ServerIpListener> entry : this.listeners.entrySet()) {
                ServerIpListener listener = entry.getValue();
                listener.refreshServerIp();
                listener.checkServerIp();
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }

    /**
     * The constructor posts the first run, so the first getInstance call starts the schedule.
     */
    public static DratetoMonitorServerIP getInstance() {
        if (instance == null) {
            synchronized (DratetoMonitorServerIP.class) {
                if (instance == null) {
                    instance = new DratetoMonitorServerIP();
                }
            }
        }
        return instance;
    }

    /**
     * Empty keys and null listeners are ignored; an existing key is replaced.
     */
    public void addNotificationListener(String key, ServerIpListener listener) {
        if (!TextUtils.isEmpty(key) && listener != null) {
            this.listeners.put(key, listener);
        }
    }

    public boolean containsNotificationListenerKey(String key) {
        return this.listeners.containsKey(key);
    }

    /**
     * Copies the listener's period into AppInfo.connectTimeout on each call, so a changed period
     * takes effect at the next tick; without a listener the stored value is returned.
     */
    public int getRefreshTime() {
        if (this.networkListener != null) {
            AppInfo.connectTimeout = this.networkListener.getRefreshMillisSecond();
        }
        return AppInfo.connectTimeout;
    }

    public void removeNotificationListener(String key) {
        this.listeners.remove(key);
    }

    @Override
    public void run() {
        // With no listeners the counters do not advance; run only reposts itself.
        if (this.listeners == null || this.listeners.size() <= 0) {
            this.handler.postDelayed(this, getRefreshTime());
            return;
        }
        try {
            scheduleRefresh();
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }

    public void setNetworkListener(INetworkListener iNetworkListener) {
        this.networkListener = iNetworkListener;
    }

    public interface INetworkListener extends SseSerializable {
        int getRefreshMillisSecond();
    }

    /**
     * Subclasses must implement refreshServerIp; checkServerIp does nothing unless overridden.
     */
    public static abstract class ServerIpListener {
        public abstract void refreshServerIp();
        public void checkServerIp() {}
    }
}
