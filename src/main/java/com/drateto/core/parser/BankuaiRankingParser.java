/*
 * Turns a string of separator-delimited sector ranking records into a BankuaiRankingResponse
 * holding one RankingItem per record. parseWithFieldNames splits the input into records and fields
 * and hands each field, with the name at its position, to assignField. It then runs
 * computeDerivedFields and formatItemPrices on the item in that order, so the arithmetic works on
 * the raw strings before prices are reformatted. parse is the same flow with the default
 * fieldNames, and all methods are static, sharing no state beyond the item they are given.
 */
package com.drateto.core.parser;

import com.drateto.core.RankingItem;
import com.drateto.core.response.BankuaiRankingResponse;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Parses sector ranking records into RankingItem objects
 *
 */
public class BankuaiRankingParser {
	/**
	 * Position i names field i of every record; assignField decides which RankingItem member that
	 * name fills, so reordering this array changes where each field lands.
	 */
	public static final String[] fieldNames = new String[] {
			"bankname", "BankID",
			"bankpercent", "bankup",
			"bankupname", "bankupid",
			"bankuuppercent", "bankuup" };

	public static BankuaiRankingResponse parse(String rawData){
		return parseWithFieldNames(rawData, fieldNames);
	}

	public static BankuaiRankingResponse parseWithFieldNames(String rawData, String[] fieldNames) {
		BankuaiRankingResponse resp = new BankuaiRankingResponse();
		// The list is created before the input checks, so null or empty input still returns a
		// response with an empty, non-null list.
		resp.rankingItems = new ArrayList<RankingItem>();

		// data check
		if (rawData == null || rawData.length() == 0)
			return resp;

		// split record
		String[] records = rawData.split(ParserSeparators.SEPARATOR_ETX);

		// data parse
		if (records.length <= 0)
			return resp;

		// String.split drops trailing empty strings, so input made only of record separators gives
		// no records, while a string with no separator at all becomes a single record.
		for (String record : records) {
			RankingItem rankingItem = new RankingItem();
			String[] fields = record.split(ParserSeparators.SEPARATOR_STX);
			// Fields past the end of fieldNames are ignored, and a record with fewer fields than
			// names leaves the remaining members as a new RankingItem has them. With the default
			// names, field 0 goes to bankPercent and field 1 to bankName, following the branches
			// in assignField.
			for (int i = 0; i < fields.length; i++) {
				if (i < fieldNames.length) {
					assignField(fieldNames[i], rankingItem, fields[i]);
				}
			}
			// Derived values are computed before formatItemPrices because that step rewrites
			// mainCapitalInflow, lowPrice and other strings these calculations read.
			computeDerivedFields(rankingItem);
			formatItemPrices(rankingItem);
			resp.rankingItems.add(rankingItem);
		}

		return resp;
	}


