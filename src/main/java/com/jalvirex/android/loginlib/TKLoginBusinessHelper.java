/*
 * Starts a login through TKLogin and returns a Flowable that emits the request's sequence number
 * once a matching result arrives. Each login call records the requested login and account type,
 * increments flowNo and sends it in the request's param object. The handle methods route results
 * to completeLogin, which emits only when type, account and sequence number all match, then clears
 * the pending state. Only one request is tracked at a time: a new call replaces the pending types
 * and number and, once its Flowable is subscribed, the emitter. Values reach subscribers on the
 * main thread.
 */
package com.jalvirex.android.loginlib;

import android.app.Activity;
import android.content.Context;

import com.android.thinkive.framework.JalvirexInitializer;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发起登录并以Flowable返回登录结果
 */
public class TKLoginBusinessHelper {


    private static final String TAG = "TKLoginBusinessHelper";
    private String loginType;
    private String accountType;
    private FlowableEmitter<Integer> emitter;
    /**
     * Key under which the sequence number travels in the param object and is read back from the
     * result.
     */
    private static final String FLOW_NO_KEY = "sso.flowNo";
    /**
     * Pre-incremented before each request, so the first login sends 101; no code here resets it.
     */
    private int flowNo = 100;

    private TKLoginBusinessHelper() {
    }

    /**
     * Type pairs follow Constant's state codes: "2" with "C" is PHONE_STATE "2C", and "1" with
     * "A", "B" or "C" matches the normal, credit and options account states.
     */
    public Flowable<Integer> phoneLoginWithState() {
        return this.loginWithState("2", "C");
    }

    public Flowable<Integer> phoneLoginWithState(JSONObject auto) {
        return this.loginWithState("2", "C", auto);
    }

    public Flowable<Integer> normalAccountLoginWithState() {
        return this.loginWithState("1", "A");
    }


    public Flowable<Integer> normalAccountLoginWithState(JSONObject auto) {
        return this.loginWithState("1", "A", auto);
    }

    public Flowable<Integer> creditAccountLoginWithState() {
        return this.loginWithState("1", "B");
    }

    public Flowable<Integer> creditAccountLoginWithState(JSONObject auto) {
        return this.loginWithState("1", "B", auto);
    }

    public Flowable<Integer> optionsAccountLoginWithState() {
        return this.loginWithState("1", "C");
    }

    public Flowable<Integer> optionsAccountLoginWithState(JSONObject auto) {
        return this.loginWithState("1", "C", auto);
    }


    public Flowable<Integer> loginWithState(String loginType,
                                            String accountType) {
        return this.loginWithState(loginType, accountType, null);
    }


    public Flowable<Integer> loginWithState(String loginType,
                                            String accountType, JSONObject auto) {
        // A null auto checks the "global" branch. Only an auto_allow_branch of exactly "true"
        // selects "trade"; a missing key reads as "" and also gives "global".
        String autoBranch = auto != null ? auto.optString("auto_allow_branch") : "false";
        autoBranch = "true".equals(autoBranch) ? "trade" : "global";
        if (TKLogin.getInstance().isLogin(loginType, accountType, autoBranch)) {
            // Already logged in: emits the current sequence number on the main thread without
            // starting a login or advancing flowNo.
            return Flowable.just(flowNo)
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return this.login(loginType, accountType, auto);
        }
    }


    public Flowable<Integer> phoneLogin() {
       return this.login("2", "C");
    }


    public Flowable<Integer> phoneLogin(JSONObject auto) {
        return this.login("2", "C", auto);
    }


    public Flowable<Integer> normalAccountLogin() {
        return this.login("1", "A");
    }


    public Flowable<Integer> normalAccountLogin(JSONObject auto) {
        return this.login("1", "A", auto);
    }


    public Flowable<Integer> creditAccountLogin() {
        return this.login("1", "B");
    }


    public Flowable<Integer> creditAccountLogin(JSONObject auto) {
        return this.login("1", "B", auto);
    }


    public Flowable<Integer> optionsAccountLogin() {
        return this.login("1", "C");
    }


    public Flowable<Integer> optionsAccountLogin(JSONObject auto) {
        return this.login("1", "C", auto);
    }


