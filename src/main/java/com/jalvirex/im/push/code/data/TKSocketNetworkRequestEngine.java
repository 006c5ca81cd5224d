/*
 * Sends signed parameters over a socket through NetWorkService and adds a header that carries
 * msgType, companyId and systemId. The single instance takes those values and the socket type from
 * the options given to the first getInstance call. If systemId is empty when init runs, all four
 * values are replaced from the system configuration, and getConfigSocketType parses the socket
 * type. Replies reach the callback as JSON text through the inherited main-thread deliverer.
 */
package com.jalvirex.im.push.code.data;

import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.ProtocolType;
import com.android.thinkive.framework.network.ResponseListener;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.util.Log;
import com.jalvirex.im.push.TKPushSupportOptions;
import com.jalvirex.im.push.code.callback.ValueCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TKSocketNetworkRequestEngine extends DeliverableNetworkRequestEngine {
	private static TKSocketNetworkRequestEngine instance;
	private String companyId;
	private String msgType;
	private SocketType socketType;
	private String systemId;

	/**
	 * Options are read only on the first call and must be non-null then, since the constructor
	 * reads from them; later calls return that instance and ignore their options.
	 */
	public static TKSocketNetworkRequestEngine getInstance(TKPushSupportOptions options) {
		if (instance == null) {
			instance = new TKSocketNetworkRequestEngine(options);
		}
		return instance;
	}

	private TKSocketNetworkRequestEngine(TKPushSupportOptions options) {
		this.systemId = options.getSystemId();
		this.companyId = options.getCompanyId();
		this.msgType = options.getMsgType();
		this.socketType = options.getSocketType();
	}

	private TKSocketNetworkRequestEngine() {
	}

	@Override
	public void init(String appKey, String appSecret) {
		super.init(appKey, appSecret);
		// Only systemId decides the fallback. Options with an empty systemId but a set companyId
		// still have companyId overwritten from the config, while a set systemId keeps even empty
		// msgType and companyId.
		if (TextUtils.isEmpty(this.systemId)) {
			this.msgType = ConfigManager.getInstance().getSystemConfigValue("msgType");
			this.companyId = ConfigManager.getInstance().getSystemConfigValue("companyId");
			this.systemId = ConfigManager.getInstance().getSystemConfigValue("systemId");
			this.socketType = getConfigSocketType();
		}
	}

	@Override
	protected void sendRequest(String url, Map<String, String> parameters, final ValueCallback<String> callback) {
		SocketRequestBean bean = new SocketRequestBean();
		bean.setUrlAddress(url);
		bean.setSocketType(this.socketType);
		// A fresh header map for each request, filled from the values fixed at construction or
		// init.
		HashMap<String, String> header = new HashMap();
		header.put("msgType", this.msgType);
		header.put("companyId", this.companyId);
		header.put("systemId", this.systemId);
		bean.setHeader(header);
		bean.setParam(new HashMap(parameters));
		bean.setProtocolType(ProtocolType.SOCKET);
		NetWorkService.getInstance().request(bean, new ResponseListener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.d("response = " + response.toString());
				if (callback != null) {
					callback.onSuccess(response.toString());
				}
			}

			@Override
			public void onErrorResponse(Exception e) {
				Log.e("response error = " + e.getMessage());
				if (callback != null) {
					callback.onError(e);
				}
			}
		});
	}

	public SocketType getConfigSocketType() {
		// The default when the config value is missing or matches no name. Because equals is
		// case-sensitive, a value of "hk" also ends up as TK_SOCKET.
		SocketType socketType = SocketType.TK_SOCKET;
		String socketTypeConfig = ConfigManager.getInstance().getSystemConfigValue("socketType");
		// With the literal on the left, a null config value fails each test and falls through to
		// the default.
		if ("A".equals(socketTypeConfig)) {
			return SocketType.A;
		}
		if ("HK".equals(socketTypeConfig)) {
			return SocketType.HK;
		}
		if ("TRADE".equals(socketTypeConfig)) {
			return SocketType.TRADE;
		}
		if ("BF".equals(socketTypeConfig)) {
			return SocketType.BF;
		}
		if ("INFO".equals(socketTypeConfig)) {
			return SocketType.INFO;
		}
		if ("C_ORDER".equals(socketTypeConfig)) {
			return SocketType.C_ORDER;
		}
		if ("T_TRADE".equals(socketTypeConfig)) {
			return SocketType.T_TRADE;
		}
		if ("TK_SOCKET".equals(socketTypeConfig)) {
			return SocketType.TK_SOCKET;
		}
		return socketType;
	}
}
