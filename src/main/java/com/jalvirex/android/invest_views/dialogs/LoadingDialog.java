/*
 * Loading dialog with one message line that cannot be cancelled by the user. Text given to show is
 * stored so onCreate can apply it when it builds the view.
 */
package com.jalvirex.android.invest_views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvirex.android.invest_views.R;

/**
 * Dialog 可传入“加载中.....”提示信息
 */

public class LoadingDialog extends Dialog {

	private TextView messageView;
	private String message;
	private Context context;

	public LoadingDialog(Context context) {
		super(context, R.style.loadingDialogStyle);
		this.context = context;
	}

	private LoadingDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the first show, so the message stored by show(String) is applied here.
        // The background alpha of 210 out of 255 leaves the panel slightly see-through, and back
        // presses do not close the dialog, so the caller must dismiss it.
        setContentView(R.layout.dialog_loading);
        messageView = (TextView) findViewById(R.id.tv);
        messageView.setText(message);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.LinearLayout);
        linearLayout.getBackground().setAlpha(210);
        setCancelable(false);
    }

    public void show(String message) {
        this.message = message;
        // messageView is null until the first onCreate, and later calls update the text directly.
        if (messageView != null) {
            messageView.setText(message);
        }
        show();
    }

    public void show(int message) {
        show(context.getString(message));
    }
}
