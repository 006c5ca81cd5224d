package com.drateto.core.disklrucache;

import com.jakewharton.disklrucache.DiskLruCache;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * Stores strings in a DiskLruCache with one value per entry at stream index 0, written as UTF-8.
 * If opening fails, diskCache stays null, and every method either checks for null or catches the
 * resulting exception.
 */
public class DiskLruStringCache implements StringCache {
    /**
     * This is static and the four-argument constructor overwrites it, so the last size passed
     * applies to all instances, including as the read and write buffer size. The default is 8 ×
     * 1024 × 1024 = 8,388,608 bytes.
     */
    private static int cacheSize = 1024 * 1024 * 8;

    private DiskLruCache diskCache;

    private int appVersion = 1;

    public DiskLruStringCache(Context context) {
        this(context, "StringCache", cacheSize);
    }

    public DiskLruStringCache(Context context, int i) {
        this(context, "StringCache", i);
    }

    public DiskLruStringCache(Context context, String str) {
        this(context, str, cacheSize);
    }

    public DiskLruStringCache(Context context, String str, int i) {
        this.appVersion = LRUCacheHelper.getAppVersion(context);
        try {
            File diskCacheDir = getDiskCacheDir(context, str);
            // Set before open, so it changes even if open then fails. It stays unchanged if
            // building the directory throws.
            cacheSize = i;
            this.diskCache = DiskLruCache.open(diskCacheDir, this.appVersion, 1, i);
        } catch (Exception exp) {
            L.printStackTrace(exp);
        }
    }

    /**
     * Returns true or throws; it never returns false. The stream is closed on both paths.
     */
    private boolean writeValue(String str, DiskLruCache.Editor editor) throws IOException {
        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(editor.newOutputStream(0), cacheSize);
            outputStream.write(str.getBytes("UTF-8"));
        } catch (Throwable th) {
            if (outputStream != null) {
                outputStream.close();
            }
            throw th;
        }
        outputStream.close();
        return true;
    }

    public void clearCache() {
        try {
            File directory = this.diskCache.getDirectory();
            long maxSize = this.diskCache.getMaxSize();
            this.diskCache.delete();
            this.diskCache = DiskLruCache.open(directory, this.appVersion, 1, maxSize);
        } catch (Exception exp) {
            L.printStackTrace(exp);
        }
    }

    /**
     * The snapshot is opened only to test presence and is closed before returning. Any exception,
     * including one from a null diskCache, gives false.
     */
    public boolean containsKey(String str) {
        boolean z = false;
        DiskLruCache.Snapshot snapshot;
        try {
            snapshot = this.diskCache.get(str);
            if (snapshot != null) {
                z = true;
            }
            if (snapshot == null) {
                return z;
            }
        } catch (Exception e) {
            L.printStackTrace(e);
            return z;
        }
        snapshot.close();
        return z;
    }

    public DiskLruCache diskLruCache() {
        return this.diskCache;
    }

    public File getCacheFolder() {
        if (this.diskCache == null) {
            return null;
        }
        return this.diskCache.getDirectory();
    }

    public File getDiskCacheDir(Context context, String str) {
        // Uses the external cache directory when storage is mounted or not removable, otherwise
        // the internal one. str becomes a subfolder of it.
        String str2 = "mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
        return new File(str2 + File.separator + str);
    }

    public List<String> getKeys() {
        L.d("" + this.diskCache);
        if (this.diskCache == null) {
            return null;
        }
        // Each entry's value 0 is stored as "<key>.0" in the cache folder.
        List<String> keys = new java.util.ArrayList<>();
        File[] files = this.diskCache.getDirectory().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.getName().endsWith(".0")) {
                    keys.add(file.getName().substring(0, file.getName().length() - 2));
                }
            }
        }
        return keys;
    }

    public long getSize() {
        if (this.diskCache == null) {
            return 0;
        }
        return this.diskCache.size();
    }

    @Override
    public String getString(String str) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            try {
                snapshot = diskCache.get(str);
                if (snapshot == null) {
                    if (snapshot != null) {
                        snapshot.close();
                    }
                    return null;
                }
                InputStream inputStream = snapshot.getInputStream(0);
                if (inputStream != null) {
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, cacheSize);
                    // Each call allocates cacheSize bytes twice, once in the BufferedInputStream
                    // and once for this array. With the default size that is 16 MiB per read.
                    byte[] bArr = new byte[cacheSize];
                    StringBuffer stringBuffer = new StringBuffer();
                    while (true) {
                        int read = bufferedInputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        stringBuffer.append(new String(bArr, 0, read));
                    }
                    String stringBuffer2 = stringBuffer.toString();
                    if (snapshot != null) {
                        snapshot.close();
                    }
                    return stringBuffer2;
                } else if (snapshot == null) {
                    return null;
                } else {
                    snapshot.close();
                    return null;
                }
            } catch (Exception e) {
                L.printStackTrace(e);
                if (snapshot == null) {
                    return null;
                }
                snapshot.close();
                return null;
            }
        } catch (Throwable th) {
            if (snapshot != null) {
                snapshot.close();
            }
            throw th;
        }
    }

    @Override
    public void putString(String str, String str2) {
        DiskLruCache.Editor editor = null;
        try {
            // edit may return null; nothing is written then.
            if (this.diskCache != null) {
                editor = this.diskCache.edit(str);
            }
            if (editor == null) {
                return;
            }
            if (writeValue(str2, editor)) {
                // The journal is flushed before the commit. Any exception after edit aborts the
                // editor, and a failing abort is only logged.
                this.diskCache.flush();
                editor.commit();
            } else {
                editor.abort();
            }
        } catch (Exception e) {
            L.printStackTrace(e);
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception einner) {
                    L.printStackTrace(einner);
                }
            }
        }
    }

    public void reMoveKey(String str) {
        try {
            // Removal is attempted only when a snapshot exists. Errors are logged, never thrown.
            if (containsKey(str)) {
                this.diskCache.remove(str);
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }
}
