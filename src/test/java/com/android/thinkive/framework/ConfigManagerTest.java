/*
 * Checks that the configuration loaded at startup answers lookups, and what it returns for keys it
 * lacks. Covered are address values and beans, socket types, the priority room, catalog and web
 * view filter items, and the quote field table; a missing key gives an empty string, null, or the
 * default the caller passed. The single ConfigManager instance is queried directly, and the local
 * server runs for the whole class.
 */
package com.android.thinkive.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.socket.SocketType;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import com.standin.server.StandInServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: the config XMLs are read at start; refs and defaults follow the parsers' rules. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {

    /**
     * Runs once before any test in the class; stopServer shuts the server down after the last one.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    @Test
    public void addressesItemsAndRefsComeFromTheXmls() {
        ConfigManager config = ConfigManager.getInstance();
        assertEquals("http://127.0.0.1:18080/servlet/json", config.getAddressConfigValue("TK_HTTP_URL"));
        // The key SOCKET_ZHYW_URL yields a bean named TK_SOCKET_URL, so one address entry refers
        // to another and the referenced bean is what comes back.
        AddressConfigBean socket = config.getAddressConfigBean("SOCKET_ZHYW_URL");
        assertEquals("TK_SOCKET_URL", socket.getName());
        assertEquals("127.0.0.1:18081", socket.getPriorityValue());
        assertEquals("TK_SOCKET", config.getSocketTypeFromUrlName("SOCKET_ZHYW_URL", "A"));
        // The HTTP address bean's preferred room is the one named "local".
        assertEquals("local", config.getHttpAddressBean().getPriorityRoom().getName());
        assertEquals("server://SITE_UPDATE_URL", config.getCatalogConfig("site", "url").getValue());
        assertEquals("false", config.getWebViewFilterConfigValue("isUseOnLineUpdate"));
        // The quote field table is the functionConfig of the type-A server.
        assertEquals("curPri", config.getFieldBean("2", SocketType.A).getName());

        // Missing keys: no address, no item, the given default.
        assertEquals("", config.getAddressConfigValue("NO_SUCH_URL"));
        // An unknown item gives null, whereas an unknown address gives the empty string.
        assertNull(config.getItemConfigValue("noSuchItem"));
        // The second argument comes back unchanged when the system config has no such key.
        assertEquals("5000", config.getSystemConfigValue("noSuchItem", "5000"));
    }
}
