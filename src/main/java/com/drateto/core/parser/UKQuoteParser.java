/*
 * Parses a quote list, whose rows are ETX-separated and columns STX-separated, into UKQuoteItem
 * objects. Each column is matched by position to ukQuoteFieldNames. Datetime, open, last and
 * average values, volume, amount, listing date and both conversion bases are Base93-decoded, and
 * the other columns are stored raw. Column 9 holds a JSON object whose keys fill five extra
 * fields. Once a row's columns are set, the item formats its own values and is added to the
 * response.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.bean.UKQuoteItem;
import com.drateto.core.response.UKQuoteResponse;
import com.drateto.util.Base93;

import java.util.ArrayList;

import org.json.JSONObject;

public class UKQuoteParser {
	/**
	 * The position in this array is the column index in each row, so reordering it changes which
	 * column feeds which field.
	 */
	public static final String[] ukQuoteFieldNames = {
		"code", // 0
		"name", // 1
		"datetime", // 2
		"subtype", // 3
		"openPrice", // 4
		"lastPrice", // 5
		"averageValue", // 6
		"volume", // 7
		"amount", // 8
		"key29", // 9
		"transactionNumber", // 10
		"closeBuyPrice", // 11
		"closeSellPrice", // 12
		"highPriceDayAuto", // 13
		"lowPriceDayAuto", // 14
		"highPriceDayNonAuto", // 15
		"lowPriceDayNonAuto", // 16
		"highPriceYearAuto", // 17
		"highPriceTimeYearAuto", // 18
		"lowPriceYearAuto", // 19
		"lowPriceTimeYearAuto", // 20
		"highPriceYearNonAuto", // 21
		"highPriceTimeYearNonAuto", // 22
		"lowPriceYearNonAuto", // 23
		"lowPriceTimeYearNonAuto", // 24
		"currency", // 25
		"listingDate", // 26
		"conversionBase", // 27
		"securitiesConversionBase", // 28
		"subjectClosingReferencePrice", // 29
		"premium" // 30
	};

	public UKQuoteResponse parseUKQuote(String rawResult) {
		UKQuoteResponse ukQuoteResponse = new UKQuoteResponse();

		// Empty input leaves ukQuoteItems unset rather than creating an empty list.
		if(!TextUtils.isEmpty(rawResult)) {
			String[] rows = rawResult.split(ParserSeparators.SEPARATOR_ETX);
			ukQuoteResponse.ukQuoteItems = new ArrayList<>();

			for(int i = 0; i < rows.length; ++i) {

				// Blank rows, such as one between two adjacent ETX separators, are skipped.
				if(TextUtils.isEmpty(rows[i])) { continue; }

				String[] columns = rows[i].split(ParserSeparators.SEPARATOR_STX);

				if(columns == null) { continue; }

				// Columns beyond the known names are ignored, and a short row leaves the later
				// fields at their defaults.
				int max = Math.min(columns.length, ukQuoteFieldNames.length);
				UKQuoteItem ukQuoteItem = new UKQuoteItem();

				for(int j = 0; j < max; ++j) {
					String columnValue = columns[j];

					switch(ukQuoteFieldNames[j]) {
					case "code" :
						ukQuoteItem.code = columnValue;
						break;
					
					case "name" :
						ukQuoteItem.name = columnValue;
						break;
					
					case "datetime" :
						ukQuoteItem.datetime = Base93.getDecodeNumber(columnValue);
						break;
					
					case "subtype" :
						ukQuoteItem.subtype = columnValue;
						break;
					
					case "openPrice" :
						ukQuoteItem.openPrice = Base93.getDecodeNumber(columnValue);
						break;
					
					case "lastPrice" :
						ukQuoteItem.lastPrice = Base93.getDecodeNumber(columnValue);
						break;
					
					case "volume" :
						ukQuoteItem.volume = Base93.getDecodeNumber(columnValue);
						break;
					
					case "amount" :
						ukQuoteItem.amount = Base93.getDecodeNumber(columnValue);
						break;
					
					case "transactionNumber" :
						ukQuoteItem.transactionNumber = columnValue;
						break;
					
					case "closeBuyPrice" :
						ukQuoteItem.closeBuyPrice = columnValue;
						break;
					
					case "closeSellPrice" :
						ukQuoteItem.closeSellPrice = columnValue;
						break;
					
					case "highPriceDayAuto" :
						ukQuoteItem.highPriceDayAuto = columnValue;
						break;
					
					case "lowPriceDayAuto" :
						ukQuoteItem.lowPriceDayAuto = columnValue;
						break;
					
					case "highPriceDayNonAuto" :
						ukQuoteItem.highPriceDayNonAuto = columnValue;
						break;
					
					case "lowPriceDayNonAuto" :
						ukQuoteItem.lowPriceDayNonAuto = columnValue;
						break;
					
					case "highPriceYearAuto" :
						ukQuoteItem.highPriceYearAuto = columnValue;
						break;
					
					case "highPriceTimeYearAuto" :
						ukQuoteItem.highPriceTimeYearAuto = columnValue;
						break;
					
					case "lowPriceYearAuto" :
						ukQuoteItem.lowPriceYearAuto = columnValue;
						break;
					
					case "lowPriceTimeYearAuto" :
						ukQuoteItem.lowPriceTimeYearAuto = columnValue;
						break;
					
					case "highPriceYearNonAuto" :
						ukQuoteItem.highPriceYearNonAuto = columnValue;
						break;
					
					case "highPriceTimeYearNonAuto" :
						ukQuoteItem.highPriceTimeYearNonAuto = columnValue;
						break;
					
					case "lowPriceYearNonAuto" :
						ukQuoteItem.lowPriceYearNonAuto = columnValue;
						break;
					
					case "lowPriceTimeYearNonAuto" :
						ukQuoteItem.lowPriceTimeYearNonAuto = columnValue;
						break;

					case "averageValue":
						ukQuoteItem.averageValue = Base93.getDecodeNumber(columnValue);
						break;
					
					case "currency" :
						ukQuoteItem.currency = columnValue;
						break;
					
					// Column 9 is a JSON object: st, cdr, gdr, hltc and hltn are copied, and
					// optString gives an empty string for absent keys. A parse failure is printed
					// and the row keeps its other fields.
					case "key29" :
						if(!TextUtils.isEmpty(columnValue)) {
							try {
								JSONObject key29JSONObject = new JSONObject(columnValue);
								ukQuoteItem.st = key29JSONObject.optString("st");
								ukQuoteItem.cdr = key29JSONObject.optString("cdr");
								ukQuoteItem.gdr = key29JSONObject.optString("gdr");
								ukQuoteItem.hltc = key29JSONObject.optString("hltc");
								ukQuoteItem.hltn = key29JSONObject.optString("hltn");
							} catch(Exception ex) {
								ex.printStackTrace();
							}
						}
						break;
					
					case "listingDate" :
						ukQuoteItem.listingDate = Base93.getDecodeNumber(columnValue);
						break;
					
					case "conversionBase" :
						ukQuoteItem.conversionBase = Base93.getDecodeNumber(columnValue);
						break;
					
					case "securitiesConversionBase" :
						ukQuoteItem.securitiesConversionBase = Base93.getDecodeNumber(columnValue);
						break;
					
					case "subjectClosingReferencePrice" :
						ukQuoteItem.subjectClosingReferencePrice = columnValue;
						break;
					
					case "premium" :
						ukQuoteItem.premium = columnValue;
						break;
					}
				}
				
				// Runs once all columns are assigned, so it sees the complete item.
				ukQuoteItem.formatColumnValue();
				ukQuoteResponse.ukQuoteItems.add(ukQuoteItem);
			}
		}

		return ukQuoteResponse;
	}
}
