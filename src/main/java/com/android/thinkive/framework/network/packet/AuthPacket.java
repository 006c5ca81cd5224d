package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.util.StringUtils;

/**
 * Authenticates the session: the account and the answer to the session challenge, as
 * "account\npassword"; AuthPacketHandler reads the result.
 */
public class AuthPacket extends ControlPacket {

    private final String username;
    private final String password;

    public AuthPacket(String username, String password) {
        super(TYPE_AUTH);
        this.username = username;
        this.password = password;
    }

    @Override
    public byte[] packingBody() {
        return StringUtils.getBytesGBK(username + "\n" + password);
    }
}
