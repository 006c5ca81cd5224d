/*
 * Static parsers turn JSON text from the server into response objects: new-share calendar dates,
 * grouped new-share lists, a single new-share detail, holiday dates, and paged sub-new-stock
 * rankings in two row layouts. The methods share no state, and no method depends on another having
 * run first. Each one returns a bare response object, with its list or detail field left
 * unassigned, when the input is null or exactly "{}". Otherwise it builds the result with
 * org.json, and JSONException escapes to the caller when the text has the wrong shape. The ranking
 * parsers also take paging values from the HttpData headers.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.NewShareDates;
import com.drateto.core.NewShareDetail;
import com.drateto.core.NewShareItem;
import com.drateto.core.NewShareList;
import com.drateto.core.SubNewStockRankingModel;
import com.drateto.core.network.HttpData;
import com.drateto.core.response.DatesResponse;
import com.drateto.core.response.HolidayResponse;
import com.drateto.core.response.NewShareDetailResponse;
import com.drateto.core.response.NewShareListResponse;
import com.drateto.core.response.SubNewStockRankingResponse;
import com.drateto.core.util.FormatUtility;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods, and none of the shown methods reads or writes a field of this class.
 */
public class NewShareParser extends BaseParser2 {

    /**
     * Expects a top-level JSON array of objects and maps each object to one NewShareDates, in
     * array order. An empty array "[]" yields an empty but non-null dateList, unlike the null and
     * "{}" early return. Keys missing from an object become "" through optString.
     */
    public static DatesResponse parseDates(String methodStr) throws JSONException {
        DatesResponse r = new DatesResponse();
        // Only the exact text "{}" is treated as empty. "{ }" or any other object text reaches new
        // JSONArray and throws JSONException, because the top level is not an array. An empty
        // string also reaches the parser.
        if (methodStr == null || methodStr.equals("{}")) {
            return r;
        }
        JSONArray jsonArray = new JSONArray(methodStr);
        r.dateList = new ArrayList<>();
        NewShareDates dates;
        JSONObject obj;
        for (int i = 0; i < jsonArray.length(); ++i) {
            // getJSONObject throws JSONException if an element is not an object, so one bad
            // element aborts the whole parse and no partial list is returned.
            obj = jsonArray.getJSONObject(i);
            dates = new NewShareDates();
            dates.setNormalDay(obj.optString("NORMALDAY"));
            dates.setSg(obj.optString("sg"));
            dates.setSs(obj.optString("ss"));
            dates.setWss(obj.optString("wss"));
            dates.setJjfx(obj.optString("jjfx"));
            dates.setZq(obj.optString("zq"));
            r.dateList.add(dates);
        }

        return r;
    }

