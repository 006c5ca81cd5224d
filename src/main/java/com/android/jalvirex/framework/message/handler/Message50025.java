/*
 * Fetches the device's current coordinates and passes them to the JS layer as an asynchronous
 * callback. handlerMessage fails at once when neither the network nor the GPS provider is enabled.
 * Otherwise it prefers the network provider and uses its last known fix if there is one. If there
 * is no fix, it registers a listener that removes itself after the first non-null fix. Either way
 * a success value is returned straight away, and the coordinates reach the page through
 * notifyLocation. When a cached fix exists, notifyLocation runs before that return.
 */
package com.android.jalvirex.framework.message.handler;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import com.android.jalvirex.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 捞取手机当前位置
 *
 */
public class Message50025 implements IMessageHandler {
    /**
     * Set on each call and read by the listener so it can unregister itself from the same manager.
     */
    private LocationManager locationManager;

    @Override
    public String handlerMessage(final Context context, final AppMessage appMessage) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // One enabled provider is enough to go on; the error is returned only when both are off.
        if (!locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)
                && !locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            return MessageManager.getInstance(context).buildMessageReturn(-6001001, "定位失败，请检查网络或GPS是否可用", null);
        }
        /**
         * 定位监听
         */
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onStatusChanged(String provider, int status,
                                        Bundle extras) {
                Log.e("asos", "onStatusChanged");
            }

            @Override
            public void onProviderEnabled(String provider) {
                Log.e("asos", "onProviderEnabled");
            }

            @Override
            public void onProviderDisabled(String provider) {
                Log.e("asos", "onProviderDisabled");
            }

            @Override
            public void onLocationChanged(Location location) {
                if (location != null) {
                    // Unregistering before notifying makes the listener one-shot, so only the
                    // first non-null fix is sent to the page.
                    locationManager.removeUpdates(this);
                    notifyLocation(location, context, appMessage);
                }
            }
        };
        // The network provider is checked first, so GPS is used only when the network provider is
        // disabled.
        if (locationManager
                .isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER)) {
            Location location = locationManager
                    .getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER);
            if (location != null) {
                notifyLocation(location, context, appMessage);
            } else {
                // A minimum time and distance of 0 ask for updates as soon as the provider has
                // them; the listener stops them after the first fix.
                locationManager
                        .requestLocationUpdates(
                                android.location.LocationManager.NETWORK_PROVIDER,
                                0, 0, locationListener);
            }
        } else if (locationManager
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            Location location = locationManager
                    .getLastKnownLocation(android.location.LocationManager.GPS_PROVIDER);
            if (location != null) {
                notifyLocation(location, context, appMessage);
            } else {
                locationManager.requestLocationUpdates(
                        android.location.LocationManager.GPS_PROVIDER, 0, 0,
                        locationListener);
            }
        }
        // Code 1 only means the request was accepted; the location may still be on its way.
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

    /**
     * 通知js层
     */
    private void notifyLocation(Location location, Context context,
                                AppMessage appMessage) {
        double lat = location.getLatitude();
        double lng = location.getLongitude();
        JSONObject result = new JSONObject();
        try {
            result.put("lat", lat);
            result.put("lng", lng);
            // Only lat and lng carry data; province, city and address are always empty strings and
            // paramExt is an empty object.
            result.put("province", "");
            result.put("city", "");
            result.put("address", "");
            result.put("paramExt", new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MessageManager.getInstance()
                .onJsAsynCallback(appMessage, result);
    }
}
