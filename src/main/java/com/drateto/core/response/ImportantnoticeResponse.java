package com.drateto.core.response;

import com.drateto.core.Importantnotice;

import java.util.ArrayList;

/**
 * 重要提示响应
 */
public class ImportantnoticeResponse extends Response {

	/**
	 * 重要提示列表
	 */
	public ArrayList<Importantnotice> noticeList;
}
