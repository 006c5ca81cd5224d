/*
 * Asks another module to start trade login. It sends a module message from "sso.loginException" to
 * "sso" with action 4, message number "907" and a JSON parameter holding account_type "A". The
 * message is sent at once, and nothing is returned or awaited.
 */
package com.jalvirex.android.login.module.loginexception;

import com.android.thinkive.framework.module.ModuleManager;
import com.android.thinkive.framework.module.ModuleMessage;
import com.jalvirex.android.login.mvp.BasePresenter;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginExceptionPresenter extends BasePresenter<LoginExceptionContract.IView>
  implements LoginExceptionContract.IPresenter {

  @Override public void tradeLogin()
  {
    JSONObject param = new JSONObject();
    // If put fails, the stack trace is printed and the message is still sent with the parameter as
    // it then stands.
    try {
      param.put("account_type", "A");
    } catch (JSONException e) {
      e.printStackTrace();
    }
    ModuleMessage message = new ModuleMessage();
    message.setFromModule("sso.loginException");
    message.setToModule("sso");
    message.setParam(param.toString());
    message.setAction(4);
    message.setMsgNo("907");
    ModuleManager.getInstance().sendModuleMessage(message);
  }
}
