/*
 * Shows a modal loading indicator as a DialogFragment, with a transparent, undimmed window and an
 * optional message. The user cannot cancel it by touching outside or pressing back, so code must
 * close it with dismiss. There are two show paths. The FragmentManager path adds the fragment
 * immediately. The transaction path commits allowing state loss and sets a flag so that dismiss
 * uses the matching state-loss variant.
 */
package com.jalvirex.android.login.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalvirex.android.login.R;

public class LoginProgressDialog extends DialogFragment {
    private String message;

    /**
     * Set only by the transaction-based show, and it is never reset afterwards.
     */
    private boolean allowStateLoss;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Combined with the key listener below, the dialog can only be closed in code.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);

        getDialog().setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key's ACTION_DOWN keeps it from reaching the dialog's default
                // handling. Other keys and actions pass through.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 后退键侦听
                    return true;
                }
                return false;
            }
        });

        View view = inflater.inflate(R.layout.login_dialog_fragment_loading, container, false);

        // message is read only here, so setMessage must be called before the view is created to
        // take effect.
        if (!TextUtils.isEmpty(message)) {
            TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
            tv_message.setText(message);
        }
        return view;
    }

    public void setMessage(String message) {
        this.message = message;
    }


    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Done in onStart, when the dialog window exists, so the screen behind stays
                // undimmed.
                params.dimAmount = 0.0f;
                window.setAttributes(params);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            // The isAdded guard prevents a second add. executePendingTransactions makes the add
            // synchronous, so a repeat call right after already sees isAdded as true.
            if (!isAdded()) {
                super.show(manager, tag);
                manager.executePendingTransactions();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void show(String tag, FragmentTransaction transaction) {
        if (!isAdded()) {
            allowStateLoss = true;
            transaction.add(this, tag).commitAllowingStateLoss();
        }
    }

    @Override
    public void dismiss() {
        try {
            if (allowStateLoss) {
                dismissAllowingStateLoss();
            } else {
                super.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
