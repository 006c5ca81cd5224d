/*
 * Restarts a lost MQTT connection by listening to a TKPushConnection's status events. When the
 * status becomes DISCONNECTED, ERROR or NONE while the manager is enabled and reconnection is
 * allowed, it runs one background thread that counts down and calls doConnect until the connection
 * is CONNECTED. TKPushConnection builds one manager per connection, switches it on in connect and
 * off in disconnect. Every check reads the connection's options, so init must have run first.
 */
package com.jalvirex.push;

import android.util.Log;

import com.jalvirex.push.TKPushConnection.ConnectionStatus;
import com.jalvirex.push.util.NetUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Random;
import java.util.logging.Logger;

/**
 * 重连接类，保证与服务器端连接的可用性
 */
public class TKReconnectionManager implements PropertyChangeListener {
	
	private final static String TAG = "TKReconnectionManager";
	
    private static final Logger logger = Logger.getLogger(TKReconnectionManager.class.getName());

    /**
     * 启用开关
     */
	private volatile boolean enabled;

    /**
     * 重连的间隔时间(秒)
     */
    private int reconnectDelay;

    /**
     * 重连接线程
     */
    private Thread reconnectThread;

    /**
     * TKPushConnection连接对象
     */
    private TKPushConnection connection;

    public TKReconnectionManager(TKPushConnection connection) {
        // The base delay is a random 1 to 5 seconds, chosen once per manager.
        this.reconnectDelay = new Random().nextInt(5) + 1;

        this.connection = connection;
        connection.registerChangeListener(this);
    }

    private boolean shouldReconnect(){

        return !connection.isConnected() && connection.getConnectionOptions().isReconnectionAllowed();
    }

    protected synchronized void reconnect() {

        Log.d(TAG, "触发TKreconnect");

        // 如果是允许重新连接
        if (shouldReconnect() && isEnable() && NetUtils.checkNet()) {

            Log.d(TAG, "允许tk重连:" + reconnectDelay);

            // At most one reconnect thread runs. Calls made while it is alive, including those set
            // off by its own status changes, return here.
            if (reconnectThread != null && reconnectThread.isAlive())
                return;

            reconnectThread = new Thread() {
                int attempts = 0;

                // 计算多长时间后进行尝试
                private int nextDelay() {
                    attempts += 1;
                    // With a base of 3, attempts 1 to 10 wait 3 s, attempts 11 to 20 wait 6 s, and
                    // each attempt from 21 on waits 3 × 4 × 5 = 60 s.
                    return attempts > 20 ? reconnectDelay * 4 * 5 :
                           attempts > 10 ? reconnectDelay * 2 :
                           reconnectDelay;
                }

                @Override
                public void run() {

                    // The thread ends only when the connection is CONNECTED, reconnection is not
                    // allowed or the manager is disabled. After each doConnect it waits out the
                    // next delay and tries again if the pending connect has not yet reached
                    // CONNECTED.
                    while (shouldReconnect() && isEnable()) {

                        // 计算等待的时间
                        int delay = nextDelay();
                        while (shouldReconnect() && delay > 0 && isEnable()) {

                            delay -= 1;
                            try {

                                // Each tick sets the status to CONNECTING, which propertyChange
                                // ignores, so the countdown itself starts no further reconnect.
                                onReconnectTick(delay);
                                Thread.sleep(1000);
                                Log.d(TAG, "重连次数" + attempts + ",倒计时:" + delay);
                            } catch (InterruptedException e) {

                                // An interrupt does not end the thread: the status is marked
                                // DISCONNECTED and the countdown continues.
                                logger.warning("Sleeping thread interrupted");
                                onReconnectFailed(e);
                            }
                        }

                        // 真正的连接操作
                        try {
                            if (shouldReconnect() && isEnable() && NetUtils.checkNet()) {

                                connection.doConnect();
                                Log.d(TAG, "进行tk_doConnect重连");
                            } else {

                                Log.d(TAG, "不允许tk_doConnect:" + shouldReconnect() + ",enable:" + isEnable() + ",net:" + NetUtils.checkNet());
                            }
                        } catch(Exception e) {

                            onReconnectFailed(e);
                        }
                    }

                }
            };
            reconnectThread.setName("Jalvirex Reconnection Manager");
            // As a daemon, the thread does not keep the process alive.
            reconnectThread.setDaemon(true);
            reconnectThread.start();

        } else {

            Log.d(TAG, "TKreconnect不重连 allow:" + shouldReconnect() + ",enable:" + isEnable()+ ",网络:" + NetUtils.checkNet());
        }
    }

    protected void onReconnectFailed(Exception e) {

        if (shouldReconnect()) {
			connection.changeConnectionStatus(ConnectionStatus.DISCONNECTED);
		}
    }

    protected void onReconnectTick(int seconds) {

        logger.fine("reconnect seconds " + seconds);
        if (shouldReconnect()) {

			connection.changeConnectionStatus(ConnectionStatus.CONNECTING);
		}
    }
    
	@Override
	public void propertyChange(PropertyChangeEvent evt) {

		// 连接状态变为断开、错误或无时触发重连
		if("connectionStatus".equals(evt.getPropertyName())) {
			
			ConnectionStatus status = (ConnectionStatus) evt.getNewValue();
			// CONNECTING, CONNECTED, DISCONNECTING and CONFLICT never start a reconnect. NONE
			// coming from disconnect does not either, because disconnect disables the manager
			// first.
			if (status == ConnectionStatus.DISCONNECTED
					|| status == ConnectionStatus.ERROR
					|| status == ConnectionStatus.NONE) {
                // 马上启用重连
				if(shouldReconnect() && isEnable()) {

					reconnect();
				}
			}
		}
	}

    /**
     * 设置重连开关
     *
     * @param enabled 开关
     */
	public void enable(boolean enabled){
        // Because enabled is volatile, the thread sees a change at its next check, within about a
        // second.
        this.enabled = enabled;
    }

    public boolean isEnable(){
        return enabled;
    }



}
