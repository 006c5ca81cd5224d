/*
 * Reports the device's connectivity, connection type and SIM carrier through Android system
 * services, and measures round-trip times by running the shell ping command. getNetWorkStatus maps
 * the active NetworkInfo type and mobile subtype to a NetWorkState. getNetWorkStatusTypeText turns
 * that state into a label by comparing its ordinal with the local TYPE_ codes. pingAddressList
 * calls pingAddress once per entry, and pingAddress keeps the average from ping's rtt summary
 * line. getInetAddress resolves the host that extractHost cuts out of a URL.
 */
package com.android.jalvirex.framework.util;

import com.android.thinkive.framework.util.FormatUtil;

import com.android.thinkive.framework.util.Log;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.android.thinkive.framework.network.NetWorkAgent;
import com.android.thinkive.framework.network.NetWorkState;
import com.jalvirex.framework.support.util.TKNetWorkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class NetWorkUtil extends TKNetWorkUtil {

	/**
	 * Sends one echo request (-c 1) and gives ping a two-second deadline (-w 2), so reading its
	 * output in pingAddress ends within about that time.
	 */
	private static final String PING_COMMAND_PREFIX = "ping -c 1 -w 2 ";

	/**
	 * These codes are compared with NetWorkState.ordinal() in getNetWorkStatusTypeText, so TYPE_NO
	 * through TYPE_WIFI give correct labels only while they match the enum's declaration order;
	 * TYPE_UNKNOWN is set directly for NET_WORK_UNKNOWN instead.
	 */
	private static final int TYPE_NO = 0; // 断网
	private static final int TYPE_2G = 1; // 2G
	private static final int TYPE_3G = 2; // 3G
	private static final int TYPE_4G = 3; // 4G
	private static final int TYPE_WIFI = 4; // WIFI
	private static final int TYPE_UNKNOWN = 9; // 未定义

	/**
	 * 网络状态判断：
	 * 
	 * @param context
	 * @return
	 */
	public static boolean isNetworkConnected(Context context) {
		// A null context, or no active network, gives false.
		if (context != null) {
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
			if (activeNetwork != null) {
				// Reports availability as NetworkInfo defines it, not that a connection is already
				// established.
				return activeNetwork.isAvailable();
			}
		}
		return false;
	}

	public static NetWorkState getNetWorkStatus(Context context) {
		// UNKNOWN is the fallback: a null active NetworkInfo matches neither branch below, so
		// having no network at all returns UNKNOWN rather than NO. Any throwable, including a null
		// context, also returns UNKNOWN.
		NetWorkState netWorkStatus = NetWorkState.NET_WORK_UNKNOWN;
		try {
			// 获得网络连接服务
			ConnectivityManager connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo(); // 获取网络状态

			if ((networkInfo != null && !networkInfo.isConnectedOrConnecting())) {// 断网
				netWorkStatus = NetWorkState.NET_WORK_NO;
			} else if ((networkInfo != null && networkInfo.isConnectedOrConnecting())) {// 连网

				switch (networkInfo.getType()) {
				case ConnectivityManager.TYPE_MOBILE: // 手机网络
					// Only LTE counts as 4G; any subtype not listed here falls to UNKNOWN.
					switch (networkInfo.getSubtype()) {
					case TelephonyManager.NETWORK_TYPE_LTE: // 4G
						netWorkStatus = NetWorkState.NET_WORK_4G;
						break;

					case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
					case TelephonyManager.NETWORK_TYPE_EVDO_0:
					case TelephonyManager.NETWORK_TYPE_EVDO_A:
					case TelephonyManager.NETWORK_TYPE_HSDPA:
					case TelephonyManager.NETWORK_TYPE_HSUPA:
					case TelephonyManager.NETWORK_TYPE_HSPA:
					case TelephonyManager.NETWORK_TYPE_EVDO_B:
					case TelephonyManager.NETWORK_TYPE_HSPAP:
					case TelephonyManager.NETWORK_TYPE_EHRPD:
						netWorkStatus = NetWorkState.NET_WORK_3G;
						break;

					case TelephonyManager.NETWORK_TYPE_GPRS: // 2G
					case TelephonyManager.NETWORK_TYPE_EDGE:
					case TelephonyManager.NETWORK_TYPE_CDMA:
					case TelephonyManager.NETWORK_TYPE_1xRTT:
					case TelephonyManager.NETWORK_TYPE_IDEN:
						netWorkStatus = NetWorkState.NET_WORK_2G;
						break;

					default:
						netWorkStatus = NetWorkState.NET_WORK_UNKNOWN;
						break;
					}
					break;

				case ConnectivityManager.TYPE_WIFI: // Wifi类型
					netWorkStatus = NetWorkState.NET_WORK_WIFI;
					break;

				default:
					netWorkStatus = NetWorkState.NET_WORK_UNKNOWN;
					break;
				}
			}
		} catch (Throwable e) {
		}

		return netWorkStatus;
	}

	/**
	 * 获取网络状态字符串
	 * 
	 * @param context
	 *            上下文
	 * @return 网络状态字符串
	 */
	public static String getNetWorkStatusTypeText(Context context) {
		String result = "";

		// Example: a state whose ordinal is 3 yields "4G". An ordinal matching none of the codes
		// leaves the result as the empty string.
		int netWorkStatusCode = TYPE_UNKNOWN;
		NetWorkState netWorkStatus = getNetWorkStatus(context);
		if (netWorkStatus == NetWorkState.NET_WORK_UNKNOWN) {
			netWorkStatusCode = TYPE_UNKNOWN;
		} else {
			netWorkStatusCode = netWorkStatus.ordinal();
		}

		if (netWorkStatusCode == TYPE_NO) {
			result = "断网";
		} else if (TYPE_2G == netWorkStatusCode) {
			result = "2G";
		} else if (TYPE_3G == netWorkStatusCode) {
			result = "3G";
		} else if (TYPE_4G == netWorkStatusCode) {
			result = "4G";
		} else if (TYPE_WIFI == netWorkStatusCode) {
			result = "WIFI";
		} else if (TYPE_UNKNOWN == netWorkStatusCode) {
			result = "未定义";
		}

		return result;
	}

	public static NetWorkAgent getNetWorkAgent(Context context) {
		NetWorkAgent netWorkAgent = NetWorkAgent.UN_KNOW;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		// 运营商信息
		String operatorName = tm.getSimOperatorName();

		// 运营商类别
		String simOperator = tm.getSimOperator();

		// MCC+MNC，前三位是MCC，国家代号，中国是460

		int simState = tm.getSimState();

		// SIM_STATE_ABSENT is 1 and SIM_STATE_UNKNOWN is 0, so both states skip detection and
		// return UN_KNOW.
		if (simState > TelephonyManager.SIM_STATE_ABSENT) {
			/**
			 * 下面是常规判断运营商
			 */
			if ("中国移动".equals(operatorName) || "CMCC".equals(operatorName)
					|| "cmcc".equals(operatorName)) {
				netWorkAgent = NetWorkAgent.CHINA_MOBILE;

			} else if ("中国联通".equals(operatorName)
					|| "CUCC".equals(operatorName)
					|| "cucc".equals(operatorName)) {
				netWorkAgent = NetWorkAgent.CHINA_UNICOM;

			} else if ("中国电信".equals(operatorName)
					|| "CTCC".equals(operatorName)
					|| "ctcc".equals(operatorName)) {
				netWorkAgent = NetWorkAgent.CHINA_TELECOM;

			} else if (simOperator != null) {
				// Example: "46001" maps to CHINA_UNICOM. A code not in any list leaves UN_KNOW.
				if (simOperator.equals("46000") || simOperator.equals("46002")
						|| simOperator.equals("46007") || simOperator.equals("46008")) {
					netWorkAgent = NetWorkAgent.CHINA_MOBILE;
				} else if (simOperator.equals("46001") || simOperator.equals("46006")
						|| simOperator.equals("46009")) {
					netWorkAgent = NetWorkAgent.CHINA_UNICOM;
				} else if (simOperator.equals("46003") || simOperator.equals("46005")
						|| simOperator.equals("46011")) {
					netWorkAgent = NetWorkAgent.CHINA_TELECOM;
				} else if (simOperator.equals("46020")) {
					netWorkAgent = NetWorkAgent.CHINA_RAILCOM;
				}
			}
		}

		return netWorkAgent;
	}

	public static List<String> pingAddressList(ArrayList<String> list) {
		// A null or empty list returns null. Otherwise the results keep the input order. An
		// exception stops the loop, and the entries collected so far are returned.
		if (list != null && list.size() >= 1) {
			//创建结果集合
			List<String> res = new ArrayList<>();
			try {
				//循环获取每一个地址的ping值
				for (int i = 0; i < list.size(); i++) {
					String address = list.get(i);
					String addr = pingAddress(address);

					res.add(addr);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}
		return null;
	}

	public static String pingAddress(String address) {
		// 默认显示无效Ping值
		String result = "10000";
		Process pingServer = null;
		BufferedReader pingResponseBuffer = null;
		try {
			String serverAddr = FormatUtil.formatUrlToHost(address);
			Log.d("start ping serverAddr  = " + serverAddr);
			pingServer = Runtime.getRuntime().exec(
					PING_COMMAND_PREFIX + " " + serverAddr);
			InputStream inputStream = pingServer.getInputStream();
			pingResponseBuffer = new BufferedReader(
					new InputStreamReader(inputStream));
			String lineContext = "";

			while ((lineContext = pingResponseBuffer.readLine()) != null) {
				Log.d("ping response  = " + lineContext);
				// Example: "rtt min/avg/max/mdev = 10.1/20.2/30.3/1.0 ms" is trimmed by substring
				// to "min/avg/max/mdev = 10.1/20.2/30.3/1.0". That is split into names and values,
				// and "avg" at index 1 selects "20.2".
				if (lineContext.startsWith("rtt")) {
					String rttSummary = lineContext.substring(4,
							lineContext.length() - 3);
					String[] namesAndValues = rttSummary.split(" = ");
					if (namesAndValues != null && namesAndValues.length > 0) {
						// min/avg/max/mdev
						String[] keys = namesAndValues[0].split("/");
						String[] values = namesAndValues[1].split("/");
						for (int i = 0; i < keys.length; i++) {
							if (keys[i] != null && !TextUtils.isEmpty(keys[i])) {
								if ("avg".equals(keys[i])) {
									result = values[i];
								}
							}
						}
					}
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Cleanup runs on every path: the reader is closed first, then the process's other
			// streams, and the process is destroyed last.
			if (pingResponseBuffer != null) {
				try {
					pingResponseBuffer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (pingServer != null) {
				try {
					pingServer.getOutputStream().close();
					pingServer.getErrorStream().close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				pingServer.destroy();
			}
		}
		return result;
	}

	private static String extractHost(String address) {
		String host = address;
		String[] strs = address.split("/");
		if(strs.length > 2){
			String authority = strs[2];
			if (!TextUtils.isEmpty(authority)) {
				String[] hostAndPort = authority.split(":");
				if (hostAndPort.length > 0) {
					host = hostAndPort[0];
				}
			}
		}else{
			strs = address.split(":");
			if (strs.length > 0) {
				host = strs[0];
			}
		}

		return host;
	}

    /**
     * @param url 地址
     * @return host或者IP
     */
	public static String getInetAddress(String url) {
		String ip;
		try {
			// getByName may perform a DNS lookup. If the name cannot be resolved, the original url
			// is returned unchanged, not the extracted host.
			ip = InetAddress.getByName(extractHost(url)).getHostAddress();
		} catch (UnknownHostException e) {
			e.printStackTrace();
			ip = url;
		}
		return ip;
	}
}
