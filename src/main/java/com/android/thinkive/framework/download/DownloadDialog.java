package com.android.thinkive.framework.download;

import android.content.Context;

/**
 * The progress dialog of a download: the support library's download dialog, not forced.
 */
public class DownloadDialog extends com.jalvirex.framework.support.upgrade.DownloadDialog {

    public DownloadDialog(Context context, String title) {
        super(context, title, false);
    }
}
