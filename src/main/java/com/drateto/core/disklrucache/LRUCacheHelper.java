package com.drateto.core.disklrucache;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * Helpers of the disk caches.
 */
public class LRUCacheHelper {

    /** The app's version code, the disk cache's version (1 when unknown). */
    public static int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 1;
        }
    }
}
