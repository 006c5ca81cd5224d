/*
 * Finds whether the screen has a notch and returns its size as {width, height} in pixels. On
 * Android P and later, getNotchDimensionPixelSize reads the first bounding rectangle of the
 * current activity's DisplayCutout. On older versions it picks a vendor check through
 * getDeviceBrand, and if that check reports a notch it returns the matching vendor size. Vendor
 * checks read a system property, a package-manager feature or a class loaded by reflection. Every
 * path that finds nothing returns {0, 0}.
 */
package com.android.jalvirex.framework.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemProperties;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.util.logger.Logger;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 判断各个手机品牌是否是刘海屏，以及刘海屏的宽高分别是多少个像素
 */
public final class NotchScreenUtil {

    private static final String TAG = "NotchScreenUtil";

    public static final int BRAND_OPPO = 1;
    public static final int BRAND_HUAWEI = 2;
    public static final int BRAND_VIVO = 3;
    public static final int BRAND_XIAOMI = 4;

    public static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    public static final int VIVO_FILLET = 0x00000008;//是否为圆角

    /**
     * Scaled by 4 in getNotchSizeAtVivo, giving a 32 dp height.
     */
    private static final int DEFAULT_PADDING_DP = 8;


    //-----小米系列------START---------------------------------------------//
	//判断小米手机是否是刘海屏
	public static boolean hasNotchInScreenAtXaomi() {
		// A missing property reads as 0, and only the value 1 counts as a notch.
		int notch = SystemProperties.getInt("ro.miui.notch", 0);
		return notch == 1;
	}