	//計算衍生欄位
	public static void computeDerivedFields(RankingItem item){
		// With no hkType the item gets hkType "0", the flag "!" in totalVolume and a
		// mainCapitalInflow of "0", and the difference step is skipped.
		if (item.hkType == null || item.hkType.length() == 0) {
			item.hkType = "0";
			item.totalVolume = "!";
			item.mainCapitalInflow = "0";
		} else {
			// Missing operands of the difference are set to "0" so the conversions and equality
			// checks below always receive a string.
			if (item.lowPrice == null || item.lowPrice.length() == 0)
				item.lowPrice = "0";
			if (item.nowVolume == null || item.nowVolume.length() == 0)
				item.nowVolume = "0";
			if (item.turnoverRate == null || item.turnoverRate.length() == 0)
				item.turnoverRate = "0";

			// newMoney is hkType minus lowPrice taken as longs; hkType "1050" with lowPrice "1000"
			// gives 50.
			long newMoney = FormatUtility.formatStringToLong(item.hkType) - FormatUtility.formatStringToLong(item.lowPrice);
			// Exact string equality is tested before the sign, so hkType "1200" with nowVolume
			// "1200" and lowPrice "1000" yields "*" even though the difference is 200; equality
			// with turnoverRate yields "/".
			if (item.hkType.equals(item.nowVolume)) {
				item.totalVolume = "*";
			} else if (item.hkType.equals(item.turnoverRate)) {
				item.totalVolume = "/";
			} else if (newMoney > 0) {
				item.totalVolume = "+";
			} else {
				item.totalVolume = "-";
			}

			// A positive difference gets an explicit plus sign, so 50 becomes "+50"; zero stays
			// "0" and negatives keep the minus from Long.toString.
			item.mainCapitalInflow = Long.toString(newMoney);
			if (newMoney > 0) {
				item.mainCapitalInflow = "+" + item.mainCapitalInflow;
			}
		}

		// openPrice holds the absolute percentage of mainCapitalInflow over lowPrice, trimmed by
		// formatSuffixLen to 2; an inflow of 50 on lowPrice 1000 gives 5.0 before trimming.
		if (item.mainCapitalInflow == null || item.mainCapitalInflow.length() == 0 || item.lowPrice == null || item.lowPrice.length() == 0) {
			item.openPrice = "0";
		} else {
			double rate = FormatUtility.formatStringToDouble(item.mainCapitalInflow) / FormatUtility.formatStringToDouble(item.lowPrice) * 100;
			if (rate < 0) {
				rate = rate * -1;
			}
			item.openPrice = FormatUtility.formatSuffixLen(Double.toString(rate), 2);
		}

		// volume, buyPrice and sellPrice below are each a quotient of two fields taken as doubles,
		// set to "0" whenever either operand is null or empty.
		if (item.preClosePrice == null || item.preClosePrice.length() == 0 || item.sellVolume == null || item.sellVolume.length() == 0) {
			item.volume = "0";
		} else {
			item.volume = FormatUtility.formatSuffixLen(Double.toString(FormatUtility.formatStringToDouble(item.preClosePrice) / FormatUtility.formatStringToDouble(item.sellVolume)), 2);
		}

		if (item.hkType == null || item.hkType.length() == 0 || item.upDownFlag == null || item.upDownFlag.length() == 0) {
			item.buyPrice = "0";
		} else {
			item.buyPrice = FormatUtility.formatSuffixLen(Double.toString(FormatUtility.formatStringToDouble(item.hkType) / FormatUtility.formatStringToDouble(item.upDownFlag)), 2);
		}

		if (item.hkType == null || item.hkType.length() == 0 || item.volumeRatio == null || item.volumeRatio.length() == 0) {
			item.sellPrice = "0";
		} else {
			item.sellPrice = FormatUtility.formatSuffixLen(Double.toString(FormatUtility.formatStringToDouble(item.hkType) / FormatUtility.formatStringToDouble(item.volumeRatio)), 2);
		}

		// change and amount are products of hkType with buyVolume and sellVolume taken as longs,
		// with no decimal trimming.
		if (item.hkType == null || item.hkType.length() == 0 || item.buyVolume == null || item.buyVolume.length() == 0) {
			item.change = "0";
		} else {
			item.change = Long.toString(FormatUtility.formatStringToLong(item.hkType) * FormatUtility.formatStringToLong(item.buyVolume));
		}

		if (item.hkType == null || item.hkType.length() == 0 || item.sellVolume == null || item.sellVolume.length() == 0) {
			item.amount = "0";
		} else {
			item.amount = Long.toString(FormatUtility.formatStringToLong(item.hkType) * FormatUtility.formatStringToLong(item.sellVolume));
		}

		// receipts is subtype minus lastPrice, divided by lowPrice and trimmed to 2; only lowPrice
		// is checked for presence here.
		if (item.lowPrice == null || item.lowPrice.length() == 0) {
			item.receipts = "0";
		} else {
			double temp = FormatUtility.formatStringToDouble(item.subtype) - FormatUtility.formatStringToDouble(item.lastPrice);
			item.receipts = FormatUtility.formatSuffixLen(Double.toString(temp / FormatUtility.formatStringToDouble(item.lowPrice)), 2);
		}
	}

