/*
 * Receives the outcome of an asynchronous MQTT action and reports it once to a TKCallBack. For
 * connect and disconnect it also updates the status of the TKPushConnection found by the stored
 * client handle. The callback field is cleared after the first report, so each listener notifies
 * at most once.
 */
package com.jalvirex.push;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttException;

public class TKActionListener implements IMqttActionListener {

    /**
     * The tracked action picks both the status update and the error code reported on failure.
     */
    enum Action {
        CONNECT,
        DISCONNECT,
        SUBSCRIBE,
        UNSUBSCRIBE,
        PUBLISH
    }

    private String clientHandle;
    private Action action;
    private TKCallBack callback;

    public TKActionListener(TKCallBack callback, Action action, String clientHandle) {
        this.callback = callback;
        this.action = action;
        this.clientHandle = clientHandle;
    }

    @Override
    public void onSuccess(IMqttToken iMqttToken) {
        if (Action.CONNECT == action) {
            TKPushConnection connection = TKPushConnection.get(clientHandle);
            // NONE: disconnect was called while connecting, so this connection is closed again.
            if (connection.getConnectionStatus() == TKPushConnection.ConnectionStatus.NONE) {
                try {
                    connection.getClient().disconnect();
                } catch (MqttException e) {
                    e.printStackTrace();
                }
                // Reports a connect error instead of success; the return skips the CONNECTED
                // change and onSuccess below.
                if (null != callback) {
                    callback.onError(TKCallBack.CONNECT_ERROR, "disconnected while connecting");
                    callback = null;
                }
                return;
            }
            connection.changeConnectionStatus(TKPushConnection.ConnectionStatus.CONNECTED);
        } else if (Action.DISCONNECT == action) {
            TKPushConnection.get(clientHandle).changeConnectionStatus(TKPushConnection.ConnectionStatus.NONE);
        }
        // Subscribe, unsubscribe and publish change no status and only report success.
        if (null != callback) {
            callback.onSuccess();
            callback = null;
        }
    }

    @Override
    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
        // GENERAL_ERROR is kept only when no branch matches; for example SUBSCRIBE gives -4 and
        // PUBLISH gives -6.
        int code = TKCallBack.GENERAL_ERROR;
        if (Action.CONNECT == action) {
            code = TKCallBack.CONNECT_ERROR;
            TKPushConnection.get(clientHandle).changeConnectionStatus(TKPushConnection.ConnectionStatus.ERROR);
        } else if (Action.DISCONNECT == action) {
            code = TKCallBack.DISCONNECT_ERROR;
            // Even a failed disconnect marks the connection NONE.
            TKPushConnection.get(clientHandle).changeConnectionStatus(TKPushConnection.ConnectionStatus.NONE);
        } else if (Action.SUBSCRIBE == action || Action.UNSUBSCRIBE == action){
            code = TKCallBack.SUBSCRIBE_ERROR;
        } else if (Action.PUBLISH == action) {
            code = TKCallBack.PUBLISH_ERROR;
        }
        if (null != callback) {
            // getMessage may return null, so onError can receive a null message.
            callback.onError(code, throwable.getMessage());
            callback = null;
        }
    }
}
