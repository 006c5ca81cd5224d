/*
 * Static bitmap helpers: cropping to a circle, shrinking by dimensions or by encoded size,
 * converting to bytes or from Base64, and a small file cache under the app's external files
 * directory. The cache reader and writer both build the path from external files dir + "zhyt/" +
 * the URL's last segment, so the two must stay in step. Size-based compression loops re-encode
 * until a KB limit is met.
 */
package com.jalvirex.zhyt.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.Base64;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * @param bitmap
     * @return Bitmap
     * @Title: makeBitmapToCircular
     * @Description: TODO—图片转换为正圆形
     */
    public static Bitmap makeBitmapToCircular(Bitmap bitmap) {
        if (bitmap != null) {
            int reqWidth = bitmap.getWidth();
            int reqHeight = bitmap.getHeight();
            int left = 0;
            int top = 0;
            int right = reqWidth;
            int bottom = reqHeight;
            // Integer division, so an odd side loses half a pixel of radius.
            float roundPx = reqHeight / 2;
            // 判断是长方形还是正方形
            if (reqWidth > reqHeight) {
                // For a 300x200 bitmap, left = 50 and right = 250, giving a centred 200x200 square
                // and radius 100, i.e. a circle.
                left = (reqWidth - reqHeight) / 2;
                right = left + reqHeight;
            } else if (reqHeight > reqWidth) {
                top = (reqHeight - reqWidth) / 2;
                bottom = top + reqWidth;
                roundPx = reqWidth / 2;
            }
            // The output keeps the source size; outside the circle it stays transparent.
            Bitmap output = Bitmap.createBitmap(reqWidth, reqHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            Paint paint = new Paint();
            Rect dstRect = new Rect(left, top, right, bottom);
            RectF rectF = new RectF(dstRect);

            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(0xff424242);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps bitmap pixels only where the grey circle was drawn, which cuts the
            // image to the circle.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, dstRect, dstRect, paint);
            return output;
        } else {
            return null;
        }

    }

    /**
     * @param bitmap
     * @param maxKo  压缩的最大大小（KB）
     * @return Bitmap
     * @Title: getZoomImage
     * @Description: TODO—按最大大小（KB）压缩图片
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double maxKo) {
        if (null == bitmap) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }

        // Size is measured as lossless PNG bytes in whole KB, since the integer division happens
        // before widening to double.
        double scal = bitmapToByteArray(bitmap, false).length / 1024;
        // 压缩
        while (scal > maxKo) {
            // Bytes scale roughly with area, so each side shrinks by the square root of the ratio:
            // 400 KB with maxKo 100 gives a = 4 and halves width and height. The loop repeats
            // because PNG size is not exactly proportional to area.
            double a = scal / maxKo;
            bitmap = getZoomImage(bitmap, bitmap.getWidth() / Math.sqrt(a),
                    bitmap.getHeight() / Math.sqrt(a));
            scal = bitmapToByteArray(bitmap, false).length / 1024;
        }
        return bitmap;
    }

    /**
     * @param bitmap
     * @param w
     * @param h
     * @return Bitmap
     * @Title: getZoomImage
     * @Description: TODO—按照要求的宽度、高度，把图片压缩
     */
    public static Bitmap getZoomImage(Bitmap bitmap, double w, double h) {
        if (null == bitmap) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        if (w <= 0 || h <= 0) {
            return null;
        }
        float width = bitmap.getWidth();//获得图片的高宽
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();//取得想要缩放的matrix参数
        // Separate x and y factors, so the result can change aspect ratio when w/h differs from
        // the source.
        matrix.postScale((float) w / width, (float) h / height);

        // Filtering (true) smooths the scaled pixels; null is returned earlier for missing,
        // recycled or non-positive input.
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);//得到新的图片

    }

    /**
     * Bitmap转换为byte[]数组
     *
     * @param bitmap
     * @param needRecycle 是否需要回收
     * @return byte[]
     */
    public static byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        if (null == bitmap) {
            return null;
        }
        if (bitmap.isRecycled()) {
            return null;
        }
        byte[] b = null;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG ignores the quality argument, so the bytes are lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            // Recycling happens only after compress has written the data, so the returned bytes
            // stay valid.
            bitmap.recycle();
        }
        b = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            //nothing
        }
        return b;
    }

    /**
     * 将字符串转换成Bitmap类型
     *
     * @param string
     * @return
     */
    public static Bitmap stringToBitmap(String string) {
        // Decoded with Base64.DEFAULT; BitmapFactory returns null if the bytes are not a supported
        // image.
        byte[] bitmapArray = Base64.decode(string, Base64.DEFAULT);
        for (int i = 0; i < bitmapArray.length; i++) {
            if (bitmapArray[i] < 0) {//调整异常数据
                bitmapArray[i] += 256;
            }
        }
        return BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
    }

    /**
     * @param url
     * @return String
     * @Title convertUrlToFileName
     * @Description  convert picture url to file name
     */
    public static String convertUrlToFileName(String url) {
        String fileName = "";
        if (!TextUtils.isEmpty(url)) {
            int lastIndex = url.lastIndexOf('/');
            fileName = url.substring(lastIndex < 0 ? 0 : lastIndex);
        }else {
            return fileName;
        }
        return fileName;
    }

    public static Bitmap getBitmapCache(Context context, String bitmapUrl) {
        String filePath = context.getExternalFilesDir(null) + "zhyt/" + convertUrlToFileName(bitmapUrl);
        File file = new File(filePath);
        if (file.exists()) {
            Bitmap bm = BitmapFactory.decodeFile(filePath);
            if (bm != null) {
                return bm;
            } else {
                // An unreadable cache file is deleted so a later save can replace it.
                file.delete();
            }
        }
        return null;
    }

    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 90;
        //循环判断如果压缩后图片是否大于1M（单位KB）,大于继续压缩
        while (baos.toByteArray().length / 1024 > 1024 && options >= 0) {
            //重置baos即清空baos
            baos.reset();
            //这里压缩options%，把压缩后的数据存放到baos中
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;//每次都减少10
        }
        //把压缩后的数据baos存放到ByteArrayInputStream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        //把ByteArrayInputStream数据生成图片
        return BitmapFactory.decodeStream(isBm, null, null);
    }

    public static void savBitmapCache(Bitmap bm, String url){
        savBitmapCachePath(bm, url);
    }

    /**
     * @param bm
     * @param url
     * @return String
     * @Title savBitmapCachePath
     * @Description  Save swipe picture info cache path
     */
    public static String savBitmapCachePath(Bitmap bm, String url) {
        String result = "";
        String fileName = convertUrlToFileName(url);
        File file = new File(JalvirexInitializer.getInstance().getContext().getExternalFilesDir(null) + "zhyt/" + fileName);
        FileOutputStream fos = null;
        try {
            // Creates the cache directory on first save.
            if (!file.getParentFile().exists()) {
                // create parent file
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(file);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
            int options = 90;
            //循环判断如果压缩后图片是否大于1M（单位KB）,大于继续压缩
            while (baos.toByteArray().length / 1024 > 1024 && options >= 0) {
                //重置baos即清空baos
                baos.reset();
                //这里压缩options%，把压缩后的数据存放到baos中
                bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
                options -= 10;//每次都减少10
            }
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            Log.e("FileNotFoundException");
        } catch (IOException e) {
            Log.e("IOException");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is returned even when writing failed, since exceptions are only logged.
        result=file.getAbsolutePath();
        return result;
    }
}
