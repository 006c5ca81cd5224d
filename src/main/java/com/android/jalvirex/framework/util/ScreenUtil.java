/*
 * Converts between dp, sp and pixels and reports screen size and status bar height, all from the
 * display metrics of a context's resources, or of the system's resources when the context is null.
 * transparencyBar changes an activity's window so its content runs beneath a see-through status
 * bar.
 */
package com.android.jalvirex.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen sizes and dp/sp/px conversion.
 */
public class ScreenUtil {

    /** The context's resources; the system's when there is no context (chart elements have none). */
    private static Resources resources(Context context) {
        return context == null ? Resources.getSystem() : context.getResources();
    }

    private static DisplayMetrics metrics(Context context) {
        return resources(context).getDisplayMetrics();
    }

    public static float dpToPx(Context context, float dp) {
        // applyDimension multiplies by density: 10 dp at density 2.0 gives 20.0 px, and pxToDp
        // divides back to 10.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static float spToPx(Context context, float sp) {
        // sp uses scaledDensity, which also follows the user's font size setting.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context));
    }

    public static float pxToDp(Context context, float px) {
        return px / metrics(context).density;
    }

    public static float pxToSp(Context context, float px) {
        return px / metrics(context).scaledDensity;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension by name; when it isn't found the id
        // is 0 and the height reported is 0.
        int id = resources(context).getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources(context).getDimensionPixelSize(id) : 0;
    }

    /** Lets the activity draw under a transparent status bar. */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // Clearing the translucent flag and asking to draw system bar backgrounds lets
        // setStatusBarColor take effect; the layout flags let content extend under the bar while
        // insets stay stable.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }
}
