/*
 * Loads two login settings, whether to remember the account and the timeout, from encrypted disk
 * storage, and keeps the timeout in TKLogin's options in step with them. Storage is read once,
 * when getInstance is first called. Each save method then updates the cached field, the disk copy
 * and, for the timeout, the options.
 */
package com.jalvirex.android.loginlib;

import android.text.TextUtils;

import com.android.thinkive.framework.storage.StorageManager;

public class TKLoginSettingManager {

    private static final String rememberAccountKey = "login_key_remember_account";
    private static final String timeoutKey = "login_key_timeout";

    private boolean rememberAccount;
    private long timeout;

    private TKLoginSettingManager() {
        // Only a stored "0" turns this off, so a missing value also counts as true.
        rememberAccount = !"0".equals(StorageManager.getInstance().getDiskEncryData(rememberAccountKey));
        String value = StorageManager.getInstance().getDiskEncryData(timeoutKey);
        if (TextUtils.isEmpty(value)) {
            timeout = TKLogin.getInstance().getOptions().getTimeout();
        } else {
            try {
                timeout = Long.parseLong(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                timeout = TKLogin.getInstance().getOptions().getTimeout();
            }
            // Writes the parsed or fallback value back into the options. The empty branch skips
            // this because its value came from the options.
            TKLogin.getInstance().getOptions().setTimeout(timeout);
        }
    }

    public void saveRememberSetting(boolean rememberAccount) {
        this.rememberAccount = rememberAccount;
        StorageManager.getInstance().encrySaveToDisk(rememberAccountKey, rememberAccount ? "1" : "0");
    }

    public boolean isRememberAccount() {
        return rememberAccount;
    }

    public void saveTimeoutSetting(long timeout) {
        this.timeout = timeout;
        StorageManager.getInstance().encrySaveToDisk(timeoutKey, timeout + "");
        TKLogin.getInstance().getOptions().setTimeout(timeout);
    }

    public long getTimeout() {
        return timeout;
    }

    private static class Holder {
        /**
         * Holder's class initialization builds the instance on the first getInstance call, and the
         * constructor reads the options at that moment.
         */
        private static final TKLoginSettingManager instance = new TKLoginSettingManager();
    }

    public static TKLoginSettingManager getInstance() {
        return Holder.instance;
    }
}
