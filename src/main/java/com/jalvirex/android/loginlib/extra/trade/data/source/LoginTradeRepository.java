/*
 * Picks the LoginTradeSource implementation that matches the configured protocol type, then
 * forwards each login to it.
 */
package com.jalvirex.android.loginlib.extra.trade.data.source;

import com.android.thinkive.framework.network.ProtocolType;
import com.jalvirex.android.loginlib.TKLogin;

import io.reactivex.Flowable;

import org.json.JSONObject;

public class LoginTradeRepository implements LoginTradeSource {

    /**
     * Only set when the protocol type is SOCKET. Otherwise it stays null, and tradeLogin throws
     * NullPointerException.
     */
    private LoginTradeSource source;


    public LoginTradeRepository() {
        if (TKLogin.getInstance().getOptions().getTradeOption().getProtocolType() == ProtocolType.SOCKET){
            source = new LoginTradeSocketRepository();
        }
    }

    @Override
    public Flowable<JSONObject> tradeLogin(String account, String password, String groupType) {
        return source.tradeLogin(account, password, groupType);
    }

}
