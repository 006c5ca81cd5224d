/*
 * Decides whether a new authentication is needed and, if so, sends echo requests to every known
 * echo server at once. The first successful reply posts event 4 with the echo timestamp to
 * RegisterRequest. A failure event 4 is posted only once the shared counter reports that the
 * failures are finished. Each reply also reorders the echo list, which is stored under both the
 * echo and auth keys. When no new authentication is needed, the stored token and server addresses
 * are restored instead.
 */
package com.drateto.core.controller;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.MarketInfo;
import com.drateto.core.manager.CacheManager;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.XmlModel;
import com.drateto.core.mitakebus.BusEvent;
import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.network.Network;
import com.drateto.core.request.EchoRequest;
import com.drateto.core.request.RegisterRequest;
import com.drateto.core.response.EchoResponse;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.Response;
import com.drateto.core.util.CounterUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class EchoController {
    /**
     * Set by the first successful reply and never reset, so an instance delivers at most one
     * success event.
     */
    private boolean responded = false;
    /**
     * Created by the first failure with the number of servers contacted, and reset to null after
     * the failure event.
     */
    CounterUtil counter;

    // Moves a reachable echo server to the end of the list or drops an unreachable one.
    private synchronized void updateEchoList(String ip, boolean available) {
        String[] servers = Network.getInstance().serverIps.get("echo");
        if(servers == null) {
            servers = new String[0];
        }

        List list = new ArrayList(Arrays.asList(servers));
        // Only the first occurrence is removed, and a reachable server re-added at the end takes
        // the last position.
        list.remove(ip);
        if(available) {
            list.add(list.size(), ip);
        }

        String[] assets = new String[list.size()];
        list.toArray(assets);
        // The same array is stored for both keys, so auth requests use the echo ordering.
        Network.getInstance().serverIps.put("echo", assets);
        Network.getInstance().serverIps.put("auth", assets);
    }

    /**
     * Returns true, and records the token status, when the stored token or its time is missing. It
     * also does so when the token is too old, when market info cannot be restored or when anything
     * throws.
     */
    public static boolean needsReauth() {
        boolean result = false;
        try {
            String token = XmlModel.getInstance().getToken();
            String tokenTime = XmlModel.getInstance().getTokenTime();
            if(TextUtils.isEmpty(tokenTime) ||TextUtils.isEmpty(token)) {
                XmlModel.getInstance().putTokenStatus(true);
                return true;
            }

            // Both times go through the same GMT+08 pattern, and formatting then reparsing now
            // drops the milliseconds.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HHmmss");
            TimeZone timeZone = TimeZone.getTimeZone("GMT+08");
            format.setTimeZone(timeZone);
            String now = format.format(new Date());
            Date nowDate = format.parse(now);
            Date tokenDate = format.parse(tokenTime);
            long elapsed = nowDate.getTime() - tokenDate.getTime();
            // Example: 17 hours elapsed gives days 0 and hours 17, which is expired, while 16
            // hours 59 minutes gives hours 16, which is not. A token time in the future gives
            // negative values and counts as not expired.
            long days = elapsed / 86400000L;
            long hours = (elapsed - 86400000L * days) / 3600000L;
            boolean expired = false;
            if(days > 0L || hours > 16L) {
                expired = true;
            }

            result = expired;
            // The stored copy matters only when MarketInfo has no loaded source. A successful init
            // keeps the expiry result, and a failed one leaves result true.
            if(TextUtils.isEmpty(MarketInfo.getSource())) {
                String marketInfo = XmlModel.getInstance().getMarketInfo();
                // Without restorable market info a new authentication is required.
                result = true;
                if(!expired && !TextUtils.isEmpty(marketInfo)) {
                    try {
                        MarketInfo.init(marketInfo);
                        result = expired;
                    } catch (Exception e) {
                        L.printStackTrace(e);
                    }
                }
            }
        } catch (Exception e) {
            result = true;
        }

        if(result) {
            XmlModel.getInstance().putTokenStatus(true);
        }

        return result;
    }

    public void sendEchoRequests() {
        try {
            boolean needsReauth = true;

            // legacyEnabled forces the echo path whatever the token state.
            if(!AppInfo.legacyEnabled && !EchoController.needsReauth()) {
                needsReauth = false;
            }

            if(needsReauth) {
                int counterValue;
                EchoRequest echoRequest = new EchoRequest();
                // Cloned so the loop works on its own copy of the addresses. A missing echo entry
                // throws and ends in the error-99 event.
                String[] echoServers = Network.getInstance().serverIps.get("echo").clone();
                counterValue = echoServers.length;

                for(int i = 0; i < counterValue; ++i) {
                    echoRequest.send(echoServers[i], new IResponseInfoCallback() {
                        private void deliverEcho(EchoResponse response) {
                            String echo = response.echo.timestamp;
                            BusEvent event = new BusEvent(4, true, echo);
                            EventBus2.getInstance().postTo(event, RegisterRequest.class);
                        }

                        public void handleEchoResponse(EchoResponse response) {
                            updateEchoList(response.echoText, true);
                            // The unlocked check skips work once a reply has won, and the recheck
                            // under the lock lets only one thread post.
                            if(!responded) {
                                synchronized(RegisterRequest.class) {
                                    if(responded) {
                                        return;
                                    }
                                    responded = true;
                                    deliverEcho(response);
                                }
                            }

                        }

                        @Override
                        public void callback(Response response) {
                            handleEchoResponse((EchoResponse) response);
                        }

                        public void exception(ErrorInfo errorInfo) {
                            L.i("EchoController", "exception= " + errorInfo);
                            updateEchoList(errorInfo.getQuery(), false);
                            if(responded) {
                                return;
                            }
                            // Failures lock EchoController.class while successes lock
                            // RegisterRequest.class, so the two paths do not exclude each other.
                            synchronized(EchoController.class) {
                                if(counter == null) {
                                    counter = new CounterUtil(counterValue);
                                }
                                if(counter.isDecrementFinished()) {
                                    BusEvent event = new BusEvent(4, false);
                                    event.errorInfo = errorInfo.setMessage("Echo认证失败（" + counterValue + "）：" + errorInfo.getMessage());
                                    EventBus2.getInstance().postTo(event, RegisterRequest.class);
                                    counter = null;
                                }
                            }
                        }
                    });
                }
            } else {
                // The token is still valid, so the persisted token and server addresses are reused
                // without contacting any echo server.
                AppInfo.userNumber = XmlModel.getInstance().getToken();
                String allIP = XmlModel.getInstance().getAllServerIp();
                CacheManager.getInstance().restoreServerIps(allIP);
            }
        } catch (Exception e) {
            L.printStackTrace(e);
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.setErr_code(99).setMessage("Echo认证异常").setMarket("auth").setIp(Network.getInstance().getServerIP("echo"));
            BusEvent event = new BusEvent(4, false);
            event.errorInfo = errorInfo;
            EventBus2.getInstance().postTo(event, RegisterRequest.class);
            counter = null;
        }

    }
}
