/*
 * Parses separator-delimited convertible bond records into a ConvertibleBoundResponse, one
 * ConvertibleBoundItem per non-empty record. After the positional fields are read, the move from
 * preClosePrice to lastPrice is computed on the raw integer strings and stored as a sign flag in
 * openPrice, a percentage in highPrice and an amount in lowPrice. Only then are lowPrice,
 * lastPrice and preClosePrice formatted for the item's market and subtype.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.bean.quote.ConvertibleBoundItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.response.ConvertibleBoundResponse;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;

public class ConvertibleBoundParser {

	/**
	 * 解析可轉債查詢回應資料
	 *
	 * @param rawData 回應資料
	 * @return ConvertibleBoundResponse 可轉債查詢回應自定義物件
	 */
	public ConvertibleBoundResponse parseConvertibleBounds(String rawData) {
		ConvertibleBoundResponse response = new ConvertibleBoundResponse();
		if (TextUtils.isEmpty(rawData)) {
			return response;
		}

		String[] vRecords = rawData.split(ParserSeparators.SEPARATOR_ETX);
		String[] vFields;
		ConvertibleBoundItem boundItem;

		// The list is created only after the empty-input check, so empty input returns a response
		// whose boundItems is not set here.
		response.boundItems = new ArrayList<>();
		for (String vRecord : vRecords) {
			if (TextUtils.isEmpty(vRecord)) {
				continue;
			}

			vFields = vRecord.split(ParserSeparators.SEPARATOR_STX);
			boundItem = new ConvertibleBoundItem();
			for (int i = 0; i < vFields.length; i++) {
				// Fields are taken by position 0 to 6; extra fields are ignored and missing ones
				// leave the item's members unset.
				switch (i) {
					case 0:
						boundItem.code = vFields[i];
						break;
					case 1:
						boundItem.name = vFields[i];
						break;
					case 2:
						boundItem.market = vFields[i];
						break;
					case 3:
						boundItem.subtype = vFields[i];
						break;
					case 4:
						boundItem.lastPrice = vFields[i];
						break;
					case 5:
						boundItem.preClosePrice = vFields[i];
						break;
					case 6:
						boundItem.premium = vFields[i];
						break;
				}
			}


			// openPrice is "!" without a last price and "=" without a previous close; in both
			// cases highPrice is null and lowPrice is formatted from whatever it already held.
			if (CateSortingParser.isEmptyValue(boundItem.lastPrice)) {
				boundItem.openPrice = "!";
				boundItem.highPrice = null;
			} else {
				if (CateSortingParser.isEmptyValue(boundItem.preClosePrice)) {
					boundItem.openPrice = "=";
					boundItem.highPrice = null;
				} else {
					// Both prices must parse as longs or Long.parseLong throws. For lastPrice 1050
					// and preClosePrice 1000 the change is 50 and the flag "+"; 50 times 100 gives
					// 5000, which divided by 1000 at scale 2 gives the rate.
					long change = Long.parseLong(boundItem.lastPrice) - Long.parseLong(boundItem.preClosePrice);
					boundItem.openPrice = change == 0 ? "=" : change > 0 ? "+" : "-";
					String last = FormatUtility.multiply(change + "", 100 + "");
					String changeRate = FormatUtility.divide(last, boundItem.preClosePrice, 2);
					boundItem.highPrice = changeRate;
					boundItem.lowPrice = change + "";
					L.i("ConvertibleBoundParser", "\n"
							+ "lastPrice= " + boundItem.lastPrice + "\n"
							+ "preClosePrice " + boundItem.preClosePrice + "\n"
							+ "lastprice " + last + "\n"
							+ "rate " + changeRate + "\n"
							+ "changeRate " + boundItem.highPrice + "\n"
							+ "change " + boundItem.lowPrice);
				}
			}
			// Formatting comes after the arithmetic because the calculation above needs the
			// unformatted integer strings.
			boundItem.lowPrice = FormatUtility.formatPrice(boundItem.lowPrice,boundItem.market,boundItem.subtype);
			boundItem.lastPrice = FormatUtility.formatPrice(boundItem.lastPrice, boundItem.market, boundItem.subtype);
			boundItem.preClosePrice = FormatUtility.formatPrice(boundItem.preClosePrice, boundItem.market, boundItem.subtype);
			response.boundItems.add(boundItem);
		}
		return response;
	}

}
