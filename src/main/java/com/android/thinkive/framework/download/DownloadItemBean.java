/*
 * Mutable state of one download: its url and save path, name and mime type, total and finished
 * sizes, speed, status and an ignore-SSL flag. Values are set and read with no checks, so
 * finishedSize is not held at or below totalSize here, and status stays null until set. Progress
 * must be computed by the caller, for example 512 finished of 2048 total is 25%.
 */
package com.android.thinkive.framework.download;

public class DownloadItemBean {
    private long finishedSize;
    private String savePath;
    private long totalSize;
    private String mimeType;
    private DownloadStatus status;
    private long downloadSpeed;
    private String name;
    private String url;
    /**
     * This is only a flag, since this class opens no connection; what it changes depends on the
     * code that reads it.
     */
    private boolean ignoreSsl;

    public long getFinishedSize() {
        return finishedSize;
    }

    public void setFinishedSize(long finishedSize) {
        this.finishedSize = finishedSize;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public long getDownloadSpeed() {
        return downloadSpeed;
    }

    public void setDownloadSpeed(long downloadSpeed) {
        this.downloadSpeed = downloadSpeed;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isIgnoreSsl() {
        return ignoreSsl;
    }

    public void setIgnoreSsl(boolean ignoreSsl) {
        this.ignoreSsl = ignoreSsl;
    }
}
