/*
 * Sends a VerifyRandNumPacket built from the client and server random numbers given at
 * construction, then creates the VerifyRandNumPacketHandler that reads the server's reply.
 */
package com.android.jalvirex.framework.network.socket.state;

import com.android.thinkive.framework.network.packet.VerifyRandNumPacket;
import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.packet.handler.VerifyRandNumPacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;

public class VerifyRandNumState extends BaseConnectState {

	String clientRandNum, serverRandNum;
	VerifyRandNumPacketHandler verifyRandNumPacketHandler;
	String encryptKey;

	public VerifyRandNumState(String clientRandNum, String serverRandNum) {
		this.clientRandNum = clientRandNum;
		this.serverRandNum = serverRandNum;
	}

	@Override
	public IPacketHandler getPacketHandler() {
		return verifyRandNumPacketHandler;
	}

	@Override
	public void request(ConnectManager connectManager) throws Exception {
		VerifyRandNumPacket verifyRandNumPacket = new VerifyRandNumPacket(clientRandNum, serverRandNum, connectManager);
		verifyRandNumPacket.sendPacket(connectManager.getOutputStream());

		// The encryption key is read back from the sent packet, not computed here, and the handler
		// gets it along with the client random number. encryptKey and the handler stay null until
		// request runs.
		encryptKey = verifyRandNumPacket.getEncryptKey();
		verifyRandNumPacketHandler = new VerifyRandNumPacketHandler(connectManager, clientRandNum, encryptKey);
	}
}
