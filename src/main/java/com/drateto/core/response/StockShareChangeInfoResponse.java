/*
 * Response whose only field is a list of StockShareChangeInfo entries.
 */
package com.drateto.core.response;

import com.drateto.core.StockShareChangeInfo;

import java.util.ArrayList;

public class StockShareChangeInfoResponse extends Response {

	/**
	 * 股本变动信息列表
	 */
	public ArrayList<StockShareChangeInfo> shareChangeInfos;
	
}
