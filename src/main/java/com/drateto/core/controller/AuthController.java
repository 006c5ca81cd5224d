/*
 * Runs the authentication exchange and reports its outcome on EventBus2. requestAuth sends an
 * encrypted device and app description to the auth server and forwards the decoded reply to
 * RegisterRequest as event 3. handleAuthResponse stores the token, market info and server
 * addresses. On an event with what 0, onAuthEvent starts the ping and posts event 5 with the
 * result. Market info passes from handleAuthResponse to onAuthEvent through marketInfoJson, and
 * the instance unregisters after its final event or on failure.
 */
package com.drateto.core.controller;

import android.text.TextUtils;
import android.util.Base64;

import com.drateto.core.AppInfo;
import com.drateto.core.MarketInfo;
import com.drateto.core.manager.CacheManager;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.XmlModel;
import com.drateto.core.mitakebus.BusEvent;
import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.mitakebus.Subscribe2;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.network.Network;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.parser.HkCodesUpdater;
import com.drateto.core.request.RegisterRequest;
import com.drateto.core.request.Request;
import com.drateto.core.response.RegisterResponse;
import com.drateto.core.util.ByteEncryptor;

import org.json.JSONArray;
import org.json.JSONObject;

public class AuthController {
    private final String tag = AuthController.class.getSimpleName();
    private final String logPrefix = "Auth认证:";
    private final boolean enabled = true;
    /**
     * Set by handleAuthResponse and cleared by onAuthEvent after use. If it is empty when the
     * what-0 success event arrives, a plain ping runs and no event 5 is posted here.
     */
    String marketInfoJson;

    public AuthController() {
        // Registration lets onAuthEvent receive events and lasts until one of the unregister calls
        // runs.
        EventBus2.getInstance().register(this);
    }

    @Subscribe2
    void onAuthEvent(BusEvent event) {
        RegisterResponse response;
        if(event.success) {
            // Events with any other what return before the final unregister, so the controller
            // keeps listening.
            if(event.what != 0) {
                return;
            }

            L.i(this.tag, "AuthController:onDratetoEvent: [message_AUTH_PING]= " + marketInfoJson);
            AuthPingController pingController = new AuthPingController();
            if(TextUtils.isEmpty(marketInfoJson)) {
                pingController.ping();
            } else {
                pingController.pingWithMarketInfo(marketInfoJson);
                response = new RegisterResponse();
                response.registered = true;
                // Event 5 reports success, and the field is cleared right after so a later event
                // cannot reuse stale market info.
                EventBus2.getInstance().post(new BusEvent(5, true, response));
                marketInfoJson = null;
            }
        } else {
            if(event.what != 0) {
                return;
            }
            // A failed what-0 event still posts event 5, with registered false, before
            // unregistering.
            response = new RegisterResponse();
            response.registered = false;
            EventBus2.getInstance().post(new BusEvent(5, false, response));
            marketInfoJson = null;
        }

        EventBus2.getInstance().unregister(this);
    }

