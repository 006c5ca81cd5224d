/*
 * Shared base for socket request packets. The constructor copies params, header, socket type and
 * sequence from the SocketRequestBean, reads msgType from the header and funcNo from the params.
 * sendPacket builds the body first, stores its length, then builds the header, so a subclass
 * header can read bodyLength and any originalLength set while encoding. encodeBody and
 * encodeBodyDefault pick plain, AES, zlib or SM4 combinations by msgType, and buildSizedTrailer
 * appends the configured server channel.
 */
package com.android.thinkive.framework.network.packet;

import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.network.socket.SocketType;
import com.android.thinkive.framework.util.AESUtil;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.jalvirex.framework.util.SM4Util;
import com.android.thinkive.framework.util.ZLibUtil;

import java.io.OutputStream;
import java.util.HashMap;

public abstract class RequestPacket implements IPacket {
    /**
     * Subclasses may replace params after this constructor runs, as QuotationRequestPacket does.
     */
    protected HashMap<String, String> header, params;
    protected SocketType socketType;
    protected short funcType;
    /**
     * Selects the body encoding; a header value that does not parse as an int leaves it at 0,
     * plain text.
     */
    protected int msgType = 0;
    protected String funcNo;
    protected int bodyLength;
    protected int flowNo;
    protected int originalLength;//数据包压缩前长度

    public RequestPacket(SocketRequestBean socketRequestBean) {
        params = socketRequestBean.getParam();
        header = socketRequestBean.getHeader();
        if (header != null && header.get("msgType") != null) {
            try {
                msgType = Integer.parseInt(header.get("msgType"));
            } catch (Exception e) {
                msgType = 0;
            }
        }
        socketType = socketRequestBean.getSocketType();
        flowNo = socketRequestBean.getSequence();
        // Accepts either "funcNo" or "funcno"; params must be non-null here or the lookup throws.
        funcNo = params.get("funcNo");
        if (TextUtils.isEmpty(funcNo)) {
            funcNo = params.get("funcno");
        }
    }

    @Override
    public void sendPacket(OutputStream out) throws Exception {
        // The body must come first because packingHeader writes bodyLength and, for some
        // subclasses, originalLength set during body encoding.
        byte[] body = packingBody();
        bodyLength = body.length;
        byte[] header = packingHeader();
        byte[] data = ArrayUtil.addArray(header, body);
        out.write(data);
        out.flush();
    }

    /**
     * 返回 默认 tk协议包尾
     */
    protected byte[] buildTrailer() {
        // Trailers default to 16 bytes.
        return buildSizedTrailer(16);
    }

    /**
     * 返回tk协议包尾
     */
    protected byte[] buildSizedTrailer(int trailerLength) {
        ConfigManager configManager = ConfigManager.getInstance();
        // A missing or non-short serverChannel value leaves the channel at 0.
        String channel = configManager.getItemConfigValue("serverChannel");
        short shortChannel = 0;
        if (!TextUtils.isEmpty(channel)) {
            try {
                shortChannel = Short.parseShort(channel);
            } catch (Exception e) {
                shortChannel = 0;
                e.printStackTrace();
            }
        }

        // Trailer layout is a type byte 2, the channel short, then trailerLength - 3 zero bytes; a
        // trailerLength below 3 throws NegativeArraySizeException.
        byte[] cType = {2};
        byte[] cc = ByteUtil.shortToBytes(shortChannel);
        byte[] packTrailer = ArrayUtil.addArray(cType, cc);
        byte[] reserved = new byte[trailerLength - 3];
        // New Java arrays are already zero-filled, so this loop leaves the padding unchanged.
        for (int i = 0; i < reserved.length; i++) {
            reserved[i] = 0;
        }
        packTrailer = ArrayUtil.addArray(packTrailer, reserved);
        return packTrailer;
    }


    @Override
    public int getFlowNo() {
        return flowNo;
    }

