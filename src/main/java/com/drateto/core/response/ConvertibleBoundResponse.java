/*
 * Response carrying the list of convertible bond items from a query.
 */
package com.drateto.core.response;

import com.drateto.core.bean.quote.ConvertibleBoundItem;

import java.util.List;

public class ConvertibleBoundResponse extends Response {

	/**
	 * 可转债明细
	 */
	public List<ConvertibleBoundItem> boundItems;

}
