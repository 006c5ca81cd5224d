/*
 * Forwards every IMessageHandler call unchanged to the delegate given at construction, passing the
 * same arguments. When the delegate is null, every method silently does nothing. For methods that
 * take a ModuleCallback, this means the callback is never invoked, so a caller waiting on it gets
 * no answer.
 */
package com.jalvirex.android.login;

import com.android.thinkive.framework.module.ModuleCallback;

import org.json.JSONObject;

public class MessageHandlerImpl implements IMessageHandler {
    private final IMessageHandler delegate;

    /**
     * Package-private, so only code in this package can create the wrapper; a null delegate is
     * accepted here rather than rejected.
     */
    MessageHandlerImpl(IMessageHandler delegate) {
        this.delegate = delegate;
    }
    @Override
    public void triggerLogin(String loginType, JSONObject data) {
        // The login type and data are passed through untouched; no validation happens at this
        // layer.
        if (delegate != null) {
            delegate.triggerLogin(loginType, data);
        }
    }

    @Override
    public void triggerLogout(JSONObject data) {
        if (delegate != null) {
            delegate.triggerLogout(data);
        }
    }

    @Override
    public void getLoginStatus(ModuleCallback callback, JSONObject data) {
        // With a null delegate this returns without calling back, so callers must not rely on
        // always receiving a login status.
        if (delegate != null) {
            delegate.getLoginStatus(callback, data);
        }
    }

    @Override
    public void getAccountInfo(ModuleCallback callback, JSONObject data) {
        if (delegate != null) {
            delegate.getAccountInfo(callback, data);
        }
    }

    @Override
    public void getUserInfo(ModuleCallback callback, JSONObject data) {
        if (delegate != null) {
            delegate.getUserInfo(callback, data);
        }
    }

    @Override
    public void openSetOrModifyPassword(JSONObject data) {
        if (delegate != null) {
            delegate.openSetOrModifyPassword(data);
        }
    }

    @Override
    public void openAccountManager(JSONObject data) {
        if (delegate != null) {
            delegate.openAccountManager(data);
        }
    }

    @Override
    public void openAccountSwitch(String accountType, JSONObject data) {
        if (delegate != null) {
            delegate.openAccountSwitch(accountType, data);
        }
    }

    @Override
    public void getActiveInfo(ModuleCallback callback, JSONObject data) {
        if (delegate != null) {
            delegate.getActiveInfo(callback, data);
        }
    }

    @Override
    public void startFaceLoginSetting(JSONObject data) {
        if (delegate != null) {
            delegate.startFaceLoginSetting(data);
        }
    }

    @Override
    public void getHistoryAndRelationAccountBeans(ModuleCallback callback, JSONObject data) {
        if (delegate != null) {
            // Like the other query methods, the result arrives only through the callback, and only
            // if a delegate exists.
            delegate.getHistoryAndRelationAccountBeans(callback, data);
        }
    }

    @Override
    public void removeAccountbinding(ModuleCallback callback, JSONObject data) {
        if (delegate != null) {
            delegate.removeAccountbinding(callback, data);
        }
    }

    @Override
    public void getFingerprintInfo(ModuleCallback callback, JSONObject data) {
        if (delegate != null) {
            delegate.getFingerprintInfo(callback, data);
        }
    }

    @Override
    public void openFingerprintLogin(JSONObject data) {
        // The last forwarded call; as with every method here, a null delegate makes this a no-op.
        if (delegate != null) {
            delegate.openFingerprintLogin(data);
        }
    }
}
