/*
 * Response carrying expiry dates as a plain string array.
 */
package com.drateto.core.response;

public class OptionExpireResponse extends Response {

	/**
	 * 到期月份列表
	 */
	public String[] expireDates;

}
