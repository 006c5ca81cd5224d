package com.android.thinkive.framework.network.packet;

public interface IPacket {
}
