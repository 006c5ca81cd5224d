/*
 * Fetches intraday bid detail for a symbol and keeps a per-symbol cache up to date. The QuoteItem
 * overload resolves permission and host, then locks on the interned symbol. It sends the newest
 * cached datetime as Param, so the reply carries only newer points. When the reply arrives, the
 * cache is re-read under the same lock. It is dropped if the day changed, otherwise merged with
 * the new points, and a copy of the result is stored back before the caller is notified. The
 * String overload looks up the QuoteItem first and then delegates.
 */
package com.drateto.core.request.chart;

import android.text.TextUtils;

import com.drateto.core.AppInfo;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.log.ErrorInfo;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.network.IRequestInfoCallback;
import com.drateto.core.parser.ChartParser;
import com.drateto.core.permission.MarketPermission;
import com.drateto.core.request.QuoteDetailRequest;
import com.drateto.core.request.Request;
import com.drateto.core.response.IResponseCallback;
import com.drateto.core.response.IResponseInfoCallback;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.Response;
import com.drateto.core.response.chart.BidChartResponse;
import com.drateto.core.response.chart.BidItem;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 分时明细请求
 *
 */
public class BidChartRequest extends Request {

	/**
	 * Changes and returns itemsPre itself. Every new item is compared with the last cached time as
	 * it stood on entry. Newer items are appended, an equal one overwrites the last slot, and
	 * older ones are dropped. Example: cache ends at 093100 and the new items are 093100 then
	 * 093200. The first replaces the last cached item and the second is appended. From send this
	 * is only reached when the cache is non-empty.
	 */
	private CopyOnWriteArrayList<BidItem> mergeBidItems(CopyOnWriteArrayList<BidItem> itemsPre,
															   CopyOnWriteArrayList<BidItem> itemsNew) {
		BidItem lastCacheItem = itemsPre.size() > 0 ? itemsPre.get(itemsPre.size() - 1) : null;
		String tmpLastCacheItemTime = itemsPre.size() > 0 && lastCacheItem != null ? lastCacheItem.datetime : "-1";
		long lastCacheItemTime = FormatUtility.formatStringToLong(tmpLastCacheItemTime);
		for (BidItem bidItem : itemsNew) {
			long tmpBigTimeNew = FormatUtility.formatStringToLong(bidItem.datetime);
			if (tmpBigTimeNew > lastCacheItemTime) {
				itemsPre.add(bidItem);
			} else if (tmpBigTimeNew == lastCacheItemTime) {
				itemsPre.set(itemsPre.size() - 1, bidItem);
			}
		}
		return itemsPre;
	}

	/**
	 * Returns true only when both datetimes have at least eight characters and their first eight
	 * characters differ. A null or empty cache, or a short or null string, yields false, so the
	 * cache is kept.
	 */
	private boolean isDifferentDay(List<BidItem> cacheItems, String newDatetime) {
		boolean different = false;
		if (cacheItems != null && cacheItems.size() > 0) {
			String cacheDateTime = cacheItems.get(cacheItems.size() - 1).datetime;
			boolean checkPass = cacheDateTime != null && cacheDateTime.length() >= 8 && newDatetime != null &&
					newDatetime.length() >= 8;
			if (checkPass && !cacheDateTime.substring(0, 8).equals(newDatetime.substring(0, 8))) {
				different = true;
			}
		}

		return different;
	}