    /**
     * Each row is a JSON array read by position: 0 code, 1 name, 2 issue-side price, 3 latest
     * price, 4 raw data, 5 continuous limited days, 6 type, 7 previous close, and an optional 8
     * used for allRate. A row with fewer than eight entries throws ArrayIndexOutOfBoundsException,
     * not JSONException, so callers that catch only JSONException will not see it.
     */
    public static SubNewStockRankingResponse parseSubNewStockRanking(HttpData httpData) throws JSONException{
        String methodStr = httpData.method;
        SubNewStockRankingResponse r = new SubNewStockRankingResponse();
        if (methodStr == null || methodStr.equals("{}")) {
            return r;
        }
        r.rankingModels = new ArrayList<>();
        String originCode;
        SubNewStockRankingModel subNewStockRankingModel;
        JSONArray jsonArray = new JSONArray(methodStr);
        JSONArray itemArray;
        String[] item;
        if(jsonArray.length()>0){
            for (int i = 0; i < jsonArray.length(); ++i) {
                // The row is re-parsed from its own JSON text, so an element that is not an array
                // (a bare number, for instance) throws JSONException here.
                itemArray = new JSONArray(jsonArray.get(i).toString());
                item = new String[itemArray.length()];
                for(int j=0; j<itemArray.length(); ++j){
                    // Every cell is flattened to text. Numbers keep their JSON form, so 10.5
                    // becomes "10.5", and a JSON null becomes the text "null".
                    item[j] = itemArray.get(j).toString();
                }
                // Strips everything up to the first dot, so "AB.123456" gives "123456". With no
                // dot, indexOf returns -1, the start index becomes 0, and the whole code is kept.
                originCode = item[0].substring(item[0].indexOf(".") + 1);
                // The type column, together with originCode, decides how many decimals
                // FormatUtility keeps for all three prices in this row.
                String type = item[6];
                subNewStockRankingModel = new SubNewStockRankingModel();
                subNewStockRankingModel.setCode(item[0]);
                subNewStockRankingModel.setName(item[1]);
                // Parses the price to float, then formats it to the decimal count that
                // getSuffixRetainLen gives for this code and type. The same pair drives
                // formatPrice for the latest and previous-close columns.
                subNewStockRankingModel.setOriginalPrice(FormatUtility.format(FormatUtility.formatStringToFloat(item[2]), FormatUtility.getSuffixRetainLen(originCode, type)));
                String lastestPrice = FormatUtility.formatPrice(item[3], originCode, type);
                subNewStockRankingModel.setLastestPrice(lastestPrice);
                subNewStockRankingModel.setOriginalData(item[4]);
                subNewStockRankingModel.setContinuousLimitedDays(item[5]);
                subNewStockRankingModel.setSubType(item[6]);
                String preClosePrice = FormatUtility.formatPrice(item[7], originCode, type);
                subNewStockRankingModel.setPreClosePrice(preClosePrice);

                final String lastP = lastestPrice;
                final String preP = preClosePrice;
                // "-" and "一" both mark a missing latest price, and either one sets both rates to
                // "一". The else branch also yields "一" when either price is empty or parses to
                // zero, so it never divides by zero. Worked example: latest "10.50" and previous
                // close "10.00" give (10.50 - 10.00) / 10.00 * 100 = 5.0, stored as the unrounded
                // double text "5.0".
                if(lastestPrice.equals("-") || lastestPrice.equals("一")) {
                    subNewStockRankingModel.setRate("一");
                    subNewStockRankingModel.setAllRate("一");
                }
                else {
                    // percentage change against the previous close
                    subNewStockRankingModel.setRate(lastP != null && !lastP.equals("") && !lastP.equals("-") && FormatUtility.formatStringToDouble(lastP) != 0 &&
                            preP != null && !preP.equals("") && !preP.equals("-") && FormatUtility.formatStringToDouble(preP) != 0 ? ("" + (FormatUtility.formatStringToDouble(lastP) - FormatUtility.formatStringToDouble(preP)) / FormatUtility.formatStringToDouble(preP) * 100) : "一");
                }
                // The optional ninth column overrides allRate even after the missing-price branch
                // has set it to "一". A value that parses to zero is shown as "一", and any other
                // value is copied through as raw text. Rows with only eight columns leave allRate
                // untouched in the normal branch.
                if(item.length>8)
                    subNewStockRankingModel.setAllRate(FormatUtility.formatStringToDouble(item[8]) == 0 ? "一" : item[8]);

                r.rankingModels.add(subNewStockRankingModel);
            }
        }

        // Headers are copied even when the body array is empty. "Pages" goes to nextPageKey and
        // "TotalCount" goes to updateTime. An absent header leaves the matching field at whatever
        // the new response object starts with.
        if (httpData.headers.containsKey("Pages")) {
            r.nextPageKey = httpData.headers.get("Pages");
        }
        if (httpData.headers.containsKey("TotalCount")) {
            r.updateTime = httpData.headers.get("TotalCount");
        }

        return r;
    }

