/*
 * Gathers screen-size queries, dp/px/sp conversions and status-bar styling for activities. The
 * size and conversion methods mostly pass through to the framework ScreenUtil, while
 * isAllScreenDevice measures the real display once and caches the answer in two volatile flags.
 * Status-bar text color is switched by reflection against two non-standard window APIs.
 * StatusBarLightMode(Activity) reports which one worked as 1 or 2, and that number is then passed
 * to StatusBarLightMode(Activity, int) or StatusBarDarkMode to switch the same API again.
 * Reflection failures are caught, so missing APIs give default results instead of exceptions.
 */
package com.jalvirex.android.aqf.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.thinkive.framework.compatible.SystemBarTintManager;
import com.android.jalvirex.framework.util.ScreenUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * <p> Description: 获取屏幕宽高 dp和px相互转换<p>
 */
public class ScreenUtils {

    /**
     * <p>Description: 获取通知栏高度 <p>
     *
     * @param context
     */
    public static int getStatusBarHeight(Context context) {
        // Starts at -1, so a failed lookup returns -1.
        int statusBarHeight = -1;
        try {
            // Reads the status bar dimension's resource id from the platform's internal R class by
            // reflection, then resolves it to pixels with this context's resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * <p>Description: Activity 通知栏透明化 <p>
     *
     * @param activity
     */
    @TargetApi(19)
    public static void transparencyBar(Activity activity) {
        // On API 21 and later, the translucent flags are cleared and layout flags let content
        // extend under both bars, which are then drawn transparent. On API 19 and 20 only the
        // translucent status flag is set, and older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams
                    .FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View
                    .SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            window.setNavigationBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager
                    .LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * <p>Description: Activity 通知栏可设色 <p>
     *
     * @param activity
     * @param colorResID
     */
    public static void setStatusBarColor(Activity activity, int colorResID) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // colorResID is a color resource id that is resolved here, not a color value.
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorResID));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 and 20 cannot color the bar directly, so the bar is made translucent and the
            // tint manager supplies the color.
            transparencyBar(activity);
            SystemBarTintManager tintManager = new SystemBarTintManager(activity);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintResource(colorResID);
        }
    }

    /**
     * 白底黑字
     * 黑底白字
     */

    public static int StatusBarLightMode(Activity activity) {
        // Returns 1 if the MIUISet path succeeded, 2 if only the FlymeSet path did, and 0 below
        // API 19 or when neither applied; MIUISet is tried first.
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (MIUISetStatusBarLightMode(activity.getWindow(), true)) {
                result = 1;
            } else if (FlymeSetStatusBarLightMode(activity.getWindow(), true)) {
                result = 2;
            } else {

            }
        }
        return result;
    }

    public static void StatusBarLightMode(Activity activity, int type) {
        if (type == 1) {
            MIUISetStatusBarLightMode(activity.getWindow(), true);
        } else if (type == 2) {
            FlymeSetStatusBarLightMode(activity.getWindow(), true);
        } else {

        }
    }



    public static void StatusBarDarkMode(Activity activity, int type) {
        if (type == 1) {
            MIUISetStatusBarLightMode(activity.getWindow(), false);
        } else if (type == 2) {
            FlymeSetStatusBarLightMode(activity.getWindow(), false);
        } else if (type == 3) {
            // Type 3 clears every system UI visibility flag on the decor view; types other than 1
            // to 3 do nothing.
            activity.getWindow().getDecorView().setSystemUiVisibility(0);
        }
    }

    public static boolean FlymeSetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Both fields are private members of WindowManager.LayoutParams looked up by name;
                // if either is absent, the exception is swallowed and false is returned.
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Sets or clears one bit and keeps the rest: with value 0b0100 and bit 0b0001,
                // dark gives 0b0101 and light gives 0b0100.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The changed params take effect only after they are set back on the window.
                window.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }

    public static boolean MIUISetStatusBarLightMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class clazz = window.getClass();
            try {
                int darkModeFlag = 0;
                Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                // setExtraFlags takes a value and a mask. Dark passes the flag as both to set it;
                // light passes 0 with the flag as mask to clear only that bit.
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);// 状态栏黑色字体
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);// 状态栏白色字体
                }
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }


    /**
     * 获取屏幕真实高度(px)
     *
     * @param context
     * @return
     */
    public static int getDpi(Context context) {
        // Despite the name, returns the display's full height in pixels, including system bars,
        // read through getRealMetrics by reflection; it stays 0 when that call fails.
        int dpi = 0;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = null;
        DisplayMetrics displayMetrics = null;
        Point point = new Point();
        display = windowManager.getDefaultDisplay();
        displayMetrics = new DisplayMetrics();
        try {
            Class cls = Class.forName("android.view.Display");
            Method method = cls.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, displayMetrics);
            dpi = displayMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dpi;
    }

    /**
     * 获取虚拟按键的高度
     *
     * @param context
     * @return
     */
    public static int getVirtualBarHight(Context context) {
        int vh = 0;
        int dpi = 0;

        dpi = getDpi(context);
        float screenHeight = getScreenHeight(context);
        if (dpi > 0) {
            // The real height minus the height from getScreenHeight: for example 2340 - 2210 =
            // 130. It stays 0 when getDpi returns 0.
            vh = (int) (dpi - screenHeight);
        }
        return vh;
    }

    /**
     * <p>Description: 获取屏幕宽度px <p>
     *
     * @param mContext
     * @return
     */
    public static float getScreenWidth(Context mContext) {
        return ScreenUtil.getScreenWidth(mContext);
    }

    /**
     * <p>Description: 获取屏幕高度px <p>
     *
     * @param mContext
     * @return
     */
    public static float getScreenHeight(Context mContext) {
        return ScreenUtil.getScreenHeight(mContext);
    }

    /**
     * <p>Description: dp 转换 px <p>
     *
     * @param mActivity
     * @param value
     * @return
     */
    public static float dp2px(Context mActivity, float value) {
        return ScreenUtil.dpToPx(mActivity, value);
    }

    /**
     * <p>Description: px 转换 dp <p>
     *
     * @param mActivity
     * @param value
     * @return
     */
    public static float px2dp(Context mActivity, float value) {
        return ScreenUtil.pxToDp(mActivity, value);
    }

    /**
     * <p>Description: px 转换 sp <p>
     *
     * @param mActivity
     * @param value
     * @return
     */
    public static float px2sp(Context mActivity, float value) {
        return ScreenUtil.pxToSp(mActivity, value);
    }

    /**
     * <p>Description: sp 转换 px <p>
     *
     * @param mActivity
     * @param value
     * @return
     */
    public static float sp2px(Context mActivity, float value) {
        return ScreenUtil.spToPx(mActivity, value);
    }

    /**
     * 两列效果，除去左右两个靠边的边框，除2作为每行内边距，左右边框也为此值，实现行高，公式如下
     *
     * @param mActivity
     * @param innerMarginPart
     * @param rows
     * @return
     */
    public static float dp2pxTwoTextWidth(Context mActivity, int innerMarginPart, int rows) {
        // Subtracts the margin, converted from dp, from the screen width and divides by rows. With
        // a 1080 px width, a margin converting to 60 px and rows of 2, the result is (1080 - 60) /
        // 2 + 0.5 = 510.5.
        return (getScreenWidth(mActivity) - dp2px(mActivity, innerMarginPart)) / rows + 0.5f;
    }

    /**
     * Cached result of isAllScreenDevice, meaningful only once mHasCheckAllScreen is true.
     */
    private static volatile boolean mIsAllScreenDevice;
    private static volatile boolean mHasCheckAllScreen;

    /**
     * 判断是否是全面屏设备（长宽比不小于1.97）
     * @param activity 传入Activity
     * @return true: 是全面屏, false: 非全面屏
     */
    public static boolean isAllScreenDevice(Context activity) {
        if (mHasCheckAllScreen) {
            return mIsAllScreenDevice;
        }
        // The flag is set before measuring, so both the early return below API 21 and a null
        // WindowManager leave false cached for the rest of the process.
        mHasCheckAllScreen = true;
        mIsAllScreenDevice = false;
        // 低于 API 21的，都不会是全面屏。。。
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point point = new Point();
            display.getRealSize(point);

            float width;
            float height;
            // The longer side is always taken as height, so the answer does not depend on
            // orientation.
            if (point.x < point.y) {
                width = point.x;
                height = point.y;
            } else {
                width = point.y;
                height = point.x;
            }
            // 1080 x 2160 gives 2.0 and counts as full screen; 1080 x 1920 gives about 1.78 and
            // does not.
            if (height / width >= 1.97f) {
                mIsAllScreenDevice = true;
            }
        }
        return mIsAllScreenDevice;
    }
    /**
    * 屏幕宽度(物理)
    */
    public static float getPortraitScreenWidth(Context activity){
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        Display display = windowManager.getDefaultDisplay();
        display.getSize(point);
        // Returns the shorter side of the size from getSize, which is the portrait width in either
        // orientation.
        return point.x > point.y ? point.y : point.x;
    }

}
