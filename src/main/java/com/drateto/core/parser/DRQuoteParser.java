/*
 * Parses positional, separator-delimited DR quote data: parseDRLinkQuote reads a single record
 * into one DRLinkQuoteitem, and parseDRQuoteList reads many records into DRQuoteItem entries. In
 * both, fields are assigned by index, and initChangeRate is called on each item only after all its
 * fields are set.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.bean.DRLinkQuoteitem;
import com.drateto.core.bean.DRQuoteItem;
import com.drateto.core.response.DRLinkQuoteResponse;
import com.drateto.core.response.DRQuoteListResponse;

import java.util.ArrayList;

public class DRQuoteParser {

	/**
	 * 解析國際股單檔報價串接表適用參數說明
	 * <br>Parse the response data of DR link quote
	 *
	 * @param rawData 回應資料  response raw data
	 * @return DRLinkQuoteResponse 國際股單檔報價串接表適用回應自定義物件
	 */
	public DRLinkQuoteResponse parseDRLinkQuote(String rawData) {
		DRLinkQuoteResponse response = new DRLinkQuoteResponse();
		// Empty input returns the response with no linkQuoteItem set; otherwise the whole input is
		// one record, split only on the field separator.
		if (TextUtils.isEmpty(rawData)) {
			return response;
		}

		String[] vFields = rawData.split(ParserSeparators.SEPARATOR_STX);
		DRLinkQuoteitem linkQuoteitem = new DRLinkQuoteitem();
		// Indexes 0 to 7 are mapped; extra fields are ignored, and a short record leaves later
		// members unset when initChangeRate runs.
		for (int i = 0; i < vFields.length; i++) {
			String value = vFields[i];
			switch (i) {
				case 0:
					linkQuoteitem.code = value;
					break;
				case 1:
					linkQuoteitem.name = value;
					break;
				case 2:
					linkQuoteitem.market = value;
					break;
				case 3:
					linkQuoteitem.lastPrice = value;
					break;
				case 4:
					linkQuoteitem.preClosePrice = value;
					break;
				case 5:
					linkQuoteitem.highPrice = value;
					break;
				case 6:
					linkQuoteitem.lowPrice = value;
					break;
				case 7:
					linkQuoteitem.changeRate = value;
					break;
			}
		}
		linkQuoteitem.initChangeRate();
		response.linkQuoteItem = linkQuoteitem;
		return response;
	}

	/**
	 * 解析國際股單檔報價查詢回應資料
	 *
	 * @param rawData 回應資料
	 * @return DRQuoteListResponse 國際股單檔報價查詢回應自定義物件
	 */
	public DRQuoteListResponse parseDRQuoteList(String rawData) {
		DRQuoteListResponse response = new DRQuoteListResponse();
		if (TextUtils.isEmpty(rawData)) {
			return response;
		}

		// Records are split on ETX and empty ones are skipped, so a doubled or trailing separator
		// produces no blank item.
		String[] vRecords = rawData.split(ParserSeparators.SEPARATOR_ETX);
		String[] vFields;
		DRQuoteItem item;

		response.quoteItems = new ArrayList<>();
		for (String vRecord : vRecords) {
			if (TextUtils.isEmpty(vRecord)) {
				continue;
			}

			vFields = vRecord.split(ParserSeparators.SEPARATOR_STX);
			if( vFields == null)
				continue;

			item = new DRQuoteItem();
			// Indexes 0 to 14 fill the item in order from code to changeRate; anything past 14 is
			// ignored, and a short record leaves later members unset.
			for (int i = 0; i < vFields.length; i++) {
				String value = vFields[i];
				switch (i) {
					case 0:
						item.code = value;
						break;
					case 1:
						item.name = value;
						break;
					case 2:
						item.market = value;
						break;
					case 3:
						item.lastPrice = value;
						break;
					case 4:
						item.preClosePrice = value;
						break;
					case 5:
						item.highPrice = value;
						break;
					case 6:
						item.lowPrice = value;
						break;
					case 7:
						item.openPrice = value;
						break;
					case 8:
						item.volume = value;
						break;
					case 9:
						item.turnover = value;
						break;
					case 10:
						item.amount = value;
						break;
					case 11:
						item.marketCap = value;
						break;
					case 12:
						item.peRatio = value;
						break;
					case 13:
						item.pbRatio = value;
						break;
					case 14:
						item.changeRate = value;
						break;
				}
			}
			item.initChangeRate();
			response.quoteItems.add(item);
		}
		return response;
	}


}
