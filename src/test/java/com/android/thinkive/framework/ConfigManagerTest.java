package com.android.thinkive.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.jalvirex.framework.CoreApplication;
import com.android.thinkive.framework.config.AddressConfigBean;
import com.android.thinkive.framework.config.ConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 6: the config XMLs are read at start; refs and defaults follow the parsers' rules. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CoreApplication.class)
public class ConfigManagerTest {

    @Test
    public void addressesItemsAndRefsComeFromTheXmls() {
        ConfigManager config = ConfigManager.getInstance();
        assertEquals("http://127.0.0.1:18080/servlet/json", config.getAddressConfigValue("TK_HTTP_URL"));
        AddressConfigBean socket = config.getAddressConfigBean("SOCKET_ZHYW_URL");
        assertEquals("TK_SOCKET_URL", socket.getName());
        assertEquals("127.0.0.1:18081", socket.getPriorityValue());
        assertEquals("TK_SOCKET", config.getSocketTypeFromUrlName("SOCKET_ZHYW_URL", "A"));
        assertEquals("local", config.getHttpAddressBean().getPriorityRoom().getName());
        assertEquals("server://SITE_UPDATE_URL", config.getCatalogConfig("site", "url").getValue());
        assertEquals("false", config.getWebViewFilterConfigValue("isUseOnLineUpdate"));

        // Missing keys: no address, no item, the given default.
        assertEquals("", config.getAddressConfigValue("NO_SUCH_URL"));
        assertNull(config.getItemConfigValue("noSuchItem"));
        assertEquals("5000", config.getSystemConfigValue("noSuchItem", "5000"));
    }
}
