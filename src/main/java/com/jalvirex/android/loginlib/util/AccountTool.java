/*
 * Compares a fund account and customer code with the login info TKLogin holds for a phone number,
 * with an optional company scope. Also masks account strings for display.
 */
package com.jalvirex.android.loginlib.util;

import android.text.TextUtils;

import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.data.bean.AccountLoginInfo;

public class AccountTool {
    public static boolean isCurrentAccount(String tel, String fund_account, String cust_code) {
        // The lookup key is "1" joined in front of the phone, so tel "555" becomes "1555". A null
        // fund_account or cust_code, or no stored info, gives false instead of throwing.
        AccountLoginInfo currentAccountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo("1" + tel);
        if (currentAccountLoginInfo != null && fund_account != null && cust_code != null && (fund_account.equals(currentAccountLoginInfo.getFund_account())) && (cust_code.equals(currentAccountLoginInfo.getCust_code()))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same match as the three-argument version, but the lookup is also scoped by companyId.
     */
    public static boolean isCurrentAccount(String tel, String fund_account, String cust_code, String companyId) {
        AccountLoginInfo currentAccountLoginInfo = TKLogin.getInstance().getCurrentAccountLoginInfo("1" + tel, companyId);
        if (currentAccountLoginInfo != null && fund_account != null && cust_code != null && fund_account.equals(currentAccountLoginInfo.getFund_account()) && cust_code.equals(currentAccountLoginInfo.getCust_code())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Keeps the first 3 and last 3 characters and puts asteriskCount stars between them:
     * ("12345678", 2) gives "123**678". Input shorter than 6 characters, empty or null comes back
     * unchanged, and a count of zero or less adds no stars.
     */
    public static String formatAccount(String acc, int asteriskCount) {
        String asterisk = "";
        for (int i = 0; i < asteriskCount; i++) {
            asterisk = asterisk + "*";
        }
        if (!TextUtils.isEmpty(acc) && acc.length() >= 6) {
            return acc.substring(0, 3) + asterisk + acc.substring(acc.length() - 3, acc.length());
        } else {
            return acc;
        }
    }
}
