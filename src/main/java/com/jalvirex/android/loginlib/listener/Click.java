package com.jalvirex.android.loginlib.listener;

import android.view.View;

/**
 * Click listeners of the login pages.
 */
public class Click {

    /**
     * A phone number picked in the one-key register list ("nor" when the user skipped it).
     */
    public interface OnOneKeyRegDialogListener {
        void onClick(View v, String phoneNum);
    }
}
