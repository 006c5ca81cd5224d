package com.drateto.core.response;

import com.drateto.core.TopLiquidShareHolder;

import java.util.ArrayList;

/**
 * 十大流通股东响应
 */
public class TopLiquidShareHolderResponse extends Response {

	/**
	 * 十大流通股东列表
	 */
	public ArrayList<TopLiquidShareHolder> topLiquidHolders;

}
