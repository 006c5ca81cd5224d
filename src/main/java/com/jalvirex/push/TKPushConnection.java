/*
 * Wraps one Paho MqttAndroidClient per handle, kept in a static pool so that get returns the same
 * instance for a given handle. A caller fetches a connection with get or getDefault, calls init to
 * build the client from TKConnectionOptions, and then calls connect; subscription and unsubscribe
 * require a confirmed connection. Every status change goes through changeConnectionStatus, which
 * synchronously informs the registered PropertyChangeListeners. One of these is the
 * TKReconnectionManager built in the constructor, which reconnects after a loss. As the Paho
 * callback, the class turns lost connections into CONFLICT or DISCONNECTED and forwards each
 * arriving message as an app broadcast and to the received-message listeners.
 */
package com.jalvirex.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.jalvirex.push.util.FileUtils;
import com.jalvirex.push.util.GenerateUtils;
import com.jalvirex.push.util.LogUtils;
import com.jalvirex.push.util.NetUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 代表一个消息推送的连接
 */
public class TKPushConnection implements MqttCallback {

	/**
	 * 定义了Tag字符串
	 */
	private final static String TAG = "TKPushConnection";

	/**
	 * 连接操作的回调接口引用
	 */
	private TKActionListener actionListener;

	/**
	 * 连接状态
	 */
    public enum ConnectionStatus {

        CONNECTING,
        CONNECTED,
        DISCONNECTING,
        DISCONNECTED,
        ERROR,
        CONFLICT,
        NONE,
    }

    /**
     * 连接的唯一标识符
     */
	private String clientHandle = null;

    /**
     * 客户端的id号
     */
	private String clientId = null;

    /**
     * host地址
     */
	private String serverHostName = null;

    /**
     * 服务端使用的端口号
     */
	private int serverPort = 0;

    /**
     * 当前连接状态
     */
	private ConnectionStatus connectionStatus = ConnectionStatus.NONE;

    /**
     * mqtt客户端实例
     */
	private MqttAndroidClient mqttClient = null;

    /**
     * 属性变化侦听器列表
     */
	private ArrayList<PropertyChangeListener> changeListeners;

    /**
     * 应用的context
     */
	private Context context = null;

    /**
     * 包名
     */
	private String packageName = null;

    /**
     * 是否tls连接
     */
	private boolean tlsConnection = true;

    /**
     * 连接参数配置信息
     */
	private TKConnectionOptions connectionOptions;

    /**
     * 默认连接对象的handle
     */
	private static final String defaultClientId = "DEFAULT_CLIENT";

	/**
	 * 连接缓冲池,若一个应用要有多个连接,可在此处缓存
	 */
	private static final Map<String, TKPushConnection> connections = new WeakHashMap<String, TKPushConnection>();

    /**
     * 包含所有订阅主题
     */
	private Map<String, Subscription> subscriptions = new HashMap<String, Subscription>();

    /**
     * 重连服务
     */
	private TKReconnectionManager reconnectionManager;

    /**
     * 收到消息的侦听器列表
     */
	private List<IReceivedMessageListener> receivedMessageListeners;

    /**
     * Notified from get, under the class lock, each time a new connection is created; nothing in
     * this class removes entries.
     */
    private static List<ConnectionCreatedListener> createdListeners = new ArrayList<>();

    private TKNotifier notifier;

    /**
     * 构造函数,初始化变量,将本连接对象加入连接池中
     *
     * @param clientHandle 对象handle
     */
	private TKPushConnection(String clientHandle){
        changeListeners = new ArrayList<PropertyChangeListener>();
        receivedMessageListeners = new ArrayList<IReceivedMessageListener>();
		this.clientHandle = clientHandle;
		// This pool entry makes later get calls with the same handle return this instance.
		connections.put(clientHandle, this);
        // The manager registers itself in changeListeners, so it must be built after that list
        // exists.
        reconnectionManager = new TKReconnectionManager(this);
    }

    /**
     * 得到默认的连接对象
     *
     * @return 返回本连接对象
     */
    public synchronized static TKPushConnection getDefault(){
        return get(defaultClientId);
    }

