/*
 * Converts server payloads into chart and plate-index response objects. parseChart reads a JSON
 * "line" array positionally against a list of field names. resolveColumns turns caller-requested
 * ids into the internal column numbers that parsePlateIndex switches on, mapping them through two
 * static SparseIntArray tables built once at class load. parsePlateIndex assigns the j-th value of
 * each record to the j-th column number, so the column array alone decides what every position
 * means. toQuoteResponse then turns the parsed PlateIndexItems into parallel QuoteItem and
 * AddValueModel lists.
 */
package com.drateto.core.parser.chart2;

import android.text.TextUtils;
import android.util.SparseIntArray;

import com.drateto.core.AddValueModel;
import com.drateto.core.OHLCItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.bean.PlateIndexItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.parser.ParserSeparators;
import com.drateto.core.response.ChartResponse;
import com.drateto.core.response.PlateIndexResponse;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Maps a requested primary id to the column number parsePlateIndex understands; for example id
     * 1 maps to 56, which parsePlateIndex stores as the code with ".bk" appended.
     */
    private static final SparseIntArray primaryColumnMap = createPrimaryColumnMap();
    /**
     * Looked up separately from the primary table even though the keys overlap: id 19 here gives
     * column 11 (netInflow), while id 19 in the primary table gives 58 (category).
     */
    private static final SparseIntArray secondaryColumnMap = createSecondaryColumnMap();
    /**
     * Used when parsePlateIndex receives null columns: position 0 is column 56 and positions 1 to
     * 59 map to columns 1 to 59. Column 56 therefore appears twice, and a record with 57 or more
     * values sets item.code again from position 56.
     */
    private static int[] defaultColumns = new int[]{56, 1, 2, 3, 4,
            5, 6, 7, 8, 9,
            10, 11, 12, 13, 14,
            15, 16, 17, 18, 19,
            20, 21, 22, 23, 24,
            25, 26, 27, 28, 29,
            30, 31, 32, 33, 34,
            35, 36, 37, 38, 39,
            40, 41, 42, 43, 44,
            45, 46, 47, 48, 49,
            50, 51, 52, 53, 54,
            55, 56, 57, 58, 59};

    /**
     * Holds 28 entries, and SparseIntArray keeps keys sorted, so valueAt walks them in ascending
     * key order starting at -42 (column 53). Keys 18 and 200 both give column 5.
     */
    private static SparseIntArray createPrimaryColumnMap() {
        SparseIntArray map = new SparseIntArray();
        map.put(1, 56);
        map.put(2, 55);
        map.put(10, 44);
        map.put(8, 45);
        map.put(9, 46);
        map.put(205, 47);
        map.put(7, 3);
        map.put(11, 57);
        map.put(18, 5);
        map.put(19, 58);
        map.put(-3, 8);
        map.put(37, 59);
        map.put(53, 48);
        map.put(54, 49);
        map.put(13, 43);
        map.put(20, 36);
        map.put(15, 6);
        map.put(-5, 52);
        map.put(-42, 53);
        map.put(201, 4);
        map.put(200, 5);
        map.put(203, 9);
        map.put(204, 10);
        map.put(132, 50);
        map.put(133, 51);
        map.put(202, 7);
        map.put(27, 37);
        map.put(26, 38);
        return map;
    }

    /**
     * Holds 29 entries with values 11 to 35 and 39 to 42. In ascending key order valueAt yields 20
     * to 35 first (keys 3 to 18), then 11 to 16, 17, 18, 19 and 39 to 42.
     */
    private static SparseIntArray createSecondaryColumnMap() {
        SparseIntArray map = new SparseIntArray();
        map.put(19, 11);
        map.put(20, 12);
        map.put(21, 13);
        map.put(22, 14);
        map.put(23, 15);
        map.put(24, 16);
        map.put(47, 17);
        map.put(58, 18);
        map.put(59, 19);
        map.put(60, 39);
        map.put(61, 40);
        map.put(62, 41);
        map.put(63, 42);
        map.put(3, 20);
        map.put(4, 21);
        map.put(5, 22);
        map.put(6, 23);
        map.put(7, 24);
        map.put(8, 25);
        map.put(9, 26);
        map.put(10, 27);
        map.put(11, 28);
        map.put(12, 29);
        map.put(13, 30);
        map.put(14, 31);
        map.put(15, 32);


        map.put(16, 33);


        map.put(17, 34);


        map.put(18, 35);


        return map;
    }

    /**
     * Unlike parseOhlc, the inner loop is bounded by field.length; optString returns an empty
     * string for a slot past the row's end. Only five names are recognised, and all others are
     * skipped.
     */
    public ChartResponse parseChart(String rawData, String[] field) {
        ChartResponse response = new ChartResponse();
        if (TextUtils.isEmpty(rawData)) return response;
        JSONObject object;
        try {
            object = new JSONObject(rawData);
            String date = object.optString("date");
            String time = object.optString("time");
            if(!TextUtils.isEmpty(time)) {
                // The header time is padded for a leading 8 or 9, whereas row times below are
                // padded only for a leading 9.
                if(time.startsWith("9") || time.startsWith("8")) {
                    time = "0" + time;
                }
            }

            response.datetime = date + time;
            // Created as soon as the JSON object parses, so a payload without "line" yields an
            // empty list rather than a null one.
            response.ohlcItems = new CopyOnWriteArrayList<>();
            JSONArray array = object.optJSONArray("line");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONArray fields = array.optJSONArray(i);
                OHLCItem item = new OHLCItem();
                // Starts as null and is read when the time slot is reached. If the field list
                // names time before tradeDay, or has no tradeDay at all, the datetime begins with
                // the text null.
                String tradeDay = null;
                for (int j = 0; j < field.length; j++) {
                    String temp = field[j];
                    switch (temp) {
                        case "tradeDay":
                            tradeDay = fields.optString(j);
                            break;
                        case "time":
                            String time1 = fields.optString(j);
                            if(!TextUtils.isEmpty(time1)) {
                                if(time1.startsWith("9")) {
                                    time1 = "0" + time1;
                                }
                            }
                            item.datetime = tradeDay + time1;
                            // Keeps at most 12 characters; an 8-character tradeDay plus "093000"
                            // gives 14 characters, trimmed to the tradeDay plus "0930".
                            if (item.datetime != null && item.datetime.length() > 12) {
                                item.datetime = item.datetime.substring(0, 12);
                            }
                            break;
                        case "blockIndex":
                            item.closePrice = fields.optString(j);
                            item.closePrice = FormatUtility.formatPrice(item.closePrice, "bk");
                            break;
                        case "totalTrdVolume":
                            String totalTrdVolume = fields.optString(j);
                            item.volume = FormatUtility.formatVolumeRowData(totalTrdVolume, "bk");
                            break;
                        case "preCloseBlockIndex":
                            item.preClosePrice = fields.optString(j);
                            item.preClosePrice = FormatUtility.formatPrice(item.preClosePrice, "bk");
                            break;
                    }
                }
                response.ohlcItems.add(item);
            }
        } catch (JSONException e) {
            L.printStackTrace(e);
        }
        return response;
    }

    /**
     * Checks the raw requested ids, not the mapped columns; the primary table has no key 3, so
     * requesting 3 only triggers the addition of columns 1 and 2.
     */
    private static boolean containsColumnThree(int[] columns) {
        for (int column : columns) {
            if (column == 3) return true;
        }
        return false;
    }

    /**
     * Returns a fresh array on each call, so no caller can alter the extras shared by later calls.
     */
    private static int[] defaultExtraColumns() {
        return new int[]{58, 8};
    }

    /**
     * A single -1 means all columns: the 28 table values in key order, followed by 1 then 2,
     * giving 30 entries with no de-duplication, so column 5 appears twice. Otherwise, for example,
     * a request of {3, 1, 99} gives [1, 2, 58, 8, 56], because 99 has no mapping. columns must not
     * be null.
     */
    private static int[] resolvePrimaryColumns(int[] columns) {
        if (columns.length == 1 && columns[0] == -1) {
            int[] allColumns = new int[primaryColumnMap.size() + 2];
            for (int i = 0; i < primaryColumnMap.size(); i++) {
                allColumns[i] = primaryColumnMap.valueAt(i);
            }
            int last = allColumns.length - 1;
            int last2 = allColumns.length - 2;
            allColumns[last2] = 1;
            allColumns[last] = 2;
            return allColumns;
        } else {
            // Columns 1 and 2 when column 3 is requested, then the fixed extras (58, 8),
            // then the mapped requested columns, without duplicates.
            LinkedHashSet<Integer> mapped = new LinkedHashSet<>();

            // When present, 1 is always added before 2, which the datetime concatenation in
            // parsePlateIndex relies on.
            if (containsColumnThree(columns)) {
                mapped.add(1);
                mapped.add(2);
            }
            for (int v : defaultExtraColumns()) mapped.add(v);

            for (int column : columns) {
                // -1 serves as the not-found default; this works because no value in the table is
                // -1.
                if (primaryColumnMap.get(column, -1) != -1) {
                    mapped.add(primaryColumnMap.get(column));
                }
            }

            int[] order = new int[mapped.size()];
            int count = 0;
            for (int i : mapped) {
                order[count++] = i;
            }
            return order;
        }
    }

    /**
     * Secondary columns are appended after all primary ones. For example, primary {1} with
     * secondary {3} gives [58, 8, 56] followed by [20], which is [58, 8, 56, 20]. When the
     * secondary result is null, the primary array is returned unchanged.
     */
    public static int[] resolveColumns(int[] primaryColumns, int[] secondaryColumns) {
        int[] primaries = resolvePrimaryColumns(primaryColumns);

        int[] secondaries = resolveSecondaryColumns(secondaryColumns);

        if (secondaries != null) {
            int[] newOrder = new int[primaries.length + secondaries.length];
            System.arraycopy(primaries, 0, newOrder, 0, primaries.length);
            System.arraycopy(secondaries, 0, newOrder, primaries.length, secondaries.length);
            primaries = newOrder;
        }

        return primaries;
    }


    /**
     * Null or empty input returns null, which tells resolveColumns to skip appending. A single -1
     * returns all 29 values in key order, and otherwise unmapped ids are dropped and repeats are
     * removed in first-seen order.
     */
    private static int[] resolveSecondaryColumns(int[] columns) {
        if (columns == null || columns.length == 0) {
            return null;
        } else if (columns.length == 1 && columns[0] == -1) {
            int[] allColumns = new int[secondaryColumnMap.size()];
            for (int i = 0; i < secondaryColumnMap.size(); i++) {
                allColumns[i] = secondaryColumnMap.valueAt(i);
            }
            return allColumns;
        } else {
            LinkedHashSet<Integer> mapped = new LinkedHashSet<>();

            for (int column : columns) {
                if (secondaryColumnMap.get(column, -1) != -1) {
                    mapped.add(secondaryColumnMap.get(column));
                }
            }

            int[] order = new int[mapped.size()];
            int count = 0;
            for (int i : mapped) {
                order[count++] = i;
            }
            return order;
        }
    }

    /**
     * Copies plate data into a quote, taking at most the first three details entries; fewer
     * entries leave the remaining detail fields unset.
     */
    private static QuoteItem toQuoteItem(PlateIndexItem data) {
        QuoteItem res = new QuoteItem();
        res.code = data.code;
        res.category = data.category;
        res.datetime = data.datetime;
        res.status = data.status;
        res.averagePrice = data.averageIndex;
        if (data.details != null && data.details.length > 0) {
            res.firstDetail = data.details[0];
        }
        if (data.details != null && data.details.length > 1) {
            res.secondDetail = data.details[1];
        }
        if (data.details != null && data.details.length > 2) {
            res.thirdDetail = data.details[2];
        }
        res.lastPrice = data.lastIndex;
        res.upCount = data.upCount;
        res.downCount = data.downCount;
        res.sameCount = data.sameCount;
        res.volume = data.volume;
        res.changeSpeed = data.changeSpeed;
        res.amount = data.amount;
        res.totalMarketValue = data.totalMarketValue;
        res.flowMarketValue = data.flowMarketValue;
        res.turnoverRate = data.turnoverRate;
        res.amplitudeRate = data.amplitudeRate;
        res.stockCount = data.stockCount;
        res.name = data.name;
        // The product is turned into text by string concatenation, so it carries Java's
        // floating-point formatting, such as a trailing ".0" for whole values.
        res.changeRatePercent = FormatUtility.formatStringToFloat(data.changeRate) * 100 + "";
        res.changeRate = data.changeRate;
        // Subtype and market are constant, so every converted quote is tagged the same way
        // regardless of its data.
        res.subtype = "1400";
        res.market = "bk";
        res.topStockCode = data.topStockCode;
        res.topStockChangeRate = data.topStockChangeRate;
        res.topStockPrice = data.topStockPrice;
        res.topStockName = data.topStockName;
        res.remark = data.remark;
        res.change = data.change;
        res.openPrice = data.openIndex;
        res.highPrice = data.highIndex;
        res.lowPrice = data.lowIndex;
        res.preClosePrice = data.preCloseIndex;
        return res;
    }

    /**
     * Each history string is wrapped in a one-element array, since the model holds histories as
     * arrays.
     */
    private static AddValueModel toAddValueModel(PlateIndexItem data) {
        AddValueModel res = new AddValueModel();
        res.netInflow = data.netInflow;
        res.netInflowRate = data.netInflowRate;
        res.mainInflow = data.mainInflow;
        res.mainOutflow = data.mainOutflow;
        res.inflowHistory = new String[]{data.inflowHistory};
        res.outflowHistory = new String[]{data.outflowHistory};
        res.mainNetInflow = data.mainNetInflow;
        res.retailInflow = data.retailInflow;
        res.retailOutflow = data.retailOutflow;
        res.threeDayNetInflow = data.threeDayNetInflow;
        res.fiveDayNetInflow = data.fiveDayNetInflow;
        res.tenDayNetInflow = data.tenDayNetInflow;
        res.twentyDayNetInflow = data.twentyDayNetInflow;
        res.ultraLargeBuyVolume = data.ultraLargeBuyVolume;
        res.ultraLargeSellVolume = data.ultraLargeSellVolume;
        res.ultraLargeBuyCount = data.ultraLargeBuyCount;
        res.ultraLargeSellCount = data.ultraLargeSellCount;
        res.largeBuyVolume = data.largeBuyVolume;
        res.largeSellVolume = data.largeSellVolume;
        res.largeBuyCount = data.largeBuyCount;
        res.largeSellCount = data.largeSellCount;
        res.mediumBuyVolume = data.mediumBuyVolume;
        res.mediumSellVolume = data.mediumSellVolume;
        res.mediumBuyCount = data.mediumBuyCount;
        res.mediumSellCount = data.mediumSellCount;
        res.smallBuyVolume = data.smallBuyVolume;
        res.smallSellVolume = data.smallSellVolume;
        res.smallBuyCount = data.smallBuyCount;
        res.smallSellCount = data.smallSellCount;
        return res;
    }

    /**
     * Both lists are filled in the same loop, so index i of quoteItems and addValueModels comes
     * from the same plate item. With no items the lists stay unassigned. The response argument
     * itself must not be null.
     */
    public static QuoteResponse toQuoteResponse(PlateIndexResponse response) {

        QuoteResponse res = new QuoteResponse();
        if (response.plateIndexItems != null && response.plateIndexItems.size() > 0) {
            res.quoteItems = new ArrayList<>();
            res.addValueModels = new ArrayList<>();
            for (PlateIndexItem data : response.plateIndexItems) {
                QuoteItem item = toQuoteItem(data);
                AddValueModel addValueModel = toAddValueModel(data);
                res.quoteItems.add(item);
                res.addValueModels.add(addValueModel);
            }
        }
        return res;
    }


    /**
     * Records are separated by ETX and values by STX. Both are passed to String.split, which
     * treats them as regular expressions and drops trailing empty strings. Each record becomes one
     * PlateIndexItem, and column numbers without a case are ignored.
     */
    public PlateIndexResponse parsePlateIndex(String temp, int[] columns) {

        PlateIndexResponse res = new PlateIndexResponse();

        if (TextUtils.isEmpty(temp)) {
            return res;
        }
        // Null columns fall back to defaultColumns, so the data must then follow that fixed layout
        // starting with the code.
        if (columns == null) columns = defaultColumns;

        res.plateIndexItems = new ArrayList<>();
        String[] arrayStr = temp.split(ParserSeparators.SEPARATOR_ETX);

        for (int i = 0; i < arrayStr.length; i++) {

            String subStr = arrayStr[i];

            String[] subArrayStr = subStr.split(ParserSeparators.SEPARATOR_STX);

            // Values beyond the column list are ignored, and columns beyond the record's values
            // leave their fields unset.
            int range = Math.min(subArrayStr.length, columns.length);

            PlateIndexItem item = new PlateIndexItem();

            for (int j = 0; j < range; j++) {
                String value = subArrayStr[j];
                switch (columns[j]) {
                    // If column 2 arrives before any column 1, item.datetime is still null and the
                    // result begins with the text null. resolvePrimaryColumns avoids this by
                    // placing 1 before 2.
                    case 1:
                    case 2:
                        // column 2 is appended to what column 1 gave
                        if (columns[j] == 2) {
                            value = item.datetime + value;
                        }
                        item.datetime = value;
                        break;
                    case 3:
                        item.status = value;
                        break;
                    case 4:
                        item.openIndex = FormatUtility.formatByPower(value, 2);
                        break;
                    case 5:
                        item.highIndex = FormatUtility.formatByPower(value, 2);
                        break;
                    case 6:
                        item.averageIndex = FormatUtility.formatByPower(value, 2);
                        break;
                    // Expects a JSON array text. A malformed value only prints a stack trace and
                    // leaves details unset, and an empty value is skipped.
                    case 7:
                        if(!TextUtils.isEmpty(value)) {
                            try {
                                JSONArray array = new JSONArray(value);
                                item.details = new String[array.length()];
                                for(int k = 0; k < array.length(); k++) {
                                    item.details[k] = array.optString(k);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 8:
                        item.lastIndex = FormatUtility.formatByPower(value, 2);
                        break;
                    case 9:
                        item.lowIndex = FormatUtility.formatByPower(value, 2);
                        break;
                    case 10:
                        item.preCloseIndex = FormatUtility.formatByPower(value, 2);
                        break;
                    case 11:
                        item.netInflow = value;
                        break;
                    case 12:
                        item.netInflowRate = value;
                        break;
                    case 13:
                        item.mainInflow = value;
                        break;
                    case 14:
                        item.mainOutflow = value;
                        break;
                    case 15:
                        item.inflowHistory = value;
                        break;
                    case 16:
                        item.outflowHistory = value;
                        break;
                    case 17:
                        item.mainNetInflow = value;
                        break;
                    case 18:
                        item.retailInflow = value;
                        break;
                    case 19:
                        item.retailOutflow = value;
                        break;
                    case 20:
                        item.ultraLargeBuyVolume = FormatUtility.formatVolumeRowData(value, "bk");
                        break;
                    case 21:
                        item.ultraLargeSellVolume = FormatUtility.formatVolumeRowData(value, "bk");
                        break;
                    case 22:
                        item.ultraLargeBuyCount = value;
                        break;
                    case 23:
                        item.ultraLargeSellCount = value;
                        break;
                    case 24:
                        item.largeBuyVolume = FormatUtility.formatVolumeRowData(value, "bk");
                        break;
                    case 25:
                        item.largeSellVolume = FormatUtility.formatVolumeRowData(value, "bk");
                        break;
                    case 26:
                        item.largeBuyCount = value;
                        break;
                    case 27:
                        item.largeSellCount = value;
                        break;
                    case 28:
                        item.mediumBuyVolume = FormatUtility.formatVolumeRowData(value, "bk");
                        break;
                    case 29:
                        item.mediumSellVolume = FormatUtility.formatVolumeRowData(value, "bk");
                        break;
                    case 30:
                        item.mediumBuyCount = value;
                        break;
                    case 31:
                        item.mediumSellCount = value;
                        break;
                    case 32:
                        item.smallBuyVolume = FormatUtility.formatVolumeRowData(value, "bk");
                        break;
                    case 33:
                        item.smallSellVolume = FormatUtility.formatVolumeRowData(value, "bk");
                        break;
                    case 34:
                        item.smallBuyCount = value;
                        break;
                    case 35:
                        item.smallSellCount = value;
                        break;
                    case 36:
                        item.upCount = value;
                        break;
                    case 37:
                        item.downCount = value;
                        break;
                    case 38:
                        item.sameCount = value;
                        break;
                    case 39:
                        item.threeDayNetInflow = value;
                        break;
                    case 40:
                        item.fiveDayNetInflow = value;
                        break;
                    case 41:
                        item.tenDayNetInflow = value;
                        break;
                    case 42:
                        item.twentyDayNetInflow = value;
                        break;
                    case 43:
                        item.volume = FormatUtility.formatVolumeRowData(value, "bk");
                        break;
                    case 44:
                        item.topStockCode = value;
                        break;
                    case 45:
                        item.topStockName = value;
                        break;
                    case 46:
                        item.topStockChangeRate = value;
                        break;
                    case 47:
                        item.topStockPrice = value;
                        break;
                    case 48:
                        item.changeSpeed = FormatUtility.formatByPower(value, 2);
                        break;
                    case 49:
                        item.amount = FormatUtility.formatVolumeRowData(value, "bk");
                        break;
                    case 50:
                        item.totalMarketValue = FormatUtility.formatVolumeRowData(value, "bk");
                        break;
                    case 51:
                        item.flowMarketValue = FormatUtility.formatVolumeRowData(value, "bk");
                        break;
                    case 52:
                        // Turnover and amplitude are formatted with power 4, while index prices
                        // and change use power 2.
                        item.turnoverRate = FormatUtility.formatByPower(value, 4);
                        break;
                    case 53:
                        item.amplitudeRate = FormatUtility.formatByPower(value, 4);
                        break;
                    case 54:
                        item.stockCount = value;
                        break;
                    case 55:
                        item.name = value;
                        break;
                    case 56:
                        // The ".bk" suffix matches the "bk" market that toQuoteItem later assigns
                        // to each quote.
                        value += ".bk";
                        item.code = value;
                        break;
                    case 57:
                        item.changeRate = value;
                        break;
                    case 58:
                        item.category = value;
                        break;
                    case 59:
                        item.change = FormatUtility.formatByPower(value, 2);
                        break;
                }
            }
            // Runs only after every column of the record is applied, so both calls see the fully
            // filled item.
            item.caculateOptionChangeRate();
            item.formatColumnValue();
            res.plateIndexItems.add(item);
        }
        return res;
    }
}
