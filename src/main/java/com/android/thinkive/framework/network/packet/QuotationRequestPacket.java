/*
 * Builds a binary quotation request whose body layout comes from a FunctionBean in ConfigManager
 * rather than from JSON. The constructor lowercases the parameter keys, resolves the bean by
 * function name and then by quotation packet type or socket type, and derives funcType and
 * shortFuncNo from the bean's byte function number. packingBody walks the bean's inputs in order
 * and turns each parameter into fixed-width bytes according to its declared type. The inherited
 * sendPacket calls packingBody before packingHeader, so bodyLength is already set when the "TK"
 * header is assembled.
 */
package com.android.thinkive.framework.network.packet;

import android.text.TextUtils;

import com.android.thinkive.framework.config.ConfigManager;
import com.android.thinkive.framework.config.FunctionBean;
import com.android.thinkive.framework.network.socket.QuotationPacketType;
import com.android.thinkive.framework.network.socket.SocketRequestBean;
import com.android.thinkive.framework.util.ArrayUtil;
import com.android.thinkive.framework.util.ByteUtil;
import com.android.thinkive.framework.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class QuotationRequestPacket extends RequestPacket {

    /**
     * The whole byteFuncNo string parsed as a short and written after funcType; for example "1023"
     * gives funcType 1 and shortFuncNo 1023.
     */
    private short shortFuncNo;
    private FunctionBean functionBean;

    @Override
    public byte[] packingHeader() {
        // Field order is marker, a fixed constant, node 0, body size, max size, function type,
        // function number, flow number, reserved 0, then an 8-byte trailer.
        byte[] marker = "TK".getBytes();
        byte[] packMin = ByteUtil.intToBytes(0x10000);
        byte[] node = {0};
        // bodyLength is filled by sendPacket from the body it just built; a packingHeader call
        // before any body is built writes 0 here.
        byte[] size = ByteUtil.intToBytes(bodyLength);
        // The body is raw field bytes and is never compressed, so the max size repeats bodyLength
        // instead of using originalLength.
        byte[] packMax = ByteUtil.intToBytes(bodyLength);
        byte[] packFunctype = ByteUtil.shortToBytes(funcType);
        byte[] packFuncno = ByteUtil.shortToBytes(shortFuncNo);

        byte[] packNumber = ByteUtil.intToBytes(flowNo);
        byte[] packReserved = ByteUtil.intToBytes(0);

        //返回 tk协议包头
        int trailerLength = 8;
        return ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(ArrayUtil.addArray(marker, packMin), node), size), packMax), packFunctype), packFuncno),
                packNumber), packReserved), buildSizedTrailer(trailerLength));
    }

    @Override
    public byte[] packingBody() throws Exception {
        // With no inputs the body stays empty and the packet is header only.
        byte[] bodyArray = new byte[0];
        ArrayList<FunctionBean.InputBean> inputs = functionBean.getInputs();
        for (int i = 0; i < inputs.size(); i++) {
            FunctionBean.InputBean input = inputs.get(i);
            int length = input.getLength();
            String type = input.getType();
            String key = input.getJsonName();
            // The constructor stored every key lowercased, so a json name matches only in its
            // lowercase form; if both the parameter and the default are null, encodeField throws a
            // NullPointerException.
            String value = params.get(key);
            if (value == null) {
                value = input.getDefaultValue();
            }
            // The first field replaces the empty start array and each later field is appended, so
            // field order equals input order.
            if (i >= 1) {
                bodyArray = ArrayUtil.addArray(bodyArray, encodeField(type, value, length));
            } else {
                bodyArray = encodeField(type, value, length);
            }
        }
        return bodyArray;
    }

    /**
     * 处理多个参数为一个的情况
     */
    private byte[] encodeField(String type, String value, int length) {
        // A value such as "1|2" with type int is split into "1" and "2", each encoded with the
        // same type and length, and the two encodings are concatenated.
        byte[] bs = new byte[0];
        if (value.contains("|")) {
            String[] elements = value.split("\\|");
            for (String str : elements) {
                bs = ArrayUtil.addArray(bs, encodeValue(type, str, length));
            }
        } else {
            bs = encodeValue(type, value, length);
        }
        return bs;
    }


    /**
     * 对不同的数据类型进行编码
     */
    private byte[] encodeValue(String type, String value, int length) {
        // Starts as a single zero byte, so an unrecognised type, and "stock", encode as one byte
        // 0.
        byte[] bs = new byte[1];
        if (type.equals("int")) {
            bs = ByteUtil.intToBytes(Integer.parseInt(value));
        } else if (type.equals("short")) {
            bs = ByteUtil.shortToBytes(Short.parseShort(value));
        } else if (type.equals("long")) {
            bs = ByteUtil.longToBytes(Long.parseLong(value));
        } else if (type.equals("float")) {
            bs = ByteUtil.floatToBytes(Float.parseFloat(value));
        } else if (type.equals("double")) {
            bs = ByteUtil.doubleToBytes(Double.parseDouble(value));
        } else if (type.equals("byte")) {
            // The field is length bytes wide with only the first byte set; the cast keeps the low
            // 8 bits, so "200" is stored as the bit pattern 0xC8.
            bs = new byte[length];
            bs[0] = (byte) Integer.parseInt(value);

        } else if (type.equals("char")) {

            // GBK bytes are copied into a zero-padded buffer of exactly length bytes, and any
            // bytes beyond length are dropped.
            bs = new byte[length];
            byte[] as = StringUtils.getBytesGBK(value);
            System.arraycopy(as, 0, bs, 0, Math.min(as.length, length));

        } else if (type.equals("bool")) {
            bs = new byte[length];
            boolean b = Boolean.parseBoolean(value);
            bs[0] = b ? (byte) 1 : (byte) 0;
        } else if (type.equals("type")) {
            // Bit positions here count from 0.
            bs = encodeBitsZeroBased(value, length);
        } else if (type.endsWith("field")) {
            //nIndexField 从0开始 index field从1开始
            bs = encodeBitsOneBased(value, length);
        } else if (type.equals("stocks")) {
            //stocks 121:139:146:171
            bs = encodeStocks(value, length);
        } else if (type.equals("stock")) {
            //不支持
        } else if (type.equals("kline")) {
            // Only day, week and month map to a value; other periods fall through to a zero-filled
            // buffer.
            bs = encodeKlinePeriod(value, length);
        } else if (type.equals("count")) {
            // A count is a plain int and ignores the configured length.
            bs = ByteUtil.intToBytes(Integer.parseInt(value));
        }
        return bs;
    }

    /**
     * 第一个从1开始
     */
    private byte[] encodeBitsOneBased(String value, int length) {
        // Each colon-separated number n sets bit n-1, counting from the most significant bit of
        // byte 0; for example "1:10" gives offsets 0 and 9, so bs[0] becomes 0x80 and bs[1]
        // becomes 0x40. A position past length*8 throws ArrayIndexOutOfBoundsException.
        byte[] bs = new byte[length];
        String[] bits = value.split(":");
        for (int k = 0; k < bits.length; k++) {
            int offset = Integer.parseInt(bits[k]) - 1;
            int index = offset / 8;
            int shift = 7 - offset % 8;
            byte bit = (byte) (1 << shift);
            bs[index] |= bit;
        }
        return bs;
    }

    /**
     * 第一个从0开始
     */
    private byte[] encodeBitsZeroBased(String value, int length) {
        // Same bitmask as encodeBitsOneBased except the numbers are used as offsets directly;
        // "0:9" also gives bs[0] 0x80 and bs[1] 0x40.
        byte[] bs = new byte[length];
        String[] bits = value.split(":");
        for (int k = 0; k < bits.length; k++) {
            int offset = Integer.parseInt(bits[k]);
            int index = offset / 8;
            int shift = 7 - offset % 8;
            byte bit = (byte) (1 << shift);
            bs[index] |= bit;
        }
        return bs;
    }


    /**
     * Each entry gets its own zero-padded slot of length bytes, so n entries yield n*length bytes.
     */
    private byte[] encodeStocks(String value, int length) {
        byte[] bs = new byte[length];
        String[] stocks = value.split("\\|");
        for (int i = 0; i < stocks.length; i++) {
            String stock = stocks[i];
            // Colons are removed before encoding, so "AB:123" is written as the GBK bytes of
            // "AB123" padded with zeros.
            stock = stock.replace(":", "");
            byte[] abytes = StringUtils.getBytesGBK(stock);
            if (i >= 1) {
                byte[] tempBytes = new byte[length];
                int alenght = length < abytes.length ? length : abytes.length;
                System.arraycopy(abytes, 0, tempBytes, 0, alenght);

                bs = ArrayUtil.addArray(bs, tempBytes);
            } else {
                bs = new byte[length];
                int alenght = length < abytes.length ? length : abytes.length;
                System.arraycopy(abytes, 0, bs, 0, alenght);
            }
        }
        return bs;
    }

    private byte[] encodeKlinePeriod(String value, int length) {
        // A recognised period returns the int encoding whatever length is; an unrecognised one
        // returns length zero bytes.
        byte[] bs = new byte[length];
        switch (value) {
            case "day":
                bs = ByteUtil.intToBytes(1);
                break;
            case "week":
                bs = ByteUtil.intToBytes(2);
                break;
            case "month":
                bs = ByteUtil.intToBytes(3);
                break;
            default:
                break;
        }
        return bs;
    }

    /**
     * 组装行情进制body数组的工具类
     */
    public QuotationRequestPacket(SocketRequestBean socketRequestBean) {
        super(socketRequestBean);

        // Keys are lowercased into a new map; two keys that differ only in case collapse into one,
        // and which value survives depends on HashMap iteration order.
        HashMap<String, String> customParams = socketRequestBean.getParam();
        HashMap<String, String> newParams = new HashMap<>();
        if (customParams != null) {
            for (Object o : customParams.keySet()) {
                String key = o.toString();
                String v = customParams.get(key);
                newParams.put(key.toLowerCase(), v);
            }
        }
        // Replaces the params set by the superclass, after super has already read funcNo from the
        // original keys.
        super.params = newParams;
        // The source URL name takes priority, and the URL name is used only when it is empty.
        String funcName = socketRequestBean.getSrcUrlName();
        if (TextUtils.isEmpty(funcName)) {
            funcName = socketRequestBean.getUrlName();
            //以下方法使用getUrlName获取自定义协议
        }
        functionBean = ConfigManager.getInstance().getFunctionBean(funcNo, funcName);
        //如果未配置自定义协议 继续按之前 socketType传值
        if (functionBean == null) {
            QuotationPacketType quotationPacketType = socketRequestBean.getQuotationPacketType();
            if (quotationPacketType != null) {
                functionBean = ConfigManager.getInstance().getFunctionBean(funcNo, quotationPacketType);
            } else {
                functionBean = ConfigManager.getInstance().getFunctionBean(funcNo, socketType);
            }

        }

        //解析功能号配置
        String byteFuncNoStr = functionBean.getByteFuncNo();
        // The first digit of byteFuncNo is the function type; a byteFuncNo above 32767 does not
        // fit a short and throws NumberFormatException.
        String funcTypeStr = byteFuncNoStr.substring(0, 1);
        funcType = Short.parseShort(funcTypeStr);
        shortFuncNo = Short.parseShort(byteFuncNoStr);
    }
}
