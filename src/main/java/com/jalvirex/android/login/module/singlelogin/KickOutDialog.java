/*
 * Shows a dialog with a message line, a cancel button and a confirm button. The message is passed
 * in at show time, and the confirm label can be changed afterwards. Cancel only dismisses. Confirm
 * calls the registered listener first, if there is one, and then dismisses, so the listener runs
 * while the dialog is still showing.
 */
package com.jalvirex.android.login.module.singlelogin;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.jalvirex.android.login.R;

public class KickOutDialog extends Dialog{

    private TextView contentView;
    private TextView confirmView;
    private OnKickOutConfirmListener listener;

    public KickOutDialog(@NonNull Context context) {
        this(context, R.style.sso_dialog);
    }

    public KickOutDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.login_dialog_kick_out);
        this.contentView = (TextView) findViewById(R.id.tv_content);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        this.confirmView = (TextView) findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, confirm behaves exactly like cancel.
                if (listener != null) {
                    listener.confirm();
                }
                dismiss();
            }
        });
        init();
    }

    private void init() {

    }

    /**
     * The text is set before super.show(), so the dialog never appears still holding the message
     * from an earlier show.
     */
    public void show(String message) {
        if (contentView != null) {
            contentView.setText(message);
        }
        super.show();
    }

    public void setConfirmText(String text) {
        if (confirmView != null) {
            confirmView.setText(text);
        }
    }

    public interface OnKickOutConfirmListener {
        void confirm();
    }

    public void setOnKickOutConfirmListener(OnKickOutConfirmListener listener) {
        this.listener = listener;
    }


}
