/*
 * Parses a 60-byte header with its own field offsets. It decodes the body with the
 * ConnectManager's key and does not check a signature. Pushes (flowNo -1) are broadcast. Any
 * exception is only printed and then falls through to responseCallBack with a null result, which
 * becomes onErrorResponse, even for a push.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/***
 * tf交易
 * 
 */
public class TTradePacketHandler extends ResponsePacketHandler
{

	/**
	 * 构造函数
	 * 
	 * @param connectManager
	 */
	public TTradePacketHandler(ConnectManager connectManager) {
		super();
		this.connectManager = connectManager;
	}

	@Override
	public void parseHeaderData(byte[] headerData) {

		// 解析消息头
		this.msgType = ArrayUtil.cutArray(headerData, 4, 5)[0];
		this.dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 5, 9));
		this.origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 9, 13));
		this.funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 15,	19));
		this.flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 35,39));
		this.responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 39, 43));

		Log.e("TF packet funcNo = " + this.funcNo + " msgType = "	+ msgType + " dataLen = " + dataLen + " origDataLen = "	+ origDataLen + " responseCode = " + responseCode + " flowNo = "	+ flowNo);
	}

	/**
	 * 解析消息体
	 */
	public void parseBodyData(ByteBuffer buffer, SocketRequestBean reqBean) {
		JSONObject result = null;
		try {
			// 解密消息体
			byte[] bodyData = new byte[this.dataLen];
			buffer.get(bodyData);

			// This is the key VerifyRandNumPacketHandler stores for T_TRADE sockets after the
			// handshake.
			String aesKey = connectManager.getEncryptKey();

			result = decodeResponse(this.msgType, bodyData, aesKey);

			if (this.flowNo == -1)
			{
				broadcastPush(result.toString());
				return;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			
		}
		// Reached both on success and after an exception. In the exception case result is null.
		responseCallBack(reqBean, result, responseCode);
		cacheOnSuccess(result, reqBean);
	}

	public int returnHeaderLength() {
		return 60;
	}

}
