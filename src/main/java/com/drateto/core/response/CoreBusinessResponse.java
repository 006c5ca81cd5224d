package com.drateto.core.response;

import com.drateto.core.CoreBusiness;

import java.util.ArrayList;

/**
 * 主营业务响应
 */
public class CoreBusinessResponse extends Response {

	/**
	 * 主营业务列表
	 */
	public ArrayList<CoreBusiness> coreBusinessList;
	
}
