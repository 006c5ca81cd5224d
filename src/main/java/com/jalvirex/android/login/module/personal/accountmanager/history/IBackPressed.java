package com.jalvirex.android.login.module.personal.accountmanager.history;

/**
 * A fragment that handles the back key first; true means the press was consumed.
 */
public interface IBackPressed {
    boolean backPressed();
}
