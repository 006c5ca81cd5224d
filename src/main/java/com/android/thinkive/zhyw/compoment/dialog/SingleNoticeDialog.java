/*
 * Shows a single HTML notice with one button. The content loads into a WebView, and the button
 * closes the dialog. Back is disabled and the base class ignores outside touches, so that button
 * is the only way for the user to close it. Shares its layout with MultipleNoticeDialog.
 */
package com.android.thinkive.zhyw.compoment.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.thinkive.zhyw.compoment.R;

/**
 * 提示弹框
 */

public class SingleNoticeDialog extends NoticeBaseDialog {

    private WebView contentWebView;
    private TextView confirmButton;
    private String title;
    private String content;
    private String buttonText;

    public SingleNoticeDialog(@NonNull Context context, String title, String content, String
            buttonText) {
        super(context);
        this.title = title;
        this.content = content;
        this.buttonText = buttonText;
        initDialogView(context);
    }

    /**
     * Order matters here: the views must be found before bindData fills them and before initViews
     * attaches the click handler.
     */
    private void initDialogView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_single_notice, null);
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
        titleView.setText(title);
        contentWebView.loadData(content, "text/html; charset=UTF-8",null);
        confirmButton.setText(buttonText);
    }

    private void setDialogView(View dialogView) {
        contentWebView = dialogView.findViewById(R.id.tv_single_notice_context);
        confirmButton = dialogView.findViewById(R.id.tv_single_notice_know);
    }

    /**
     * 返回键不可用
     */
    @Override
    public void onBackPressed() {

    }
}
