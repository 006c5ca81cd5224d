/*
 * Handles the server's reply to the AES agreement step of a socket connection. parseHeaderData
 * must run first because it reads the body length from the 8-byte header. parseBodyData then reads
 * exactly that many bytes and treats them as a status code. On zero, it moves the ConnectManager
 * into ConnectSuccessState, marks it authenticated and starts that state's request.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.jalvirex.framework.network.socket.state.ConnectSuccessState;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import java.nio.ByteBuffer;

/**
 * AES 反馈包数据处理
 * 
 */
public class AESPacketHandler implements IPacketHandler
{
    /**
     * 数据包长度
     */
    int dataLength;

    /**
     * Socket 连接管理
     */
    ConnectManager manager;

    public AESPacketHandler(ConnectManager manager)
    {
        this.manager = manager;
    }

    @Override
    public int returnDataLength()
    {
        return dataLength;
    }

    @Override
    public int returnHeaderLength()
    {
        return 8;
    }

    @Override
    public void parseHeaderData(byte[] headerByteArray)
    {
        int msgType = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 0, 4));

        // Bytes 4 to 8 of the header give the body length that returnDataLength reports and
        // parseBodyData reads. Bytes 0 to 4 only feed the log.
        dataLength = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 4, 8));
        Log.d("socket aes response packet msgType = " + msgType + " dataLen = " + dataLength);
    }

    @Override
    public void parseBodyData(ByteBuffer dataByteBuffer ,SocketRequestBean bean) throws Exception
    {
        byte[] dataBuffer = new byte[dataLength];
        dataByteBuffer.get(dataBuffer);

        int state = ByteUtil.bytesToInt(dataBuffer);

        // Any non-zero status aborts with an exception, so the manager keeps its current state and
        // is not marked authenticated.
        if (state != 0)
        {
            throw new Exception("AES 约定失败");
        }

        ConnectSuccessState baseState = new ConnectSuccessState(manager);
        manager.setState(baseState);
        manager.setIsAuthed(true);
        baseState.request(manager);
    }
}
