package com.android.jalvirex.framework.keyboard2;

import android.text.Editable;

/**
 * Sees every key before TkKeyboardManager handles it; returning true stops the handling.
 */
public interface OnKeyCodeInterceptor {

    boolean onKeyInterceptor(int action, int keyCode, Editable editable, int start, int end);
}
