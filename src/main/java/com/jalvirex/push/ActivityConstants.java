package com.jalvirex.push;

/**
 * Contains commonly used constants and parameters.
 */
public class ActivityConstants {

	// Key of the client handle
	public final static String CLIENT_HANDLE_KEY = "clientHandle";

	// Key of the connection status
	public final static String CONNECTION_STATUS_KEY = "connectionStatus";

	// Key of the real connection handle of the clientHandle
	public final static String CONNECTION_HANDLE_KEY = "CONNECTION_HANDLE";

	// Key of the client ID
	public final static String CLIENT_ID_KEY = "clientId";

	// Key of the received messages
	public final static String MESSAGE_KEY = "msg";

	/**
	 * The value starts with a dot, so it is a suffix rather than a complete action name.
	 */
	public static class Intent {
		public static final String NEW_MESSAGE_ACTION = ".action.NEW_MESSAGE_RECEIVED";
	}

}
