package com.android.jalvirex.framework.keyboard2;

/**
 * Told when a key of a KeyContentView is released: the xml layout of the keyboard the key belongs
 * to, and its character code.
 */
public interface OnClickKeyListener {

    void onKeyEvent(int xmlResId, int charCode);
}
