package com.jalvirex.android.aqf.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 行情菜单配置存储
 */
public class HQMenuPFUtil {

    /**
     * All menu flags live in the private "hq_menu" preferences file. Renaming it makes previously
     * stored values unreachable.
     */
    private static String  PREFERENCE_NAME = "hq_menu";

    /**
     * 保存Boolean型数据
     *
     * @param context 上下文
     * @param key     键
     * @param value   Boolean要保存到配置文件中的值
     * @return Boolean操作是否成功
     */
    public static boolean putBoolean(Context context, String key, boolean value) {

        SharedPreferences.Editor editor = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, value);

        // commit() writes synchronously and returns whether the write succeeded, which is the
        // result the caller receives.
        return editor.commit();
    }

    /**
     * 从配置文件中获得Boolean型的数据
     *
     * @param context 上下文
     * @param key     键
     * @return Boolean 从配置文件中获得的Boolean型的数据，默认值为false
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    /**
     * 从配置文件中获得Boolean型的数据
     *
     * @param context  上下文
     * @param key      键
     * @param defValue Boolean默认值
     * @return Boolean 从配置文件中获得的Boolean型的数据
     */
    public static boolean getBoolean(Context context, String key,
                                     boolean defValue) {
        SharedPreferences preferences = context.getSharedPreferences(
                PREFERENCE_NAME, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, defValue);
    }
}
