/*
 * Popup bubble that dims its Activity while it is showing. After the base show it lowers the
 * activity window's alpha and adds FLAG_DIM_BEHIND, and dismiss undoes both.
 */
package com.jalvirex.android.invest_views.bubble;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

/**
 * 显示时将所在 Activity 背景变暗的气泡弹窗
 */
public class ShadowBubblePopupWindow extends BubblePopupWindow {
    private Activity activity;

    public ShadowBubblePopupWindow(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void show(View anchor, int gravity, float xPosOffset) {
        // When show closes an already open bubble, the base class calls dismiss, which reaches the
        // override below and restores brightness. The isShowing check then keeps the window from
        // dimming again.
        super.show(anchor, gravity, xPosOffset);

        // 仅在气泡确实显示时变暗，再次调用 show 会关闭气泡
        if (activity != null && isShowing()) {
            // 设置背景变暗
            WindowManager.LayoutParams params = activity.getWindow()
                    .getAttributes();
            params.alpha = 0.3f;
            activity.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Restores alpha to 1 and clears the flag on every dismiss, whether or not the window had
        // been dimmed.
        if (activity != null) {
            // 恢复背景亮度
            WindowManager.LayoutParams params = activity.getWindow()
                    .getAttributes();
            params.alpha = 1f;
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            activity.getWindow().setAttributes(params);
        }
    }


}
