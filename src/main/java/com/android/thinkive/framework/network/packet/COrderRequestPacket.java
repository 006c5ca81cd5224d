/*
 * Builds the socket request packet for trade function calls. The constructor parses the numeric
 * function code into an order id and takes its first digit as the function type. packingHeader
 * concatenates fixed fields behind a "TD" marker. packingBody turns the params into a JSON string
 * and encodes it with the AES key held by the trade socket helper singleton.
 */
package com.android.thinkive.framework.network.packet;

import com.android.thinkive.framework.network.socket.COrderSocketHelper;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import org.json.JSONObject;

/**
 * 交易请求数据包
 */
public class COrderRequestPacket extends RequestPacket {

    /**
     * Holds the whole function code as a number; it is written into the header after the function
     * type.
     */
    private int orderId = 0;

    public COrderRequestPacket(SocketRequestBean bean) {
        super(bean);

        // A non-numeric or empty funcNo throws NumberFormatException here, before funcType is set;
        // for example "301500" gives orderId 301500 and funcType 3.
        orderId = Integer.parseInt(funcNo);
        g_funcTypeAssign();
    }

    private void g_funcTypeAssign() {
        // Only the first character is used, so "301500" yields type 3.
        funcType = Short.parseShort(funcNo.substring(0, 1));
    }

    @Override
    public byte[] packingHeader() {
        // Fields are appended in this exact sequence, so reordering any of them changes the wire
        // layout.
        byte[] flag = "TD".getBytes();
        byte[] packetHeadLength = ByteUtil.intToBytes(65536);
        // The cast keeps only the low 8 bits of msgType.
        byte[] protocolFlag = {(byte) msgType};
        byte[] bodyPlainLength = ByteUtil.intToBytes(bodyLength);
        // The plain and cipher length fields both carry the same bodyLength value.
        byte[] bodyCipherLength = ByteUtil.intToBytes(bodyLength);
        byte[] funcTypeArr = ByteUtil.shortToBytes(funcType);
        byte[] orderIdArr = ByteUtil.intToBytes(orderId);
        byte[] flowNoArr = ByteUtil.intToBytes(flowNo);
        byte[] expandField = ByteUtil.intToBytes(0);

        byte[] header = ArrayUtil.addArray(flag, packetHeadLength);
        header = ArrayUtil.addArray(header, protocolFlag);
        header = ArrayUtil.addArray(header, bodyPlainLength);
        header = ArrayUtil.addArray(header, bodyCipherLength);
        header = ArrayUtil.addArray(header, funcTypeArr);
        header = ArrayUtil.addArray(header, orderIdArr);
        header = ArrayUtil.addArray(header, flowNoArr);
        header = ArrayUtil.addArray(header, expandField);
        header = ArrayUtil.addArray(header, buildSizedTrailer(8));

        return header;
    }

    @Override
    public byte[] packingBody() throws Exception {
        JSONObject json = new JSONObject(params);
        String paramStr = json.toString();
        Log.d("trade paramStr = " + paramStr + " msgType = " + msgType);
        return encodeBodyDefault(msgType, paramStr, COrderSocketHelper.getInstance().getAESKey());
    }
}
