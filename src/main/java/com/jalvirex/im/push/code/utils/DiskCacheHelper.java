/*
 * Stores and reads values in a DiskLruCache under FileUtils.cacheDirectory, one value per key,
 * either as Parcel bytes or as plain strings. Every method opens the cache anew with app version
 * 0, one value per entry and a 10 MB limit, does one operation and closes the cache in finally, so
 * no cache object is shared between calls. Reads return null and remove returns false when the key
 * is missing or an IOException is caught, and the saves swallow that exception. Parcel bytes must
 * be read back by the matching pair: readParcelable for saveParcelable, readSerializable for
 * saveSerializable, since the two write different layouts.
 */
package com.jalvirex.im.push.code.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.jakewharton.disklrucache.DiskLruCache;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * 缓存辅助
 * parcel和硬盘缓存
 *
 */
public class DiskCacheHelper {

  private static final String TAG = "ParcelCacheHelper";

  /**
   * 从硬盘缓存中读取对象对象
   *
   * @param key     key
   * @param creator Parcelable.Creator
   * @param <T>     解析对象类型
   * @return 目标对象
   */
  @TargetApi(Build.VERSION_CODES.FROYO)
  public static <T> T readParcelable(String key, Parcelable.Creator<T> creator) {
    File cacheDir = FileUtils.cacheDirectory;
    // The Parcel methods create the directory first, so the cache can be opened on a fresh
    // install.
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }

    T parcelable = null;
    DiskLruCache.Snapshot snapShot = null;
    DiskLruCache cache = null;
    try {
      // The limit is 10 * 1024 * 1024 = 10485760 bytes; version 0 and value count 1 must match in
      // every method, because DiskLruCache discards an existing cache whose journal header
      // differs.
      cache = DiskLruCache.open(cacheDir, 0, 1, 10 * 1024 * 1024);
      snapShot = cache.get(key);
      if (snapShot != null) {
        // 再次解析，得到指定对象
        InputStream is = snapShot.getInputStream(0);
        // The whole value is read in one call, using available() as its length.
        byte[] bytes = new byte[is.available()];
        is.read(bytes);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the position at the end, so it is rewound to 0 before the creator
        // reads.
        parcel.setDataPosition(0);

        parcelable = creator.createFromParcel(parcel);
        parcel.recycle();
      }

    } catch (IOException ex) {
      ex.printStackTrace();
    } finally {
      // The snapshot is closed before the cache itself is closed.
      if (snapShot != null) {
        snapShot.close();
      }
      closeCache(cache);
    }

