package com.android.thinkive.framework.network.packet;

import java.io.OutputStream;

/**
 * One packet the client writes to the socket: header, then body.
 */
public interface IPacket {

    void sendPacket(OutputStream out) throws Exception;

    byte[] packingHeader();

    byte[] packingBody() throws Exception;

    int getFlowNo();
}
