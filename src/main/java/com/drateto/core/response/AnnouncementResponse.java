package com.drateto.core.response;

import com.drateto.core.Announcement;

/**
 * 公告响应
 */
public class AnnouncementResponse extends Response {

	/**
	 * 公告信息
	 */
	public Announcement announcement;
	
}