    public Flowable<Integer> login(String loginType,
                                   String accountType) {
        return this.login(loginType, accountType, null);
    }


    public Flowable<Integer> login(String loginType,
                                   String accountType, JSONObject auto) {
        this.loginType = loginType;
        this.accountType = accountType;
        JSONObject jsonObjectParam = new JSONObject();
        try {
            // Example: flowNo 100 becomes 101, 101 is sent, and completeLogin later accepts only
            // 101.
            jsonObjectParam.put(FLOW_NO_KEY, ++flowNo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Activity curActivity = JalvirexInitializer.getInstance().getCurActivity();
        // Falls back to the application context when there is no current activity or it is
        // finishing.
        Context context = curActivity;
        if (context == null || curActivity.isFinishing()) {
            context = JalvirexInitializer.getInstance().getContext();
        }
        JSONObject jsonObject = new JSONObject();
        // These defaults apply only when auto is null. A non-null auto that lacks a key yields ""
        // for that key, not "false" or "true".
        String cancelSetPassword = auto != null ? auto.optString("cancelSetPassword") : "false";
        String finalAuto = auto != null ? auto.optString("auto_allow_branch") : "false";
        String exclude_phone_login = auto != null ? auto.optString("exclude_phone_login") : "true";
        try {
            jsonObject.put("login_type", loginType);
            jsonObject.put("account_type", accountType);
            jsonObject.put("param", jsonObjectParam);
            jsonObject.put("auto_allow_branch", finalAuto);
            jsonObject.put("cancelSetPassword", cancelSetPassword);
            jsonObject.put("exclude_phone_login", exclude_phone_login);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The login starts before the Flowable exists. The emitter is stored only when a
        // subscriber subscribes, which happens on an io thread.
        TKLogin.getInstance().startLogin(context, TAG, jsonObject);
        // BUFFER queues the single value for a slow subscriber; the subscribe body only keeps the
        // emitter in the shared field.
        Flowable<Integer> flowable = Flowable.create(new FlowableOnSubscribe<Integer>() {
            @Override
            public void subscribe(FlowableEmitter<Integer> e) throws Exception {
                emitter = e;
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return flowable;
    }


    void handleLoginResult(String cmd, String from, JSONObject data, String branch) {
        completeLogin(cmd, from, data, branch);
    }


    /**
     * Results without a branch are handled as the "global" branch.
     */
    void handleLoginResult(String cmd, String from, JSONObject data) {
        completeLogin(cmd, from, data, "global");
    }

    void handlePhoneLoginSuccess(String cmd, String from, JSONObject data) {
        handleLoginResult(cmd, from, data);
    }

    void handleSwitchAccountSuccess(String cmd, String from, JSONObject data, String branch) {
        handleLoginResult(cmd, from, data, branch);
    }

    void handleOtherChannelLoginSuccess(String cmd, String from, JSONObject data, String branch) {
        handleLoginResult(cmd, from, data, branch);
    }


    /**
     * Synchronized so that competing results check and clear the pending state one at a time.
     * Example: after login("1","A") sends 101, a result with cmd "1", from "A" and param
     * {"sso.flowNo":101} emits 101 and completes. The same result carrying 100, or one arriving
     * after completion when loginType is null, is ignored.
     */
    synchronized void completeLogin(String cmd, String from, JSONObject data, String branch) {

        if (!cmd.equals(this.loginType) || !from.equals(this.accountType)) {
            return;
        }
        if (data == null) {
            return;
        }
        JSONObject jsonObject = data.optJSONObject("param");
        if (jsonObject == null) {
            return;
        }
        // A missing or non-numeric number reads as -1, which does not match the counter while it
        // stays positive.
        int result = jsonObject.optInt(FLOW_NO_KEY, -1);
        if (result != flowNo) {
            return;
        }
        try {
            emitter.onNext(flowNo);
            emitter.onComplete();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Clearing the pending state makes a duplicate result fail the first check. flowNo keeps
        // its value for the next request and for loginWithState.
        loginType = null;
        this.accountType = null;
        emitter = null;

    }

    private static class Holder {
        private static final TKLoginBusinessHelper INSTANCE = new TKLoginBusinessHelper();
    }

    public static TKLoginBusinessHelper getInstance() {
        return Holder.INSTANCE;
    }


}
