/*
 * Builds subscribe, cancel, close-answer and heartbeat packages and appends each to
 * TcpClient.pendingPackets. Static fields record the current codes, subscription type and last
 * subscribe package, shared by all callers. Bodies are little-endian and flipped, so their
 * capacity equals their content length, which is what packRequest writes as the length.
 */
package com.android.jalvirex.framework.push.utils;

import com.android.thinkive.framework.util.Log;

import android.text.TextUtils;

import com.android.thinkive.framework.push.TcpClient;
import com.android.jalvirex.framework.push.beans.BusinessPackHead;
import com.android.jalvirex.framework.push.beans.BusinessPackage;
import com.android.jalvirex.framework.push.interfaces.IPriceProtocolMsg;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** 
 * 发送订阅包工具类
 */
public class SubscribePrice {

	/**
	 * Same text as PushConstant.SOCKET_SEPARATOR.
	 */
	public final static String SOCKET_LOG_TAG = "======socket=======";
	/**当前订阅的所有代码*/
	public static List<String> subscribedCodes = new ArrayList<String>();
	/**当前订阅类型*/
	public static int subscribeType = 0;
	/**上一次请求包*/
	public static BusinessPackage lastPackage;

	/**
	 * Always subscribes with type 0.
	 */
	public static void sendSubRequest(List<String> codes) {
		sendSubRequest(0, codes);
	}

	public static void sendSubRequest(Collection<String> codes) {
		// Copies the collection into a list in its iteration order, then subscribes with type 0.
		sendSubRequest(0, Arrays.asList(codes.toArray(new String[0])));
	}

	public static void sendSubRequest(int type, List<String> codes) {
		// Updated before the checks, so the type changes even when nothing is sent.
		subscribeType = type;
		if (codes == null || codes.isEmpty()) {
            return;
        }
		List<String> filtercode = new ArrayList<String>();
		StringBuilder builder = new StringBuilder();
		for (int i = 0, len = codes.size(); i < len; i++) {
			String code = codes.get(i);
			// Keeps only non-empty codes of exactly 8 characters and drops the others silently.
			// For input "12345678" and "123", one code is kept.
			if (!TextUtils.isEmpty(code) && code.length() == 8) {
				filtercode.add(code);
				builder.append(code);
			}
		}
		if (filtercode.isEmpty()) {
            return;
        }
		// Replaced only when at least one code passed the filter.
		subscribedCodes = filtercode;
		BusinessPackHead head = new BusinessPackHead();
		head.setMsgType(IPriceProtocolMsg.CODE_100);
		// Fixed at 16 whatever the code count; packRequest writes the body capacity instead.
		head.setDataLen(16);

		byte[] codesArray = new byte[filtercode.size() * 8];
		byte[] cBytes = builder.toString().getBytes();
		// Gives each code 8 bytes only when its characters encode to one byte each in the default
		// charset.
		System.arraycopy(cBytes, 0, codesArray, 0, filtercode.size() * 8);

		// The layout is type int, count int, then 8 bytes per code, so 3 codes take 4 + 4 + 24 =
		// 32 bytes.
		int capacity = 4 + 4 + codesArray.length;
		ByteBuffer buffer = ByteBuffer.allocate(capacity);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt( type ); //订阅类型
		buffer.putInt( filtercode.size() );
		buffer.put( codesArray );
		buffer.flip();

		BusinessPackage subPackage = new BusinessPackage();
		subPackage.setHead(head);
		subPackage.setBody(buffer);
		// Only the subscribe methods set lastPackage; cancel and heartbeat packages leave it
		// unchanged.
		lastPackage = subPackage;
		TcpClient.pendingPackets.add(subPackage);
	}
	
	/**
	 * Unlike sendSubRequest, this method has no length filter, always sends type 0, leaves
	 * subscribeType alone, and stores the list as passed, empty entries included.
	 */
	public static void sendSubQQQHRequest(List<String> codes){
		if (codes == null || codes.size() <= 0) {
			return;
		}
		subscribedCodes = codes;
		BusinessPackHead head = new BusinessPackHead();
		head.setMsgType(IPriceProtocolMsg.CODE_100);
		StringBuilder builder = new StringBuilder();
		int count = 0;
		for (int i = 0, len = codes.size(); i < len; i++) {
			String code = codes.get(i);
			if(!TextUtils.isEmpty(code)){
                builder.append( codes.get(i) );
                builder.setLength( 32 * ++count );
            }
		}
		// 32 bytes are reserved per code, each code zero-padded to its slot. Empty codes are
		// skipped and not counted. 2 codes give 4 + 4 + 64 = 72 bytes, equal to capacity.
		head.setDataLen( 8 + 32 * count );

		byte[] codesArray = new byte[32 * count];
		byte[] cBytes = builder.toString().getBytes();
		// Copies builder.length() bytes, which equals 32 * count when every character encodes to
		// one byte.
		System.arraycopy(cBytes, 0, codesArray, 0, builder.length());

		int capacity = 4 + 4 + codesArray.length;
		ByteBuffer buffer = ByteBuffer.allocate(capacity);
		buffer.order(ByteOrder.LITTLE_ENDIAN);

		buffer.putInt( 0 );
		buffer.putInt( count );
		buffer.put( codesArray );
		buffer.flip();

		BusinessPackage subPackage = new BusinessPackage();
		subPackage.setHead(head);
		subPackage.setBody(buffer);
		lastPackage = subPackage;
		TcpClient.pendingPackets.add(subPackage);
	}

	public static void cancelRequest() {
		// Set to null rather than emptied, so any reader of subscribedCodes must allow null after
		// a cancel.
		subscribedCodes = null;
		BusinessPackHead head = new BusinessPackHead();
		head.setMsgType(IPriceProtocolMsg.CODE_102);
		// With a null body, packRequest produces a 10-byte header whose length field is 0.
		head.setDataLen(0);
		BusinessPackage subPackage = new BusinessPackage();
		subPackage.setHead(head);
		subPackage.setBody(null);
		TcpClient.pendingPackets.add(subPackage);
	}

	/**
	 * 发送关闭包应答
	 */
	public static void cancelAnswer() {
		BusinessPackHead head = new BusinessPackHead();
		head.setMsgType(IPriceProtocolMsg.CODE_103);
		// The body is null, so the length packRequest writes is 0, not this 4.
		head.setDataLen(4);
		BusinessPackage p = new BusinessPackage();
		p.setHead(head);
		p.setBody(null);
		TcpClient.pendingPackets.add(p);
	}

	/**
	 * 心跳请求
	 */
	public static void xtbMsgRequest() {
		Log.i( " ==== 发送心跳连接 ===== " );
		BusinessPackHead head = new BusinessPackHead();
		// Message type 0 marks the heartbeat. No body is set, so packRequest sends a header only.
		head.setMsgType( 0 );
		head.setDataLen( 0 );
		BusinessPackage subPackage = new BusinessPackage();
		subPackage.setHead( head );
		TcpClient.pendingPackets.add( subPackage );
	}
}