    /**
     * Same flow as parseSubNewStockRanking, but the rows have no continuous-limited-days column,
     * so everything after index 4 shifts down one place: 5 type, 6 previous close, and an optional
     * 7 for allRate. Rows shorter than seven entries throw ArrayIndexOutOfBoundsException.
     */
    public static SubNewStockRankingResponse parseSubNewStockRankingWithSuffix(HttpData httpData) throws JSONException{
        String methodStr = httpData.method;
        SubNewStockRankingResponse r = new SubNewStockRankingResponse();
        if (methodStr == null || methodStr.equals("{}")) {
            return r;
        }
        r.rankingModels = new ArrayList<>();
        String originCode;
        SubNewStockRankingModel subNewStockRankingModel;
        JSONArray jsonArray = new JSONArray(methodStr);
        JSONArray itemArray;
        String[] item;
        if(jsonArray.length()>0){
            for (int i = 0; i < jsonArray.length(); ++i) {
                itemArray = new JSONArray(jsonArray.get(i).toString());
                item = new String[itemArray.length()];
                for(int j=0; j<itemArray.length(); ++j){
                    item[j] = itemArray.get(j).toString();
                }
                originCode = item[0].substring(item[0].indexOf(".") + 1);
                // The type is read from index 5 here, not 6. Swapping the parsers would format
                // prices with the wrong column.
                String type = item[5];
                subNewStockRankingModel = new SubNewStockRankingModel();
                subNewStockRankingModel.setCode(item[0]);
                subNewStockRankingModel.setName(item[1]);
                subNewStockRankingModel.setOriginalPrice(FormatUtility.format(FormatUtility.formatStringToFloat(item[2]), FormatUtility.getSuffixRetainLen(originCode, type)));
                String lastestPrice = FormatUtility.formatPrice(item[3], originCode, type);
                subNewStockRankingModel.setLastestPrice(lastestPrice);
                subNewStockRankingModel.setOriginalData(item[4]);
                subNewStockRankingModel.setSubType(item[5]);
                String preClosePrice = FormatUtility.formatPrice(item[6], originCode, type);
                subNewStockRankingModel.setPreClosePrice(preClosePrice);

                final String lastP = lastestPrice;
                final String preP = preClosePrice;
                // Unlike the other ranking parser, the computed quotient goes through
                // Double.toString and then FormatUtility.formatSuffixLen with 2, instead of being
                // stored as raw double text. With latest "11" and previous close "3" the quotient
                // is 266.666…, and that text is what gets shortened. Zero, empty and "-" prices
                // still give "一".
                if(lastestPrice.equals("-") || lastestPrice.equals("一")){
                    subNewStockRankingModel.setRate("一");
                    subNewStockRankingModel.setAllRate("一");
                }
                else {
                    // percentage change against the previous close, two decimals
                    subNewStockRankingModel.setRate(lastP != null && !lastP.equals("") && !lastP.equals("-") && FormatUtility.formatStringToDouble(lastP) != 0 &&
                            preP != null && !preP.equals("") && !preP.equals("-") && FormatUtility.formatStringToDouble(preP) != 0 ? "" + FormatUtility.formatSuffixLen(Double.toString((FormatUtility.formatStringToDouble(lastP) - FormatUtility.formatStringToDouble(preP)) / FormatUtility.formatStringToDouble(preP) * 100),2) : "一");
                }
                // The optional eighth column plays the same role as column 8 in the other layout:
                // zero becomes "一", anything else is copied through, and it overrides the "一" set
                // for a missing latest price.
                if(item.length>7)
                    subNewStockRankingModel.setAllRate(FormatUtility.formatStringToDouble(item[7]) == 0 ? "一" : item[7]);

                r.rankingModels.add(subNewStockRankingModel);
            }
        }

        if (httpData.headers.containsKey("Pages")) {
            r.nextPageKey = httpData.headers.get("Pages");
        }
        if (httpData.headers.containsKey("TotalCount")) {
            r.updateTime = httpData.headers.get("TotalCount");
        }

        return r;
    }

