/*
 * Saves bitmaps as PNG files inside named subfolders of the app's cache and returns their paths:
 * either a capture of an activity's window for sharing, or a drawable resource icon.
 * getDiskCacheDir picks the cache root, the two getters create the subfolder, and createFile
 * writes the image. On an IOException the getters return an empty string instead of a path.
 */
package com.jalvirex.framework.support.share.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.jalvirex.framework.support.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareFileUtils {

    public static String createFile(Bitmap bitmap, File sharePathFile) throws IOException {
        // The name is fixed, so each call replaces the earlier share.png in that folder; PNG is
        // lossless, so the quality of 100 is ignored.
        File file = new File(sharePathFile, "share.png");
        if (!file.exists())
            file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        fos.flush();
        fos.close();
        return file.getPath();
    }

    public static String getShareImagePath(Activity activity) {
        String imagePath = "";
        //获取图片的文件夹目录
        String path = getDiskCacheDir(activity, "share");
        if (!TextUtils.isEmpty(path)) {
            //截取当前Activity的视图，获取到Bitmap
            View cv = activity.getWindow().getDecorView();
            cv.buildDrawingCache();
            Bitmap bitmap = cv.getDrawingCache();//获得当前视图的Bitmap
            // Copying to RGB_565 drops alpha and keeps the pixels usable after destroyDrawingCache
            // frees the cache bitmap.
            bitmap = bitmap.copy(Bitmap.Config.RGB_565, false);// 以565RGB的模式copy图片
            cv.destroyDrawingCache();

            File file = new File(path);
            if (!file.exists()) {
                // mkdir creates only this last level; its parent is the cache directory.
                file.mkdir();
            }
            try {
                imagePath = createFile(bitmap, file);
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return imagePath;
    }

    public static String getImageIDPath(Activity activity,int iconResID){
        String imagePath = "";
        String path = getDiskCacheDir(activity,"icon");
        if (!TextUtils.isEmpty(path)){
            Bitmap bitmap = null;
            try {
                // A thrown exception and a null result both fall back to the launcher icon.
                bitmap = BitmapFactory.decodeResource(activity.getResources(), iconResID);
            } catch (Exception ex) {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            }
            if (bitmap == null) {
                bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_launcher);
            }
            File file = new File(path);
            if (!file.exists()) {
                file.mkdir();
            }
            try {
                imagePath = createFile(bitmap, file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return imagePath;
    }

    /**
     * 获取缓存目录下指定名称的路径
     *
     * @param context
     * @param uniqueName
     * @return
     */
    public static String getDiskCacheDir(Context context, String uniqueName) {
        String cachePath = "";
        //判断SDcard是否存在并且是可以的或者判断sd卡是否是可移除的，获取SDCard的根目录
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getPath();
            }
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        // If the external cache dir is null, the root stays empty, so "share" yields just the
        // separator followed by "share".
        return cachePath + File.separator + uniqueName;
    }
}