	//將string格式的各欄位依照欄位名稱指定給對應的變數
	public static void assignField(String fieldName, RankingItem rankingItem, String fieldValue) {
		// Names are matched exactly and case-sensitively, and each name fills the member written
		// in its own branch, which often differs from the name itself (for example "BankID" fills
		// bankName); a name matching no branch changes nothing.
		if (fieldName.equals("status")) {
			rankingItem.status = fieldValue;
		} else if (fieldName.equals("BankID")) {
			rankingItem.bankName = fieldValue;
		} else if (fieldName.equals("bankname")) {
			rankingItem.bankPercent = fieldValue;
		} else if (fieldName.equals("bankupname")) {
			rankingItem.bankUpId = fieldValue;
		} else if (fieldName.equals("bankupid")) {
			rankingItem.qunUp = fieldValue;
		} else if (fieldName.equals("bankup")) {
			rankingItem.bankUpName = fieldValue;
		} else if (fieldName.equals("bankpercent")) {
			rankingItem.bankUp = fieldValue;
		} else if (fieldName.equals("bankuuppercent")) {
			rankingItem.junUp = fieldValue;
		} else if (fieldName.equals("bankuup")) {
			rankingItem.upPercent = fieldValue;
		} else if (fieldName.equals("datetime")) {
			rankingItem.bankUUpPercent = fieldValue;
		} else if (fieldName.equals("pinyin")) {
			rankingItem.bankUUp = fieldValue;
		} else if(fieldName.equals("hkType")) {
			rankingItem.dateTime = fieldValue;
		} else if(fieldName.equals("subtype")) {
			rankingItem.pinyin = fieldValue;
		} else if (fieldName.equals("lastPrice")) {
			rankingItem.hkType = fieldValue;
		} else if (fieldName.equals("highPrice")) {
			rankingItem.subtype = fieldValue;
		} else if (fieldName.equals("lowPrice")) {
			rankingItem.lastPrice = fieldValue;
		} else if (fieldName.equals("openPrice")) {
			rankingItem.highPrice = fieldValue;
		} else if (fieldName.equals("preClosePrice")) {
			rankingItem.lowPrice = fieldValue;
		} else if (fieldName.equals("changeRate")) {
			rankingItem.openPrice = fieldValue;
		} else if (fieldName.equals("volume")) {
			rankingItem.preClosePrice = fieldValue;
		} else if (fieldName.equals("nowVolume")) {
			rankingItem.changeRate = fieldValue;
		} else if (fieldName.equals("turnoverRate")) {
			rankingItem.volume = fieldValue;
		} else if (fieldName.equals("limitUp")) {
			rankingItem.nowVolume = fieldValue;
		} else if (fieldName.equals("limitDown")) {
			rankingItem.turnoverRate = fieldValue;
		} else if (fieldName.equals("averageValue")) {
			rankingItem.netCapitalInflow = fieldValue;
		} else if (fieldName.equals("change")) {
			rankingItem.mainCapitalInflow = fieldValue;
		} else if (fieldName.equals("amount")) {
			rankingItem.mainCapitalInflowCount = fieldValue;
		} else if (fieldName.equals("volumeRatio")) {
			rankingItem.mainCapitalInflow5d = fieldValue;
		} else if (fieldName.equals("buyPrice")) {
			rankingItem.mainCapitalInflow10d = fieldValue;
		} else if (fieldName.equals("sellPrice")) {
			rankingItem.limitUp = fieldValue;
		} else if (fieldName.equals("buyVolume")) {
			rankingItem.limitDown = fieldValue;
		} else if (fieldName.equals("sellVolume")) {
			rankingItem.averageValue = fieldValue;
		} else if (fieldName.equals("totalVolume")) {
			rankingItem.change = fieldValue;
		} else if (fieldName.equals("flowVolume")) {
			rankingItem.amount = fieldValue;
		} else if (fieldName.equals("netAsset")) {
			rankingItem.volumeRatio = fieldValue;
		} else if (fieldName.equals("PE")) {
			rankingItem.buyPrice = fieldValue;
		} else if (fieldName.equals("ROE")) {
			rankingItem.sellPrice = fieldValue;
		} else if (fieldName.equals("capitalization")) {
			rankingItem.buyVolume = fieldValue;
		} else if (fieldName.equals("circulatingShares")) {
			rankingItem.sellVolume = fieldValue;
		} else if (fieldName.equals("buyPrices")) {
			// List fields are comma-separated, so "10.5,10.4" becomes a new two-element list that
			// replaces any earlier one.
			rankingItem.buyPrices = new ArrayList<String>();
			String[] prices = fieldValue.split(",");
			Collections.addAll(rankingItem.buyPrices, prices);
		} else if (fieldName.equals("buyVolumes")) {
			// Here "buyVolumes" fills sellPrices, and the next branch has "sellPrices" filling
			// buyVolumes.
			rankingItem.sellPrices = new ArrayList<String>();
			String[] prices = fieldValue.split(",");
			Collections.addAll(rankingItem.sellPrices, prices);
		} else if (fieldName.equals("sellPrices")) {
			rankingItem.buyVolumes = new ArrayList<String>();
			String[] prices = fieldValue.split(",");
			Collections.addAll(rankingItem.buyVolumes, prices);
		} else if (fieldName.equals("sellVolumes")) {
			rankingItem.sellVolumes = new ArrayList<String>();
			String[] prices = fieldValue.split(",");
			Collections.addAll(rankingItem.sellVolumes, prices);
		} else if (fieldName.equals("amplitudeRate")) {
			rankingItem.receipts = fieldValue;
		} else if (fieldName.equals("receipts")) {
			rankingItem.upDownFlag = fieldValue;
		}
	}

