package com.drateto.core.response;

import com.drateto.core.CompanyInfo;

/**
 * 公司信息响应
 */
public class CompanyInfoResponse extends Response {

	/**
	 * 公司信息
	 */
	public CompanyInfo companyInfo;
	
}
