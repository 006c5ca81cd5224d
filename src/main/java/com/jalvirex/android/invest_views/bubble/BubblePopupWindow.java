/*
 * Shows a view inside a BubbleRelativeLayout as a popup next to an anchor view, with the bubble's
 * leg pointing back at the anchor. setBubbleRelativeLayout must run first, because it builds the
 * bubble and makes it the content view, and show and both measuring methods read that view. show
 * turns a Gravity into a leg side and leg offset, passes them to the bubble through
 * setBubbleParams, then places the window from the anchor's screen position and the bubble's
 * measured size. Calling show while the popup is already showing dismisses it instead, so show
 * works as a toggle.
 */
package com.jalvirex.android.invest_views.bubble;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BubblePopupWindow extends PopupWindow {
    private BubbleRelativeLayout bubbleLayout;
    private Context context;

    /**
     * Sizes to content and takes focus so it receives key events such as back. Clipping is off so
     * the window may sit partly off screen, which the LEFT and BOTTOM|LEFT positions can produce.
     */
    public BubblePopupWindow(Context context) {
        super();
        this.context = context;
        setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(false);
        setClippingEnabled(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 设置气泡
     *
     * @param view 气泡内容
     */
    public void setBubbleRelativeLayout(View view) {
        // Each call wraps the view in a new bubble, and the previous bubble is dropped along with
        // the old content view.
        bubbleLayout = new BubbleRelativeLayout(context);
        bubbleLayout.setBackgroundColor(Color.TRANSPARENT);
        bubbleLayout.addView(view);
        setContentView(bubbleLayout);
    }

    /**
     * 设置气泡宽高
     *
     * @param width  宽
     * @param height 高
     */
    public void setParam(int width, int height) {
        setWidth(width);
        setHeight(height);
    }


    /**
     * 显示气泡位置于上方居中
     *
     * @param anchor 相对位置
     */
    public void show(View anchor) {
        // The default offset is half the bubble width, which centres a top or bottom leg: for a
        // 200 px wide bubble the leg sits at x 100, clamped by the bubble to stay minLegOffset
        // from either end.
        show(anchor, Gravity.TOP, getMeasuredWidth() / 2);
    }

    /**
     * 显示气泡，不指定具体偏移量,自动取气泡宽度的一半
     *
     * @param anchor  相对位置
     * @param gravity 气泡类型（位于哪个方向）
     */
    public void show(View anchor, int gravity) {
        show(anchor, gravity, getMeasuredWidth() / 2);
    }

    /**
     * 显示气泡
     *
     * @param anchor     相对位置
     * @param gravity    气泡类型（位于哪个方向）
     * @param xPosOffset 偏移量
     */
    public void show(View anchor, int gravity, float xPosOffset) {
        // The leg points away from the side the bubble sits on: a bubble left of the anchor gets a
        // RIGHT leg, one above it gets a BOTTOM leg. Gravities not listed keep LEFT and match no
        // placement case below, so they are not shown.
        BubbleRelativeLayout.BubbleLegOrientation legOrientation = BubbleRelativeLayout.BubbleLegOrientation.LEFT;
        if (!this.isShowing()) {
            switch (gravity) {
                case Gravity.LEFT:
                    legOrientation = BubbleRelativeLayout.BubbleLegOrientation.RIGHT;
                    break;
                case Gravity.RIGHT:
                    legOrientation = BubbleRelativeLayout.BubbleLegOrientation.LEFT;
                    break;
                case Gravity.TOP:
                    legOrientation = BubbleRelativeLayout.BubbleLegOrientation.BOTTOM;
                    break;
                case Gravity.BOTTOM:
                case Gravity.BOTTOM | Gravity.LEFT:
                    legOrientation = BubbleRelativeLayout.BubbleLegOrientation.TOP;
                    break;
                default:
                    break;
            }
            bubbleLayout.setBubbleParams(legOrientation, xPosOffset);
            int offsets[] = new int[2];
            // Example: anchor at screen (100, 500) sized 80x40 with a 200x60 bubble. TOP places it
            // at (100, 440). BOTTOM|LEFT places it at (-20, 540), right-aligned with the anchor's
            // right edge and just below it.
            anchor.getLocationOnScreen(offsets);
            switch (gravity) {
                case Gravity.LEFT:
                    showAtLocation(anchor, 0, offsets[0] - getMeasuredWidth(), offsets[1] - anchor.getHeight() / 2);
                    break;
                case Gravity.RIGHT:
                    showAtLocation(anchor, 0, offsets[0] + anchor.getWidth(), offsets[1] - anchor.getHeight() / 2);
                    break;
                case Gravity.TOP:
                    showAtLocation(anchor, 0, offsets[0], offsets[1] - getMeasureHeight());
                    break;
                case Gravity.BOTTOM:
                    showAsDropDown(anchor);
                    break;
                case Gravity.BOTTOM | Gravity.LEFT:
                    showAtLocation(anchor, 0, offsets[0] - getMeasuredWidth() + anchor.getWidth(), offsets[1] + anchor.getHeight());
                default:
                    break;
            }
        } else {
            this.dismiss();
        }
    }

    /**
     * 获取测量高度
     */
    public int getMeasureHeight() {
        // A measure spec of 0 means unspecified size, so this is the content's natural height. It
        // is measured again on every call.
        getContentView().measure(0, 0);
        return getContentView().getMeasuredHeight();
    }

    /**
     * 获取测量过的宽度
     */
    public int getMeasuredWidth() {
        getContentView().measure(0, 0);
        return getContentView().getMeasuredWidth();
    }


}
