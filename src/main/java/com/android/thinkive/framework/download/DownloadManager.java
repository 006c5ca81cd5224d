/*
 * Keeps one DownloadItemBean per url for the manager's whole life and runs each download as a
 * DownloadTask on a pool of three threads. startDownloadTask creates or reuses the item, records
 * the caller's listener and submits a task that is handed this manager. The package-private
 * callbacks set the item's status where they report a state change, then post the listener call to
 * the UI thread through post. Finished, failed and cancelled also drop the url's listener.
 */
package com.android.thinkive.framework.download;

import android.net.Uri;
import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs downloads (DownloadTask) on worker threads, keeps each url's item and tells its listener,
 * on the main thread, how it goes. Files go to the given folder, by default "download" in the app's
 * files folder; a download that stopped continues where it stopped.
 */
public class DownloadManager {

    private static DownloadManager instance;

    /**
     * At most three downloads transfer at once; further tasks wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Items by url. This class never removes one, so an item's status and save path outlive each
     * download and decide what the next start does.
     */
    private final Map<String, DownloadItemBean> items = new ConcurrentHashMap<>();
    /**
     * Holds one listener per url; a later start for the same url replaces the earlier listener.
     */
    private final Map<String, DownloadListener> listeners = new ConcurrentHashMap<>();
    /**
     * Copied onto an item only when the item is first created, so changing it later leaves
     * existing items as they were.
     */
    private boolean ignoreSsl;

    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void setIgnoreSsl(boolean ignoreSsl) {
        this.ignoreSsl = ignoreSsl;
    }

    /**
     * The null check is needed because ConcurrentHashMap rejects null keys, even in get.
     */
    public DownloadItemBean getDownloadItemInfo(String url) {
        return url == null ? null : items.get(url);
    }

    /** Downloads are resumed from where they stopped. */
    public boolean isSupportBreakpoint() {
        return true;
    }

    public void startDownloadTask(String url, DownloadListener listener) {
        startDownloadTask(url, new File(JalvirexInitializer.getInstance().getContext().getFilesDir(), "download").getPath(), listener);
    }

    /**
     * Synchronized so that two starts for one url cannot both create an item or both submit a
     * task.
     */
    public synchronized void startDownloadTask(String url, String folder, DownloadListener listener) {
        DownloadItemBean item = items.get(url);
        if (item == null) {
            item = new DownloadItemBean();
            item.setUrl(url);
            String name = Uri.parse(url).getLastPathSegment();
            // A url with no last path segment, such as one ending in "/", is named by its hashCode
            // in decimal.
            item.setName(TextUtils.isEmpty(name) ? String.valueOf(url.hashCode()) : name);
            item.setIgnoreSsl(ignoreSsl);
            items.put(url, item);
        } else if (item.getStatus() == DownloadStatus.STATUS_WAITING || item.getStatus() == DownloadStatus.STATUS_RUNNING) {
            // A waiting or running url gets no second task; only its listener is replaced.
            if (listener != null) {
                listeners.put(url, listener);
            }
            return;
        }
        // The stored save path is the folder. A finished item keeps its status only while that
        // folder still exists; otherwise it is moved to the given folder and reset to WAITING.
        // Either way a new task is submitted below.
        if (item.getStatus() != DownloadStatus.STATUS_FINISHED || !new File(String.valueOf(item.getSavePath())).exists()) {
            new File(folder).mkdirs();
            item.setSavePath(folder);
            item.setStatus(DownloadStatus.STATUS_WAITING);
        }
        if (listener != null) {
            listeners.put(url, listener);
        }
        executor.execute(new DownloadTask(item, this));
    }

    /**
     * Reads the listener now, on the calling thread; if the url has no listener, the event is
     * dropped.
     */
    private void post(final DownloadItemBean item, final Event event) {
        final DownloadListener listener = listeners.get(item.getUrl());
        if (listener == null) {
            return;
        }
        JalvirexInitializer.getInstance().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                event.fire(listener);
            }
        });
    }

    private interface Event {
        void fire(DownloadListener listener);
    }

    void onDownloadStarted(final DownloadItemBean item) {
        post(item, new Event() {
            @Override
            public void fire(DownloadListener listener) {
                listener.onDownloadStarted(item);
            }
        });
    }

    void onDownloadProgress(final DownloadItemBean item, long finishedSize, long speed) {
        post(item, new Event() {
            @Override
            public void fire(DownloadListener listener) {
                listener.onProgressUpdate(item);
            }
        });
    }

    /**
     * The status is set before posting, so the listener already sees PAUSED.
     */
    void onDownloadPaused(final DownloadItemBean item) {
        item.setStatus(DownloadStatus.STATUS_PAUSED);
        post(item, new Event() {
            @Override
            public void fire(DownloadListener listener) {
                listener.onDownloadPaused(item);
            }
        });
    }

    /** The pause ended and the download goes on. */
    void onDownloadInterrupted(final DownloadItemBean item) {
        item.setStatus(DownloadStatus.STATUS_RUNNING);
        post(item, new Event() {
            @Override
            public void fire(DownloadListener listener) {
                listener.onDownloadResumed(item);
            }
        });
    }

    void onDownloadFinished(final DownloadItemBean item) {
        item.setStatus(DownloadStatus.STATUS_FINISHED);
        post(item, new Event() {
            @Override
            public void fire(DownloadListener listener) {
                listener.onDownLoadFinished(item);
            }
        });
        // post has already captured the listener, so this last callback still runs. Later events
        // for the url are dropped until a new start registers a listener.
        listeners.remove(item.getUrl());
    }

    void onDownloadFailed(final DownloadItemBean item, final String message) {
        item.setStatus(DownloadStatus.STATUS_FAILED);
        post(item, new Event() {
            @Override
            public void fire(DownloadListener listener) {
                listener.onDownloadFailed(item, message);
            }
        });
        listeners.remove(item.getUrl());
    }

    void onDownloadCancelled(final DownloadItemBean item) {
        item.setStatus(DownloadStatus.STATUS_CANCELLED);
        post(item, new Event() {
            @Override
            public void fire(DownloadListener listener) {
                listener.onDownloadCanceled(item);
            }
        });
        listeners.remove(item.getUrl());
    }
}
