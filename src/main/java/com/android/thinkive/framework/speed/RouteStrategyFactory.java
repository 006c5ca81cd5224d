package com.android.thinkive.framework.speed;

import com.android.thinkive.framework.config.AddressConfigBean;

/**
 * The router of a routeStrategy value: "2" balances the load (LoadPattern, re-tested after 20:00);
 * any other value tests the stations and keeps the fastest (StandardPattern).
 */
public class RouteStrategyFactory {

    public static BaseRouter createRouteStrategy(String routeStrategy) {
        if ("2".equals(routeStrategy)) {
            return new LoadPattern();
        }
        return new StandardPattern();
    }
}
