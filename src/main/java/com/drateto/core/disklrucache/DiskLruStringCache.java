/*
 * Stores string values on disk under string keys, backed by a DiskLruCache that holds one value
 * per entry and evicts least recently used entries past a byte limit. A constructor opens the
 * cache in a subfolder of the app's external or internal cache directory. If opening fails,
 * diskCache stays null; the methods that check for null then return null or zero, or do nothing.
 * putString opens an editor, writeValue streams the value's UTF-8 bytes into value 0, then the
 * cache is flushed and the edit committed. getString reads value 0 back through a snapshot that is
 * closed before returning, and clearCache replaces diskCache with a freshly opened, empty
 * instance.
 */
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

public class DiskLruStringCache implements StringCache {
    /**
     * Default limit of 1024 * 1024 * 8 = 8,388,608 bytes. Being static, it is shared by all
     * instances: the four-argument constructor overwrites it with its size, and writeValue and
     * getString use the current value as their buffer size.
     */
    private static int cacheSize = 1024 * 1024 * 8;

    private DiskLruCache diskCache;

    /**
     * Passed to DiskLruCache.open. DiskLruCache discards existing entries when this differs from
     * the version recorded in its journal, so a new app version starts with an empty cache.
     */
    private int appVersion = 1;

    /**
     * Uses the folder name "StringCache" and whatever value the static cacheSize holds at this
     * moment, which an earlier instance may have changed.
     */
    public DiskLruStringCache(Context context) {
        this(context, "StringCache", cacheSize);
    }

    public DiskLruStringCache(Context context, int size) {
        this(context, "StringCache", size);
    }

    public DiskLruStringCache(Context context, String uniqueName) {
        this(context, uniqueName, cacheSize);
    }

    public DiskLruStringCache(Context context, String uniqueName, int size) {
        this.appVersion = LRUCacheHelper.getAppVersion(context);
        try {
            File diskCacheDir = getDiskCacheDir(context, uniqueName);
            cacheSize = size;
            // A valueCount of 1 means each key holds exactly one value, always written and read at
            // index 0.
            this.diskCache = DiskLruCache.open(diskCacheDir, this.appVersion, 1, size);
        } catch (Exception exp) {
            // On failure diskCache stays null, and later calls either check for null or fail
            // inside their own try blocks and log.
            L.printStackTrace(exp);
        }
    }

    /**
     * Returns true once the bytes are written and the stream closed. Any failure closes the stream
     * if it was opened and rethrows, leaving the edit for putString to abort.
     */
    private boolean writeValue(String value, DiskLruCache.Editor editor) throws IOException {
        OutputStream outputStream = null;
        try {
            outputStream = new BufferedOutputStream(editor.newOutputStream(0), cacheSize);
            outputStream.write(value.getBytes("UTF-8"));
        } catch (Throwable th) {
            if (outputStream != null) {
                outputStream.close();
            }
            throw th;
        }
        // Closing flushes the buffered bytes into the entry's file before putString commits.
        outputStream.close();
        return true;
    }

    /**
     * The folder and size limit are read first, because delete() closes the cache and removes
     * every file in its directory. The cache is then reopened empty with the same settings.
     */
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
     * Opens a snapshot only to test presence, and closes a found one at the end so its streams are
     * released. Any exception, such as a key that DiskLruCache rejects, is logged and reported as
     * false.
     */
    public boolean containsKey(String key) {
        boolean found = false;
        DiskLruCache.Snapshot snapshot;
        try {
            snapshot = this.diskCache.get(key);
            if (snapshot != null) {
                found = true;
            }
            if (snapshot == null) {
                return found;
            }
        } catch (Exception e) {
            L.printStackTrace(e);
            return found;
        }
        snapshot.close();
        return found;
    }

    public DiskLruCache diskLruCache() {
        // May be null, and clearCache replaces it, so a caller holding an earlier result keeps the
        // closed instance.
        return this.diskCache;
    }

    public File getCacheFolder() {
        if (this.diskCache == null) {
            return null;
        }
        return this.diskCache.getDirectory();
    }

    public File getDiskCacheDir(Context context, String uniqueName) {
        // Uses the external cache directory when storage is mounted or not removable, otherwise
        // the internal one. uniqueName becomes a subfolder of it.
        String cachePath = "mounted".equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable() ? context.getExternalCacheDir().getPath() : context.getCacheDir().getPath();
        // For example, uniqueName "StringCache" gives the folder <cache dir>/StringCache.
        return new File(cachePath + File.separator + uniqueName);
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
                    // Drops the two-character ".0" suffix, so "news_1.0" gives "news_1". The
                    // journal and other files without that suffix are skipped.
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
        // Counts the bytes of stored entries as tracked by DiskLruCache, not the full folder.
        return this.diskCache.size();
    }

    @Override
    public String getString(String key) {
        // Returns null when the key is absent, when value 0 has no stream, or on any read error.
        // Otherwise it reads the stream in chunks of cacheSize bytes and joins them. The snapshot
        // is closed on every path before returning.
        DiskLruCache.Snapshot snapshot = null;
        try {
            try {
                snapshot = diskCache.get(key);
                if (snapshot == null) {
                    if (snapshot != null) {
                        snapshot.close();
                    }
                    return null;
                }
                InputStream inputStream = snapshot.getInputStream(0);
                if (inputStream != null) {
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream, cacheSize);
                    // With the default limit, each call allocates a buffer of 8,388,608 bytes.
                    byte[] buffer = new byte[cacheSize];
                    StringBuffer stringBuffer = new StringBuffer();
                    while (true) {
                        int read = bufferedInputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        stringBuffer.append(new String(buffer, 0, read));
                    }
                    String value = stringBuffer.toString();
                    if (snapshot != null) {
                        snapshot.close();
                    }
                    return value;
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
    public void putString(String key, String value) {
        // Nothing is stored when the cache failed to open or edit() returns null, which
        // DiskLruCache does while another edit of the same key is in progress. Otherwise a
        // committed write replaces any earlier value.
        DiskLruCache.Editor editor = null;
        try {
            if (this.diskCache != null) {
                editor = this.diskCache.edit(key);
            }
            if (editor == null) {
                return;
            }
            if (writeValue(value, editor)) {
                // The journal is flushed, then commit makes the new value 0 visible to readers.
                this.diskCache.flush();
                editor.commit();
            } else {
                editor.abort();
            }
        } catch (Exception e) {
            L.printStackTrace(e);
            // Aborting releases the key for later edits; an error during abort is only logged.
            if (editor != null) {
                try {
                    editor.abort();
                } catch (Exception einner) {
                    L.printStackTrace(einner);
                }
            }
        }
    }

    public void reMoveKey(String key) {
        try {
            // Removes the entry only when containsKey finds it; absent keys and errors result in
            // nothing beyond logging.
            if (containsKey(key)) {
                this.diskCache.remove(key);
            }
        } catch (Exception e) {
            L.printStackTrace(e);
        }
    }
}
