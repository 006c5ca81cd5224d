/*
 * Pairs a header with an optional body buffer; PriceProtocolUtil.packRequest treats a null or
 * zero-capacity body as a header-only package.
 */
package com.android.jalvirex.framework.push.beans;

import java.nio.ByteBuffer;

/** 
 * 业务包实体类
 */
public class BusinessPackage {
	
	private BusinessPackHead head = null;
	private ByteBuffer body = null;
	
	public BusinessPackHead getHead() {
		return head;
	}
	public void setHead(BusinessPackHead head) {
		this.head = head;
	}
	public ByteBuffer getBody() {
		return body;
	}
	public void setBody(ByteBuffer body) {
		this.body = body;
	}
	
}
