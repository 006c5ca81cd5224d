package com.jalvirex.skin.widget.helper;

/**
 * Base of the helpers that keep a view's resource ids and apply them again after a skin change.
 */
public abstract class SkinCompatHelper {

  public static final int INVALID_ID = 0;
  private static final int SYSTEM_ID_PREFIX = 0x1;

  /**
   * The id itself, or INVALID_ID for no id and for the platform's own resources (package 0x01),
   * which no skin replaces.
   */
  public static int checkResourceId(int resId) {
    int packageId = (resId >>> 24) & 0xff;
    if (resId == INVALID_ID || packageId == SYSTEM_ID_PREFIX) {
      return INVALID_ID;
    }
    return resId;
  }

  public abstract void applySkin();
}