    /**
     * Expects a top-level object with up to five arrays: sglist, zqlist, sslist, wsslist,
     * jjfxlist. Each array that is present and non-empty becomes one NewShareList with a fixed
     * title and four column headings. Groups are appended in that key order, so the result holds
     * zero to five groups and a group's position does not identify it; the title does. Every item
     * in every group is filled from the same set of keys.
     */
    public static NewShareListResponse parseNewShareList(String methodStr) throws JSONException {
        NewShareListResponse r = new NewShareListResponse();
        if (methodStr == null || methodStr.equals("{}")) {
            return r;
        }
        // Throws JSONException when the text is a JSON array or any non-object. After this point
        // newShareList is non-null, even if none of the five arrays yields a group.
        JSONObject jsonObject = new JSONObject(methodStr);
        r.newShareList = new ArrayList<>();
        JSONArray jsonArray;
        JSONObject obj;
        NewShareItem item;
        NewShareList list;

        // optJSONArray returns null both for a missing key and for a key holding a non-array
        // value. Either case simply skips the group, with no error.
        jsonArray = jsonObject.optJSONArray("sglist");
        if (jsonArray != null && jsonArray.length() > 0) {
            list = new NewShareList();
            list.setTitle("今日申购");
            // The headings are fixed per group, and the four-column set differs between groups, so
            // each group block carries its own literal array.
            list.setSubTitles(new String[]{"股票", "发行价", "市盈率", "中签公布"});
            ArrayList<NewShareItem> itemList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                // getJSONObject throws if an entry is not an object, which aborts the whole parse,
                // including groups already built.
                obj = jsonArray.getJSONObject(i);
                item = new NewShareItem();
                item.setApplyCode(obj.optString("APPLYCODE"));
                item.setSecuabbr(obj.optString("SECUABBR"));
                item.setTradingCode(obj.optString("TRADINGCODE"));
                item.setIssuePrice(obj.optString("ISSUEPRICE"));
                item.setPeaIssue(obj.optString("PEAISSUE"));
                item.setSuccResultNoticeDate(obj.optString("SUCCRESULTNOTICEDATE"));
                item.setCapplyShare(obj.optString("CAPPLYSHARE"));
                item.setAllotrateon(obj.optString("ALLOTRATEON"));
                item.setListingDate(obj.optString("LISTINGDATE"));
                item.setBookStartDateOn(obj.optString("BOOKSTARTDATEON"));
                item.setIssueShare(obj.optString("ISSUESHARE"));
                item.setIssueShareOn(obj.optString("ISSUESHAREON"));
                item.setCapplyPrice(obj.optString("CAPPLYPRICE"));

                // The planned-issue fields are read alongside the actual ones, so an item carries
                // both sets whichever group it lands in.
                item.setCissueSharePlan(obj.optString("CISSUESHAREPLAN"));
                item.setIssueShareOnPlan(obj.optString("ISSUESHAREONPLAN"));
                item.setCapplyPricePlan(obj.optString("CAPPLYPRICEPLAN"));
                item.setCapplySharePlan(obj.optString("CAPPLYSHAREPLAN"));
                item.setIssuePricePlan(obj.optString("ISSUEPRICEPLAN"));

                // Every item gets KEYCODE, even in groups whose headings do not show it.
                item.setKeyCode(obj.optString("KEYCODE"));
                itemList.add(item);
            }
            list.setDataList(itemList);
            r.newShareList.add(list);
        }

