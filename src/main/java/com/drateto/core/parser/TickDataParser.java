/*
 * Turns a JSON tick response into display rows in two shapes: parseTicks fills TickItem objects
 * and parseQuoteDetail fills a string table. Both read the "trd1" array and walk it from last to
 * first, so output index 0 holds the array's last row. Each column is mapped by position to a
 * field name, times are zero-padded to six characters and prices are formatted with the futures
 * exchange taken from the symbol. A failing row is logged while the other rows are still parsed,
 * and a failure at the root is logged and the partly filled response returned.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.bean.TickItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.response.QuoteDetailResponse;
import com.drateto.core.response.TickResponse;
import com.drateto.core.util.CodeUtil;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class TickDataParser {
	/**
	 * Column order of a tick row: position i of each JSON row is read as tickFieldNames[i].
	 */
	private String[] tickFieldNames = { "time", "price", "volume", "type", "sign", "openInterestDiff", "openInterest", "closeInterest"};
	/**
	 * Column order of a quote-detail row; only these four columns are mapped.
	 */
	private String[] quoteDetailFieldNames = { "time", "price", "volume", "sign" };
	
	public TickResponse parseTicks(String symbolCode, String rawResult, String[] titles, String dataType) {
		TickResponse tickTrans = new TickResponse();
		
		try {
			JSONObject tickRoot = new JSONObject(rawResult);
			
			JSONArray tickRows = tickRoot.optJSONArray("trd1");
			// The paging key joins the "begin" and "end" values with a comma.
			tickTrans.nextPageKey = tickRoot.optString("begin") + "," + tickRoot.optString("end");

			// If "trd1" is missing, tickRows is null, and the outer catch returns the response
			// with tickItems still null.
			int tickRowIndex = tickRows.length() - 1;
			tickTrans.tickItems = new ArrayList<TickItem>();
			String futuresExchange = CodeUtil.extractFuturesExchange(symbolCode);

			for(; tickRowIndex >= 0; --tickRowIndex) {
				TickItem tickItem = new TickItem();

				try {
					JSONArray tickRow = tickRows.getJSONArray(tickRowIndex);
					
					int tickColumnCount = tickRow.length();
					for(int tickColumnIndex = 0; tickColumnIndex < tickColumnCount; ++tickColumnIndex) {
						String columnValue = tickRow.optString(tickColumnIndex);
						
						switch(tickFieldNames[tickColumnIndex]) {
						case "time" :
							// Left-pads to six characters, so "93005" becomes "093005" and an
							// empty value becomes "000000". Values of six or more characters are
							// kept as they are.
							StringBuilder timeBuilder = new StringBuilder();
							
							int zeroCount = 0;
							if(TextUtils.isEmpty(columnValue)) {
								zeroCount = 6;
							} else if(columnValue.length() < 6) {
								zeroCount = 6 - columnValue.length();
							}
							
							while(zeroCount > 0) {
								timeBuilder.append("0");
								--zeroCount;
							}
							
							timeBuilder.append(columnValue);
							tickItem.setTransactionTime(timeBuilder.toString());
							break;
						
						case "price" :
							tickItem.setTransactionPrice(
									FormatUtility.formatCffPriceByMarketInfo(columnValue, futuresExchange, dataType));
							break;
						
						case "volume" :
							tickItem.setSingleVolume(columnValue);
							break;
						
						case "sign" :
							tickItem.setTransactionStatus(columnValue);
							break;
						
						case "type" :
							tickItem.setType(columnValue);
							break;

						case "openInterestDiff" :
							tickItem.setOpenInterestDiff(columnValue);
							break;

						case "openInterest" :
							tickItem.setOpenInterest(columnValue);
							break;

						case "closeInterest" :
							tickItem.setCloseInterest(columnValue);
							break;
						}
					}
					
				} catch(Exception ex) {
					// The item is still added with whatever fields were set before the failure,
					// for example when a row has more columns than tickFieldNames names.
					L.printStackTrace(ex);
				}

				tickTrans.tickItems.add(tickItem);
			}

			tickTrans.updateTime = tickRoot.optString("code");
		} catch(Exception ex) {
			L.printStackTrace(ex);
		}
		
		return tickTrans;
	}
	
	public QuoteDetailResponse parseQuoteDetail(String symbolCode, String rawResult, String[] titles, String dataType) {
		QuoteDetailResponse quoteDetailTrans = new QuoteDetailResponse();

		try {
			JSONObject quoteDetailRoot = new JSONObject(rawResult);
			
			JSONArray quoteDetailTrans1s = quoteDetailRoot.optJSONArray("trd1");
			quoteDetailTrans.marketCode = quoteDetailRoot.optString("begin") + "," + quoteDetailRoot.optString("end");
			
			int quoteDetailSize = quoteDetailTrans1s.length();
			// Each row has 7 slots filled by index: 0 sign, 1 time, 4 volume and 5 price. Slots 2,
			// 3 and 6 stay null.
			quoteDetailTrans.detailRows = new String[quoteDetailSize][7];

			int quoteDetailTransIndex = quoteDetailSize - 1;
			String futuresExchange = CodeUtil.extractFuturesExchange(symbolCode);
			// quoteDetailIndex fills the table top-down while quoteDetailTransIndex reads the JSON
			// from the end, which reverses the order.
			for(int quoteDetailIndex = 0; quoteDetailIndex < quoteDetailSize; ++quoteDetailIndex, --quoteDetailTransIndex) {
				try {
					JSONArray quoteDetailTrans1 = quoteDetailTrans1s.getJSONArray(quoteDetailTransIndex);

					int quoteDetailTrans1Size = quoteDetailTrans1.length();
					for(int quoteDetailTrans1Index = 0; quoteDetailTrans1Index < quoteDetailTrans1Size; ++quoteDetailTrans1Index) {
						
						switch(quoteDetailFieldNames[quoteDetailTrans1Index]) {
						case "time" :
							StringBuilder timeBuilder = new StringBuilder();
							String timeValue = quoteDetailTrans1.optString(quoteDetailTrans1Index);
							
							int zeroCount = 0;
							// An empty value becomes "000000" directly, and a shorter value gets
							// leading zeros as in parseTicks.
							if(TextUtils.isEmpty(timeValue)) {
								timeValue = "000000";
							} else if(timeValue.length() < 6) {
								zeroCount = 6 - timeValue.length();
							}
							
							for(int i = 0; i < zeroCount; ++i) {
								timeBuilder.append("0");
							}

							timeBuilder.append(timeValue);
							quoteDetailTrans.detailRows[quoteDetailIndex][1] = timeBuilder.toString();
							break;
						
						case "price" :
							String columnValue = quoteDetailTrans1.optString(quoteDetailTrans1Index);
							quoteDetailTrans.detailRows[quoteDetailIndex][5] = 
									FormatUtility.formatCffPriceByMarketInfo(columnValue, futuresExchange, dataType);
							break;
						
						case "volume" :
							quoteDetailTrans.detailRows[quoteDetailIndex][4] = quoteDetailTrans1.optString(quoteDetailTrans1Index);
							break;
						
						case "sign" :
							quoteDetailTrans.detailRows[quoteDetailIndex][0] = quoteDetailTrans1.optString(quoteDetailTrans1Index);
							break;
						}
					}

				} catch(Exception ex) {
					// A failed row keeps the slots already set, with the rest left null, and it
					// stays in the table.
					L.printStackTrace(ex);
				}
			}
			
			quoteDetailTrans.symbolName = quoteDetailRoot.optString("code");
		} catch(Exception ex) {
			L.printStackTrace(ex);
		}
		
		return quoteDetailTrans;
	}
}
