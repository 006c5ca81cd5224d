/*
 * Builds "TF" trade requests whose body is the params as JSON, encoded by msgType with the
 * connection's encryption key through encodeBody. The constructor parses the function number and
 * reads companyId and systemId directly from the request header. packingHeader lays out version,
 * ids, sizes, function fields and flow number, then a sign flag and the default 16-byte trailer,
 * with no signature field.
 */
package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import org.json.JSONObject;

public class TTradeRequestPacket extends RequestPacket {
    private int intFuncNo;

    public TTradeRequestPacket(ConnectManager connectManager, SocketRequestBean socketRequestBean) {
        super(socketRequestBean);
        this.connectManager = connectManager;
        intFuncNo = Integer.parseInt(funcNo);
        funcType = Short.parseShort(funcNo.substring(0, 1));
        // The request header must be present; a null header throws here, and a missing id throws
        // later in packingHeader.
        companyId = socketRequestBean.getHeader().get("companyId");
        systemId = socketRequestBean.getHeader().get("systemId");
    }

    ConnectManager connectManager;
    String companyId;
    String systemId;

    @Override
    public byte[] packingHeader() {
        byte[] marker = "TF".getBytes();
        // A fixed version constant is used; no config value is consulted.
        byte[] version = ByteUtil.intToBytes(0x01000000);
        byte[] node = {(byte) msgType};
        byte[] size = ByteUtil.intToBytes(bodyLength);
        byte[] packMax = ByteUtil.intToBytes(originalLength);
        byte[] packFunctype = ByteUtil.shortToBytes(funcType);

        byte[] packFuncno = ByteUtil.intToBytes(intFuncNo);
        byte[] packCompanyId = new byte[8];
        // Each id is copied with the platform default charset into an 8-byte zero-padded field;
        // more than 8 bytes makes arraycopy throw.
        System.arraycopy(companyId.getBytes(), 0, packCompanyId, 0, companyId.getBytes().length);
        byte[] packSystemId = new byte[8];
        System.arraycopy(systemId.getBytes(), 0, packSystemId, 0, systemId.getBytes().length);

        byte[] packNumber = ByteUtil.intToBytes(flowNo);
        byte[] packReserved = ByteUtil.intToBytes(0);

        byte[] sign = {1};

        // Layout is marker, version, company id, system id, msgType, body size, original size,
        // function type, function number, flow number, reserved, sign flag, trailer.
        byte[] data = marker;
        data = ArrayUtil.addArray(data, version);
        data = ArrayUtil.addArray(data, packCompanyId);
        data = ArrayUtil.addArray(data, packSystemId);
        data = ArrayUtil.addArray(data, node);
        data = ArrayUtil.addArray(data, size);
        data = ArrayUtil.addArray(data, packMax);
        data = ArrayUtil.addArray(data, packFunctype);
        data = ArrayUtil.addArray(data, packFuncno);
        data = ArrayUtil.addArray(data, packNumber);
        data = ArrayUtil.addArray(data, packReserved);
        data = ArrayUtil.addArray(data, sign);
        data = ArrayUtil.addArray(data, buildTrailer());
        return data;
    }


    @Override
    public byte[] packingBody() throws Exception {
        // encodeBody sets originalLength, which packingHeader writes as the max size.
        JSONObject object = new JSONObject(params);
        String str = object.toString();
        Log.d("trade msgType = " + msgType);
        String aesKey = connectManager.getEncryptKey();
        return encodeBody(msgType, str, aesKey);
    }
}
