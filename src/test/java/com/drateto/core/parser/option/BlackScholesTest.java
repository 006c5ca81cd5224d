/*
 * Prices an at-the-money one-year option (spot and strike 100, rate 0.05, volatility 0.2) as a
 * call and a put, then feeds the call price back to recover the volatility.
 */
package com.drateto.core.parser.option;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlackScholesTest {

    private final BlackScholes model = new BlackScholes();

    @Test
    public void pricesCallAndPutAndFindsTheVolatilityBack() {
        double call = model.optionPrice(100, 100, 1, 0.05, 0.2, 'C');
        double put = model.optionPrice(100, 100, 1, 0.05, 0.2, 'P');
        // The two prices differ by 4.877, which matches 100 − 100·e^(−0.05), so call and put agree
        // with each other. The last check needs the implied-volatility search to land within 0.001
        // of 0.2.
        assertEquals(10.4506, call, 0.001);
        assertEquals(5.5735, put, 0.001);
        assertEquals(0.2, model.impliedVolatility(call, 100, 100, 1, 0.05, 'C'), 0.001);
    }
}
