/*
 * Defines the SQLite table server_url_table, which pairs a config name with a config value under
 * an autoincrement id, as column-name constants, a projection array and the CREATE TABLE statement
 * built from them.
 */
package com.android.thinkive.framework.db;

import android.provider.BaseColumns;

/**
 * 服务地址表
 */
public class ServerUrlTable {
    
    public static class ServerUrlEntry implements BaseColumns {
        /**
         * Not final, yet createTableSql captures this value once at class initialisation, so
         * changing it afterwards leaves the statement unchanged.
         */
        public static String tableName = "server_url_table";

        public static final String columnId = _ID;

        public static final String columnConfigName = "config_name";

        public static final String columnConfigValue = "config_value";
    }

    /**
     * Projection of all three columns, in the order id, config_name, config_value.
     */
    public final static String[] columns =
            new String[] {ServerUrlEntry.columnId, ServerUrlEntry.columnConfigName, ServerUrlEntry.columnConfigValue};

    /**
     * @see BaseColumns for the base columns _ID
     */
    public static final String createTableSql =
            "CREATE TABLE if not exists " + ServerUrlEntry.tableName + " (" + ServerUrlEntry.columnId
                    + " integer primary key autoincrement, " + ServerUrlEntry.columnConfigName + " text, "
                    + ServerUrlEntry.columnConfigValue + " text " + ")";

}
