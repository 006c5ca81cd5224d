package com.android.jalvirex.framework.keyboard2;

import android.view.View;

import com.android.jalvirex.framework.keyboard2.header.BaseKeyHeader;

/**
 * Told when a field bound to TkKeyboardManager gains or loses focus, with the keyboard's header.
 */
public interface OnFocusChangeListener {

    void onFocusChange(View view, boolean hasFocus, BaseKeyHeader header);
}
