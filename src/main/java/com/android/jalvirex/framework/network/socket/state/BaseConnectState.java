/*
 * Reads one framed packet from the connection's input stream in two calls. handlerPacketHeader
 * fills a fixed-size header, has the packet handler parse it and stores the body length in
 * dataLength. handlerPacketBody then reads exactly that many bytes and passes them to the same
 * handler. Both methods fetch the handler afresh from getPacketHandler, so a subclass must have
 * set it first.
 */
package com.android.jalvirex.framework.network.socket.state;

import com.android.thinkive.framework.network.packet.handler.IPacketHandler;
import com.android.thinkive.framework.network.socket.ConnectManager;
import com.android.thinkive.framework.util.ArrayUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

public abstract class BaseConnectState implements IConnectState {

	IPacketHandler packetHandler;

	/**
	 * 报文体的长度，由包头解析得到
	 */
	int dataLength;

	/**
	 * May return null until a subclass has built its handler, which most subclasses do in
	 * request().
	 */
	public abstract IPacketHandler getPacketHandler();

	/**
	 * 现在的做法是全部读完，再一次性解析
	 * 头部信息必须全部读到byte[]后才能对后续数据的处理
	 *
	 * 举个栗子，假设头部长度为8个字节，当第一次读取到2个字节时，剩余的是6个字节，所以第二次读取的byte[]的长度new byte[6]
	 *
	 */
	@Override
	public int handlerPacketHeader(String headFlag, ConnectManager connectManager) throws Exception {	
		int headerLength;
		packetHandler = getPacketHandler();
		InputStream inputStream = connectManager.getInputStream();
		headerLength = packetHandler.returnHeaderLength();
		byte[] buf = new byte[headerLength];
		int len;
		int totalPackageLength = 0;
		ByteBuffer headerBuffer = ByteBuffer.allocate(headerLength);
		while ((len = inputStream.read(buf)) != -1) {
			headerBuffer.put(ArrayUtil.cutArray(buf, 0, len));
			totalPackageLength += len;
			if (totalPackageLength == headerLength) {
				break;
			} else {
				// Shrinking the buffer to the missing bytes means a read never runs past the
				// header into the body; with a 12-byte header, a first read of 5 leaves a 7-byte
				// buffer.
				buf = new byte[headerLength - totalPackageLength];
			}
		}
		// 流已结束，头部不完整
		if (len == -1) {
			// dataLength is not touched here, so it keeps the previous packet's value.
			return len;
		}
		packetHandler.parseHeaderData(headerBuffer.array());
		dataLength = packetHandler.returnDataLength();
		return len;
	}

	@Override
	public int handlerPacketBody(ConnectManager connectManager) throws Exception {
		packetHandler = getPacketHandler();
		int readLength = 0;
		int totalPackageLength = 0;
		// Rejects lengths whose decimal text exceeds eight characters: 123456789 throws here,
		// while 99999999 is read. A negative length such as -5 falls through to the zero-length
		// exception.
		if (("" + (dataLength)).length() > 8) {
			throw new Exception("数据包包体长度太大！");
		} else if (dataLength > 0) {// 读取包体
			InputStream inputStream = connectManager.getInputStream();
			byte[] buf = new byte[Math.min(dataLength, 8192)];
			ByteArrayOutputStream bodyStream = new ByteArrayOutputStream(buf.length);
			while (totalPackageLength < dataLength
					&& (readLength = inputStream.read(buf, 0, Math.min(buf.length, dataLength - totalPackageLength))) != -1) {
				bodyStream.write(buf, 0, readLength);
				totalPackageLength += readLength;
			}
			// 流已结束，包体不完整
			if (readLength == -1) {
				return readLength;
			}

			ByteBuffer buffer = ByteBuffer.wrap(bodyStream.toByteArray());
			packetHandler.parseBodyData(buffer,null);
		} else {
			throw new Exception("数据包包体长度为0!");
		}
		return readLength;
	}

}