	/**
	 * 取个股分时明细
	 *
	 * @param quoteItem 个股行情详细资料
	 * @param callback    回调,返回BidChartResponse对象
	 */
	public void send(final QuoteItem quoteItem, final IResponseCallback callback) {

		String permission;
		String market;
		// Any exception while reading permission or market is reported as -4. This includes a null
		// quoteItem, which the String overload can pass when no detail was found.
		try {
			permission = MarketPermission.getInstance().getPermission(quoteItem.symbol);
			if (TextUtils.isEmpty(permission)) { // 没有权限
				if (callback != null) {
					exceptionWithCode(callback, -8, "抱歉,您无该股票类型权限");
				}

				return;
			}
			if (quoteItem.symbol.endsWith("sh") || quoteItem.symbol.endsWith("sz")) {
				market = "pb";
			} else {
				market = MarketPermission.getInstance().getMarket(permission);
			}
		} catch (Exception e) {
			L.printStackTrace(e);
			exceptionWithCode(callback, -4, "参数有误");
			return;
		}
		synchronized (quoteItem.symbol.intern()) {
			CopyOnWriteArrayList<BidItem> items = CacheChartModel.getInstance().getBidChart(quoteItem.symbol);
			String param = null;

			// The empty list only lets the code below treat a missing cache like an empty one.
			// Param stays null in both cases.
			if (items == null) {
				items = new CopyOnWriteArrayList<>();
			}

			if (items != null && items.size() > 0) {
				BidItem lastItem = items.get(items.size() - 1);
				if (lastItem != null) {
					param = lastItem.datetime;
				}
			}

			IRequestInfoCallback aCallback = new IRequestInfoCallback() {

				public void callback(final HttpData result) {
					synchronized (quoteItem.symbol.intern()) {
						// The cache is read again here, not reused from the request, because other
						// replies for the same symbol may have changed it in between.
						CopyOnWriteArrayList<BidItem> cachedItems = CacheChartModel.getInstance().getBidChart(quoteItem.symbol);
						BidChartResponse response = ChartParser.parseBidChartResponse(result, quoteItem.market,
								quoteItem.subtype);
						CopyOnWriteArrayList<BidItem> newItems = response.items;
						// The parser's newItems field is a String. It is compared as the first
						// datetime of the reply to detect a new trading day.
						String firstNewTime = response.newItems;
						if (isDifferentDay(cachedItems, firstNewTime)) {
							CacheChartModel.getInstance().removeBidChart(quoteItem.symbol);
							cachedItems = null;
						}
						// When the reply has no points, the cached list is returned as is. When
						// nothing is cached, the parsed items are kept alone.
						if (cachedItems != null && cachedItems.size() > 0) {
							if (newItems != null && newItems.size() != 0) {
								CopyOnWriteArrayList<BidItem> mergeItems = mergeBidItems(cachedItems, newItems);
								response.items = mergeItems;
							} else {
								response.items = cachedItems;
							}

						}

						if (response.items != null) {
							// A new CopyOnWriteArrayList is stored, so later edits to
							// response.items by the caller do not change the cached list.
							CacheChartModel.getInstance().addBidChart(quoteItem.symbol, new CopyOnWriteArrayList<BidItem>(response.items));
						}

						callback.callback(response);
					}
				}

				@Override
				public void exception(final ErrorInfo errorInfo) {
					deliverError(callback, errorInfo);
				}
			};

			get(market, "/linec", new String[][]{
					{"Token", AppInfo.userNumber},
					{"Symbol", quoteItem.symbol},
					{"Param", param},
					{"permis", permission}
			}, aCallback, "v4");
		}
	}

	/**
	 * 取个股分时明细
	 *
	 * @param symbol 个股证券代码
	 * @param callback 回调
	 */
	public void send(final String symbol, final IResponseCallback callback) {
		// Unlike the after-hours request, a null callback is not checked before reporting -4.
		if (TextUtils.isEmpty(symbol)) {
			exceptionWithCode(callback, -4, "参数有误");
			return;
		}

		QuoteDetailRequest detailRequest = new QuoteDetailRequest();
		detailRequest.send(symbol, new int[]{1}, null, new IResponseInfoCallback() {
			@Override
			public void callback(Response response) {
				QuoteResponse quoteDetailResponse = (QuoteResponse) response;
				ArrayList<QuoteItem> results = quoteDetailResponse.quoteItems;
				QuoteItem item = null;
				if (results != null && results.size() > 0) {
					item = quoteDetailResponse.quoteItems.get(0);
				}

				// item may be null here. The QuoteItem overload then reports -4 through its catch
				// block.
				send(item, callback);
			}

			@Override
			public void exception(ErrorInfo errorInfo) {
				deliverError(callback, errorInfo);
			}
		});
	}

}
