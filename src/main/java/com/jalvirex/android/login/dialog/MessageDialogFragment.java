/*
 * Message dialog whose content area is a centred, grey, 14 sp TextView with side padding.
 * setContentText stores the text and applies it if the view exists, and createContentView applies
 * the stored text, so the text can be set before or after showing.
 */
package com.jalvirex.android.login.dialog;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.jalvirex.framework.util.ScreenUtil;
import com.jalvirex.android.login.R;

public class MessageDialogFragment extends BaseDialogFragment {
    private String contentText;

    /**
     * Computed once when the class loads, from the framework context: 25 dp of horizontal padding.
     * JalvirexInitializer must have a context before this class is first used.
     */
    private static final int PADDING = (int) ScreenUtil.dpToPx(
            JalvirexInitializer.getInstance().getContext(), 25);

    private TextView contentView;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Each call builds a new TextView and points contentView at it, so after the base class's
        // two calls, contentView is the view that was actually added.
        contentView = new TextView(inflater.getContext());
        contentView.setTextSize(14);
        contentView.setTextColor(getResources().getColor(R.color.login_text_666));
        contentView.setGravity(Gravity.CENTER);
        contentView.setPadding(PADDING, 0, PADDING, 0);
        // Adds 5 dp of extra spacing between lines with a multiplier of 1; this uses the context
        // stored in onAttach.
        contentView.setLineSpacing(ScreenUtil.dpToPx(context, 5), 1);
        // Full width, height wrapping the text.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentView.setLayoutParams(layoutParams);
        setContentText(contentText);
        return contentView;
    }

    /**
     * 设置主要的文本
     */
    public void setContentText(String contentText) {
        // Before the view exists, only the field is set; createContentView applies it later.
        if (contentView != null) {
            contentView.setText(contentText);
        }
        this.contentText = contentText;
    }
}
