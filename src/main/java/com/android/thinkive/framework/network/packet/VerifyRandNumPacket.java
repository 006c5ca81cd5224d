/*
 * Builds the handshake packet that derives a session key from account and password and sends the
 * password encrypted under it. packingBody must run before packingHeader because it fills
 * bodyLength and encryptedLength; sendPacket keeps that order. The derived key can be read with
 * getEncryptKey once the body is built. verifyMode from the ConnectManager picks AES (mode "2",
 * the default) or SM4 (mode "3").
 */
package com.android.thinkive.framework.network.packet;

import android.text.TextUtils;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.jalvirex.framework.util.SM4Util;
import com.android.thinkive.framework.util.StringUtils;

import java.io.OutputStream;

public class VerifyRandNumPacket implements IPacket {


    int bodyLength;
    int encryptedLength;
    String account, password;
    String encryptKey;
    ConnectManager connectManager;
    /**
     * An empty mode from the ConnectManager becomes "2".
     */
    String verifyMode;

    public VerifyRandNumPacket(String account, String password, ConnectManager connectManager) {
        this.account = account;
        this.password = password;
        this.connectManager = connectManager;
        verifyMode = connectManager.getVityifyMode();
        if (TextUtils.isEmpty(verifyMode)) {
            verifyMode = "2";
        }
    }

    @Override
    public void sendPacket(OutputStream out) throws Exception {
        byte[] body = packingBody();
        byte[] header = packingHeader();
        byte[] data = ArrayUtil.addArray(header, body);
        out.write(data);
        out.flush();
    }

    @Override
    public byte[] packingHeader() {
        byte[] marker = StringUtils.getBytesGBK("TH");
        byte[] packMax;
        // Mode "3" writes 8 here and every other mode writes 6.
        switch (verifyMode) {
            case "2":
                packMax = ByteUtil.intToBytes(6);
            break;
            case "3":
                packMax = ByteUtil.intToBytes(8);
                break;
            default:
                packMax = ByteUtil.intToBytes(6);
                break;
        }
        // bodyLength holds the key's character count, while encryptedLength is the byte count
        // actually sent after the header.
        byte[] size = ByteUtil.intToBytes(bodyLength);
        byte[] encrypSize = ByteUtil.intToBytes(encryptedLength);
        byte[] data = ArrayUtil.addArray(marker, packMax);
        data = ArrayUtil.addArray(data, size);
        data = ArrayUtil.addArray(data, encrypSize);
        return data;
    }

    @Override
    public byte[] packingBody() throws Exception {
        // The digest covers account, password and a fixed suffix.
        String md5 = EncryptUtil.encryptToMD5(account + password + "1111");
        String prefix = "TF";
        // The prefix is "TF" by default and becomes "TK" only for the five socket types listed.
        if (SocketType.T_TRADE == connectManager.getSocketType()) {
            prefix = "TF";
        } else if (SocketType.TK_SOCKET == connectManager.getSocketType() ||
                SocketType.A_2 == connectManager.getSocketType() ||
                SocketType.BF_2 == connectManager.getSocketType() ||
                SocketType.BF_3 == connectManager.getSocketType() ||
                SocketType.HK_2 == connectManager.getSocketType()) {
            prefix = "TK";
        }
        // Drops the digest's first and last characters; a 32-character digest string gives a
        // 32-character key with the 2-character prefix.
        encryptKey = prefix + md5.substring(1, md5.length() - 1);
        bodyLength = encryptKey.length();
        byte[] bt;
        switch (verifyMode) {
            case "3":
                SM4Util sm4Util = SM4Util.builder(encryptKey);
                bt = sm4Util.encryptData_ECB_Bytes(password.getBytes());
                break;
            case "2":
            // Any mode other than "3" encrypts with AES under the derived key.
            default:
                byte[] keys = encryptKey.getBytes();
                bt = AESUtil.encrypt(password.getBytes(), keys);
                break;
        }

        encryptedLength = bt.length;
        return bt;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    @Override
    public int getFlowNo() {
        // The handshake carries no sequence, so the flow number is always 0.
        return 0;
    }
}
