/*
 * Share dialog with a fixed layout; the factory puts a type argument, which onCreate copies into
 * the type field, and convertView binds no views or listeners.
 */
package com.jalvirex.framework.support.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.jalvirex.framework.support.R;

/**
 * 公用的AlertDialog
 */
public class TkShareDialog extends BaseNiceDialog {

    private String type;

    public static TkShareDialog with() {
        Bundle args = new Bundle();
        args.putString("type", "type");
        TkShareDialog instance = new TkShareDialog();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        type = arguments.getString("type");
    }

    @Override
    public int intLayoutId() {
        return R.layout.tk_framework_support_dialog_share_layout;
    }

    /**
     * Left empty, so the layout appears exactly as inflated and nothing in it gets a click handler
     * here.
     */
    @Override
    public void convertView(ViewHolder holder, BaseNiceDialog dialog) {

    }
}
