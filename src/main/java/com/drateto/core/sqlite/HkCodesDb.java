/*
 * Reads, clears and fills the hk_codes table through the shared CodesDbHelper. Each method returns
 * empty or does nothing while Network.context is null. save only appends, and the table has no
 * key, so saving the same list twice stores each code twice; to replace the list, call clear
 * before save.
 */
package com.drateto.core.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.drateto.core.network.Network;
import com.drateto.core.sqlite.table.HkCodes;

import java.util.ArrayList;
import java.util.List;

/**
 * The table of Hong Kong connect codes (see HkCodes).
 */
public class HkCodesDb {

    private SQLiteDatabase db() {
        return CodesDbHelper.get(Network.context).getWritableDatabase();
    }

    /** The entries of a code, given as "00700" or "00700.hk". */
    public List<HkCodes> query(String code) {
        List<HkCodes> result = new ArrayList<>();
        if (code == null || Network.context == null) {
            return result;
        }
        // A dotted code such as "00700.hk" is trimmed to "00700", and both forms are matched so
        // rows stored with or without the suffix are found; a code without a dot passes the same
        // value twice.
        String bare = code.contains(".") ? code.substring(0, code.indexOf('.')) : code;
        Cursor c = db().query(CodesDbHelper.HK, new String[]{"code", "type"}, "code = ? OR code = ?",
                new String[]{code, bare}, null, null, null);
        try {
            while (c.moveToNext()) {
                result.add(new HkCodes(c.getString(0), c.getString(1)));
            }
        } finally {
            c.close();
        }
        return result;
    }

    public void clear() {
        if (Network.context != null) {
            db().delete(CodesDbHelper.HK, null, null);
        }
    }

    public void save(List<HkCodes> codes) {
        if (codes == null || Network.context == null) {
            return;
        }
        SQLiteDatabase db = db();
        // One transaction wraps every insert, so the list is stored whole or not at all:
        // endTransaction rolls back unless setTransactionSuccessful was reached.
        db.beginTransaction();
        try {
            for (HkCodes code : codes) {
                ContentValues values = new ContentValues();
                values.put("code", code.getCode());
                values.put("type", code.getType());
                db.insert(CodesDbHelper.HK, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
