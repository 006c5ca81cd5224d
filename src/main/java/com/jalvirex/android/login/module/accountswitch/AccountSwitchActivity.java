/*
 * Hosts the account switch dialog: onCreate runs the four setup hooks in order, and initData, the
 * only one with a body, shows the dialog and finishes this activity when the dialog is dismissed,
 * so the activity lives only as long as the dialog.
 */
package com.jalvirex.android.login.module.accountswitch;

import android.os.Bundle;

import com.jalvirex.android.login.mvp.SSOBaseActivity;

/**
 * 切换账号容器。
 */

public class AccountSwitchActivity extends SSOBaseActivity {
    private final static String TAG = "accountSwitch";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViews();
        initData();
        initViews();
        setListeners();
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void initData() {
        final AccountSwitchDialogFragment dialogFragment = new AccountSwitchDialogFragment();
        // No arguments bundle is set here, so the dialog falls back to its empty defaults for
        // account type, channel, module and param.
        dialogFragment.show(getSupportFragmentManager().beginTransaction(),TAG);
        // The listener can be attached after show because the dialog reads it only at dismiss
        // time.
        dialogFragment.setOnDismissListener(new AccountSwitchDialogFragment.OnDismissListener() {
            @Override
            public void onDismiss() {
                finish();
            }
        });

    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void setListeners() {

    }
}