    /**
     * 得到连接对象
     *
     * @param clientHandle 本对象的handle
     * @return 返回本连接对象
     */
    public static TKPushConnection get(String clientHandle) {
        // getDefault is a static synchronized method, so it locks this same class object;
        // concurrent first calls for a handle therefore create only one instance.
        synchronized (TKPushConnection.class){
            TKPushConnection connection = connections.get(clientHandle);
            if (connection == null) {
                connection = new TKPushConnection(clientHandle);
                // Listeners run only for newly built connections, before init, so they see no
                // client, options or context yet.
                for (ConnectionCreatedListener listener : createdListeners) {
                    listener.onConnectionCreated(connection);
                }
            }
            return connection;
        }
    }

    /**
     * connectionOptions must be non-null because its toString runs before anything else uses it.
     * After a re-init, reconnection stays off until connect enables it again.
     */
    public synchronized TKPushConnection init(Context context, TKConnectionOptions connectionOptions){

        if(context == null) {
            throw new IllegalArgumentException("context can not be empty!");
        }

        FileUtils.initFileDir(context);
        LogUtils.init(context);
        NetUtils.init(context);

        Log.d(TAG, "ConnectionOptions >> " + connectionOptions.toString());

        // A repeat init first disconnects the old client, which also disables reconnection, then
        // releases its service resources and detaches this callback, so the old client can no
        // longer change this object's status.
        if (mqttClient != null) {
            disconnect(null);
            mqttClient.unregisterResources();
            mqttClient.setCallback(null);
        }

        this.context = context.getApplicationContext();
        this.packageName = context.getPackageName();
        this.connectionOptions = connectionOptions;

        // 从连接参数中得到相关的host信息
        this.clientId = connectionOptions.getClientId();
        this.serverHostName = connectionOptions.getServerHostName();
        this.serverPort = connectionOptions.getServerPort();
        this.tlsConnection = connectionOptions.isTlsConnection();
        // 构造连接URI, 依据建立的TLS参数来确定是否用SSL
        String serverURI = "";
        if (this.tlsConnection){
            serverURI = "ssl://" + serverHostName + ":" + serverPort;
        }else{
            serverURI = "tcp://" + serverHostName + ":" + serverPort;
        }

        mqttClient = new MqttAndroidClient(context, serverURI, clientId);
        // Routes connectionLost and messageArrived from the new client to this object.
        mqttClient.setCallback(this);

        // messageArrived relies on notifier, so incoming messages can only be handled after init.
        this.notifier = TKNotifier.getInstance(context);

        return this;
    }

	/**
	 * The username must not be empty, and it is stored even when already connected. If already
	 * connected, the callback succeeds at once. A connect exception sets ERROR and reaches the
	 * callback as a failure. Reconnection is enabled in either case.
	 */
	public synchronized void connect(String userName, String password, TKCallBack callBack) {

        if(mqttClient == null) {
            throw new RuntimeException("SDK is not initialized!");
        }

        if(connectionOptions == null) {
            throw new RuntimeException("connect options is null!");
        }

        if(TextUtils.isEmpty(userName)) {
            throw new IllegalArgumentException("username is not empty!");
        }

        // Credentials go into the shared options object, which createConnectOptions reads on every
        // doConnect, so reconnection attempts reuse them.
        connectionOptions.setUsername(userName);
        connectionOptions.setPassword(password);

        if (isConnected()) {

			if(callBack != null) {
				callBack.onSuccess();
			}
            // 已经连接，不做其它操作
		} else {
			// 创建一个异步的连接动作listener，处理连接后回调
			actionListener = new TKActionListener(callBack,
						TKActionListener.Action.CONNECT, clientHandle);

			// actionListener is a field, so later doConnect calls from TKReconnectionManager also
			// report to this listener, and therefore to the callback from the most recent connect.
			try {
				doConnect();
			} catch (MqttException e) {
				e.printStackTrace();
				actionListener.onFailure(null, e);
			}
		}

        // Reconnection is switched on only once connect has run; disconnect switches it off again.
        if(reconnectionManager != null) {
            reconnectionManager.enable(true);
        }
	}

    /**
     * 触发连接操作
     */
	void doConnect() throws MqttException{
        // CONNECTING is set before the asynchronous Paho connect, so isConnectedOrConnecting is
        // true while the attempt is pending; Paho reports the outcome to actionListener.
        changeConnectionStatus(ConnectionStatus.CONNECTING);
		// 触发连接功能
		mqttClient.connect(createConnectOptions(getConnectionOptions()), null, actionListener);
	}

