package com.android.jalvirex.framework.network.socket.state;

import com.android.thinkive.framework.network.socket.ConnectManager;

/**
 * One step of a socket connection (certificate, random number, AES key, auth, session, connected):
 * what it sends, and how it reads the answer's header and body.
 */
public interface IConnectState {

    void request(ConnectManager connectManager) throws Exception;

    int handlerPacketHeader(String headFlag, ConnectManager connectManager) throws Exception;

    int handlerPacketBody(ConnectManager connectManager) throws Exception;
}
