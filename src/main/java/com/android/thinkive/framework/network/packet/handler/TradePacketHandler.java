/*
 * Handles trade responses with a 35-byte header. The key comes from TradeSocketHelper rather than
 * ConnectManager, and the ConnectManager arrives only through setConnectManager. The flow
 * otherwise matches TTradePacketHandler: pushes are broadcast, and exceptions fall through to
 * responseCallBack with a null result.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.TradeSocketHelper;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/***
 * 交易响应包，包头为35字节
 * 
 */
public class TradePacketHandler extends ResponsePacketHandler
{

	@Override
	public void parseHeaderData(byte[] headerData)
	{

		// 解析消息头
		this.msgType = ArrayUtil.cutArray(headerData, 4, 5)[0];
		this.dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 5, 9));
		this.origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 9, 13));
		this.funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 15, 19));
		// flowNo sits at bytes 19 to 22 and the response code at 23 to 26, which is why the header
		// is 35 bytes rather than 60.
		this.flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 19, 23));
		this.responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 23, 27));

		Log.e("td packet funcNo = " + this.funcNo + " msgType = " + msgType + " dataLen = " + dataLen + " origDataLen = " + origDataLen + " responseCode = " + responseCode + " flowNo = " + flowNo);
	}

	/**
	 * 解析消息内容
	 */
	public void parseBodyData(ByteBuffer buffer, SocketRequestBean reqBean)
	{
		JSONObject result = null;
		try
		{
			// 解密消息体
			byte[] bodyData = new byte[this.dataLen];
			buffer.get(bodyData);

			// If the helper has no key yet, decodeResponse fails on any encrypted type and returns
			// null.
			String aesKey = TradeSocketHelper.getInstance().getAESKey();
			result = decodeResponse(this.msgType, bodyData, aesKey);
			if (this.flowNo == -1)
			{
				broadcastPush(result.toString());
				return;
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		responseCallBack(reqBean, result, responseCode);
		cacheOnSuccess(result, reqBean);
	}

	public int returnHeaderLength()
	{
		return 35;
	}

}
