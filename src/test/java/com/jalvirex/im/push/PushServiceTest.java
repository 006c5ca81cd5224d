package com.jalvirex.im.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.jalvirex.push.Subscription;
import com.jalvirex.push.TKConnectionOptions;
import com.jalvirex.push.TKPushConnection;
import com.standin.server.PushPart;
import com.standin.server.StandInServer;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

/** Jobs 3 and 5 through TKPushService: INIT, CONNECT and SUBSCRIBE commands, then a pushed message reaches the receiver service. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushServiceTest {

    @After
    public void stopServer() {
        StandInServer.stopRunning();
    }

    private static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static void command(ServiceController<TKPushService> service, TKPushCommandMessage message) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TKPushService.class);
        intent.putExtra(TKPushService.cmdMessageExtra, message);
        service.withIntent(intent).startCommand(0, 1);
    }

    @Test
    public void commandsConnectAndAPushReachesTheReceiverService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        MqttService mqtt = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                mqtt.onBind(new Intent(app, MqttService.class)));
        ServiceController<TKPushService> service = Robolectric.buildService(TKPushService.class).create();

        TKConnectionOptions options = TKConnectionOptions.createByConfigFile(app);
        command(service, TKPushCommandMessage.createInitCommandMessage(options, null));
        command(service, TKPushCommandMessage.createConnectCommandMessage("13800000000", "13800000000", null));
        final TKPushConnection connection = TKPushConnection.get("PushSupport");
        assertTrue("not connected", waitFor(connection::isConnected));

        ArrayList<Subscription> subscriptions = new ArrayList<>();
        subscriptions.add(new Subscription("tkpush/announce", 2, false));
        command(service, TKPushCommandMessage.createSubscribeCommandMessage(subscriptions, null));
        Thread.sleep(500);
        while (shadowOf(app).getNextStartedService() != null) {
            // drop the status replies sent so far
        }

        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:18080" + PushPart.PUBLISH_PATH).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("msg_type_id=1001&title=" + URLEncoder.encode("停牌公告", "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, http.getResponseCode());

        final Intent[] delivered = new Intent[1];
        assertTrue("no message for the receiver service", waitFor(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
                if (TKPush.getNewMessageBroadcastAction(app).equals(i.getAction())) {
                    delivered[0] = i;
                }
            }
            return delivered[0] != null;
        }));
        assertEquals(TKMessageReceiverService.class.getName(), delivered[0].getComponent().getClassName());
        TKNotificationMessage message = delivered[0].getParcelableExtra("messageBean");
        assertEquals("停牌公告", message.getNoticeTitle());
        assertEquals("1001", message.getMessageTypeId());
    }
}
