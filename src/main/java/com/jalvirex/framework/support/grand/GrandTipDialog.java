/*
 * A two-button tip dialog. The left button always dismisses it, and the right button does nothing
 * until a listener is set with setOnRightBtnListener. show(String) fills in the message and then
 * displays the dialog.
 */
package com.jalvirex.framework.support.grand;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.framework.support.R;

/**
 * 提示对话框
 */
public class GrandTipDialog extends Dialog {

    private TextView contentView;
    private TextView rightButton;

    public GrandTipDialog(@NonNull Context context) {
        this(context, R.style.TkGrandTipDialog);
    }

    public GrandTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.tk_framework_support_dialog_grand_tip_layout);

        contentView = (TextView) this.findViewById(R.id.tv_content);

        View leftButton = this.findViewById(R.id.tv_cancel);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rightButton = (TextView) this.findViewById(R.id.tv_confirm);
        initViews();
    }

    private void initViews() {

    }


    public void show(String content) {
        if (contentView != null) {
            contentView.setText(content);
        }
        super.show();
    }

    /**
     * 设置右侧按钮点击事件
     */
    public void setOnRightBtnListener(View.OnClickListener listener) {
        // The right button does not dismiss the dialog by itself; a listener that should close it
        // must call dismiss.
        if (rightButton != null) {
            rightButton.setOnClickListener(listener);
        }
    }
}
