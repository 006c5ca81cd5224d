package com.android.thinkive.framework.network.packet;

/**
 * Asks a socket station for its load; the answer is read by SpeedPacketHandler.
 */
public class SpeedPacket extends ControlPacket {

    public SpeedPacket() {
        super(TYPE_SPEED);
    }
}
