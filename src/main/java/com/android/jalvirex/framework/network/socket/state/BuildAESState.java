/*
 * Sends an AESPacket built for the manager's socket type, then creates the AESPacketHandler that
 * the base class uses to read the reply.
 */
package com.android.jalvirex.framework.network.socket.state;

import com.android.thinkive.framework.network.packet.AESPacket;
import com.android.thinkive.framework.network.packet.handler.AESPacketHandler;
import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;

public class BuildAESState extends BaseConnectState {

	ConnectManager connectManager;
	AESPacketHandler aesPacketHandler;

	
	public BuildAESState(ConnectManager connectManager){
		this.connectManager = connectManager;
	}
	
	@Override
	public IPacketHandler getPacketHandler() {
		return aesPacketHandler;
	}

	@Override
	public void request(ConnectManager connectManager) throws Exception {
		AESPacket packet = new AESPacket(connectManager.getSocketType());
		packet.sendPacket(connectManager.getOutputStream());
		
		// The handler exists only once request has sent the packet, so getPacketHandler returns
		// null before that.
		aesPacketHandler = new AESPacketHandler(connectManager);
	}

}
