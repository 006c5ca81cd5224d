package com.jalvirex.framework.support.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion from the device's display metrics.
 */
public final class TKDensityUtil {

  private TKDensityUtil() {
  }

  private static DisplayMetrics metrics() {
    return Resources.getSystem().getDisplayMetrics();
  }

  public static int dp2px(float dp) {
    return (int) (dp * metrics().density + 0.5f);
  }

  public static int getScreenWidth() {
    return metrics().widthPixels;
  }

  public static int getScreenHeight() {
    return metrics().heightPixels;
  }
}
