/*
 * Defines the SQLite table map_table, a plain key/value store with an autoincrement id, as
 * column-name constants, a projection array and a CREATE TABLE statement built from those names.
 */
package com.android.thinkive.framework.db;

import android.provider.BaseColumns;

/**
 * 封装的简单的键值对数据表
 *
 */
public class MapTable {
    
    public static class MapEntry implements BaseColumns {
        /**
         * Not final, but createTableSql is fixed at class initialisation, so a later reassignment
         * is not reflected there.
         */
        public static String tableName = "map_table";

        public static final String columnId = _ID;

        public static final String columnKey = "key";

        public static final String columnValue = "value";
    }

    /**
     * Projection of all three columns, in the order id, key, value.
     */
    public final static String[] columns =
            new String[] {MapEntry.columnId, MapEntry.columnKey, MapEntry.columnValue};

    /**
     * @see BaseColumns for the base columns _ID
     */
    public static final String createTableSql =
            "CREATE TABLE if not exists " + MapEntry.tableName + " (" + MapEntry.columnId
                    + " integer primary key autoincrement, " + MapEntry.columnKey + " text, " + MapEntry.columnValue
                    + " text " + ")";

}
