/*
 * Extends the normal dialog with a content layout holding a ScrollView, whose height is capped at
 * one third of the screen when the content text is long.
 */
package com.jalvirex.framework.support.dialog;

import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.jalvirex.framework.support.R;
import com.jalvirex.framework.support.util.TKDensityUtil;

/**
 * 公用的AlertDialog
 */
public class TkScrollDialog extends TkNormalDialog {

    private boolean longContent; // 是否是多文字内容

    public static TkScrollDialog with() {
        Bundle args = new Bundle();
        args.putString("type", "type");
        TkScrollDialog instance = new TkScrollDialog();
        instance.setArguments(args);
        instance.setMargin(37);
        instance.setOutCancel(false);
        return instance;
    }

    @Override
    public int onContentLayoutResId() {
        // Always returns the scroll layout, so convertView does not fall back to the plain text
        // layout unless the content type is TYPE_SECOND.
        return R.layout.tk_framework_scroll_dialog_content;
    }

    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {
        super.convertView(holder, dialog);

        ScrollView scrollView = holder.getView(R.id.sv_ScrollView);
        // The flag is read only here, at view creation, so setContentText has to come before
        // showing; the null check covers layouts without sv_ScrollView.
        if (longContent && scrollView != null) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, TKDensityUtil.getScreenHeight() / 3);
            scrollView.setLayoutParams(params);
        }
    }

    @Override
    public TkNormalDialog setContentText(String contentText) {
        // More than 200 characters counts as long: 201 gives true and 200 gives false; contentText
        // must not be null, since length() is called on it.
        longContent = contentText.length() > 200;
        return super.setContentText(contentText);
    }
}
