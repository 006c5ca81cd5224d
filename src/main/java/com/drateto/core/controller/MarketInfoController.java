/*
 * Sends a market-info request and turns its outcome into a registration event on EventBus2. On an
 * exception or on a null or unsuccessful response, it clears AppInfo.userNumber, stores that empty
 * value as the token through XmlModel, puts authPrefix before the error message and posts
 * BusEvent(5, false) to RegisterRequest.class. On success, it stores the current user number as
 * the token. saveMarketInfo then records a timestamp and MarketInfo.getSource() and starts
 * GetServerIpController polling, and finally a BusEvent(5, true) carrying a registered
 * RegisterResponse is posted.
 */
package com.drateto.core.controller;

import com.drateto.core.AppInfo;
import com.drateto.core.MarketInfo;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.mitakebus.BusEvent;
import com.drateto.core.mitakebus.EventBus2;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.NetworkManager;
import com.drateto.core.request.MarketInfoRequest;
import com.drateto.core.request.RegisterRequest;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.MarketInfoResponse;
import com.drateto.core.response.RegisterResponse;
import com.drateto.core.response.Response;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MarketInfoController {
    private final String logTag = MarketInfoController.class.getSimpleName();
    /**
     * Put before the message of every error this controller posts.
     */
    private final String authPrefix="MarketInfo\u8ba4\u8bc1:";
    public void sendMarketInfo(){
        L.i(logTag,"MarketInfoController:sendMarketInfo: []=");
        MarketInfoRequest request = new MarketInfoRequest();
        request.send(new IResponseInfoCallback() {
            @Override
            public void callback(Response response) {
                // The cast expects MarketInfoRequest to deliver a MarketInfoResponse; any other
                // Response subtype would throw ClassCastException here.
                handleMarketInfoResponse((MarketInfoResponse) response);
            }

            @Override
            public void exception(ErrorInfo errorInfo) {
                L.i(logTag, "MarketInfoController: exception: [code, message]="+errorInfo.getErr_code()+" "+errorInfo.getMessage());
                // The token is emptied and persisted before the failure event is posted by this
                // call.
                AppInfo.userNumber="";
                XmlModel.getInstance().putToken(AppInfo.userNumber);
                errorInfo.setMessage(authPrefix+errorInfo.getMessage());
                BusEvent busEvent = new BusEvent(5, false);
                busEvent.errorInfo = errorInfo;
                EventBus2.getInstance().post(busEvent, RegisterRequest.class);
            }

            public void handleMarketInfoResponse(MarketInfoResponse response) {
                L.i(logTag,"MarketInfoController: callback: [response1111]=");
                if(response==null || !response.success){
                    AppInfo.userNumber="";
                    XmlModel.getInstance().putToken(AppInfo.userNumber);
                    ErrorInfo errorInfo = new ErrorInfo();
                    if (response != null) {
                        // Only a non-null response has httpData to copy into the error. The code
                        // and message set next are applied afterwards, so they replace anything
                        // this call filled in.
                        NetworkManager.getInstance().initLogInfoBean(response.httpData,errorInfo);
                    }
                    errorInfo.setErr_code(-1003)
                            .setMessage(authPrefix+"\u5e94\u7b54\u4fe1\u606f\u5904\u7406\u5931\u8d25");
                    BusEvent busEvent = new BusEvent(5, false);
                    busEvent.errorInfo = errorInfo;
                    EventBus2.getInstance().post(busEvent, RegisterRequest.class);
                    return;
                }


                RegisterResponse regResponse = new RegisterResponse();
                regResponse.registered=true;

                // The user number is not changed on this path, so the token saved is whatever
                // AppInfo.userNumber already holds.
                XmlModel.getInstance().putToken(AppInfo.userNumber);
                saveMarketInfo(MarketInfo.getSource());
                // Unlike the two failure posts, this success event is posted without a target
                // class.
                EventBus2.getInstance().post(new BusEvent(5, true, regResponse));
            }
        });
    }
    public void saveMarketInfo(String data){
        L.i(logTag,"MarketInfoController:getMarketInfoSucess: [data]="+data);
        // A new formatter is built on each call. Its pattern gives eight date digits, a space and
        // six time digits, always at a fixed +8 hour offset whatever the device zone is.
        final SimpleDateFormat sdf = new SimpleDateFormat(
                "yyyyMMdd HHmmss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08"));
        final Date date = new Date();
        final String now = sdf.format(date);
        XmlModel.getInstance().putTokenTime(now);
        XmlModel.getInstance().putMarketInfo(data);
        // Polling starts only after both the token time and the market data are stored.
        GetServerIpController.getInstance().startPolling();
    }
}
