/*
 * Parses response packets for the info socket into JSON and routes them. The 35-byte header has
 * the same layout as in COrderPacketHandler. msgType decides whether the GBK body is used as it is
 * or zlib-decompressed first. Pushes, marked by flow number -1, are broadcast and go no further,
 * while other replies reach the request callback and the cache.
 */
package com.android.thinkive.framework.network.packet.handler;

import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.Log;
import com.android.thinkive.framework.util.ZLibUtil;

import java.nio.ByteBuffer;

import org.json.JSONObject;

/**
 * 资讯反馈包数据处理
 * 
 */
public class InfoPacketHandler extends ResponsePacketHandler
{
    @Override
    public void parseHeaderData(byte[] headerByteArray)
    {
        msgType = ArrayUtil.cutArray(headerByteArray, 4, 5)[0];
        dataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 5, 9));
        origDataLen = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 9, 13));
        funcNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 15, 19));
        flowNo = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 19, 23));
        responseCode = ByteUtil.bytesToInt(ArrayUtil.cutArray(headerByteArray, 23, 27));

        Log.e("tn packet funcNo = " + funcNo + " msgType = " + msgType + " dataLen = " + dataLen + " origDataLen = "
                + origDataLen + " responseCode = " + responseCode + " flowNo = " + flowNo);
    }

    @Override
    public void parseBodyData(ByteBuffer dataByteBuffer ,SocketRequestBean bean)
    {
        JSONObject json = null;
        try
        {
            String response = "";
            byte[] dataArray = new byte[dataLen];

            // 读取内容
            dataByteBuffer.get(dataArray);

            // msgType 0 means plain text and 1 means zlib-compressed. Any other value leaves json
            // null, and that null still goes to the callback.
            if (msgType == 0)// 不解压
            {
                response = new String(dataArray, "GBK");
                json = new JSONObject(response.trim());
            }
            else if (msgType == 1)// 解压
            {
                byte[] byUnzipData = ZLibUtil.decompress(dataArray);
                response = new String(byUnzipData, "GBK");
                json = new JSONObject(response.trim());
            }

            // A push returns here, so responseCallBack and cacheOnSuccess never see it. A push
            // whose json is null is dropped without a broadcast.
            if (flowNo == -1)
            {
                // 推送消息
                if(null != json)
                {
                    broadcastPush(json.toString());
                }
                return;
            }
            else
            {
                Log.i("msgType = " + msgType + " info response  = " + response.trim());
            }
        }
        catch (Exception e)
        {
            // Errors are only printed. json keeps what it held, which is null if parsing failed,
            // and it still goes to the callback and cache.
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