    /**
     * Modes 0 to 7 map to plain, AES, zlib, AES then zlib, zlib then AES, SM4 ECB, SM4 then zlib,
     * and zlib then SM4, all over GBK bytes; any other msgType yields an empty body and leaves
     * originalLength as it was.
     */
    protected byte[] encodeBody(int msgtype, String str, String aesKey) throws Exception {
        byte[] bt = new byte[0];
        if (msgtype == 0) {
            bt = str.getBytes("GBK");
            originalLength = bt.length;
        } else if (msgtype == 1) {
            byte[] keys = aesKey.getBytes();
            bt = AESUtil.encrypt(str.getBytes("GBK"), keys);
            originalLength = str.getBytes("GBK").length;
        } else if (msgtype == 2) {
            bt = ZLibUtil.compress(str.getBytes("GBK"));
            originalLength = str.getBytes("GBK").length;
        } else if (msgtype == 3) {
            byte[] keys = aesKey.getBytes();
            byte[] aesdata = AESUtil.encrypt(str.getBytes("GBK"), keys);
            // When encryption comes before compression, originalLength is the ciphertext length,
            // the size the data has before it is compressed.
            originalLength = aesdata.length;
            bt = ZLibUtil.compress(aesdata);
        } else if (msgtype == 4) {
            originalLength = str.getBytes("GBK").length;
            byte[] data = ZLibUtil.compress(str.getBytes("GBK"));
            byte[] aesSrc = AESUtil.encrypt(data, aesKey.getBytes());
            bt = aesSrc;
        } else if (msgtype == 5) {
            SM4Util sm4Util = SM4Util.builder(aesKey);
            bt = sm4Util.encryptData_ECB_Bytes(str.getBytes("GBK"));
            originalLength = str.getBytes("GBK").length;
        } else if (msgtype == 6) {
            SM4Util sm4Util = SM4Util.builder(aesKey);
            byte[] sm4data = sm4Util.encryptData_ECB_Bytes(str.getBytes("GBK"));

            originalLength = sm4data.length;
            bt = ZLibUtil.compress(sm4data);
        } else if (msgtype == 7) {
            originalLength = str.getBytes("GBK").length;

            byte[] data = ZLibUtil.compress(str.getBytes("GBK"));

            SM4Util sm4Util = SM4Util.builder(aesKey);
            bt = sm4Util.encryptData_ECB_Bytes(data);
        }
        return bt;
    }


    /**
     * Follows the same mode order as encodeBody, but modes 0 to 4 and 7 use the platform default
     * charset while 5 and 6 use GBK, and only mode 7 sets originalLength.
     */
    protected byte[] encodeBodyDefault(int msgtype, String str, String aesKey) throws Exception {
        byte[] bt = new byte[0];
        if (msgtype == 0) {
            bt = str.getBytes();
        } else if (msgtype == 1) {
            byte[] keys = aesKey.getBytes();
            bt = AESUtil.encrypt(str.getBytes(), keys);
        } else if (msgtype == 2) {
            bt = ZLibUtil.compress(str.getBytes());
        } else if (msgtype == 3) {
            byte[] keys = aesKey.getBytes();
            byte[] aesdata = AESUtil.encrypt(str.getBytes(), keys);
            bt = ZLibUtil.compress(aesdata);
        } else if (msgtype == 4) {
            byte[] data = ZLibUtil.compress(str.getBytes());
            byte[] aesSrc = AESUtil.encrypt(data, aesKey.getBytes());
            bt = aesSrc;
        } else if (msgtype == 5) {
            SM4Util sm4Util = SM4Util.builder(aesKey);
            bt = sm4Util.encryptData_ECB_Bytes(str.getBytes("GBK"));
        } else if (msgtype == 6) {
            SM4Util sm4Util = SM4Util.builder(aesKey);
            byte[] data = sm4Util.encryptData_ECB_Bytes(str.getBytes("GBK"));

            bt = ZLibUtil.compress(data);
        } else if (msgtype == 7) {
            originalLength = str.getBytes().length;
            byte[] data = ZLibUtil.compress(str.getBytes());
            SM4Util sm4Util = SM4Util.builder(aesKey);
            bt = sm4Util.encryptData_ECB_Bytes(data);
        }
        return bt;
    }
}