        // Second group, added only if its array is non-empty, so it may end up first in the list.
        // The item mapping matches the first group; only the title and headings differ.
        jsonArray = jsonObject.optJSONArray("zqlist");
        if (jsonArray != null && jsonArray.length() > 0) {
            list = new NewShareList();
            list.setTitle("今日中签");
            list.setSubTitles(new String[]{"股票", "发行价", "中签率", "上市日期"});
            ArrayList<NewShareItem> itemList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                obj = jsonArray.getJSONObject(i);
                item = new NewShareItem();
                item.setApplyCode(obj.optString("APPLYCODE"));
                item.setSecuabbr(obj.optString("SECUABBR"));
                item.setTradingCode(obj.optString("TRADINGCODE"));
                item.setIssuePrice(obj.optString("ISSUEPRICE"));
                item.setPeaIssue(obj.optString("PEAISSUE"));
                item.setSuccResultNoticeDate(obj.optString("SUCCRESULTNOTICEDATE"));
                item.setCapplyShare(obj.optString("CAPPLYSHARE"));
                item.setAllotrateon(obj.optString("ALLOTRATEON"));
                item.setListingDate(obj.optString("LISTINGDATE"));
                item.setBookStartDateOn(obj.optString("BOOKSTARTDATEON"));
                item.setIssueShare(obj.optString("ISSUESHARE"));
                item.setIssueShareOn(obj.optString("ISSUESHAREON"));
                item.setCapplyPrice(obj.optString("CAPPLYPRICE"));

                item.setCissueSharePlan(obj.optString("CISSUESHAREPLAN"));
                item.setIssueShareOnPlan(obj.optString("ISSUESHAREONPLAN"));
                item.setCapplyPricePlan(obj.optString("CAPPLYPRICEPLAN"));
                item.setCapplySharePlan(obj.optString("CAPPLYSHAREPLAN"));
                item.setIssuePricePlan(obj.optString("ISSUEPRICEPLAN"));

                item.setKeyCode(obj.optString("KEYCODE"));
                itemList.add(item);
            }
            list.setDataList(itemList);
            r.newShareList.add(list);
        }

        // Third group, handled the same way. Its position in newShareList depends on how many
        // earlier groups were present.
        jsonArray = jsonObject.optJSONArray("sslist");
        if (jsonArray != null && jsonArray.length() > 0) {
            list = new NewShareList();
            list.setTitle("今日上市");
            list.setSubTitles(new String[]{"股票", "发行价", "市盈率", "中签率"});
            ArrayList<NewShareItem> itemList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                obj = jsonArray.getJSONObject(i);
                item = new NewShareItem();
                item.setApplyCode(obj.optString("APPLYCODE"));
                item.setSecuabbr(obj.optString("SECUABBR"));
                item.setTradingCode(obj.optString("TRADINGCODE"));
                item.setIssuePrice(obj.optString("ISSUEPRICE"));
                item.setPeaIssue(obj.optString("PEAISSUE"));
                item.setSuccResultNoticeDate(obj.optString("SUCCRESULTNOTICEDATE"));
                item.setCapplyShare(obj.optString("CAPPLYSHARE"));
                item.setAllotrateon(obj.optString("ALLOTRATEON"));
                item.setListingDate(obj.optString("LISTINGDATE"));
                item.setBookStartDateOn(obj.optString("BOOKSTARTDATEON"));
                item.setIssueShare(obj.optString("ISSUESHARE"));
                item.setIssueShareOn(obj.optString("ISSUESHAREON"));
                item.setCapplyPrice(obj.optString("CAPPLYPRICE"));

                item.setCissueSharePlan(obj.optString("CISSUESHAREPLAN"));
                item.setIssueShareOnPlan(obj.optString("ISSUESHAREONPLAN"));
                item.setCapplyPricePlan(obj.optString("CAPPLYPRICEPLAN"));
                item.setCapplySharePlan(obj.optString("CAPPLYSHAREPLAN"));
                item.setIssuePricePlan(obj.optString("ISSUEPRICEPLAN"));

                item.setKeyCode(obj.optString("KEYCODE"));
                itemList.add(item);
            }
            list.setDataList(itemList);
            r.newShareList.add(list);
        }

        // Fourth group, same per-item mapping; its headings match the second group's.
        jsonArray = jsonObject.optJSONArray("wsslist");
        if (jsonArray != null && jsonArray.length() > 0) {
            list = new NewShareList();
            list.setTitle("未上市");
            list.setSubTitles(new String[]{"股票", "发行价", "中签率", "上市日期"});
            ArrayList<NewShareItem> itemList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                obj = jsonArray.getJSONObject(i);
                item = new NewShareItem();
                item.setApplyCode(obj.optString("APPLYCODE"));
                item.setSecuabbr(obj.optString("SECUABBR"));
                item.setTradingCode(obj.optString("TRADINGCODE"));
                item.setIssuePrice(obj.optString("ISSUEPRICE"));
                item.setPeaIssue(obj.optString("PEAISSUE"));
                item.setSuccResultNoticeDate(obj.optString("SUCCRESULTNOTICEDATE"));
                item.setCapplyShare(obj.optString("CAPPLYSHARE"));
                item.setAllotrateon(obj.optString("ALLOTRATEON"));
                item.setListingDate(obj.optString("LISTINGDATE"));
                item.setBookStartDateOn(obj.optString("BOOKSTARTDATEON"));
                item.setIssueShare(obj.optString("ISSUESHARE"));
                item.setIssueShareOn(obj.optString("ISSUESHAREON"));
                item.setCapplyPrice(obj.optString("CAPPLYPRICE"));

                item.setCissueSharePlan(obj.optString("CISSUESHAREPLAN"));
                item.setIssueShareOnPlan(obj.optString("ISSUESHAREONPLAN"));
                item.setCapplyPricePlan(obj.optString("CAPPLYPRICEPLAN"));
                item.setCapplySharePlan(obj.optString("CAPPLYSHAREPLAN"));
                item.setIssuePricePlan(obj.optString("ISSUEPRICEPLAN"));

                item.setKeyCode(obj.optString("KEYCODE"));
                itemList.add(item);
            }
            list.setDataList(itemList);
            r.newShareList.add(list);
        }

        // Fifth and last group. If every array is missing or empty, the method returns a non-null,
        // empty newShareList.
        jsonArray = jsonObject.optJSONArray("jjfxlist");
        if (jsonArray != null && jsonArray.length() > 0) {
            list = new NewShareList();
            list.setTitle("即将发行");
            list.setSubTitles(new String[]{"股票", "发行价", "市盈率", "申购日期"});
            ArrayList<NewShareItem> itemList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                obj = jsonArray.getJSONObject(i);
                item = new NewShareItem();
                item.setApplyCode(obj.optString("APPLYCODE"));
                item.setSecuabbr(obj.optString("SECUABBR"));
                item.setTradingCode(obj.optString("TRADINGCODE"));
                item.setIssuePrice(obj.optString("ISSUEPRICE"));
                item.setPeaIssue(obj.optString("PEAISSUE"));
                item.setSuccResultNoticeDate(obj.optString("SUCCRESULTNOTICEDATE"));
                item.setCapplyShare(obj.optString("CAPPLYSHARE"));
                item.setAllotrateon(obj.optString("ALLOTRATEON"));
                item.setListingDate(obj.optString("LISTINGDATE"));
                item.setBookStartDateOn(obj.optString("BOOKSTARTDATEON"));
                item.setIssueShare(obj.optString("ISSUESHARE"));
                item.setIssueShareOn(obj.optString("ISSUESHAREON"));
                item.setCapplyPrice(obj.optString("CAPPLYPRICE"));

                item.setCissueSharePlan(obj.optString("CISSUESHAREPLAN"));
                item.setIssueShareOnPlan(obj.optString("ISSUESHAREONPLAN"));
                item.setCapplyPricePlan(obj.optString("CAPPLYPRICEPLAN"));
                item.setCapplySharePlan(obj.optString("CAPPLYSHAREPLAN"));
                item.setIssuePricePlan(obj.optString("ISSUEPRICEPLAN"));

                item.setKeyCode(obj.optString("KEYCODE"));
                itemList.add(item);
            }
            list.setDataList(itemList);
            r.newShareList.add(list);
        }

        return r;
    }

    /**
     * Parses one object into a single NewShareDetail. Its guard uses TextUtils.isEmpty, so an
     * empty string also returns the bare response, unlike the other parsers, which pass "" to the
     * JSON parser. The detail carries fields the list items lack, such as board name, profile,
     * business scope, refund date, underwriter and raise amounts.
     */
    public static NewShareDetailResponse parseNewShareDetail(String methodStr) throws JSONException {
        NewShareDetailResponse r = new NewShareDetailResponse();
        if (TextUtils.isEmpty(methodStr) || methodStr.equals("{}")) {
            return r;
        }
        r.newShareDetail = new NewShareDetail();
        // A JSON array here throws JSONException. By then newShareDetail is already assigned, but
        // the exception means the response is never returned.
        JSONObject obj = new JSONObject(methodStr);
        r.newShareDetail.setSecuabbr(obj.optString("SECUABBR"));
        r.newShareDetail.setTradingCode(obj.optString("TRADINGCODE"));
        r.newShareDetail.setApplyCode(obj.optString("APPLYCODE"));
        r.newShareDetail.setBookStartDateOn(obj.optString("BOOKSTARTDATEON"));
        r.newShareDetail.setSuccResultNoticeDate(obj.optString("SUCCRESULTNOTICEDATE"));
        r.newShareDetail.setAllotrateon(obj.optString("ALLOTRATEON"));
        r.newShareDetail.setListingDate(obj.optString("LISTINGDATE"));
        r.newShareDetail.setIssuePrice(obj.optString("ISSUEPRICE"));
        r.newShareDetail.setPeaIssue(obj.optString("PEAISSUE"));
        // The key CISSUESHAREPLAN feeds setIssueSharePlan, so the setter and key names do not
        // match one-for-one.
        r.newShareDetail.setIssueSharePlan(obj.optString("CISSUESHAREPLAN"));
        r.newShareDetail.setIssueShareOnPlan(obj.optString("ISSUESHAREONPLAN"));
        r.newShareDetail.setIssueShare(obj.optString("ISSUESHARE"));
        r.newShareDetail.setIssueShareOn(obj.optString("ISSUESHAREON"));
        r.newShareDetail.setCapplyShare(obj.optString("CAPPLYSHARE"));
        r.newShareDetail.setCapplyPrice(obj.optString("CAPPLYPRICE"));
        r.newShareDetail.setBoradName(obj.optString("BOARDNAME"));
        r.newShareDetail.setComProfile(obj.optString("COMPROFILE"));
        r.newShareDetail.setBusinessScope(obj.optString("BUSINESSSCOPE"));
        r.newShareDetail.setRefundDateOn(obj.optString("REFUNDDATEON"));
        r.newShareDetail.setIssueAllotnOn(obj.optString("ISSUEALLOTNOON"));
        r.newShareDetail.setLeadUnderwriter(obj.optString("LEADUNDERWRITER"));
        // ISSUEPRICE is written a second time from the same key, which leaves the same value as
        // the earlier write.
        r.newShareDetail.setIssuePrice(obj.optString("ISSUEPRICE"));
        r.newShareDetail.setCapplyPricePlan(obj.optString("CAPPLYPRICEPLAN"));
        r.newShareDetail.setCapplySharePlan(obj.optString("CAPPLYSHAREPLAN"));
        r.newShareDetail.setNewNetRaiseAmt(obj.optString("NEWNETRAISEAMT"));
        r.newShareDetail.setNewTotRaiseAmt(obj.optString("NEWTOTRAISEAMT"));
        r.newShareDetail.setKeyCode(obj.optString("KEYCODE"));
        return r;
    }

    /**
     * Reads the "sh" array from a top-level object and collects each entry's "date" text in array
     * order. Duplicates are kept. holidays is non-null after the guard even when "sh" is missing
     * or empty.
     */
    public static HolidayResponse parseHolidays(String methodStr) throws JSONException{
        HolidayResponse r = new HolidayResponse();
        if(methodStr == null || methodStr.equals("{}")){
            return r;
        }
        r.holidays = new ArrayList<>();
        JSONArray jsonArray = new JSONObject(methodStr).optJSONArray("sh");
        if(jsonArray!=null&&jsonArray.length() > 0){
            for(int i=0; i<jsonArray.length(); ++i){
                JSONObject obj = jsonArray.getJSONObject(i);
                // The default "" means an entry without "date" still adds an empty string, so the
                // list length always equals the array length.
                String date = obj.optString("date", "");
                r.holidays.add(date);
            }
        }
        return r;
    }

}
