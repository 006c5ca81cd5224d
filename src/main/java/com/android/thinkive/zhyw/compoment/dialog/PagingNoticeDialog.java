/*
 * HTML notice dialog with two buttons. The content loads into a WebView; the left button notifies
 * an optional listener and the right button dismisses the dialog. Construction inflates the layout
 * into the base container, finds the views, fills them and attaches the handlers, in that order.
 * The listener can be set after construction because it is read at click time.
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
 * 分页提示弹框
 */

public class PagingNoticeDialog extends NoticeBaseDialog {

    private WebView contentWebView;
    private TextView leftButton;
    private TextView rightButton;
    private String title;
    private String content;
    private String leftText;
    private String rightText;
    private OnPagingDialogListener listener;

    public PagingNoticeDialog(@NonNull Context context, String title, String content, String
            leftText, String rightText) {
        super(context);
        this.title = title;
        this.content = content;
        this.leftText = leftText;
        this.rightText = rightText;
        initDialogView(context);
    }

    private void initDialogView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_pagin_notice, null);
        addContentView(dialogView);
        setDialogView(dialogView);
        bindData();
        initViews();
    }

    public void setOnPagingDialogListener(OnPagingDialogListener listener) {
        this.listener = listener;
    }

    private void initViews() {
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A left click does not dismiss the dialog; closing is left to the listener or the
                // right button. With no listener set, the click does nothing.
                if (null != listener) {
                    listener.onLeftClick();
                }
            }
        });
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void bindData() {
        titleView.setText(title);
        contentWebView.loadData(content, "text/html; charset=UTF-8",null);
        leftButton.setText(leftText);
        rightButton.setText(rightText);
    }

    private void setDialogView(View dialogView) {
        contentWebView = dialogView.findViewById(R.id.tv_paging_notice_content);
        leftButton = dialogView.findViewById(R.id.tv_paging_notice_left);
        rightButton = dialogView.findViewById(R.id.tv_paging_notice_right);
    }


    /**
     * Single callback, fired on each press of the left button.
     */
    public interface OnPagingDialogListener{
        public void onLeftClick();
    }
}
