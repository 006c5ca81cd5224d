/*
 * Reads a 10-byte speed-test header and its body. It keeps the message type, the length and the
 * trimmed GBK body text for callers to read through the return getters. It sends no callbacks and
 * does not touch any connection state.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

/***
 * 测速数据包
 * 
 */
public class SpeedPacketHandler implements IPacketHandler
{
	InputStream inputStream;
	/**
	 * Nothing shown here changes this, so returnSiteEnabled returns true.
	 */
	boolean siteEnabled = true;
	/**
	 * Stays "" until parseBodyData has run.
	 */
	String bodyStr = "";
	int dataLen;
	int msgType;
	String mUrlAddress;

	/**
	 * 构造函数
	 * 
	 * @param inputStream
	 * @param urlAddress
	 */
	public SpeedPacketHandler(InputStream inputStream, String urlAddress)
	{
		this.inputStream = inputStream;
		this.mUrlAddress = urlAddress;
	}

	/**
	 * 获取消息长度
	 */
	public int returnDataLength()
	{
		return dataLen;
	}

	/***
	 * 是否启用
	 * 
	 * @return
	 */
	public boolean returnSiteEnabled()
	{
		return siteEnabled;
	}

	/***
	 * 获取消息内容
	 * 
	 * @return
	 */
	public String returnSiteBodyStr()
	{
		return bodyStr;
	}

	/***
	 * 获取消息类型
	 * 
	 * @return
	 */
	public int returnSiteMsgType()
	{
		return msgType;
	}

	/**
	 * 解析消息头
	 */
	public void parseHeaderData(byte[] headerData)
	{
		// 解析消息头
		byte[] tagBuf = ArrayUtil.cutArray(headerData, 0, 2);
		// Stays null if GBK is unsupported. It is used only in the log line.
		String tagStr = null;
		try
		{
			tagStr = new String(tagBuf, "GBK");
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		// Layout: bytes 0 to 1 are the tag, 2 to 5 the message type and 6 to 9 the body length, 10
		// bytes in total as returnHeaderLength reports.
		int mgsType = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 2, 6));
		int msgLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 6, 10));
		this.msgType = mgsType;
		this.dataLen = msgLen;

		Log.w("speed Header mUrlAddress = " + mUrlAddress + ",tag = " + tagStr + " msgType = " + msgType + " dataLen = " + dataLen);
	}

	/***
	 * 解析消息内容
	 */
	public void parseBodyData(ByteBuffer buffer, SocketRequestBean reqBean) throws Exception
	{
		// 读取消息体
		byte[] bodyData = new byte[dataLen];
		buffer.get(bodyData);

		String resultStr = new String(bodyData, "GBK");
		// Padding around the text is trimmed, so returnSiteBodyStr never has leading or trailing
		// whitespace.
		bodyStr = resultStr.trim();
		Log.w("speed bodyStr = " + bodyStr);
	}

	public int returnHeaderLength()
	{
		return 10;
	}

}
