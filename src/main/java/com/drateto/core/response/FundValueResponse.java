package com.drateto.core.response;

import com.drateto.core.FundValueInfo;

/**
 * 基金净值响应
 */
public class FundValueResponse extends Response {

	/**
	 * 基金净值详情
	 */
	public FundValueInfo fundValueInfo;
	
}
