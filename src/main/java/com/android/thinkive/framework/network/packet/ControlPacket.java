package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.StringUtils;

import java.io.OutputStream;

/**
 * A control packet of the socket connection (speed probe, AES agreement, auth): the tag "TH", the
 * control type, the body length, then the body.
 */
abstract class ControlPacket implements IPacket {

    static final int TYPE_SPEED = 1;
    static final int TYPE_AES = 2;
    static final int TYPE_AUTH = 3;

    private final int type;
    private int bodyLength;

    ControlPacket(int type) {
        this.type = type;
    }

    @Override
    public void sendPacket(OutputStream out) throws Exception {
        byte[] body = packingBody();
        bodyLength = body.length;
        out.write(ArrayUtil.addArray(packingHeader(), body));
        out.flush();
    }

    @Override
    public byte[] packingHeader() {
        byte[] header = ArrayUtil.addArray(StringUtils.getBytesGBK("TH"), ByteUtil.intToBytes(type));
        return ArrayUtil.addArray(header, ByteUtil.intToBytes(bodyLength));
    }

    @Override
    public byte[] packingBody() throws Exception {
        return new byte[0];
    }

    @Override
    public int getFlowNo() {
        return 0;
    }
}