    return parcelable;
  }

  /**
   * 方法说明：读取序列化对象
   *
   * @param key 存储key
   * @return 序列化对象
   */
  @TargetApi(Build.VERSION_CODES.FROYO)
  public static Serializable readSerializable(String key) {
    File cacheDir = FileUtils.cacheDirectory;
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }

    Serializable serializable = null;
    DiskLruCache.Snapshot snapShot = null;
    DiskLruCache cache = null;
    try {
      cache = DiskLruCache.open(cacheDir, 0, 1, 10 * 1024 * 1024);
      snapShot = cache.get(key);
      if (snapShot != null) {
        // 再次解析，得到指定对象
        InputStream is = snapShot.getInputStream(0);
        byte[] bytes = new byte[is.available()];
        is.read(bytes);
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);

        // Expects bytes written by saveSerializable's writeSerializable.
        serializable = parcel.readSerializable();
        parcel.recycle();
      }

    } catch (IOException ex) {
      ex.printStackTrace();
    } finally {
      if (snapShot != null) {
        snapShot.close();
      }
      closeCache(cache);
    }

    return serializable;
  }

  /**
   * 方法说明：保存序列化对象
   *
   * @param key          用于保存的key
   * @param parcelable 待序列化对象
   */
  @TargetApi(Build.VERSION_CODES.FROYO)
  public static void saveParcelable(String key, Parcelable parcelable) {
    File cacheDir = FileUtils.cacheDirectory;
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }

    BufferedOutputStream os = null;
    DiskLruCache cache = null;
    try {
      cache = DiskLruCache.open(cacheDir, 0, 1, 10 * 1024 * 1024);
      // edit creates or replaces the entry for the key; the new value becomes visible only after
      // commit.
      DiskLruCache.Editor editor = cache.edit(key);
      os = new BufferedOutputStream(editor.newOutputStream(0));

      Parcel parcel = Parcel.obtain();
      // Writes from position 0 of a fresh Parcel, so marshall returns just this object's bytes.
      parcel.setDataPosition(0);
      parcelable.writeToParcel(parcel, 0);
      os.write(parcel.marshall());
      parcel.recycle();

      // The buffered bytes must reach the entry file before commit publishes it; the stream is
      // closed only later, in finally.
      os.flush();
      editor.commit();
      // Flushing writes the commit to the cache journal before the cache is closed.
      cache.flush();
    } catch (IOException ex) {
      ex.printStackTrace();
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException ex) {
          ex.printStackTrace();
        }
      }
      closeCache(cache);
    }
  }

  /**
   * 方法说明：保存序列化对象
   *
   * @param key          用于保存的key
   * @param serializable 待序列化对象
   */
  @TargetApi(Build.VERSION_CODES.FROYO)
  public static void saveSerializable(String key, Serializable serializable) {
    File cacheDir = FileUtils.cacheDirectory;
    if (!cacheDir.exists()) {
      cacheDir.mkdirs();
    }

    BufferedOutputStream os = null;
    DiskLruCache cache = null;
    try {
      cache = DiskLruCache.open(cacheDir, 0, 1, 10 * 1024 * 1024);
      DiskLruCache.Editor editor = cache.edit(key);
      os = new BufferedOutputStream(editor.newOutputStream(0));

      Parcel parcel = Parcel.obtain();
      parcel.writeSerializable(serializable);
      os.write(parcel.marshall());
      parcel.recycle();

      os.flush();
      editor.commit();
      cache.flush();
    } catch (IOException ex) {
      ex.printStackTrace();
    } finally {
      if (os != null) {
        try {
          os.close();
        } catch (IOException ex) {
          ex.printStackTrace();
        }
      }
      closeCache(cache);
    }
  }

  /**
   * 删除对应key的缓存
   *
   * @param key key
   * @return bool
   */
  public static boolean remove(String key) {
    DiskLruCache cache = null;
    try {
      cache = DiskLruCache.open(FileUtils.cacheDirectory, 0, 1, 10 * 1024 * 1024);
      // True only when an entry for the key existed and was removed.
      return cache.remove(key);
    } catch (IOException ex) {
      LogUtils.d(TAG, ex);
    } finally {
      closeCache(cache);
    }

    return false;
  }

  /**
   * 保存字符串
   *
   * @param key     存储key
   * @param content 字符串内容
   */
  public static void saveString(String key, String content) {
    DiskLruCache cache = null;
    try {
      cache = DiskLruCache.open(FileUtils.cacheDirectory, 0, 1, 10 * 1024 * 1024);
      DiskLruCache.Editor editor = cache.edit(key);
      // Stores the string as the entry's only value, index 0; commit replaces any earlier value.
      editor.set(0, content);
      editor.commit();
    } catch (IOException ex) {
      LogUtils.d(TAG, ex);
    } finally {
      closeCache(cache);
    }
  }

  /**
   * 获取指定对应key的缓存字符串
   * 如果没有存放对应的字符串，则返回null
   *
   * @param key 存储key
   * @return 缓存字符串
   */
  public static String getString(String key) {
    DiskLruCache cache = null;
    try {
      cache = DiskLruCache.open(FileUtils.cacheDirectory, 0, 1, 10 * 1024 * 1024);
      DiskLruCache.Snapshot snapShot = cache.get(key);
      if (snapShot != null) {
        // The inner finally closes the snapshot even though the value is returned from inside the
        // try.
        try {
          return snapShot.getString(0);
        } finally {
          snapShot.close();
        }
      }
    } catch (Exception ex) {

      // Any Exception, not only IOException, is logged here and the method returns null.
      LogUtils.d(TAG, ex);
    } finally {
      closeCache(cache);
    }

    return null;
  }

  /**
   * A null cache means open failed, so there is nothing to close.
   */
  private static void closeCache(DiskLruCache cache) {
    if (cache != null) {
      try {
        cache.close();
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
  }
}
