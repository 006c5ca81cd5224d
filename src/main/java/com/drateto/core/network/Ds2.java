package com.drateto.core.network;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.drateto.core.AppInfo;
import com.drateto.core.QuoteItem;
import com.drateto.core.TickPushCacheManager;
import com.drateto.core.bean.TickItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.bean.log.SseMqttLog;
import com.drateto.core.disklrucache.L;
import com.drateto.core.request.L2TickDetailRequestV2;
import com.drateto.core.request.L2TickRequestV2;
import com.drateto.core.request.QuoteDetailRequest;
import com.drateto.core.request.QuoteRequest;
import com.drateto.core.request.TickRequest;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.L2TickDetailResponseV2;
import com.drateto.core.response.L2TickResponseV2;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.drateto.core.response.TickResponse;
import com.drateto.core.util.StockCatagoryUtil;
import com.drateto.util.Compress;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Ds2 {

	private static final String TAG = Ds2.class.getSimpleName();
	public static final char RECORD_SEPARATOR = '\u0002';
	public static final char GROUP_SEPARATOR  = '\u0003';
	public static final int KEY_LIMIT = 39;
	public static final int STATUS_NONE = -1;
	public static final int STATUS_OK = 0;

	private com.sseinfo.core.a.c mqttClient;
	protected CopyOnWriteArrayList<String> subscribeCodes = new CopyOnWriteArrayList<>();
	protected CopyOnWriteArrayList<String> subscribedCodes = new CopyOnWriteArrayList<>();
	protected String tcpAddress = null;
	private String token = null;
	public String clientId;

	private StatusListener statusListener;
	com.sseinfo.core.a.b mqttCallback;
	int listenerId;
	volatile boolean waiting;

	public interface StatusListener {
		void onConnected(String address);
		void onDisconnected();
		void onError(String error);
		void onMessage(String message, HashMap<String, String> data);
		void onMessageList(String message, List<HashMap<String, String>> data);
		void onTickBatch(String message, List<HashMap<String, String>> data);
		void onQuoteResult(boolean success, QuoteResponse response);
	}

	public Ds2(String tcpAddress,String token) {
		this.tcpAddress = tcpAddress;
		this.token = token;
		initConnection();
	}

	private HashMap<String,String> parseKeyValues(String message) {
		HashMap<String,String> keyValues = new HashMap<>();
		String[] segments = message.split(Character.toString(RECORD_SEPARATOR));
		for(String value: segments) {
			if(value.indexOf("=") > 0) {
				String[] kv = value.split("=",2);
				if(kv[0] != null && kv.length >= 2 && kv[1] != null) {
					keyValues.put(kv[0],kv[1]);
				}
			}
		}
		return keyValues;
	}

	private String decompressPayload(byte[] payload) {
		String message = "";
		if(payload != null) {
			byte[] res = Compress.getDecompressByByteArray(payload);
			if(res != null) {
				message = new String(res);
			}
		}
		return message;
	}

	private void sendSubscribe(final String[] codes) {
		SseMqttLog.info(TAG, "MQTT订阅开始===>subCodes(codes),", clientId,tcpAddress,Arrays.toString(codes));
		try {
			if (mqttClient != null && isConnected() && codes != null && codes.length > 0) {
				mqttClient.a(codes, new com.sseinfo.core.a.a() {
					@Override
					public void a(String address) {
						try {
							List list = Arrays.asList(codes);
							subscribedCodes.addAllAbsent(list);
						} catch(Exception e) {
							L.printStackTrace(e);
						}
						SseMqttLog.info(TAG, "MQTT订阅成功===>onSuccess(),", clientId, address, Arrays.toString(codes));
						clearWaiting();
					}

					@Override
					public void a(Throwable exception, String address) {
						SseMqttLog.error(TAG, "MQTT订阅失败===>onFailure(),", clientId, address, Arrays.toString(codes),null,null,null, exception);
						try {
							TCPManager.getInstance().handleSubscribeFailure();
						} catch(Exception e) {
							L.printStackTrace(e);
						}
						clearWaiting();
					}
				});
				mqttClient.a(mqttCallback);
			} else {
				clearWaiting();
			}
		} catch(Exception e) {
			L.printStackTrace(e);
			clearWaiting();
		}
	}

	private void requestQuotes(String[] subCodes, final String[] codes) {
		if(subCodes.length == 1) {
			QuoteDetailRequest request = new QuoteDetailRequest();
			request.send(subCodes[0], new int[]{-1},new int[]{-2}, new IResponseCallback() {
				@Override
				public void callback(Response response) {
					handleQuoteResponse(response, codes);
				}

				@Override
				public void exception(int errorCode, String message) {
					handleException(message);
				}
			});
		} else {
			QuoteRequest request = new QuoteRequest();
			request.send(subCodes, new int[]{-1},new int[]{-2}, new IResponseCallback() {
				@Override
				public void callback(Response response) {
					handleQuoteResponse(response, codes);
				}

				@Override
				public void exception(int errorCode, String message) {
					handleException(message);
				}
			});
		}
	}

	private void handleQuoteResponse(Response response,String[] codes) {
		try {
			QuoteResponse quoteResponse = (QuoteResponse) response;
			if (quoteResponse.quoteItems != null) {
				for (QuoteItem item : quoteResponse.quoteItems) {
					if(!TextUtils.isEmpty(item.symbol) ) {
						TCPManager.getInstance().putQuoteItem(item);
					}
				}
			}
			if(statusListener != null) {
				statusListener.onQuoteResult(true,quoteResponse);
			}
		} catch(Exception e) {
			L.printStackTrace(e);
		}
		sendSubscribe(codes);
	}

	private void handleException(String exception) {
		L.i(TAG, "Ds2:exception: [exceptionexception]=" + exception);
		try {
			TCPManager.getInstance().handleSubscribeFailure();
		} catch(Exception e) {
			L.printStackTrace(e);
		}
		clearWaiting();
	}

	private void initConnection() {
		try {
			SseMqttLog.info(TAG, "MQTT连接开始创建===>initTcpConnect(),", clientId,tcpAddress);
			mqttClient = new com.sseinfo.core.a.c(tcpAddress,token);
			clearSubscribed();
			mqttCallback = new com.sseinfo.core.a.b(AppInfo.getCurrentPermissionLevel()) {
				@Override
				public void a(String topic, byte[] payload) {
					SseMqttLog.info(TAG, "MQTT消息到达===>messageArrived(),", clientId,
							tcpAddress, null, topic,  null,  null, null);
					if(payload != null) {
						FlowUtil.getInstance().addFlow("" + payload.length);
					}
					if (!TextUtils.isEmpty(topic)) {
						// only the most recently created callback handles messages
						if (hashCode() == listenerId) {
							if (subscribeCodes != null && !subscribeCodes.contains(topic)) {
								subscribedCodes.remove(topic);
							} else {
								dispatchMessage(topic, payload);
							}
						}
					}
				}

				@Override
				public void a(Throwable exception, String address) {
					SseMqttLog.error(TAG, "MQTT连接断开===>connectionLost(),", clientId, address, exception);
					clearSubscribed();
					if (statusListener != null) {
						statusListener.onError(address);
					}
				}
			};
			listenerId = mqttCallback.hashCode();
			if(mqttClient != null) {
				mqttClient.a(mqttCallback);
			}
			SseMqttLog.info(TAG, "MQTT连接创建成功===>initTcpConnect(),", clientId,tcpAddress);
		} catch(Exception e) {
			SseMqttLog.error(TAG, "MQTT连接创建失败===>initTcpConnect(),", clientId,tcpAddress, e);
			L.printStackTrace(e);
		}
	}

	/**
	 * 解析推送消息
	 */
	private void dispatchMessage(String topic, byte[] payload) {
		String message = decompressPayload(payload);
		SseMqttLog.info(TAG, "MQTT推送消息内容===>parseMessage(),", clientId, tcpAddress, topic, message);
		if (statusListener == null) {
			return;
		}
		if (topic.endsWith("_ti")) {
			if("clear=true".equals(message)) {
				TickPushCacheManager.getInstance().clear();
				String code = topic.substring(0,topic.indexOf("_ti"));
				String infoLevel = ((QuoteItem) TCPManager.getInstance().getSubscribeQuoteItems().get(topic)).subtype;
				requestTicks(code,infoLevel,"_ti");
			} else {
				String[] dataStrArray = message.split(",");
				ArrayList<HashMap<String, String>> tickDetails = new ArrayList<>(dataStrArray.length);
				for (String dataStr : dataStrArray) {
					tickDetails.add(parseKeyValues(dataStr));
				}
				statusListener.onMessageList(topic,tickDetails);
			}
		} else if (topic.endsWith("_t")) {
			if("clear=true".equals(message)) {
				String code = topic.substring(0,topic.indexOf("_t"));
				String infoLevel = ((QuoteItem) TCPManager.getInstance().getSubscribeQuoteItems().get(topic)).subtype;
				requestTicks(code,infoLevel,"_t");
			} else {
				ArrayList<HashMap<String, String>> tickDetails = new ArrayList<>(1);
				tickDetails.add(parseKeyValues(message));
				statusListener.onTickBatch(topic,tickDetails);
			}
		} else {
			statusListener.onMessage(topic,parseKeyValues(message));
		}
	}

	private void requestTicks(final String code,String key,String type) {
		String cacheKey = "0," + TickPushCacheManager.getInstance().getCacheSize() + ",-1";
		if ("_ti".equals(type) || StockCatagoryUtil.hkCode(code)) {
			if (StockCatagoryUtil.hkCode(code) || "1".equals(AppInfo.getInfoLevel())) {
				TickRequest request = new TickRequest();
				request.send(code, cacheKey, key, new IResponseInfoCallback<TickResponse>() {
					@Override
					public void callback(TickResponse t) {
						if (t.tickItems == null) {
							t.tickItems = new ArrayList<>();
						}
						TickPushCacheManager.getInstance().sortHttpTickData(t.tickItems);
						for (TickItem tickItem : t.tickItems) {
							tickItem.setStockCode(code);
						}
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = t.tickItems;
						NetworkManager.getInstance().pushHandler.sendMessage(msg);
					}
					@Override
					public void exception(ErrorInfo error) {

					}
				});
			} else if ("2".equals(AppInfo.getInfoLevel())) {
				L2TickRequestV2 request = new L2TickRequestV2();
				request.send(code, cacheKey, key, new IResponseInfoCallback<L2TickResponseV2>() {
					@Override
					public void callback(L2TickResponseV2 t) {
						if (t.tickItems == null) {
							t.tickItems = new ArrayList<>();
						}
						TickPushCacheManager.getInstance().sortHttpTickData(t.tickItems);
						for (TickItem tickItem : t.tickItems) {
							tickItem.setStockCode(code);
						}
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = t.tickItems;
						NetworkManager.getInstance().pushHandler.sendMessage(msg);
					}
					@Override
					public void exception(ErrorInfo error) {

					}
				});
			}
		} else if ("_t".equals(type)) {
			L2TickDetailRequestV2 request = new L2TickDetailRequestV2();
			String last = "0,30,-1";
			request.send(code, last, key, new IResponseInfoCallback<L2TickDetailResponseV2>() {
				@Override
				public void callback(L2TickDetailResponseV2 t) {
					if (t.tickDetailItems == null) {
						t.tickDetailItems = new ArrayList<>();
					}
					TickPushCacheManager.getInstance().sortHttpTickData(t.tickDetailItems);
					Message msg = Message.obtain();
					msg.what = 4;
					msg.obj = t.tickDetailItems;
					NetworkManager.getInstance().pushHandler.sendMessage(msg);
				}
				@Override
				public void exception(ErrorInfo error) {

				}
			});
		}
	}

	private void clearSubscribed() {
		subscribedCodes.clear();
	}

	private boolean isWaiting() {
		return waiting;
	}

	private void clearWaiting() {
		waiting = false;
	}

	private void setWaiting() {
		waiting = true;
	}

	public void Log(String text) {
		Log.i(TAG, text);
	}

	protected void release() {
		if (mqttClient != null) {
			mqttClient.a((com.sseinfo.core.a.b) null);
			mqttClient = null;
		}
		setOnStatusListener(null);
		tcpAddress = null;
		token = null;
		clientId = null;
	}

	void disconnect(final boolean reconnecting) {
		if (mqttClient == null) {return;}
		mqttClient.a(( com.sseinfo.core.a.b )null);
		if (!isConnected()) {return;}
		setWaiting();
		clearSubscribed();
		mqttClient.b(new com.sseinfo.core.a.a() {
			@Override
			public void a(String address) {
				SseMqttLog.info(TAG, "MQTT断开连接成功===>onSuccess()", clientId, address);
				if(statusListener != null && !reconnecting) {
					statusListener.onDisconnected();
				}
				clearWaiting();
			}

			@Override
			public void a(Throwable exception, String address) {
				SseMqttLog.error(TAG, "MQTT断开连接失败===>onFailure()", clientId, address, exception);
				clearWaiting();
			}
		});
		while(isWaiting()) {
			try {
				SseMqttLog.info(TAG, "MQTT断开连接等待===>countryIpChanged()", clientId, tcpAddress);
				Thread.sleep(100);
			} catch(Exception e) {
				L.printStackTrace(e);
			}
		}
		SseMqttLog.info(TAG, "MQTT断开连接等待结束===>countryIpChanged()", clientId, tcpAddress);
	}

	protected void reconnect() {
		SseMqttLog.info(TAG, "MQTT连接重新创建===>reConnect(),", clientId,tcpAddress);
		if (mqttClient != null) {
			mqttClient.a(( com.sseinfo.core.a.b )null);
			mqttClient = null;
		}
		if(TextUtils.isEmpty(tcpAddress)) return;
		initConnection();
	}

	public int connect() {
		if(TextUtils.isEmpty(token) || TextUtils.isEmpty(tcpAddress)) {
			return STATUS_NONE;
		}
		if(!isConnected()) {
			setWaiting();
			mqttClient.a(new com.sseinfo.core.a.a() {
				@Override
				public void a(String address) {
					SseMqttLog.info(TAG, "MQTT连接成功===>onSuccess(),", clientId,address);
					if(statusListener != null) {
						statusListener.onConnected(address);
					}
					clearWaiting();
				}

				@Override
				public void a(Throwable exception, String address) {
					SseMqttLog.error(TAG, "MQTT连接失败===>onFailure(),", clientId, address, exception);
					if(statusListener != null) {
						statusListener.onError(address);
					}
					clearWaiting();
				}
			});
			while(isWaiting()) {
				try {
					SseMqttLog.info(TAG, "MQTT连接等待===>connect(),", clientId, tcpAddress);
					Thread.sleep(100);
				} catch(Exception e) {
					L.printStackTrace(e);
				}
			}
			SseMqttLog.info(TAG, "MQTT连接等待结束===>connect(),", clientId, tcpAddress);
		}
		return STATUS_OK;
	}

	public void disConnect() {
		disconnect(false);
	}

	public String getTcpAddres() {
		return tcpAddress;
	}

	public String getToken() {
		return token;
	}

	public boolean isConnected() {
		try {
			if(mqttClient != null) {
				if(TextUtils.isEmpty(tcpAddress)) return false;
				return mqttClient.b() && tcpAddress.equals(mqttClient.a());
			}
		} catch(Exception e) {
			L.printStackTrace(e);
		}
		return false;
	}

	public void setOnStatusListener(StatusListener listener) {
		this.statusListener = listener;
	}

	@SuppressWarnings("unchecked")
	public int subscribe() {
		SseMqttLog.info(TAG, "MQTT订阅开始===>subCodes(),", clientId,tcpAddress, null,null,null,null,null);
		try {
			CopyOnWriteArrayList<String> subCodes = (CopyOnWriteArrayList<String>) subscribeCodes.clone();
			if(subCodes.isEmpty() || subscribedCodes.containsAll(subCodes)) {
				return STATUS_OK;
			}
			setWaiting();
			subCodes.removeAll(subscribedCodes);
			List<String> quoteCodes = new ArrayList<>();
			for(String code: subCodes) {
				if(!code.endsWith("_ti") && !code.endsWith("_t") && !TCPManager.getInstance().hasQuoteItem(code)) {
					quoteCodes.add(code);
				}
			}
			final String[] codes = subCodes.toArray(new String[0]);
			if(quoteCodes.isEmpty()) {
				sendSubscribe(codes);
			} else {
				requestQuotes(quoteCodes.toArray(new String[0]),codes);
			}
		} catch(Exception e) {
			L.printStackTrace(e);
			clearWaiting();
		}
		while(isWaiting()) {
			try {
				SseMqttLog.info(TAG, "MQTT订阅等待===>subscribe(),", clientId,tcpAddress);
				Thread.sleep(100);
			} catch(Exception e) {
				L.printStackTrace(e);
			}
		}
		SseMqttLog.info(TAG, "MQTT订阅等待结束===>subscribe(),", clientId,tcpAddress);
		return STATUS_OK;
	}

	public void unSubCodes(final String[] subscribeArray) {
		if(subscribeArray == null || subscribeArray.length == 0 || mqttClient == null) {
			return;
		}
		List list = Arrays.asList(subscribeArray);
		subscribedCodes.removeAll(list);
		SseMqttLog.info(TAG, "MQTT解除订阅开始===>unSubCodes(subscribeArray),", clientId,tcpAddress,Arrays.toString(subscribeArray));
		try {
			setWaiting();
			mqttClient.b(subscribeArray, new com.sseinfo.core.a.a() {
				@Override
				public void a(String address) {
					SseMqttLog.info(TAG, "MQTT解除订阅成功===>onSuccess(),", clientId,address,Arrays.toString(subscribeArray));
					clearWaiting();
				}

				@Override
				public void a(Throwable exception, String address) {
					SseMqttLog.error(TAG, "MQTT解除订阅失败===>onFailure(),", clientId,address,Arrays.toString(subscribeArray),null,null,null,exception);
					clearWaiting();
				}
			});
		} catch(Exception e) {
			L.printStackTrace(e);
			clearWaiting();
		}
		while(isWaiting()) {
			try {
				SseMqttLog.info(TAG, "MQTT解除订阅等待===>unSubCodes(subscribeArray),", clientId,tcpAddress);
				Thread.sleep(100);
			} catch(Exception e) {
				L.printStackTrace(e);
			}
		}
		SseMqttLog.info(TAG, "MQTT解除订阅等待结束===>unSubCodes(subscribeArray),", clientId,tcpAddress);
	}

}
