/*
 * Builds TKPushSupportOptions from the app's XML configuration through createByConfigFile. It
 * checks the bus settings and the nested MQTT connection settings against the values in the test
 * resources.
 */
package com.jalvirex.im.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.jalvirex.push.TKConnectionOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 1: the SDK options come from res/xml (configuration.xml names the two option files). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PushConfigTest {

    @Test
    public void readsBusAndBrokerFromTheConfigFiles() {
        TKPushSupportOptions options = TKPushSupportOptions.createByConfigFile(RuntimeEnvironment.getApplication());
        assertEquals("http://127.0.0.1:18080/push/servlet/json", options.getBusServiceUrl());
        assertEquals(3, options.getBusServiceRequestType());
        assertEquals(15, options.getMessagePageSize());
        assertFalse(options.isThirdPartyPushEnable());
        // The broker settings come as a separate TKConnectionOptions object inside the same
        // options: host, port 18830, and a connection without TLS.
        TKConnectionOptions connection = options.getConnectionOptions();
        assertEquals("127.0.0.1", connection.getServerHostName());
        assertEquals(18830, connection.getServerPort());
        assertFalse(connection.isTlsConnection());
    }
}
