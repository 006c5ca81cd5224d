/*
 * Wraps a PopupWindow that fills the window over a translucent dark backdrop, built through a
 * Builder that needs a content view and may take a callback to set up that view. The constructor
 * runs the callback and then makes a click on the content view root close the popup; show()
 * centres it over the decor view of the activity the content view belongs to.
 */
package com.velbedex.witinvest.commonres.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup over the whole window of its content view's activity; a tap outside closes it.
 */
public class BasePopupWindow extends PopupWindow {
    private final View contentView;

    /**
     * Both sizes are MATCH_PARENT and the final true makes the popup focusable, so the content
     * view covers the whole window.
     */
    private BasePopupWindow(Builder builder) {
        super(builder.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        this.contentView = builder.contentView;
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        setOutsideTouchable(true);
        // The callback runs before the dismissing click listener is set, so a click listener it
        // puts on the content view root is replaced by that one; listeners on child views are
        // kept.
        if (builder.listener != null) {
            builder.listener.initPopupView(contentView);
        }
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Inflating with a null parent drops the root element's layout_ attributes; the popup's own
     * MATCH_PARENT sizes apply instead.
     */
    public static View inflateView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /** Shows the popup in the middle of the activity's window. */
    public void show() {
        // The cast requires the content view to have been inflated with an Activity context; any
        // other context throws ClassCastException here.
        Activity activity = (Activity) contentView.getContext();
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public interface CustomPopupWindowListener {
        void initPopupView(View contentView);
    }

    public static final class Builder {
        private View contentView;
        private CustomPopupWindowListener listener;

        private Builder() {
        }

        public Builder contentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        public Builder customListener(CustomPopupWindowListener listener) {
            this.listener = listener;
            return this;
        }

        public BasePopupWindow build() {
            // Only the content view is required; the listener may stay null, and the constructor
            // then skips the callback.
            if (contentView == null) {
                throw new IllegalStateException("contentView is required");
            }
            return new BasePopupWindow(this);
        }
    }
}
