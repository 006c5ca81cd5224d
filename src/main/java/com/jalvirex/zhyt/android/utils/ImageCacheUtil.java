/*
 * Stores bitmaps by URL and reads them back. saveBmpToSd always puts the bitmap in the memory map,
 * and writes it as a PNG file to the cache directory only when external storage reports at least
 * minFreeMb free megabytes. Lookups are split: getMemeryBitmap reads only the map, while getImage
 * reads only the file. getImage deletes a file that fails to decode and refreshes the modification
 * time of one that decodes. Creating the single instance runs trimCache, which deletes the least
 * recently modified files when the cache exceeds cacheLimitMb or free space falls below minFreeMb;
 * map entries are only ever added.
 */
package com.jalvirex.zhyt.android.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.jalvirex.zhyt.android.JalvirexApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;

/**
 * Two-level image cache: an in-memory map keyed by full URL, and files under the app's external
 * "jalvirex" directory named by the URL's last path segment.
 */
public class ImageCacheUtil {
    private final String tag = "ImageCacheUtil";
    private final long oneMegabyte = 1024 * 1024L;
    /**
     * Whole-megabyte threshold compared with getAvailableSpaceMb, both before each disk write and
     * during trimming.
     */
    private final long minFreeMb = 8;//最小的空闲容量
    /**
     * Compared in trimCache with the summed byte length of the cache files, after conversion to
     * bytes.
     */
    private final long cacheLimitMb = 8;//sd卡可提供给img_cache的最大容量
    /**
     * Keyed by the full URL, while disk files are keyed only by the last path segment.
     */
    private HashMap<String, Bitmap> memoryCache = new HashMap<>();
    private static ImageCacheUtil instance;

    /**
     * The trim runs once, when the singleton is first built; an empty directory path means no
     * external files directory, and trimming is skipped.
     */
    private ImageCacheUtil() {
        if (!TextUtils.isEmpty(getCacheDir()))
            trimCache(getCacheDir());
    }

    /**
     * Lazily creates the shared instance on the first call, which also triggers the trim.
     */
    public static ImageCacheUtil getInstance() {
        if (instance == null) {
            instance = new ImageCacheUtil();
        }
        return instance;
    }

    /**
     * Disk-only lookup. Example: "a/b/c.png" maps to the cache directory plus "/" plus "/c.png",
     * and File normalizes the doubled slash.
     */
    public Bitmap getImage(String url) {
        String fileName = getFileName(url);
        String path = getCacheDir() + "/" + fileName;
        File file = new File(path);
        String bp = "";
        if (file.exists()) {
            bp = path;
            Bitmap bm = BitmapFactory.decodeFile(bp);
            // A file that exists but cannot be decoded is removed, so later lookups do not try it
            // again.
            if (bm == null) {
                file.delete();
            } else {
                // Marks the file as recently used; trimCache deletes oldest-first, so a file read
                // here is kept longer.
                touchFile(fileName);
                return bm;
            }
        }
        return null;
    }

    /**
     * Memory-only lookup with no disk fallback; returns null for a URL that was never saved in
     * this process.
     */
    public Bitmap getMemeryBitmap(String url) {
        if (memoryCache.containsKey(url)) {
            return memoryCache.get(url);
        } else
            return null;
    }

    /**
     * Null bitmaps are ignored. The memory entry is stored before the space check, so it is kept
     * even when the disk write is skipped or fails.
     */
    public void saveBmpToSd(final Bitmap bm, final String url) {
        if (bm == null) {
            return;
        }
        memoryCache.put(url, bm);
        //有SDCard空间才存
        if (minFreeMb <= getAvailableSpaceMb()) {
            String filename = getFileName(url);
            String filepath = getCacheDir() + "/" + filename;
            File file = new File(filepath);
            FileOutputStream fos = null;
            try {
                if (!file.getParentFile().exists())
                    file.mkdirs();
                fos = new FileOutputStream(file);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // PNG is lossless and ignores the quality argument; the whole image is encoded in
                // memory before the file is written.
                bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
                fos.write(baos.toByteArray());
                fos.flush();
            } catch (Exception e) {
                // Write failures are only logged, and the bitmap stays in the memory map.
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Deletes only the disk file; the memory map keeps the bitmap, so getMemeryBitmap can still
     * return it.
     */
    public void removeBmpFromSD(final String url) {
        String filename = getFileName(url);
        String filepath = getCacheDir() + "/" + filename;
        File file = new File(filepath);
        if (!file.getParentFile().exists()) {
            file.mkdirs();
        }
        file.delete();
    }

    /**
     * 从url中取文件名（含开头的/）
     */
    private String getFileName(String url) {
        // Example: in "a/b/c.png" the last slash is at index 3, so the result is "/c.png"; a
        // string with no slash is returned whole.
        int index = url.lastIndexOf('/');
        if (index < 0)
            index = 0;
        return url.substring(index);
    }

    /**
     * 缓存的文件路径
     */
    private String getCacheDir() {
        // Returns an empty string when the app-specific external directory is unavailable; the
        // constructor tests for that value.
        File file = JalvirexApplication.getInstance().getApplicationContext().getExternalFilesDir("jalvirex");
        if (file != null) {
            return file.getAbsolutePath();
        } else {
            return "";
        }
    }

    /**
     * 取SD卡可用空间,单位MB
     */
    private int getAvailableSpaceMb() {
        StatFs fs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // The product is taken in double, so large block counts cannot overflow int. Example: 2048
        // blocks of 4096 bytes gives 8388608 / 1048576 = 8 MB.
        double sdFreeMB = ((double) fs.getAvailableBlocks() * (double) fs.getBlockSize()) / oneMegabyte;
        return (int) sdFreeMB;
    }

    /**
     * 更新文件最后修改时间
     */
    private void touchFile(String filePathName) {
        // The name from getFileName begins with a slash, and File(parent, child) still resolves it
        // inside the cache directory.
        File f = new File(getCacheDir(), filePathName);
        f.setLastModified(System.currentTimeMillis());
    }

    /**
     * 如果img_cache超过cacheLimitMb或SD卡空闲不足，删除最旧的40%文件
     */
    private void trimCache(String cache_dir) {
        int cacheFileSize = 0;
        File dir = new File(cache_dir);
        // listFiles returns null for a missing or unreadable directory, and that case skips the
        // trim.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isFile())
                    cacheFileSize = (int) (cacheFileSize + files[i].length());
            }
            // The size limit is 8 * 1024 * 1024 = 8388608 bytes. Low free space alone also
            // triggers deletion, even when the cache is small.
            if (cacheFileSize > cacheLimitMb * 1024 * 1024 || minFreeMb > getAvailableSpaceMb()) {
                // Example: 10 files gives 10 * 0.4 + 1 = 5; only regular files among
                // them are deleted.
                int oldFilesCount = (int) (files.length * 0.4 + 1);
                //升序排列
                Arrays.sort(files, new FileLastModifSort());
                // For any non-empty array the count stays within bounds: 1 file gives 1 and 2
                // files give 1, so indexing cannot overrun.
                for (int i = 0; i < oldFilesCount; i++) {
                    if (files[i].isFile())
                        files[i].delete();
                }
            }
        }
    }

    /**
     * Orders files by lastModified, oldest first; equal times compare as 0, so their relative
     * order after sorting is not defined.
     */
    class FileLastModifSort implements Comparator<File> {
        @Override
        public int compare(File arg0, File arg1) {
            if (arg0.lastModified() > arg1.lastModified()) {
                return 1;
            } else if (arg0.lastModified() == arg1.lastModified()) {
                return 0;
            } else {
                return -1;
            }
        }
    }

}
