/*
 * Parses an 84-byte header that holds the flow number, message type, body length, function number,
 * response code and a 16-character signature. The body is checked against the signature before
 * decoding. A mismatch or an exception reports a null result through responseCallBack. Pushes
 * (flowNo -1) skip that report; when a push decodes it is broadcast instead. Other decoded bodies
 * go to responseCallBack and then to cacheOnSuccess.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.Log;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * TK socket 响应包
 * 
 */
public class TKSocketPacketHandler extends ResponsePacketHandler
{

	/**
	 * 构造函数
	 * 
	 * @param connectManager
	 */
	public TKSocketPacketHandler(ConnectManager connectManager)
	{
		super();
		this.connectManager = connectManager;
	}

	@Override
	public void parseHeaderData(byte[] headerData)
	{
		// 解析消息头
		this.flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 0, 4));
		// The message type is a single signed byte at offset 32.
		this.msgType = ArrayUtil.cutArray(headerData, 32, 33)[0];
		this.dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 33, 37));
		this.origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 37, 41));
		this.funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 43, 47));
		this.responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 47, 51));
		// Bytes 52 to 67 are read with the default charset as the expected signature.
		byte[] byteSignCode = ArrayUtil.cutArray(headerData, 52, 68);
		String signCode = new String(byteSignCode);
		responseSign = signCode;
	}

	/**
	 * 解析消息体
	 */
	public void parseBodyData(ByteBuffer buffer, SocketRequestBean reqBean)
	{
		JSONObject result = null;
		try
		{
			// 解密消息体
			byte[] bodyData = new byte[this.dataLen];
			buffer.get(bodyData);

			String aesKey = connectManager.getEncryptKey();

			byte[] signByte = ArrayUtil.addArray(aesKey.getBytes("GBK"), bodyData);
			// The signature is the MD5 string of the GBK key bytes followed by the body, cut to
			// its first 16 characters. It must match responseSign exactly.
			String signStr = EncryptUtil.encryptToMD5(signByte).substring(0, 16);// 16位签名
			if (!responseSign.equals(signStr))
			{
				Log.e("socket验签失败，本地求出的MD5：" + signStr + "，服务器响应头的MD5：" + responseSign);
				if (this.flowNo != -1)
				{
					// With a null result, responseCallBack sends onErrorResponse and clears the
					// pending request.
					responseCallBack(reqBean, null, responseCode);
				}
				return;
			}

			result = decodeResponse(this.msgType, bodyData, aesKey);

			if (this.flowNo == -1)
			{
				broadcastPush(result.toString());
				return;
			}

		}
		catch (Exception e)
		{
			Log.e("socket消息体解析失败：" + e.getMessage());
			if (this.flowNo != -1)
			{
				responseCallBack(reqBean, null, responseCode);
			}
			return;
		}
		// The listener is called before caching, and caching happens only when the header response
		// code is 0.
		responseCallBack(reqBean, result, responseCode);
		cacheOnSuccess(result, reqBean);
	}

	public int returnHeaderLength()
	{
		return 84;
	}

}
