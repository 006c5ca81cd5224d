package com.jalvirex.skin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the name of the loaded skin ("" is the default skin, "night" the night skin).
 */
public final class SkinPreferencesUtils {

  private static final String FILE_NAME = "jalvirex-skin";
  private static final String KEY_SKIN_NAME = "skin-name";

  private SkinPreferencesUtils() {
  }

  private static SharedPreferences preferences(Context context) {
    return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
  }

  public static String getSkinKayName(Context context) {
    return getSkinKayName(context, "");
  }

  /**
   * The stored skin name, or defValue when none has been stored yet.
   */
  public static String getSkinKayName(Context context, String defValue) {
    return preferences(context).getString(KEY_SKIN_NAME, defValue);
  }

  public static void putSkinKayName(Context context, String skinName) {
    preferences(context).edit().putString(KEY_SKIN_NAME, skinName == null ? "" : skinName).apply();
  }
}
