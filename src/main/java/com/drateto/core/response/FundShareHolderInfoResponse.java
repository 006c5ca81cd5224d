package com.drateto.core.response;

import com.drateto.core.FundShareHolderInfo;

/**
 * 基金持仓响应
 */
public class FundShareHolderInfoResponse extends Response {

	/**
	 * 基金持仓详情
	 */
	public FundShareHolderInfo fundShareHolderInfo;
	
}