	//依照市場別格式化價格欄位
	public static void formatItemPrices(RankingItem item) {
		// Each string is reformatted with item.dateTime and item.pinyin in the second and third
		// arguments of formatPrice, the places where the other parsers here pass market and
		// subtype.
		item.mainCapitalInflow = FormatUtility.formatPrice(item.mainCapitalInflow, item.dateTime, item.pinyin);
		item.hkType = FormatUtility.formatPrice(item.hkType, item.dateTime, item.pinyin);
		item.subtype = FormatUtility.formatPrice(item.subtype, item.dateTime, item.pinyin);
		item.lastPrice = FormatUtility.formatPrice(item.lastPrice, item.dateTime, item.pinyin);
		item.highPrice = FormatUtility.formatPrice(item.highPrice, item.dateTime, item.pinyin);
		item.lowPrice = FormatUtility.formatPrice(item.lowPrice, item.dateTime, item.pinyin);
		item.nowVolume = FormatUtility.formatPrice(item.nowVolume, item.dateTime, item.pinyin);
		item.turnoverRate = FormatUtility.formatPrice(item.turnoverRate, item.dateTime, item.pinyin);
		item.netCapitalInflow = FormatUtility.formatPrice(item.netCapitalInflow, item.dateTime, item.pinyin);
		item.mainCapitalInflow10d = FormatUtility.formatPrice(item.mainCapitalInflow10d, item.dateTime, item.pinyin);
		item.limitUp = FormatUtility.formatPrice(item.limitUp, item.dateTime, item.pinyin);
		
		// Only buyPrices and buyVolumes are reformatted, entry by entry in place; sellPrices and
		// sellVolumes keep their raw strings, and a null or empty list is left alone.
		if (null != item.buyPrices && item.buyPrices.size()>0) {
			for(int i = 0 ; i < item.buyPrices.size() ; ++i){			
				item.buyPrices.set(i, FormatUtility.formatPrice(item.buyPrices.get(i), item.dateTime, item.pinyin));
			}
		}
		if(null != item.buyVolumes && item.buyVolumes.size()>0){
			for(int i = 0 ; i < item.buyVolumes.size(); ++i){
				item.buyVolumes.set(i, FormatUtility.formatPrice(item.buyVolumes.get(i),item.dateTime, item.pinyin));
			}
		}

	}
}
