/*
 * Sets logDirectory to tkpush/log under the app's private files directory and creates it when
 * missing, the same path the im utils FileUtils uses for its logs.
 */
package com.jalvirex.push.util;

import android.content.Context;

import java.io.File;

/**
 * 推送连接层的文件目录: 日志写在应用私有目录下的 tkpush/log
 */
public class FileUtils {

    /**
     * 日志目录, initFileDir 之前为 null
     */
    public static File logDirectory;

    public static void initFileDir(Context context) {
        File root = new File(context.getApplicationContext().getFilesDir(), "tkpush");
        logDirectory = new File(root, "log");
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
    }
}
