package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.StringUtils;

import java.io.OutputStream;

/**
 * The heartbeat that keeps an authenticated connection alive (every heartTime ms): the tag "TH" and
 * a zero header of the length ConnectSuccessState reads for a heartbeat (12 bytes on the TK,
 * T_TRADE and BF_3 sockets, 8 on the others); the server answers with the same packet.
 */
public class HeartBeatPacket implements IPacket {

    private final SocketType socketType;

    public HeartBeatPacket(SocketType socketType) {
        this.socketType = socketType;
    }

    @Override
    public void sendPacket(OutputStream out) throws Exception {
        out.write(ArrayUtil.addArray(packingHeader(), packingBody()));
        out.flush();
    }

    @Override
    public byte[] packingHeader() {
        boolean longHeader = socketType == SocketType.T_TRADE || socketType == SocketType.TK_SOCKET || socketType == SocketType.BF_3;
        return ArrayUtil.addArray(StringUtils.getBytesGBK("TH"), new byte[longHeader ? 12 : 8]);
    }

    @Override
    public byte[] packingBody() {
        return new byte[0];
    }

    @Override
    public int getFlowNo() {
        return 0;
    }
}
