package com.android.thinkive.framework.download;

/**
 * Where a download stands.
 */
public enum DownloadStatus {
    STATUS_WAITING, STATUS_RUNNING, STATUS_PAUSED, STATUS_FINISHED, STATUS_FAILED, STATUS_CANCELLED
}
