/*
 * Pages through a list of HTML notices under one title, showing one notice at a time in a WebView.
 * bindData shows the first notice with a "下一条(1/n)" counter on the button. Each press advances
 * currentIndex, loads the next notice and updates the label. The press after the last notice
 * closes the dialog, and the back key is disabled.
 */
package com.android.thinkive.zhyw.compoment.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.thinkive.zhyw.compoment.R;

import java.util.List;

/**
 * 多条提示弹框
 */

public class MultipleNoticeDialog extends NoticeBaseDialog {
    private WebView contentWebView;
    private TextView nextButton;
    private String title;
    private List<String> contents;
    /**
     * 当前点击的是第几条
     */
    private int currentIndex = 0;

    public MultipleNoticeDialog(Context context, String title, List<String> content) {
        super(context);
        this.title = title;
        this.title = title;
        this.contents = content;
        initDialogView(context);
    }

    private void initDialogView(Context context) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_single_notice, null);
        addContentView(dialogView);
        setDialogView(dialogView);
        bindData();
        initViews();
    }

    private void initViews() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击下一条
                currentIndex++;
                // Worked case with three notices: the first press moves the index to 1 and shows
                // "下一条(2/3)". The second moves it to 2, the last notice, and the label becomes the
                // i_know string. The third moves it to 3, which equals the size, so the dialog is
                // dismissed.
                if (currentIndex == contents.size()) {
                    dismiss();
                    return;
                }
                contentWebView.loadData(contents.get(currentIndex), "text/html; charset=UTF-8",
                        null);
                if (currentIndex == contents.size() - 1) {
                    //到达最后一个
                    nextButton.setText(context.getString(R.string.i_know));
                } else if (currentIndex < contents.size()) {
                    nextButton.setText("下一条(" + (currentIndex + 1) + "/" + contents.size()
                            + ")");
                }
            }
        });
    }

    private void bindData() {
        titleView.setText(title);
        // Reads entry 0 directly, so the list must hold at least one notice.
        contentWebView.loadData(contents.get(0), "text/html; charset=UTF-8", null);
        nextButton.setText("下一条" + "(" + (currentIndex + 1) + "/" + contents.size() + ")");
    }

    private void setDialogView(View dialogView) {
        contentWebView = dialogView.findViewById(R.id.tv_single_notice_context);
        nextButton = dialogView.findViewById(R.id.tv_single_notice_know);
    }

    /**
     * 返回键不可用
     */
    @Override
    public void onBackPressed() {

    }
}
