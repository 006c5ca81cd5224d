package com.android.thinkive.framework.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Numbers to and from bytes in the socket protocol's order (little-endian, as the packet bodies).
 */
public class ByteUtil {

    private static ByteBuffer buffer(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static byte[] intToBytes(int value) {
        return buffer(4).putInt(value).array();
    }

    public static byte[] shortToBytes(short value) {
        return buffer(2).putShort(value).array();
    }

    public static byte[] longToBytes(long value) {
        return buffer(8).putLong(value).array();
    }

    public static byte[] floatToBytes(float value) {
        return buffer(4).putFloat(value).array();
    }

    public static byte[] doubleToBytes(double value) {
        return buffer(8).putDouble(value).array();
    }

    public static int bytesToInt(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    public static short bytesToShort(byte[] bytes) {
        return ByteBuffer.wrap(bytes, 0, 2).order(ByteOrder.LITTLE_ENDIAN).getShort();
    }
}
