/*
 * Checks two rule sets with Robolectric against a plain Application: Base93 decoding together with
 * FormatUtility's market-scaled price and volume strings, and EchoController's decision on whether
 * a stored token still holds. Both tests call MarketInfo.init with a JSON market table before the
 * code under test runs. The token test also stores its token and token time in the XmlModel
 * singleton.
 */
package com.drateto.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.drateto.core.controller.EchoController;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.Network;
import com.drateto.core.util.FormatUtility;
import com.drateto.util.Base93;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Rules the SDK's jobs rest on: number encoding and price scaling, and the 17-hour token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DratetoRulesTest {

    @Test
    public void base93NumbersAndScaledPrices() throws Exception {
        assertEquals("0", Base93.getDecodeNumber("!"));
        assertEquals("93", Base93.getDecodeNumber("\"!"));
        // A leading minus stays outside the encoded digits, so encoding 1050 and prefixing '-'
        // decodes back to -1050.
        assertEquals("-1050", Base93.getDecodeNumber("-" + Base93.getEncodeNumber(1050)));
        // Text outside the digit range is not a number and stays as it is.
        assertEquals("浦发银行", Base93.getDecodeNumber("浦发银行"));

        // The sh market divides by 10^2 and hk by 10^3, so raw 1050 becomes 10.50 and 1.050. The
        // sh unit of 100 turns volume 12300 into 123.
        MarketInfo.init("{\"sh\":{\"power\":\"2\",\"unit\":\"100\"},\"hk\":{\"power\":\"3\",\"unit\":\"1\"}}");
        assertEquals("10.50", FormatUtility.formatPrice("1050", "sh", "1001"));
        assertEquals("1.050", FormatUtility.formatPrice("1050", "hk", "1001"));
        assertEquals("123", FormatUtility.formatVolumeRowData("12300", "sh", "1001"));
    }

    @Test
    public void tokenIsReusedForSeventeenHoursOnly() throws Exception {
        // The network singleton gets the application context before any token value is stored.
        Network.getInstance().setContext(RuntimeEnvironment.getApplication());
        MarketInfo.init("{\"sh\":{\"power\":\"2\"}}");
        XmlModel.getInstance().putToken("t1");
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HHmmss");
        format.setTimeZone(TimeZone.getTimeZone("GMT+08"));

        // Token times are written as GMT+08 text in this pattern. 16 hours back is still inside
        // the 17-hour window, while exactly 17 hours back already counts as expired.
        XmlModel.getInstance().putTokenTime(format.format(new Date(System.currentTimeMillis() - 16 * 3600_000L)));
        assertFalse(EchoController.needsReauth());

        XmlModel.getInstance().putTokenTime(format.format(new Date(System.currentTimeMillis() - 17 * 3600_000L)));
        assertTrue(EchoController.needsReauth());
    }
}
