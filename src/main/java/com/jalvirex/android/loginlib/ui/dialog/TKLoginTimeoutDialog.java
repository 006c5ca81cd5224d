/*
 * A session-timeout prompt that the user can close only with its confirm button. Tapping confirm
 * closes the dialog first and then runs an optional callback supplied by the caller.
 */
package com.jalvirex.android.loginlib.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.jalvirex.android.loginlib.R;

/**
 * 会话超时提示框
 */
public class TKLoginTimeoutDialog extends Dialog {
    private OnClickConfirmListener onClickConfirmListener;

    public TKLoginTimeoutDialog(@NonNull Context context) {
        super(context, R.style.tk_login_dialog);
        // Together with setCancelable(false) below, this blocks both closing paths that skip the
        // callback: a touch outside the dialog and the back key.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.tk_login_dialog_time_out);
        findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses before notifying, so the listener runs after the dialog has started
                // closing; when no listener is set, the tap just closes the dialog.
                dismiss();
                if (onClickConfirmListener != null) {
                    onClickConfirmListener.onClick();
                }
            }
        });
    }

    /**
     * The listener is read at click time, so it can be set or replaced at any point before the
     * user taps confirm.
     */
    public void setOnClickConfirmListener(OnClickConfirmListener onClickConfirmListener) {
        this.onClickConfirmListener = onClickConfirmListener;
    }

    public interface OnClickConfirmListener {
        void onClick();
    }
}
