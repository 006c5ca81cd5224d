/*
 * SQLite helper that creates three tables when the database file is first made, and reads and
 * writes by key on two of them. One process-wide instance comes from getInstance. Each data method
 * is synchronized on that instance, so a delete-then-insert pair cannot interleave with another
 * call on this object. Cache sizes and expiries are written as strings and parsed back with
 * Long.parseLong.
 */
package com.android.thinkive.framework.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.thinkive.framework.db.DataCacheTable.DataCacheEntry;
import com.android.thinkive.framework.db.MapTable.MapEntry;

/**
 * The framework's database: the key/value table of DatabaseStorage, the response cache index and
 * the server url table.
 */
public class JalvirexDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "jalvirex_framework.db";
    /**
     * onUpgrade does nothing, so raising this number changes no table in an existing file.
     */
    private static final int DATABASE_VERSION = 1;
    private static JalvirexDatabase instance;

    private JalvirexDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized JalvirexDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is preferred so the singleton holds no shorter-lived
            // context; if it is null, the given context is used. Later calls ignore their context
            // argument.
            instance = new JalvirexDatabase(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file is created, so an existing file keeps the tables it was first
        // made with.
        db.execSQL(MapTable.createTableSql);
        db.execSQL(DataCacheTable.createTableSql);
        db.execSQL(ServerUrlTable.createTableSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The value of key, null when there is none. */
    public synchronized String getMapData(String key) {
        // try-with-resources closes the cursor on every path, and only the first matching row is
        // read if several rows share the key.
        try (Cursor cursor = getReadableDatabase().query(MapEntry.tableName, new String[] {MapEntry.columnValue},
                MapEntry.columnKey + " = ?", new String[] {key}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** Stores value under key, replacing an earlier value. */
    public synchronized void insertMapData(String key, String value) {
        SQLiteDatabase db = getWritableDatabase();
        // Deleting first removes every row with this key, so at most one row remains after the
        // insert. The two steps are not in a transaction, so an insert that fails leaves the key
        // with no value.
        db.delete(MapEntry.tableName, MapEntry.columnKey + " = ?", new String[] {key});
        ContentValues values = new ContentValues();
        values.put(MapEntry.columnKey, key);
        values.put(MapEntry.columnValue, value);
        db.insert(MapEntry.tableName, null, values);
    }

    public synchronized void deleteMapData(String key) {
        getWritableDatabase().delete(MapEntry.tableName, MapEntry.columnKey + " = ?", new String[] {key});
    }

    public synchronized void deleteAllMapData() {
        // A null where clause deletes every row of the map table, and the cache and url tables are
        // left untouched.
        getWritableDatabase().delete(MapEntry.tableName, null, null);
    }

    /** Records a cached response (its size and expiry) under key. */
    public synchronized void putCacheEntry(String key, long size, long ttl) {
        SQLiteDatabase db = getWritableDatabase();
        // Same delete-then-insert pattern as insertMapData, so a key has at most one cache row.
        db.delete(DataCacheEntry.tableName, DataCacheEntry.columnKey + " = ?", new String[] {key});
        ContentValues values = new ContentValues();
        values.put(DataCacheEntry.columnKey, key);
        // Both numbers are stored as decimal strings, for example a ttl of 1700 becomes "1700",
        // which getCacheTtl turns back into a long.
        values.put(DataCacheEntry.columnSize, String.valueOf(size));
        values.put(DataCacheEntry.columnTtl, String.valueOf(ttl));
        db.insert(DataCacheEntry.tableName, null, values);
    }

    /** The expiry of the cached response under key, -1 when there is none. */
    public synchronized long getCacheTtl(String key) {
        try (Cursor cursor = getReadableDatabase().query(DataCacheEntry.tableName, new String[] {DataCacheEntry.columnTtl},
                DataCacheEntry.columnKey + " = ?", new String[] {key}, null, null, null)) {
            // A stored ttl of -1 cannot be told apart from a missing entry, and a stored string
            // that is not a number throws NumberFormatException.
            return cursor.moveToFirst() ? Long.parseLong(cursor.getString(0)) : -1;
        }
    }
}
