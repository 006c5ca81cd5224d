/*
 * Turns JSON response text from stock-data endpoints into response holder objects, with one static
 * parse method per endpoint. Each method creates a new response and fills its field or list only
 * when the text passes a guard against null and an empty marker. Most values are copied with
 * optString(key, null), so a missing key leaves the field null and numbers arrive as text rather
 * than being converted. The news, bulletin and report list parsers read a required "List" array
 * plus the "OverPage" and "Cnt" paging values. The two financial-summary parsers accept either one
 * object or an array and share private per-record helpers. JSON errors reach the caller as
 * JSONException, apart from the optional "t" in parseCateType.
 */
package com.drateto.core.parser;

import com.drateto.core.BonusFinance;
import com.drateto.core.CateType1;
import com.drateto.core.CoreBusiness;
import com.drateto.core.ForecastRating;
import com.drateto.core.ForecastRatingItem;
import com.drateto.core.Forecastyear;
import com.drateto.core.FundShareHolderInfo;
import com.drateto.core.FundShareHolderInfoItem;
import com.drateto.core.FundValueInfo;
import com.drateto.core.FundValueInfoItem;
import com.drateto.core.Importantnotice;
import com.drateto.core.MainFinaDataNas;
import com.drateto.core.MainFinaIndexHas;
import com.drateto.core.NewIndex;
import com.drateto.core.NewsDetailItem;
import com.drateto.core.NewsList;
import com.drateto.core.ShareHolderHistoryInfo;
import com.drateto.core.StockBulletinDetailItem;
import com.drateto.core.StockBulletinItem;
import com.drateto.core.StockNewsDetailItem;
import com.drateto.core.StockNewsItem;
import com.drateto.core.StockReportDetailItem;
import com.drateto.core.StockReportItem;
import com.drateto.core.StockShareChangeInfo;
import com.drateto.core.StockShareInfo;
import com.drateto.core.TopLiquidShareHolder;
import com.drateto.core.TopShareHolder;
import com.drateto.core.TradeDetail;
import com.drateto.core.response.BonusFinanceResponse;
import com.drateto.core.response.CateTypeResponse;
import com.drateto.core.response.CoreBusinessResponse;
import com.drateto.core.response.ForecastRatingResponse;
import com.drateto.core.response.ForecastyearResponse;
import com.drateto.core.response.FundShareHolderInfoResponse;
import com.drateto.core.response.FundValueResponse;
import com.drateto.core.response.ImportantnoticeResponse;
import com.drateto.core.response.MainFinaDataNasResponse;
import com.drateto.core.response.MainFinaIndexNasResponse;
import com.drateto.core.response.NewIndexResponse;
import com.drateto.core.response.NewsListResponse;
import com.drateto.core.response.NewsResponse;
import com.drateto.core.response.ShareHolderHistoryInfoResponse;
import com.drateto.core.response.StockBulletinListResponse;
import com.drateto.core.response.StockBulletinResponse;
import com.drateto.core.response.StockNewsListResponse;
import com.drateto.core.response.StockNewsResponse;
import com.drateto.core.response.StockReportListResponse;
import com.drateto.core.response.StockReportResponse;
import com.drateto.core.response.StockShareChangeInfoResponse;
import com.drateto.core.response.StockShareInfoResponse;
import com.drateto.core.response.TopLiquidShareHolderResponse;
import com.drateto.core.response.TopShareHolderResponse;
import com.drateto.core.response.TradeDetailResponse;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Every method here is static, and none reads or writes a field of the class, so calls share no
 * state and can be made in any order.
 */
public class JsonResponseParser extends BaseParser2 {
    /**
     * Copies one per-share and ratio record into a new MainFinaIndexHas for parseMainFinaIndexNas,
     * which uses it for both the single-object and the array form. Any key absent from jsonObject
     * leaves its field null. jsonObject must not be null, because the first optString call is made
     * on it.
     */
    private static MainFinaIndexHas parseMainFinaIndexHas(JSONObject jsonObject) {
        MainFinaIndexHas item = new MainFinaIndexHas();
        item.reportTitle = jsonObject.optString("REPORTTITLE", null);
        item.basicEps = jsonObject.optString("BASICEPS", null);
        item.reserveps = jsonObject.optString("RESERVEPS", null);
        item.bvps = jsonObject.optString("BVPS", null);
        item.totalOperIncPs = jsonObject.optString("TOTALOPERINCOMEPS", null);
        item.ebitps = jsonObject.optString("EBITPS", null);
        item.retainedEarningps = jsonObject.optString("RETAINEDEARNINGPS", null);
        item.netCashFlowOperPs = jsonObject.optString("NETCASHFLOWOPERPS", null);
        item.netcashFlowps = jsonObject.optString("NETCASHFLOWPS", null);
        item.weightedRoe = jsonObject.optString("WEIGHTEDROE", null);
        // roa is read from ROA_EBIT here, while parseMainFinaData fills its own roa from plain
        // ROA. The two keys are different, so changing one does not change the other.
        item.roa = jsonObject.optString("ROA_EBIT", null);
        item.grossProfitMargin = jsonObject.optString("GROSSPROFITMARGIN", null);
        item.profitMargin = jsonObject.optString("PROFITMARGIN", null);
        item.tlTota = jsonObject.optString("TLTOTA", null);
        item.taToShe = jsonObject.optString("TATOSHE", null);
        item.currentRatio = jsonObject.optString("CURRENTRATIO", null);
        item.quickRatio = jsonObject.optString("QUICKRATIO", null);
        item.ebittoie = jsonObject.optString("EBITTOIE", null);
        item.inventoryTurnOver = jsonObject.optString("INVENTORYTURNOVER", null);
        item.accountRecTurnOver = jsonObject.optString("ACCOUNTRECTURNOVER", null);
        item.fixedAssetTurnOver = jsonObject.optString("FIXEDASSETTURNOVER", null);
        item.totalAssetTurnOver = jsonObject.optString("TOTALASSETTURNOVER", null);
        item.operRevenueYoy = jsonObject.optString("OPERREVENUEYOY", null);
        item.operProfitYoy = jsonObject.optString("OPERPROFITYOY", null);
        item.netProfitParentcomYoy = jsonObject.optString("NETPROFITPARENTCOMYOY", null);
        item.netcashFlowOperYoy = jsonObject.optString("NETCASHFLOWOPERYOY", null);
        item.roeYoy = jsonObject.optString("ROEYOY", null);
        item.netAssetYoy = jsonObject.optString("NETASSETYOY", null);
        item.totalAssetYoy = jsonObject.optString("TOTALASSETYOY", null);
        return item;
    }

