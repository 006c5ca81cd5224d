package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.network.socket.SocketType;

/**
 * Asks the server to use the agreed AES key for this connection; AESPacketHandler reads the state.
 */
public class AESPacket extends ControlPacket {

    private final SocketType socketType;

    public AESPacket(SocketType socketType) {
        super(TYPE_AES);
        this.socketType = socketType;
    }

    /** The socket type's name, so the server knows which packets follow. */
    @Override
    public byte[] packingBody() {
        return com.android.thinkive.framework.util.StringUtils.getBytesGBK(socketType == null ? "" : socketType.name());
    }
}
