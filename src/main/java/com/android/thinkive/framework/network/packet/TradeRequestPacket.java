/*
 * Builds "TD" trade requests whose body is the params as JSON, encoded with the AES key held by
 * TradeSocketHelper. The header carries a fixed version, msgType, body size twice, function
 * fields, flow number and an 8-byte trailer.
 */
package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.TradeSocketHelper;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.StringUtils;

import org.json.JSONObject;

public class TradeRequestPacket extends RequestPacket {
    private int intFuncNo;

    public TradeRequestPacket(SocketRequestBean socketRequestBean) {
        super(socketRequestBean);
        intFuncNo = Integer.parseInt(funcNo);
        // For funcNo "2001" the function type is 2 and the whole number is written as an int.
        funcType = Short.parseShort(funcNo.substring(0, 1));
    }

    @Override
    public byte[] packingHeader() {
        byte[] marker = StringUtils.getBytesGBK("TD");
        byte[] version = ByteUtil.intToBytes(0x10000);
        byte[] node = {(byte) msgType};
        byte[] size = ByteUtil.intToBytes(bodyLength);
        // Unlike the "TF" packet, the max size repeats bodyLength instead of originalLength.
        byte[] packMax = ByteUtil.intToBytes(bodyLength);
        byte[] packFunctype = ByteUtil.shortToBytes(funcType);
        byte[] packFuncno = ByteUtil.intToBytes(intFuncNo);

        byte[] packNumber = ByteUtil.intToBytes(flowNo);
        byte[] packReserved = ByteUtil.intToBytes(0);
        return ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(marker, version), node), size), packMax), packFunctype), packFuncno),
                packNumber), packReserved), buildSizedTrailer(8));
    }

    @Override
    public byte[] packingBody() throws Exception {
        JSONObject object = new JSONObject(params);
        String str = object.toString();
        Log.d("trade msgType = " + msgType);
        // encodeBodyDefault uses the default charset for most modes and sets originalLength only
        // in mode 7, which this header does not read.
        return encodeBodyDefault(msgType, str, TradeSocketHelper.getInstance().getAESKey());
    }
}
