package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.SocketRequestBean;

import java.nio.ByteBuffer;

/**
 * Reads one kind of packet from the socket: a header of fixed length, which tells the body length,
 * then the body.
 */
public interface IPacketHandler {

    int returnHeaderLength();

    void parseHeaderData(byte[] headerData);

    int returnDataLength();

    void parseBodyData(ByteBuffer buffer, SocketRequestBean requestBean) throws Exception;
}
