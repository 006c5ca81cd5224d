package com.android.thinkive.framework.site;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.Waits;
import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.HttpAddressBean;
import com.standin.server.StandInServer;

import org.junit.BeforeClass;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Job 9 (dynamic site): 1108007 is sent to http_address's updateUrl; the reply is cached and, on
 * the next start, its rooms and servers join the configured ones.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicSiteTest {

    @BeforeClass
    public static void startServer() throws Exception {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * Returns the first room with this name, or null when there is none; null here means the site
     * reply has not been applied.
     */
    private static HttpAddressBean.Room room(String name) {
        for (HttpAddressBean.Room room : ConfigManager.getInstance().getHttpAddressBean().getRoomList()) {
            if (name.equals(room.getName())) {
                return room;
            }
        }
        return null;
    }

    @Test
    public void siteReplyIsCachedThenApplied() throws Exception {
        final List<Map<String, String>> asked = new ArrayList<>();
        // start() is called again to get the server object on which the 1108007 handler is
        // registered.
        StandInServer server = StandInServer.start();
        // Each request's parameters are recorded so the test can check its funcNo; the reply has
        // error_no "0", dsName naming "results", and one site row that describes the "backup"
        // room.
        server.funcNo("1108007", params -> {
            asked.add(params);
            Map<String, Object> site = new LinkedHashMap<>();
            site.put("server_room", "backup");
            site.put("room_state", "1");
            site.put("room_description", "second room");
            site.put("main_site", "TK_HTTP_URL");
            site.put("server_name", "TK_HTTP_URL");
            site.put("protocol", "HTTP");
            site.put("server_ip", "http://127.0.0.1:18080/servlet/json");
            site.put("description", "from 1108007");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("error_no", "0");
            reply.put("error_info", "");
            reply.put("dsName", new String[]{"results"});
            reply.put("results", new Object[]{site});
            return reply;
        });
        final SharedPreferences prefs = RuntimeEnvironment.application
                .getSharedPreferences("update_site", Context.MODE_PRIVATE);
        // With no cache left from another test, the first call finds nothing stored and sends the
        // request instead of applying an old reply.
        prefs.edit().clear().commit();

        GenericDynamicSiteHelper.getInstance().getDynamicSiteInfo();
        // The reply arrives on another thread, so the test polls until the cached string names the
        // new room.
        assertTrue(Waits.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return prefs.getString("dynamic_site_info", "").contains("backup");
            }
        }));
        assertEquals("1108007", asked.get(0).get("funcNo"));
        // Stored only: the new room is not there before the next start.
        assertNull(room("backup"));

        // A second call, as on the next start, finds the stored reply and merges its room and
        // server.
        GenericDynamicSiteHelper.getInstance().getDynamicSiteInfo();
        HttpAddressBean.Room backup = room("backup");
        assertNotNull(backup);
        assertEquals("second room", backup.getDescription());
        assertEquals("from 1108007", backup.getServerList().get(0).getDescription());
        // The configured "local" room stays beside the one the reply added.
        assertNotNull(room("local"));
    }

    @Test
    public void cachedSocketServerWithNoAddressDoesNotStopTheSites() throws Exception {
        // A cached reply that also names a socket server this app has no config for, with no
        // domain or IP yet.
        Context context = RuntimeEnvironment.application;
        // The cache is stamped with the app's own versionCode, as a stored reply would be, and the
        // call must not fail on the socket entry's empty address.
        context.getSharedPreferences("update_site", Context.MODE_PRIVATE).edit()
                .putString("dynamic_site_info", "{\"error_no\":\"0\",\"dsName\":[\"results\"],\"results\":["
                        + "{\"server_room\":\"spare\",\"main_site\":\"TK_HTTP_URL\",\"server_name\":\"TK_HTTP_URL\",\"protocol\":\"HTTP\",\"server_ip\":\"http://127.0.0.1:18080/servlet/json\"},"
                        + "{\"server_name\":\"NEW_SOCKET_URL\",\"protocol\":\"SOCKET\",\"server_domain\":\"\",\"server_ip\":\"\"}]}")
                .putInt("dynamic_site_info_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode)
                .commit();

        GenericDynamicSiteHelper.getInstance().getDynamicSiteInfo();
        assertNotNull(room("spare"));
    }
}
