/*
 * Handles the server's reply to the authentication step and picks the next connection state. The
 * 8-byte header gives the body length, and parseBodyData reads that many bytes and takes a status
 * code from them. For TRADE and C_ORDER sockets, the status sits at a fixed distance from the
 * body's end. Two random-number strings follow it and are handed to the matching helper to build
 * an AES key, and the manager moves to BuildAESState. Every other socket type reads the whole body
 * as the status and moves straight to ConnectSuccessState. Registered connect listeners are then
 * notified through the framework handler.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.JalvirexInitializer;
import com.android.thinkive.framework.network.NetWorkService;
import com.android.thinkive.framework.network.socket.COrderSocketHelper;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.network.socket.TradeSocketHelper;
import com.android.jalvirex.framework.network.socket.state.BuildAESState;
import com.android.jalvirex.framework.network.socket.state.ConnectSuccessState;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;

import java.nio.ByteBuffer;

/**
 * 认证反馈包数据处理
 * 
 */
public class AuthPacketHandler implements IPacketHandler
{
    /**
     * 数据包长度
     */
    int dataLength;

    /**
     * Socket 连接管理
     */
    ConnectManager manager;

    /**
     * Socket 请求类型
     */
    SocketType socketType;

    public AuthPacketHandler(ConnectManager manager)
    {
        this.manager = manager;
        // The socket type is read once here, so every reply parsed by this instance uses the type
        // the manager had at construction.
        socketType = manager.getSocketType();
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
        dataLength = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 4, 8));
    }

    @Override
    public void parseBodyData(ByteBuffer dataByteBuffer ,SocketRequestBean bean) throws Exception
    {
        byte[] dataBuffer = new byte[dataLength];
        dataByteBuffer.get(dataBuffer);

        int state;

        // Offsets are counted back from the body's end. For a 500-byte body, the status is read
        // from offset 95, the 256-byte client value from offset 239 and the 5-byte server value
        // from offset 495.
        if (SocketType.TRADE == socketType || SocketType.C_ORDER == socketType)
        {
            // 交易的反馈报文单独解析
            state = ByteUtil.bytesToInt(ArrayUtil.cutArray(dataBuffer,
                    dataBuffer.length - 405,
                    dataBuffer.length - 401));
            String clientRandNum = new String(ArrayUtil.cutArray(dataBuffer, dataBuffer.length - 261,
                    dataBuffer.length - 5));
            String serverRandNum = new String(ArrayUtil.cutArray(dataBuffer,
                    dataBuffer.length - 5, dataBuffer.length));
            // The AES key is built before the status is checked, so it is derived even for a reply
            // that then fails with a non-zero status.
            if (SocketType.TRADE == socketType)
            {
                // 交易
                TradeSocketHelper.getInstance().buildAESKey(clientRandNum, serverRandNum);
            }
            else if (SocketType.C_ORDER == socketType)
            {
                // 极速下单
                COrderSocketHelper.getInstance().buildAESKey(clientRandNum, serverRandNum);
            }
        }
        else
        {
            state = ByteUtil.bytesToInt(dataBuffer);
        }

        if (state != 0)
        {
            throw new Exception("认证失败!");
        }

        // 交易单独做处理
        if (SocketType.TRADE == socketType || SocketType.C_ORDER == socketType)
        {
            // Unlike the branch below, this path does not mark the manager authenticated.
            BuildAESState baseState = new BuildAESState(manager);
            manager.setState(baseState);
            baseState.request(manager);
        }
        else
        {
            ConnectSuccessState baseState = new ConnectSuccessState(manager);
            manager.setState(baseState);
            manager.setIsAuthed(true);
            baseState.request(manager);
        }

        // Listeners are notified on both paths, including TRADE and C_ORDER, where this handler
        // has not marked the manager authenticated.
        notifyConnectSuccess();
    }

    /**
     * 连接成功回调
     */
    private void notifyConnectSuccess()
    {
        // The listeners run later on the handler's thread, not inside parseBodyData. Each gets the
        // manager's url name and address, and null entries in the observer map are skipped.
        JalvirexInitializer.getInstance().getHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                for (NetWorkService.SocketConnectListener connectListener : NetWorkService.getInstance()
                        .getSocketConnectObservers().values())
                {
                    if (null != connectListener)
                    {
                        connectListener.onConnectSuccess(manager.getUrlName(), manager.getAddress());
                    }
                }
            }
        });
    }
}
