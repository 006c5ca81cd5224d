/*
 * Parses response packets for the C_ORDER socket using the fields and helpers inherited from
 * ResponsePacketHandler. A 35-byte header fills the length, function, flow and response-code
 * fields. The body is decoded with the C_ORDER helper's AES key and delivered to the request's
 * callback and cache. A flow number of -1 additionally broadcasts it as a push.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.COrderSocketHelper;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public class COrderPacketHandler extends ResponsePacketHandler
{

    @Override
    public void parseHeaderData(byte[] headerByteArray)
    {
        // msgType is the single byte at offset 4. Bytes 13 to 15 and 27 to 35 of the header are
        // not read.
        msgType = ArrayUtil.cutArray(headerByteArray, 4, 5)[0];
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 5, 9));
        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 9, 13));

        funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 15, 19));
        flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 19, 23));
        responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 23, 27));

        Log.e("td packet funcNo = " + funcNo + " msgType = " + msgType + " dataLen = " + dataLen + " origDataLen = "
                + origDataLen + " responseCode = " + responseCode + " flowNo = " + flowNo);
    }

    @Override
    public void parseBodyData(ByteBuffer dataByteBuffer ,SocketRequestBean bean)
    {
        JSONObject json = null;
        try
        {
            byte[] bodyByteArray = new byte[dataLen];

            // 读取内容
            dataByteBuffer.get(bodyByteArray);

            json = decodeResponse(msgType, bodyByteArray, COrderSocketHelper.getInstance().getAESKey());

            // Unlike InfoPacketHandler, a push does not return early, so the callback and cache
            // below still run for it.
            if (flowNo == -1)
            {
                // 推送消息
                broadcastPush(json.toString());
            }
        }
        catch (Exception e)
        {
            // Failures are only printed. If decoding failed, json is still null when it is handed
            // to the callback and cache below.
            e.printStackTrace();
        }

        responseCallBack(bean, json, responseCode);
        cacheOnSuccess(json,bean);
    }

    @Override
    public int returnHeaderLength()
    {
        return 35;
    }
}
