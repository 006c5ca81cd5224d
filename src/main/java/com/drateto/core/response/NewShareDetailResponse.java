package com.drateto.core.response;

import com.drateto.core.NewShareDetail;

/**
 * 新股详情响应
 */
public class NewShareDetailResponse extends Response {

	/**
	 * 新股发行明细
	 */
	public NewShareDetail newShareDetail;
	
}
