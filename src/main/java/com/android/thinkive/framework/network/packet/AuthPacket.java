package com.android.thinkive.framework.network.packet;

public class AuthPacket {
}
