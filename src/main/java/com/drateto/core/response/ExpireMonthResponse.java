/*
 * Response carrying expiry months as a plain list of strings.
 */
package com.drateto.core.response;

import java.util.ArrayList;

public class ExpireMonthResponse extends Response {

	/**
	 * 到期月份列表
	 */
	public ArrayList<String> expireMonths;
	
}
