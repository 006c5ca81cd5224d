package com.drateto.core.response;

/**
 * 财务信息图片响应
 */
public class FinInfoImageResponse extends Response {

	/**
	 * 图片字节数组
	 */
	public byte[] imageBytes;
	
}
