package com.android.thinkive.framework.speed;

import com.android.thinkive.framework.config.AddressConfigBean;

/**
 * A station choice strategy of a socket server (socket_address.xml routeStrategy).
 */
public interface IRoute {

    IRoute addOptions(SpeedOptions options);

    void route(AddressConfigBean bean, SpeedResponseListener listener);
}
