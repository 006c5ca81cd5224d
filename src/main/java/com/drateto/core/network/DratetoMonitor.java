/*
 * Polls in its own loop every 3 seconds while running is true, calling refresh on each registered
 * listener whose interval has passed and tracking whether the network is usable. One
 * INetworkListener supplies the refresh interval and the real availability check; status changes
 * go to it and to each registered listener. changeAppLifeCycle feeds foreground state into the
 * loop: after 15 seconds in background the network is marked unavailable. setNetworkListener must
 * be called before run, because the loop calls networkListener directly once listeners are
 * registered.
 */
package com.drateto.core.network;

import com.drateto.core.util.SseSerializable;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

public class DratetoMonitor implements SseSerializable, Runnable {
    public static final int STATUS_CONNECTED = 0;
    public static final int STATUS_DISCONNECTED = 1;
    private static DratetoMonitor instance;
    /**
     * Loop flag; it must be set true before run starts, and run exits at its next check after it
     * is set false, up to 3 seconds later.
     */
    public volatile boolean running;
    private Hashtable<String, NotificationEntry> notificationListeners;
    /**
     * Cached availability; the loop refreshes listeners only while it is true.
     */
    private volatile boolean networkAvailable;
    /**
     * -1 while in foreground, otherwise the time the app went to background.
     */
    private volatile long lastBackgroundTime;
    private volatile boolean appActive;
    private INetworkListener networkListener;

    private DratetoMonitor() {
    }

    /**
     * Stores the new state, then reports STATUS_CONNECTED or STATUS_DISCONNECTED to the main
     * listener first and then to each registered listener.
     */
    private void notifyNetworkStatus(boolean available) {
        networkAvailable = available;
        if (networkListener != null) {
            if (available) {
                networkListener.networkStatus(STATUS_CONNECTED);
            } else {
                networkListener.networkStatus(STATUS_DISCONNECTED);
            }
        }
        if (notificationListeners != null) {
            Enumeration elements = notificationListeners.elements();
            while (elements.hasMoreElements()) {
                NotificationEntry notificationEntry = (NotificationEntry) elements.nextElement();
                if (available) {
                    notificationEntry.listener.networkStatus(STATUS_CONNECTED);
                } else {
                    notificationEntry.listener.networkStatus(STATUS_DISCONNECTED);
                }
            }
        }
    }

    /**
     * Defaults are set here rather than in the constructor: network assumed available and the app
     * in foreground.
     */
    public static DratetoMonitor getInstance() {
        if (DratetoMonitor.instance == null) {
            DratetoMonitor.instance = new DratetoMonitor();
            DratetoMonitor.instance.notificationListeners = new Hashtable();
            DratetoMonitor.instance.networkAvailable = true;
            DratetoMonitor.instance.appActive = true;
            DratetoMonitor.instance.lastBackgroundTime = -1L;
        }
        return DratetoMonitor.instance;
    }

    public void addNotificationListener(String key, INotificationListener listener) {
        NotificationEntry notificationEntry = new NotificationEntry();
        notificationEntry.lastRefreshTime = System.currentTimeMillis();
        notificationEntry.listener = listener;
        // Re-adding a key replaces its entry and restarts its refresh timer.
        notificationListeners.put(key, notificationEntry);
    }

    public void changeAppLifeCycle(boolean foreground) {
        if (foreground) {
            lastBackgroundTime = -1L;
            appActive = true;
            // Foreground restores availability without notifying anyone; isNetworkAvailable marks
            // it down again on its next call if the listener disagrees.
            networkAvailable = true;
        } else {
            lastBackgroundTime = System.currentTimeMillis();
            appActive = false;
        }
    }

    public void clearNotificationListener() {
        notificationListeners.clear();
    }

    public boolean containsNotificationListenerKey(String key) {
        return notificationListeners.containsKey(key);
    }

    /**
     * Returns false at once when already marked unavailable. Otherwise it asks the listener; a
     * negative answer marks the network down and notifies everyone, while a missing listener
     * counts as available.
     */
    public boolean isNetworkAvailable(String key) {
        if (networkAvailable) {
            if (networkListener == null) {
                return true;
            } else if (!networkListener.isNetworkAvailable()) {
                notifyNetworkStatus(false);
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    public void removeNotificationListener(String key) {
        notificationListeners.remove(key);
    }

    @Override
    public void run() {
        while (running) {
            if (networkAvailable) {
                if (!(notificationListeners == null || notificationListeners.size() <= 0 || networkListener.getRefreshMillisSecond() <= 0)) {
                    Enumeration elements = notificationListeners.elements();
                    while (elements.hasMoreElements()) {
                        NotificationEntry notificationEntry = (NotificationEntry) elements.nextElement();
                        // With a 10000 ms interval and the 3-second loop, an entry fires on the
                        // first pass more than 10000 ms after its last refresh, so refreshes land
                        // up to 3 seconds late.
                        if (System.currentTimeMillis() - notificationEntry.lastRefreshTime > ((long) networkListener.getRefreshMillisSecond())) {
                            notificationEntry.lastRefreshTime = System.currentTimeMillis();
                            notificationEntry.listener.refresh();
                        }
                    }
                }
            }

            // After more than 15000 ms in background the network is marked unavailable, which
            // stops refreshes, without notifying listeners.
            if (!(appActive || System.currentTimeMillis() - lastBackgroundTime <= 15000)) {
                networkAvailable = false;
            }

            // Only in foreground: a network marked down is reported connected again once the
            // listener sees it available.
            if (appActive && !networkAvailable && networkListener.isNetworkAvailable()) {
                notifyNetworkStatus(true);
            }
            try {
                TimeUnit.SECONDS.sleep(3);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and leaves the loop.
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    public void setNetworkListener(INetworkListener listener) {
        this.networkListener = listener;
    }

    public interface INetworkListener extends SseSerializable {
        int getRefreshMillisSecond();

        boolean isNetworkAvailable();

        void networkStatus(int status);
    }

    public interface INotificationListener extends SseSerializable {
        void networkStatus(int status);

        void refresh();
    }

    /**
     * Pairs a listener with the time of its last refresh, which run updates when it fires.
     */
    private class NotificationEntry {
        public long lastRefreshTime;
        public INotificationListener listener;

        private NotificationEntry() {
        }
    }
}
