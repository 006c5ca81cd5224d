/*
 * Sends a trade login through LoginTradeApi, built with LoginTradeNetworkFactory. groupType is
 * turned into an input type and a group letter through Constant's maps, and together with two
 * trade options these choose which API method to call. Each response then goes through
 * checkResult, so a non-zero error_no reaches subscribers as NetResultErrorException. The request
 * runs on the io scheduler, and results are delivered on the Android main thread.
 */
package com.jalvirex.android.loginlib.extra.trade.data.source;

import com.jalvirex.android.loginlib.Constant;
import com.jalvirex.android.loginlib.TKLogin;
import com.jalvirex.android.loginlib.extra.trade.data.api.LoginTradeApi;
import com.jalvirex.android.loginlib.extra.trade.data.factory.LoginTradeNetworkFactory;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetResultErrorException;
import com.jalvirex.android.rxandmvplib.rxnetwork.net.NetWorkBuilder;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;

public class LoginTradeSocketRepository implements LoginTradeSource {

    private final LoginTradeApi api;

    /**
     * Package-private, so it is only built by classes in this package, such as
     * LoginTradeRepository.
     */
    LoginTradeSocketRepository() {
        api = new NetWorkBuilder().setNetFactory(new LoginTradeNetworkFactory()).create(LoginTradeApi.class);
    }


    @Override
    public Flowable<JSONObject> tradeLogin(String account, String password, String groupType) {

        // A value of 1 switches credit logins to _reqCreditTradeLogin with login_type "1".
        int crediyTradeCompatible = TKLogin.getInstance().getOptions().getTradeOption().getCompatible();
        String multipleTradeLoginFlag = TKLogin.getInstance().getOptions().getTradeOption().getMultipleTradeLoginFlag();

        String inputType = Constant.CODE_FLAG_MAP.get(groupType);
        String group = Constant.CODE_GROUP_MAP.get(groupType);
        String acctType = "1" + group;

        Flowable<JSONObject> productFlowable = null;
        // Only the exact string "true" turns on multi-account login. The group is then ignored, so
        // even an unknown groupType is sent.
        if ("true".equals(multipleTradeLoginFlag)){
            productFlowable = api.reqMultipleTradeLogin("0",account,inputType,password);
        }else {
            // A null group is mapped to "" because switching on null throws. An unmatched group
            // leaves productFlowable null.
            switch (group == null ? "" : group) {
                case "A":
                    productFlowable = api.reqNormalTradeLogin("0", account, inputType, password);
                    break;
                case "B":
                    if (1 == crediyTradeCompatible){
                        productFlowable = api._reqCreditTradeLogin("0", account, inputType, password,"1");
                    }else {
                        productFlowable = api.reqCreditTradeLogin("0", account, inputType, password);
                    }
                    break;
                case "C":
                    productFlowable = api.reqOptionTradeLogin("0", account, inputType, password);
                    break;
            }
        }

        if (productFlowable == null) {
            // Thrown synchronously from tradeLogin, not emitted as onError.
            throw new RuntimeException("tradeLogin参数acctType类型：" + groupType + "异常！");
        }

        return productFlowable
                .map(new Function<JSONObject, JSONObject>() {
                    @Override
                    public JSONObject apply(JSONObject call) throws Exception {
                        //如果请求失败则抛出异常
                        checkResult(call);
                        return call;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private void checkResult(JSONObject call) throws NetResultErrorException {
        // A response without error_no counts as a failure because of the -1024001 default. Only 0
        // passes. For example, {"error_no":-1,"error_info":"x"} throws with code -1 and message
        // "x".
        int code = call.optInt("error_no", -1024001);
        String msg = call.optString("error_info");
        if (code != 0) {
            throw new NetResultErrorException(msg, code);
        }
    }

}
