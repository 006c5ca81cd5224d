/*
 * Registers or unregisters the app with a level-2 quote SDK, and fetches or requests the logged-in
 * user's level-2 entitlement from the server. queryUserHSPermissions checks login and config, then
 * requests the entitlement. It caches four returned fields in encrypted memory storage, then
 * registers when the cached state is "1" and unregisters otherwise. setUserHSPermissions sends a
 * grant request and re-queries afterwards, so the cache and SDK registration follow the server's
 * answer. Each registration outcome is written to QuotationConfigUtils.level2IsReg and broadcast
 * as a global action, and a listener shows toasts when a market's channel falls to level 1 or
 * returns to level 2.
 */
package com.jalvirex.android.quotation.utils.level2;

import android.content.Context;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.compatible.Parameter;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.CacheType;
import com.android.thinkive.framework.storage.MemoryStorage;
import com.android.thinkive.framework.util.Log;
import com.drateto.core.AppInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.request.RegisterRequest;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.RegisterResponse;
import com.drateto.core.response.Response;
import com.jalvirex.android.aqf.actions.GlobalActionBus;
import com.jalvirex.android.aqf.interfaces.ICallBack;
import com.jalvirex.android.aqf.requests.RequestHeadConstant;
import com.jalvirex.android.aqf.requests.RequestHelper;
import com.jalvirex.android.aqf.utils.QuotationConfigUtils;
import com.jalvirex.android.aqf.utils.StringUtils;
import com.jalvirex.android.aqf.utils.ThreadUtils;
import com.jalvirex.android.aqf.utils.VerifyUtils;
import com.jalvirex.android.quotation.utils.ToastUtils;
import com.jalvirex.android.quotation.utils.TransactionJumpHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class HQLevel2Helper {
    /**
     * Keys under which queryUserHSPermissions stores the server's entitlement fields in
     * memoryStorage; values are read back with getDecryptData.
     */
    public static String LEVEL2_PERMISSIONS_STATE_KEY = "LEVEL2_PERMISSIONS_STATE";//level2权限状态
    public static String LEVEL2_PERMISSIONS_TYPE_KEY = "LEVEL2_PERMISSIONS_TYPE";//权限类型
    public static String LEVEL2_START_TIME_KEY = "LEVEL2_START_TIME";//权限生效时间
    public static String LEVEL2_EXPIRE_TIME_KEY = "LEVEL2_EXPIRE_TIME";//权限失效时间

    /**
     * Info level "2" asks the SDK to register; a registered reply then sets level2IsReg to true.
     */
    public static void sendRegisterLevel2(Context context,ICallBack callBack) {
        sendRegisterLevel2(context, "2", callBack);//注册
    }

    /**
     * Info level "1" asks the SDK to unregister; a registered reply then sets level2IsReg to
     * false, and so does a failed reply.
     */
    public static void sendUnRegisterLevel2(Context context,ICallBack callBack) {
        sendRegisterLevel2(context, "1", callBack);//注销
    }

    /**
     * Shared by both public entry points: the SDK key is taken from the item config first, and the
     * quotation config is used only when that is empty.
     */
    private static void sendRegisterLevel2(Context context,String infoLevel,ICallBack callBack){
        // Fills AppInfo from the context before the static fields below are overwritten.
        AppInfo.build(context);
        String appKey = ConfigManager.getInstance().getItemConfigValue("LEVEL2_SDK_KEY");
        if (VerifyUtils.isEmptyStr(appKey)) {
            appKey = QuotationConfigUtils.getConfigValue("LEVEL2_SDK_KEY");
        }
        if (VerifyUtils.isEmptyStr(appKey)) {
            if(callBack != null){
                callBack.failCallBack("-9","level2SDK认证key丢失");
                return;
            }
        }

        // The resolved key is the account name passed to send; timeouts are in milliseconds, so 3
        // s to connect and 10 s per socket read.
        AppInfo.accountName = appKey;
        L.debugEnabled = QuotationConfigUtils.DEBUG;
        AppInfo.connectTimeout = 3 * 1000;
        AppInfo.socketTimeout = 10 * 1000;

        RegisterRequest request = new RegisterRequest();
        // Adds five permission codes; if any add throws, the trace is printed and the request is
        // still sent.
        try {
            request.addHkPermission("hka1").addHkPermission("hkd1")
                      .addHkPermission("szhk5").addHkPermission("hk5").addHkPermission("hk10");
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.send(AppInfo.accountName, infoLevel, context, new IResponseCallback() {
            @Override
            public void callback(Response response) {
                // The reply's registered flag picks the branch and infoLevel picks the new flag
                // value. For example, "2" with registered true gives level2IsReg true and
                // successCallBack(true), and "1" with registered true gives false and
                // successCallBack(true). Every branch, including exception, ends by broadcasting
                // the auth-complete action so listeners can react once the attempt is over.
                RegisterResponse registerResponse = (RegisterResponse) response;
                if (registerResponse.registered) {
                    Log.i("zk 上证认证成功");
                    if("2".equalsIgnoreCase(infoLevel)){
                        QuotationConfigUtils.level2IsReg = true;
                    }else if("1".equalsIgnoreCase(infoLevel)){
                        QuotationConfigUtils.level2IsReg = false;
                    }
                    if(callBack != null){
                        callBack.successCallBack(true);
                    }
                } else {
                    Log.i("zk 上证认证失败");
                    QuotationConfigUtils.level2IsReg = false;
                    if(callBack != null){
                        callBack.successCallBack(false);
                    }
                }
                GlobalActionBus.getInstance().sendGlobalAction("GLOBAL_ACTION_SWITCH_WUDANG_LEVEL2_AUTH_COMPLETE");
            }

            @Override
            public void exception(int i, String s) {
                // Transport errors clear the registered flag, and the integer code is handed on as
                // a string.
                Log.i("zk 上证认证失败 requestError" + i + "," + s);
                QuotationConfigUtils.level2IsReg = false;
                if(callBack != null){
                    callBack.failCallBack(String.valueOf(i),s);
                }
                GlobalActionBus.getInstance().sendGlobalAction("GLOBAL_ACTION_SWITCH_WUDANG_LEVEL2_AUTH_COMPLETE");
            }
        });

        //监听回推主推 通知Level2上证信息通道类别改变
        NetworkManager.getInstance().SetInfoLevelListener((marketCode, currLevel) -> {
                // The listener is set again on every register or unregister call. Market code "sh"
                // is named Shanghai and any other value Shenzhen; levels other than "level1" and
                // "level2" show nothing. Toasts are posted through runOnUiThread.
                switch(currLevel){
                    case "level1"://the info level changed to level1.
                        ThreadUtils.runOnUiThread(() -> ToastUtils.Toast(JalvirexInitializer.getInstance().getContext(), "由于网络原因" + ("sh".equalsIgnoreCase(marketCode) ? "上海" : "深圳") + "市场已切换至Level1行情，Level2行情正在重连中…"));
                        break;
                    case "level2"://the info level changed to level2.
                        ThreadUtils.runOnUiThread(() -> ToastUtils.Toast(JalvirexInitializer.getInstance().getContext(), "已为您重连至" + ("sh".equalsIgnoreCase(marketCode) ? "上海" : "深圳") + "市场Level2行情"));
                        break;
                }

        });

    }

    public static void queryUserHSPermissions(Context mContext,ICallBack callBack){
        // Needs a non-empty login phone and a logged-in state, then IS_USE_LEVEL2_QUOTATION equal
        // to "true" ignoring case. If either check fails, failCallBack gets an empty error code
        // and no request is sent.
        if(StringUtils.isEmptyAsString(TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone()) || !TransactionJumpHelper.getInstance().getExternalCall().getLoginState()){
            if(callBack != null){
                callBack.failCallBack("","手机号为空或未登录");
            }
            return;
        }else{//已登录
            if(!"true".equalsIgnoreCase(QuotationConfigUtils.getConfigValue("IS_USE_LEVEL2_QUOTATION"))){
                if(callBack != null){
                    callBack.failCallBack("","配置文件未开启level2功能设置");
                }
                return;
            }
        }

        // The phone is read again inside try; if that throws, null is sent as user_phone.
        String loginPhone = null;
        try {
            loginPhone = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Parameter parameter = new Parameter();
        parameter.addParameter("user_phone",loginPhone);
        parameter.addParameter("funcNo","660012");
        parameter.addParameter("urlName", "SOCKET_ZHYW_URL");
        parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_CIF);
        // Sent through RequestHelper with the DISK_W cache type; the success path parses the raw
        // result itself.
        RequestHelper.requestString(false, CacheType.DISK_W, parameter, new ICallBack() {
            @Override
            public void successCallBack(Object result) {

                try {
                    // Only the first element of "results" is read, and optString turns absent
                    // fields into "". A parse exception is printed and leaves the previously
                    // cached values in place.
                    JSONObject jsonObject = new JSONObject(result.toString());
                    JSONArray results = jsonObject.optJSONArray("results");
                    JSONObject resultJson = results.optJSONObject(0);

                    String userPerState = resultJson.optString("user_per_state");
                    String userPerType = resultJson.optString("user_per_type");
                    String userStartTime = resultJson.optString("user_start_time");
                    String userExpireTime = resultJson.optString("user_expire_time");

                    memoryStorage.saveEncryptData(LEVEL2_PERMISSIONS_STATE_KEY,userPerState);
                    memoryStorage.saveEncryptData(LEVEL2_PERMISSIONS_TYPE_KEY,userPerType);
                    memoryStorage.saveEncryptData(LEVEL2_START_TIME_KEY,userStartTime);
                    memoryStorage.saveEncryptData(LEVEL2_EXPIRE_TIME_KEY,userExpireTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The decision reads the cache, not the parsed value, so after a failed parse the
                // earlier stored state decides. State "1" registers; anything else, including "",
                // unregisters. Registering uses the initializer's context, while unregistering
                // uses mContext.
                if("1".equalsIgnoreCase(memoryStorage.getDecryptData(LEVEL2_PERMISSIONS_STATE_KEY))){
                    sendRegisterLevel2(JalvirexInitializer.getInstance().getContext(),null);
                }else{
                    sendUnRegisterLevel2(mContext,null);
                }
                // The caller receives the raw result whether or not parsing succeeded.
                if(callBack != null){
                    callBack.successCallBack(result);
                }
            }

            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                if(callBack != null){
                    callBack.failCallBack(errorNo,errorInfo);
                }
            }
        });
    }

    /**
     * Returns without any callback when the login phone is empty. The request always sends day
     * "30", user_per_type "1" and user_per_tag "3".
     */
    public static void setUserHSPermissions(Context mContext,String userPerType,String userPerTag,ICallBack callBack){
        if(StringUtils.isEmptyAsString(TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone())){
            return;
        }
        String loginPhone = null;
        try {
            loginPhone = TransactionJumpHelper.getInstance().getExternalCall().getLoginPhone();
        } catch (Exception e) {
            e.printStackTrace();
        }

        Parameter parameter = new Parameter();
        parameter.addParameter("user_phone",loginPhone);
        parameter.addParameter("day","30");
        parameter.addParameter("user_per_type","1");
        parameter.addParameter("user_per_tag","3");
        parameter.addParameter("funcNo","660011");
        parameter.addParameter("urlName", "SOCKET_ZHYW_URL");
        parameter.addParameter("C_SYSTEM_ID_TYPE", RequestHeadConstant.SYSTEM_CIF);
        RequestHelper.requestString(false, CacheType.DISK_W, parameter, new ICallBack() {
            @Override
            public void successCallBack(Object result) {
                // Both outcomes re-query with a null callback, so the cached entitlement and SDK
                // registration are refreshed whatever the grant request returned.
                queryUserHSPermissions(mContext,null);
                if(callBack != null){
                    callBack.successCallBack(result);
                }
            }

            @Override
            public void failCallBack(String errorNo, String errorInfo) {
                queryUserHSPermissions(mContext,null);
                if(callBack != null){
                    callBack.failCallBack(errorNo,errorInfo);
                }
            }
        });
    }

    /**
     * One static instance serves every caller; getMemoryStorage exposes it so other code can read
     * the cached level-2 keys.
     */
    private static MemoryStorage memoryStorage = new MemoryStorage();
    public static MemoryStorage getMemoryStorage() {
        return memoryStorage;
    }


}