	/**
	 * 终端与服务器端断开连接
	 */
	public synchronized void disconnect(TKCallBack callBack) {

        // Turning reconnection off first stops the DISCONNECTING and NONE changes below from
        // starting a reconnect thread, because TKReconnectionManager only reacts while enabled.
        if (this.reconnectionManager != null) {
            reconnectionManager.enable(false);
        }

        // Both this object's status and Paho's must show a link. With a callback, the Paho
        // disconnect is asynchronous and its outcome goes to a DISCONNECT listener.
        if (this.isConnectedOrConnecting() && mqttClient.isConnected()) {
            changeConnectionStatus(ConnectionStatus.DISCONNECTING);
            Log.d(getClass().getCanonicalName(), "Mqtt init 断开连接ing");
            try {
                if(callBack != null) {
                    // 创建断开的TKActionListener
                    TKActionListener tkActionListener = new TKActionListener(callBack,
                            TKActionListener.Action.DISCONNECT, clientHandle);

                    mqttClient.disconnect(null, tkActionListener);
                }else {
                    mqttClient.disconnect();
                }
            } catch (Exception ex) {
                Log.e(getClass().getCanonicalName(), "MqttException Occured", ex);
            } finally {
                // NONE is set in finally, even when the disconnect threw or is still pending.
                changeConnectionStatus(ConnectionStatus.NONE);
                Log.d(getClass().getCanonicalName(), "Mqtt Disconnect 状态 NONE " + "");
            }
        }else {
            // Paho cannot stop a connect in progress: NONE tells its TKActionListener to close it
            // when it completes.
            if (this.connectionStatus == ConnectionStatus.CONNECTING) {
                changeConnectionStatus(ConnectionStatus.NONE);
            }
            // With nothing to close, the callback succeeds at once.
            if (callBack != null) {
                callBack.onSuccess();
            }
            Log.d(getClass().getCanonicalName(), "Mqtt init 断开连接成功 NoConnect");
        }
	}

    /**
     * 得到连接的唯一标识符
     *
     * @return 连接的唯一标识符
     */
    public String handle() {
        return clientHandle;
    }

    /**
     * 客户端是否已经连接
     *
     * @return 客户端是否已经连接
     */
    public boolean isConnected() {
        // Only CONNECTED counts; CONNECTING, CONFLICT and every other state give false.
        return this.connectionStatus == ConnectionStatus.CONNECTED;
    }

    /**
     * 客户端是否连接或连接中
     *
     * @return 客户端是否连接或连接中
     */
    public boolean isConnectedOrConnecting() {
        return this.connectionStatus == ConnectionStatus.CONNECTED ||
        		this.connectionStatus == ConnectionStatus.CONNECTING;
    }

    /**
     * 客户端是否不处于错误状态
     *
     * @return 连接状态不是ERROR时返回true
     */
    public boolean noError() {
        return this.connectionStatus != ConnectionStatus.ERROR;
    }

    /**
     * 获取连接状态,根据状态执行动作{@link ConnectionStatus}
     *
     * @return 连接状态
     */
    public ConnectionStatus getConnectionStatus(){
        return connectionStatus;
    }

    /**
     * 改变连接状态并通知所有注册了的属性变化侦听器{@link PropertyChangeListener}
     *
     * @param connectionStatus 要改变的连接状态{@link ConnectionStatus}
     */
    public void changeConnectionStatus(ConnectionStatus connectionStatus) {
        ConnectionStatus oldStatus = this.connectionStatus;
        this.connectionStatus = connectionStatus;

        PropertyChangeEvent event = new PropertyChangeEvent(this,
                "connectionStatus",
                oldStatus,
                this.connectionStatus);

        // The event fires even when the status has not changed. Listeners run on the calling
        // thread before this method returns, so one of them, such as TKReconnectionManager, may
        // call back into this connection.
        firePropertyChange(event);
    }

    /**
     * 该连接对象的handle是否匹配其他匹配目标
     *
     * @param handle 匹配目标
     * @return 如果匹配到返回true,否则返回false
     */
    public boolean isHandle(final String handle) {
        // A null handle gives false.
        return clientHandle.equals(handle);
    }

