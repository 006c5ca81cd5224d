/*
 * Turns the separator-delimited text of quote, category-sorting, trade-quote and add-value replies
 * into response objects. Rows are split on ETX and columns on STX. Within a quote row, SOH
 * separates the base fields from the add-value string, and whole sections of a detail reply are
 * separated by EOT. parseQuoteItems maps each column to a field name, either by position or
 * through the requested codes into FIELD_NAMES, and hands it to assignQuoteField with its fallback
 * assignBaseQuoteField. It then runs the item's derivation and formatting steps in a fixed order.
 * The detail parsers write every section after the first into the first parsed QuoteItem, while
 * the add-value parsers fill one AddValueModel per row through fillAddValueModel.
 */
package com.drateto.core.parser;

import static com.drateto.core.parser.ParserSeparators.SEPARATOR_EOT;
import static com.drateto.core.parser.ParserSeparators.SEPARATOR_ETX;
import static com.drateto.core.parser.ParserSeparators.SEPARATOR_SOH;
import static com.drateto.core.parser.ParserSeparators.SEPARATOR_STX;

import android.text.TextUtils;

import com.drateto.core.AddValueModel;
import com.drateto.core.BrokerInfoItem;
import com.drateto.core.MarketInfo;
import com.drateto.core.MarketInfoItem;
import com.drateto.core.OrderQuantityItem;
import com.drateto.core.QuoteItem;
import com.drateto.core.TradeQuoteItem;
import com.drateto.core.bean.BaseQuoteItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.model.MarketTypeUtils;
import com.drateto.core.network.HttpData;
import com.drateto.core.response.AddValueResponse;
import com.drateto.core.response.CateSortingResponse;
import com.drateto.core.response.QuoteResponse;
import com.drateto.core.response.TradeQuoteResponse;
import com.drateto.core.util.FormatUtility;
import com.drateto.core.util.TextCodec;
import com.drateto.util.Base93;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CateSortingParser
{

    /**
     * Field names looked up by index. In the all-markets mode a column's position is the index;
     * otherwise the requested code is. The 86 names run "0" to "38" by number and then switch to
     * other names, so index and name part ways from 39 on: code 39 gives "100", 43 gives "104" and
     * 44 gives "wbn". Any requested code must lie in 0–85, or the lookup in parseQuoteItems throws
     * ArrayIndexOutOfBoundsException. Inserting a name anywhere but the end shifts every later
     * code.
     */
    public static final String[] FIELD_NAMES = {
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
            "10", "11", "12", "13", "14", "15", "16", "17", "18", "19",
            "20", "21", "22", "23", "24", "25", "26", "27", "28", "29",
            "30", "31", "32", "33", "34", "35", "36", "37", "38", "100",
            "101", "102", "103", "104", "wbn", "wba", "wbm", "wsn", "wsa", "wsm",
            "111", "ic", "ir", "wb", "wc", "eps", "rpt", "cdr_cs", "cdr_pcs", "cdr_cb",
            "cdr_dscb", "cdr_dic", "cdr_din", "cdr_scrp", "cdr_dfsd", "cdr_dfed", "cdr_dld",
            "cdr_ddrp", "presetPrice", "exerciseWay", "ddq", "duq", "avo", "ava", "ant",
            "awbn", "awba", "awsn", "awsa", "atbq", "atoq", "longName", "limitPriceLowerLimit"
            , "limitPriceUpperLimit",
            "cc", "gp"
    };

    /**
     * Holds 64 entries, each equal to its own index. Only its length is read here: it caps an
     * all-categories add-value row at columns 0–63, the same range of codes that fillAddValueModel
     * handles.
     */
    public static final int[] BIT_INDICES = {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15,
            16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31,
            32, 33, 34, 35, 36, 37, 38, 39, 40, 41, 42, 43, 44, 45, 46, 47,
            48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 58, 59, 60, 61, 62, 63
    };

    // 10 的小數位數次方，子類型有設定時優先使用子類型的小數位數
    public static int getDecimalMultiplier(String market, String subtype)
    {
        // The market entry gives the default decimal count, or 0 when the market is unknown. The
        // subtype is looked up under the concatenated key market + subtype and wins only when
        // present with a non-zero power. Example: market power 2 and no subtype entry gives 10^2 =
        // 100; a subtype power of 3 gives 1000; an unknown market with an unknown subtype gives
        // 10^0 = 1.
        MarketInfoItem marketItem = MarketInfo.get(market);
        int defaultDecimal = marketItem != null ? marketItem.power : 0;
        MarketInfoItem subtypeItem = MarketInfo.get(market + subtype);
        return (int) Math.pow(10.0,
                subtypeItem != null && subtypeItem.power != 0 ? subtypeItem.power : defaultDecimal);
    }

    /**
     * Parses a flat add-value reply where every row uses the column order given by fieldCodes. An
     * empty method or null fieldCodes returns a response whose addValueList stays null. Any other
     * input gets a list with one model per row.
     */
    public static AddValueResponse parseAddValueResponse(String method, String market, String subtype,
                                                         int[] fieldCodes)
    {
        AddValueResponse result = new AddValueResponse();
        if (TextUtils.isEmpty(method))
        {
            return result;
        }
        if (fieldCodes == null)
        {
            return result;
        }
        // Without a split limit, trailing empty rows are dropped, so separators at the end of
        // method add no empty models.
        String[] rows = method.split(SEPARATOR_ETX);
        result.addValueList = new ArrayList<>();
        int n = fieldCodes.length;
        for (String row : rows)
        {
            // The -1 limit keeps trailing empty columns, so a blank last value still occupies its
            // slot. Only min(fieldCodes.length, column count) columns are used: with codes {0, 3}
            // and a three-column row the third column is ignored, and with a one-column row only
            // code 0 is filled.
            String[] colums = row.split(SEPARATOR_STX, -1);
            AddValueModel addValueItem = new AddValueModel();
            int length = (n > colums.length ? colums.length : n);
            for (int m = 0; m < length; m++)
            {
                int fieldCode = fieldCodes[m];
                String colum = colums[m];
                // market and subtype are the caller's values for the whole reply, so the volume
                // codes are formatted only when both are non-empty, and every row is formatted the
                // same way.
                fillAddValueModel(fieldCode, addValueItem, colum, market, subtype);
            }
            result.addValueList.add(addValueItem);
        }
        return result;
    }

    /**
     * Builds a category-sorting response from da.method. An empty method returns a response with
     * every list left null. da must be non-null, and so must da.headers whenever method is
     * non-empty.
     */
    public static CateSortingResponse parseCateSortingResponse(HttpData da, int[] fieldCodes,
                                                               int[] addCodes)
    {
        CateSortingResponse result = new CateSortingResponse();
        if (!TextUtils.isEmpty(da.method))
        {
            result.quoteItems = new ArrayList<>();
            // Any exception from parsing, such as a code outside FIELD_NAMES, is caught here.
            // Items added before it remain in quoteItems, and the add-value models and header
            // fields are still filled from them.
            try
            {
                parseQuoteItems(fieldCodes, result.quoteItems, da.method);
            } catch (Exception e)
            {
                L.printStackTrace(e);
            }
            // The models come from the raw addValueStr that parseQuoteItems stored on each item,
            // so this step must run after the items are parsed.
            result.addValueModels = parseAddValueModels(addCodes, result.quoteItems);
            result.categoryCode = da.headers.get("pages");
            result.categoryName = da.headers.get("totalcount");
        }
        return result;
    }

    /**
     * Parses a full detail reply into quote items plus order-queue and broker lists. All six lists
     * are created only when method is non-empty; otherwise the response keeps them null.
     */
    public static QuoteResponse parseQuoteResponse(int[] fieldCode, String method)
    {
        QuoteResponse result = new QuoteResponse();
        if (!TextUtils.isEmpty(method))
        {
            result.quoteItems = new ArrayList<>();
            result.buyOrderQuantities = new ArrayList<>();
            result.sellOrderQuantities = new ArrayList<>();
            result.otherOrderQuantities = new ArrayList<>();
            result.buyBrokerInfos = new ArrayList<>();
            result.sellBrokerInfos = new ArrayList<>();
            // The argument order matters. For hk quotes, sellBrokerInfos is filled from section 4
            // and buyBrokerInfos from section 5. For other markets, buyOrderQuantities receives
            // every row of section 4, otherOrderQuantities the first ten rows and
            // sellOrderQuantities the rows from the eleventh on.
            parseQuoteDetailFull(fieldCode, result.quoteItems, result.buyOrderQuantities,
                    result.sellBrokerInfos, result.buyBrokerInfos,
                    result.sellOrderQuantities, result.otherOrderQuantities, method);
        }
        return result;
    }

    /**
     * Parses trade-quote rows, one TradeQuoteItem per ETX row, with columns matched by position to
     * the names in RequestFieldCodes.fieldCodes.
     */
    public static TradeQuoteResponse parseTradeQuoteResponse(String method)
    {
        TradeQuoteResponse result = new TradeQuoteResponse();
        if (!TextUtils.isEmpty(method))
        {
            result.tradeQuoteItems = new ArrayList<>();

            String[] rows = method.split(SEPARATOR_ETX);
            for (String row : rows)
            {
                TradeQuoteItem item = new TradeQuoteItem();
                // Without a split limit, trailing empty columns are dropped, which only shortens
                // the loop. Empty columns are skipped anyway, leaving those fields at their
                // defaults.
                String[] richFields = row.split(SEPARATOR_STX);

                // Columns beyond RequestFieldCodes.fieldCodes are ignored, and names past the end
                // of a short row keep their defaults.
                int min = Math.min(richFields.length, RequestFieldCodes.fieldCodes.length);
                for (int i = 0; i < min; i++)
                {
                    String tmp = richFields[i];
                    if (!TextUtils.isEmpty(tmp))
                    {
                        String name = RequestFieldCodes.fieldCodes[i];
                        switch (name)
                        {
                            case "400":
                                // Formatting uses item.market and item.subtype, which are set only
                                // by the columns named "5" and "6". If those columns come later in
                                // the row or are empty, the price is formatted with whatever
                                // values the item holds at this point.
                                item.price2 =
                                        FormatUtility.formatPrice(tmp, item.market, item.subtype);
                                break;
                            case "401":
                                item.setQuantityUnit(tmp);
                                break;
                            case "402":
                                item.extraInfo = tmp;
                                break;
                            default:
                                // Other names go to the shared base assignment, so "11" here sets
                                // only the raw previous close and not preClosePrice, unlike
                                // assignQuoteField.
                                assignBaseQuoteField(RequestFieldCodes.fieldCodes[i], item, tmp);
                                break;
                        }
                    }
                }
                // initQuoteItem runs once after every column of the row is assigned, so it sees
                // the complete row.
                item.initQuoteItem();
                result.tradeQuoteItems.add(item);
            }
        }
        return result;
    }

    /**
     * Expands each item's raw addValueStr into models. Returns null when either input is null or
     * empty, or when nothing was added.
     */
    public static ArrayList<AddValueModel> parseAddValueModels(int[] addCodes, ArrayList<QuoteItem> itemList)
    {
        if (itemList == null || itemList.isEmpty() || addCodes == null || addCodes.length == 0)
        {
            return null;
        }
        ArrayList<AddValueModel> list = new ArrayList<>();
        // The flag is computed once and applies to every row of every item: when set, column
        // positions themselves are the codes and addCodes only serves as the switch.
        boolean allSortCategories = MarketTypeUtils.isAllMarkets(addCodes);
        int length1 = itemList.size();
        for (int i = 0; i < length1; i++)
        {
            QuoteItem item = itemList.get(i);
            String addValue = item.addValueStr;
            if (TextUtils.isEmpty(addValue))
            {
                // An item without add-value text still adds one empty model. This keeps positions
                // in step with itemList as long as every other item has a single row. An item
                // whose text has several ETX rows adds one model per row and shifts the positions
                // of all later items.
                list.add(new AddValueModel());
            }
            else
            {
                String[] addValueRows = addValue.split(SEPARATOR_ETX);
                for (String row : addValueRows)
                {
                    AddValueModel addItem = new AddValueModel();
                    // The -1 limit keeps trailing empty columns, so each column stays at its
                    // position. Example: addCodes {0, 19} and a row with the two columns "X" and
                    // "12" pass "X" to code 0 (setCode) and "12" to code 19
                    // (setUltraLargeNetInflow).
                    String[] rowColum = row.split(SEPARATOR_STX, -1);
                    // Each row is read for at most length2 columns: 64 in the all-categories mode,
                    // otherwise one per requested code, and never more than the row holds. In the
                    // all-categories mode the column position itself is the code.
                    int length2 = Math.min(allSortCategories ? BIT_INDICES.length : addCodes.length,
                            rowColum.length);
                    for (int j = 0; j < length2; j++)
                    {
                        String rowColum1 = rowColum[j];
                        int code = (allSortCategories ? j : addCodes[j]);
                        // Each item's own market and subtype drive the volume formatting, unlike
                        // parseAddValueResponse, which uses one pair for the whole reply.
                        fillAddValueModel(code, addItem, rowColum1, item.market, item.subtype);
                    }
                    list.add(addItem);
                }
            }
        }
        // An empty result is reported as null, not as an empty list, so callers must check for
        // null.
        return list.size() == 0 ? null : list;
    }

    /**
     * Stores one column on model according to its code. Volume codes 3, 4, 7, 8, 11, 12, 15 and 16
     * go through FormatUtility.formatVolumeRowData only when both market and subtype are
     * non-empty, and are stored raw otherwise. Amounts, inflows, differences and counts are always
     * stored raw. Codes 23, 24, 45, 46 and 49 hold JSON arrays, and the rate codes 48 and 61–63 go
     * through formatAddValueRate.
     */
    private static void fillAddValueModel(int code, AddValueModel model,
                                          String value, String market, String subtype)
    {
        switch (code)
        {
            case 0:
                model.setCode(value);
                break;
            case 1:
                model.setDate(value);
                break;
            case 2:
                model.setTime(value);
                break;
            case 3:
                // 特大單買量
                if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(subtype))
                {
                    String ultraLargeBuyVolume = FormatUtility.formatVolumeRowData(value, market,
                            subtype);
                    model.setUltraLargeBuyVolume(ultraLargeBuyVolume);
                }
                else
                {
                    model.setUltraLargeBuyVolume(value);
                }
                break;
            case 4:
                //特大單賣量
                if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(subtype))
                {
                    String ultraLargeSellVolume = FormatUtility.formatVolumeRowData(value, market,
                            subtype);
                    model.setUltraLargeSellVolume(ultraLargeSellVolume);
                }
                else
                {
                    model.setUltraLargeSellVolume(value);
                }
                break;
            case 5:
                // 特大單買金額
                model.setUltraLargeBuyAmount(value);
                break;
            case 6:
                // 特大單賣金額
                model.setUltraLargeSellAmount(value);
                break;
            case 7:
                // 大單買量
                if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(subtype))
                {
                    String largeBuyVolume = FormatUtility.formatVolumeRowData(value, market, subtype);
                    model.setLargeBuyVolume(largeBuyVolume);
                }
                else
                {
                    model.setLargeBuyVolume(value);
                }
                break;
            case 8:
                //大單賣量
                if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(subtype))
                {
                    String largeSellVolume = FormatUtility.formatVolumeRowData(value, market,
                            subtype);
                    model.setLargeSellVolume(largeSellVolume);
                }
                else
                {
                    model.setLargeSellVolume(value);
                }
                break;
            case 9:
                // 大單買金額
                model.setLargeBuyAmount(value);
                break;
            case 10:
                // 大單賣金額
                model.setLargeSellAmount(value);
                break;
            case 11:
                //中單買量
                if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(subtype))
                {
                    String mediumBuyVolume = FormatUtility.formatVolumeRowData(value, market,
                            subtype);
                    model.setMediumBuyVolume(mediumBuyVolume);
                }
                else
                {
                    model.setMediumBuyVolume(value);
                }
                break;
            case 12:
                // 中單賣量
                if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(subtype))
                {
                    String mediumSellVolume = FormatUtility.formatVolumeRowData(value, market,
                            subtype);
                    model.setMediumSellVolume(mediumSellVolume);
                }
                else
                {
                    model.setMediumSellVolume(value);
                }
                break;
            case 13:
                // 中單買金額
                model.setMediumBuyAmount(value);
                break;
            case 14:
                // 中單賣金額
                model.setMediumSellAmount(value);
                break;
            case 15:
                // 小單買量
                if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(subtype))
                {
                    String smallBuyVolume = FormatUtility.formatVolumeRowData(value, market,
                            subtype);
                    model.setSmallBuyVolume(smallBuyVolume);
                }
                else
                {
                    model.setSmallBuyVolume(value);
                }
                break;
            case 16:
                // 小單賣量
                if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(subtype))
                {
                    String smallSellVolume = FormatUtility.formatVolumeRowData(value, market,
                            subtype);
                    model.setSmallSellVolume(smallSellVolume);
                }
                else
                {
                    model.setSmallSellVolume(value);
                }
                break;
            case 17:
                // 小單買金額
                model.setSmallBuyAmount(value);
                break;
            case 18:
                // 小單賣金額
                model.setSmallSellAmount(value);
                break;
            case 19:
                // 特大單淨流入
                model.setUltraLargeNetInflow(value);
                break;
            case 20:
                // 大單淨流入
                model.setLargeNetInflow(value);
                break;
            case 21:
                // 中單淨流入
                model.setMediumNetInflow(value);
                break;
            case 22:
                // 小單淨流入
                model.setSmallNetInflow(value);
                break;
            case 23:
                // 資金流入
                String[] vv100 = parseJsonStringArray(value);
                model.setFundsInflows(vv100);
                break;
            case 24:
                // 資金流出
                String[] vv101 = parseJsonStringArray(value);
                model.setFundsOutflows(vv101);
                break;
            case 25:
                // 特大單淨差
                model.setUltraLargeDiffer(value);
                break;
            case 26:
                // 大單淨差
                model.setLargeDiffer(value);
                break;
            case 27:
                // 中單淨差
                model.setMediumDiffer(value);
                break;
            case 28:
                // 小單淨差
                model.setSmallDiffer(value);
                break;
            case 29:
                // 大單買進成交次數
                model.setLargeBuyDealCount(value);
                break;
            case 30:
                // 大單賣出成交次數
                model.setLargeSellDealCount(value);
                break;
            case 31:
                // 成交次數移動平均數
                model.setDealCountMovingAverage(value);
                break;
            case 32:
                model.setBuyCount(value);
                break;
            case 33:
                model.setSellCount(value);
                break;
            case 34:
                // BBD
                model.setBBD(value);
                break;
            case 35:
                // BBD5
                model.setBBD5(value);
                break;
            case 36:
                // BBD10
                model.setBBD10(value);
                break;
            case 37:
                // DDX
                model.setDDX(value);
                break;
            case 38:
                // DDX5
                model.setDDX5(value);
                break;
            case 39:
                // DDX10
                model.setDDX10(value);
                break;
            case 40:
                // DDY
                model.setDDY(value);
                break;
            case 41:
                // DDY5
                model.setDDY5(value);
                break;
            case 42:
                // DDY10
                model.setDDY10(value);
                break;
            case 43:
                // DDZ
                model.setDDZ(value);
                break;
            case 44:
                // RatioB/S
                model.setRatioBS(value);
                break;
            case 45:
                // 其他 資金流入
                String[] vv111 = parseJsonStringArray(value);
                model.setOthersFundsInflows(vv111);
                break;
            case 46:
                // 其他 資金流出
                String[] vv112 = parseJsonStringArray(value);
                model.setOthersFundsOutflows(vv112);
                break;
            case 47:
                // 資金淨流入
                model.setNetCapitalInflow(value);
                break;
            case 48:
                // 五分鐘漲跌幅
                model.setFiveMinutesChangeRate(FormatUtility.formatAddValueRate(value));
                break;
            case 49:
                // 日期
                String[] dd = parseJsonStringArray(value);
                model.setDates(dd);
                break;
            case 50:
                model.setLargeOrderNumB(value);
                break;
            case 51:
                model.setLargeOrderNumS(value);
                break;
            case 52:
                model.setBigOrderNumB(value);
                break;
            case 53:
                model.setBigOrderNumS(value);
                break;
            case 54:
                model.setMidOrderNumB(value);
                break;
            case 55:
                model.setMidOrderNumS(value);
                break;
            case 56:
                model.setSmallOrderNumB(value);
                break;
            case 57:
                model.setSmallOrderNumS(value);
                break;
            case 58:
                // 主力資金淨流入5日
                model.setMainforceMoneyNetInflow5(value);
                break;
            case 59:
                // 主力資金淨流入10日
                model.setMainforceMoneyNetInflow10(value);
                break;
            case 60:
                // 主力資金淨流入20日
                model.setMainforceMoneyNetInflow20(value);
                break;
            case 61:
                // 比率主力資金淨流入5日
                model.setRatioMainforceMoneyNetInflow5(FormatUtility.formatAddValueRate(value));
                break;
            case 62:
                // 比率主力資金淨流入10日
                model.setRatioMainforceMoneyNetInflow10(FormatUtility.formatAddValueRate(value));
                break;
            case 63:
                // 比率主力資金淨流入20日
                model.setRatioMainforceMoneyNetInflow20(FormatUtility.formatAddValueRate(value));
                break;
            // Unknown codes, including any at 64 or above from an explicit code list, leave the
            // model unchanged.
            default:
                break;
        }
    }

    /**
     * Maps a position in the extra-counts section (section 2 of a detail reply) to the up,
     * unchanged and down counts. Positions beyond 2 are ignored because the switch has no default
     * case.
     */
    private static void assignQuoteExtraField(int code, QuoteItem item, String value)
    {
        switch (code)
        {
            case 0:
                // 上漲家數
                item.upCount2 = value;
                break;
            case 1:
                // 持平家數
                item.sameCount2 = value;
                break;
            case 2:
                // 下跌家數
                item.downCount2 = value;
                break;
        }
    }

    /**
     * Null-safe wrapper around calculateColumnValue. parseQuoteItems calls it right after
     * applyCatequote and before formatQuoteColumns.
     */
    public static void calculateQuoteColumns(QuoteItem quoteItem)
    {
        if (quoteItem != null)
        {
            quoteItem.calculateColumnValue();
        }
    }

    /**
     * Assigns one named column to a QuoteItem, decoding most numeric fields with
     * Base93.getDecodeNumber first. Names handled here take precedence; anything else falls
     * through to assignBaseQuoteField. So "11", "34" and "36", which both methods handle, use this
     * method's version for a QuoteItem. No FIELD_NAMES entry matches the option names such as
     * contractID or setPrice, so parseQuoteItems never reaches those cases.
     */
    public static void assignQuoteField(String fieldCode, QuoteItem item, String value)
    {
        switch (fieldCode)
        {
            case "0":
                item.status = value;
                break;
            case "3":
                item.datetime = Base93.getDecodeNumber(value);
                break;
            case "4":
                item.pinyin = value;
                break;
            case "8":
                item.setHighPriceRawData(Base93.getDecodeNumber(value));
                break;
            case "9":
                item.setLowPriceRawData(Base93.getDecodeNumber(value));
                break;
            case "10":
                item.setOpenPriceRawData(Base93.getDecodeNumber(value));
                break;
            case "11":
            {
                // The previous close goes both to the raw setter and to preClosePrice; the base
                // method's "11" sets only the raw value.
                String preClose = Base93.getDecodeNumber(value);
                item.setPreClosePriceRawData(preClose);
                item.preClosePrice = preClose;
                break;
            }
            case "12":
                item.closePrice = Base93.getDecodeNumber(value);
                break;
            case "13":
                item.setVolumeRawData(Base93.getDecodeNumber(value));
                break;
            case "14":
                item.setNowVolumeRawData(Base93.getDecodeNumber(value));
                break;
            case "15":
                item.turnoverRate = value;
                break;
            case "18":
                item.setAverageValueRawData(Base93.getDecodeNumber(value));
                break;
            case "20":
                item.amount = Base93.getDecodeNumber(value);
                break;
            case "21":
                item.volumeRatio = value;
                break;
            case "22":
                item.setBuyPriceRawData(Base93.getDecodeNumber(value));
                break;
            case "23":
                item.setSellPriceRawData(Base93.getDecodeNumber(value));
                break;
            case "24":
                item.setBuyVolumeRawData(Base93.getDecodeNumber(value));
                break;
            case "25":
                item.setSellVolumeRawData(Base93.getDecodeNumber(value));
                break;
            case "26":
                item.totalValue = Base93.getDecodeNumber(value);
                break;
            case "27":
                item.flowValue = Base93.getDecodeNumber(value);
                break;
            case "28":
                item.setNetAssetRawData(value);
                break;
            case "29":
                try
                {
                    // An empty value leaves every field below untouched. Returning here exits the
                    // method because nothing follows the switch.
                    if (TextUtils.isEmpty(value))
                    {
                        return;
                    }
                    // Text that is not a JSON object throws in the constructor, before any field
                    // is set, so the catch below leaves the item unchanged.
                    JSONObject obj = new JSONObject(value);
                    // optString(name) yields "" for a missing key, so these fields become empty
                    // strings, not null, when the key is absent.
                    item.zhCode = obj.optString("zh");
                    item.hhCode = obj.optString("hh");
                    item.stCode = obj.optString("st");
                    item.buCode = obj.optString("bu");
                    item.suCode = obj.optString("su");
                    item.hsCode = obj.optString("hs");
                    item.acCode = obj.optString("ac");
                    item.qfCode = obj.optString("qf");
                    item.qcCode = obj.optString("qc");
                    item.rpCode = obj.optString("rp");
                    item.cdCode = obj.optString("cd");
                    item.hgCode = obj.optString("hg");
                    item.sgCode = obj.optString("sg");
                    item.fxCode = obj.optString("fx");
                    item.tsCode = obj.optString("ts");
                    item.bidSpread = obj.optString("cdr");
                    item.askTotal = obj.optString("gdr");

                    item.askSpread = obj.optString("hltc");
                    item.bidDepth = obj.optString("hltn");

                    // JGDW:價格單位 BLDW:買量單位  SLDW:賣量單位
                    item.setPricePosition(obj.optString("JGDW"));
                    // The buy and sell units are joined into one string, such as "100|200". With
                    // both keys missing, the unit becomes "|".
                    item.setQuantityUnit(obj.optString("BLDW") + "|" + obj.optString("SLDW"));

                    item.addOptionField1 = obj.optString("ah");

                    String vcmField = obj.optString("vcm");
                    // 1 轉為 Y，0 轉為 N
                    if ("1".equals(vcmField))
                    {
                        vcmField = "Y";
                    }
                    else if ("0".equals(vcmField))
                    {
                        vcmField = "N";
                    }
                    item.addOptionField4 = vcmField;

                    String casField = obj.optString("cas");
                    // 1 轉為 Y，0 轉為 N
                    if ("1".equals(casField))
                    {
                        casField = "Y";
                    }
                    else if ("0".equals(casField))
                    {
                        casField = "N";
                    }
                    item.addOptionField5 = casField;

                    item.settlementPrice = obj.optString("isp");
                    item.volumeChange = obj.optString("isd");

                    item.extraField2 = obj.optString("CQCX");
                    item.extraField3 = obj.optString("ZRLX");
                    item.extraField1 = obj.optString("ZRZT");
                    item.extraField4 = obj.optString("ZQJB");

                    item.addOptionField2 = obj.optString("rpd");

                    item.addOptionField3 = obj.optString("cdd");
                    item.openPriceExt = obj.optString("JSFZD");

                    item.lowPriceExt = obj.optString("kjy");

                    item.bidPriceSecond = obj.optString("zg");
                    // From here on, optString is given null as the fallback, so a missing key
                    // leaves these fields null instead of "" as above.
                    item.askPriceSecond = obj.optString("vote", null);
                    item.bidVolumeSecond = obj.optString("upf", null);
                    item.tradeCount = obj.optString("fxzb", null);
                    item.queueSummary = obj.optString("udflag", null);
                    item.bestBid = obj.optString("JCZQ", null);
                    item.bestAsk = obj.optString("GPRQ", null);
                    item.bidQueueCount = obj.optString("ZQQXR", null);
                    item.askQueueCount = obj.optString("DQR", null);
                    item.dealCount = obj.optString("QTYW", null);
                    item.tradeVolumeExt = obj.optString("TPBZ", null);
                    item.tradeAmountExt = obj.optString("MBXL", null);
                    item.tradeTime = obj.optString("ZXSBSL", null);

                } catch (Exception e)
                {
                    L.printStackTrace(e);
                }
                break;
            case "30":
            // These names are dropped. Without these cases they would reach assignBaseQuoteField,
            // whose default case also drops them.
            case "111":
            case "cdr_ddrp":
                // 不處理
                break;
            case "31":
                // 總市值
                String v1 = Base93.getDecodeNumber(value);
                try
                {
                    // The decoded value is kept only if it parses as a long. A decimal such as
                    // "12.5", an empty string or null makes parseLong throw, and the field becomes
                    // null.
                    Long.parseLong(v1);
                    item.capitalization = v1;
                } catch (Exception e)
                {
                    item.capitalization = null;
                }
                break;
            case "32":
                // 流通股數
                String v2 = Base93.getDecodeNumber(value);
                try
                {
                    // Same rule as for capitalization: only a whole number survives, and anything
                    // else stores null.
                    Long.parseLong(v2);
                    item.circulatingShares = v2;
                } catch (Exception e)
                {
                    item.circulatingShares = null;
                }
                break;
            case "34":
            {
                // 每檔格式為「量|附加值」
                if (item.buyVolumeDetails == null)
                {
                    // An existing list is reused and cleared, so each parse replaces the previous
                    // levels instead of appending to them.
                    item.buyVolumeDetails = new ArrayList<>();
                }
                else
                {
                    item.buyVolumeDetails.clear();
                }
                String[] buyLevels;
                if (TextUtils.isEmpty(value))
                {
                    buyLevels = new String[0];
                }
                else
                {
                    buyLevels = value.split(",");
                }
                String[] buyVolumes = new String[buyLevels.length];
                String[] buyDetails = new String[buyLevels.length];
                for (int i = 0; i < buyLevels.length; i++)
                {
                    try
                    {
                        buyLevels[i] = buyLevels[i].trim();
                        // Limit 2 splits only at the first '|', so "a|b|c" gives volume "a" and
                        // detail "b|c" before decoding. An entry without '|' yields one part: its
                        // volume is stored, then reading pair[1] throws, the catch moves on to the
                        // next entry, and the detail slot stays null.
                        String[] pair = buyLevels[i].split("[|]", 2);
                        pair[0] = Base93.getDecodeNumber(pair[0]);
                        buyVolumes[i] = pair[0];
                        pair[1] = Base93.getDecodeNumber(pair[1]);
                        buyDetails[i] = pair[1];
                    } catch (Exception e)
                    {
                        L.printStackTrace(e);
                    }
                }
                // Both arrays keep one slot per comma entry, so volumes and details stay
                // index-aligned even when an entry failed.
                item.setBuyVolumesRawData(buyVolumes);
                Collections.addAll(item.buyVolumeDetails, buyDetails);
                break;
            }
            case "36":
            {
                // 每檔格式為「量|附加值」
                if (item.sellVolumeDetails == null)
                {
                    item.sellVolumeDetails = new ArrayList<>();
                }
                else
                {
                    item.sellVolumeDetails.clear();
                }
                String[] sellLevels;
                if (TextUtils.isEmpty(value))
                {
                    sellLevels = new String[0];
                }
                else
                {
                    sellLevels = value.split(",");
                }
                String[] sellVolumes = new String[sellLevels.length];
                String[] sellDetails = new String[sellLevels.length];
                for (int i = 0; i < sellLevels.length; i++)
                {
                    try
                    {
                        sellLevels[i] = sellLevels[i].trim();
                        // Same parsing as the buy side: the volume comes before the first '|' and
                        // the detail after it, and a failed entry leaves null slots.
                        String[] pair = sellLevels[i].split("[|]", 2);
                        pair[0] = Base93.getDecodeNumber(pair[0]);
                        sellVolumes[i] = pair[0];
                        pair[1] = Base93.getDecodeNumber(pair[1]);
                        sellDetails[i] = pair[1];
                    } catch (Exception e)
                    {
                        L.printStackTrace(e);
                    }
                }
                item.setSellVolumesRawData(sellVolumes);
                Collections.addAll(item.sellVolumeDetails, sellDetails);
                break;
            }
            case "37":
                item.amplitudeRate = value;
                break;
            case "38":
                item.receipts = value;
                break;
            case "100":
                item.setAdd_option_avg_priceRawData(Base93.getDecodeNumber(value));
                break;
            case "101":
                item.setAdd_option_avg_pbRawData(value);
                break;
            case "102":
                item.setAdd_option_avg_closeRawData(Base93.getDecodeNumber(value));
                break;
            case "103":
                item.pe2Unit = value;
                break;
            case "104":
                item.hkVolumForEveryHand = Base93.getDecodeNumber(value);
                break;
            case "wbn":
                item.buyCancelCount = Base93.getDecodeNumber(value);
                break;
            case "wba":
                item.setBuy_cancel_numRawData(Base93.getDecodeNumber(value));
                break;
            case "wbm":
                item.buyCancelAmount = Base93.getDecodeNumber(value);
                break;
            case "wsn":
                item.sellCancelCount = Base93.getDecodeNumber(value);
                break;
            case "wsa":
                item.setSell_cancel_numRawData(Base93.getDecodeNumber(value));
                break;
            case "wsm":
                item.sellCancelAmount = Base93.getDecodeNumber(value);
                break;
            case "contractID":
                item.contractID = value;
                // The option type is derived from the contract code itself through getOptionType,
                // and may be null.
                item.greekDelta = getOptionType(value);
                L.e("optionType", "optionType: " + item.greekDelta);
                break;
            case "objectID":
                item.objectID = value;
                break;
            case "stockSymble":
                item.stockSymbol2 = value;
                break;
            case "stockType":
                item.stockType2 = value;
                break;
            case "stockUnit":
                item.stockUnit2 = Base93.getDecodeNumber(value);
                break;
            case "exePrice":
                item.exePrice = Base93.getDecodeNumber(value);
                break;
            case "startDate":
                item.startDate2 = Base93.getDecodeNumber(value);
                break;
            case "endDate":
                item.endDate2 = Base93.getDecodeNumber(value);
                break;
            case "exeDate":
                item.exeDate2 = Base93.getDecodeNumber(value);
                break;
            case "delDate":
                item.delDate2 = Base93.getDecodeNumber(value);
                break;
            case "expDate":
                item.expDate2 = Base93.getDecodeNumber(value);
                break;
            case "version":
                item.version2 = Base93.getDecodeNumber(value);
                break;
            case "presetPrice":
                item.setPresetPriceRawData(Base93.getDecodeNumber(value));
                break;
            case "setPrice":
                item.price2 =
                        FormatUtility.formatPrice(Base93.getDecodeNumber(value), item.market,
                                item.subtype);
                break;
            case "stockClose":
                item.stockClose2 =
                        FormatUtility.formatPrice(Base93.getDecodeNumber(value), item.market,
                                item.subtype);
                break;
            case "stockLast":
                item.stockLast2 =
                        FormatUtility.formatPrice(Base93.getDecodeNumber(value), item.market,
                                item.subtype);
                break;
            case "isLimit":
                item.isLimit2 = value;
                break;
            case "marginUnit":
                item.marginUnit2 = value;
                break;
            case "roundLot":
                item.roundLot2 = value;
                break;
            case "inVal":
                item.inValue = value;
                break;
            case "timeVal":
                item.timeValue = value;
                break;
            case "preInterest":
                item.preInterest2 = value;
                break;
            case "openInterest":
                item.openInterest2 = value;
                break;
            case "ic":
                item.setIOPVRawData(Base93.getDecodeNumber(value));
                break;
            case "ir":
                item.setPreIOPVRawData(Base93.getDecodeNumber(value));
                break;
            case "wb":
                item.orderRatio = value;
                break;
            case "wc":
                item.setEntrustDiffRawData(value);
                break;
            case "eps":
                item.priceStep = value;
                break;
            case "rpt":
                item.tickSize = Base93.getDecodeNumber(value);
                break;
            case "cdr_cs":
                item.askVolumeSecond = Base93.getDecodeNumber(value);
                break;
            case "cdr_pcs":
                item.bidCount = Base93.getDecodeNumber(value);
                break;
            case "cdr_cb":
                item.askCount = Base93.getDecodeNumber(value);
                break;
            case "cdr_dscb":
                item.askDepth = Base93.getDecodeNumber(value);
                break;
            case "cdr_dic":
                item.bidAvgPrice = value;
                break;
            case "cdr_din":
                item.askAvgPrice = value;
                break;
            case "cdr_scrp":
                item.bidTotal = value;
                break;
            case "cdr_dfsd":
                item.askAmount = Base93.getDecodeNumber(value);
                break;
            case "cdr_dfed":
                item.bidOrders = Base93.getDecodeNumber(value);
                break;
            case "cdr_dld":
                item.bidAmount = Base93.getDecodeNumber(value);
                break;
            case "exerciseWay":
                item.convertPrice = value;
                break;
            case "ddq":
                item.convertRatio = Base93.getDecodeNumber(value);
                break;
            case "duq":
                item.callPrice = Base93.getDecodeNumber(value);
                break;
            case "avo":
                item.setAfterHoursVolumeRawData(Base93.getDecodeNumber(value));
                break;
            case "ava":
                item.bidPrice5 = Base93.getDecodeNumber(value);
                break;
            case "ant":
                item.askPrice5 = Base93.getDecodeNumber(value);
                break;
            case "awbn":
                item.bidVolume5 = Base93.getDecodeNumber(value);
                break;
            case "awba":
                item.setAfterHoursWithdrawBuyVolumeRawData(Base93.getDecodeNumber(value));
                break;
            case "awsn":
                item.askVolumeTotal = Base93.getDecodeNumber(value);
                break;
            case "awsa":
                item.setAfterHoursWithdrawSellVolumeRawData(Base93.getDecodeNumber(value));
                break;
            case "atbq":
                item.setAfterHoursBuyVolumeRawData(Base93.getDecodeNumber(value));
                break;
            case "atoq":
                item.setAfterHoursSellVolumeRawData(Base93.getDecodeNumber(value));
                break;
            case "longName":
                item.limitPriveod = value;
                break;
            case "limitPriceLowerLimit":
                item.openInterestCount = Base93.getDecodeNumber(value);
                break;
            case "limitPriceUpperLimit":
                item.tradeDirection = Base93.getDecodeNumber(value);
                break;
            case "cc":
                item.posDiff = Base93.getDecodeNumber(value);
                break;
            case "gp":
                item.lCode = value;
                break;
            default:
                // Names not matched above, such as "1", "2", "5", "6", "7", "16", "17", "19", "33"
                // and "35", are handled by the base method.
                assignBaseQuoteField(fieldCode, (BaseQuoteItem) item, value);
                break;
        }

    }

    /**
     * Assigns the fields shared by every BaseQuoteItem. It serves as the fallback of
     * assignQuoteField and as the default branch of parseTradeQuoteResponse. Unknown names are
     * ignored.
     */
    public static void assignBaseQuoteField(String fieldCode, BaseQuoteItem item, String value)
    {
        switch (fieldCode)
        {
            case "1":
                item.symbol = value;
                break;
            case "2":
                item.name = value;
                break;
            case "5":
                item.market = value;
                break;
            case "6":
                item.subtype = value;
                break;
            case "7":
                // 成交價
                item.setLastPriceRawData(Base93.getDecodeNumber(value));
                break;
            case "11":
                // 昨收盤價
                item.setPreClosePriceRawData(Base93.getDecodeNumber(value));
                break;
            case "16":
                // 漲停價
                item.setLimitUPRawData(
                        !"".equals(value) ? Base93.getDecodeNumber(value) : value);
                break;
            case "17":
                // 跌停價
                item.setLimitDownRawData(
                        !"".equals(value) ? Base93.getDecodeNumber(value) : value);
                break;
            case "19":
                // 漲跌
                item.setChangeRawData(value);
                break;
            case "33":
                // An empty value stores a zero-length array. The return ends the method just as
                // break would.
                if (TextUtils.isEmpty(value))
                {
                    item.setBuyPricesRawData(new String[0]);
                    return;
                }
                // Prices are comma-separated, and each is trimmed before decoding, so "a, b" gives
                // two decoded entries without the space.
                String[] b = value.split(",");
                for (int i = 0; i < b.length; i++)
                {
                    b[i] = b[i].trim();
                    b[i] = Base93.getDecodeNumber(b[i]);
                }
                item.setBuyPricesRawData(b);
                break;
            case "35":
                if (TextUtils.isEmpty(value))
                {
                    item.setSellPricesRawData(new String[0]);
                    return;
                }
                String[] s = value.split(",");
                for (int i = 0; i < s.length; i++)
                {
                    s[i] = s[i].trim();
                    s[i] = Base93.getDecodeNumber(s[i]);
                }
                item.setSellPricesRawData(s);
                break;
            // Unlike the "34" case in assignQuoteField, only the volume before the first '|' is
            // kept and the detail part is discarded. A failed entry leaves its slot null.
            case "34":
                String[] buyVolumes;
                if (TextUtils.isEmpty(value))
                {
                    buyVolumes = new String[0];
                }
                else
                {
                    buyVolumes = value.split(",");
                }
                String[] buyWithdrawVolumes = new String[buyVolumes.length];
                for (int i = 0; i < buyVolumes.length; i++)
                {
                    try
                    {
                        buyVolumes[i] = buyVolumes[i].trim();
                        String[] tempVolumes = buyVolumes[i].split("[|]", 2);
                        tempVolumes[0] = Base93.getDecodeNumber(tempVolumes[0]);
                        buyWithdrawVolumes[i] = tempVolumes[0];
                    } catch (Exception e)
                    {
                        L.printStackTrace(e);
                    }
                }
                item.setBuyVolumesRawData(buyWithdrawVolumes);
                break;
            // Mirror of the buy-side "34" case for sell volumes.
            case "36":
                String[] sellVolumes;
                if (TextUtils.isEmpty(value))
                {
                    sellVolumes = new String[0];
                }
                else
                {
                    sellVolumes = value.split(",");
                }
                String[] sellWithdrawVolumes = new String[sellVolumes.length];
                for (int i = 0; i < sellVolumes.length; i++)
                {
                    try
                    {
                        sellVolumes[i] = sellVolumes[i].trim();
                        String[] tempVolumes = sellVolumes[i].split("[|]", 2);
                        tempVolumes[0] = Base93.getDecodeNumber(tempVolumes[0]);
                        sellWithdrawVolumes[i] = tempVolumes[0];
                    } catch (Exception e)
                    {
                        L.printStackTrace(e);
                    }
                }
                item.setSellVolumesRawData(sellWithdrawVolumes);
                break;
            default:
                break;
        }
    }

    /**
     * True for a missing value: null, "" or the placeholder "\u4e00" that the server sends for
     * no data.
     */
    public static boolean isEmpty(String value)
    {
        return TextUtils.isEmpty(value) || "\u4e00".equals(value);
    }

    /**
     * True for a missing value (see isEmpty) or a zero, e.g. no trade yet.
     */
    public static boolean isEmptyValue(String value)
    {
        return isEmpty(value) || isZeroValue(value);
    }

    /**
     * Relies on FormatUtility.formatStringToFloat for the conversion and is true only when the
     * converted value equals 0.
     */
    public static boolean isZeroValue(String value)
    {
        return (FormatUtility.formatStringToFloat(value) == 0);
    }

    /**
     * Flattens broker rows from all EOT sections into result, tagging each item's state with the
     * index of its section. Example: section 0 with a row of three fields "A", "B", "C" and a row
     * "D", then section 1 with a row "E", gives A with both names and state 0, D with only
     * brokerId and state 0, and E with only brokerId and state 1.
     */
    private static void parseBrokerInfo(ArrayList<BrokerInfoItem> result, String method)
    {
        String[] stateCount = method.split(SEPARATOR_EOT);
        for (int i = 0; i < stateCount.length; i++)
        {
            String[] itemsCount = stateCount[i].split(SEPARATOR_ETX);
            for (String item : itemsCount)
            {
                String[] fieldsCount = item.split(SEPARATOR_STX);
                BrokerInfoItem infoItem = new BrokerInfoItem();
                // Three fields fill the id and both names. One, two, or more than three fields
                // fill only the id. An empty field array still adds an item with no id and the
                // default state.
                if (fieldsCount.length == 3)
                {
                    infoItem.brokerId = fieldsCount[0];
                    infoItem.corpName = fieldsCount[1];
                    infoItem.corporation = fieldsCount[2];
                    infoItem.state = i;
                }
                else if (fieldsCount.length > 0)
                {
                    infoItem.brokerId = fieldsCount[0];
                    infoItem.state = i;
                }
                result.add(infoItem);
            }
        }
    }

    /**
     * Parses non-hk order queues. Each ETX row is one level made of STX entries of the form
     * "id=quantity". Every row goes to items, then the first ten are also added to buyItems and
     * the rest to otherQueueItems. parseQuoteDetailFull passes its lists in a different order from
     * their names, so check that call when changing the parameters.
     */
    private static void parseOrderQuantities(ArrayList<OrderQuantityItem> items,
                                             ArrayList<OrderQuantityItem> otherQueueItems, ArrayList<OrderQuantityItem> buyItems, String method, String market, String subtype)
    {
        String[] rowsCount = method.split(SEPARATOR_ETX);
        if (rowsCount.length > 0)
        {
            for (String row : rowsCount) // 處理各檔資料
            {
                String[] bs = row.split(SEPARATOR_STX);
                OrderQuantityItem item = new OrderQuantityItem();
                // These capacities are only hints; a row may end up with fewer pairs than entries.
                item.ids = new ArrayList<>(bs.length);
                item.quantities = new ArrayList<>(bs.length);
                for (int m = 0; m < bs.length; m++)
                {
                    // Empty entries and entries without '=' are skipped. split("=") has no limit,
                    // so "a=5=x" yields three parts, of which only id "a" and quantity "5" are
                    // used.
                    if (!"".equals(bs[m]))
                    {
                        String[] cs = bs[m].split("=");
                        if (cs.length > 1 && cs[1] != null)
                        {
                            item.ids.add(cs[0]);

                            // The quantity is formatted with the quote's market and subtype,
                            // without a Base93 decoding step first.
                            String formatVolume = FormatUtility.formatVolumeRowData(cs[1], market,
                                    subtype);
                            item.quantities.add(formatVolume); // 量
                        }
                    }
                }
                items.add(item); // 所有委量資料
            }

            // 前 10 筆與其餘的委量資料分開存放
            if (items.size() > 0)
            {
                for (int i = 0; i < items.size(); i++)
                {
                    // Positions count from the start of items, so entries already in items before
                    // this call take the first slots. Example: 12 new rows in an empty list give
                    // 10 in buyItems and 2 in otherQueueItems.
                    if (i < 10)
                    {
                        buyItems.add(items.get(i));
                    }
                    else
                    {
                        otherQueueItems.add(items.get(i));
                    }
                }

            }
        }
    }

    /**
     * Parses a detail reply whose EOT sections are: 0 quote rows, 1 queue-size rows, 2 extra
     * counts, 3 option fields and 4 fund type; later sections are ignored. Sections 1 to 4 write
     * into items.get(0), so section 0 must yield at least one item.
     */
    private static void parseQuoteDetail(int[] fieldCode, ArrayList<QuoteItem> items,
                                         String method)
    {
        String[] brs = method.split(SEPARATOR_EOT);
        for (int i = 0; i < brs.length; i++)
        {
            if (i == 0)
            {
                parseQuoteItems(fieldCode, items, brs[0]);
            }
            else if (i == 1)
            {
                String[] richs = brs[1].split(SEPARATOR_ETX);

                int length = richs.length;
                if (length > 0)
                {
                    QuoteItem item = items.get(0);
                    // Each row gets five slots. A row with fewer columns leaves the rest null, and
                    // columns past the fifth are dropped.
                    item.queueSizes = new String[length][5];
                    for (int k = 0; k < length; k++)
                    {
                        String[] rich1 = richs[k].split(SEPARATOR_STX);
                        int cnt = (rich1.length > 5 ? 5 : rich1.length);
                        for (int j = 0; j < cnt; j++)
                        {
                            // Column 3 is a price and column 1 a number zero-padded to eight
                            // digits, so a decoded 1234 becomes "00001234". Column 4 is decoded
                            // and then passed through TextCodec.decode, column 0 is kept raw, and
                            // column 2 is a volume.
                            if (j == 3)
                            {
                                rich1[j] = Base93.getDecodeNumber(rich1[j]);
                                item.queueSizes[k][j] = FormatUtility.formatPrice(rich1[j],
                                        item.market, item.subtype);
                            }
                            else if (j == 1)
                            {
                                rich1[j] = Base93.getDecodeNumber(rich1[j]);
                                rich1[j] = String.format("%08d",
                                        FormatUtility.formatStringToLong(rich1[j]));
                                item.queueSizes[k][j] = rich1[j];
                            }
                            else if (j == 4)
                            {
                                rich1[j] = Base93.getDecodeNumber(rich1[j]);
                                item.queueSizes[k][j] = TextCodec.decode(rich1[j]);
                            }
                            else if (j == 0)
                            {
                                item.queueSizes[k][j] = rich1[j];
                            }
                            else if (j == 2)
                            {
                                rich1[j] = Base93.getDecodeNumber(rich1[j]);
                                item.queueSizes[k][j] = FormatUtility.formatVolumeRowData(
                                        rich1[j], item.market, item.subtype);
                            }
                            else
                            {
                                rich1[j] = Base93.getDecodeNumber(rich1[j]);
                                item.queueSizes[k][j] = rich1[j];
                            }
                        }
                    }
                }
            }
            else if (i == 2)
            {
                if (brs[2].trim().length() > 0)
                {
                    String[] richs = brs[2].split(SEPARATOR_STX);
                    QuoteItem item = items.get(0);
                    for (int k = 0; k < richs.length; k++)
                    {
                        // Position k selects the field, so section 2 must list the counts in the
                        // order up, unchanged, down.
                        assignQuoteExtraField(k, item, richs[k]);
                    }
                }
            }
            else if (i == 3)
            {
                // 期權類詳細資訊
                if (brs[3].trim().length() > 0)
                {
                    String[] richs = brs[3].split(SEPARATOR_STX);
                    QuoteItem item = items.get(0);
                    for (int k = 0; k < richs.length; k++)
                    {
                        assignOptionQuoteField(k, item, richs[k]);
                    }
                    // This runs after all option fields, so endDate2 (position 7) is already set.
                    // It overwrites the remainDate2 from position 24 whenever the end date parses.
                    setRemainingDays(item);
                }
            }
            else if (i == 4)
            {
                QuoteItem item = items.get(0);
                // Stored raw, including an empty string.
                item.fundType = brs[4];
            }
        }
    }

    /**
     * Handles sections 0 to 3 like parseQuoteDetail, then market-dependent sections. For hk:
     * section 4 holds sell brokers and buyQueue, section 5 buy brokers and sellQueue, section 6
     * totals and averages. For other markets: section 4 holds order quantities, section 5 totals
     * and averages, section 6 fundType. Section 7 sets fundType for any market. With an empty
     * market, sections 4 to 6 are skipped.
     */
    private static void parseQuoteDetailFull(int[] fieldCode, ArrayList<QuoteItem> items,
                                             ArrayList<OrderQuantityItem> buyQuantities, ArrayList<BrokerInfoItem> sellBrokerInfos,
                                             ArrayList<BrokerInfoItem> buyBrokerInfos, ArrayList<OrderQuantityItem> sellQuantities,
                                             ArrayList<OrderQuantityItem> orderQueues, String method)
    {
        String[] brs = method.split(SEPARATOR_EOT);
        for (int i = 0; i < brs.length; i++)
        {
            if (i == 0)
            {
                parseQuoteItems(fieldCode, items, brs[0]);
            }
            else if (i == 1)
            {
                String[] richs = brs[1].split(SEPARATOR_ETX);

                int length = richs.length;
                if (length > 0)
                {
                    QuoteItem item = items.get(0);
                    item.queueSizes = new String[length][5];
                    for (int k = 0; k < length; k++)
                    {
                        String[] rich1 = richs[k].split(SEPARATOR_STX);
                        int cnt = (rich1.length > 5 ? 5 : rich1.length);
                        for (int j = 0; j < cnt; j++)
                        {
                            // Column handling matches parseQuoteDetail: 3 is a price, 1 an
                            // eight-digit padded number, 4 text passed through TextCodec, 0 raw
                            // and 2 a volume.
                            if (j == 3)
                            {
                                rich1[j] = Base93.getDecodeNumber(rich1[j]);
                                item.queueSizes[k][j] = FormatUtility.formatPrice(rich1[j],
                                        item.market, item.subtype);
                            }
                            else if (j == 1)
                            {
                                rich1[j] = Base93.getDecodeNumber(rich1[j]);
                                rich1[j] = String.format("%08d",
                                        FormatUtility.formatStringToLong(rich1[j]));
                                item.queueSizes[k][j] = rich1[j];
                            }
                            else if (j == 4)
                            {
                                rich1[j] = Base93.getDecodeNumber(rich1[j]);
                                item.queueSizes[k][j] = TextCodec.decode(rich1[j]);
                            }
                            else if (j == 0)
                            {
                                item.queueSizes[k][j] = rich1[j];
                            }
                            else if (j == 2)
                            {
                                rich1[j] = Base93.getDecodeNumber(rich1[j]);
                                item.queueSizes[k][j] = FormatUtility.formatVolumeRowData(
                                        rich1[j], item.market, item.subtype);
                            }
                            else
                            {
                                rich1[j] = Base93.getDecodeNumber(rich1[j]);
                                item.queueSizes[k][j] = FormatUtility.formatVolumeRowData(
                                        rich1[j], item.market, item.subtype);
                            }
                        }
                    }
                }

            }
            else if (i == 2)
            {
                if (brs[2].trim().length() > 0)
                {
                    String[] richs = brs[2].split(SEPARATOR_STX);
                    QuoteItem item = items.get(0);
                    for (int k = 0; k < richs.length; k++)
                    {
                        assignQuoteExtraField(k, item, richs[k]);
                    }
                }
            }
            else if (i == 3)
            {
                // 期權類詳細資訊
                if (brs[3].trim().length() > 0)
                {
                    String[] richs = brs[3].split(SEPARATOR_STX);
                    QuoteItem item = items.get(0);
                    for (int k = 0; k < richs.length; k++)
                    {
                        assignOptionQuoteField(k, item, richs[k]);
                    }
                    setRemainingDays(item);
                }
            }
            else if (i == 4) // 股票的該項資料為委量資料
            {
                if(brs[4] == null && brs[4].length() <= 0)
                    return;
                QuoteItem item = items.get(0);
                String market = item.market;
                String subtype = item.subtype;
                // With an empty market, neither broker nor queue data is parsed from this section.
                if (!TextUtils.isEmpty(market))
                {
                    if (market.equalsIgnoreCase("hk"))
                    { // 港股
                        // The same section text is read twice: once as broker rows tagged by EOT
                        // group, and once as an order-quantity list with one item per EOT group. A
                        // fresh list replaces any earlier buyQueue.
                        parseBrokerInfo(sellBrokerInfos, brs[4]);
                        items.get(0).buyQueue = new ArrayList<>();
                        parseOrderQuantityList(items.get(0).buyQueue, brs[4]);
                    }
                    else
                    {
                        // Because of the argument order, buyQuantities gets every row, orderQueues
                        // the first ten and sellQuantities the rest. buyQueue thus holds the first
                        // ten levels and sellQueue the levels from the eleventh on.
                        parseOrderQuantities(buyQuantities, sellQuantities, orderQueues, brs[4],
                                market, subtype);
                        items.get(0).buyQueue = orderQueues;
                        items.get(0).sellQueue = sellQuantities;
                    }
                }
            }
            else if (i == 5)
            {
                if(brs[5] == null && brs[5].length() <= 0)
                    return;
                QuoteItem item = items.get(0);
                String market = item.market;
                if (!TextUtils.isEmpty(market))
                {
                    if (market.equalsIgnoreCase("hk"))
                    { // 港股
                        parseBrokerInfo(buyBrokerInfos, brs[5]);
                        items.get(0).sellQueue = new ArrayList<>();
                        parseOrderQuantityList(items.get(0).sellQueue, brs[5]);
                    }
                    else
                    {
                        // Columns are positional: 0 is the sell total and 1 the buy total (both
                        // volume-formatted), while 2 and 3 are the average buy and sell prices
                        // (price-formatted). Further columns are ignored.
                        String[] itemsCount = brs[5].split(SEPARATOR_STX);
                        for (int m = 0; m < itemsCount.length; m++)
                        {
                            if (m == 0)
                            {
                                item.sumSell = Base93.getDecodeNumber(itemsCount[m]);
                                item.sumSell = FormatUtility.formatVolumeRowData(
                                        item.sumSell, item.market, item.subtype);
                            }
                            else if (m == 1)
                            {
                                item.sumBuy = Base93.getDecodeNumber(itemsCount[m]);
                                item.sumBuy = FormatUtility.formatVolumeRowData(item.sumBuy,
                                        item.market, item.subtype);
                            }
                            else if (m == 2) // 買進均價
                            {
                                item.averageBuy = Base93.getDecodeNumber(itemsCount[m]);
                                item.averageBuy = FormatUtility.formatPrice(item.averageBuy,
                                        item.market, item.subtype);
                            }
                            else if (m == 3) // 賣出均價
                            {
                                item.averageSell = Base93.getDecodeNumber(itemsCount[m]);
                                item.averageSell = FormatUtility.formatPrice(item.averageSell,
                                        item.market, item.subtype);
                            }
                        }
                    }
                }
            }
            else if (i == 6)
            {
                QuoteItem item = items.get(0);
                String market = item.market;
                if (!TextUtils.isEmpty(market))
                {
                    if (market.equalsIgnoreCase("hk"))
                    {
                        // Same four columns as the non-hk section 5, one section later for hk.
                        String[] itemsCount0 = brs[6].split(SEPARATOR_STX);
                        for (int m = 0; m < itemsCount0.length; m++)
                        {
                            if (m == 0)
                            {
                                item.sumSell = Base93.getDecodeNumber(itemsCount0[m]);
                                item.sumSell = FormatUtility.formatVolumeRowData(
                                        item.sumSell, item.market, item.subtype);
                            }
                            else if (m == 1)
                            {
                                item.sumBuy = Base93.getDecodeNumber(itemsCount0[m]);
                                item.sumBuy = FormatUtility.formatVolumeRowData(item.sumBuy,
                                        item.market, item.subtype);
                            }
                            else if (m == 2) // 買進均價
                            {
                                item.averageBuy = Base93.getDecodeNumber(itemsCount0[m]);
                                item.averageBuy = FormatUtility.formatPrice(item.averageBuy,
                                        item.market, item.subtype);
                            }
                            else if (m == 3) // 賣出均價
                            {
                                item.averageSell = Base93.getDecodeNumber(itemsCount0[m]);
                                item.averageSell = FormatUtility.formatPrice(item.averageSell,
                                        item.market, item.subtype);
                            }
                        }
                    }
                    else
                    {
                        // For non-hk quotes this section is the fund type; a section 7 would
                        // overwrite it.
                        item.fundType = brs[6];
                    }
                }
            }
            else if (i == 7)
            {
                QuoteItem item = items.get(0);
                item.fundType = brs[7];
            }
        }
    }

    /**
     * Detail parsing without order queues or broker lists, done through parseQuoteDetail.
     * quoteItems stays null for an empty method.
     */
    public static QuoteResponse parseQuoteResponseList(int[] fieldCode, String method)
    {
        QuoteResponse result = new QuoteResponse();
        if (!TextUtils.isEmpty(method))
        {
            result.quoteItems = new ArrayList<>();

            parseQuoteDetail(fieldCode, result.quoteItems, method);
        }
        return result;
    }

    /**
     * Maps a position in the option section to a field, following the same order as the named
     * option cases in assignQuoteField for positions 0 to 22. Positions 4 to 12 are decoded with
     * Base93.getDecodeNumber, and 13 to 15 are also price-formatted with the market and subtype
     * set from section 0. The rest are stored raw, and positions above 26 are ignored.
     */
    private static void assignOptionQuoteField(int code, QuoteItem item, String value)
    {
        switch (code)
        {
            case 0:
                item.contractID = value;
                item.greekDelta = getOptionType(value);
                L.e("optionType", "optionType: " + item.greekDelta);

                break;
            case 1:
                item.objectID = value;
                break;
            case 2:
                item.stockSymbol2 = value;
                break;
            case 3:
                item.stockType2 = value;
                break;
            case 4:
                item.stockUnit2 = Base93.getDecodeNumber(value);
                break;
            case 5:
                item.exePrice = Base93.getDecodeNumber(value);
                break;
            case 6:
                item.startDate2 = Base93.getDecodeNumber(value);
                break;
            case 7:
                item.endDate2 = Base93.getDecodeNumber(value);
                break;
            case 8:
                item.exeDate2 = Base93.getDecodeNumber(value);
                break;
            case 9:
                item.delDate2 = Base93.getDecodeNumber(value);
                break;
            case 10:
                item.expDate2 = Base93.getDecodeNumber(value);
                break;
            case 11:
                item.version2 = Base93.getDecodeNumber(value);
                break;
            case 12:
                item.setPresetPriceRawData(Base93.getDecodeNumber(value));
                break;
            case 13:
                item.price2 =
                        FormatUtility.formatPrice(Base93.getDecodeNumber(value), item.market,
                                item.subtype);
                break;
            case 14:
                item.stockClose2 =
                        FormatUtility.formatPrice(Base93.getDecodeNumber(value), item.market,
                                item.subtype);
                break;
            case 15:
                item.stockLast2 =
                        FormatUtility.formatPrice(Base93.getDecodeNumber(value), item.market,
                                item.subtype);
                break;
            case 16:
                item.isLimit2 = value;
                break;
            case 17:
                item.marginUnit2 = value;
                break;
            case 18:
                item.roundLot2 = value;
                break;
            case 19:
                item.inValue = value;
                break;
            case 20:
                item.timeValue = value;
                break;
            case 21:
                item.preInterest2 = value;
                break;
            case 22:
                item.openInterest2 = value;
                break;
            case 23:
                item.tradePhase2 = value;
                break;
            case 24:
                item.remainDate2 = value;
                break;
            case 25:
                item.leverageRatio = value;
                break;
            case 26:
                item.premiumRate = value;
                break;
        }
    }

    /**
     * Null-safe wrapper around formatColumnValue; in parseQuoteItems it runs after
     * calculateQuoteColumns.
     */
    public static void formatQuoteColumns(QuoteItem quoteItem)
    {
        if (quoteItem != null)
        {
            quoteItem.formatColumnValue();
        }
    }

    /**
     * Builds one OrderQuantityItem per EOT group, with one id and one quantity per ETX row. Three
     * fields give the id from field 0 and the quantity from field 2, leaving the middle field
     * unused. A row with a non-empty first field but a different field count adds its id with
     * quantity "", so ids and quantities keep the same length. Rows with an empty first field and
     * not three fields are skipped.
     */
    public static void parseOrderQuantityList(ArrayList<OrderQuantityItem> items, String method)
    {
        String[] rowsCount = method.split(SEPARATOR_EOT);
        for (int i = 0; i < rowsCount.length; i++)
        {
            String[] itemsCount = rowsCount[i].split(SEPARATOR_ETX);
            OrderQuantityItem item = new OrderQuantityItem();
            item.quantities = new ArrayList<>();
            item.ids = new ArrayList<>();
            for (int m = 0; m < itemsCount.length; m++)
            {
                String[] fieldsCount = itemsCount[m].split(SEPARATOR_STX);
                if (fieldsCount.length == 3)
                {
                    item.ids.add(fieldsCount[0]); // 券商
                    item.quantities.add(fieldsCount[2]); // 量
                }
                else if (fieldsCount.length > 0 && !TextUtils.isEmpty(fieldsCount[0]))
                {
                    item.ids.add(fieldsCount[0]);
                    item.quantities.add("");
                }
            }
            items.add(item);
        }
    }

    /**
     * Parses ETX-separated quote rows into result, one QuoteItem per row. A null or empty
     * fieldCode or method adds nothing.
     */
    private static void parseQuoteItems(int[] fieldCode, ArrayList<QuoteItem> result,
                                        String method)
    {
        if (TextUtils.isEmpty(method) || fieldCode == null || fieldCode.length == 0)
        {
            return;
        }
        boolean allMarkets = MarketTypeUtils.isAllMarkets(fieldCode);

        String[] quotesCount = method.split(SEPARATOR_ETX);
        for (String quote : quotesCount)
        {
            QuoteItem quoteItem = new QuoteItem();
            // SOH splits a row into base fields and an optional add-value part; the latter is
            // stored raw in addValueStr for parseAddValueModels.
            String[] itemDetail = quote.split(SEPARATOR_SOH);
            if (itemDetail.length > 0)
            {
                // There is no split limit, so trailing empty columns are dropped and only shorten
                // the loop.
                String[] m1 = itemDetail[0].split(SEPARATOR_STX);
                int length = 0;
                // In the all-markets mode, column i is FIELD_NAMES[i], up to 86 columns; otherwise
                // it is FIELD_NAMES[fieldCode[i]]. Example: fieldCode {1, 2, 7} maps three columns
                // to the names "1" (symbol), "2" (name) and "7" (last price, through
                // assignBaseQuoteField).
                if (allMarkets)
                {
                    length = (FIELD_NAMES.length <= m1.length ? FIELD_NAMES.length : m1.length);
                }
                else
                {
                    length = (m1.length > fieldCode.length ? fieldCode.length : m1.length);
                }

                for (int i = 0; i < length; i++)
                {
                    String fieldName = FIELD_NAMES[allMarkets ? i : fieldCode[i]];
                    assignQuoteField(fieldName, quoteItem, m1[i]);
                }
                // formatAll scales the prices by the market's and subtype's decimals (hk 3)
                quoteItem.precision = quoteItem.market;
                quoteItem.priceUnit = quoteItem.subtype;
                // applyCatequote, calculateQuoteColumns, formatQuoteColumns and clearHkField run
                // in this order after every column is assigned, so each one sees the item's final
                // market, subtype, precision and priceUnit.
                CatequoteParser.applyCatequote(quoteItem);
                calculateQuoteColumns(quoteItem);
                formatQuoteColumns(quoteItem);
                clearHkField(quoteItem);
            }
            // A row without an add-value part leaves addValueStr unset.
            if (itemDetail.length > 1)
            {
                quoteItem.addValueStr = itemDetail[1];
            }
            // Every row adds an item, even one whose fields were all empty.
            result.add(quoteItem);
        }
    }

    /**
     * "P" is tested first, so a code containing both letters gives "P". A code with neither
     * letter, or an empty one, gives null. The match is case-sensitive and can occur anywhere in
     * the string.
     */
    public static String getOptionType(String stockCode)
    {
        String type = null;
        if (!TextUtils.isEmpty(stockCode))
        {
            if (stockCode.contains("P"))
            {
                type = "P";
            }
            else if (stockCode.contains("C"))
            {
                type = "C";
            }
        }
        return type;
    }

    /**
     * Blanks volume2 only when the symbol contains "hk" (case-sensitive) and the subtype is
     * exactly "1400". A null symbol or subtype leaves the item unchanged.
     */
    public static void clearHkField(QuoteItem item)
    {
        if (item == null || item.symbol == null)
            return;
        if (!item.symbol.contains("hk"))// 非港股
            return;
        if (item.subtype == null)
            return;
        if (!item.subtype.equals("1400"))
            return;
        item.volume2 = "";
    }

    public static void setRemainingDays(QuoteItem item)
    {
        long now = System.currentTimeMillis();
        long dayTime = 24 * 60 * 60 * 1000; //一天的時間
        String endDateStr = item.endDate2;
        long endTime = 0;
        try
        {
            // endDate2 is read as yyyyMMdd at local midnight. Null or unparsable text returns
            // early and leaves remainDate2 as it was.
            endTime = (new SimpleDateFormat("yyyyMMdd")).parse(endDateStr).getTime();
        } catch (Exception e)
        {
            return;
        }
        // 非整數位無條件進位
        int remainingDays = (int) Math.ceil((endTime - now) / (float) dayTime);
        item.remainDate2 = String.valueOf(remainingDays);
    }

    /**
     * Converts a JSON array string to the toString values of its elements, so numbers become their
     * text and a JSON null element becomes "null". Text that is not a JSON array returns null.
     */
    private static String[] parseJsonStringArray(String value)
    {

        String[] result = null;
        try
        {
            JSONArray arr = new JSONArray(value);
            result = new String[arr.length()];
            for (int i = 0; i < arr.length(); i++)
            {
                Object obj = arr.get(i);
                result[i] = obj.toString();
            }
        } catch (JSONException e)
        {
            // 該資料非JSONArray字串，不做任何事
        }

        return result;
    }
}
