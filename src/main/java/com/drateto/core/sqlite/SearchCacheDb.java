/*
 * Keeps one row per security in search_cache for offline search and answers keyword queries over
 * it. Writes go through saveItems, which replaces rows by stockID inside one transaction. The two
 * query builders add their own conditions after the shared keyword condition and pass them to
 * query. query reads rows in stockID order, leaves out rows whose st matches an excluded type, and
 * stops at the limit. Every method returns empty or does nothing while Network.context is null.
 */
package com.drateto.core.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drateto.core.SearchResultItem;
import com.drateto.core.model.XmlModel;
import com.drateto.core.network.Network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The local code table for offline search: one row per security, found by code, pinyin or name.
 */
public class SearchCacheDb {

    /**
     * The order must match the getString indexes in query; inserting a column here shifts every
     * field read there.
     */
    private static final String[] COLUMNS = {"stockID", "name", "pinyin", "subtype", "market", "subMarket",
            "stockType", "hkType", "st"};

    private SQLiteDatabase db() {
        return CodesDbHelper.get(Network.context).getWritableDatabase();
    }

    public int count() {
        if (Network.context == null) {
            return 0;
        }
        Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + CodesDbHelper.SEARCH, null);
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    public void deleteByMarketTypes(List<String> markets) {
        if (markets == null || Network.context == null) {
            return;
        }
        for (String market : markets) {
            // Each market is deleted in its own statement with no transaction, so a failure
            // partway leaves the earlier markets already removed.
            db().delete(CodesDbHelper.SEARCH, "market = ?", new String[]{market});
        }
    }

    /** Stores the rows and the download time of each market type (versionTimes may be null). */
    public void save(ArrayList<SearchResultItem> items, ConcurrentHashMap<String, String> versionTimes) {
        // Rows are saved before the download times; a null items skips the rows but the times are
        // still recorded.
        saveItems(items);
        if (versionTimes != null) {
            XmlModel.getInstance().saveDownloadTime(versionTimes);
        }
    }

    public void saveItems(ArrayList<SearchResultItem> items) {
        if (items == null || Network.context == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (SearchResultItem item : items) {
                // stockID is the primary key, so a row without it is skipped rather than stored.
                if (item.stockID == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("stockID", item.stockID);
                values.put("name", item.name);
                values.put("pinyin", item.pinyin);
                values.put("subtype", item.subtype);
                values.put("market", item.market);
                values.put("subMarket", item.subMarket);
                values.put("stockType", item.stockType);
                values.put("hkType", item.hkType);
                values.put("st", item.st);
                // A row with an existing stockID is overwritten, so saving a market again
                // refreshes it instead of duplicating rows.
                db.insertWithOnConflict(CodesDbHelper.SEARCH, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Rows whose code, pinyin or name holds the keyword, in the given markets (all when null). */
    public ArrayList<SearchResultItem> queryByMarkets(String keyword, HashMap<String, String> markets, int limit, String[] types) {
        StringBuilder where = new StringBuilder("(stockID LIKE ? OR pinyin LIKE ? OR name LIKE ?)");
        List<String> args = keywordArgs(keyword);
        if (markets != null && !markets.isEmpty()) {
            where.append(" AND market IN (");
            int i = 0;
            // Only the map's keys are used, one placeholder each, so for two keys the clause reads
            // "market IN (?,?)".
            for (String market : markets.keySet()) {
                where.append(i++ == 0 ? "?" : ",?");
                args.add(market);
            }
            where.append(")");
        }
        return query(where.toString(), args, limit, types);
    }

    /** Rows matching the keyword whose name or code is one of the given ones (any when both empty). */
    public ArrayList<SearchResultItem> queryByNames(String keyword, List<String> names, List<String> codes, int limit, String[] types) {
        StringBuilder where = new StringBuilder("(stockID LIKE ? OR pinyin LIKE ? OR name LIKE ?)");
        List<String> args = keywordArgs(keyword);
        List<String> in = new ArrayList<>();
        StringBuilder or = new StringBuilder();
        if (names != null) {
            for (String name : names) {
                // Names and codes are joined with OR into one group, which is then ANDed with the
                // keyword condition; when both lists are empty or null, only the keyword filters.
                or.append(or.length() == 0 ? "name = ?" : " OR name = ?");
                in.add(name);
            }
        }
        if (codes != null) {
            for (String code : codes) {
                or.append(or.length() == 0 ? "stockID = ?" : " OR stockID = ?");
                in.add(code);
            }
        }
        if (or.length() > 0) {
            where.append(" AND (").append(or).append(")");
            args.addAll(in);
        }
        return query(where.toString(), args, limit, types);
    }

    private static List<String> keywordArgs(String keyword) {
        String k = keyword == null ? "" : keyword;
        List<String> args = new ArrayList<>();
        // Three arguments match the three LIKE slots: the code must start with the keyword, the
        // pinyin must contain it lowercased, and the name must contain it. For "Pa" they are
        // "Pa%", "%pa%" and "%Pa%". A null keyword becomes "", so the patterns are "%" and match
        // every non-null value.
        args.add(k + "%");
        args.add("%" + k.toLowerCase() + "%");
        args.add("%" + k + "%");
        return args;
    }

    /** Rows whose st holds one of types are left out, as in SearchResultParser. */
    private ArrayList<SearchResultItem> query(String where, List<String> args, int limit, String[] types) {
        ArrayList<SearchResultItem> result = new ArrayList<>();
        if (Network.context == null) {
            return result;
        }
        Cursor c = db().query(CodesDbHelper.SEARCH, COLUMNS, where, args.toArray(new String[0]), null, null,
                "stockID");
        try {
            // A limit of zero or less means no limit; excluded rows are skipped before being
            // counted, so the limit counts only the rows returned.
            while (c.moveToNext() && (limit <= 0 || result.size() < limit)) {
                SearchResultItem item = new SearchResultItem();
                item.stockID = c.getString(0);
                item.name = c.getString(1);
                item.pinyin = c.getString(2);
                item.subtype = c.getString(3);
                item.market = c.getString(4);
                item.subMarket = c.getString(5);
                item.stockType = c.getString(6);
                item.hkType = c.getString(7);
                item.st = c.getString(8);
                if (excluded(item.st, types)) {
                    continue;
                }
                result.add(item);
            }
        } finally {
            c.close();
        }
        return result;
    }

    private static boolean excluded(String st, String[] types) {
        if (st == null || types == null) {
            return false;
        }
        for (String type : types) {
            // A null or empty type is ignored; otherwise a substring match excludes the row, so
            // type "ST" excludes an st of "*ST"; a null st is never excluded.
            if (type != null && !type.isEmpty() && st.contains(type)) {
                return true;
            }
        }
        return false;
    }
}
