package com.android.thinkive.framework.download;

public interface DownloadListener {
}
