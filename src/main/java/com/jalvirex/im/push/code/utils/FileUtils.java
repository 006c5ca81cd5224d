/*
 * Builds the push SDK's log directory (tkpush/log under the private files directory) and cache
 * directory (tkpush under the cache directory) from the application context, and creates any that
 * are missing; both static fields stay null until initFileDir has run.
 */
package com.jalvirex.im.push.code.utils;

import android.content.Context;

import java.io.File;

/**
 * 推送SDK的文件目录: 日志目录和磁盘缓存目录, 都在应用私有目录 tkpush 下
 */
public class FileUtils {

    public static File logDirectory;

    public static File cacheDirectory;

    public static void initFileDir(Context context) {
        Context appContext = context.getApplicationContext();
        logDirectory = new File(new File(appContext.getFilesDir(), "tkpush"), "log");
        cacheDirectory = new File(appContext.getCacheDir(), "tkpush");
        if (!logDirectory.exists()) {
            logDirectory.mkdirs();
        }
        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
    }
}
