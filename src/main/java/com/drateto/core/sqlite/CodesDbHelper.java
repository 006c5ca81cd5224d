/*
 * Opens drateto_codes.db at schema version 1 and keeps one helper for the whole process. get
 * creates it lazily under the class lock, using the application context when there is one, so the
 * helper does not hold an activity.
 */
package com.drateto.core.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's local code tables: the search cache (every security's code, name and pinyin, for
 * offline search) and the Hong Kong connect codes.
 */
class CodesDbHelper extends SQLiteOpenHelper {
    static final String DB_NAME = "drateto_codes.db";
    static final String SEARCH = "search_cache";
    static final String HK = "hk_codes";

    private static CodesDbHelper instance;

    static synchronized CodesDbHelper get(Context context) {
        if (instance == null) {
            instance = new CodesDbHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    private CodesDbHelper(Context context) {
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // stockID is the primary key, so a replacing insert overwrites the row of the same code;
        // hk_codes has no key and accepts duplicates.
        db.execSQL("CREATE TABLE " + SEARCH + " (stockID TEXT PRIMARY KEY, name TEXT, pinyin TEXT, subtype TEXT,"
                + " market TEXT, subMarket TEXT, stockType TEXT, hkType TEXT, st TEXT)");
        db.execSQL("CREATE TABLE " + HK + " (code TEXT, type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops both tables and recreates them, so all cached codes are lost and the
        // tables start empty.
        db.execSQL("DROP TABLE IF EXISTS " + SEARCH);
        db.execSQL("DROP TABLE IF EXISTS " + HK);
        onCreate(db);
    }
}
