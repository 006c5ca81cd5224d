/*
 * Holds the header fields of a pushed packet: tag and flag bytes (default 0x54, 0x48), a message
 * type and a data length, 1 + 1 + 4 + 4 = HEADER_SIZE bytes.
 */
package com.android.jalvirex.framework.push.beans;

/** 
 * 业务包头实体类
 */
public class BusinessPackHead {
	
	public static final int HEADER_SIZE = 10;
	private byte tag = 0x54; 	/**标签 T*/
	private byte flag = 0x48; 	/**标记 H*/
	private int msgType = 0; 	/**消息类型*/
	private int dataLen = 0; 	/**数据长度*/
	public byte getT() {
		return tag;
	}
	public void setT(byte t) {
		this.tag = t;
	}
	public byte getH() {
		return flag;
	}
	public void setH(byte h) {
		this.flag = h;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public int getDataLen() {
		return dataLen;
	}
	/**
	 * PriceProtocolUtil.packRequest writes the body capacity rather than this value;
	 * packHeadBuffer fills it from received bytes.
	 */
	public void setDataLen(int dataLen) {
		this.dataLen = dataLen;
	}
	
}
