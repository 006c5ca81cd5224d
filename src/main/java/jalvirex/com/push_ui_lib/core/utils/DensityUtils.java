/*
 * Converts between dp, sp and pixel units using a Context's display metrics, and reads the screen
 * width and status bar height from it. density drives the dp conversions and scaledDensity drives
 * sp, so sp results also follow the user's font-size setting.
 */
package jalvirex.com.push_ui_lib.core.utils;

import android.content.Context;

public class DensityUtils {
	private DensityUtils() {
	}

	/**
	 * dp转化成px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dpToPx(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncation rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
		// 4.5 + 0.5 = 5.0, so 5 rather than 4.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * px转化成dp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static float pxToDp(Context context, float pxValue) {
		// A null context returns -1 here, as in the other conversions below.
		if (null == context) {
			return -1;
		}
		final float scale = context.getResources().getDisplayMetrics().density;
		return pxValue / scale;
	}

	/**
	 * px转化成sp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static float pxToSp(Context context, float pxValue) {
		if (null == context) {
			return -1;
		}
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return pxValue / fontScale;
	}

	/**
	 * sp转化成px
	 * 
	 * @param context
	 * @param spValue
	 * @return float
	 */
	public static float spToPx(Context context, float spValue) {
		if (null == context) {
			return -1;
		}
		final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
		return spValue * fontScale;
	}
	public static float getScreenWidth(Context context){
        if(null == context){
            return -1;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }
	/**
	 * 获取状态栏高度
	 * @param context
	 * @return 状态栏高度，获取失败时为0
	 */
	public  static int getStatusBarHeight(Context context){
	    try {
	    	//通过反射获取系统状态栏高度的资源id，从而进一步查找系统状态栏高度的资源
	    	Class<?> cl = Class.forName("com.android.internal.R$dimen");
	    	Object dim = cl.newInstance();
	    	// The field value is turned to text and parsed as the int resource id that the next
	    	// line resolves to pixels.
	    	int resourceId = Integer.parseInt(cl.getField("status_bar_height").get(dim).toString());
	    	return context.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
			return 0;
		}
    }
	
}
