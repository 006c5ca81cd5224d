/*
 * Keeps bitmaps in one process-wide LruCache keyed by string and capped at an eighth of the VM's
 * maximum heap, measured in bytes.
 */
package jalvirex.com.push_ui_lib.core.utils;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 图片缓存，图片命名采用key-value的形式 
 */
public class ImageCacheUtils
{
    private static  LruCache<String,Bitmap> CACHE = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8))
    {
        @Override
        protected int sizeOf(String key, Bitmap value)
        {
            // Sizes each entry in bytes to match the byte-based cap; e.g. a 100×100 bitmap at 4
            // bytes per pixel counts 40,000.
            return bitmapSize(key,value);
        }
        protected int bitmapSize(String key, Bitmap value){
            return value.getRowBytes() * value.getHeight();
        }
    };

    private ImageCacheUtils(){}

    public static Bitmap put(String key,Bitmap bitmap){
        // Returns the bitmap previously stored under key, or null; adding may evict least recently
        // used entries.
        return CACHE.put(key,bitmap);
    }

    public static Bitmap get(String key){
        // Returns null on a miss; a hit becomes the most recently used entry.
        return CACHE.get(key);
    }

}
