/*
 * Singleton that keeps server addresses current. On creation it registers on EventBus2, and a
 * BusMessage of type 5 starts polling. Polling adds one DratetoMonitorServerIP listener that
 * either pings or requests a fresh server-IP list. A non-empty reply can add auth addresses,
 * persists the combined address string and hands it to CacheManager, while legacy mode only pings.
 * One GetServerIPRequest object is shared by every send.
 */
package com.drateto.core.controller;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.manager.CacheManager;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.XmlModel;
import com.drateto.core.mitakebus.BusMessage;
import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.mitakebus.Subscribe2;
import com.drateto.core.network.DratetoMonitorServerIP;
import com.drateto.core.network.Network;
import com.drateto.core.request.GetServerIPRequest;
import com.drateto.core.response.GetServerIPResponse;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.Response;
import com.drateto.core.util.SseSerializable;

import java.util.Hashtable;

public class GetServerIpController implements SseSerializable {
    /**
     * Built on the first requestServerIp call and reused afterwards, so it keeps the ip passed on
     * that first call.
     */
    IResponseCallback ipCallback;
    private static GetServerIpController instance;
    GetServerIPRequest request = new GetServerIPRequest();

    @Subscribe2
    private void onBusEvent(BusMessage bm) {
        if(bm.type == 5) {
            L.i("GetServerIpController", "onDratetoMethod77777777= ");
            this.startPolling();
        }

    }

    private void handleServerIpResponse(GetServerIPResponse response, String ip) {
        // In legacy mode the reply content is ignored and only a ping runs.
        if(AppInfo.legacyEnabled) {
            CacheManager.getInstance().ping();
        } else {
            String allServerIp = "";
            // With an empty mapping, allServerIp stays empty and the method returns below without
            // changing servers.
            if(!response.ipMapping.isEmpty()) {
                Hashtable ipMapping = response.ipMapping;
                String[] authIps = (String[])ipMapping.get("auth");
                if(authIps != null) {
                    Network.getInstance().addAuthServerIP(authIps);
                }

                allServerIp = Network.getInstance().getAllServerIP(ipMapping);
                XmlModel.getInstance().putAllServerIp(allServerIp);
            }

            if(TextUtils.isEmpty(allServerIp)) {
                return;
            }

            // ip is the address the request was made for and may be null, as it is when the
            // polling listener triggers the request.
            CacheManager.getInstance().changeServerIp(allServerIp, ip);
        }

    }

    @Subscribe2
    private void changeHttpIp(String ip) {
        L.e("GetServerIpController", "onDratetoMethod=changeHttpIp " + ip);
        IResponseCallback callback = new IResponseCallback() {
            @Override
            public void callback(Response response) {
                handleResponse((GetServerIPResponse) response);
            }

            public void handleResponse(GetServerIPResponse response) {
                GetServerIpController.this.handleServerIpResponse(response, ip);
            }

            public void exception(int code, String message) {
                // A request failure is reported to CacheManager with the same ip.
                CacheManager.getInstance().onServerIpFailed(null, ip);
            }
        };
        this.request.send(callback);
    }

    private void requestServerIp(final String ip) {
        if(this.ipCallback == null) {
            this.ipCallback = new IResponseCallback() {
                @Override
                public void callback(Response response) {
                    handleResponse((GetServerIPResponse) response);
                }

                public void handleResponse(GetServerIPResponse response) {
                    GetServerIpController.this.handleServerIpResponse(response, ip);
                }

                public void exception(int code, String message) {
                    CacheManager.getInstance().onServerIpFailed(null, ip);
                }
            };
        }
        this.request.send(ipCallback);
    }

    public static GetServerIpController getInstance() {
        if(instance == null) {
            // Checked again under the class lock so that concurrent first calls create one
            // instance.
            synchronized(GetServerIpController.class) {
                if(instance == null) {
                    instance = new GetServerIpController();
                }
            }
        }

        return instance;
    }

    protected void startPolling() {
        DratetoMonitorServerIP monitor = DratetoMonitorServerIP.getInstance();
        // Returns at once when the polling key is already registered, so repeated type-5 messages
        // add only one listener.
        if(monitor.containsNotificationListenerKey("Polling_GetServerIPRequest")) {
            return;
        }

        monitor.addNotificationListener("Polling_GetServerIPRequest", new DratetoMonitorServerIP.ServerIpListener() {
            @Override
            public void refreshServerIp() {
                // refreshServerIp only pings, while checkServerIp asks for a new IP list with no
                // specific address.
                GetServerIpController.this.pingIp();
            }

            @Override
            public void checkServerIp() {
                GetServerIpController.this.requestServerIp(null);
            }
        });
    }

    public boolean pingIp() {
        return CacheManager.getInstance().ping();
    }

    private GetServerIpController() {
        EventBus2.getInstance().register(this);
    }
}
