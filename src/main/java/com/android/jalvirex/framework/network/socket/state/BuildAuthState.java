/*
 * Sends an AuthPacket carrying the username and password given at construction, then installs an
 * AuthPacketHandler through which the base class reads the server's reply.
 */
package com.android.jalvirex.framework.network.socket.state;

import com.android.thinkive.framework.network.packet.AuthPacket;
import com.android.thinkive.framework.network.packet.handler.AuthPacketHandler;
import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;

public class BuildAuthState extends BaseConnectState {

	ConnectManager connectManager;
	String username, password;
	AuthPacketHandler authPacketHandler;

	
	public BuildAuthState(ConnectManager connectManager, String username, String password){
		this.connectManager = connectManager;
		this.username = username;
		this.password = password;
	}

	@Override
	public IPacketHandler getPacketHandler() {
		return authPacketHandler;
	}

	@Override
	public void request(ConnectManager connectManager) throws Exception {
		AuthPacket packet = new AuthPacket(username,password);
		packet.sendPacket(connectManager.getOutputStream());
		
		// Until request runs, getPacketHandler returns null, so request must precede the
		// base-class header and body reads.
		authPacketHandler = new AuthPacketHandler(connectManager);
	}
}
