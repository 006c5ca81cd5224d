package com.drateto.core.response;

import com.drateto.core.NewShareList;

import java.util.ArrayList;

/**
 * 新股申购列表响应
 */
public class NewShareListResponse extends Response {
	
	/**
	 * 新股发行列表
	 */
	public ArrayList<NewShareList> newShareList;

}
