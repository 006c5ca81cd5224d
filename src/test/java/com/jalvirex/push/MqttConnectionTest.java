/*
 * Exercises TKPushConnection against the MQTT broker and the HTTP publish endpoint of
 * StandInServer. Paho's MqttService is built by Robolectric and registered for binding. open
 * starts the server and returns a connection keyed by its handle. waitFor idles the main looper
 * between checks, because connection callbacks are posted there. The server is stopped after every
 * test, so each test starts its own through open, and the two tests use different handles.
 */
package com.jalvirex.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.standin.server.PushPart;
import com.standin.server.StandInServer;

import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.eclipse.paho.android.service.MqttService;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules of the MQTT connection (job 3): a clean close by the broker reads as pushed off (no retry); a reset connection is retried until the broker is back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MqttConnectionTest {

    @After
    public void stopServer() {
        StandInServer.stopRunning();
    }

    /**
     * Posts a form body with msg_type_id and a UTF-8 URL-encoded title to the server's publish
     * path. It requires HTTP 200 and closes the response stream.
     */
    private static void publish(String msgTypeId, String title) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://127.0.0.1:18080" + PushPart.PUBLISH_PATH).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("msg_type_id=" + msgTypeId + "&title=" + URLEncoder.encode(title, "UTF-8")).getBytes("UTF-8"));
        assertEquals(200, http.getResponseCode());
        http.getInputStream().close();
    }

    /** Runs the main looper until the condition holds or 15 s pass. */
    private static boolean waitFor(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked right after each idle and before the sleep, so a condition
            // that already holds returns in the first round without waiting.
            if (condition.call()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Starts the stand-in server and binds Paho's service; the connection's client id is its handle. */
    private static TKPushConnection open(String handle) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StandInServer.start();
        // The service is created directly and its binder registered for the MqttService component,
        // so a bindService call for that component receives this binder.
        MqttService service = Robolectric.buildService(MqttService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MqttService.class),
                service.onBind(new Intent(app, MqttService.class)));

        TKConnectionOptions options = new TKConnectionOptions();
        options.setServerHostName("127.0.0.1");
        options.setServerPort(PushPart.MQTT_PORT);
        options.setClientId(handle);
        // Reconnection is allowed; the second test relies on this after the broker comes back.
        options.setReconnectionAllowed(true);
        // The same handle serves both as the key passed to TKPushConnection.get and as the MQTT
        // client id.
        return TKPushConnection.get(handle).init(app, options);
    }

    @Test
    public void disconnectWhileConnectingCancelsTheConnect() throws Exception {
        final TKPushConnection connection = open("MqttConnectionTest.cancel");
        // A one-slot array lets the anonymous callback store the outcome: "connected" on success,
        // or the error message.
        final String[] result = new String[1];
        connection.connect("13800000000", "13800000000", new TKCallBack() {
            @Override
            public void onSuccess() {
                result[0] = "connected";
            }

            @Override
            public void onError(int errorCode, String message) {
                result[0] = message;
            }
        });
        // disconnect is called right after connect, before the connect can finish. The connect
        // must still end with some outcome and leave the status at NONE.
        connection.disconnect(null);
        assertTrue("connect never ended", waitFor(() -> result[0] != null));
        assertEquals(TKPushConnection.ConnectionStatus.NONE, connection.getConnectionStatus());
        // The broker side is checked too: no connected client may still carry this connection's
        // id.
        assertTrue("still connected", waitFor(() -> PushPart.broker().listConnectedClients().stream()
                .noneMatch(client -> connection.getId().equals(client.getClientID()))));
    }

    @Test
    public void connectsReceivesAndReconnectsAfterTheBrokerRestarts() throws Exception {
        final TKPushConnection connection = open("MqttConnectionTest");
        final List<TKPushMessage> received = new CopyOnWriteArrayList<>();
        connection.addReceivedMessageListener(new IReceivedMessageListener() {
            @Override
            public void onMessageReceived(String clientHandle, TKPushMessage message) {
                received.add(message);
            }
        });
        // No callback is passed here; the connection is awaited by polling isConnected instead.
        connection.connect("13800000000", "13800000000", null);
        assertTrue("not connected", waitFor(connection::isConnected));

        final boolean[] subscribed = new boolean[1];
        // The subscription must be confirmed before publishing, because the publish below is
        // expected to reach this listener.
        connection.subscription(new Subscription("tkpush/stock_alert", 2, false), new TKCallBack() {
            @Override
            public void onSuccess() {
                subscribed[0] = true;
            }

            @Override
            public void onError(int errorCode, String message) {
            }
        });
        assertTrue("not subscribed", waitFor(() -> subscribed[0]));

        // A message with type 1002 is expected to arrive on tkpush/stock_alert, and the stock code
        // 600519 in its title must appear in the content.
        publish("1002", "600519 到价");
        assertTrue("no message", waitFor(() -> !received.isEmpty()));
        assertEquals("tkpush/stock_alert", received.get(0).getTopic());
        assertTrue(received.get(0).getContent().contains("600519"));

        // the broker closes the connection: a clean close (EOF) reads as being pushed off, no retry
        PushPart.stopBroker();
        // The loss is awaited as status CONFLICT.
        assertTrue("no loss seen", waitFor(() -> connection.getConnectionStatus() == TKPushConnection.ConnectionStatus.CONFLICT));
        // a reset connection is retried until the broker is back
        connection.connectionLost(new SocketException("Connection reset"));
        // Calling PushPart.broker() again brings the broker back, and the retrying connection must
        // then reconnect within the wait.
        PushPart.broker();
        assertTrue("not reconnected", waitFor(connection::isConnected));
    }
}
