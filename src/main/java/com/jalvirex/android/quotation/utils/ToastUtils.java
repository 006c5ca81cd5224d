/*
 * Shows messages as toasts built from a custom layout whose text view holds the message. The
 * overloads without a duration build a new toast on every call. The overloads with a duration
 * share one static toast: the first call builds it, later calls only swap its text and show it
 * again, and release cancels it and clears it so the next call builds afresh. showShortToastSafe
 * uses the platform default toast with the context from AppUtils.
 */
package com.jalvirex.android.quotation.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.android.quotation.retrofit.AppUtils;
import com.jalvirex.android.tk_hq_quotation.R;

public class ToastUtils {
    /**
     * Shared toast for the duration-taking overloads; null until first use and again after
     * release.
     */
    private static Toast mToast;

    @SuppressLint("Range")
    public static void Toast(Context context, String msg) {
        Toast toast = ToastUtils.makeToast(context, msg, Toast.LENGTH_SHORT);
        toast.show();
    }

    @SuppressLint("Range")
    public static void Toast(int gravity, Context context, String msg) {
        Toast toast = ToastUtils.makeToast(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * Context and duration only matter when the shared toast is built; later calls keep the first
     * ones and change only the text.
     */
    public static void Toast(Context context, String msg, int duration) {
        if (ToastUtils.mToast == null) {
            ToastUtils.mToast = ToastUtils.makeToast(context, msg, duration);
        } else {
            ToastUtils.setText(msg);
        }
        ToastUtils.mToast.show();
    }

    /**
     * Gravity is set only when the shared toast is first built, so a later call with another
     * gravity still shows at the old position.
     */
    public static void Toast(int gravity, Context context, String msg, int duration) {
        if (ToastUtils.mToast == null) {
            ToastUtils.mToast = ToastUtils.makeToast(context, msg, duration);
            ToastUtils.mToast.setGravity(gravity, 0, 0);
        } else {
            ToastUtils.setText(msg);
        }
        ToastUtils.mToast.show();
    }

    public static void showShortToastSafe(final CharSequence message) {
        Toast.makeText(AppUtils.getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void release() {
        if (ToastUtils.mToast != null) {
            ToastUtils.mToast.cancel();
        }
        ToastUtils.mToast = null;
    }

    /**
     * Inflates with a null parent; the layout must contain hq_view_toast_text, because setText
     * looks that view up again on the shared toast.
     */
    private static Toast makeToast(Context context, CharSequence msg, int duration) {
        // 获取 Toast 对象
        Toast toast = new Toast(context);
        // 加载 Toast 布局资源
        @SuppressLint("InflateParams")
        View toastView = LayoutInflater.from(context).inflate(R.layout.tk_hq_view_toast, null);
        // 设置 Toast 显示的内容
        TextView toastTextView = (TextView) toastView.findViewById(R.id.hq_view_toast_text);
        toastTextView.setText(msg);
        // 设置 Toast 对象参数
        toast.setView(toastView);
        toast.setDuration(duration);
        // 返回 Toast 对象
        return toast;
    }

    /**
     * 设置 Toast 提示文本内容
     * @param msg ：提示内容
     */
    private static void setText(CharSequence msg) {
        // 获取 Toast Layout 视图对象
        View toastRoot = ToastUtils.mToast.getView();
        // 获取 Toast 提示内容控件
        TextView messageTextView = (TextView) toastRoot.findViewById(R.id.hq_view_toast_text);
        // 修改控件显示内容
        messageTextView.setText(msg);
    }
}
