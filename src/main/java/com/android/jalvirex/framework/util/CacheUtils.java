/*
 * Keeps string values in files under the app's cache folder, one file per key, through a singleton
 * made on first use from the initializer's context. Each key maps to a file named by the lowercase
 * hex MD5 of the key, so any key text gives a valid file name. put overwrites that file with the
 * value's UTF-8 bytes, and getString reads it back.
 */
package com.android.jalvirex.framework.util;

import android.content.Context;

import com.android.thinkive.framework.JalvirexInitializer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A second copy of preference values in files (the app's cache folder), which PreferencesUtil
 * falls back to when a preference reads as its default.
 */
public class CacheUtils {

    private static CacheUtils instance;
    private final File dir;

    private CacheUtils(Context context) {
        dir = new File(context.getCacheDir(), "tk_pref_cache");
        dir.mkdirs();
    }

    public static synchronized CacheUtils getInstance() {
        if (instance == null) {
            // The first call needs the initializer to hold a context already; the folder is
            // created at that point.
            instance = new CacheUtils(JalvirexInitializer.getInstance().getContext());
        }
        return instance;
    }

    private File file(String key) {
        return new File(dir, EncryptUtil.encryptToMD5(key));
    }

    public void put(String key, String value) {
        try (OutputStream out = new FileOutputStream(file(key))) {
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            com.android.thinkive.framework.util.Log.w("cache " + key + " not written: " + e);
        }
    }

    /** The cached value, null when there is none. */
    public String getString(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            // Reads until the buffer sized from the file length is full or the stream ends; off
            // counts the bytes that arrived, so a file that shrank meanwhile decodes only what was
            // read.
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) > 0; ) {
                off += n;
            }
            return new String(data, 0, off, "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
