/*
 * Builds "TK" socket requests whose body is the params as JSON, encoded by msgType with the
 * connection's encryption key. The constructor parses the function number and fills companyId and
 * systemId from the request header or, failing that, the system config. packingHeader packs
 * version, ids, sizes, function fields and flow number, then an MD5-based signature over key and
 * body and the default trailer. originalLength is only valid after packingBody, which sendPacket
 * calls before the header.
 */
package com.android.thinkive.framework.network.packet;

import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.EncryptUtil;
import com.android.thinkive.framework.util.StringUtils;

import org.json.JSONObject;

/**
 * 封包以TK打头
 **/
public class TKSocketRequestPacket extends RequestPacket {
    private int intFuncNo;
    ConnectManager connectManager;
    String companyId;
    String systemId;

    public TKSocketRequestPacket(ConnectManager connectManager, SocketRequestBean socketRequestBean) {
        super(socketRequestBean);
        this.connectManager = connectManager;
        intFuncNo = Integer.parseInt(funcNo);
        // The function type is the first digit of funcNo, so "1001" gives type 1; a non-numeric
        // funcNo throws NumberFormatException.
        funcType = Short.parseShort(funcNo.substring(0, 1));
        // A request that set no header (or no ids in it) takes the ids of the system config.
        companyId = header == null ? null : header.get("companyId");
        systemId = header == null ? null : header.get("systemId");
        if (companyId == null) {
            companyId = ConfigManager.getInstance().getSystemConfigValue("companyId");
        }
        if (systemId == null) {
            systemId = ConfigManager.getInstance().getSystemConfigValue("systemId");
        }

    }

    @Override
    public byte[] packingHeader() {

        byte[] marker = "TK".getBytes();
        // The version must be a "0x"-prefixed hex string; "0x01000000" parses to 16777216, and a
        // value without the prefix loses its first two characters.
        String version = ConfigManager.getInstance().getSystemConfigValue("socketVersion");
        if (TextUtils.isEmpty(version)) {
            version = "0x01000000";
        }
        String hexString = version.substring(2);
        byte[] packMin = ByteUtil.intToBytes(Integer.parseInt(hexString, 16));
        byte[] node = {(byte) msgType};
        byte[] size = ByteUtil.intToBytes(bodyLength);
        byte[] packMax = ByteUtil.intToBytes(originalLength);
        byte[] packFunctype = ByteUtil.shortToBytes(funcType);
        byte[] packFuncno = ByteUtil.intToBytes(intFuncNo);
        // companyId fills an 8-byte zero-padded field and systemId a 16-byte one; more GBK bytes
        // than that makes arraycopy throw.
        byte[] packCompanyId = new byte[8];
        byte[] compId = StringUtils.getBytesGBK(companyId);
        System.arraycopy(compId, 0, packCompanyId, 0, compId.length);
        byte[] packSystemId = new byte[16];
        byte[] systemid = StringUtils.getBytesGBK(systemId);
        System.arraycopy(systemid, 0, packSystemId, 0, systemid.length);

        byte[] packNumber = ByteUtil.intToBytes(flowNo);
        byte[] packReserved = ByteUtil.intToBytes(0);

        byte[] sign = {1};


        // The signature re-runs packingBody, which also rewrites originalLength.
        byte[] packSignature = StringUtils.getBytesGBK(computeSignature());
        // Unlike the quotation header, the flow number comes right after the marker and the
        // reserved int comes last, before the sign flag and signature.
        byte[] data = marker;
        data = ArrayUtil.addArray(data, packNumber);
        data = ArrayUtil.addArray(data, packMin);
        data = ArrayUtil.addArray(data, packCompanyId);
        data = ArrayUtil.addArray(data, packSystemId);
        data = ArrayUtil.addArray(data, node);
        data = ArrayUtil.addArray(data, size);
        data = ArrayUtil.addArray(data, packMax);
        data = ArrayUtil.addArray(data, packFunctype);
        data = ArrayUtil.addArray(data, packFuncno);
        data = ArrayUtil.addArray(data, packReserved);
        data = ArrayUtil.addArray(data, sign);
        data = ArrayUtil.addArray(data, packSignature);
        data = ArrayUtil.addArray(data, buildTrailer());

        return data;
    }

    /**
     * Hashes the key bytes followed by the encoded body and keeps the first 16 characters of the
     * digest string; any exception returns "", so the signature field then adds no bytes.
     */
    private String computeSignature() {
        String sign = "";
        try {

            byte[] keyBytes = StringUtils.getBytesGBK(connectManager.getEncryptKey());
            byte[] bt = packingBody();
            byte[] msgBytes = ArrayUtil.addArray(keyBytes, bt);
            sign = EncryptUtil.encryptToMD5(msgBytes);
            sign = sign.substring(0, 16);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }

    @Override
    public byte[] packingBody() throws Exception {
        // The params map is serialised as JSON and encoded according to msgType with the
        // connection's key.
        JSONObject object = new JSONObject(params);
        String str = object.toString();
        String aesKey = connectManager.getEncryptKey();
        return encodeBody(msgType, str, aesKey);
    }
}