	//获取刘海的宽高分别是多少个像素
	public static int[] getNotchSizeAtXiaomi(Context context) {

		// Width stays 0. The height is the framework's status_bar_height dimension, and a missing
		// resource id (0) leaves {0, 0}.
		int[] ret = new int[]{0, 0};
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			ret[1] = context.getResources().getDimensionPixelSize(resourceId);
		}
		return ret;
	}
    //-----小米系列------END---------------------------------------------//


    //-----华为系列------START---------------------------------------------//
    public static boolean hasNotchInScreenAtHuawei(Context context) {
        boolean hasNotchInScreen = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            // The method is invoked as a static method, so the Class object passed as receiver is
            // ignored.
            hasNotchInScreen = (boolean) get.invoke(hwNotchSizeUtil);
            Logger.d(TAG, "this Huawei device has notch in screen？" + hasNotchInScreen);
        } catch (ClassNotFoundException e) {
            Logger.e(TAG, "hasNotchInScreen ClassNotFoundException", e);
        } catch (NoSuchMethodException e) {
            Logger.e(TAG, "hasNotchInScreen NoSuchMethodException", e);
        } catch (Exception e) {
            Logger.e(TAG, "hasNotchInScreen Exception", e);
        }
        return hasNotchInScreen;
    }

    public static int[] getNotchSizeAtHuawei(Context context) {
        int[] ret = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class hwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            // On success the vendor's own array replaces the default. On any failure the default
            // {0, 0} is kept.
            ret = (int[]) get.invoke(hwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Logger.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Logger.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Logger.e("test", "getNotchSize Exception");
        } finally {
            // Because the return is inside finally, the method always returns ret, and any
            // throwable from the try block is discarded.
            return ret;
        }
    }
    //-----华为系列------END---------------------------------------------//


    //-----OPPO系列------START---------------------------------------------//
    public static boolean hasNotchInScreenAtOppo(Context context) {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static int[] getNotchSizeAtOppo() {
        int[] ret = new int[]{0, 0};
        // A fixed height of 80 px, not scaled by screen density.
        ret[1] = 80;
        return ret;
    }
    //-----OPPO系列------END---------------------------------------------//


    //-----VIVO系列------START---------------------------------------------//
    public static boolean hasNotchInScreenAtVivo(Context context) {
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class ftFeature = cl.loadClass("com.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            ret = (boolean) get.invoke(ftFeature, VIVO_NOTCH);
            Logger.d(TAG, "this VIVO device has notch in screen？" + ret);
        } catch (ClassNotFoundException e) {
            Logger.e(TAG, "hasNotchInScreen ClassNotFoundException", e);
        } catch (NoSuchMethodException e) {
            Logger.e(TAG, "hasNotchInScreen NoSuchMethodException", e);
        } catch (Exception e) {
            Logger.e(TAG, "hasNotchInScreen Exception", e);
        }
        return ret;
    }

    public static int[] getNotchSizeAtVivo(Context context) {
        int[] ret = new int[]{0, 0};
        // Example: 32 dp at a density of 3.0 gives 96 px.
        ret[1] = dipToPx(context, DEFAULT_PADDING_DP * 4);
        return ret;
    }
    //-----VIVO系列------END---------------------------------------------//


    private static int dipToPx(Context context, int val) {
        // applyDimension multiplies by the display density, and the cast truncates toward zero.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, context.getResources().getDisplayMetrics()));
    }

    /**
     * 获取品牌
     *
     * @return 品牌
     */
    @SuppressLint("DefaultLocale")
    public static int getDeviceBrand() {
        String brand = Build.BRAND;
        String normalizedBrand = brand.trim();
        normalizedBrand = normalizedBrand.toUpperCase();
        // The checks run in order on the trimmed, upper-cased brand, and the first substring match
        // wins.
        if (normalizedBrand.contains("HUAWEI")) {
            Logger.d("device brand", "HUAWEI");
            return BRAND_HUAWEI;
        }
        if (normalizedBrand.contains("OPPO")) {
            Logger.d("device brand", "OPPO");
            return BRAND_OPPO;
        }
        if (normalizedBrand.contains("VIVO")) {
            Logger.d("device brand", "VIVO");
            return BRAND_VIVO;
        }
        if (normalizedBrand.contains("XIAOMI") || normalizedBrand.contains("Xiaomi")) {
            return BRAND_XIAOMI;
        }

        // Any other brand returns 0, which matches no BRAND_ constant, so no vendor branch is
        // taken.
        return 0;

    }

    public static int[] getNotchDimensionPixelSize(Context context) {
        int[] size = {0, 0};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The initializer must hold a current activity here, since it is dereferenced without
            // a check. Insets are null until the view is attached, which returns {0, 0}.
            Activity activity = JalvirexInitializer.getInstance().getCurActivity();
            View decorView = activity.getWindow().getDecorView();
            if (decorView == null || decorView.getRootWindowInsets() == null) {
                return size;
            }

            DisplayCutout displayCutout = decorView.getRootWindowInsets().getDisplayCutout();
            if (displayCutout == null) {
                return size;
            }

            List<Rect> rectList = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                rectList = displayCutout.getBoundingRects();
            }
            // Only the first cutout rectangle is measured. If the list is empty, control falls
            // through and returns {0, 0}.
            if (rectList != null && rectList.size() != 0) {
                Rect rect = rectList.get(0);
                int notchWidth = rect.right - rect.left;
                int notchHeight = rect.bottom - rect.top;
                size[0] = notchWidth;
                size[1] = notchHeight;
                return size;
            }
        } else {
            if (BRAND_HUAWEI == getDeviceBrand() && hasNotchInScreenAtHuawei(context)) {//判断是否是华为手机
                return getNotchSizeAtHuawei(context);

            } else if (BRAND_XIAOMI == getDeviceBrand() && hasNotchInScreenAtXaomi()) {//判断是否是小米手机
				return getNotchSizeAtXiaomi(context);

			} else if (BRAND_OPPO == getDeviceBrand() && hasNotchInScreenAtOppo(context)) {//判断是否是OPPO手机
                return getNotchSizeAtOppo();

            } else if (BRAND_VIVO == getDeviceBrand() && hasNotchInScreenAtVivo(context)) {//判断是否是vivo手机
                return getNotchSizeAtVivo(context);
            }
        }

        return size;
    }
}
