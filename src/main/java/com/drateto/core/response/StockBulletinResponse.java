package com.drateto.core.response;

import com.drateto.core.StockBulletinDetailItem;

/**
 * 个股公告响应
 */
public class StockBulletinResponse extends Response {
	
	/**
	 * 公告详情
	 */
	public StockBulletinDetailItem bulletinDetail;
	
}
