/*
 * Sends nothing: request is empty and the SessionPacketHandler is built at construction. This
 * state only reads and parses an incoming packet through the base-class header and body methods.
 */
package com.android.jalvirex.framework.network.socket.state;

import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.packet.handler.SessionPacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;

public class BuildSessionState extends BaseConnectState {
	SessionPacketHandler sessionPacketHandler;
	
	public BuildSessionState(ConnectManager connectManager){
		sessionPacketHandler = new SessionPacketHandler(connectManager);
	}

	@Override
	public IPacketHandler getPacketHandler() {
		return sessionPacketHandler;
	}
	
	@Override
	public void request(ConnectManager connectManager) throws Exception {
	}

}
