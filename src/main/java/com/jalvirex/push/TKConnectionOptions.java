/*
 * Holds the settings of one MQTT push connection: server, session, credentials, TLS key paths,
 * timing and the last will message. An instance comes from the no-argument constructor with field
 * defaults, from a live TKPushConnection, or from XML resources through createByConfigFile. That
 * method first works out which XML resource to read: the "configuration" resource's system-config
 * items, optionally redirected by an env-xml resource, with tk_push_options as the fallback. It
 * then reads the pushOptionItems group. As a Parcelable, its read and write orders must stay
 * identical.
 */
package com.jalvirex.push;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalvirex.push.util.LogUtils;
import com.jalvirex.push.util.ValueConfigParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

public class TKConnectionOptions implements Parcelable {

	private static final String TAG = "TKConnectionOptions";

	/**
	 * Name of the options XML resource that is used when no other name can be resolved.
	 */
	private static final String OPTIONS_FILE_NAME = "tk_push_options";

	/**
	 * Name of the XML resource that is read first to find the options file.
	 */
	public static final String CONFIGURATION_TAG = "configuration";
	/**
	 * Item group inside the configuration resource.
	 */
	public static final String SYSTEM_CONFIG_TAG = "system-config";
	/**
	 * Item whose value names the options XML resource, looked up in the env resource and then in
	 * the configuration resource.
	 */
	public static final String PUSH_CLIENT_CONFIG_XML_TAG = "push-client-config-xml";

	/**
	 * xx_push_options.xml配置TAG
	 */
	public static final String PUSH_OPTION_ITEMS_TAG = "pushOptionItems";

	/**
	 * Item names inside the pushOptionItems group of the options XML.
	 */
	public static final String CLIENT_HANDLE_KEY = "CLIENT_HANDLE";
	public static final String CLIENT_ID_KEY = "CLIENT_ID";
	public static final String HOST_NAME_KEY = "HOST_NAME";
	public static final String PORT_KEY = "PORT";
	public static final String CLEAN_SESSION_KEY = "CLEAN_SESSION";
	public static final String USERNAME_KEY = "USERNAME";
	public static final String PASSWORD_KEY = "PASSWORD";
	public static final String TLS_SERVER_KEY_NAME = "TLS_SERVER_KEY";
	public static final String TLS_CLIENT_KEY_NAME = "TLS_CLIENT_KEY";
	public static final String TIMEOUT_KEY = "TIMEOUT";
	public static final String KEEP_ALIVE_KEY = "KEEP_ALIVE";
	public static final String LWT_TOPIC_KEY = "LWT_TOPIC";
	public static final String LWT_MESSAGE_KEY = "LWT_MESSAGE";
	public static final String LWT_QOS_KEY = "LWT_QOS";
	public static final String LWT_RETAIN_KEY = "LWT_RETAIN";
	public static final String RECONNECTION_ALLOWED_KEY = "RECONNECTION_ALLOWED";

	/**
	 * Used to manage the connection in Android
	 */
	protected String clientHandle = new String();

	/**
	 * The id for the client within the emqtt connection, this must be unique per server, but shareable across multiple applications.
	 */
	protected String clientId = "AndroidPushClient";

	/**
	 * Server address of MQ server
	 */
	protected String serverHostName = "203.0.113.10";

	/**
	 * Port of MQ server, default is 1883
	 */
	protected int serverPort = 1883;

	/**
	 * A clean session connection means that it each connection appears to be completely new, there is no store of past subscriptions or
	 * messages that have not been delivered.
	 * It is most suited to a client that is connected to a server in a reliable manner, or has no requirement to receive previous messages.
	 */
	protected boolean cleanSession = true;

	/**
	 * username to login MQ server.
	 */
	protected String username = new String();

	/**
	 * password to login MQ server.
	 */
	protected String password = new String();

	/**
	 * Connected this client server use SSL/TLS or not
	 */
	protected boolean tlsConnection = false;

	/**
	 * Client trust server key store file path name
	 */
	protected String tlsServerKey = new String();

	/**
	 * Server trust client key store file path name
	 */
	protected String tlsClientKey = new String();

	/**
	 * timeout in seconds for connect to MQ server
	 */
	protected int timeout = 80;

	/**
	 * keep alive period between connect to MQ server.
	 */
	protected int keepAlive = 200;

