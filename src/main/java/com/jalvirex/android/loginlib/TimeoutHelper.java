/*
 * Shows a timeout dialog, one at a time. On confirm it opens the configured main activity and, for
 * each of "A", "B" and "C" under "1", logs out when either login check reports true. hasLogin ORs
 * the same six isLogin combinations.
 */
package com.jalvirex.android.loginlib;

import android.app.Activity;
import android.content.Intent;

import com.jalvirex.android.loginlib.ui.dialog.TKLoginTimeoutDialog;

public class TimeoutHelper {

    private boolean dialogShowing;

    protected void showTimeoutDialog(final Activity activity) {
        // The flag stops a second dialog while one is up; only the confirm handler below clears
        // it.
        if (dialogShowing) return;
        dialogShowing = true;
        TKLoginTimeoutDialog dialog = new TKLoginTimeoutDialog(activity);
        dialog.setOnClickConfirmListener(new TKLoginTimeoutDialog.OnClickConfirmListener() {
            @Override
            public void onClick() {
                dialogShowing = false;
                Intent intent = new Intent(activity,TKLogin.getInstance().getOptions().getMainActivity());
                activity.startActivity(intent);
                // The activity is started before logging out. Each type gets one logout call with
                // a null third argument, whether the plain or the "trade" check matched.
                if(TKLogin.getInstance().isLogin("1", "A")||TKLogin.getInstance().isLogin("1", "A","trade")){
                    TKLogin.getInstance().logout("1", "A",null);
                }
                if(TKLogin.getInstance().isLogin("1", "B")||TKLogin.getInstance().isLogin("1", "B","trade")){
                    TKLogin.getInstance().logout("1", "B",null);
                }
                if(TKLogin.getInstance().isLogin("1", "C")||TKLogin.getInstance().isLogin("1", "C","trade")){
                    TKLogin.getInstance().logout("1", "C",null);
                }
            }
        });
        dialog.show();
    }

    public boolean hasLogin() {
        return TKLogin.getInstance().isLogin("1", "A")
                || TKLogin.getInstance().isLogin("1", "B")
                || TKLogin.getInstance().isLogin("1", "C")
                || TKLogin.getInstance().isLogin("1", "A", "trade")
                || TKLogin.getInstance().isLogin("1", "B", "trade")
                || TKLogin.getInstance().isLogin("1", "C", "trade");
    }
}
