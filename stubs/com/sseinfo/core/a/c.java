/*
 * Stand-in for the vendor MQTT client (com.sseinfo.core.a.c, not served by any registry), over
 * Eclipse Paho: one asynchronous connection to a broker address ("tcp://host:port"), logged in
 * with the SDK token as user name; subscribes and unsubscribes topics at QoS 0 and hands messages
 * and connection loss to the callback set with a(b). Outcomes are reported on the client's own
 * threads, not Paho's callback thread, so a listener may start and wait for the next action.
 * Every action gets one outcome: Paho may lose the reply of an action that completes as the connection
 * drops, so one still unanswered then fails with the cause, and a connect still unanswered after the
 * connection timeout fails.
 */
package com.sseinfo.core.a;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class c {
    private static final int CONNECT_TIMEOUT = 10;
    private static final ScheduledExecutorService TIMEOUTS = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "mqtt-connect-timeouts");
        thread.setDaemon(true);
        return thread;
    });
    private final String address;
    private final String token;
    private MqttAsyncClient client;
    private volatile b callback;
    private final ExecutorService actions = Executors.newCachedThreadPool();
    private final ExecutorService messages = Executors.newSingleThreadExecutor();
    /** Actions started and not yet answered. */
    private final Set<a> unanswered = ConcurrentHashMap.newKeySet();

    public c(String address, String token) {
        this.address = address;
        this.token = token;
        try {
            client = new MqttAsyncClient(address, "drateto-" + UUID.randomUUID().toString().substring(0, 8),
                    new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(final Throwable cause) {
                    for (a action : unanswered) {
                        answer(action, cause);
                    }
                    final b cb = callback;
                    if (cb != null) {
                        messages.execute(() -> cb.a(cause, c.this.address));
                    }
                }

                @Override
                public void messageArrived(final String topic, final MqttMessage message) {
                    final b cb = callback;
                    if (cb != null) {
                        messages.execute(() -> cb.a(topic, message.getPayload()));
                    }
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken deliveryToken) {
                }
            });
        } catch (Exception e) {
            client = null;
        }
    }

    private IMqttActionListener listener(final a action) {
        if (action != null) {
            unanswered.add(action);
        }
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                answer(action, null);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                answer(action, exception);
            }
        };
    }

    /** Hands the action its outcome (failure null for success) once, on the client's threads. */
    private void answer(final a action, final Throwable failure) {
        if (action != null && unanswered.remove(action)) {
            actions.execute(() -> {
                if (failure == null) {
                    action.a(address);
                } else {
                    action.a(failure, address);
                }
            });
        }
    }

    private void fail(a action, Throwable e) {
        if (action != null) {
            unanswered.remove(action);
            action.a(e, address);
        }
    }

    /** Connects. */
    public void a(a action) {
        try {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setConnectionTimeout(CONNECT_TIMEOUT);
            if (token != null && !token.isEmpty()) {
                options.setUserName(token);
            }
            client.connect(options, null, listener(action));
            TIMEOUTS.schedule(() -> answer(action, new MqttException(MqttException.REASON_CODE_CLIENT_TIMEOUT)),
                    CONNECT_TIMEOUT, TimeUnit.SECONDS);
        } catch (Exception e) {
            fail(action, e);
        }
    }

    /** Disconnects. */
    public void b(a action) {
        try {
            client.disconnect(null, listener(action));
        } catch (Exception e) {
            fail(action, e);
        }
    }

    /** Subscribes the topics. */
    public void a(String[] topics, a action) {
        try {
            client.subscribe(topics, new int[topics.length], null, listener(action));
        } catch (Exception e) {
            fail(action, e);
        }
    }

    /** Unsubscribes the topics. */
    public void b(String[] topics, a action) {
        try {
            client.unsubscribe(topics, null, listener(action));
        } catch (Exception e) {
            fail(action, e);
        }
    }

    /** Sets (or with null clears) the message callback. */
    public void a(b cb) {
        this.callback = cb;
    }

    public boolean b() {
        return client != null && client.isConnected();
    }

    /** The broker address this client was made for. */
    public String a() {
        return address;
    }
}
