/*
 * Routes chart data to per-type singleton caches: callers pass a type string and a code, and each
 * method picks the matching cache with a String switch and forwards the call. Intraday charts use
 * "ChartTypeOneDay" and "ChartTypeFiveDay"; k-line series use "dayk", "weekk", "monthk", "yeark"
 * and "m1" to "m120", which only addChartByType and getKlineByType accept. Bid charts, after-plate
 * trends and add-value responses have their own caches keyed by code alone. An unrecognised type
 * makes writers do nothing and readers return an empty value or null.
 */
package com.drateto.core.model;

import com.drateto.core.AfterPlateTrendCache;
import com.drateto.core.CacheAddValue;
import com.drateto.core.CacheBidChart;
import com.drateto.core.CacheChartFiveDay;
import com.drateto.core.CacheChartOneDay;
import com.drateto.core.CacheDayK;
import com.drateto.core.CacheFifteenK;
import com.drateto.core.CacheFiveK;
import com.drateto.core.CacheMonthK;
import com.drateto.core.CacheOneK;
import com.drateto.core.CacheOnehunderedTwentyk;
import com.drateto.core.CacheSixtyK;
import com.drateto.core.CacheThirtyK;
import com.drateto.core.CacheWeekK;
import com.drateto.core.CacheYearK;
import com.drateto.core.OHLCItem;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.ChartSubResponse;
import com.drateto.core.response.chart.BidItem;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class CacheChartModel {
	
	/**
	 * Created lazily by getInstance; the field is package-visible, so code in this package can
	 * also read or replace it directly.
	 */
	static CacheChartModel instance = null;
	
	/**
	 * Double-checked creation: the outer test skips locking once the instance exists, and the
	 * inner test under the class lock stops two first callers from each building one.
	 */
	public static CacheChartModel getInstance(){
		if(instance == null){
			synchronized (CacheChartModel.class) {
				if(instance == null){
					instance = new CacheChartModel();
				}
			}
		}
		return instance;
	}
	
	public CopyOnWriteArrayList<BidItem> getBidChart(String code){
		return CacheBidChart.getInstance().getFromCache(code);
	}
	
	/**
	 * Only the two intraday types are handled; a k-line type such as "dayk" falls to default and
	 * yields an empty list, so k-lines must be read through getKlineByType.
	 */
	public CopyOnWriteArrayList<OHLCItem> getChartByType(String klineType,String code){
		
		// klineType must not be null: a switch on a null String throws NullPointerException, and
		// the same holds for every switch in this class.
		switch (klineType) {
		case "ChartTypeOneDay":
			return CacheChartOneDay.getInstance().getFromCache(code);
		case "ChartTypeFiveDay":
			return CacheChartFiveDay.getInstance().getFromCache(code);
		default:
			// A fresh list not tied to any cache, so items added to it are never stored.
			return new CopyOnWriteArrayList<OHLCItem>();
		}
	}

	/**
	 * Parameter order here is code, response, type, unlike the type-first methods;
	 * removeChartResponseByType and getChartResponseByType share it, so swapped String arguments
	 * still compile but match no case.
	 */
	public void putChartResponse2(String code, ChartResponse response,String klineType){
		switch (klineType) {
			case "ChartTypeOneDay":
				CacheChartOneDay.getInstance().putChartResponse(code, response);
				break;
			case "ChartTypeFiveDay":
				CacheChartFiveDay.getInstance().putChartResponse(code, response);
		}
	}
	public void addAddValue(String code,ChartSubResponse response){
		CacheAddValue.getInstance().addToCache(code, response);
	}
	
	public void addRefCacheByType(String klineType,String code,ConcurrentHashMap<String, String> dataMap){
		switch (klineType) {
		case "ChartTypeOneDay":
			CacheChartOneDay.getInstance().addToRefCache(code, dataMap);
			break;
		case "ChartTypeFiveDay":
			CacheChartFiveDay.getInstance().addToRefCache(code, dataMap);
			break;
		}
	}
	
	public void addChartByType(String klineType,String code,CopyOnWriteArrayList<OHLCItem> items){
		switch (klineType) {
		
		case "dayk":
			CacheDayK.getInstance().addToCache(code,items);
			break;
		case "weekk":
			CacheWeekK.getInstance().addToCache(code, items);
			break;
		case "monthk":
			CacheMonthK.getInstance().addToCache(code, items);
			break;
		case "yeark":
			CacheYearK.getInstance().addToCache(code, items);
			break;
		case "m1":
			CacheOneK.getInstance().addToCache(code, items);
			break;
		case "m5":
			CacheFiveK.getInstance().addToCache(code, items);
			break;
		case "m15":
			CacheFifteenK.getInstance().addToCache(code, items);
			break;
		case "m30":
			CacheThirtyK.getInstance().addToCache(code, items);
			break;
		case "m60":
			CacheSixtyK.getInstance().addToCache(code, items);
			break;
		case "m120":
			CacheOnehunderedTwentyk.getInstance().addToCache(code, items);
			break;
		case "ChartTypeOneDay":
			CacheChartOneDay.getInstance().addToCache(code, items);
			break;
		case "ChartTypeFiveDay":
			CacheChartFiveDay.getInstance().addToCache(code, items);
			break;
		}
	}
	
	/**
	 * Unlike addChartByType, a null code or list is ignored here instead of being passed on to the
	 * cache.
	 */
	public void addBidChart(String code,CopyOnWriteArrayList<BidItem> items){
		if(code==null || items==null){
			return;
		}
		CacheBidChart.getInstance().addToCache(code, items);
	}
	
	/**
	 * Names the same twelve type strings as addChartByType and maps each to the same cache, so a
	 * type string written there selects the same cache here.
	 */
	public CopyOnWriteArrayList<OHLCItem> getKlineByType(String klineType,String code){
		switch (klineType) {
		case "ChartTypeOneDay":
			return CacheChartOneDay.getInstance().getFromCache(code);
		case "ChartTypeFiveDay":
			return CacheChartFiveDay.getInstance().getFromCache(code);
		case "dayk":
			return CacheDayK.getInstance().getFromCache(code);
		case "weekk":
			return CacheWeekK.getInstance().getFromCache(code);
		case "monthk":
			return CacheMonthK.getInstance().getFromCache(code);
		case "yeark":
			return CacheYearK.getInstance().getFromCache(code);
		case "m1":
			return CacheOneK.getInstance().getFromCache(code);
		case "m5":
			return CacheFiveK.getInstance().getFromCache(code);
		case "m15":
			return CacheFifteenK.getInstance().getFromCache(code);
		case "m30":
			return CacheThirtyK.getInstance().getFromCache(code);
		case "m60":
			return CacheSixtyK.getInstance().getFromCache(code);
		case "m120":
			return CacheOnehunderedTwentyk.getInstance().getFromCache(code);
		default:
			return new CopyOnWriteArrayList<OHLCItem>();
		}
	}
	
	public void removeBidChart(String code){
		if(code==null){
			return;
		}
		CacheBidChart.getInstance().removeCache(code);
	}
	
	/**
	 * Targets addToRefIOPVCache, paired with getRefIopvCacheByType below, while addRefCacheByType
	 * pairs with getRefCacheByType.
	 */
	public void addRefIopvCacheByType(String klineType,String code,ConcurrentHashMap<String, String> dataMap){
		switch (klineType) {
		case "ChartTypeOneDay":
			CacheChartOneDay.getInstance().addToRefIOPVCache(code, dataMap);
			break;
		case "ChartTypeFiveDay":
			CacheChartFiveDay.getInstance().addToRefIOPVCache(code, dataMap);
			break;
		}
	}
	public void addAfterPlateTrend(String code,CopyOnWriteArrayList<OHLCItem> dataMap){
		AfterPlateTrendCache.getInstance().addToCache(code, dataMap);
	}
	
	public CopyOnWriteArrayList<OHLCItem> getAfterPlateTrend(String code){
		return  AfterPlateTrendCache.getInstance().getFromCache(code);
	}
	
	public void 	removeChartResponseByType(String code,String klineType)
	{
		switch (klineType) {
			case "ChartTypeOneDay":
				CacheChartOneDay.getInstance().removeChartResponse(code);
				break;
			case "ChartTypeFiveDay":
				CacheChartFiveDay.getInstance().removeChartResponse(code);
				break;
		}
	}
	
	/**
	 * Calls clearAll on each of the fifteen caches this class routes to, including the bid,
	 * after-plate and add-value caches that take no type string.
	 */
	public void clearAll() {
		CacheDayK.getInstance().clearAll();
		CacheWeekK.getInstance().clearAll();
		CacheMonthK.getInstance().clearAll();
		CacheYearK.getInstance().clearAll();
		CacheOneK.getInstance().clearAll();
		CacheFiveK.getInstance().clearAll();
		CacheFifteenK.getInstance().clearAll();
		CacheThirtyK.getInstance().clearAll();
		CacheSixtyK.getInstance().clearAll();
		CacheOnehunderedTwentyk.getInstance().clearAll();
		CacheChartOneDay.getInstance().clearAll();
		CacheChartFiveDay.getInstance().clearAll();
		CacheBidChart.getInstance().clearAll();
		AfterPlateTrendCache.getInstance().clearAll();
		CacheAddValue.getInstance().clearAll();
	}
	
	public ChartResponse getChartResponseByType(String code,String klineType){
		switch (klineType) {
		case "ChartTypeOneDay":
			return CacheChartOneDay.getInstance().getChartResponse(code);
		case "ChartTypeFiveDay":
			return CacheChartFiveDay.getInstance().getChartResponse(code);
		}
		// Reached for any type other than the two intraday ones, so callers must handle null,
		// unlike the list and map getters, which return empty objects.
		return null;
	}
	
	public void removeAfterPlateTrend(String code){
		AfterPlateTrendCache.getInstance().removeCache(code);
	}
	
	public ChartSubResponse getAddValue(String code){
		return CacheAddValue.getInstance().getFromCache(code);
	}
	
	public ConcurrentHashMap<String, String> getRefCacheByType(String klineType,String code){
		switch (klineType) {
		case "ChartTypeOneDay":
			return CacheChartOneDay.getInstance().getFromRefCache(code);
		case "ChartTypeFiveDay":
			return CacheChartFiveDay.getInstance().getFromRefCache(code);
		}
		// A new empty map, so writing into it does not update either ref cache.
		return new ConcurrentHashMap<String, String>();
	}
	
	public ConcurrentHashMap<String, String> getRefIopvCacheByType(String klineType,String code){
		switch (klineType) {
		case "ChartTypeOneDay":
			return CacheChartOneDay.getInstance().getFromRefIOPVCache(code);
		case "ChartTypeFiveDay":
			return CacheChartFiveDay.getInstance().getFromRefIOPVCache(code);
		}
		return new ConcurrentHashMap<String, String>();
	}
	
	public void removeAddValue(String code){
		CacheAddValue.getInstance().removeCache(code);
	}
	
	public void removeChartByType(String klineType,String code){
		switch (klineType) {
		case "ChartTypeOneDay":
			CacheChartOneDay.getInstance().removeCache(code);
			break;
		case "ChartTypeFiveDay":
			CacheChartFiveDay.getInstance().removeCache(code);
			break;
		}
	}
}
