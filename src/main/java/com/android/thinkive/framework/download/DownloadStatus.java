package com.android.thinkive.framework.download;

public enum DownloadStatus {
    STATUS_FINISHED, STATUS_RUNNING
}