    /**
     * Builds one CoreBusiness per array element into coreBusinessList, keeping the server's order.
     * An element that is not a JSON object makes getJSONObject throw JSONException, and no partly
     * filled response is returned.
     */
    public static CoreBusinessResponse parseCoreBusiness(String response) throws JSONException {
        CoreBusinessResponse stockResponse = new CoreBusinessResponse();
        // Only null and the exact text "{}" count as no data, and both leave coreBusinessList null.
        // "[]" gives an empty list. Any other text must be a JSON array, or the constructor throws
        // JSONException.
        if (response != null && !response.equals("{}")) {
            JSONArray jsonArray = new JSONArray(response);
            stockResponse.coreBusinessList = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); ++index) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                CoreBusiness item = new CoreBusiness();
                // The key is spelled BUSSINESSNATURE, with a double S. A key spelled any other way
                // would not match, and businessNature would stay null.
                item.businessNature = jsonObject.optString("BUSSINESSNATURE", null);
                item.operCost = jsonObject.optString("OPERCOST", null);
                // operRevenueTotor takes OPERREVENUETOTOR and operRevenue takes OPERREVENUE. Keep this
                // pairing if either field is renamed.
                item.operRevenueTotor = jsonObject.optString("OPERREVENUETOTOR", null);
                item.operProfit = jsonObject.optString("OPERPROFIT", null);
                item.operRevenue = jsonObject.optString("OPERREVENUE", null);
                item.endDate = jsonObject.optString("ENDDATE", null);
                stockResponse.coreBusinessList.add(item);
            }
        }
        return stockResponse;
    }

    /**
     * Fills a MainFinaDataNas from one record for parseMainFinaDataNas. BASICEPS goes to basicEps
     * and EPSBASIC goes to epsBasic. These are two separate keys, so either field can be null
     * while the other is set.
     */
    private static MainFinaDataNas parseMainFinaData(JSONObject jsonObject) {
        MainFinaDataNas item = new MainFinaDataNas();
        item.reportTitle = jsonObject.optString("REPORTTITLE", null);
        item.basicEps = jsonObject.optString("BASICEPS", null);
        item.reseveps = jsonObject.optString("RESERVEPS", null);
        item.bvps = jsonObject.optString("BVPS", null);
        item.netCashFlowOperPs = jsonObject.optString("NETCASHFLOWOPERPS", null);
        item.weightedRoe = jsonObject.optString("WEIGHTEDROE", null);
        // This roa takes the plain ROA key, unlike parseMainFinaIndexHas, which reads ROA_EBIT.
        item.roa = jsonObject.optString("ROA", null);
        item.totalOperOrevenue = jsonObject.optString("TOTALOPERREVENUE", null);
        item.operProfit = jsonObject.optString("OPERPROFIT", null);
        item.netProfit = jsonObject.optString("NETPROFIT", null);
        item.totalasset = jsonObject.optString("TOTALASSET", null);
        item.totalLiab = jsonObject.optString("TOTALLIAB", null);
        item.totalsheQuity = jsonObject.optString("TOTALSHEQUITY", null);
        item.netCashFlowOper = jsonObject.optString("NETCASHFLOWOPER", null);
        item.netCashFlowInv = jsonObject.optString("NETCASHFLOWINV", null);
        item.netCashFlowFina = jsonObject.optString("NETCASHFLOWFINA", null);
        item.cashEquiNetIncr = jsonObject.optString("CASHEQUINETINCR", null);
        item.epsBasic = jsonObject.optString("EPSBASIC", null);
        item.mom = jsonObject.optString("MOM", null);
        item.endDate = jsonObject.optString("ENDDATE", null);
        return item;
    }

    /**
     * Reads a single JSON object, not an array, into newIndex. null or "{}" leaves newIndex null.
     * Any other object, even one without any of these keys, gives a NewIndex whose fields are all
     * null. An array or non-JSON text makes the JSONObject constructor throw JSONException.
     */
    public static NewIndexResponse parseNewIndex(String response) throws JSONException {
        NewIndexResponse stockResponse = new NewIndexResponse();
        if (response != null && !response.equals("{}")) {
            JSONObject jsonObject = new JSONObject(response);
            stockResponse.newIndex = new NewIndex();
            stockResponse.newIndex.netProfitCutParentComYoy = jsonObject.optString("NETPROFITCUTPARENTCOMYOY", null);
            stockResponse.newIndex.netProfitCutParentCom = jsonObject.optString("NETPROFITCUTPARENTCOM", null);
            stockResponse.newIndex.cutBasicEps = jsonObject.optString("CUTBASICEPS", null);
            stockResponse.newIndex.annuRoe = jsonObject.optString("ANNUROE", null);
            stockResponse.newIndex.netProfitParentCom = jsonObject.optString("NETPROFITPARENTCOM", null);
            stockResponse.newIndex.basicEps = jsonObject.optString("BASICEPS", null);
            stockResponse.newIndex.totalShare = jsonObject.optString("TOTALSHARE", null);
            stockResponse.newIndex.bvps = jsonObject.optString("BVPS", null);
            stockResponse.newIndex.totalShareL = jsonObject.optString("TOTALSHAREL", null);
            stockResponse.newIndex.reservePs = jsonObject.optString("RESERVEPS", null);
            stockResponse.newIndex.repTitle = jsonObject.optString("REPTITLE", null);
            stockResponse.newIndex.netCashFlowOperPs = jsonObject.optString("NETCASHFLOWOPERPS", null);
            stockResponse.newIndex.grossProfitMargin = jsonObject.optString("GROSSPROFITMARGIN", null);
            stockResponse.newIndex.netProfitParentComYoy = jsonObject.optString("NETPROFITPARENTCOMYOY", null);
            stockResponse.newIndex.retainedEarningPs = jsonObject.optString("RETAINEDEARNINGPS", null);
            stockResponse.newIndex.operRevenueYoy = jsonObject.optString("OPERREVENUEYOY", null);
            stockResponse.newIndex.operRevenue = jsonObject.optString("OPERREVENUE", null);
        }
        return stockResponse;
    }

    /**
     * Collects notices in array order, one Importantnotice per element. DIVISCHEME fills
     * divisionScheme and PUBDATE fills publishDate. An element that is not an object throws
     * JSONException from getJSONObject.
     */
    public static ImportantnoticeResponse parseImportantNotice(String response) throws JSONException {
        ImportantnoticeResponse stockResponse = new ImportantnoticeResponse();
        // null or "{}" leaves noticeList null, and "[]" gives an empty list. Other text must
        // be an array.
        if (response != null && !response.equals("{}")) {
            JSONArray jsonArray = new JSONArray(response);
            stockResponse.noticeList = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); ++index) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                Importantnotice importantnotice = new Importantnotice();
                importantnotice.divisionScheme = jsonObject.optString("DIVISCHEME", null);
                importantnotice.publishDate = jsonObject.optString("PUBDATE", null);
                stockResponse.noticeList.add(importantnotice);
            }
        }
        return stockResponse;
    }

    /**
     * Follows the same flow as parseImportantNotice, with three keys per element. DIVISCHEME is
     * read here too, into diviScheme. null or "{}" leaves bonusFinanceList null, and "[]" gives an
     * empty list.
     */
    public static BonusFinanceResponse parseBonusFinance(String response) throws JSONException {
        BonusFinanceResponse stockResponse = new BonusFinanceResponse();
        if (response != null && !response.equals("{}")) {
            JSONArray jsonArray = new JSONArray(response);
            stockResponse.bonusFinanceList = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); ++index) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                BonusFinance bonusFinance = new BonusFinance();
                bonusFinance.exDiviDate = jsonObject.optString("EXDIVIDATE", null);
                bonusFinance.diviScheme = jsonObject.optString("DIVISCHEME", null);
                bonusFinance.noticeDate = jsonObject.optString("NOTICEDATE", null);
                stockResponse.bonusFinanceList.add(bonusFinance);
            }
        }
        return stockResponse;
    }

    /**
     * Maps one share-structure object into a StockShareInfo. Counts and ratios stay as the
     * server's text. For example, a JSON number 45.2 under ARATIO arrives in aRatio as "45.2", so
     * callers must convert it themselves.
     */
    public static StockShareInfoResponse parseStockShareInfo(String response) throws JSONException {
        StockShareInfoResponse stockResponse = new StockShareInfoResponse();
        // "{}" leaves shareInfo null. Any other object must parse, or JSONException
        // propagates.
        if (response != null && !response.equals("{}")) {
            JSONObject jsonObject = new JSONObject(response);
            stockResponse.shareInfo = new StockShareInfo();
            stockResponse.shareInfo.totalShareUl = jsonObject.optString("TOTALSHAREUL", null);
            stockResponse.shareInfo.hRatio = jsonObject.optString("HRATIO", null);
            stockResponse.shareInfo.aRatio = jsonObject.optString("ARATIO", null);
            stockResponse.shareInfo.aListedShare = jsonObject.optString("ALISTEDSHARE", null);
            stockResponse.shareInfo.bListedShare = jsonObject.optString("BLISTEDSHARE", null);
            stockResponse.shareInfo.bRatio = jsonObject.optString("BRATIO", null);
            stockResponse.shareInfo.totalShareUr = jsonObject.optString("TOTALSHAREUR", null);
            stockResponse.shareInfo.urRatio = jsonObject.optString("URRATIO", null);
            stockResponse.shareInfo.totalShare = jsonObject.optString("TOTALSHARE", null);
            stockResponse.shareInfo.totalShareL = jsonObject.optString("TOTALSHAREL", null);
            stockResponse.shareInfo.lRatio = jsonObject.optString("LRATIO", null);
            stockResponse.shareInfo.ulRatio = jsonObject.optString("ULRATIO", null);
            stockResponse.shareInfo.hTotalShare = jsonObject.optString("HTOTALSHARE", null);
        }
        return stockResponse;
    }

    /**
     * Builds one StockShareChangeInfo per array element, in order. null or "{}" leaves
     * shareChangeInfos null, and "[]" gives an empty list.
     */
    public static StockShareChangeInfoResponse parseStockShareChangeInfo(String response) throws JSONException {
        StockShareChangeInfoResponse stockResponse = new StockShareChangeInfoResponse();
        if (response != null && !response.equals("{}")) {
            JSONArray jsonArray = new JSONArray(response);
            stockResponse.shareChangeInfos = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); ++index) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                StockShareChangeInfo stockShareChangeInfo = new StockShareChangeInfo();
                stockShareChangeInfo.totalShare = jsonObject.optString("TOTALSHARE", null);
                stockShareChangeInfo.constDesc = jsonObject.optString("CONSTDESC", null);
                // listedShare is read from ALISTEDSHARE, the same key that parseStockShareInfo
                // stores in aListedShare.
                stockShareChangeInfo.listedShare = jsonObject.optString("ALISTEDSHARE", null);
                stockShareChangeInfo.lastChangeDate = jsonObject.optString("LASTCHANGEDATE", null);
                stockShareChangeInfo.changeAmt = jsonObject.optString("CHANGEAMT", null);
                stockShareChangeInfo.changeDire = jsonObject.optString("CHANGEDIRE", null);
                stockResponse.shareChangeInfos.add(stockShareChangeInfo);
            }
        }
        return stockResponse;
    }

    /**
     * Reads one object into tradeDetail. null or "{}" leaves it null. A top-level array would make
     * the JSONObject constructor throw JSONException.
     */
    public static TradeDetailResponse parseTradeDetail(String response) throws JSONException {
        TradeDetailResponse stockResponse = new TradeDetailResponse();
        if (response != null && !response.equals("{}")) {
            JSONObject jsonObject = new JSONObject(response);
            stockResponse.tradeDetail = new TradeDetail();
            stockResponse.tradeDetail.payvolstock = jsonObject.optString("PAYVOLSTOCK", null);
            stockResponse.tradeDetail.amountfina = jsonObject.optString("AMOUNTFINA", null);
            stockResponse.tradeDetail.payamountfina = jsonObject.optString("PAYAMOUNTFINA", null);
            stockResponse.tradeDetail.buyamountfina = jsonObject.optString("BUYAMOUNTFINA", null);
            stockResponse.tradeDetail.sellvolstock = jsonObject.optString("SELLVOLSTOCK", null);
            stockResponse.tradeDetail.amountstock = jsonObject.optString("AMOUNTSTOCK", null);
            stockResponse.tradeDetail.tradingday = jsonObject.optString("TRADINGDAY", null);
        }
        return stockResponse;
    }

    /**
     * Reads a single forecast-summary object. forecastyear and forecastyyyy come from two
     * different keys, FORECASTYEAR and FORECASTYYYY, and each is filled on its own. null or "{}"
     * leaves forecastYear null.
     */
    public static ForecastyearResponse parseForecastYear(String response) throws JSONException {
        ForecastyearResponse stockResponse = new ForecastyearResponse();
        if (response != null && !response.equals("{}")) {
            JSONObject jsonObject = new JSONObject(response);
            stockResponse.forecastYear = new Forecastyear();
            stockResponse.forecastYear.neteps = jsonObject.optString("NETEPS", null);
            stockResponse.forecastYear.avgcorerevenue = jsonObject.optString("AVGCOREREVENUE", null);
            stockResponse.forecastYear.forecastyear = jsonObject.optString("FORECASTYEAR", null);
            stockResponse.forecastYear.statisticdate = jsonObject.optString("STATISTICDATE", null);
            stockResponse.forecastYear.avgprofit = jsonObject.optString("AVGPROFIT", null);
            stockResponse.forecastYear.forecastyyyy = jsonObject.optString("FORECASTYYYY", null);
            stockResponse.forecastYear.forecastcount = jsonObject.optString("FORECASTCOUNT", null);
        }
        return stockResponse;
    }

    /**
     * Reads the flag, description and title from the top-level object, then reads the nested
     * "list" array of rating rows into forecastRating.items. With no "list" key, items stays null
     * rather than empty. An empty "list" gives an empty items list. null or "{}" leaves
     * forecastRating itself null.
     */
    public static ForecastRatingResponse parseForecastRating(String response) throws JSONException {
        ForecastRatingResponse stockResponse = new ForecastRatingResponse();
        if (response != null && !response.equals("{}")) {
            JSONObject jsonObject = new JSONObject(response);
            ForecastRating forecastRating = new ForecastRating();
            stockResponse.forecastRating = forecastRating;
            forecastRating.ratingFlag = jsonObject.optString("RATINGFLAG", null);
            forecastRating.ratingDec = jsonObject.optString("RATINGDEC", null);
            forecastRating.dateTitle = jsonObject.optString("DATETITLE", null);

            // The loop over every key only detects "list". JSON object keys are unique, so the
            // branch runs at most once, the same as a direct check for that key.
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                if(key.equals("list")){
                    forecastRating.items = new ArrayList<ForecastRatingItem>();
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each row must be a JSON object, or getJSONObject throws JSONException
                        // and the whole parse ends.
                        JSONObject json = jsonArray.getJSONObject(i);
                        ForecastRatingItem item = new ForecastRatingItem();
                        item.chinameAbbr = json.optString("CHINAMEABBR", null);
                        item.writingDate = json.optString("WRITINGDATE", null);
                        // lastInvestore takes LAST_INVRATINGDESC and investcore takes
                        // INVRATINGDESC. Keep this pairing if either field is renamed, or the two
                        // values would be swapped.
                        item.lastInvestore = json.optString("LAST_INVRATINGDESC", null);
                        item.investcore = json.optString("INVRATINGDESC", null);
                        forecastRating.items.add(item);
                    }
                }
            }
        }
        return stockResponse;
    }

    /**
     * Builds one ShareHolderHistoryInfo per element, in the server's order. Nothing here sorts by
     * endDate, so any order a caller relies on must already be in the response. null or "{}"
     * leaves historyInfos null.
     */
    public static ShareHolderHistoryInfoResponse parseShareHolderHistoryInfo(String response) throws JSONException {
        ShareHolderHistoryInfoResponse stockResponse = new ShareHolderHistoryInfoResponse();
        if (response != null && !response.equals("{}")) {
            JSONArray jsonArray = new JSONArray(response);
            stockResponse.historyInfos = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); ++index) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                ShareHolderHistoryInfo shareHolderHistoryInfo = new ShareHolderHistoryInfo();
                shareHolderHistoryInfo.avgShareM = jsonObject.optString("AVGSHAREM", null);
                shareHolderHistoryInfo.closingPrice = jsonObject.optString("CLOSINGPRICE", null);
                shareHolderHistoryInfo.avgShare = jsonObject.optString("AVGSHARE", null);
                shareHolderHistoryInfo.pctOfTotalSh = jsonObject.optString("PCTOFTOTALSH", null);
                shareHolderHistoryInfo.totalSh = jsonObject.optString("TOTALSH", null);
                shareHolderHistoryInfo.endDate = jsonObject.optString("ENDDATE", null);
                stockResponse.historyInfos.add(shareHolderHistoryInfo);
            }
        }
        return stockResponse;
    }

    /**
     * Reads the same seven keys as parseTopShareHolder but stores the rows as TopLiquidShareHolder
     * in topLiquidHolders. The two methods differ only in item and list types, so a key change
     * usually belongs in both.
     */
    public static TopLiquidShareHolderResponse parseTopLiquidShareHolder(String response) throws JSONException {
        TopLiquidShareHolderResponse stockResponse = new TopLiquidShareHolderResponse();
        if (response != null && !response.equals("{}")) {
            JSONArray jsonArray = new JSONArray(response);
            stockResponse.topLiquidHolders = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); ++index) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                TopLiquidShareHolder topLiquidShareHolder = new TopLiquidShareHolder();
                topLiquidShareHolder.shno = jsonObject.optString("SHNO", null);
                topLiquidShareHolder.shName = jsonObject.optString("SHNAME", null);
                topLiquidShareHolder.shCode = jsonObject.optString("SHCODE", null);
                topLiquidShareHolder.pctTotalShareUr = jsonObject.optString("PCTTOTALSHAREUR", null);
                topLiquidShareHolder.diff = jsonObject.optString("DIFF", null);
                topLiquidShareHolder.holdaShareur = jsonObject.optString("HOLDASHAREUR", null);
                topLiquidShareHolder.endDate = jsonObject.optString("ENDDATE", null);
                stockResponse.topLiquidHolders.add(topLiquidShareHolder);
            }
        }
        return stockResponse;
    }

    /**
     * Mirrors parseTopLiquidShareHolder for topHolders. null or "{}" leaves topHolders null, and
     * "[]" gives an empty list.
     */
    public static TopShareHolderResponse parseTopShareHolder(String response) throws JSONException {
        TopShareHolderResponse stockResponse = new TopShareHolderResponse();
        if (response != null && !response.equals("{}")) {
            JSONArray jsonArray = new JSONArray(response);
            stockResponse.topHolders = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); ++index) {
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                TopShareHolder topShareHolder = new TopShareHolder();
                topShareHolder.shno = jsonObject.optString("SHNO", null);
                topShareHolder.shName = jsonObject.optString("SHNAME", null);
                topShareHolder.shCode = jsonObject.optString("SHCODE", null);
                topShareHolder.pctTotalShareUr = jsonObject.optString("PCTTOTALSHAREUR", null);
                topShareHolder.diff = jsonObject.optString("DIFF", null);
                topShareHolder.holdaShareur = jsonObject.optString("HOLDASHAREUR", null);
                topShareHolder.endDate = jsonObject.optString("ENDDATE", null);
                stockResponse.topHolders.add(topShareHolder);
            }
        }
        return stockResponse;
    }

    /**
     * Reads COUNT and ENDDATE plus a nested "list" of holdings into one FundShareHolderInfo. count
     * is kept as text and is never compared with the number of rows actually read.
     */
    public static FundShareHolderInfoResponse parseFundShareHolderInfo(String response) throws JSONException {
        FundShareHolderInfoResponse stockResponse = new FundShareHolderInfoResponse();
        if (response != null && !response.equals("{}")) {
            JSONObject jsonObject = new JSONObject(response);
            FundShareHolderInfo fundShareHolderInfo = new FundShareHolderInfo();
            stockResponse.fundShareHolderInfo = fundShareHolderInfo;
            fundShareHolderInfo.count = jsonObject.optString("COUNT", null);
            fundShareHolderInfo.endDate = jsonObject.optString("ENDDATE", null);

            // As in parseForecastRating, this loop only looks for "list". Without that key, items
            // stays null even though fundShareHolderInfo is set.
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                if(key.equals("list")){
                    fundShareHolderInfo.items = new ArrayList<FundShareHolderInfoItem>();
                    JSONArray jsonArray = jsonObject.optJSONArray("list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject json = jsonArray.getJSONObject(i);
                        FundShareHolderInfoItem item = new FundShareHolderInfoItem();
                        item.chinameAbbr = json.optString("CHINAMEABBR", null);
                        // The key is spelled PCTTOTALESHARE, with an extra E. A key without it
                        // would leave pctTotaleShare null.
                        item.pctTotaleShare = json.optString("PCTTOTALESHARE", null);
                        item.holdingVol = json.optString("HOLDINGVOL", null);
                        fundShareHolderInfo.items.add(item);
                    }
                }
            }
        }
        return stockResponse;
    }

    /**
     * Unlike the other "{}"-guarded list parsers, this one creates fundValueInfo and its empty
     * items list before it parses the text. So "[]" gives a FundValueInfo with no items, while
     * null or "{}" leaves fundValueInfo null. If the JSONArray constructor throws, the method
     * exits by exception and the half-built response never reaches the caller.
     */
    public static FundValueResponse parseFundValue(String response) throws JSONException {
        FundValueResponse stockResponse = new FundValueResponse();
        if (response != null && !response.equals("{}")) {
            FundValueInfo fundValueInfo = new FundValueInfo();
            stockResponse.fundValueInfo = fundValueInfo;
            fundValueInfo.items = new ArrayList<FundValueInfoItem>();
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                FundValueInfoItem item = new FundValueInfoItem();
                // The key is mixed-case "UnitNAV". An all-caps UNITNAV would not match, and
                // unitNav would stay null.
                item.unitNav = json.optString("UnitNAV", null);
                item.endDate = json.optString("ENDDATE", null);
                fundValueInfo.items.add(item);
            }
        }
        return stockResponse;
    }

    public static NewsListResponse parseNewsList(String response) throws JSONException {
        NewsListResponse stockResponse = new NewsListResponse();
        // The guard tests for "" rather than "{}". So "{}" is parsed, and getJSONArray then throws
        // because "List" is missing. Only null or "" return a response with newsList null.
        if (response != null && !response.equals("")) {
            stockResponse.newsList = new ArrayList<NewsList>();
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = new JSONArray();
            // getJSONArray, unlike the opt methods, throws JSONException when "List" is absent or
            // not an array. Every page must carry the key, even with no rows.
            jsonArray = jsonObject.getJSONArray("List");

            // sysNewsList only holds the paging values. It is never added to newsList, and its two
            // fields are copied onto the response after the loop.
            NewsList sysNewsList = new NewsList();
            // OverPage later becomes nextPageKey and Cnt becomes abstract_cnt. Either key missing
            // leaves the matching response field null.
            sysNewsList.overPage = jsonObject.optString("OverPage", null);
            sysNewsList.count = jsonObject.optString("Cnt", null);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                NewsList item = new NewsList();
                // 新聞主旨
                item.id = json.optString("ID", null);
                item.inipubdate = json.optString("INIPUBDATE", null);
                item.reportTitle = json.optString("REPORTTITLE", null);
                item.medianame = json.optString("MEDIANAME", null);
                item.abstractFormat = json.optString("ABSTRACTFORMAT", null);

                stockResponse.newsList.add(item);
            }

            // 分頁資訊
            stockResponse.nextPageKey = sysNewsList.overPage;
            stockResponse.abstract_cnt = sysNewsList.count;
        }
        return stockResponse;
    }

    /**
     * Reads one article object into newsDetail. Only null and "" skip parsing, so "{}" gives a
     * NewsDetailItem with every field null rather than a null newsDetail. ABSTRACT fills
     * abstractText and ABSTRACTFORMAT fills abstractFormat, from two separate keys.
     */
    public static NewsResponse parseNews(String response) throws JSONException {
        NewsResponse stockResponse = new NewsResponse();
        if (response != null && !response.equals("")) {
            JSONObject jsonObject = new JSONObject(response);
            stockResponse.newsDetail = new NewsDetailItem();
            stockResponse.newsDetail.abstractText = jsonObject.optString("ABSTRACT", null);
            stockResponse.newsDetail.iniPubDate = jsonObject.optString("INIPUBDATE", null);
            stockResponse.newsDetail.mediaName = jsonObject.optString("MEDIANAME", null);
            stockResponse.newsDetail.abstractFormat = jsonObject.optString("ABSTRACTFORMAT", null);
        }
        return stockResponse;
    }

    /**
     * Follows the flow of parseNewsList without the holder object. Rows from the required "List"
     * array go into bulletinItems, then OverPage and Cnt are read directly into nextPageKey and
     * abstract_cnt. "{}" passes the "" guard and then throws JSONException at getJSONArray.
     */
    public static StockBulletinListResponse parseStockBulletinList(String response) throws JSONException {
        StockBulletinListResponse stockResponse = new StockBulletinListResponse();
        if (response != null && !response.equals("")) {
            stockResponse.bulletinItems = new ArrayList<StockBulletinItem>();
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = new JSONArray();
            jsonArray = jsonObject.getJSONArray("List");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                StockBulletinItem item = new StockBulletinItem();

                item.pubDate = json.optString("PUBDATE", null);
                item.isPDF = json.optString("ISPDF", null);
                item.id = json.optString("ID", null);
                item.title = json.optString("TITLE", null);
                // The key is spelled DATASOUCE, without the R. parseStockBulletin,
                // parseStockReportList and parseStockReport use the same spelling.
                item.dataSource = json.optString("DATASOUCE", null);
                item.stockName = json.optString("STOCKNAME", null);
                item.entryDate = json.optString("ENTRYDATE", null);
                item.entryTime = json.optString("ENTRYTIME", null);
                stockResponse.bulletinItems.add(item);
            }

            // 分頁資訊
            stockResponse.nextPageKey = jsonObject.optString("OverPage", null);
            stockResponse.abstract_cnt = jsonObject.optString("Cnt", null);
        }
        return stockResponse;
    }

    /**
     * Reads one bulletin object into bulletinDetail. Because only null and "" skip parsing, "{}"
     * gives a detail item with all fields null rather than a null bulletinDetail.
     */
    public static StockBulletinResponse parseStockBulletin(String response) throws JSONException {
        StockBulletinResponse stockResponse = new StockBulletinResponse();
        if (response != null && !response.equals("")) {
            JSONObject jsonObject = new JSONObject(response);
            stockResponse.bulletinDetail = new StockBulletinDetailItem();

            // The link comes from PURL, the same key parseStockNews and parseStockReport use for
            // their url fields.
            stockResponse.bulletinDetail.url = jsonObject.optString("PURL", null);
            stockResponse.bulletinDetail.pubdate = jsonObject.optString("PUBDATE", null);
            stockResponse.bulletinDetail.id = jsonObject.optString("ID", null);
            stockResponse.bulletinDetail.title = jsonObject.optString("TITLE", null);
            stockResponse.bulletinDetail.content = jsonObject.optString("CONTENT", null);
            stockResponse.bulletinDetail.dataSouce = jsonObject.optString("DATASOUCE", null);
            // Here content and contentFormat come from CONTENT and CONTENTFORMAT. The news and
            // report detail parsers fill their text fields from ABSTRACT and ABSTRACTFORMAT
            // instead.
            stockResponse.bulletinDetail.contentFormat = jsonObject.optString("CONTENTFORMAT", null);
        }
        return stockResponse;
    }

    /**
     * Rows from the required "List" array become StockNewsItem values. title comes from
     * REPORTTITLE and dataSource from MEDIANAME, not from the TITLE and DATASOUCE keys the
     * bulletin rows use. Paging values are read as in the other list parsers.
     */
    public static StockNewsListResponse parseStockNewsList(String response) throws JSONException {
        StockNewsListResponse stockResponse = new StockNewsListResponse();
        if (response != null && !response.equals("")) {
            stockResponse.newsItems = new ArrayList<StockNewsItem>();
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = new JSONArray();
            jsonArray = jsonObject.getJSONArray("List");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                StockNewsItem item = new StockNewsItem();

                item.inipubdate = json.optString("INIPUBDATE", null);
                item.isPDF = json.optString("ISPDF", null);
                item.id = json.optString("ID", null);
                item.title = json.optString("REPORTTITLE", null);
                item.reportLevel = json.optString("REPORTLEVEL", null);
                item.dataSource = json.optString("MEDIANAME", null);
                item.stockName = json.optString("STOCKNAME", null);
                item.entryDate = json.optString("ENTRYDATE", null);
                item.entryTime = json.optString("ENTRYTIME", null);
                stockResponse.newsItems.add(item);
            }

            // 分頁資訊
            stockResponse.nextPageKey = jsonObject.optString("OverPage", null);
            stockResponse.abstract_cnt = jsonObject.optString("Cnt", null);
        }
        return stockResponse;
    }

    /**
     * Reads one news object into newsDetail. "{}" gives a detail item with null fields, because
     * only null and "" are skipped.
     */
    public static StockNewsResponse parseStockNews(String response) throws JSONException {
        StockNewsResponse stockResponse = new StockNewsResponse();
        if (response != null && !response.equals("")) {
            JSONObject jsonObject = new JSONObject(response);
            stockResponse.newsDetail = new StockNewsDetailItem();

            stockResponse.newsDetail.inipubdate = jsonObject.optString("INIPUBDATE", null);
            stockResponse.newsDetail.url = jsonObject.optString("PURL", null);
            stockResponse.newsDetail.id = jsonObject.optString("ID", null);
            stockResponse.newsDetail.title = jsonObject.optString("REPORTTITLE", null);
            // contentStr takes ABSTRACT and content takes ABSTRACTFORMAT. Keep this pairing if
            // either field is renamed, since these are two separate server values.
            stockResponse.newsDetail.contentStr = jsonObject.optString("ABSTRACT", null);
            stockResponse.newsDetail.content = jsonObject.optString("ABSTRACTFORMAT", null);
            stockResponse.newsDetail.dataSource = jsonObject.optString("MEDIANAME", null);
        }
        return stockResponse;
    }

    /**
     * Has the same shape as the bulletin and news list parsers: required "List" rows, then
     * OverPage and Cnt. stockAgent is read from COMNAME, and reportLevel from REPORTLEVEL as in
     * the news rows.
     */
    public static StockReportListResponse parseStockReportList(String response) throws JSONException {
        StockReportListResponse stockResponse = new StockReportListResponse();
        if (response != null && !response.equals("")) {
            stockResponse.reportItems = new ArrayList<StockReportItem>();
            JSONObject jsonObject = new JSONObject(response);

            JSONArray jsonArray = new JSONArray();
            jsonArray = jsonObject.getJSONArray("List");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                StockReportItem item = new StockReportItem();

                item.pubdate = json.optString("PUBDATE", null);
                item.id = json.optString("ID", null);
                item.title = json.optString("REPORTTITLE", null);
                item.dataSource = json.optString("DATASOUCE", null);
                item.reportLevel = json.optString("REPORTLEVEL", null);
                item.stockAgent = json.optString("COMNAME", null);
                item.stockName = json.optString("STOCKNAME", null);
                item.isPDF = json.optString("ISPDF", null);
                item.entryDate = json.optString("ENTRYDATE", null);
                item.entryTime = json.optString("ENTRYTIME", null);
                stockResponse.reportItems.add(item);
            }

            // 分頁資訊
            stockResponse.nextPageKey = jsonObject.optString("OverPage", null);
            stockResponse.abstract_cnt = jsonObject.optString("Cnt", null);
        }
        return stockResponse;
    }

    /**
     * Reads one report object into reportDetail. null or "" skip parsing, while "{}" gives a
     * detail item with null fields. content takes ABSTRACT, contentFormat takes ABSTRACTFORMAT,
     * and stockAgent takes COMNAME as in the list rows.
     */
    public static StockReportResponse parseStockReport(String response) throws JSONException {
        StockReportResponse stockResponse = new StockReportResponse();
        if (response != null && !response.equals("")) {
            JSONObject jsonObject = new JSONObject(response);
            stockResponse.reportDetail = new StockReportDetailItem();

            stockResponse.reportDetail.pubdate = jsonObject.optString("PUBDATE", null);
            stockResponse.reportDetail.url = jsonObject.optString("PURL", null);
            stockResponse.reportDetail.id = jsonObject.optString("ID", null);
            stockResponse.reportDetail.title = jsonObject.optString("REPORTTITLE", null);
            stockResponse.reportDetail.dataSouce = jsonObject.optString("DATASOUCE", null);
            stockResponse.reportDetail.content = jsonObject.optString("ABSTRACT", null);
            stockResponse.reportDetail.contentFormat = jsonObject.optString("ABSTRACTFORMAT", null);
            stockResponse.reportDetail.stockAgent = jsonObject.optString("COMNAME", null);
        }
        return stockResponse;
    }

    /**
     * For a single-object payload, the result holds both a list and a direct reference. For
     * example, {"REPORTTITLE":"Q1"} gives a list of one item, and mainFinaIndex is that same item.
     * An array of two objects gives a list of two, and mainFinaIndex stays null.
     */
    public static MainFinaIndexNasResponse parseMainFinaIndexNas(String response) throws JSONException {
        MainFinaIndexNasResponse stockResponse = new MainFinaIndexNasResponse();
        // Both the exact text "{}" and "[]" skip parsing, so mainFinaIndexList and mainFinaIndex
        // both stay null. Text such as "[ ]" does not match and is parsed, giving an empty, non-null list.
        if (response != null && !response.equals("{}") && !response.equals("[]")) {
            // The payload may be a single object or an array of objects
            Object json = new JSONTokener(response).nextValue();
            // nextValue reads only the first JSON value, to learn its form, and the branches then
            // parse the whole text again. A first value that is neither an object nor an array,
            // such as a bare number, leaves the list empty and non-null and mainFinaIndex null.
            stockResponse.mainFinaIndexList = new ArrayList<MainFinaIndexHas>();
            if(json instanceof JSONObject) {
                // mainFinaIndex is set only for the single-object form, and that same instance
                // is the list's only element. The array form leaves mainFinaIndex null, so
                // callers should read mainFinaIndexList.
                stockResponse.mainFinaIndex = parseMainFinaIndexHas(new JSONObject(response));
                stockResponse.mainFinaIndexList.add(stockResponse.mainFinaIndex);
            } else if(json instanceof JSONArray) {
                // The array is built again from the full text rather than taken from json. Its
                // elements are added in array order, so list index i matches array index i.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    stockResponse.mainFinaIndexList.add(parseMainFinaIndexHas(jsonArray.optJSONObject(i)));
                }
            }
        }
        return stockResponse;
    }

    /**
     * Works like parseMainFinaIndexNas, but produces MainFinaDataNas records through
     * parseMainFinaData. A single object fills both mainFinaData and a one-item list. An array
     * fills only mainFinaDataList.
     */
    public static MainFinaDataNasResponse parseMainFinaDataNas(String response) throws JSONException {
        MainFinaDataNasResponse stockResponse = new MainFinaDataNasResponse();
        // Same guard as parseMainFinaIndexNas: "{}" and "[]" leave both mainFinaDataList and
        // mainFinaData null.
        if (response != null && !response.equals("{}") && !response.equals("[]")) {
            // The payload may be a single object or an array of objects
            Object json = new JSONTokener(response).nextValue();
            // As with the index variant, nextValue only decides the form. Any other first value
            // leaves an empty, non-null mainFinaDataList and mainFinaData null.
            stockResponse.mainFinaDataList = new ArrayList<MainFinaDataNas>();
            if(json instanceof JSONObject) {
                // mainFinaData is filled only when the payload is a single object. It is then
                // also the list's only element.
                stockResponse.mainFinaData = parseMainFinaData(new JSONObject(response));
                stockResponse.mainFinaDataList.add(stockResponse.mainFinaData);
            } else if(json instanceof JSONArray) {
                // Each element goes through parseMainFinaData in order, so the list keeps the
                // server's sequence, for example from the first report period in the array to the
                // last.
                JSONArray jsonArray = new JSONArray(response);
                for (int i = 0; i < jsonArray.length(); i++) {
                    stockResponse.mainFinaDataList.add(parseMainFinaData(jsonArray.optJSONObject(i)));
                }
            }
        }
        return stockResponse;
    }

    /**
     * Reads a top-level array of category objects into CateType1 items. The guard tests null and
     * "", so "[]" sets an empty list on the response, while null or "" leaves the list unset.
     * Unlike the other methods, "m" and "n" are required: get throws JSONException when either is
     * missing, and that ends the whole parse.
     */
    public static CateTypeResponse parseCateType(String response) throws JSONException {
        // all is created even when the guard fails, but setList receives it only after every
        // element has been read without error.
        ArrayList<CateType1> all = new ArrayList<>();
        CateTypeResponse stockResponse = new CateTypeResponse();
        if (response != null && !response.equals("")) {
            JSONArray jsonArray = new JSONArray(response);
            for (int i = 0; i < jsonArray.length(); i++) {
                CateType1 item = new CateType1();
                JSONObject json = jsonArray.getJSONObject(i);
                // toString accepts any value type, so a number 3 becomes "3" and a nested object
                // becomes its JSON text.
                item.setM(json.get("m").toString());
                item.setN(json.get("n").toString());
                // "t" is optional
                try {
                    // Any exception here, including a missing "t", is caught and dropped. setT is
                    // then not called, and the item keeps whatever value CateType1 starts with.
                    item.setT(json.get("t").toString());
                } catch (Exception exception) {}
                all.add(item);
            }
            stockResponse.setList(all);
        }
        return stockResponse;
    }

}
