/*
 * Finishes the socket handshake. The 12-byte header gives a session id and the body length. The
 * body is decrypted with the key passed in, using SM4 when verifyMode is "3" and AES otherwise.
 * The trimmed GBK text must equal the expected random number, or an exception is thrown. On a
 * match the connection moves to ConnectSuccessState and is marked authed, and connect listeners
 * are notified. For the listed socket types the key is saved on the manager, and then the new
 * state's request is sent.
 */
package com.android.thinkive.framework.network.packet.handler;

import android.text.TextUtils;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.jalvirex.framework.network.socket.state.ConnectSuccessState;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.SM4Util;

import java.nio.ByteBuffer;

/**
 * 随机数校验包
 * 
 */
public class VerifyRandNumPacketHandler implements IPacketHandler
{
	ConnectManager connectManager;

	String expectedRandNum; // 需要校验的随机数
	String encryptKey;
	/**
	 * Never null after construction, because an empty or null mode becomes "2", so the switch in
	 * parseBodyData cannot get null.
	 */
	String verifyMode;
	int dataLen;
	int sessionId;

	/**
	 * 构造函数
	 * 
	 * @param connectManager
	 * @param expectedRandNum
	 * @param encryptKey
	 */
	public VerifyRandNumPacketHandler(ConnectManager connectManager, String expectedRandNum, String encryptKey)
	{
		this.expectedRandNum = expectedRandNum;
		this.encryptKey = encryptKey;
		this.connectManager = connectManager;
		this.verifyMode = connectManager.getVityifyMode();
		if (TextUtils.isEmpty(verifyMode))
			verifyMode = "2";
	}

	@Override
	public int returnDataLength()
	{
		return this.dataLen;
	}

	@Override
	public void parseHeaderData(byte[] headerData)
	{
		// 解析消息头
		this.sessionId = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 4, 8));
		// Bytes 4 to 7 hold the session id and 8 to 11 the body length, 12 bytes in total.
		int msgLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 8, 12));
		this.dataLen = msgLen;
	}

	@Override
	public void parseBodyData(ByteBuffer buffer, SocketRequestBean reqBean) throws Exception
	{
		// 解密消息体
		byte[] bodyData = new byte[dataLen];
		buffer.get(bodyData);

		byte[] aesBytes = null;
		// 把服务器的随机数解出来与本地的随机数比较
		switch (this.verifyMode)
		{
		case "3":
			aesBytes = SM4Util.builder(encryptKey).decryptData_ECB_Bytes(bodyData);
			break;

		case "2":
			aesBytes = AESUtil.decryptWithNoPadding(bodyData, encryptKey.getBytes());
			break;

		// Any mode other than "3" decrypts with AES, the same as "2".
		default:
			aesBytes = AESUtil.decryptWithNoPadding(bodyData, encryptKey.getBytes());
			break;
		}

		String resultStr = new String(aesBytes, "GBK").trim();
		// A mismatch throws before any state changes, so the manager keeps its earlier state and
		// is not marked authed.
		if (!expectedRandNum.equals(resultStr))
			throw new Exception("随机数校验失败!");

		ConnectSuccessState state = new ConnectSuccessState(this.connectManager);
		connectManager.setState(state);
		connectManager.setIsAuthed(true);

		// Listeners are posted to the initializer's handler and run later. By the time they run,
		// the key save and state request below may already have happened.
		notifySocketConnected();
		// Only these socket types get the key stored on the manager. TKSocketPacketHandler and
		// TTradePacketHandler read it from there when they verify and decode bodies.
		if (SocketType.TK_SOCKET == this.connectManager.getSocketType() || SocketType.A_2 == this.connectManager.getSocketType() || SocketType.BF_2 == this.connectManager.getSocketType() || SocketType.BF_3 == this.connectManager.getSocketType()
				|| SocketType.HK_2 == this.connectManager.getSocketType() || SocketType.T_TRADE == this.connectManager.getSocketType())
		{
			// 保存密钥
			connectManager.setEncryptKey(encryptKey);
		}

		state.request(connectManager);
	}

	private void notifySocketConnected()
	{
		JalvirexInitializer.getInstance().getHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				// Null entries in the observer map are skipped. Each listener gets the manager's
				// URL name and address.
				for (NetWorkService.SocketConnectListener listener : NetWorkService.getInstance().getSocketConnectObservers().values())
				{
					if (listener != null)
					{
						listener.onConnectSuccess(connectManager.getUrlName(), connectManager.getAddress());
					}
				}
			}
		});
	}

	@Override
	public int returnHeaderLength()
	{
		return 12;
	}

}
