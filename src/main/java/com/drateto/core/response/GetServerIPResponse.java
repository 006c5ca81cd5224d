package com.drateto.core.response;

import java.util.Hashtable;

/**
 * 获取服务主机地址响应
 */
public class GetServerIPResponse extends Response {

	/**
	 * 服务地址
	 */
	public String serverIp;
	
	/**
	 * 名称到IP数组的映射
	 */
	public Hashtable<String, String[]> ipMapping;
	
	/**
	 * IP数组到备份IP数组的映射
	 */
	public Hashtable<String[], String[]> ipPairMapping;
	
}
