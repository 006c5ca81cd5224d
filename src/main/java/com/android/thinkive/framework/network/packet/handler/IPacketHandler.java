package com.android.thinkive.framework.network.packet.handler;

public interface IPacketHandler {
}
