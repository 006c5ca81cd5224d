/*
 * Stand-in for the vendor MQTT client (com.sseinfo.core.a.c, not served by any registry), over
 * Eclipse Paho: one asynchronous connection to a broker address ("tcp://host:port"), logged in
 * with the SDK token as user name; subscribes and unsubscribes topics at QoS 0 and hands messages
 * and connection loss to the callback set with a(b).
 */
package com.sseinfo.core.a;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.util.UUID;

public class c {
    private final String address;
    private final String token;
    private MqttAsyncClient client;
    private volatile b callback;

    public c(String address, String token) {
        this.address = address;
        this.token = token;
        try {
            client = new MqttAsyncClient(address, "drateto-" + UUID.randomUUID().toString().substring(0, 8),
                    new MemoryPersistence());
            client.setCallback(new MqttCallback() {
                @Override
                public void connectionLost(Throwable cause) {
                    b cb = callback;
                    if (cb != null) {
                        cb.a(cause, c.this.address);
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    b cb = callback;
                    if (cb != null) {
                        cb.a(topic, message.getPayload());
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
        return new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                if (action != null) {
                    action.a(address);
                }
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                if (action != null) {
                    action.a(exception, address);
                }
            }
        };
    }

    private void fail(a action, Throwable e) {
        if (action != null) {
            action.a(e, address);
        }
    }

    /** Connects. */
    public void a(a action) {
        try {
            MqttConnectOptions options = new MqttConnectOptions();
            options.setCleanSession(true);
            options.setConnectionTimeout(10);
            if (token != null && !token.isEmpty()) {
                options.setUserName(token);
            }
            client.connect(options, null, listener(action));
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