    /**
     * 判断两个连接对象是否相等
     *
     * @param other 匹配目标
     * @return 两个连接对象是否相等
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object other) {

        if (!(other instanceof TKPushConnection))
            return false;

        TKPushConnection conn = (TKPushConnection) other;

        // Equality depends only on clientHandle, the same value the pool uses as its key.
        return this.clientHandle.equals(conn.clientHandle);
    }

    /**
     * 得到本连接id
     *
     * @return 本连接客户端clientId
     */
    public String getId() {
        return clientId;
    }

    /**
     * 获取连接的服务器Host地址
     *
     * @return 连接的服务器Host地址
     */
    public String getHostName() {
        return serverHostName;
    }

    public MqttAndroidClient getClient() {
		return mqttClient;
	}

    /**
     * 创建连接参数对象
     *
     * @param connectionOptions 连接时的参数信息{@link TKConnectionOptions}
     * @return 返回java mqtt的连接参数对象
     */
    private MqttConnectOptions createConnectOptions(TKConnectionOptions connectionOptions){
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(connectionOptions.isCleanSession());
        options.setConnectionTimeout(connectionOptions.getTimeout());
        options.setKeepAliveInterval(connectionOptions.getKeepAlive());
        // Empty usernames and passwords are left unset rather than sent as empty values.
        if(!TextUtils.isEmpty(connectionOptions.getUsername())) {

            options.setUserName(connectionOptions.getUsername());
        }

        if(!TextUtils.isEmpty(connectionOptions.getPassword())) {
            options.setPassword(connectionOptions.getPassword().toCharArray());
        }

        // A will is set only when both topic and message are non-empty; its message is encoded
        // with the platform default charset.
        if(!TextUtils.isEmpty(connectionOptions.getLwtTopic()) && !TextUtils.isEmpty(connectionOptions.getLwtMessage())) {
            options.setWill(connectionOptions.getLwtTopic(), connectionOptions.getLwtMessage().getBytes(),
            		connectionOptions.getLwtQos(), connectionOptions.isLwtRetain());
        }

        return options;
    }

    /**
     * 得到连接配置信息
     *
     * @return 连接配置信息
     */
    public TKConnectionOptions getConnectionOptions() {
        return connectionOptions;
    }

	public TKPushConnection registerChangeListener(PropertyChangeListener listener) {
        changeListeners.add(listener);
        return this;
	}

	public void removeChangeListener(PropertyChangeListener listener) {
		if(listener != null) {
			changeListeners.remove(listener);
		}
	}

    void firePropertyChange(PropertyChangeEvent event) {

        // Listeners run in registration order on the caller's thread.
        for (PropertyChangeListener listener : changeListeners) {
            listener.propertyChange(event);
        }
    }

    /**
     * 获取服务器使用的端口号
     *
     * @return 服务器使用的端口号
     */
    public int getPort() {
        return this.serverPort;
    }

    /**
     * 是否TLS连接
     *
     * @return 如果是TLS连接返回true,否则返回false
     */
    public boolean isSSL() {
        return this.tlsConnection;
    }

	public void subscription(Subscription subscription, TKCallBack callBack) throws TKPushException {

        // A failed state check throws TKPushException before any listener exists, so callBack is
        // not called. An MqttException from Paho instead reaches callBack through onFailure.
        checkConnected();

		TKActionListener tkActionListener = new TKActionListener(callBack,
                TKActionListener.Action.SUBSCRIBE, clientHandle);
		try {

			getClient().subscribe(subscription.getTopic(), subscription.getQos(), null, tkActionListener);
		} catch (MqttException e) {
			// 当发生异常时调用通知动作
			e.printStackTrace();
			tkActionListener.onFailure(null, e);
		}
	}

	public void subscription(List<Subscription> subscriptions, TKCallBack callBack) throws TKPushException {

        checkConnected();

		// topics[i] and qos[i] stay paired by index; an empty list gives zero-length arrays.
		String[] topics = new String[subscriptions.size()];
		int[] qos = new int[subscriptions.size()];
		for(int i=0; i<subscriptions.size(); i++){

			Subscription subscription = subscriptions.get(i);
			topics[i] = subscription.getTopic();
			qos[i] = subscription.getQos();
		}

		TKActionListener tkActionListener = new TKActionListener(callBack,
                TKActionListener.Action.SUBSCRIBE, clientHandle);
		try {

			getClient().subscribe(topics, qos, null, tkActionListener);
		} catch (MqttException e) {
			// 当发生异常时调用通知动作
			e.printStackTrace();
            tkActionListener.onFailure(null, e);
		}
	}

