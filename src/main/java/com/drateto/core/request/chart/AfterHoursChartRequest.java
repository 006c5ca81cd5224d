/*
 * Fetches the after-hours trend chart for one symbol. The QuoteItem overload checks the symbol's
 * permission and picks the market host. It then locks on the interned symbol string and reads the
 * cached after-hours trend. The last cached point's datetime is sent as Param, and the reply is
 * parsed under the same lock. The String overload first resolves the symbol into a QuoteItem
 * through a quote-detail request and then delegates to the QuoteItem overload.
 */
package com.drateto.core.request.chart;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.AfterHoursChartParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.request.QuoteDetailRequest;
import com.drateto.core.request.Request;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 盘后历史走势请求
 * 
 */
public class AfterHoursChartRequest extends Request {

	/**
	 * An empty permission means the user may not see this symbol, so the method reports code -8
	 * and sends nothing.
	 */
	public void send(final QuoteItem item, final IResponseCallback callback) {
		String permission = MarketPermission.getInstance().getPermission(item.symbol);
		if (TextUtils.isEmpty(permission)) { // 没有权限
			if (callback != null) {
				exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
			}
			return;
		}

		String market;

		// Symbols ending in "sh" or "sz" always go to the "pb" host. Any other symbol uses the
		// market mapped from its permission string.
		if (item.symbol.endsWith("sh") || item.symbol.endsWith("sz")) {
			market = "pb";
		} else {
			market = MarketPermission.getInstance().getMarket(permission);
		}

		// intern() returns one canonical String per symbol value, so every caller locking on the
		// same symbol shares the same monitor, including BidChartRequest. The cache read here and
		// the parse in the reply are then serialized per symbol.
		synchronized (item.symbol.intern()) {
			CopyOnWriteArrayList<OHLCItem> items = CacheChartModel.getInstance().getAfterPlateTrend(item.symbol);
			String param = null;
			// With no cached points, Param stays null. With cached points, only the newest point's
			// datetime is sent.
			if (items != null && !items.isEmpty()) {
				OHLCItem lastItem = items.get(items.size() - 1);
				if (lastItem != null) {
					param = lastItem.datetime;
				}
			}

			IRequestInfoCallback aCallback = new IRequestInfoCallback() {

				public void callback(HttpData result) {
					// The reply may arrive on another thread, so parsing takes the symbol lock
					// again. The parsed response goes straight to the caller and is not written
					// back to the cache in this class.
					synchronized (item.symbol.intern()) {
						Response response = null;
						response = AfterHoursChartParser.parseAfterHoursChart(result, item.symbol, item.market, item.subtype);
						callback.callback(response);
					}
				}

				@Override
				public void exception(ErrorInfo errorInfo) {
					deliverError(callback, errorInfo);
				}
			};

			get(market, "/linea", new String[][]{
					{"Token", AppInfo.userNumber},
					{"Symbol", item.symbol},
					{"Param", param},
					{"permis", permission}
			}, aCallback, "v4");
		}
	}

	/**
	 * 盘后历史走势请求
	 *
	 * @param symbol
	 * @param callback
	 */
	public void send(final String symbol, final IResponseCallback callback) {
		// An empty or null symbol is rejected with -4 before any network call.
		if (TextUtils.isEmpty(symbol)) {
			if (callback != null) {
				exceptionWithCode(callback, -4, "参数有误");
			}
			return;
		}

		QuoteDetailRequest detailRequest = new QuoteDetailRequest();
		// The int array {1} is passed through unchanged to QuoteDetailRequest. Only the first
		// returned QuoteItem is used.
		detailRequest.send(symbol, new int[]{1}, null, new IResponseInfoCallback() {
			@Override
			public void callback(Response response) {
				QuoteResponse quoteDetailResponse = (QuoteResponse) response;
				ArrayList<QuoteItem> results = quoteDetailResponse.quoteItems;
				QuoteItem item = null;
				if (results != null && results.size() > 0) {
					item = quoteDetailResponse.quoteItems.get(0);
				}

				// If the detail lookup returned no items, the method reports -4 instead of calling
				// the QuoteItem overload with null.
				if (item == null) {
					if (callback != null) {
						exceptionWithCode(callback, -4, "参数有误");
					}
					return;
				}
				send(item, callback);
			}

			@Override
			public void exception(ErrorInfo errorInfo) {
				deliverError(callback, errorInfo);
			}
		});
	}

}
