package com.android.jalvirex.framework.keyboard2;

/**
 * Told of each key that TkKeyboardManager handled, with the text it typed (if any).
 */
public interface OnKeyboardResultsListener {

    void onKeyboardResults(int keyCode, String result);
}
