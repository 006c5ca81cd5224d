/*
 * Converts packages to and from the wire format: a 10-byte little-endian header (tag byte, flag
 * byte, int message type, int body length) followed by the body. It also reads an exact byte count
 * from a SocketChannel, derives an 8-character key from a sequence id by double MD5, and forwards
 * connection errors to PushMessageManger.
 */
package com.android.jalvirex.framework.push.utils;

import android.content.Context;

import com.android.jalvirex.framework.push.beans.BusinessPackHead;
import com.android.jalvirex.framework.push.beans.BusinessPackage;
import com.android.thinkive.framework.push.utils.manger.PushMessageManger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.SocketChannel;

/** 
 * 价格协议工具类
 */
public class PriceProtocolUtil {
	
	/**
	 * 1 + 1 + 4 + 4 bytes, equal to BusinessPackHead.HEADER_SIZE.
	 */
	private static final int HEADER_LENGTH = 10;
	
	
	/**
	 * The head must be non-null, since fillRequestBuffer dereferences it. A 24-byte body gives a
	 * 34-byte buffer; a null body gives 10 bytes.
	 */
	public static ByteBuffer packRequest(BusinessPackage businessPackage){
		ByteBuffer buffer = null;
		if( businessPackage.getBody() == null ){
			buffer = ByteBuffer.allocate(HEADER_LENGTH);
		}else{
			// 加上bodybuf的长度
			int capacity = HEADER_LENGTH + businessPackage.getBody().capacity();
			buffer = ByteBuffer.allocate(capacity);
		}
		return fillRequestBuffer(businessPackage, buffer);
	}
	
	private static ByteBuffer fillRequestBuffer(BusinessPackage businessPackage, ByteBuffer buffer){
		// Must be set before any putInt, or the ints would be written big-endian.
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		//填充headBuf
		buffer.put(businessPackage.getHead().getT()).put(businessPackage.getHead().getH());
		buffer.putInt(businessPackage.getHead().getMsgType());
		//填充bodyBuf
		if( ( businessPackage.getBody() == null ) || ( businessPackage.getBody().capacity() == 0 ) ){
			buffer.putInt(0);
		}else{
			// The length field is the body capacity, never head.getDataLen(), so a dataLen set on
			// an outgoing head does not reach the wire.
			buffer.putInt(businessPackage.getBody().capacity());
			// Copies the body's remaining bytes and moves its position to its limit. The body
			// therefore needs position 0, and once packed it yields nothing on a later pack unless
			// rewound.
			buffer.put(businessPackage.getBody());
		}
		// Sets limit to the bytes written and position to 0, ready to be read out or written to a
		// channel.
		buffer.flip();
		return buffer;
	}

	/**
	 * Reads 10 bytes from the current position. The buffer must be little-endian, as
	 * receiveFixedData sets it, and hold at least 10 remaining bytes. A null buffer gives null.
	 */
	public static BusinessPackHead packHeadBuffer( ByteBuffer buffer )
	{
		if (buffer == null) {
            return null;
        }
		BusinessPackHead businessPackHead = new BusinessPackHead();
		businessPackHead.setT(buffer.get());
		businessPackHead.setH(buffer.get());
		businessPackHead.setMsgType(buffer.getInt());
		businessPackHead.setDataLen(buffer.getInt());
		return businessPackHead;
	}


	/**
	 * Hashes seqid to 32 hex characters, swaps the two 16-character halves, hashes the result
	 * again and keeps its first 8 hex characters.
	 */
	public static String getCipherKey(String seqid) {
	    MD5 md5 = new MD5();
		seqid = md5.getMD5ofStr(seqid);
		String s = seqid.substring(16, 32) + seqid.substring(0, 16);
		s = md5.getMD5ofStr(s);
		s = s.substring(0, 8);
		return s;
	}

	/**接收指定长度数据包*/
	public static boolean receiveFixedData(SocketChannel socketChannel, ByteBuffer buf, int fixedLength) {
		// Returns false without reading when the channel is disconnected or buf is null.
		if (!socketChannel.isConnected() || buf == null) {
            return false;
        }

		buf.order(ByteOrder.LITTLE_ENDIAN);
		int len = 0;
		int readlen = 0;
		// Keeps reading until at least fixedLength bytes have arrived. A read of 0 loops again,
		// and -1 means the peer closed. buf needs at least fixedLength bytes of room, and extra
		// room lets a read take more.
		while (len < fixedLength) {
			try {
				readlen = socketChannel.read(buf);
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
			if (readlen > 0) {
                len += readlen;
            } else if (readlen < 0) {
				// 连接已被对端关闭
				return false;
			}
		}
		// Flips so the caller, such as packHeadBuffer, reads from the first received byte.
		buf.flip();
		return true;
	}

	/**发送推送连接错误广播 =======
	 * @param reason 失败原因 */
	public static void sendPushConnectErrorBroadcast(Context context, String reason) {
		if(context != null){
			// Sends the reason with message code 0. With a null context nothing is sent.
			PushMessageManger.getInstance().sendMessage(0, context, reason);
		}
	}
}
