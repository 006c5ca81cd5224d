/*
 * Shows a short toast with the given message using the context returned by AppUtils.getContext().
 */
package com.jalvirex.zhyt.android.utils;

import android.widget.Toast;

import com.jalvirex.zhyt.android.retrofit.AppUtils;

public class ToastUtils {

    public static void showShortToastSafe(CharSequence msg) {
        Toast.makeText(AppUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }


}
