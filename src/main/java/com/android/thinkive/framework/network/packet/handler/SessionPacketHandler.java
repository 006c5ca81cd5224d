/*
 * Handles the session packet. Its 8-byte header carries the body length, and the body text is
 * turned into a password by EncryptUtil.encryptPwd using the static account and salt. A
 * BuildAuthState is then installed on the ConnectManager, and its request is sent.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.state.BuildAuthState;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.EncryptUtil;

import java.nio.ByteBuffer;

/****
 * 会话数据包，用包体数据生成密码后发起认证请求
 */
public class SessionPacketHandler implements IPacketHandler
{
	ConnectManager connectManager;

	/**
	 * 构造函数
	 * 
	 * @param connectManager
	 */
	public SessionPacketHandler(ConnectManager connectManager)
	{
		this.connectManager = connectManager;
	}

	int dataLen;
	private static String account = "YOUR_AUTH_KEY";
	private static String salt = "YOUR_AUTH_KEY";

	public int returnDataLength()
	{
		return this.dataLen;
	}

	@Override
	public void parseHeaderData(byte[] headerData)
	{
		// 解析消息头
		int sessionid = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 0, 4));
		// Bytes 4 to 7 give the body length that parseBodyData allocates. The 8-byte total matches
		// returnHeaderLength.
		int msgLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerData, 4, 8));
		this.dataLen = msgLen;
	}

	@Override
	public void parseBodyData(ByteBuffer buffer, SocketRequestBean reqBean) throws Exception
	{
		// 读取消息体
		byte[] bodyData = new byte[dataLen];
		buffer.get(bodyData);

		// The body bytes are decoded with the platform default charset, not with GBK.
		String pwd = EncryptUtil.encryptPwd(new String(bodyData), account, salt);
		BuildAuthState state = new BuildAuthState(this.connectManager, account, pwd);
		// The auth state is installed on the manager before its request goes out.
		connectManager.setState(state);
		state.request(connectManager);
	}

	@Override
	public int returnHeaderLength()
	{
		return 8;
	}

}
