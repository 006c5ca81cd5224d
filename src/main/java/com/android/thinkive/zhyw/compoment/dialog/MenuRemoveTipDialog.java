/*
 * Plain-text tip dialog built on NoticeBaseDialog. The constructor stores the title, message and
 * button label, inflates its own layout into the base container, fills in the texts and makes the
 * single button dismiss the dialog. Unlike the notice dialogs, it shows its message in a TextView
 * and keeps the default back-key behaviour.
 */
package com.android.thinkive.zhyw.compoment.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.thinkive.zhyw.compoment.R;

/**
 * ClassName: MenuRemoveTipDialog
 * Description: 移除菜单提示弹框
 */
public class MenuRemoveTipDialog extends NoticeBaseDialog {

    private TextView contentView;
    private TextView confirmButton;
    private String title;
    private String content;
    private String buttonText;

    public MenuRemoveTipDialog(@NonNull Context context, String title, String content, String
            buttonText) {
        super(context);
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
        initDialogView(context);
    }

    /**
     * The steps run in order: attach the layout, find the views, fill the text, add the listener.
     * bindData needs the views that setDialogView finds.
     */
    private void initDialogView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_remove_menu_tip,
                null);
        addContentView(dialogView);
        setDialogView(dialogView);
        bindData();
        initViews();
    }

    private void initViews() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindData() {
        // titleView comes from the base layout, not from this dialog's own layout.
        titleView.setText(title);
        contentView.setText(content);
        confirmButton.setText(buttonText);
    }

    private void setDialogView(View dialogView) {
        contentView = dialogView.findViewById(R.id.tv_remove_menu_tip_content);
        confirmButton = dialogView.findViewById(R.id.tv_remove_menu_tip_bt);
    }
}
