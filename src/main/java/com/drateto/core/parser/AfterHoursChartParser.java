/*
 * Builds the after-hours minute chart for a symbol, either from a raw HTTP response or from fields
 * the caller has already split out. Both entry points split records on ETX and fields on STX,
 * Base93-decode each point's volume and time, then pass the list to applyCachedChart. That step
 * merges the list with the points kept per key in CacheChartModel, sets the volume ceiling and
 * base price, writes the real points back to the cache, and then fills gaps with zero-volume
 * points between the session open and the response time. The session window comes from
 * getMarketTimes, and without one only the date is returned.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.MarketInfo;
import com.drateto.core.MarketInfoItem;
import com.drateto.core.OHLCItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.CacheChartModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.request.chart.AfterHoursChartResponse;
import com.drateto.core.util.FormatUtility;
import com.drateto.util.Base93;

import java.util.concurrent.CopyOnWriteArrayList;

public class AfterHoursChartParser {
	/**
	 * Field order inside each STX-separated point record: position 0 is the volume and position 1
	 * is the datetime. Any extra fields in a record are ignored.
	 */
	private static String[] chartFieldNames = { "tradeVolume", "datetime" };
	
	/**
	 * The body is split on EOT. Part 0 holds the point records and the optional part 1 holds
	 * prevClose and volumePrice in its first ETX record. Both prices default to "0" and are
	 * stamped on every parsed point.
	 */
	public static AfterHoursChartResponse parseAfterHoursChart(HttpData httpData, String yesterdayCloseKey, String symbolCode, String dataType) {
		AfterHoursChartResponse chartTrans = new AfterHoursChartResponse();
		
		// The "it" header carries the Base93-encoded response time. Later steps read its first 8
		// characters as the date prefix and characters 8 to 12 as the HHmm minute.
		chartTrans.date = Base93.getDecodeNumber(httpData.headers.get("it"));
		
		int[] times = getMarketTimes(symbolCode, dataType);
		
		// When the symbol has no after-hours session, the response carries only the date, with no
		// cycle and no points.
		if(times == null) { return chartTrans; }
		
		String[] data;
		CopyOnWriteArrayList<OHLCItem> ohlcList = null;
		String prevClose = "0", volumePrice = "0";
		
		chartTrans.cycle = String.valueOf(times[2]);
		
		// An empty body returns before applyCachedChart, so cached points are not returned in this
		// case.
		if(TextUtils.isEmpty(httpData.method)){ return chartTrans; }

		data = httpData.method.split(ParserSeparators.SEPARATOR_EOT);

		// ohlcList stays null when the split yields nothing. applyCachedChart then falls back to
		// the cached points alone.
		if(data.length != 0) {
			ohlcList = new CopyOnWriteArrayList<OHLCItem>();
			String[] preMarketInfos = data.length > 1 ? data[1].split(ParserSeparators.SEPARATOR_ETX) : null;
			if(preMarketInfos != null && preMarketInfos.length > 0){
				String[] infos = preMarketInfos[0].split(ParserSeparators.SEPARATOR_STX);
				if(infos != null){
					if (infos.length > 0) {
						prevClose = FormatUtility.formatPrice(Base93.getDecodeNumber(infos[0]), symbolCode, dataType);
					}
					
					if(infos.length > 1){
						volumePrice = FormatUtility.formatPrice(Base93.getDecodeNumber(infos[1]), symbolCode, dataType);
					}
				}
			}
			
			data = data[0].split(ParserSeparators.SEPARATOR_ETX);
			
			for(int i = 0; i < data.length; ++i) {
				if(TextUtils.isEmpty(data[i])) { continue; }

				String[] dataDetail = data[i].split(ParserSeparators.SEPARATOR_STX);
				OHLCItem ohlcItem = new OHLCItem();

				// At most as many fields as chartFieldNames names are read. A record with one
				// field sets only the volume and leaves datetime unset.
				int fieldCount = dataDetail.length >= chartFieldNames.length ? chartFieldNames.length : dataDetail.length;
				for(int j = 0; j < fieldCount; ++j) {
					ohlcItem.isAfterHours = true;
					ohlcItem.prevClosePrice = prevClose;
					ohlcItem.volumePrice = volumePrice;
					
					setChartItemField(chartFieldNames[j], dataDetail[j], ohlcItem, symbolCode, dataType);
				}
				
				ohlcList.add(ohlcItem); 
			}
		}

		applyCachedChart(chartTrans, ohlcList, symbolCode, dataType, yesterdayCloseKey, prevClose, volumePrice);

		return chartTrans;
	}
	
	/**
	 * Runs the same pipeline for callers that already hold the point section, both prices and the
	 * date, so no EOT split or header decode happens here. prevClose and volumePrice are used as
	 * given, without Base93 decoding. An empty data string still reaches applyCachedChart, with a
	 * null list.
	 */
	public static AfterHoursChartResponse parseAfterHoursChartRaw(String data, String prevClose, String volumePrice, String date, String yesterdayCloseKey, String symbolCode, String dataType) {
		AfterHoursChartResponse chartTrans = new AfterHoursChartResponse();

		chartTrans.date = date;
		int[] times = getMarketTimes(symbolCode, dataType);
		if(times == null) { return chartTrans; }

		chartTrans.cycle = String.valueOf(times[2]);

		CopyOnWriteArrayList<OHLCItem> ohlcList = null;
		if(!TextUtils.isEmpty(data)) {
			ohlcList = new CopyOnWriteArrayList<>();
			String[] result = data.split(ParserSeparators.SEPARATOR_ETX);
			
			for(int i = 0; i < result.length; i++) {
				if(TextUtils.isEmpty(result[i])) { continue; }
				
				String[] data_detail = result[i].split(ParserSeparators.SEPARATOR_STX);
				OHLCItem ohlcItem = new OHLCItem();
				
				int fieldCount = data_detail.length >= chartFieldNames.length ? chartFieldNames.length : data_detail.length;
				for(int j = 0; j < fieldCount; ++j) {
					ohlcItem.isAfterHours = true;
					ohlcItem.prevClosePrice = prevClose;
					ohlcItem.volumePrice = volumePrice;
					
					setChartItemField(chartFieldNames[j], data_detail[j], ohlcItem, symbolCode, dataType);
				}
				
				ohlcList.add(ohlcItem);
			}
		}

		applyCachedChart(chartTrans, ohlcList, symbolCode, dataType, yesterdayCloseKey, prevClose, volumePrice);

		return chartTrans;
	}
	
	/**
	 * Appends raw points newer than the last cached point, and a raw point with the same time
	 * replaces that last item; older raw points are dropped. The cached list is changed in place
	 * and a fresh copy is returned. Example: cached ends at 1605 and raw holds 1604, 1605 and
	 * 1606, so 1604 is skipped, 1605 overwrites the last cached item and 1606 is appended.
	 */
	private static CopyOnWriteArrayList<OHLCItem> mergeOhlcLists(CopyOnWriteArrayList<OHLCItem> cached, CopyOnWriteArrayList<OHLCItem> raw) {
		OHLCItem lastCached = null;
		if(cached.size() > 0) { lastCached = cached.get(cached.size() - 1); }
		
		// cachedTime is read once, so every raw point is compared with the original last cached
		// time, not with points appended in this loop.
		long cachedTime = FormatUtility.formatStringToLong(cached.size() > 0 && lastCached != null ? 
				lastCached.datetime : "-1");

		for(OHLCItem ohlc : raw) {
			long rawTime = FormatUtility.formatStringToLong(ohlc.datetime);

			if(rawTime > cachedTime) {
				cached.add(ohlc);
			} else if(rawTime == cachedTime) {
				cached.set(cached.size() - 1, ohlc);
			}
		}

		return new CopyOnWriteArrayList<>(cached);
	}
	
	/**
	 * Pads the chart so it starts at the session open, ends at the current minute and has a
	 * zero-volume point for each skipped minute. openTime and closeTime are HHmm integers taken
	 * from getMarketTimes.
	 */
	private static void fillMissingTimes(AfterHoursChartResponse chartResponse, int openTime, int closeTime, String prevClose, String volumePrice) {
		if(openTime == 0 || closeTime == 0) { return; }

		// Any non-zero remainder after HHmm rounds up to the next minute. Example: a remainder
		// after 1645 gives 1646, and one after 1659 gives 1660, which becomes 1700 by adding 40.
		int curTime = FormatUtility.formatStringToInt(chartResponse.date.substring(8, 12));
		if(chartResponse.date.length() >= 12 && (FormatUtility.formatStringToInt(chartResponse.date.substring(12, chartResponse.date.length())) > 0)) {
			curTime += 1;
			
			if(String.valueOf(curTime).endsWith("60")) {
				curTime += 40;
			}
		}

		// The time is clamped to the session close. A time still before the open means there is
		// nothing to draw, so the list is left unchanged.
		curTime = curTime <= closeTime ? curTime : closeTime;
		if(curTime < openTime) { return; }

		CopyOnWriteArrayList<OHLCItem> tempChart = new CopyOnWriteArrayList<>();
		
		String date = chartResponse.date.substring(0, 8);
		
		if(chartResponse.ohlcItems == null) { chartResponse.ohlcItems = new CopyOnWriteArrayList<>(); }
		
		// With no real points, the chart is an open point plus, if the current minute is later, a
		// point at that minute. The gap loop below then fills the minutes between them.
		if(chartResponse.ohlcItems.isEmpty()) {
			OHLCItem openItem = new OHLCItem();
			openItem.isAfterHours = true;
			openItem.datetime = date + openTime;
			openItem.tradeVolume = "0";
			openItem.prevClosePrice = prevClose;
			openItem.volumePrice = volumePrice;
			chartResponse.ohlcItems.add(openItem);
			
			if(curTime > openTime) {
				OHLCItem curItem = new OHLCItem();
				curItem.isAfterHours = true;
				curItem.datetime = date + curTime;
				curItem.tradeVolume = "0";
				curItem.prevClosePrice = prevClose;
				curItem.volumePrice = volumePrice;
				chartResponse.ohlcItems.add(curItem);
			}
		} else {
			// An open point is prepended when the first point's minute is not the open. It uses
			// the passed prevClose and volumePrice.
			if(!(chartResponse.ohlcItems.get(0).datetime.substring(8, 12)).equals(String.valueOf(openTime))) {
				OHLCItem newOpenItem = new OHLCItem();
				newOpenItem.isAfterHours = true;
				newOpenItem.datetime = date + openTime;
				newOpenItem.tradeVolume = "0";
				newOpenItem.prevClosePrice = prevClose;
				newOpenItem.volumePrice = volumePrice;
				chartResponse.ohlcItems.add(0, newOpenItem);
			}
			
			// A point at the current minute is appended unless the last point already sits there.
			// The new point copies the prices of the last point.
			if(!(chartResponse.ohlcItems.get(chartResponse.ohlcItems.size() - 1).datetime.substring(8, 12)).equals(String.valueOf(curTime))) {
				OHLCItem closeItem = new OHLCItem();
				closeItem.isAfterHours = true;
				closeItem.datetime = date + curTime;
				closeItem.tradeVolume = "0";
				closeItem.prevClosePrice = chartResponse.ohlcItems.get(chartResponse.ohlcItems.size() - 1).prevClosePrice;
				closeItem.volumePrice = chartResponse.ohlcItems.get(chartResponse.ohlcItems.size() - 1).volumePrice;
				chartResponse.ohlcItems.add(closeItem);
			}
		}
		
		// insert zero-volume points for the minutes missing between two points
		for(int i = 0, openNum = openTime; i < chartResponse.ohlcItems.size(); ++i) {
			// openNum starts at openTime and then tracks the previous point's minute. Because the
			// first point is the open, its gap is zero.
			int currentNum = FormatUtility.formatStringToInt(chartResponse.ohlcItems.get(i).datetime.substring(8, 12));
			
			// A difference above 1 means skipped minutes. Each filler point takes its prices from
			// the point that follows it.
			if(currentNum - openNum > 1) {
				int subNum = currentNum - openNum - 1;
				
				// Crossing noon skips the minutes 1160 to 1199. Example: openNum 1157 and
				// currentNum 1202 give subNum 1160-1157+1202-1200-1 = 4, which inserts 1158, 1159,
				// 1200 and 1201.
				if(openNum < 1200 && currentNum >= 1200) {
					subNum = 1160 - openNum + currentNum - 1200 - 1;
				}
					
				for(; subNum > 0 ; --subNum) {
					OHLCItem extraItem = new OHLCItem();

					// The step goes from 1159 straight to 1200, so minute 1160 is never produced.
					if(openNum + 1 == 1160) {
						openNum = 1200;
					} else {
						++openNum;
					}
					
					extraItem.isAfterHours = true;
					extraItem.datetime = date + openNum;
					extraItem.tradeVolume = "0";
					extraItem.prevClosePrice = chartResponse.ohlcItems.get(i).prevClosePrice;
					extraItem.volumePrice = chartResponse.ohlcItems.get(i).volumePrice;
					tempChart.add(extraItem);
				}
			}
			
			tempChart.add(chartResponse.ohlcItems.get(i));
			
			openNum = currentNum;
		}
		
		chartResponse.ohlcItems = tempChart;
	}

	/**
	 * Sets high to the largest trade volume, starting from 0, and low to the first point's
	 * prevClosePrice. The list must be non-empty because get(0) is read.
	 */
	private static void setMaxVolumeAndFirstPrice(AfterHoursChartResponse chartResponse, CopyOnWriteArrayList<OHLCItem> ohlcList) {
		float tmpMaxVol = 0;
		
		for(int i = 0; i < ohlcList.size(); ++i) {
			tmpMaxVol = Math.max(tmpMaxVol, FormatUtility.formatStringToFloat(ohlcList.get(i).tradeVolume));
		}
		
		chartResponse.high = tmpMaxVol;
		chartResponse.low = FormatUtility.formatStringToFloat(
				ohlcList.get(0).prevClosePrice);
	}
	
	/**
	 * Combines the parsed points with the points cached under key, then publishes, caches and pads
	 * the result. The order matters: high, low and the cache are set from real points before
	 * fillMissingTimes adds filler points.
	 */
	private static void applyCachedChart(
			AfterHoursChartResponse response, 
			CopyOnWriteArrayList<OHLCItem> trendData, 
			String symbol,
			String dataType,
			String key, 
			String prevClose, 
			String volumePrice) {
		CopyOnWriteArrayList<OHLCItem> cache = CacheChartModel.getInstance().getAfterPlateTrend(key);
		
		if(cache != null && !cache.isEmpty()) {
			OHLCItem lastChart = cache.get(cache.size() - 1);
			// A cache whose last point has a different date prefix from the response is removed
			// and ignored.
			if(!response.date.substring(0, 8).equals(lastChart.datetime.substring(0, 8))) {
				CacheChartModel.getInstance().removeAfterPlateTrend(key);
				cache = null;
			}
		}

		if(cache != null && cache.size() > 0) {
			// With no fresh points, the cached points are shown as they are; otherwise the two
			// lists are merged.
			if(trendData == null || trendData.size() == 0) {
				trendData = new CopyOnWriteArrayList<>(cache);
			} else {
				trendData = mergeOhlcLists(cache, trendData); // append to cached chart
			}
		}
		
		response.ohlcItems = trendData;
		
		if(response.ohlcItems != null && !response.ohlcItems.isEmpty()) {
			setMaxVolumeAndFirstPrice(response, response.ohlcItems);
		}
		
		int[] times = getMarketTimes(symbol, dataType);
		
		if(response.ohlcItems != null) {
			// A copy is stored because fillMissingTimes replaces response.ohlcItems with a new,
			// padded list that must not reach the cache.
			CacheChartModel.getInstance().addAfterPlateTrend(key, new CopyOnWriteArrayList<>(response.ohlcItems));
		}

		// A malformed date or datetime inside fillMissingTimes is logged, and the response then
		// keeps its points without the gap filling.
		try {
			if(times != null) { fillMissingTimes(response, times[0], times[1], prevClose, volumePrice); }
		} catch(Exception ex) {
			L.printStackTrace(ex);
		}
	}
	
	/**
	 * Decodes the Base93 value first. The volume is then formatted for the symbol and data type,
	 * the datetime is stored as decoded, and any other name is ignored.
	 */
	private static void setChartItemField(String chartItemName, String value, OHLCItem ohlcItem, String symbolCode, String dataType) {
		String desValue = Base93.getDecodeNumber(value);
		
		switch(chartItemName) {
		case "tradeVolume" :
			ohlcItem.tradeVolume = FormatUtility.formatVolumeRowData(desValue, symbolCode, dataType);
			break;
			
		case "datetime" :
			ohlcItem.datetime = desValue;
			break;
		}
	}
	
	/**
	 * Looks up market info by symbolCode plus dataType, falling back to symbolCode alone, and
	 * takes the open and close of the first after-trading session. Returns {open, close, total
	 * after-hours times}, or null when either bound is 0, which callers treat as having no
	 * after-hours chart.
	 */
	private static int[] getMarketTimes(String symbolCode, String dataType) {
		int transOpenTime = 0;
		int transCloseTime = 0;
		MarketInfoItem marketInfoItem = MarketInfo.get(symbolCode + dataType);
		
		if(marketInfoItem == null) {
			marketInfoItem = MarketInfo.get(symbolCode);
		}
		
		if(marketInfoItem != null && marketInfoItem.afterTrading != null) {
			transOpenTime = FormatUtility.formatStringToInt(marketInfoItem.afterTrading[0][0]);
			transCloseTime = FormatUtility.formatStringToInt(marketInfoItem.afterTrading[0][1]);
		}
		
		return transOpenTime == 0 || transCloseTime == 0 ?
				null : new int[] { transOpenTime, transCloseTime, MarketInfo.getAfterHoursTotalTimes() };
	}
}
