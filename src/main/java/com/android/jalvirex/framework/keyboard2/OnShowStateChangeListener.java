package com.android.jalvirex.framework.keyboard2;

import android.view.View;

/**
 * Told when TkKeyboardManager's keyboard appears or disappears, with its view and height.
 */
public interface OnShowStateChangeListener {

    void onShowStateChanged(View keyboardView, int keyboardHeight, boolean isShow);
}
