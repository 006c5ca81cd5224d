/*
 * Callbacks that DownloadManager posts for one url. After finished, failed or canceled, the
 * manager drops the listener, so it hears nothing more unless a new start registers it again.
 */
package com.android.thinkive.framework.download;

/**
 * Follows one download (callbacks on the main thread).
 */
public interface DownloadListener {

    void onDownloadStarted(DownloadItemBean item);

    void onProgressUpdate(DownloadItemBean item);

    void onDownloadPaused(DownloadItemBean item);

    void onDownloadResumed(DownloadItemBean item);

    void onDownLoadFinished(DownloadItemBean item);

    void onDownloadFailed(DownloadItemBean item, String message);

    void onDownloadCanceled(DownloadItemBean item);
}
