package com.android.thinkive.viewlibrary.imageselector.utils;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Images as Base64 text.
 */
public class BitmapUtil {

    /** The bitmap as JPEG of the given quality (0-100), Base64 without line breaks. */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
