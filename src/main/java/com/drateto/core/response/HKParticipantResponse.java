package com.drateto.core.response;

import java.util.Hashtable;

/**
 * 港股经纪参与者响应
 */
public class HKParticipantResponse extends Response {

	/**
	 * 经纪参与者Map<参与者ID, 名字>
	 */
	public Hashtable<String, String> participantMap;
	
}
