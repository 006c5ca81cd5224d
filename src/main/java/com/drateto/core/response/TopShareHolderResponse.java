package com.drateto.core.response;

import com.drateto.core.TopShareHolder;

import java.util.ArrayList;

/**
 * 十大股东响应
 */
public class TopShareHolderResponse extends Response {

	/**
	 * 十大股东列表
	 */
	public ArrayList<TopShareHolder> topHolders;

}
