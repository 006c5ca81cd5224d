package com.jalvirex.android.login.module.prepage;

/**
 * A fragment that handles the back key first; true means the press was consumed.
 */
public interface BackPressedAction {
    boolean onBackPressed();
}
