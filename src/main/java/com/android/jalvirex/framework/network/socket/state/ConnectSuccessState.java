/*
 * Reads response packets once the connection is established. When the flag is "TH",
 * handlerPacketHeader skims a fixed-size heartbeat header and sets heartPacket, so the next body
 * call reads nothing. For any other flag it gets a fresh ResponsePacketHandler from
 * PacketHandlerFactory and parses the header into dataLength. handlerPacketBody then reads the
 * body, looks up the pending request by flow number and hands a little-endian buffer to
 * dispatchBody. Empty bodies, oversized bodies and parse failures are reported through
 * responseCallBack as error JSON.
 */
package com.android.jalvirex.framework.network.socket.state;

import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.packet.handler.ResponsePacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.PacketHandlerFactory;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.StringUtils;
import com.jalvirex.framework.support.util.TKAppUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConnectSuccessState extends BaseConnectState {

	ConnectManager connectManager;
	ResponsePacketHandler responsePacketHandler;
	/**
	 * Starts at 0, so the first body is always parsed on a new thread. It is refreshed from the
	 * process thread count after every parse, including from worker threads.
	 */
	private int threadCount = 0;

	/**
	 * Set by handlerPacketHeader and read by the next handlerPacketBody, so the two calls must
	 * come in pairs.
	 */
	boolean heartPacket;

	public ConnectSuccessState(ConnectManager connectManager) {
		this.connectManager = connectManager;
	}

	@Override
	public int handlerPacketHeader(String headFlag, ConnectManager connectManager) throws Exception {
		InputStream inputStream = connectManager.getInputStream();
		byte[] headerBuf;
		// This 12- or 8-byte size applies only to the heartbeat path; other packets take their
		// header length from the response handler.
		if (connectManager.getSocketType() == SocketType.T_TRADE
				|| connectManager.getSocketType() == SocketType.TK_SOCKET
				|| connectManager.getSocketType() == SocketType.BF_3) {
			headerBuf = new byte[12];
		} else {
			headerBuf = new byte[8];
		}
		int headerLength;
		int len;
		int totalPackageLength;

		if (headFlag.equals("TH")) {
			totalPackageLength = 0;
			headerLength = headerBuf.length;
			// 读取固定长度的数据包
			while ((len = inputStream.read(headerBuf)) != -1) {
				totalPackageLength += len;
				if (totalPackageLength == headerLength) {
					heartPacket = true;
					break;
				} else {
					// Shrinks the buffer to the missing bytes so reading stops at the header's
					// end; the heartbeat bytes are not kept.
					headerBuf = new byte[headerLength - totalPackageLength];
				}
			}

		} else {
			heartPacket = false;
			// A new handler for each packet, so the flow number and response code parsed from the
			// header belong to this packet alone.
			responsePacketHandler = PacketHandlerFactory.createPacketHandler(connectManager, connectManager.getSocketType());
			headerLength = responsePacketHandler.returnHeaderLength();
			byte[] buf = new byte[headerLength];
			totalPackageLength = 0;
			ByteBuffer headerBuffer = ByteBuffer.allocate(headerLength);
			// 读取固定长度的数据包
			while ((len = inputStream.read(buf)) != -1) {
				headerBuffer.put(ArrayUtil.cutArray(buf, 0, len));
				totalPackageLength += len;

				if (totalPackageLength == headerLength) {
					break;
				} else {
					buf = new byte[headerLength - totalPackageLength];
				}
			}
			// 流已结束，头部不完整
			if (len == -1) {
				return len;
			}
			responsePacketHandler.parseHeaderData(headerBuffer.array());
			dataLength = responsePacketHandler.returnDataLength();
		}

		return len;
	}

	@Override
	public int handlerPacketBody(ConnectManager connectManager) throws Exception {
		if (!heartPacket) {
			int readLength = 0;
			ByteBuffer buffer;
			// Both values come from the header parsed by the preceding handlerPacketHeader call.
			int responseCode = responsePacketHandler.getResponseCode();
			SocketRequestBean request = connectManager.getRequest(responsePacketHandler.getFlowNo());
			if (dataLength > 0) {
				// An oversized body is read and discarded, an error is called back and this
				// returns 0.
				boolean discard = ("" + dataLength).length() > 8;// 包体长度异常时直接丢弃

				InputStream inputStream = connectManager.getInputStream();
				byte[] buf = new byte[Math.min(dataLength, 8192)];
				// Discarded bodies are still read in full so the stream stays aligned on the next
				// packet; nothing is stored, hence capacity 0.
				ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(discard ? 0 : buf.length);
				int totalPackageLength = 0;
				// 读取包体数据
				while (totalPackageLength < dataLength
						&& (readLength = inputStream.read(buf, 0, Math.min(buf.length, dataLength - totalPackageLength))) != -1) {
					if (!discard) {
						bodyStream.write(buf, 0, readLength);
					}
					totalPackageLength += readLength;
				}
				// 流已结束，包体不完整
				if (readLength == -1) {
					return readLength;
				}
				if (discard) {
					errorCallBack(responsePacketHandler, request, responseCode, "包体长度异常");
					return 0;
				}
				buffer = ByteBuffer.wrap(bodyStream.toByteArray());
				// The body handler gets little-endian order, whereas the base class leaves
				// ByteBuffer's default big-endian order.
				buffer.order(ByteOrder.LITTLE_ENDIAN);
				dispatchBody(responsePacketHandler, buffer, request, responseCode);

			} else {
				// 包体为空时回调一个空结果
				JSONObject object = new JSONObject();
				object.put("error_no", "-101");
				object.put("error_info", "服务器返回数据为空！");
				// 同时提供驼峰形式的字段
				object.put("errorNo", "-101");
				object.put("errorInfo", "服务器返回数据为空！");
				object.put("results", new JSONArray());
				// This path does not check whether the request is still pending, and readLength
				// stays 0 for the return.
				responsePacketHandler.responseCallBack(request, object, responseCode);
			}
			return readLength;
		} else {
			// Heartbeat packets have no body to read here.
			return 0;
		}
	}

	/**
	 * 线程数较少时在新线程中解析包体，否则在当前线程中解析
	 */
	private void dispatchBody(final ResponsePacketHandler packetHandler, final ByteBuffer buffer,
			final SocketRequestBean request, final int responseCode) {
		// Below 470 process threads each body is parsed on a new thread. At or above it, parsing
		// blocks this reader. Exceptions from parsing are called back as errors on both paths.
		if (threadCount < 470) {
			// The reader returns at once and may parse the next header while this body is still
			// being handled, so handling of consecutive bodies can overlap.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						packetHandler.parseBodyData(buffer, request);
					} catch (Throwable ex) {
						errorCallBack(packetHandler, request, responseCode, String.valueOf(ex.getMessage()));
					}
					// Because the count is refreshed only after a parse, the 470 check uses the
					// figure from the most recently finished parse.
					threadCount = StringUtils.parseInt(TKAppUtil.getCurrentThreadCount());
				}
			}).start();
		} else {
			try {
				packetHandler.parseBodyData(buffer, request);
			} catch (Throwable ex) {
				errorCallBack(packetHandler, request, responseCode, String.valueOf(ex.getMessage()));
			}
			threadCount = StringUtils.parseInt(TKAppUtil.getCurrentThreadCount());
		}
	}

	private void errorCallBack(ResponsePacketHandler packetHandler, SocketRequestBean request,
			int responseCode, String info) {
		// A request already answered (or timed out) is no longer pending and gets no second call.
		if (connectManager.getRequest(packetHandler.getFlowNo()) == null) {
			return;
		}
		try {
			JSONObject object = new JSONObject();
			object.put("error_no", "-101");
			object.put("error_info", info);
			object.put("errorNo", "-101");
			object.put("errorInfo", info);
			object.put("results", new JSONArray());
			packetHandler.responseCallBack(request, object, responseCode);
		} catch (Throwable ignored) {
		}
	}

	@Override
	public IPacketHandler getPacketHandler() {
		return responsePacketHandler;
	}

	@Override
	public void request(ConnectManager connectManager) throws Exception {
		// Unlike the other states, this one sends no packet; entering it starts the manager's
		// background threads and timers.
		connectManager.buildHeartThread();
		connectManager.buildRequestThread();
		connectManager.buildTimer();
		connectManager.buildRouteCheckTimer();
	}
}
