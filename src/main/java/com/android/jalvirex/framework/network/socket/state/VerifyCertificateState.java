/*
 * Sends a CertificateVerifyPacket built from the Android context and the manager, then builds the
 * CertificateVerifyPacketHandler that reads the server's reply through the base class.
 */
package com.android.jalvirex.framework.network.socket.state;

import android.content.Context;

import com.android.thinkive.framework.network.packet.CertificateVerifyPacket;
import com.android.thinkive.framework.network.packet.handler.CertificateVerifyPacketHandler;
import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;

public class VerifyCertificateState extends BaseConnectState {

	Context context;
	CertificateVerifyPacketHandler certificateVerifyPacketHandler;
	String clientRandNum;

	public VerifyCertificateState(Context context) {
		this.context = context;
	}

	@Override
	public IPacketHandler getPacketHandler() {
		return certificateVerifyPacketHandler;
	}

	@Override
	public void request(ConnectManager connectManager) throws Exception {
		CertificateVerifyPacket certificateVerifyPacket = new CertificateVerifyPacket(context, connectManager);
		certificateVerifyPacket.sendPacket(connectManager.getOutputStream());

		// The client random number is taken from the packet just sent, so the handler works with
		// the same value that went out. It stays in clientRandNum after request returns.
		clientRandNum = certificateVerifyPacket.getClientRandNum();
		certificateVerifyPacketHandler = new CertificateVerifyPacketHandler(context, clientRandNum, connectManager);
	}
}
