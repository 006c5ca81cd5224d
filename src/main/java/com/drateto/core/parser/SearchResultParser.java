/*
 * Turns ETX-separated, STX-delimited search text into SearchResultItem lists, mapping each field
 * by position through SEARCH_FIELDS to setSearchField. parseSearchResults also screens items by
 * their st field. searchWithTemplates first expands numbered template markers, stores unreferenced
 * templates through SearchCacheDb, and hands the expanded text to cacheResults, which writes it as
 * hashed 30-record pages. parseSearchResponse does a plain mapping and also records the keyword.
 * Every method is static and keeps no state between calls.
 */
package com.drateto.core.parser;

import android.text.TextUtils;

import com.drateto.core.SearchResultItem;
import com.drateto.core.disklrucache.L;
import com.drateto.core.response.SearchResponse;
import com.drateto.core.sqlite.SearchCacheDb;
import com.drateto.core.util.FileCacheUtil;
import com.drateto.core.util.HashUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SearchResultParser
{
    private static final String TAG = "ad";
    /**
     * This order is the positional field layout, and setSearchField relies on it. The hktype and
     * st branches read market, which only the earlier stockID field sets, and hktype may replace
     * the subtype set just before it.
     */
    private static final String[] SEARCH_FIELDS = {"stockID", "name", "pinyin", "subtype", "hktype", "st"};

    public static SearchResponse parseSearchResults(String result, String[] screener)
    {
        SearchResponse response = new SearchResponse();
        response.searchResults = new ArrayList<>();
        if ((result == null) || (result.length() == 0))
            return response;

        // Text made only of ETX characters splits to an empty array, because split drops trailing
        // empty strings; the length check below handles that case.
        String[] records = result.split(ParserSeparators.SEPARATOR_ETX);
        if (records.length <= 0)
            return response;

        List<String> screenerList = null;

        if ((screener != null) && (screener.length > 0))
            screenerList = Arrays.asList(screener);

        for (int i = 0; i < records.length; i++)
        {
            String record = records[i];

            SearchResultItem stock = new SearchResultItem();
            String[] fields = record.split(ParserSeparators.SEPARATOR_STX);

            // Fields beyond the six known positions are ignored. A field that throws in
            // setSearchField is logged and skipped, and the rest of the record is still kept.
            for (int j = 0; j < fields.length; j++)
            {
                if (j >= SEARCH_FIELDS.length)
                    continue;

                try
                {
                    setSearchField(SEARCH_FIELDS[j], stock, fields[j]);
                }
                catch (Exception e)
                {
                    L.printStackTrace(e);
                }
            }

            // skip items whose type matches one of the excluded entries
            boolean shouldIgnore = false;

            if ((screenerList != null) && (stock.st != null))
            {
                for (int k = 0; k < screenerList.size(); k++)
                {
                    // Matching is by substring, so an item with st "A,B" is dropped by a screener
                    // entry "B".
                    if (stock.st.contains(screenerList.get(k)))
                    {
                        shouldIgnore = true;
                        break;
                    }
                }
            }

            if (shouldIgnore)
                continue;

            // Each kept record needs a stockID with a dot followed by text, or idParts[1] throws.
            // This step overrides the market set by setSearchField with the text between the first
            // and second dots: "1.hk.x" gets "hk" here, where setSearchField had stored "hk.x".
            String[] idParts = stock.stockID.split("\\.");
            stock.market = idParts[1];
            response.searchResults.add(stock);
        }
        return response;
    }

    public static SearchResponse searchWithTemplates(String[] templates, String keyword, String[] screener, String fileName)
    {
        SearchResponse response = new SearchResponse();
        response.searchResults = new ArrayList<>();
        if ((keyword == null) || (keyword.length() == 0))
        {
            return response;
        }
        // A marker is MARK_OPEN, decimal digits, then MARK_CLOSE, and every marker index must lie
        // within templates. Example: templates ["T0","T1"] and keyword "X" followed by the marker
        // for 0. The expanded text becomes "XT0" and index 0 is recorded. "T1" is saved to the
        // database and "XT0" is cached. Only "X", with the markers stripped, is parsed and
        // returned.
        if (keyword.contains(ParserSeparators.SEPARATOR_MARK_OPEN))
        {
            String stripped = "";

            Pattern markerPattern = Pattern.compile(ParserSeparators.SEPARATOR_MARK_OPEN + "\\d+" + ParserSeparators.SEPARATOR_MARK_CLOSE);
            Matcher matcher = markerPattern.matcher(keyword);

            // replace each index marker with the template it points to
            String expanded = keyword;
            ArrayList<Integer> usedIndexes = new ArrayList();
            while (matcher.find())
            {
                System.out.println(matcher.group());
                int idx = Integer.parseInt(matcher.group().replace(ParserSeparators.SEPARATOR_MARK_OPEN, "").replace(ParserSeparators.SEPARATOR_MARK_CLOSE, ""));
                usedIndexes.add(Integer.valueOf(idx));
                // String.replace substitutes every occurrence of this marker text, while find
                // keeps scanning the original keyword, so a repeated index is expanded at its
                // first match.
                expanded = expanded.replace(matcher.group(), templates[idx]);
            }

            StringBuilder unreferenced = new StringBuilder();
            for (int i = 0; i < templates.length; i++)
                if (!usedIndexes.contains(Integer.valueOf(i)))
                {
                    // Templates equal to "ALL" are never saved, even when no marker refers to
                    // them.
                    if ("ALL".equals(templates[i]))
                        continue;
                    unreferenced.append(templates[i]);
                }

            saveSearchResults(unreferenced.toString());

            // remove the markers
            stripped = keyword.replaceAll(ParserSeparators.SEPARATOR_MARK_OPEN + "\\d+" + ParserSeparators.SEPARATOR_MARK_CLOSE, "");
            keyword = expanded;
            // cache results
            cacheResults(keyword, fileName);
            return parseSearchResults(stripped, screener);
        }
        // Without markers, the keyword itself is both cached and parsed.
        cacheResults(keyword, fileName);
        return parseSearchResults(keyword, screener);
    }

    /**
     * Maps records the same way as parseSearchResults but without screening, and stores them all
     * with one saveItems call. Each record's stockID needs a dot followed by text. Empty text
     * returns before any database object is created.
     */
    private static void saveSearchResults(String result)
    {
        if (TextUtils.isEmpty(result))
            return;

        String[] records = result.split(ParserSeparators.SEPARATOR_ETX);
        ArrayList<SearchResultItem> items = new ArrayList<>();

        if (records.length > 0)
        {
            for (int i = 0; i < records.length; i++)
            {
                String record = records[i];
                SearchResultItem stock = new SearchResultItem();
                String[] fields = record.split(ParserSeparators.SEPARATOR_STX);

                for (int j = 0; j < fields.length; j++)
                {
                    if (j >= SEARCH_FIELDS.length)
                        continue;

                    try
                    {
                        setSearchField(SEARCH_FIELDS[j], stock, fields[j]);
                    }
                    catch (Exception e)
                    {
                        L.printStackTrace(e);
                    }

                }

                String[] idParts = stock.stockID.split("\\.");
                stock.market = idParts[1];
                items.add(stock);
            }

            SearchCacheDb db = new SearchCacheDb();
            db.saveItems(items);
        }
    }

    private static void setSearchField(String type, SearchResultItem stock, String value)
    {
        if ("stockID".equals(type))
        {
            stock.stockID = value;
            if ((value == null) || (value.length() <= 0))
                return;

            // Without a dot, indexOf gives -1 and the whole value is used. For example, "123.hk"
            // sets market and subMarket to "hk" and hkType to "0".
            String fDStockType = value.substring(value.indexOf(".") + 1, value.length());
            switch(fDStockType)
            {
                case "hk":
                    stock.market = fDStockType;
                    stock.subMarket = fDStockType;
                    stock.hkType = "0";
                    break;
                default:
                    stock.market = fDStockType;
                    stock.subMarket = fDStockType;
            }

        }
        else if ("name".equals(type))
        {
            stock.name = value;
        }
        else if ("subtype".equals(type))
        {
            stock.subtype = value;
        }
        else if ("pinyin".equals(type))
        {
            stock.pinyin = value;
        }
        else if ("hktype".equals(type))
        {
            // Two or more comma parts act as flags: "1,0" gives hkType "1", "0,1" gives "2", "1,1"
            // gives "3", and "0,0" leaves hkType unchanged. A single part is a code: "HH" and "HZ"
            // set subMarket and hkType, and for a "cff" market any other value replaces subtype.
            String[] fs = value.split(",");
            if (fs.length > 1)
            {
                if ("1".equals(fs[0]))
                    stock.hkType = "1";
                if ("1".equals(fs[1]))
                {
                    stock.hkType = "1".equals(stock.hkType) ? "3" : "2";
                }
            }
            else
            {
                if ("HH".equals(fs[0]))
                {
                    stock.subMarket = "hh";
                    stock.hkType = "1";
                }
                else if ("HZ".equals(fs[0]))
                {
                    stock.subMarket = "hz";
                    stock.hkType = "2";
                }
                else if ("cff".equals(stock.market))
                {
                    stock.subtype = fs[0];
                }
            }
        }
        else if ("st".equals(type))
        {
            stock.st = value;
            // For "bk" market items, "BK" plus the first two stockID characters is appended. For
            // example, stockID "12345.bk" with st "x" becomes "x,BK12", which a screener entry
            // "BK12" then matches.
            if ("bk".equals(stock.market))

                if ((stock.stockID != null) && (stock.stockID.length() >= 2))
                {
                    stock.st = (stock.st + "," + "bk".toUpperCase() + stock.stockID.substring(0, 2));
                }
        }
    }

    /**
     * Each page entry has the form "index|records|hash", where every record is followed by ETX and
     * the hash is HashUtility.hash of the page text. The extra last slot hashes the whole input.
     * Pages are written in one FileCacheUtil.write call once the loop ends. Null input writes
     * nothing, while empty text splits to one empty record and still yields one page.
     */
    public static void cacheResults(String result, String fileName)
    {
        if (result == null)
        {
            return;
        }
        else
        {
            String[] quotes = result.split(ParserSeparators.SEPARATOR_ETX);
            if (quotes.length > 0)
            {
                // pages of 30 entries each, followed by one entry for the whole result
                int pageCount = quotes.length / 30 + 1;
                // pageCount is ceil(n / 30). Example: 65 records give 3 pages (0-29,
                // 30-59, 60-64) and a 4-slot array whose last entry is "3|ALL|hash". 60 records
                // give 2 pages.
                if (quotes.length % 30 == 0)
                    pageCount = quotes.length / 30;
                StringBuilder page = new StringBuilder();
                String[] pages = new String[pageCount + 1];
                int j = 0;

                while (true)
                {
                    if (j >= quotes.length)
                    {
                        pages[pageCount] = (pageCount + "|ALL|" + HashUtility.hash(result));
                        FileCacheUtil.write(pages, fileName);
                        return;
                    }

                    page.append(quotes[j]);
                    page.append(ParserSeparators.SEPARATOR_ETX);
                    // The final record closes its page here. Setting page to null keeps the
                    // 30-record check below from writing the same page again when the count is a
                    // multiple of 30, as at j = 59 of 60 records.
                    if (j == quotes.length - 1)
                    {
                        String pageHash = HashUtility.hash(page.toString());
                        int pageIndex = j / 30;
                        pages[pageIndex] = (pageIndex + "|" + page.toString() + "|" + pageHash);
                        page = null;

                    }

                    if ((j + 1) % 30 == 0 && page != null)
                    {
                        String pageHash = HashUtility.hash(page.toString());
                        int pageIndex = j / 30;
                        pages[pageIndex] = (pageIndex + "|" + page.toString() + "|" + pageHash);
                        page = new StringBuilder();
                    }
                    j++;
                }
            }
        }
    }

    /**
     * Maps records with no screening and no market split. keyword is stored even when the response
     * text is empty, while searchResults is then left unassigned. Exceptions from setSearchField
     * propagate to the caller here instead of being logged.
     */
    public static SearchResponse parseSearchResponse(String CWS_Response, String keyword)
    {
        SearchResponse response = new SearchResponse();
        response.keyword = keyword;

        if (TextUtils.isEmpty(CWS_Response))
            return response;

        String[] records = CWS_Response.split(ParserSeparators.SEPARATOR_ETX);
        response.searchResults = new ArrayList<>();
        for (String quote : records)
        {
            SearchResultItem stock = new SearchResultItem();
            String[] fields = quote.split(ParserSeparators.SEPARATOR_STX);
            for (int j = 0; j < fields.length; j++)
                setSearchField(SEARCH_FIELDS[j], stock, fields[j]);
            response.searchResults.add(stock);
        }
        return response;
    }
}
