/*
 * Makes a round image of a requested size by painting the source through a scaled, centred
 * BitmapShader onto a new bitmap.
 */
package com.android.thinkive.gesturelock.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Round avatars.
 */
public class ImageUtils {

    /** The bitmap scaled to cover width x height and cut to the inscribed circle. */
    public static Bitmap getCircleBitmap(Bitmap source, int width, int height) {
        // At least 1x1, since createBitmap rejects zero sizes; a null source gets this blank,
        // transparent bitmap.
        Bitmap output = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        if (source == null) {
            return output;
        }
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Centre-crop scale, the larger ratio so both sides are covered: a 100x200 source into
        // 50x50 scales by 0.5 to 50x100, then shifts up 25.
        float scale = Math.max(width / (float) source.getWidth(), height / (float) source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f, (height - source.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        new Canvas(output).drawCircle(width / 2f, height / 2f, Math.min(width, height) / 2f, paint);
        return output;
    }
}