	/**
	 * The Last Will and Testament (LWT) is set by the client when it connects to a server, and published if the server sees that the client has gone offline without doing a proper disconnect.
	 * It's main use is for multi-point to multi-point communication where the other clients need to know when a particular client goes offline.
	 */
	protected String lwtTopic = new String();
	/**
	 * Payload of the last will message; the constructor from a connection copies QoS and retain
	 * only when this is set.
	 */
	protected String lwtMessage = new String();
	/**
	 * QoS level for the last will message.
	 */
	protected int lwtQos = 0;
	/**
	 * Whether the server keeps the last will message as retained.
	 */
	protected boolean lwtRetain = false;

	/**
	 * if connection lost, auto reconnect(true) or not(false).
	 */
	protected boolean reconnectionAllowed = true;

	/**
	 * Plain accessors; the setters do no validation, so null or out-of-range values are stored as
	 * given.
	 */
	public String getClientHandle() {
		return clientHandle;
	}

	public void setClientHandle(String clientHandle) {
		this.clientHandle = clientHandle;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getServerHostName() {
		return serverHostName;
	}

	public void setServerHostName(String serverHostName) {
		this.serverHostName = serverHostName;
	}

	public int getServerPort() {
		return serverPort;
	}

	public void setServerPort(int serverPort) {
		this.serverPort = serverPort;
	}

	public boolean isCleanSession() {
		return cleanSession;
	}

	public void setCleanSession(boolean cleanSession) {
		this.cleanSession = cleanSession;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getTlsServerKey() {
		return tlsServerKey;
	}

	public void setTlsServerKey(String tlsServerKey) {
		this.tlsServerKey = tlsServerKey;
	}

	public String getTlsClientKey() {
		return tlsClientKey;
	}

	public void setTlsClientKey(String tlsClientKey) {
		this.tlsClientKey = tlsClientKey;
	}

	public int getTimeout() {
		return timeout;
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	public int getKeepAlive() {
		return keepAlive;
	}

	public void setKeepAlive(int keepAlive) {
		this.keepAlive = keepAlive;
	}

	public String getLwtTopic() {
		return lwtTopic;
	}

	public void setLwtTopic(String lwtTopic) {
		this.lwtTopic = lwtTopic;
	}

	public String getLwtMessage() {
		return lwtMessage;
	}

	public void setLwtMessage(String lwtMessage) {
		this.lwtMessage = lwtMessage;
	}

	public int getLwtQos() {
		return lwtQos;
	}

	public void setLwtQos(int lwtQos) {
		this.lwtQos = lwtQos;
	}

	public boolean isLwtRetain() {
		return lwtRetain;
	}

	public void setLwtRetain(boolean lwtRetain) {
		this.lwtRetain = lwtRetain;
	}

	public boolean isTlsConnection() {
		return tlsConnection;
	}

	public void setTlsConnection(boolean tlsConnection) {
		this.tlsConnection = tlsConnection;
	}

	public boolean isReconnectionAllowed() {
		return reconnectionAllowed;
	}

	public void setReconnectionAllowed(boolean reconnectionAllowed) {
		this.reconnectionAllowed = reconnectionAllowed;
	}

	/**
	 * Leaves every field at its declared default.
	 */
	public TKConnectionOptions() {

	}

	/**
	 * Host, id, port and handle come from the connection itself; the other values come from its
	 * connection options object.
	 */
	public TKConnectionOptions(TKPushConnection connection) {
		this.clientHandle = connection.handle();
		this.clientId = connection.getId();
		this.serverHostName = connection.getHostName();
		this.serverPort = connection.getPort();
		this.cleanSession = connection.getConnectionOptions().isCleanSession();

		// A missing username is stored as an empty string
		if (connection.getConnectionOptions().getUsername() == null) {
			this.username = new String();
		} else {
			this.username = connection.getConnectionOptions().getUsername();
		}
		// Password is stored as a String, a missing one as an empty string
		if (connection.getConnectionOptions().getPassword() != null) {
			this.password = new String(connection.getConnectionOptions().getPassword());
		} else {
			this.password = new String();
		}
		// TLS keys are not converted yet, a placeholder is stored
		this.tlsServerKey = "--- TODO ---";
		this.tlsClientKey = "--- TODO ---";
		// These three are copied as they are, with no null handling needed for primitives.
		this.timeout = connection.getConnectionOptions().getTimeout();
		this.keepAlive = connection.getConnectionOptions().getKeepAlive();
		this.reconnectionAllowed = connection.getConnectionOptions().isReconnectionAllowed();

		// LWT details not set by the user are stored as empty values
		if (connection.getConnectionOptions().getLwtTopic() == null) {
			this.lwtTopic = new String();
		} else {
			this.lwtTopic = connection.getConnectionOptions().getLwtTopic();
		}
		// Without a last will message, QoS and retain are reset to 0 and false even if the source
		// has other values.
		if (connection.getConnectionOptions().getLwtMessage() != null) {
			this.lwtMessage = connection.getConnectionOptions().getLwtMessage();
			this.lwtQos = connection.getConnectionOptions().getLwtQos();
			this.lwtRetain = connection.getConnectionOptions().isLwtRetain();

		} else {
			this.lwtMessage = new String();
			this.lwtQos = 0;
			this.lwtRetain = false;
		}
	}

	/**
	 * Lists every field, including the password.
	 */
	@Override
	public String toString() {
		return "TKConnectionOptions{" +
				"clientHandle='" + clientHandle + '\'' +
				", clientId='" + clientId + '\'' +
				", serverHostName='" + serverHostName + '\'' +
				", serverPort=" + serverPort +
				", cleanSession=" + cleanSession +
				", username='" + username + '\'' +
				", password='" + password + '\'' +
				", tlsConnection=" + tlsConnection +
				", tlsServerKey='" + tlsServerKey + '\'' +
				", tlsClientKey='" + tlsClientKey + '\'' +
				", timeout=" + timeout +
				", keepAlive=" + keepAlive +
				", lwtTopic='" + lwtTopic + '\'' +
				", lwtMessage='" + lwtMessage + '\'' +
				", lwtQos=" + lwtQos +
				", lwtRetain=" + lwtRetain +
				", reconnectionAllowed=" + reconnectionAllowed +
				'}';
	}

	/**
	 * username and password are not compared, so two options that differ only in credentials are
	 * equal.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		TKConnectionOptions that = (TKConnectionOptions) o;

		if (serverPort != that.serverPort) return false;
		if (cleanSession != that.cleanSession) return false;
		if (tlsConnection != that.tlsConnection) return false;
		if (timeout != that.timeout) return false;
		if (keepAlive != that.keepAlive) return false;
		if (lwtQos != that.lwtQos) return false;
		if (lwtRetain != that.lwtRetain) return false;
		if (reconnectionAllowed != that.reconnectionAllowed) return false;
		if (clientHandle != null ? !clientHandle.equals(that.clientHandle) : that.clientHandle != null)
			return false;
		if (clientId != null ? !clientId.equals(that.clientId) : that.clientId != null) return false;
		if (serverHostName != null ? !serverHostName.equals(that.serverHostName) : that.serverHostName != null)
			return false;
		if (tlsServerKey != null ? !tlsServerKey.equals(that.tlsServerKey) : that.tlsServerKey != null)
			return false;
		if (tlsClientKey != null ? !tlsClientKey.equals(that.tlsClientKey) : that.tlsClientKey != null)
			return false;
		if (lwtTopic != null ? !lwtTopic.equals(that.lwtTopic) : that.lwtTopic != null) return false;
		return lwtMessage != null ? lwtMessage.equals(that.lwtMessage) : that.lwtMessage == null;

	}

	/**
	 * Combines fields as result = 31 * result + field, starting from the clientHandle hash.
	 * reconnectionAllowed, username and password are left out, which still gives equal objects
	 * equal hashes because equals compares a superset of these fields.
	 */
	@Override
	public int hashCode() {
		int result = clientHandle != null ? clientHandle.hashCode() : 0;
		result = 31 * result + (clientId != null ? clientId.hashCode() : 0);
		result = 31 * result + (serverHostName != null ? serverHostName.hashCode() : 0);
		result = 31 * result + serverPort;
		result = 31 * result + (cleanSession ? 1 : 0);
		result = 31 * result + (tlsConnection ? 1 : 0);
		result = 31 * result + (tlsServerKey != null ? tlsServerKey.hashCode() : 0);
		result = 31 * result + (tlsClientKey != null ? tlsClientKey.hashCode() : 0);
		result = 31 * result + timeout;
		result = 31 * result + keepAlive;
		result = 31 * result + (lwtTopic != null ? lwtTopic.hashCode() : 0);
		result = 31 * result + (lwtMessage != null ? lwtMessage.hashCode() : 0);
		result = 31 * result + lwtQos;
		result = 31 * result + (lwtRetain ? 1 : 0);
		return result;
	}

	/**
	 * 根据配置文件创建连接配置
	 * @param context
	 * @return
	 */
	public static TKConnectionOptions createByConfigFile(Context context) {
		// fileName stays null in the error message if resolving the file name itself throws.
		String fileName = null;
		TKConnectionOptions options = new TKConnectionOptions();

		String tmp = null;
		try {
			fileName = resolveConfigFileName(context);
			ValueConfigParser valueConfigParser = new ValueConfigParser(context);
			// Loads the items of the pushOptionItems group from the resolved resource; the get
			// calls below read from it.
			valueConfigParser.parseValueConfig(fileName, PUSH_OPTION_ITEMS_TAG);

			tmp = valueConfigParser.getConfigValue(TKConnectionOptions.CLIENT_ID_KEY);
			// An empty or missing client id keeps the default id instead of replacing it.
			if (!TextUtils.isEmpty(tmp)) {
				options.setClientId(tmp);
			}
			tmp = valueConfigParser.getConfigValue(TKConnectionOptions.HOST_NAME_KEY);
			// Only null is skipped here, so an empty host string does replace the default.
			if (tmp != null) {
				options.setServerHostName(tmp);
			}
			// The int is turned into a string and parsed back, so the value set equals what the
			// parser returned, with 1883 passed as its default.
			tmp = valueConfigParser.getIntConfigValue(TKConnectionOptions.PORT_KEY, 1883) + "";
			options.setServerPort(Integer.parseInt(tmp));
			tmp = valueConfigParser.getBooleanConfigValue(TKConnectionOptions.CLEAN_SESSION_KEY, true) + "";
			options.setCleanSession(Boolean.parseBoolean(tmp));
			tmp = valueConfigParser.getConfigValue(TKConnectionOptions.TLS_SERVER_KEY_NAME);
			if (tmp != null) {
				options.setTlsServerKey(tmp);
			}
			tmp = valueConfigParser.getConfigValue(TKConnectionOptions.TLS_CLIENT_KEY_NAME);
			if (tmp != null) {
				options.setTlsClientKey(tmp);
			}
			// The defaults passed here are 30 and 60, not the field values 80 and 200, so the two
			// ways of building options can differ when these keys are absent.
			tmp = valueConfigParser.getIntConfigValue(TKConnectionOptions.TIMEOUT_KEY, 30) + "";
			options.setTimeout(Integer.parseInt(tmp));
			tmp = valueConfigParser.getIntConfigValue(TKConnectionOptions.KEEP_ALIVE_KEY, 60) + "";
			options.setKeepAlive(Integer.parseInt(tmp));
			tmp = valueConfigParser.getBooleanConfigValue(TKConnectionOptions.RECONNECTION_ALLOWED_KEY, true) + "";
			options.setReconnectionAllowed(Boolean.parseBoolean(tmp));

			// username, password and tlsConnection are never read from the file, so they keep
			// their field defaults.
			tmp = valueConfigParser.getConfigValue(TKConnectionOptions.LWT_TOPIC_KEY);
			if (tmp != null) {
				options.setLwtTopic(tmp);
			}
			tmp = valueConfigParser.getConfigValue(TKConnectionOptions.LWT_MESSAGE_KEY);
			if (tmp != null) {
				options.setLwtMessage(tmp);
			}
			tmp = valueConfigParser.getIntConfigValue(TKConnectionOptions.LWT_QOS_KEY, 0) + "";
			options.setLwtQos(Integer.parseInt(tmp));
			tmp = valueConfigParser.getBooleanConfigValue(TKConnectionOptions.LWT_RETAIN_KEY, false) + "";
			options.setLwtRetain(Boolean.parseBoolean(tmp));
		} catch (Exception e) {
			String errorMsg = "解析认证信息配置出错! 请检查res/xml/" + fileName + "配置文件是否真确配置";
			LogUtils.e(TAG, errorMsg);
			throw new RuntimeException(errorMsg + "\n" + e.getMessage());
		}
		return options;
	}

	/**
	 * 解析配置文件
	 * @param context
	 * @return
	 * @throws Exception
	 */
	private static String resolveConfigFileName(Context context) throws Exception {
		// Uses its own parser instance, separate from the one that later reads the options file.
		ValueConfigParser configParser = new ValueConfigParser(context);
		try {
			// Failing to read the configuration resource is not fatal; it selects the default file
			// name.
			configParser.parseValueConfig(TKConnectionOptions.CONFIGURATION_TAG, TKConnectionOptions
					.SYSTEM_CONFIG_TAG);
		} catch (Exception e) {
			LogUtils.e(TAG, "解析configuration.xml配置文件错误，无法获取emqtt配置文件! 将使用默认配置文件>>" + TKConnectionOptions
					.OPTIONS_FILE_NAME + ".xml");
			return OPTIONS_FILE_NAME;
		}
		// env-xml names another XML resource that may hold a push-client-config-xml item.
		String envXml = configParser.getConfigValue("env-xml");
		String pushClientConfigXml = null;
		if (!TextUtils.isEmpty(envXml)) {
			try {
				// Errors while reading the env resource are only logged, and the lookup falls
				// through to the configuration item.
				pushClientConfigXml = readPushClientConfigXml(context, envXml);
			} catch (Exception e) {
				LogUtils.w(e);
			}
		}
		// Example: if the env resource has item push-client-config-xml with value "opts_a",
		// "opts_a" is returned; if not, the configuration's own item is used, with
		// OPTIONS_FILE_NAME passed as its default.
		if (TextUtils.isEmpty(pushClientConfigXml)) {
			pushClientConfigXml = configParser.getConfigValue(
					PUSH_CLIENT_CONFIG_XML_TAG, OPTIONS_FILE_NAME);
		}
		return pushClientConfigXml;
	}

	private static String readPushClientConfigXml(Context context, String envXml) throws IOException,
			XmlPullParserException {
		// The resource name is turned into an id within the app's own package.
		XmlResourceParser xml = getXmlResourceParser(context, envXml);
		try {
		// Checks events until the first item named push-client-config-xml and returns its value;
		// the loop ends at END_DOCUMENT.
		do {
			// An item with no name attribute makes equals throw, which ends the search, and the
			// caller's fallback applies.
			if (xml.next() == XmlResourceParser.START_TAG && "item".equals(xml.getName())
					&& xml.getAttributeValue(null, "name").equals(PUSH_CLIENT_CONFIG_XML_TAG)) {
				return xml.getAttributeValue(null, "value");
			}
		} while (xml.getEventType() != XmlResourceParser.END_DOCUMENT);
		} finally {
			// Runs on the early return as well, so the parser is closed on every path.
			if (xml != null) {
				xml.close();
			}
		}
		// No matching item; the caller then uses the configuration resource.
		return null;
	}

	/**
	 * xml资源解析器
	 * @param context
	 * @param xml
	 * @return
	 */
	private static XmlResourceParser getXmlResourceParser(Context context, String xml) {
		// getIdentifier returns 0 for an unknown name, and getXml(0) then throws
		// Resources.NotFoundException, which reaches the caller's catch.
		int resID = context.getResources().getIdentifier(xml, "xml", context.getPackageName());
		return context.getResources().getXml(resID);
	}

	/***
	 * Constructor as used to read the object back from storage
	 * as the object is streamed in from
	 *
	 * @param in parcel
	 */
	protected TKConnectionOptions(Parcel in) {
		// Fields are read in exactly the order writeToParcel writes them; changing one order
		// without the other shifts every later value.
		this.clientHandle = in.readString();
		this.clientId = in.readString();
		this.serverHostName = in.readString();
		this.serverPort = in.readInt();
		// Booleans travel as a single byte, where any non-zero value reads as true.
		this.cleanSession = in.readByte() != 0;
		this.username = in.readString();
		this.password = in.readString();
		this.tlsConnection = in.readByte() != 0;
		this.tlsServerKey = in.readString();
		this.tlsClientKey = in.readString();
		this.timeout = in.readInt();
		this.keepAlive = in.readInt();
		this.lwtTopic = in.readString();
		this.lwtMessage = in.readString();
		this.lwtQos = in.readInt();
		this.lwtRetain = in.readByte() != 0;
		this.reconnectionAllowed = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are needed.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order here is the contract that the Parcel constructor reads back.
		dest.writeString(this.clientHandle);
		dest.writeString(this.clientId);
		dest.writeString(this.serverHostName);
		dest.writeInt(this.serverPort);
		dest.writeByte(this.cleanSession ? (byte) 1 : (byte) 0);
		dest.writeString(this.username);
		dest.writeString(this.password);
		dest.writeByte(this.tlsConnection ? (byte) 1 : (byte) 0);
		dest.writeString(this.tlsServerKey);
		dest.writeString(this.tlsClientKey);
		dest.writeInt(this.timeout);
		dest.writeInt(this.keepAlive);
		dest.writeString(this.lwtTopic);
		dest.writeString(this.lwtMessage);
		dest.writeInt(this.lwtQos);
		dest.writeByte(this.lwtRetain ? (byte) 1 : (byte) 0);
		dest.writeByte(this.reconnectionAllowed ? (byte) 1 : (byte) 0);
	}

	/**
	 * Parcelable requires this static CREATOR, which Parcel uses to rebuild instances through the
	 * protected constructor.
	 */
	public static final Creator<TKConnectionOptions> CREATOR = new Creator<TKConnectionOptions>() {
		@Override
		public TKConnectionOptions createFromParcel(Parcel source) {
			return new TKConnectionOptions(source);
		}

		@Override
		public TKConnectionOptions[] newArray(int size) {
			// Returns an array of the given size with every slot null.
			return new TKConnectionOptions[size];
		}
	};
}
