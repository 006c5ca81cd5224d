package com.android.jalvirex.framework.keyboard2;

/**
 * Told when a key of a KeyContentView is released: its key code and character code.
 */
public interface OnClickKeyListener {

    void onKeyEvent(int keyCode, int charCode);
}
