package com.android.jalvirex.framework.keyboard2;

import android.view.ViewGroup;

/**
 * Told when TkKeyboardManager's keyboard appears or disappears, with its parent and height.
 */
public interface OnShowStateChangeListener {

    void onShowStateChanged(ViewGroup keyboardParent, int keyboardHeight, boolean isShow);
}
