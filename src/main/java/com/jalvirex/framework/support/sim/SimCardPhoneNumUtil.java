package com.jalvirex.framework.support.sim;

import android.content.Context;
import android.text.TextUtils;

import com.android.jalvirex.framework.util.PreferencesUtil;
import com.jalvirex.framework.support.TKFrameworkSupport;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * Remembers which phone number logged in with which SIM card (SimCardUtil's card id), so that the
 * number of the card in the device can be told later.
 */
public final class SimCardPhoneNumUtil {

  private static final String KEY_BINDINGS = "sim_card_phone_num_bindings";

  private SimCardPhoneNumUtil() {
  }

  private static Context context() {
    return TKFrameworkSupport.getInstance().getApplication();
  }

  private static JSONObject bindings() {
    try {
      return new JSONObject(PreferencesUtil.getString(context(), KEY_BINDINGS, "{}"));
    } catch (Exception e) {
      return new JSONObject();
    }
  }

  /**
   * Binds phoneNum to the SIM card now in the device (nothing without a card or permission).
   */
  public static void bindingPhoneNumSimCardId(String phoneNum) {
    String simCardId = SimCardUtil.getCurrentSimCardId();
    if (TextUtils.isEmpty(simCardId) || TextUtils.isEmpty(phoneNum)) {
      return;
    }
    JSONObject bindings = bindings();
    try {
      bindings.put(simCardId, phoneNum);
    } catch (Exception e) {
      e.printStackTrace();
    }
    PreferencesUtil.putString(context(), KEY_BINDINGS, bindings.toString());
  }

  /**
   * The phone number bound to the card simCardId, or "".
   */
  public static String optSimPhoneNum(String simCardId) {
    if (TextUtils.isEmpty(simCardId)) {
      return "";
    }
    return bindings().optString(simCardId, "");
  }

  /**
   * The card id that phoneNum is bound to, or "".
   */
  public static String optSimCardId(String phoneNum) {
    if (TextUtils.isEmpty(phoneNum)) {
      return "";
    }
    JSONObject bindings = bindings();
    Iterator<String> keys = bindings.keys();
    while (keys.hasNext()) {
      String simCardId = keys.next();
      if (phoneNum.equals(bindings.optString(simCardId))) {
        return simCardId;
      }
    }
    return "";
  }
}
