/*
 * Defines the SQLite table data_cache_table, with an autoincrement id and key, size and ttl text
 * columns, as column-name constants, a projection array and the CREATE TABLE statement built from
 * those names.
 */
package com.android.thinkive.framework.db;

import android.provider.BaseColumns;

/**
 * 数据缓存表
 */
public class DataCacheTable {
    
    public static class DataCacheEntry implements BaseColumns {
        /**
         * Not final, but createTableSql is built once when the class initialises, so reassigning
         * this later does not change that statement.
         */
        public static String tableName = "data_cache_table";

        public static final String columnId = _ID;

        public static final String columnKey = "key";

        public static final String columnSize = "size";

        /**
         * Declared text like size, so SQLite keeps numeric values written here as text and
         * compares them as text.
         */
        public static final String columnTtl = "ttl";
    }

    /**
     * Lists every column in the order id, key, size, ttl, for use as a query projection.
     */
    public final static String[] columns =
            new String[] {DataCacheEntry.columnId, DataCacheEntry.columnKey, DataCacheEntry.columnSize,
                    DataCacheEntry.columnTtl};

    /**
     * @see BaseColumns for the base columns _ID
     */
    public static final String createTableSql = "CREATE TABLE if not exists " + DataCacheEntry.tableName + " ("
            + DataCacheEntry.columnId + " integer primary key autoincrement, " + DataCacheEntry.columnKey + " text, "
            + DataCacheEntry.columnSize + " text, " + DataCacheEntry.columnTtl + " text " + ")";

}