	public void unsubscribe(List<Subscription> subscriptions, TKCallBack callBack) throws TKPushException {

        // Uses the same split as subscription: precondition failures throw, while Paho exceptions
        // go to the callback.
        checkConnected();

		String[] topics = new String[subscriptions.size()];
		for(int i=0; i<subscriptions.size(); i++){

			Subscription subscription = subscriptions.get(i);
			topics[i] = subscription.getTopic();
		}

		TKActionListener tkActionListener = new TKActionListener(callBack,
                TKActionListener.Action.UNSUBSCRIBE, clientHandle);
		try {

			getClient().unsubscribe(topics, null, tkActionListener);
		} catch (MqttException e) {
			// 当发生异常时调用通知动作
			e.printStackTrace();
            tkActionListener.onFailure(null, e);
		}
	}

	public void unsubscribe(Subscription subscription, TKCallBack callBack) throws TKPushException {

        checkConnected();

		TKActionListener tkActionListener = new TKActionListener(callBack,
                TKActionListener.Action.UNSUBSCRIBE, clientHandle);
		try {

			getClient().unsubscribe(subscription.getTopic(), null, tkActionListener);
		} catch (MqttException e) {
			// 当发生异常时调用通知动作
			e.printStackTrace();
            tkActionListener.onFailure(null, e);
		}
	}

    public static void addCreatedListener(ConnectionCreatedListener listener) {
        // A listener added here applies to every connection created afterwards, including one
        // first made by getDefault.
        createdListeners.add(listener);
    }

    public TKPushConnection addReceivedMessageListener(IReceivedMessageListener listener) {
        receivedMessageListeners.add(listener);
        return this;
    }

    public void removeReceivedMessageListener(IReceivedMessageListener listener) {
        if(listener != null) {
            receivedMessageListeners.remove(listener);
        }
    }

    @Override
    public void connectionLost(Throwable cause) {

        // A null cause leaves the status unchanged. If the cause's text, or its own cause's text,
        // names EOFException, the loss is treated as being pushed offline and set to CONFLICT,
        // which TKReconnectionManager ignores. Any other loss becomes DISCONNECTED, which triggers
        // a reconnect.
        if(cause != null) {
            Log.d(TAG, "connectionLost" + cause.getLocalizedMessage());
            // EOFException,被踢下线
			if(cause.toString().contains("EOFException") || (cause.getCause() != null && cause.getCause().toString().contains("EOFException"))){
				
				changeConnectionStatus(ConnectionStatus.CONFLICT);
                Log.d(TAG, "断开连接,属于被挤下线,CONFLICT状态,不启动重连机制");
            } else { //断开连接

				changeConnectionStatus(ConnectionStatus.DISCONNECTED);
                Log.d(TAG, "断开连接,属于DISCONNECTED状态,启动重连机制");
			}
			cause.printStackTrace();
		}
	}

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

	}

    @Override
    public void messageArrived(String topic, MqttMessage message) {

        // 创建PushMessage
        TKPushMessage pushMessage = TKPushMessage.createFromMqttMessage(topic, message);

        // Replaces the numeric MQTT id set by createFromMqttMessage before anyone sees the
        // message.
        String messageId = GenerateUtils.getUniqueId();
        pushMessage.setMessageId(messageId);

        String clientId = getId();
        String clientHandle = handle();

        // The app broadcast goes out before the in-process listeners, which receive the handle but
        // not the clientId.
        this.notifier.sendNewMessageBroadcast(clientId, clientHandle, pushMessage);

        for(IReceivedMessageListener listener : this.receivedMessageListeners) {

            listener.onMessageReceived(clientHandle, pushMessage);
        }
    }

    /**
     * Both the tracked status and the Paho client must report a connection. A RuntimeException
     * means init was never called, and code -1001 means the connection is not up.
     */
    void checkConnected() throws TKPushException {

        if(mqttClient == null) {
            throw new RuntimeException("SDK is not initialized!");
        }

        if (!isConnected()) {

            throw new TKPushException(-1001, "connection is not connected!");
		}

        if(!mqttClient.isConnected()) {
            throw new TKPushException(-1001, "connection is not connected!");
        }
    }

    public String getPackageName() {

        return packageName;
    }
}
