/*
 * Dialog with a fixed common layout whose only binding is the iv_close view, which dismisses it;
 * onCreate copies the factory's type argument into the type field.
 */
package com.jalvirex.framework.support.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.jalvirex.framework.support.R;

/**
 * 公用的AlertDialog
 */
public class TkUpdateDialog extends BaseNiceDialog {

    private String type;

    public static TkUpdateDialog with() {
        Bundle args = new Bundle();
        args.putString("type", "type");
        TkUpdateDialog instance = new TkUpdateDialog();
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
        return R.layout.tk_framework_support_dialog_common_layout;
    }

    @Override
    public void convertView(ViewHolder holder, final BaseNiceDialog dialog) {
        // Dismisses through the dialog passed to convertView; the parameter is final so the
        // anonymous listener can capture it.
        holder.setOnClickListener(R.id.iv_close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