    public void requestAuth(String timestamp) {
        IRequestInfoCallback callback = new IRequestInfoCallback() {
            public void callback(HttpData httpData) {
                try {
                    // The reply text is read from httpData.method and parsed as JSON; any parse or
                    // lookup error falls to the catch below.
                    JSONObject jsonObject = new JSONObject(httpData.method);
                    HkCodesUpdater.syncHkCodes(jsonObject);
                    // get throws when data is absent, and the cast fails when data is not a
                    // string; both end in the -1003 failure event.
                    String data = (String)jsonObject.get("data");
                    String isc = jsonObject.optString("isc");
                    // A missing shopt or szopt passes null rather than an empty string.
                    AppInfo.setOptionLevel(jsonObject.optString("shopt", null), "shopt");
                    AppInfo.setOptionLevel(jsonObject.optString("szopt", null), "szopt");
                    XmlModel.getInstance().saveIpIsc(isc);
                    // Flag 2 is Base64.NO_WRAP, matching the encoding of the request payload.
                    byte decoded[] = Base64.decode(data, 2);
                    // Event 3 delivers the decoded bytes to RegisterRequest only, with this
                    // controller set as sender.
                    BusEvent event = new BusEvent(3, true, decoded);
                    event.sender = AuthController.this;
                    EventBus2.getInstance().postTo(event, RegisterRequest.class);
                } catch (Exception e) {
                    L.printStackTrace(e);
                    ErrorInfo errorInfo = new ErrorInfo();
                    NetworkManager.getInstance().initLogInfoBean(httpData, errorInfo);
                    errorInfo.setErr_code(-1003).setMessage("Auth认证:应答信息处理失败");
                    BusEvent event = new BusEvent(3, false);
                    event.errorInfo = errorInfo;
                    EventBus2.getInstance().postTo(event, RegisterRequest.class);
                    EventBus2.getInstance().unregister(AuthController.this);
                }
            }

            public void exception(ErrorInfo errorInfo) {
                 // A transport failure posts event 3 as failed, adds the auth prefix to the
                 // message and stops this instance listening.
                 BusEvent event = new BusEvent(3, false);
                        event.errorInfo = errorInfo;
                        errorInfo.setMessage("Auth认证:" + errorInfo.getMessage());
                        EventBus2.getInstance().postTo(event, RegisterRequest.class);
                        EventBus2.getInstance().unregister(AuthController.this);
            }
        };
        JSONObject json = new JSONObject();

        try {
            json.put("bid", "00706");
            json.put("platform", AppInfo.platform);
            json.put("brand", AppInfo.brand);
            json.put("device", AppInfo.model);
            json.put("os", AppInfo.osVersion);
            json.put("hid", AppInfo.deviceIdentifier);
            // uid is sent only for a non-empty session token.
            if (!(AppInfo.sessionToken == null || AppInfo.sessionToken.length() <= 0)) {
                json.put("uid", AppInfo.sessionToken);
            }
            json.put("name", AppInfo.packageName);
            json.put("ver", AppInfo.versionCode);
            json.put("token", AppInfo.userNumber);
            json.put("appkey", AppInfo.accountName);
            json.put("sdk_ver", AppInfo.sdkVersion);
            json.put("timestamp", timestamp);
            // The JSON is serialized as UTF-8, encrypted, then Base64-encoded without line breaks,
            // and that text's UTF-8 bytes become the POST body.
            byte[] encrypted = new ByteEncryptor().encrypt(json.toString().getBytes("utf-8"));
            String payload = Base64.encodeToString(encrypted, 2);
            L.teleBack("AuthController认证送出资料=="+ payload);
            L.curlPost(payload);
            Request request = new Request();
            // Posts to the server registered under the auth key, at path /auth, with header Param
            // set to M; the callback above handles both outcomes.
            request.post("auth", "/auth", new String[][]{{"Param", "M"}} , payload.getBytes("utf-8"), callback, CacheManager.getInstance().getRequestOption());
        } catch (Exception e) {
            // Building or sending the request failed before any reply; this is reported with code
            // -2001 and the auth server address.
            L.printStackTrace(e);
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setErr_code(-2001).setMessage("Auth认证：资料送出有误").setMarket("auth").setIp(Network.getInstance().getServerIP("auth"));
            BusEvent event = new BusEvent(3, false);
            event.errorInfo = errorInfo;
            EventBus2.getInstance().postTo(event, RegisterRequest.class);
            EventBus2.getInstance().unregister(this);
        }
    }

    /**
     * token and service are required, and any error with them ends in a -1003 event 3. A bad
     * marketinfo block is only logged, so the rest of the reply still applies.
     */
    public void handleAuthResponse(String responseText) {
        try {
            JSONObject json = new JSONObject(responseText);
            AppInfo.userNumber = json.getString("token");
            XmlModel.getInstance().putToken(AppInfo.userNumber);
            JSONObject jsonObject;
            try {
                if(json.has("marketinfo")) {
                    jsonObject = json.getJSONObject("marketinfo");
                    if(jsonObject != null) {
                        MarketInfo.init(jsonObject.toString());
                        marketInfoJson = jsonObject.toString();
                    }
                }
            } catch (Exception e) {
                L.printStackTrace(e);
                L.i(this.tag, "RegisterRequest: callback: [httpData0022]=" + e);
            }

            jsonObject = json.getJSONObject("service");
            if(!jsonObject.isNull("trade")) {
                JSONArray array = jsonObject.getJSONArray("trade");
                String[] assets = new String[array.length()];

                for(int i = 0; i < array.length(); ++i) {
                    // Trade entries without an ip field contribute an empty string, so the array
                    // stays as long as the JSON array.
                    assets[i] = array.getJSONObject(i).optString("ip", "");
                }

                Network.getInstance().addServerIP("tp", assets);
            }

            CacheManager.getInstance().updateServerIps(jsonObject);
            // Read after the tp and CacheManager updates so that the persisted copy reflects them.
            String allServerIp = Network.getInstance().getAllServerIP();
            XmlModel.getInstance().putAllServerIp(allServerIp);
        } catch (Exception e) {
            L.printStackTrace(e);
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setErr_code(-1003).setMessage("Auth认证:应答信息处理失败").setMarket("auth").setIp(Network.getInstance().getServerIP("auth"));
            BusEvent event = new BusEvent(3, false);
            event.errorInfo = errorInfo;
            EventBus2.getInstance().postTo(event, RegisterRequest.class);
            EventBus2.getInstance().unregister(this);
        }
    }
}
